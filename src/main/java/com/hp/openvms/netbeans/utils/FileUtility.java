/*
 * Converts local Unix and Windows paths to OpenVMS file specifications: the first path element
 * becomes the device and the folders become the directory, so "/disk/dir/sub/a.cob" is
 * "disk:[dir.sub]a.cob" and, for a directory, "/disk/dir" is "disk:[dir]".
 */
package com.hp.openvms.netbeans.utils;

import org.openide.filesystems.FileObject;

public final class FileUtility {
    private FileUtility() {
    }

    public static String unixPathToOpenVMSPath(String path, boolean isDirectory) {
        String[] parts = path.replace('\\', '/').replaceAll("^/+|/+$", "").split("/+"); // NOI18N
        if (path.indexOf('/') < 0 && path.indexOf('\\') < 0) {
            return path;
        }
        int dirEnd = isDirectory ? parts.length : parts.length - 1;
        StringBuilder dir = new StringBuilder();
        for (int i = 1; i < dirEnd; i++) {
            dir.append(dir.length() == 0 ? "" : ".").append(parts[i]);
        }
        String spec = parts[0] + ":[" + (dir.length() == 0 ? "000000" : dir.toString()) + "]"; // NOI18N
        return isDirectory ? spec : spec + parts[parts.length - 1];
    }

    /** As above; a REMOTE_FILEPATH attribute of the file object, when set, is its path. */
    public static String unixPathToOpenVMSPath(String path, boolean isDirectory, FileObject fo) {
        Object remotePath = fo == null ? null : fo.getAttribute("REMOTE_FILEPATH"); // NOI18N
        if (remotePath instanceof String && ((String) remotePath).length() > 0) {
            return (String) remotePath;
        }
        return unixPathToOpenVMSPath(path, isDirectory);
    }

    /** Windows paths: the drive letter is dropped and the rest is converted as a Unix path. */
    public static String _winPathToOpenVMSPath(String path, boolean isDirectory, FileObject fo) {
        String p = path.length() > 1 && path.charAt(1) == ':' ? path.substring(2) : path;
        return unixPathToOpenVMSPath(p.replace('\\', '/'), isDirectory, fo);
    }
}
