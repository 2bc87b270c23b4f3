/*
 * Exposes the listing directory as a String node property, edited with a FileEditor3 and stored in
 * CobolCompilerSupport. The constructor marks both directories and files as selectable in the
 * chooser. It registers the default under the key LIST against the general settings class. Writes
 * store the value and flag the label, and a restore clears the value, writes back the support's
 * value, and reports it through changeResetProp.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.FileEditor3;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class PropertySupportListDirectory extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    /**
     * Class constructor.
     */
    public PropertySupportListDirectory(CobolCompilerSupport support) {
        // The value is held as a plain String path rather than a File.
        super("listDirectory", String.class, support.getFlaggedName(support.getString("PROP_LIST_DIRECTORY"), "listDirectory"), support.getString("HINT_LIST_DIRECTORY")); //NOI18N
        this.support = support;
        //set the parameters like 'directories and files to be listed and filter'
        setValue("directories", Boolean.TRUE); //NOI18N
        // With both flags set to true, the chooser accepts either a folder or a file.
        setValue("files", Boolean.TRUE); //NOI18N
        //set the default value
        support.setDefaultFunction(this, "LIST", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");
    }

    /**
     * Gets the bean property value.
     * @return the bean property value (of type) object.
     */
    @Override
    public Object getValue() {
        return support.getListDirectory();
    }

    /**
     * Sets the bean property value.
     * @param the bean property value (of type) object that is to be used to set.
     */
    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Null is allowed through and reaches setListDirectory as a clear.
        if (!(val instanceof String) &&
                val != null) {
            throw new IllegalArgumentException();
        }

        try {
            support.setListDirectory((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_LIST_DIRECTORY"), "listDirectory"), "listDirectory"); //NOI18N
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
        setValue(support.getListDirectory());
        // Reports the value read back after the clear and the rewrite.
        support.changeResetProp("listDirectory", getValue()); //NOI18N
    }

    /**
     * Returns a property editor.
     * @return property editor.
     */
    @Override
    public PropertyEditor getPropertyEditor() {
        return new FileEditor3();
    }
}
