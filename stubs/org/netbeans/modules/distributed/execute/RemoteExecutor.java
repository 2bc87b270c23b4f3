/*
 * Stand-in for the executor type of the old IDE's remote-development module, which can't be had.
 * Here it only marks executors as remote ones; the plug-in checks values against this type.
 */
package org.netbeans.modules.distributed.execute;

import org.openide.execution.Executor;

public abstract class RemoteExecutor extends Executor {
}
