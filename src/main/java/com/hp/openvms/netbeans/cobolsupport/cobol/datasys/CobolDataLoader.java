/*
 * A data loader that recognizes COBOL source files by extension and turns each one into a
 * CobolDataObject. The set of recognized extensions lives in the shared "cobolExtensions"
 * property. It is filled lazily from Constants.COBOL_EXTENSIONS, can be replaced through
 * setCobolExtensions, and is externalized after the superclass state together with a format
 * version number. findPrimaryFile accepts only non-folder files whose extension is registered, and
 * createMultiObject checks the extension again before building the data object. The loader also
 * supplies its display name and resource strings from its bundle, and defines the popup menu
 * actions for recognized files.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.baseclasses.actions.MyPropertiesAction;
import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader;
import com.hp.openvms.netbeans.utils.Constants;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.openide.actions.BuildAction;
import org.openide.actions.CompileAction;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.EditAction;
import org.openide.actions.FileSystemAction;
import org.openide.actions.OpenAction;
import org.openide.actions.PasteAction;
import org.openide.actions.RenameAction;
import org.openide.actions.SaveAsTemplateAction;
import org.openide.actions.ToolsAction;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Loader for CobolDataObject objects.
 */
public class CobolDataLoader extends AlphaVMSDataLoader
{
    /** Externalized data format version. */
    private static final int EXTERNALIZED_VERSION = 1;
    
    /** Name of the property describing registered cobol extensions. */
    public static final String PROP_COBOL_EXTENSIONS = "cobolExtensions";
    
    /** Name of the perfect recognition property. */
    public static final String PROP_PERFECT_RECOGNITION = "perfectRecognition";
    
    /**
     * Loaded on the first getString call and reused afterwards; the lazy load has no
     * synchronization.
     */
    private static ResourceBundle bundle;
    
    /** Construct a data loader.
     */
    public CobolDataLoader()
    {
        // The no-argument form names CobolDataObject as the class of objects this loader produces.
        super("com.hp.openvms.netbeans.cobolsupport.cobol.datasys.CobolDataObject");
    }
    

    /** Construct a data loader.
     * 
     *  @param recognizedObject Class of the content.
     */
    public CobolDataLoader ( String recognizedObject)
    {
        // Lets a caller name a different data object class by its class name.
        super(recognizedObject);
    }


            
    /** Construct loader for given data object.
     *
     * @param repObjClass class of the DataObject to be created
     */
    public CobolDataLoader(Class repObjClass)
    {
        // Same as the string form but takes the data object class directly.
        super(repObjClass);
    }



    /** The human presentable name of this
     *  data loader.
     */
    protected String defaultDisplayName()
    {
        return NbBundle.getMessage(CobolDataLoader.class, "LBL_loaderName");
    }

    /* Get Resource String for given key */
    public static String getString(String key){
      // Reads the same bundle as defaultDisplayName; a missing key makes bundle.getString throw
      // MissingResourceException.
      if( bundle == null){
        bundle = NbBundle.getBundle(CobolDataLoader.class);
      }
      return bundle.getString(key);
    }

    /**Initializes actions to the file's popup menu
     * Overrides superclass method. 
     */
    protected SystemAction[] defaultActions()
    {
        // The null entries split the popup menu into groups: open/edit, compile/build, clipboard,
        // delete/rename, template and tools/properties.
        return new SystemAction[]
        {
            SystemAction.get(OpenAction.class),
            SystemAction.get(EditAction.class),
            SystemAction.get(FileSystemAction.class),
            null,

            SystemAction.get(CompileAction.class),
            SystemAction.get(BuildAction.class),
            null,

            SystemAction.get(CutAction.class),
            SystemAction.get(CopyAction.class),
            SystemAction.get(PasteAction.class),
            null,
            SystemAction.get(DeleteAction.class),
            SystemAction.get(RenameAction.class),
            null,
            SystemAction.get(SaveAsTemplateAction.class),

            null,
            SystemAction.get(ToolsAction.class),
            SystemAction.get(MyPropertiesAction.class),
        };
    }





    /** Get the list of extension objects in this group. 
     */
    public ExtensionList getCobolExtensions()
    {
        // The stored property may be null if it was never set or if readExternal skipped it; in
        // that case a default list is built here.
        ExtensionList extensions = (ExtensionList)getProperty(PROP_COBOL_EXTENSIONS);
        if (extensions == null)
        {
            // Lazy init.
            extensions = new ExtensionList();
            for ( int i = 0; i < Constants.COBOL_EXTENSIONS.length; i ++ ) {
                 extensions.addExtension(Constants.COBOL_EXTENSIONS[i]);
            }
            // The false argument stores the default without firing a property change, because the
            // effective value has not changed.
            putProperty(PROP_COBOL_EXTENSIONS, extensions, false);
        }
        return extensions;
    }
    
    public void setCobolExtensions(ExtensionList ext)
    {
        // The true argument fires a property change, so listeners see the new extension list.
        putProperty(PROP_COBOL_EXTENSIONS, ext, true);
    }
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        // Superclass state comes first, then the version int, then the list. readExternal reads
        // them back in that same order.
        super.writeExternal(out);
        out.writeInt(EXTERNALIZED_VERSION);
        // Writes the raw property, which is null if getCobolExtensions has never run. After
        // reading, that null leads to defaults on the next access.
        out.writeObject(getProperty(PROP_COBOL_EXTENSIONS));
    }



    public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
    {
        super.readExternal(in);
        
        // The version and list are read only if the stream reports bytes left after the superclass
        // state; otherwise the property keeps its current value.
        if (in.available() > 0)
        {
            // Externalized data format version, not checked.
            in.readInt();
            // The object read is stored as is and is cast to ExtensionList later, in
            // getCobolExtensions.
            putProperty(PROP_COBOL_EXTENSIONS, in.readObject(), false);
        }
    }



    /**
     * Returns the child of fo's folder whose full name equals fo's base name plus "." plus ext,
     * ignoring case. For example, PROG.COB with ext "lis" matches prog.LIS. It returns null when
     * fo or its parent is null, or when nothing matches.
     */
    private FileObject findBrotherCaseInsensitive
    (FileObject fo, String ext)
    {
        if (fo == null) return null;
        FileObject parent = fo.getParent();
        if (parent == null) return null;
        
        FileObject[] fobjs = parent.getChildren();
        for (int i = 0; i < fobjs.length; i++)
        {
           // Children without an extension are skipped before the comparison.
           if (fobjs[i].getExt() == null) continue; 
           // The buffer is sized for the name, the dot and the extension, using 0 for a null ext.
           StringBuffer sb = new StringBuffer(fo.getName().length()+1+
                 (ext == null ? 0 : ext.length()));

           sb.append(fo.getName()).append(".").append(ext);

           // fo itself matches when ext equals its own extension, ignoring case.
           if (fobjs[i].getNameExt().equalsIgnoreCase(sb.toString()))
           {
                return fobjs[i];
           }
        }

        return null;
    }


    /**
     * Tries each extension in the enumeration's order and returns the first sibling found, which
     * consumes the enumeration up to that point; null if none match.
     */
    private FileObject findBrother(Enumeration itr, FileObject fo)
    {
        FileObject foBro;
        while (itr.hasMoreElements())
        {
            String ext = (String) itr.nextElement();
            if ((foBro = findBrotherCaseInsensitive(fo, ext)) != null)
                return foBro;
            
        }        
        
        return null;
    }




    /** This method is called from within findPrimaryFile method when
     * this loader is asked to find primary file for given file object fo.
     * The implementation of this method in MultiFileLoader returns primary file
     * recognized by the loader. It expects that all recognized formats have
     * the extension supplied by the loader. SubClasses of the MultiFileLoader
     * can override the behaviour and should return the primary file object
     * they can recognize for the fo of the format they can deal with. 
     * You have to override this method only when <code>canHandleRecognizedSecondary</code>
     * is set to true or when you do not want to use the default methods 
     * supplied by the MultiFileLoader.
     *
     * @param fo recognized file object
     *
     * @return primary file to the file object. Could be fo itself if fo is the primary
     *    file of the format fo is written in or another file recognizable by the loader.
     */
    protected FileObject findPrimaryFile(FileObject fo)
    {

        // Folders are never claimed by this loader.
        if (fo.isFolder()) return null;

        // The file is its own primary file, so each recognized COBOL file forms a data object with
        // no secondary files.
        if (getCobolExtensions().isRegistered(fo))
            return fo;

        // Null tells the loader pool that this loader declines the file, so other loaders may
        // handle it.
        return null;
    }


    /** Creates multi data object from given primary file.
     * Overrides superclass method. 
     * 
     * Implements the logic of creating a proper MultiDataObject. 
     *
     * @param primaryFile primary file for new data object
     *
     * @return data object which will be used as java counter part for the file,
     *    or null if the extension is not registered
     *
     * @exception DataObjectExistsException if the DataObject already exists
     * @exception IOException an I/O exception occured during creation of the object
     */
    protected MultiDataObject createMultiObject(FileObject primaryFile)
		throws DataObjectExistsException, IOException
    {
        // The extension is checked again as a string; an unregistered one returns null instead of
        // a data object.
        String  extension = primaryFile.getExt();
        if (getCobolExtensions().isRegistered(extension))
        {
            return new CobolDataObject(primaryFile, this);
        }

        return null;
    }

} // End of CobolDataLoader class.
