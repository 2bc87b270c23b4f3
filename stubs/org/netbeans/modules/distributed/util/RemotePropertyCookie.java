/*
 * Stand-in for the remote properties cookie of the old IDE's remote-development module, which
 * can't be had. Here it is a node cookie whose operations shows the remote properties of nodes.
 */
package org.netbeans.modules.distributed.util;

import org.openide.nodes.Node;

public interface RemotePropertyCookie extends Node.Cookie {
    void operations(Node[] activatedNodes);
}
