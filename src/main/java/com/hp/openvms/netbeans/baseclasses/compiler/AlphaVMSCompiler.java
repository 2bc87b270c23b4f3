/*
 * Base of the OpenVMS language compilers: an external compiler of one file that compiles it, or
 * builds it when building is set.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

public abstract class AlphaVMSCompiler extends ExternalCompiler {
    private final boolean building;

    protected AlphaVMSCompiler(boolean build, FileObject file, NbProcessDescriptor descriptor, ErrorExpression err) {
        super(file, build ? BUILD : COMPILE, descriptor, err);
        this.building = build;
    }

    public boolean getBuilding() {
        return building;
    }
}
