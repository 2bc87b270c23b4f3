/*
 * Stand-in for the old NetBeans cookie org.openide.cookies.CompilerCookie, which is no longer
 * published: a data object that can put its compilers into a job.
 */
package org.openide.cookies;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.nodes.Node;

public interface CompilerCookie extends Node.Cookie {
    boolean isDepthSupported(Compiler.Depth depth);

    void addToJob(CompilerJob job, Compiler.Depth depth);

    interface Compile extends CompilerCookie {
    }

    interface Build extends CompilerCookie {
    }

    interface Clean extends CompilerCookie {
    }
}
