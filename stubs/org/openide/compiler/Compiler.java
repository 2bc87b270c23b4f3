/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.Compiler, which is no
 * longer published: one unit of work that a CompilerJob hands to the CompilerGroup it names.
 */
package org.openide.compiler;

import org.openide.cookies.CompilerCookie;

public abstract class Compiler {
    public static final Class COMPILE = CompilerCookie.Compile.class;
    public static final Class BUILD = CompilerCookie.Build.class;
    public static final Class CLEAN = CompilerCookie.Clean.class;

    /** How deep a job goes into folders. */
    public static final class Depth {
        public static final Depth DEPTH_ONE = new Depth();
        public static final Depth DEPTH_INFINITE = new Depth();
    }

    /** The group class that runs this compiler. */
    public abstract Class compilerGroupClass();

    /** Compilers with equal keys run in one group. */
    public Object compilerGroupKey() {
        return compilerGroupClass();
    }

    public boolean isUpToDate() {
        return false;
    }
}
