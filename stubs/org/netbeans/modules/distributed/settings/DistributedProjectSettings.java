/*
 * Stand-in for the project settings of the old IDE's remote-development module, which can't be
 * had. Here it holds the project-wide defaults the plug-in falls back on: no remote compiler,
 * debugger or executor chosen, no X terminal, display number 0.
 */
package org.netbeans.modules.distributed.settings;

import org.openide.execution.Executor;

public class DistributedProjectSettings {
    private static final DistributedProjectSettings DEFAULT = new DistributedProjectSettings();

    private Executor remoteCompilerType;
    private Executor remoteDebuggerType;
    private Executor remoteExecutorType;
    private boolean useXtermCompile;
    private int xDisplayDeviceNumber;

    public static DistributedProjectSettings getDefault() {
        return DEFAULT;
    }

    public Executor getRemoteCompilerType() {
        return remoteCompilerType;
    }

    public Executor getRemoteDebuggerType() {
        return remoteDebuggerType;
    }

    public Executor getRemoteExecutorType() {
        return remoteExecutorType;
    }

    public boolean getUseXtermCompile() {
        return useXtermCompile;
    }

    public int getXDisplayDeviceNumber() {
        return xDisplayDeviceNumber;
    }
}
