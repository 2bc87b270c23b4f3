/*
 * Base of the OpenVMS language data objects: one primary source file.
 */
package com.hp.openvms.netbeans.baseclasses.dataobjects;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public abstract class AlphaVMSDataObject extends MultiDataObject {
    protected AlphaVMSDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }
}
