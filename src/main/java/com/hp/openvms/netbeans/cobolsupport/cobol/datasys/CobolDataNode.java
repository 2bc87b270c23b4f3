/*
 * Builds the NetBeans property sheet for a COBOL file node, adding compile-setting and
 * command-file property sets whose properties come from the data object's CobolCompilerSupport
 * cookie. createSheet checks whether the primary file is on an AbstractNetworkFileSystem to decide
 * whether remote properties are added. It then shows either the compile set or the command-file
 * set, depending on the cookie's build option. flagProperty relabels a property by name and
 * refires the property sets so views refresh.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Data Node representing COBOL files
 */
public class CobolDataNode extends DataNode {

    // ---------------------------------------------------------
    // Static defines
    // ---------------------------------------------------------
    private static final String BUILD_OPTION = "Build Option"; // NOI18N
    private static final String COMPILE_SET_NAME = "Compile Setting"; // NOI18N
    private static final String MAKEFILE_SET_NAME = "Command File Setting"; // NOI18N
    /**
     * NbBundle reads this package's bundle for the PROP_ and HINT_ labels used below.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(
            CobolDataNode.class); // NOI18N

    // ---------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------

    /**
     * Constructor
     *
     * @param obj CobolDataObject
     */
    public CobolDataNode(CobolDataObject obj) {
        // The single-argument form makes the node a leaf with no children.
        this(obj, Children.LEAF);
    }

    /**
     * Constructor with children
     *
     * @param obj CobolDataObject
     * @param children Children
     */
    public CobolDataNode(CobolDataObject obj, Children children) {
        super(obj, children);
        // This is the same icon path as CobolDataObject.COBOL_ICON_BASE, without the leading slash
        // and without a file extension.
        setIconBase("com/hp/openvms/netbeans/cobolsupport/cobol/resources/CobolObject"); // NOI18N
    }

    // ---------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------
    /**
     * get CobolDataObject
     *
     * @return CobolDataObject
     */
    protected CobolDataObject getCobolDataObject() {
        // The cast holds because both constructors accept only a CobolDataObject.
        return (CobolDataObject) getDataObject();
    }

    // ---------------------------------------------------------
    // Inherited methods
    // ---------------------------------------------------------

    /**
     * Create the sheet
     *
     * @return Sheet
     */
    protected Sheet createSheet() {
        // Starts from the inherited sheet, so its standard properties set is kept and extended
        // rather than replaced.
        Sheet sheet = super.createSheet();
        Sheet.Set set = new Sheet.Set();
        boolean isRemote = false;
        try {
            // Files on an AbstractNetworkFileSystem count as remote; an invalid file handle is
            // swallowed and leaves the file treated as local.
            if (getCobolDataObject().getPrimaryFile().getFileSystem() instanceof AbstractNetworkFileSystem) {
                isRemote = true;
            }
        } catch (FileStateInvalidException e) {
            // Filehandle used is invalid
        }

        set.setName(BUILD_OPTION);
        set.setDisplayName(bundle.getString("PROP_BuildOption")); // NOI18N
        set.setShortDescription(bundle.getString("HINT_BuildOption")); // NOI18N
        // The helpID, the remote properties and the build option property all go into the default
        // properties set taken from the inherited sheet.
        set = sheet.get(Sheet.PROPERTIES);
        set.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings"); // NOI18N
        // Only files on a network file system get the remote properties; every file gets the build
        // option property.
        if (isRemote) {
            // Add remote properties
            ((CobolCompilerSupport) getCookie(CobolCompilerSupport.class)).addRemoteProperties(set); // NOI18N
        }
        ((CobolCompilerSupport) getCookie(CobolCompilerSupport.class)).addBuildOptionProperty(set); // NOI18N

        // Property sheet for compile options
        set = new Sheet.Set();
        // The compile settings form their own set, which stays in set so the hide step below can
        // reach it.
        set.setName(COMPILE_SET_NAME);
        set.setDisplayName(bundle.getString("PROP_CompileSetting")); // NOI18N
        set.setShortDescription(bundle.getString("HINT_CompileSetting")); // NOI18N
        set.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings"); // NOI18N
        ((CobolCompilerSupport) getCookie(CobolCompilerSupport.class)).addProperties(set); // NOI18N
        sheet.put(set);

        // Makefile property
        Sheet.Set makefileSet = new Sheet.Set();
        makefileSet.setName(MAKEFILE_SET_NAME);
        makefileSet.setDisplayName(bundle.getString("PROP_MakefileSetting")); // NOI18N
        makefileSet.setShortDescription(bundle.getString("HINT_MakefileSetting")); // NOI18N
        makefileSet.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings"); // NOI18N
        ((CobolCompilerSupport) getCookie(CobolCompilerSupport.class)).addMakefileProperty(makefileSet); // NOI18N
        sheet.put(makefileSet);

        // Hide compile settings or makefile setting
        Boolean buildOption = ((CobolCompilerSupport) getCookie(CobolCompilerSupport.class)).getBuildOption(); // NOI18N
        // Exactly one of the two sets stays visible. With build option TRUE, the compile set is
        // hidden and the command-file set is shown; otherwise the command-file set is hidden.
        // getBuildOption must not return null here, since equals is called on its result.
        if (buildOption.equals(Boolean.TRUE)) {
            set.setHidden(true);
        } else {
            makefileSet.setHidden(true);
        }

        return sheet;
    }

    /**
     * flag property
     *
     * @param propName String
     * @param prop String
     */
    public void flagProperty(String propName, String prop) {
        // Scans every property set for a property whose name matches prop, ignoring case. The
        // break leaves only the inner loop, so a match in a later set replaces one found earlier.
        // When nothing matches, no label changes, yet the event below is still fired.
        Node.PropertySet[] propertySets = getPropertySets();
        Node.Property property = null;
        for (int i = 0; i < propertySets.length; i++) {
            Node.Property[] properties = propertySets[i].getProperties();
            for (int j = 0; j < properties.length; j++) {
                if (properties[j].getName().equalsIgnoreCase(prop)) {
                    property = properties[j];
                    break;
                }
            }
        }
        if (property != null) {
            property.setDisplayName(propName);
        }

        // A null old array with the current sets as the new array tells listeners the whole set
        // list changed.
        firePropertySetChange2(null, propertySets);
    }

    /**
     * fire property change
     *
     * @param propName String
     * @param oldProp Object
     * @param newProp Object
     */
    public void firePropertyChange2(String propName, Object oldProp,
            Object newProp) {
        // This public wrapper lets code outside the node fire the protected property-change event.
        super.firePropertyChange(propName, oldProp, newProp);
    }

    /**
     * fire property set change
     *
     * @param oldSets PropertySet[]
     * @param newSets PropertySet[]
     */
    public void firePropertySetChange2(PropertySet[] oldSets, PropertySet[] newSets) {
        // This public wrapper exposes the protected firePropertySetsChange; flagProperty uses it.
        super.firePropertySetsChange(oldSets, newSets);
    }

    /**
     * @return The help context for this node
     */
    public HelpCtx getHelpCtx() {
        return new HelpCtx("openvms_cobol_compiler_support_module_help_htm"); // NOI18N
    }
}
