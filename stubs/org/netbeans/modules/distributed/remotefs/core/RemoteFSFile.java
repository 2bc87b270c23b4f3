/*
 * Stand-in for the remote file reference of the old IDE's remote-development module, which can't
 * be had. Here it is just a path, kept as a property value (build directory, command file) and
 * stored in file attributes, hence serializable.
 */
package org.netbeans.modules.distributed.remotefs.core;

import java.io.Serializable;

public class RemoteFSFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;

    public RemoteFSFile(String path) {
        this.path = path;
    }

    public String getAbsolutePath() {
        return path;
    }
}
