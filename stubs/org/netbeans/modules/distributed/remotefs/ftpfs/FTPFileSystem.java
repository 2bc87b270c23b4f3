/*
 * Stand-in for the FTP-backed remote file system of the old IDE's remote-development module,
 * which can't be had. Here no FTP is spoken: it works over the local folder given to the
 * constructor, and files on it get the plug-in's file residence property.
 */
package org.netbeans.modules.distributed.remotefs.ftpfs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.remotefs.core.RemoteFileSystem;

public class FTPFileSystem extends RemoteFileSystem {

    public FTPFileSystem(File root) throws IOException, PropertyVetoException {
        super(root);
    }
}
