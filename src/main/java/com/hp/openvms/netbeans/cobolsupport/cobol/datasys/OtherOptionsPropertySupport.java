/*
 * Exposes a free-text string of extra compiler options as an editable node property, with the
 * value held by CobolCompilerSupport. A write stores the string through the support and then flags
 * the property's label. A restore clears the value, writes back what the support then returns, and
 * reports the result through changeResetProp. Editing uses a StringEditor2.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class OtherOptionsPropertySupport extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    public OtherOptionsPropertySupport(CobolCompilerSupport support) {
        // The short description reuses the PROP_OTHER_OPTIONS text, so the hint reads the same as
        // the label.
        super("otherOptions", String.class, support.getFlaggedName(support.getString("PROP_OTHER_OPTIONS"), "otherOptions"), support.getString("PROP_OTHER_OPTIONS")); //NOI18N
        this.support = support;
        // The default comes from the otherOptions entry of the general settings class.
        support.setDefaultFunction(this, "otherOptions", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");
    }

    @Override
    public Object getValue() {
        return support.getOtherOptions();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Any non-String value other than null is rejected before the support is touched.
        if (!(val instanceof String) &&
                val != null) {
            throw new IllegalArgumentException();
        }

        try {
            support.setOtherOptions((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_OTHER_OPTIONS"), "otherOptions"), "otherOptions"); //NOI18N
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
        setValue(null);
        setValue(support.getOtherOptions());
        // Runs after both writes, so changeResetProp receives the value as it stands once the
        // restore is done.
        support.changeResetProp("otherOptions", getValue()); //NOI18N
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
