/*
 * Edits a String property as plain text; no value shows as an empty text.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

public class StringEditor2 extends PropertyEditorSupport {
    public String getAsText() {
        return getValue() == null ? "" : (String) getValue();
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
