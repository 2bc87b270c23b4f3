/*
 * Stand-in for the remote file property editor of the old IDE's remote-development module, which
 * can't be had. Here it edits a RemoteFSFile value as its path text; the browsing hints the
 * plug-in puts on the property (directories, files, remoteFS, ...) are not used.
 */
package org.netbeans.modules.distributed.propertyeditors;

import java.beans.PropertyEditorSupport;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;

public class FileEditor extends PropertyEditorSupport {

    @Override
    public String getAsText() {
        Object value = getValue();
        return value == null ? "" : ((RemoteFSFile) value).getAbsolutePath();
    }

    @Override
    public void setAsText(String text) {
        setValue(new RemoteFSFile(text));
    }
}
