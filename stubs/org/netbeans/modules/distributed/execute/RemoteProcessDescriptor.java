/*
 * Stand-in for the remote process launcher of the old IDE's remote-development module, which
 * can't be had. Instead of sending commands to an OpenVMS host, exec runs them on this machine,
 * one line after another in a single "sh -c" script (a "cmd /c" chain joined by "&" on Windows),
 * and returns that real process, so exit code and output are real.
 */
package org.netbeans.modules.distributed.execute;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.openide.util.Utilities;

public class RemoteProcessDescriptor {

    /** Name and arguments are not used: exec gets the complete command lines. */
    public RemoteProcessDescriptor(String processName, String arguments) {
    }

    /**
     * Runs the non-null lines of cmds locally through rrt's runtime, with the given environment
     * (null: inherited) and working directory (null: current one). The X terminal choice, display
     * address and security context only matter to a real remote host and are ignored here.
     */
    public Process exec(String[] cmds, RemoteRuntimeType rrt, String[] envp, File dir,
            boolean useX, String display, Object securityContext) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String cmd : cmds) {
            if (cmd != null) {
                lines.add(cmd);
            }
        }
        String[] shell = Utilities.isWindows()
                ? new String[] {"cmd", "/c", String.join(" & ", lines)}
                : new String[] {"sh", "-c", String.join("\n", lines)};
        return rrt.getRemoteRuntime().exec(shell, envp, dir);
    }
}
