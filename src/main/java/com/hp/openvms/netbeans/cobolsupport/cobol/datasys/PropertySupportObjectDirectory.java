/*
 * Exposes the object directory as a File-typed node property, edited with a FileEditor2 and backed
 * by CobolCompilerSupport. The constructor lets the chooser show both directories and files, and
 * it links the default to the general settings class. Each successful write flags the label. A
 * restore clears the value, writes back what the support then returns, and passes that value to
 * changeResetProp.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.FileEditor2;

import java.beans.PropertyEditor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class PropertySupportObjectDirectory extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    /**
     * Class constructor.
     */
    public PropertySupportObjectDirectory(CobolCompilerSupport support) {
        // The File type here matches the only non-null type setValue accepts.
        super("objectDirectory", File.class, support.getFlaggedName(support.getString("PROP_OBJECT_DIRECTORY"), "objectDirectory"), support.getString("HINT_OBJECT_DIRECTORY")); //NOI18N
        this.support = support;
        //set the parameters like 'directories and files to be listed and filter'
        setValue("directories", Boolean.TRUE); //NOI18N
        // Files stay selectable along with directories, the same as for the list directory and
        // unlike the build directory.
        setValue("files", Boolean.TRUE); //NOI18N
        support.setDefaultFunction(this, "objectDirectory", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");
    }

    /**
     * Gets the bean property value.
     * @return the bean property value (of type) object.
     */
    @Override
    public Object getValue() {
        return support.getObjectDirectory();
    }

    /**
     * Sets the bean property value.
     * @param the bean property value (of type) object that is to be used to set.
     */
    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // A value of any other type throws before the support is changed.
        if (!(val instanceof File) &&
                val != null) {
            throw new IllegalArgumentException();
        }

        try {
            support.setObjectDirectory((File) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_OBJECT_DIRECTORY"), "objectDirectory"), "objectDirectory"); //NOI18N
        } catch (IOException e) {
            // The IOException is wrapped so the caller sees it as an InvocationTargetException.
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
        setValue(support.getObjectDirectory());
        // Runs last, so the reset reports the value left after both writes.
        support.changeResetProp("objectDirectory", getValue()); //NOI18N
    }

    /**
     * Returns a property editor.
     * @return property editor.
     */
    @Override
    public PropertyEditor getPropertyEditor() {
        return new FileEditor2();
    }
}
