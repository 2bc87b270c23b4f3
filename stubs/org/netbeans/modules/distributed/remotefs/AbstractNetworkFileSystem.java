/*
 * Stand-in for the base of the remote file systems of the old IDE's remote-development module,
 * which can't be had. Here a "remote" file system is a LocalFileSystem over a local folder given
 * to the constructor; files on it count as remote for the plug-in, and their commands run on this
 * machine through the runtime type below.
 */
package org.netbeans.modules.distributed.remotefs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.netbeans.modules.distributed.settings.DistributedProjectSettings;
import org.openide.filesystems.LocalFileSystem;

public abstract class AbstractNetworkFileSystem extends LocalFileSystem {

    protected AbstractNetworkFileSystem(File root) throws IOException, PropertyVetoException {
        setRootDirectory(root);
    }

    /** The runtime that runs this file system's commands: this machine's. */
    public RemoteRuntimeType getRemoteRuntimeType() {
        return new RemoteRuntimeType();
    }

    /** The file system keeps no X terminal settings of its own: the project settings apply. */
    public boolean getUseXtermCompile() {
        return DistributedProjectSettings.getDefault().getUseXtermCompile();
    }

    public int getXDisplayDeviceNumber() {
        return DistributedProjectSettings.getDefault().getXDisplayDeviceNumber();
    }
}
