/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.CompilerGroup, which is
 * no longer published: runs the compilers a job puts into it.
 */
package org.openide.compiler;

public abstract class CompilerGroup {
    public abstract void add(Compiler c) throws IllegalArgumentException;

    /** @return true when every compiler of the group succeeded */
    public abstract boolean start();
}
