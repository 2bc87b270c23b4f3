/*
 * Stand-in for the old NetBeans action org.openide.actions.BuildAction, which is no longer
 * published: as CompileAction, with the build cookies.
 */
package org.openide.actions;

import org.openide.cookies.CompilerCookie;

public class BuildAction extends CompileAction {
    protected Class cookie() {
        return CompilerCookie.Build.class;
    }

    public String getName() {
        return "Build"; // NOI18N
    }
}
