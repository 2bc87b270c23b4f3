/*
 * Exposes the build command string of a COBOL source as a node property backed by
 * CobolCompilerSupport. Writes store the string and flag the label. Restores clear the value,
 * write back the support's value, and pass the result to changeResetProp. Unlike most of these
 * properties, editing is refused while the source file is read-only.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class PropertySupportBuildCommand extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    public PropertySupportBuildCommand(CobolCompilerSupport support) {
        super("buildCommand", String.class, support.getFlaggedName(support.getString("PROP_BUILD_COMMAND"), "buildCommand"), support.getString("HINT_BUILD_COMMAND")); //NOI18N
        this.support = support;
        // The default is tied to the buildCommand entry of the general settings class.
        support.setDefaultFunction(this, "buildCommand", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");
    }

    @Override
    public Object getValue() {
        return support.getBuildCommand();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Only a String or null gets past this check; anything else fails before any state
        // changes.
        if (!(val instanceof String) &&
                val != null) {
            throw new IllegalArgumentException();
        }

        try {
            support.setBuildCommand((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_BUILD_COMMAND"), "buildCommand"), "buildCommand"); //NOI18N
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

    @Override
    public boolean canWrite() {
        // Checked each time it is called, so write access follows the file's current read-only
        // state.
        if (support.entry.getFile().isReadOnly()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * restore orig value
     * @throws java.lang.reflect.InvocationTargetException
     */
    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        setValue(null);
        setValue(support.getBuildCommand());
        // The reset is reported with the value read back after both writes.
        support.changeResetProp("buildCommand", getValue()); //NOI18N
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
