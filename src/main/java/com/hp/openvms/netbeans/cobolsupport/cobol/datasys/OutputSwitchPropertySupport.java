/*
 * Exposes a Boolean switch for compile output as a node property whose storage depends on the
 * file's file system. On an AbstractNetworkFileSystem, the value lives in the file's
 * useXtermCompile attribute. When that attribute is absent, the file system's own
 * getUseXtermCompile setting is used. On any other file system, and whenever the file system
 * cannot be determined, the value is read from and written to CobolCompilerSupport instead. Its
 * label is the plain PROP_OUTPUT_SWITCH text, with no flagged name.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.nodes.PropertySupport;

class OutputSwitchPropertySupport extends PropertySupport.ReadWrite {

    private final CobolCompilerSupport support;

    public OutputSwitchPropertySupport(CobolCompilerSupport support) {
        super("outputSwitch", Boolean.class, support.getString("PROP_OUTPUT_SWITCH"), support.getString("HINT_OUTPUT_SWITCH")); //NOI18N
        this.support = support;
        support.setDefaultFunction(this, "outputSwitch", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");
    }

    @Override
    public Object getValue() {
        FileSystem fs = null;
        try {
            // A FileStateInvalidException leaves fs null, so the instanceof test fails and the
            // support value is used.
            fs = support.entry.getFile().getFileSystem();
        } 
        catch(FileStateInvalidException e) {}
                
        if (fs instanceof AbstractNetworkFileSystem) {
            // A per-file attribute overrides the file system setting; for example, an attribute of
            // false is returned even if the file system reports true.
            Boolean bobj = (Boolean)support.entry.getFile().getAttribute("useXtermCompile");
            if(bobj != null)
                return bobj;
            else
                return new Boolean(((AbstractNetworkFileSystem) fs).getUseXtermCompile());
        } 
        else
            return support.getOutputSwitch();
        
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        if (!(val instanceof Boolean) &&
                val != null) {
            throw new IllegalArgumentException();
        }

        try {
            FileSystem fs = null;
            try {
                fs = support.entry.getFile().getFileSystem();
            } 
            catch(FileStateInvalidException e) {}
            if (fs instanceof AbstractNetworkFileSystem) {
                // On a network file system, the support's setOutputSwitch is not called, so the
                // two stores can differ.
                support.entry.getFile().setAttribute("useXtermCompile", val);
            } 
            else {
                support.setOutputSwitch((Boolean) val);
            }
            // Flags the plain label, to match the unflagged display name given in the constructor.
            support.flagProperty(support.getString("PROP_OUTPUT_SWITCH"), "outputSwitch"); //NOI18N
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
        // Writes null and then, off a network file system, the support's value, both through the
        // same file-system branch used by setValue; on a network file system the cleared
        // attribute lets the file system's setting apply again.
        setValue(null);
        FileSystem fs = null;
        try {
            fs = support.entry.getFile().getFileSystem();
        }
        catch(FileStateInvalidException e) {}
        if (!(fs instanceof AbstractNetworkFileSystem))
            setValue(support.getOutputSwitch());
    }
}
