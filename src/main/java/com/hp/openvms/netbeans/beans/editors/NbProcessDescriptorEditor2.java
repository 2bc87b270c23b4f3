/*
 * Edits a process descriptor as one line: the process name, then its arguments.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;
import org.openide.execution.NbProcessDescriptor;

public class NbProcessDescriptorEditor2 extends PropertyEditorSupport {
    public String getAsText() {
        NbProcessDescriptor d = (NbProcessDescriptor) getValue();
        return d == null ? "" : (d.getProcessName() + " " + d.getArguments()).trim();
    }

    public void setAsText(String text) {
        String[] parts = text.trim().split("\\s+", 2); // NOI18N
        setValue(new NbProcessDescriptor(parts[0], parts.length > 1 ? parts[1] : ""));
    }
}
