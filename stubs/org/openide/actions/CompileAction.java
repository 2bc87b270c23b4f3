/*
 * Stand-in for the old NetBeans action org.openide.actions.CompileAction, which is no longer
 * published: puts the selected nodes' compile cookies into one job and starts it.
 */
package org.openide.actions;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class CompileAction extends CookieAction {
    protected Class cookie() {
        return CompilerCookie.Compile.class;
    }

    protected Class[] cookieClasses() {
        return new Class[] { cookie() };
    }

    protected int mode() {
        return MODE_ALL;
    }

    protected void performAction(Node[] nodes) {
        CompilerJob job = new CompilerJob();
        for (Node n : nodes) {
            ((CompilerCookie) n.getCookie(cookie())).addToJob(job, Compiler.Depth.DEPTH_ONE);
        }
        job.start();
    }

    protected boolean asynchronous() {
        return false;
    }

    public String getName() {
        return "Compile"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
