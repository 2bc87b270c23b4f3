/*
 * Builds the "Remote Compiler Settings" property set shown for a file node, reading everything
 * through the DataObject cookie of the wrapped node. createSheet adds the compiler-support
 * properties only for COBOL data objects, always adds the remote file path, and adds the file
 * residence choice only for files on an FTP file system. The property classes in this package all
 * reach the file through realNode.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import com.hp.openvms.netbeans.cobolsupport.cobol.datasys.CobolCompilerSupport;
import com.hp.openvms.netbeans.cobolsupport.cobol.datasys.CobolDataObject;

import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

class SurrogateNode extends AbstractNode {

    /**
     * Node whose cookies supply the DataObject; every property class bound to this surrogate reads
     * and writes attributes of that object's primary file.
     */
    Node realNode;

    public SurrogateNode(Children ch, Node realNode) {
        super(ch);
        this.realNode = realNode;
    }

    /**
     * Creates properties for this node
     */
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        Sheet.Set set = new Sheet.Set();

        set.setName("Remote Compiler Settings");
        set.setDisplayName("Remote Compiler Settings");
        set.setShortDescription("Settings for remote operations on a remote host");

        DataObject dobj = (DataObject)realNode.getCookie(DataObject.class);

        // The same CobolCompilerSupport cookie is fetched for each of the three calls, and each
        // call adds its own properties to set.
        if (dobj instanceof CobolDataObject) {
            ((CobolCompilerSupport) dobj.getCookie(CobolCompilerSupport.class)).addProperties(set);

            ((CobolCompilerSupport) dobj.getCookie(CobolCompilerSupport.class)).addMakefileProperty(set);

            ((CobolCompilerSupport) dobj.getCookie(CobolCompilerSupport.class)).addBuildOptionProperty(set);
        }

        set.put(createRemoteFilePathProperty());

        try {
            // Residence only matters for FTP-backed files; if the file system cannot be
            // determined, the exception is swallowed and the sheet is returned without that
            // property.
            if (dobj.getPrimaryFile().getFileSystem() 
                        instanceof FTPFileSystem) {

                set.put (createFileResidenceProperty());
            }
        } catch( FileStateInvalidException e){
        }

        sheet.put(set);
        return sheet;
    }  

    private PropertySupport createRemoteExecutorProperty() {
        return (new RemoteExecutorPropertySupport(this));
    }

    private PropertySupport createExternalCompilerProperty() {
        return (new ExternalCompilerPropertySupport(this));
    }

    private PropertySupport createRemoteDebuggerProperty() {	
        return (new RemoteDebuggerPropertySupport(this));
    }

    private PropertySupport createRemoteFilePathProperty() {
        return (new RemoteFilePathPropertySupport(this));
    }

    private PropertySupport createFileResidenceProperty() {
        return (new FileResidenceProperty(this));
    }

    private PropertySupport createUseXtermProperty() {
        return (new UseXtermPropertySupport(this));
    }

    private PropertySupport createRemoteArgumentsProperty() {
        return (new RemoteArgumentsPropertySupport(this));
    
    }
}
