/*
 * Editor support for COBOL data objects that also offers a CloseCookie, opened with the
 * "text/x-openvms-cobol" MIME type. Changes in the document's modified state add or remove the
 * nested CobolEnv as a SaveCookie on the CobolDataObject. CobolEnv ties the document to the
 * primary file and to the primary entry's lock. To save, it finds this support again through the
 * data object's EditCookie, saves the document and then marks the data object unmodified.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.io.IOException;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableOpenSupport;

/**
 * Support for file editing in text editor.
 */
    
class CobolDataEditorSupport extends DataEditorSupport implements OpenCookie,
                                                            EditCookie,
                                                            EditorCookie,
                                                            PrintCookie,
                                                            CloseCookie
{
    
    CobolDataEditorSupport(CobolDataObject obj)
    {
        // The env wraps the same data object; its save() finds this support again by cookie
        // lookup.
        super(obj, new CobolEnv(obj));
        setMIMEType("text/x-openvms-cobol");
    }
    protected boolean notifyModified()
    {
            // If the superclass rejects the change, nothing is registered and false is returned.
            if (!super.notifyModified()) return false;


            // Safe cast because the constructor always passes a CobolEnv; the env itself becomes
            // the save cookie.
            CobolEnv e = (CobolEnv) this.env;
            e.getCobolDataObject().addSaveCookie(e);

        return true;
    }

    protected void notifyUnmodified()
    {
            // After the superclass clears its state, the save cookie is withdrawn so saving is no
            // longer offered.
            super.notifyUnmodified();

            CobolEnv e = (CobolEnv) this.env;
            e.getCobolDataObject().removeSaveCookie(e);
    }
    


    
      /** Environment which grants certain permissions
     * to the document.
     */
    private static class CobolEnv extends Env
                                 implements SaveCookie
    {
    
       /** Generated serial version ID. */
       private static final long serialVersionUID = 1012847739803620478L;
       

       /** Construct an environment object.
        *
        * @param obj data object to which this env belongs
        */
    public CobolEnv (CobolDataObject obj) {
      super(obj);
    }
    
    // Returns the object.
    CobolDataObject getCobolDataObject() {
      // Holds because the only constructor takes a CobolDataObject.
      return (CobolDataObject)getDataObject();
    }
    
    // Designates the FileObject that should be locked to
    // "lock" the document in filesystems that supported locking.
    // Overrides superclass method.

    protected FileObject getFile () {
      // The document is tied to the data object's primary file.
      return getDataObject().getPrimaryFile();
    }

    // Takes a lock on the primary entry.
    //
    // Overrides superclass method.

    protected FileLock takeLock() throws IOException {
      // Locks through the primary entry, the same file getFile returns.
      return ((CobolDataObject)getDataObject()).getPrimaryEntry().takeLock();
    }
    
    /**
     * Save the document.
     * Implements <code>SaveCookie</code> interface method.
     */
    public void save() throws IOException {
      ((CobolDataEditorSupport)findCloneableOpenSupport()).saveDocument();
      // Reached only if saveDocument did not throw, so the modified flag stays set on failure.
      getDataObject().setModified(false);
    }
    
    
    /* Finds the CloneableOpenSupport (EditCookie) for the associated
     * data object.
     * Overrides superclass method.
     */
    public CloneableOpenSupport findCloneableOpenSupport() {
      // save() casts the found cookie to CobolDataEditorSupport, so it depends on the data
      // object's EditCookie being this support.
      return (CloneableOpenSupport)getDataObject().getCookie(EditCookie.class);
    }
    // End of CobolEnv class.
     }

}

// End of CobolDataEditorSupport class.
