/*
 * Represents a COBOL source file as a data object. On construction it fills its cookie set with
 * editor, compile, build, clean and remote-operation cookies, and it supplies a leaf CobolDataNode
 * as its node. addSaveCookie and removeSaveCookie add and remove a SaveCookie so that the object's
 * modified state follows the editor.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.baseclasses.dataobjects.AlphaVMSDataObject;
import com.hp.openvms.netbeans.cobolsupport.cobol.RemotePropertiesAction;

import org.netbeans.modules.distributed.util.RemotePropertyCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

/**
 * Represents the cobol object
 */
public class CobolDataObject extends AlphaVMSDataObject {

    // ---------------------------------------------------------
    // Static defines
    // ---------------------------------------------------------
    private static final long serialVersionUID = 7950969510179979629L;
    /**
     * Icon resource path without a file extension, returned by getIconBase.
     */
    public static final String COBOL_ICON_BASE = "/com/hp/openvms/netbeans/cobolsupport/cobol/resources/CobolObject"; // NOI18N

    // ---------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------

    /**
     * Constructor
     *
     * @param pf FileObject
     * @param loader CobolDataLoader
     * @throws org.openide.loaders.DataObjectExistsException
     */
    public CobolDataObject(FileObject pf, CobolDataLoader loader)
            throws DataObjectExistsException {
        super(pf, loader);
        // init runs after the superclass constructor, so the cookie set and the primary entry
        // already exist.
        init();
    }

    // ---------------------------------------------------------
    // Helper methods
    // ---------------------------------------------------------

    /**
     * get MIME type
     *
     * @return String
     */
    protected String getMIMEType() {
        return "text/x-openvms-cobol"; // NOI18N
    }

    /**
     * get icon base
     *
     * @return String
     */
    String getIconBase() {
        return COBOL_ICON_BASE;
    }

    /**
     * Initialise
     */
    private void init() {
        CookieSet cookies = getCookieSet();
        cookies.add(new CobolDataEditor(this));
        cookies.add(new CobolDataEditorSupport(this));

        // Add only if OpenVMS
        if (!Utilities.isUnix() && !Utilities.isWindows()) {
            // Compile and Build cookies are added only when the host is neither Unix nor Windows;
            // Clean and the two remote cookies below are added on every platform.
            cookies.add(new CobolCompilerSupport.Compile(getPrimaryEntry()));
            cookies.add(new CobolCompilerSupport.Build(getPrimaryEntry()));
        }
        cookies.add(new CobolCompilerSupport.Clean(getPrimaryEntry()));
        cookies.add(new CobolCompilerSupport.RemoteCompile(getPrimaryEntry()));
        cookies.add(new CobolCompilerSupport.RemoteBuild(getPrimaryEntry()));

        // Implement remote property
        cookies.add(new RemotePropertyCookie() {
            public void operations(Node[] activatedNodes) {
                RemotePropertiesAction.doAction(activatedNodes);
            }
        });
    }

    /**
     * @return The help context for this object
     */
    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx("openvms_cobol_compiler_support_module_help_htm"); // NOI18N
    }

    // ---------------------------------------------------------
    // Inherited methods
    // ---------------------------------------------------------
    /**
     * Creates a node delegate
     *
     * @return CobolDataNode
     */
    @Override
    protected Node createNodeDelegate() {
        // The single-argument constructor makes the delegate a leaf node.
        return new CobolDataNode(this);
    }

    /**
     * add save cookie
     *
     * @param save SaveCookie
     */
    void addSaveCookie(SaveCookie save) {
        // A SaveCookie is added only when one is given and none is registered yet, so repeated
        // calls don't stack duplicates; adding it also marks the object modified.
        if (save != null && getCookie(SaveCookie.class) == null) { // NOI18N
            getCookieSet().add(save);
            setModified(true);
        }
    }

    /**
     * remove save cookie
     *
     * @param save SaveCookie
     */
    void removeSaveCookie(SaveCookie save) {
        // Removes the cookie only when the registered SaveCookie is the very same instance, so
        // passing a different cookie leaves the set unchanged.
        if (getCookie(SaveCookie.class) == save) { // NOI18N
            getCookieSet().remove(save);
        }
    }
}
