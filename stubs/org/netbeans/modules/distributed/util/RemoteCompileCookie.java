/*
 * Stand-in for the remote compile cookie of the old IDE's remote-development module, which can't
 * be had. Here it is a compiler cookie that marks compiling on the (stand-in) remote host.
 */
package org.netbeans.modules.distributed.util;

import org.openide.cookies.CompilerCookie;

public interface RemoteCompileCookie extends CompilerCookie {
}
