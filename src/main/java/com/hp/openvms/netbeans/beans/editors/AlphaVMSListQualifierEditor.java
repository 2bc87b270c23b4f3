/*
 * Edits an AlphaVMSListQualifier as its text.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

public class AlphaVMSListQualifierEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        setValue(new AlphaVMSListQualifier(text));
    }
}
