/*
 * Holds the arguments for running the application remotely as a String property, kept per file in
 * the "REMOTE_ARGUMENT" attribute of the surrogate node's primary file.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;

/** 
 * Property support for remote arguments to run application with.
 */
class RemoteArgumentsPropertySupport extends PropertySupport.ReadWrite {
    private final SurrogateNode surrogateNode;

    public RemoteArgumentsPropertySupport(SurrogateNode surrogateNode) {
        super("Remote Arguments", String.class, "Remote Arguments",
                "Remote Arguments");

        this.surrogateNode = surrogateNode;
    }

    public Object getValue() {
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        FileObject fobj = dobj.getPrimaryFile();

        // The stored value is returned as is, whatever type was saved; with no attribute, the
        // arguments read as an empty string.
        Object obj = dobj.getPrimaryFile().getAttribute("REMOTE_ARGUMENT");  
        
        if (obj != null) {
            return obj;
        }
        return "";
    }

    public void setValue(Object val) throws InvocationTargetException {
        try {
            DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
            // Saves val unchanged; an IOException from writing the attribute is rethrown wrapped
            // in InvocationTargetException, the only checked exception setValue may throw.
            dobj.getPrimaryFile().setAttribute("REMOTE_ARGUMENT", val);
        } catch (IOException ex) {
            throw new InvocationTargetException (ex);
        }
    }

    /**
     * There is no default to restore, so only explicit values change the attribute.
     */
    public boolean supportsDefaultValue() {
        return (false);
    }

}
