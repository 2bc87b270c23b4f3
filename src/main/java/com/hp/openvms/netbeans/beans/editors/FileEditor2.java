/*
 * Edits a java.io.File property, such as an object directory, as its path; an empty text is no
 * file.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;
import java.io.File;

public class FileEditor2 extends PropertyEditorSupport {
    public String getAsText() {
        return getValue() == null ? "" : ((File) getValue()).getPath();
    }

    public void setAsText(String text) {
        setValue(text.trim().length() == 0 ? null : new File(text.trim()));
    }
}
