/*
 * Exposes a COBOL source's compilation qualifier as an editable node property, keeping the value
 * in the shared CobolCompilerSupport rather than in this object. Reads go straight to the support.
 * Writes check the type, store the value through the support, and then flag the property so its
 * display name is marked as changed. The label comes from getFlaggedName, and editing goes through
 * an AlphaVMSCompilationQualifierEditor.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifier;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifierEditor;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class OptionsPropertySupport extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    public OptionsPropertySupport(CobolCompilerSupport support) {
        // The declared type is AlphaVMSCompilationQualifier, which matches the only non-null type
        // setValue accepts.
        super("options", AlphaVMSCompilationQualifier.class, support.getFlaggedName(support.getString("PROP_OPTIONS"), "options"), support.getString("HINT_OPTIONS")); //NOI18N
        this.support = support;
        // Registers the options entry of the makefile settings class as the source of this
        // property's default.
        support.setDefaultFunction(this, "options", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileMakefileSettings"); //NOI18N
    }

    @Override
    public Object getValue() {
        return support.getOptions();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Null passes this check and is handed to setOptions as a clear.
        if (!(val instanceof AlphaVMSCompilationQualifier) &&
                val != null) {
            throw new IllegalArgumentException();
        }

        try {
            // The flag step runs only after a successful store, so a failed write leaves the label
            // unmarked.
            support.setOptions((AlphaVMSCompilationQualifier) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_OPTIONS"), "options"), "options"); //NOI18N
        } catch (IOException e) {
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
        // Clears the value first, then writes back whatever the support reports after the clear,
        // so the property is flagged on both calls.
        setValue(null);
        setValue(support.getOptions());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new AlphaVMSCompilationQualifierEditor();
    }
}
