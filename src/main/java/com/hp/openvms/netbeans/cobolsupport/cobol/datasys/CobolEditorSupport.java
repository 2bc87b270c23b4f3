/*
 * Connects a CobolDataObject to the NetBeans text editor under the COBOL MIME type. The nested
 * CobolEnv supplies the primary file and its lock, and also serves as the SaveCookie. When the
 * document becomes modified, the support hands the env to the data object as a save cookie; when
 * it becomes unmodified, it asks the data object to remove it. Saving goes back through the data
 * object's EditCookie to reach the editor support and write the document.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.io.IOException;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableOpenSupport;

/**
 * COBOL editor support
 */
public class CobolEditorSupport extends DataEditorSupport implements
        EditorCookie, EditCookie, PrintCookie, CloseCookie {

    // ---------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------
    /**
     * Constructor
     *
     * @param obj CobolDataObject
     */
    public CobolEditorSupport(CobolDataObject obj) {
        super(obj, new CobolEnv(obj));
        // Same MIME type string as CobolDataObject.getMIMEType returns.
        setMIMEType("text/x-openvms-cobol"); // NOI18N
    }

    // ---------------------------------------------------------
    // Inherited methods
    // ---------------------------------------------------------
    /**
     * notify if modified
     *
     * @return boolean
     */
    @Override
    protected boolean notifyModified() {
        // If the superclass vetoes the change, this returns false at once and no save cookie is
        // offered.
        if (!super.notifyModified()) {
            return false;
        }
        CobolEnv e = (CobolEnv) env;
        // The env itself implements SaveCookie, so the env is what gets registered for saving.
        e.getCobolDataObject().addSaveCookie(e);
        return true;
    }

    /**
     * notify if unmodified
     */
    @Override
    protected void notifyUnmodified() {
        super.notifyUnmodified();
        // The superclass runs first, then the env is withdrawn from the data object as a save
        // cookie.
        CobolEnv e = (CobolEnv) env;
        e.getCobolDataObject().removeSaveCookie(e);
    }

    // ---------------------------------------------------------
    // Helper classes
    // ---------------------------------------------------------
    private static class CobolEnv extends DataEditorSupport.Env implements SaveCookie {

        private static final long serialVersionUID = 1012847739803620478L;

        // ---------------------------------------------------------
        // Constructors
        // ---------------------------------------------------------
        /**
         * Constructor
         *
         * @param obj CobolDataObject
         */
        public CobolEnv(CobolDataObject obj) {
            super(obj);
        }

        // ---------------------------------------------------------
        // Public methods
        // ---------------------------------------------------------
        /**
         * get CobolDataObject
         *
         * @return CobolDataObject
         */
        CobolDataObject getCobolDataObject() {
            return (CobolDataObject) getDataObject();
        }

        /**
         * get file
         *
         * @return FileObject
         */
        @Override
        protected FileObject getFile() {
            // The edited file is the data object's primary file.
            return getDataObject().getPrimaryFile();
        }

        /**
         * get lock
         *
         * @return FileLock
         * @exception IOException
         */
        @Override
        protected FileLock takeLock() throws IOException {
            // The lock comes from the primary entry, matching the file that getFile returns.
            return ((CobolDataObject) getDataObject()).getPrimaryEntry().takeLock();
        }

        /**
         * save
         *
         * @exception IOException
         */
        public void save() throws IOException {
            ((CobolEditorSupport) findCloneableOpenSupport()).saveDocument();
            // The modified flag is cleared only after saveDocument returns; if it throws
            // IOException, the object stays modified.
            getDataObject().setModified(false);
        }

        /**
         * find cloneable open support
         *
         * @return CloneableOpenSupport
         */
        public CloneableOpenSupport findCloneableOpenSupport() {
            // Relies on the data object's EditCookie being a CloneableOpenSupport; save casts the
            // result further to CobolEditorSupport.
            return (CloneableOpenSupport) getDataObject().getCookie(
                    EditCookie.class);
        }
    }
}
