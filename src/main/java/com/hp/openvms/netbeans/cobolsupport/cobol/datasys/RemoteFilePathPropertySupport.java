/*
 * Shows the OpenVMS-style path of a COBOL source as a property that the sheet treats as read-only,
 * since PropertySupport.ReadOnly reports it as not writable. A read first returns the file's
 * REMOTE_FILEPATH attribute when one is set. Otherwise it converts the local path with FileUtility
 * on Windows or Unix-like systems, and falls back to the bare name and extension. setValue stores
 * any object in that attribute, and restoreDefaultValue recomputes the converted path and stores
 * it there.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.utils.FileUtility;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.PropertySupport;
import org.openide.util.Utilities;

class RemoteFilePathPropertySupport extends PropertySupport.ReadOnly {

    private final CobolCompilerSupport support;

    public RemoteFilePathPropertySupport(CobolCompilerSupport support) {
        // The name, label and hint are all the same fixed text, not resource strings.
        super("Remote File Path", String.class, "Remote File Path", "Remote File Path");
        this.support = support;
    }

    @Override
    public Object getValue() {
        FileObject fobj = support.entry.getFile();
        // A stored attribute takes priority over any computed path, and it stays until it is
        // overwritten.
        Object obj = fobj.getAttribute("REMOTE_FILEPATH");
        if (obj != null) {
            return obj;
        }
        String vmsPath = fobj.getNameExt();
        try {
            // FileUtil.toFile returns null when no local disk file backs the object.
            // getAbsolutePath then throws, the catch below swallows it, and the name and extension
            // are kept.
            File file = FileUtil.toFile(fobj);
            if (Utilities.isWindows()) {
                vmsPath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
            } else if (Utilities.isUnix() || Utilities.getOperatingSystem() == 8192) {
                vmsPath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
            }
        } catch (Exception e) {
        }
        return vmsPath;

    }

    @Override
    /** 
     * this method is used to set the value of the property...
     */
    public void setValue(Object val) throws InvocationTargetException {
        try {
            FileObject fobj = support.entry.getFile();
            // The value is stored without a type check; null is passed straight to setAttribute.
            fobj.setAttribute("REMOTE_FILEPATH", val); //NOI18N
        } catch (IOException ex) {
            throw new InvocationTargetException(ex);
        }
    }

    @Override
    public boolean supportsDefaultValue() {
        // Unlike the other properties here, this one reports a default that can be restored.
        return true;
    }

    /**
     * restore orig value
     * @throws java.lang.reflect.InvocationTargetException
     */
    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        // Recomputes the path without reading the attribute, then stores it, so later reads return
        // the stored copy; as in getValue, the name and extension are kept when no local disk
        // file backs the object, and a failed write is thrown on.
        FileObject fobj = support.entry.getFile();
        String vmsPath = fobj.getNameExt();
        try {
            File file = FileUtil.toFile(fobj);
            if (Utilities.isWindows()) {
                vmsPath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(), false, null);
            } else if (Utilities.isUnix() || Utilities.getOperatingSystem() == 8192) {
                vmsPath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(), false, null);
            }
        } catch (Exception e) {
        }
        setValue(vmsPath);
    }
}
