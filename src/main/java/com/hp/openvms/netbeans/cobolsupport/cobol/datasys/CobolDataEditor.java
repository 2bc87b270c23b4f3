/*
 * Text editor support for COBOL data objects, opened with the "text/x-openvms-cobol" MIME type.
 * Whenever the document's modified state changes, notifyModified and notifyUnmodified add or
 * remove a SaveCookie on the CobolDataObject. The nested CobolEnv is that SaveCookie. It ties the
 * editor to the data object's primary file and takes the file lock from the primary entry. It
 * saves by looking up the data object's EditCookie, casting it back to this editor, saving the
 * document and then clearing the data object's modified flag.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.io.IOException;

import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableOpenSupport;

/** Editor for Data Systems COBOL.
 *
 */
class CobolDataEditor extends DataEditorSupport implements OpenCookie,
                                                             EditCookie,
                                                             EditorCookie,
                                                             PrintCookie
{

    /** Create an editor support for the given entry.
     *
     * @param obj CobolDataObject for the file
     */
    CobolDataEditor(CobolDataObject obj)
    {
        // The environment wraps the same data object, and its save() later finds this editor again
        // through the object's EditCookie.
        super(obj, new CobolEnv(obj));
        setMIMEType("text/x-openvms-cobol");
    }






    // Overrides superclass method.

    /** Adds save cookie to the data object.
     */
    protected boolean notifyModified()
    {
        // When the superclass refuses the modification, no save cookie is added and the refusal is
        // passed on.
        if (!super.notifyModified()) return false;


        // env is the CobolEnv handed to the superclass constructor, so this cast holds; that env
        // object itself is the SaveCookie registered.
        CobolEnv e = (CobolEnv) this.env;
        e.getCobolDataObject().addSaveCookie(e);

        return true;
    }



    // Overrides superclass method.

    /** Removes save cookie from the data object.
     */
    protected void notifyUnmodified()
    {
        // The superclass is notified first; the env is then removed as save cookie so the data
        // object no longer offers saving.
        super.notifyUnmodified();

        CobolEnv e = (CobolEnv) this.env;
        e.getCobolDataObject().removeSaveCookie(e);
    }





    /** Environment which grants certain permissions
     * to the document.
     */
    private static class CobolEnv extends Env implements SaveCookie
    {

       /** Generated serial version ID. */
       private static final long serialVersionUID = 1012847739803620478L;


        /** Construct an environment object.
         *
         * @param obj data object to which this env belongs
         */
        public CobolEnv(CobolDataObject obj)
        {
            // Binds this environment to the data object whose primary file the document edits.
            super(obj);
        }


        CobolDataObject getCobolDataObject()
        {
            // Holds because the constructor accepts only a CobolDataObject.
            return (CobolDataObject)getDataObject();
        }

        // Designates the FileObject that should be locked to
        // "lock" the document in filesystems that supported locking.
        // Overrides superclass method.

        protected FileObject getFile()
        {
            // The primary file is the one watched and locked for the document.
            return getDataObject().getPrimaryFile();
        }



        // Takes a lock on the primary entry.
        //
        // Overrides superclass method.

        protected FileLock takeLock()
        throws IOException
        {
            // The lock comes from the primary entry, so it guards the same file that getFile
            // returns.
            return ((CobolDataObject)getDataObject()).getPrimaryEntry().takeLock();
        }





        /**
         * Save the document.
         * Implements <code>SaveCookie</code> interface method.
         */
        public void save() throws IOException
        {
            ((CobolDataEditor)findCloneableOpenSupport()).saveDocument();
            // Runs only after saveDocument returns without throwing, so a failed save leaves the
            // object marked modified.
            getDataObject().setModified(false);
        }

        
        /* Finds the CloneableOpenSupport (EditCookie) for the associated
         * data object.
         * Overrides superclass method.
         */
        public CloneableOpenSupport findCloneableOpenSupport()
        {
            // save() casts the result to CobolDataEditor, so it depends on the data object's
            // EditCookie being this editor support.
            return (CloneableOpenSupport)getDataObject().getCookie(EditCookie.class);
        }


    } // End of CobolEnv class.

} // End of CobolDataEditor class.
