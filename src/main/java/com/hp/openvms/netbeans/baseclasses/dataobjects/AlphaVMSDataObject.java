/*
 * Base of the OpenVMS language data objects: one primary source file.
 */
package com.hp.openvms.netbeans.baseclasses.dataobjects;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.Lookup;

public abstract class AlphaVMSDataObject extends MultiDataObject {
    protected AlphaVMSDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }

    /** The cookies, so that the lookup holds the same editor, compiler and save cookies. */
    @Override
    public Lookup getLookup() {
        return getCookieSet().getLookup();
    }
}
