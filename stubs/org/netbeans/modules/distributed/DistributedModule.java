/*
 * Stand-in for the module class of the old IDE's remote (OpenVMS) development module, which can't
 * be had. Here it only supplies the error manager the plug-in reports remote failures to.
 */
package org.netbeans.modules.distributed;

import org.openide.ErrorManager;

public final class DistributedModule {
    public static final ErrorManager err = ErrorManager.getDefault();

    private DistributedModule() {
    }
}
