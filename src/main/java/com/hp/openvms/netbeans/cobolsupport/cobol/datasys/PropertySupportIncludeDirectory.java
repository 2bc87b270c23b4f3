/*
 * Exposes the include directory list as a node property typed AlphaVMSListQualifier and backed by
 * CobolCompilerSupport. Reads and writes delegate to getInclude and setInclude, and each
 * successful write flags the label. A restore clears the list, writes back what the support then
 * returns, and reports it with changeResetProp. Editing is blocked while the source file is
 * read-only.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifierEditor;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class PropertySupportIncludeDirectory extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    public PropertySupportIncludeDirectory(CobolCompilerSupport support) {
        super("include", AlphaVMSListQualifier.class, support.getFlaggedName(support.getString("PROP_INCLUDE"), "include"), support.getString("HINT_INCLUDE")); //NOI18N
        this.support = support;
        // The default comes from the include entry of the makefile settings class.
        support.setDefaultFunction(this, "include", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileMakefileSettings"); //NOI18N
    }

    /**
     * Gets the bean property value.
     * @return the bean property value (of type) object.
     */
    @Override
    public Object getValue() {
        return support.getInclude();
    }

    /**
     * Sets the bean property value.
     * @param the bean property value (of type) object that is to be used to set.
     */
    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Anything that is neither an AlphaVMSListQualifier nor null is rejected with
        // IllegalArgumentException.
        if (!(val instanceof AlphaVMSListQualifier) &&
                val != null) {
            throw new IllegalArgumentException();
        }

        try {
            support.setInclude((AlphaVMSListQualifier) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_INCLUDE"), "include"), "include"); //NOI18N
        } catch (IOException e) {
            // An IOException from the support is wrapped so the property sheet can report the
            // failure.
            throw new InvocationTargetException(e);
        }
    }

    /**
     * can return only orig value
     * @return
     */
    @Override
    public boolean supportsDefaultValue() {
        return false;
    }

    /**
     * restore orig value
     * @throws java.lang.reflect.InvocationTargetException
     */
    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        setValue(null);
        setValue(support.getInclude());
        // Reports the reset with the list read back after both writes.
        support.changeResetProp("include", getValue()); //NOI18N
    }

    @Override
    public boolean canWrite() {
        // Evaluated on every call, so making the file writable again re-enables editing.
        if (support.entry.getFile().isReadOnly()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new AlphaVMSListQualifierEditor();
    }
}
