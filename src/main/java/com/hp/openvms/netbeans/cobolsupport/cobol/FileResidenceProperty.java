/*
 * Shows where a file in an FTP-backed project should live. It maps an Integer mode kept in the
 * "file_residence_mode" attribute of the primary file to a display string.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;

/** 
 *  Property support for Remote File Residence.
 * When the user add or create a file using a FTP file sytem, 
 * this property determine if the file that is going to be added to the project
 * should reside in the local disk only, server only, or both.
 */
class FileResidenceProperty extends PropertySupport.ReadOnly {
    private final SurrogateNode surrogateNode;

    public FileResidenceProperty(SurrogateNode surrogateNode) {
        super("File Residence", String.class, "File Residence",
                "Determine if the file should reside in local disk, server or both");

        this.surrogateNode = surrogateNode;
    }

    public Object getValue() {
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        FileObject fobj = dobj.getPrimaryFile();

        // A missing attribute reads as "Client and Server"; a present one must be an Integer, or
        // the cast below throws ClassCastException.
        Object obj = fobj.getAttribute("file_residence_mode");  
        
        if (obj != null) {
            Integer mode = (Integer)obj;
            // Modes 0, 1 and 2 map to Server Only, Client Only and Client and Server; any other
            // number, such as 3, falls through the switch and keeps this initial text.
            String ret = "Make Client and Server";
            switch (mode.intValue()){
                case 0: ret = "Server Only"; break;
                case 1: ret = "Client Only"; break;
                case 2: ret = "Client and Server"; break;
            }
            return ret;
        }
        return "Client and Server";
    }

    public void setValue(Object val) throws InvocationTargetException {
        try {
            DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
            // Stores val unchanged, so callers must pass the Integer mode for getValue to read it
            // back; for example, Integer 1 reads as "Client Only".
            dobj.getPrimaryFile().setAttribute("file_residence_mode", val);
        } catch (IOException ex) {
            throw new InvocationTargetException (ex);
        }
    }

    /**
     * No restore-default action is offered for this property.
     */
    public boolean supportsDefaultValue() {
        return (false);
    }

}
