/*
 * Decides whether compile output goes to an X terminal window, as a Boolean property resolved in
 * three steps. The file's "useXtermCompile" attribute comes first, then the setting of the network
 * file system holding the file, then the global DistributedProjectSettings value.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.settings.DistributedProjectSettings;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;

/** 
 * Property support for showing compile output in an X terminal.
 */
class UseXtermPropertySupport extends PropertySupport.ReadWrite {
    private final SurrogateNode surrogateNode;

    public UseXtermPropertySupport(SurrogateNode surrogateNode) {
        super("Use Xterm for Compile", Boolean.class, "Use Xterm for Compile",
                "Use the X terminal window to display the output");

        this.surrogateNode = surrogateNode;
    }

    public Object getValue() {
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        FileObject fobj = dobj.getPrimaryFile();

        // Any stored value is returned as is, so a per-file choice overrides both the file-system
        // and the global setting.
        Object obj = dobj.getPrimaryFile().getAttribute("useXtermCompile");  
        
        if (obj != null) {
            return obj;
        }
                
        try {
            // The cast assumes the file sits on an AbstractNetworkFileSystem; only
            // FileStateInvalidException switches to the global setting, and a cast failure is not
            // caught here.
            AbstractNetworkFileSystem nfs =
                   (AbstractNetworkFileSystem) dobj.getPrimaryFile().getFileSystem();
            // The network file system's own flag applies to every file on it that has no
            // attribute.
            return new Boolean(nfs.getUseXtermCompile());
        } catch (FileStateInvalidException ex){
            return new Boolean(DistributedProjectSettings.getDefault().getUseXtermCompile());
        }
    }

    public void setValue(Object val) throws InvocationTargetException {
        try {
            DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
            // Writes val unchanged; IO failures come back as InvocationTargetException.
            dobj.getPrimaryFile().setAttribute("useXtermCompile", val);
        } catch (IOException ex) {
            throw new InvocationTargetException (ex);
        }
    }

    public boolean supportsDefaultValue() {
        return false;
    }
}
