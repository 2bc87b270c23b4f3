/*
 * Stand-in for the network-mounted remote file system of the old IDE's remote-development module,
 * which can't be had. Here it is a remote file system over a local folder like the others; the
 * plug-in only tells it apart by type.
 */
package org.netbeans.modules.distributed.remotefs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

public class NetworkFileSystem extends AbstractNetworkFileSystem {

    public NetworkFileSystem(File root) throws IOException, PropertyVetoException {
        super(root);
    }
}
