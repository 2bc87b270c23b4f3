/*
 * Edits an AlphaVMSCompilationQualifier as its text.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

/**
 * Null text becomes an empty qualifier, so getOthers and toString of the value never return null.
 */
public class AlphaVMSCompilationQualifierEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        setValue(new AlphaVMSCompilationQualifier(text));
    }
}
