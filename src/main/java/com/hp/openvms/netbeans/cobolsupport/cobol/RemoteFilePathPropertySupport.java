/*
 * Supplies the remote host path of a file as a String property. A path saved in the
 * "REMOTE_FILEPATH" attribute wins. Otherwise the path is derived from the local file's absolute
 * path with the FileUtility converter chosen by operating system, falling back to the bare file
 * name and extension. restoreDefaultValue runs the same derivation and saves the result through
 * setValue.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import com.hp.openvms.netbeans.utils.FileUtility;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;
import org.openide.util.Utilities;

/** 
 * Property support for Remote File Path.
 */
class RemoteFilePathPropertySupport extends PropertySupport.ReadOnly {
    private final SurrogateNode surrogateNode;

    public RemoteFilePathPropertySupport(SurrogateNode surrogateNode) {
        super("Remote File Path", String.class, "Remote File Path",
                "Remote File Path");

        this.surrogateNode = surrogateNode;
    }

    public Object getValue() {
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        FileObject fobj = dobj.getPrimaryFile();

        // A stored path is returned without being checked against the file's current location.
        Object obj = dobj.getPrimaryFile().getAttribute("REMOTE_FILEPATH");  
        
        if (obj != null) {
            return obj;
        }
        
        // derive the OpenVMS path from the local file path
        String vmsPath = fobj.getNameExt();
        // The name and extension, e.g. PAYROLL.COB, remain the result when no converter runs or
        // any step throws, such as when no local java.io.File backs fobj.
        try{
            File file = FileUtil.toFile(fobj);
            // Only these two branches convert; on any other system, the name and extension set
            // above is returned.
            if( Utilities.isWindows() ) {
                vmsPath = FileUtility._winPathToOpenVMSPath(
                        file.getAbsolutePath(), false, fobj );
            } else if( Utilities.isUnix()
                     || Utilities.getOperatingSystem() == 8192) {
                
                vmsPath = FileUtility.unixPathToOpenVMSPath(
                        file.getAbsolutePath(), 
                        false, fobj);
                
            }
        } catch (Exception e){
        } // TODO: other OS's
        
        return vmsPath;
    }

    public void setValue(Object val) throws InvocationTargetException {
        try {
            DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
            // Saves val unchanged; later reads return it instead of a derived path until the
            // attribute is changed again.
            dobj.getPrimaryFile().setAttribute("REMOTE_FILEPATH", val);
        } catch (IOException ex) {
            throw new InvocationTargetException (ex);
        }
    }

    public boolean supportsDefaultValue() {
        return true;
    }
    /** Reset the attribute to our initial guess
     */ 
    public void restoreDefaultValue() throws InvocationTargetException {
        // Uses the same derivation as getValue, without reading the attribute, and writes the
        // result, the bare name when a step threw; an InvocationTargetException from setValue is
        // thrown on.
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        FileObject fobj = dobj.getPrimaryFile();
        String vmsPath = fobj.getNameExt();
        try{
            File file = FileUtil.toFile(fobj);
            if( Utilities.isWindows() ) {
                vmsPath = FileUtility._winPathToOpenVMSPath(
                        file.getAbsolutePath(), false, null );
            } else if( Utilities.isUnix()
                     || Utilities.getOperatingSystem() == 8192) {
                
                vmsPath = FileUtility.unixPathToOpenVMSPath(
                        file.getAbsolutePath(), 
                        false, null);
                
            }
        } catch (Exception e){} // TODO: other OS's
        setValue(vmsPath);
    }

}
