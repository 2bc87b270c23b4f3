/*
 * Stand-in for the remote server connection type of the old IDE's remote-development module,
 * which can't be had. Here the "remote" runtime is always this machine's, so it is always
 * connected, and the security context is the local user's name.
 */
package org.netbeans.modules.distributed.services;

public class RemoteRuntimeType {

    public Runtime getRemoteRuntime() {
        return Runtime.getRuntime();
    }

    public Object getSecurityContext() {
        return System.getProperty("user.name");
    }
}
