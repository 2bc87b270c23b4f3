/*
 * Stand-in for the file system with client/server file residence of the old IDE's
 * remote-development module, which can't be had. Here it works over a local folder and its list
 * of server-only extensions stays empty, so a file's residence comes from its attribute alone.
 */
package org.netbeans.modules.distributed.remotefs.core;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.loaders.ExtensionList;

public abstract class RemoteFileSystem extends AbstractNetworkFileSystem {
    private final ExtensionList serverOnlyFileExts = new ExtensionList();

    protected RemoteFileSystem(File root) throws IOException, PropertyVetoException {
        super(root);
    }

    public ExtensionList getServerOnlyFileExts() {
        return serverOnlyFileExts;
    }
}
