/*
 * Module install class that holds one shared ErrorManager instance, registered under the
 * cobolsupport package name.
 */
package com.hp.openvms.netbeans.cobolsupport;

import org.openide.ErrorManager;
import org.openide.modules.ModuleInstall;

public class AlphaVMSCompilerModule extends ModuleInstall {
    public static final ErrorManager err = ErrorManager.getDefault().getInstance( "com.hp.openvms.netbeans.cobolsupport" );
}
