/*
 * Exposes the build directory as a RemoteFSFile-typed node property, edited through a FileEditor.
 * The constructor attaches named values to the descriptor: directories are listed, files are not,
 * a 3gl flag is set, and the source file's name is included. When they apply, it also attaches the
 * remote file system and the project's build directory. Reads and writes go through
 * CobolCompilerSupport. A write flags the label, and a restore reports the final value through
 * changeResetProp.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.propertyeditors.FileEditor;
import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.nodes.PropertySupport;

class PropertySupportBuildDirectory extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    /** 
     * Class constructor.
     */
    public PropertySupportBuildDirectory(CobolCompilerSupport support) {
        // The RemoteFSFile type here is the only non-null type that setValue accepts.
        super("buildDirectory", RemoteFSFile.class, support.getFlaggedName(support.getString("PROP_BUILD_DIRECTORY"), "buildDirectory"), support.getString("HINT_BUILD_DIRECTORY")); //NOI18N
        this.support = support;
        //set the parameters like 'directories and files to be listed and filter'
        setValue("directories", Boolean.TRUE); //NOI18N
        setValue("files", Boolean.FALSE); //NOI18N
        setValue("3gl", Boolean.TRUE); //NOI18N
        // Passes the source file's name and extension along with the other descriptor attributes.
        setValue("fileName", support.entry.getFile().getNameExt()); //NOI18N
        try {
            // Any exception while resolving the file system is swallowed, so remoteFS is simply
            // left unset.
            if (support.entry.getFile().getFileSystem() instanceof AbstractNetworkFileSystem) {
                setValue("remoteFS", support.entry.getFile().getFileSystem()); //NOI18N
            }
        } catch (Exception ex) {
        }
        // set the project value, if any.
        if (support.getProjCompilerType().getBuildDirectory() != null) {
            setValue("projvalue", support.getProjCompilerType().getBuildDirectory()); //NOI18N
        }
        // The default is drawn from the makefile settings class, not the general one.
        support.setDefaultFunction(this, "buildDirectory", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileMakefileSettings");
    }

    /**
     * Gets the bean property value.
     * @return the bean property value (of type) object.
     */
    @Override
    public Object getValue() {
        return support.getBuildDirectory();
    }

    /**
     * Sets the bean property value.
     * @param the bean property value (of type) object that is to be used to set.
     */
    @Override
    public void setValue(Object val) throws InvocationTargetException {
        if (!(val instanceof RemoteFSFile) &&
                val != null) {
            throw new IllegalArgumentException();
        }
        
        try {
            support.setBuildDirectory((RemoteFSFile)val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_BUILD_DIRECTORY"), "buildDirectory"), "buildDirectory"); //NOI18N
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
        // Writes null, then the support's current directory, and then reports that value through
        // changeResetProp.
        setValue(null);
        setValue(support.getBuildDirectory());
        support.changeResetProp("buildDirectory", getValue()); //NOI18N
    }

    /**
     * Returns a property editor.
     * @return property editor.
     */
    @Override
    public PropertyEditor getPropertyEditor() {
        return new FileEditor();
    }
}
