/*
 * Base of the OpenVMS language compiler groups, which run their compilers' DCL commands.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.compiler.ExternalCompilerGroup;

public abstract class AlphaVMSCompilerGroup extends ExternalCompilerGroup {
}
