/*
 * Runs DCL commands: writes them, one a line, to a command file and starts that file with the
 * command interpreter of this machine (DCL on OpenVMS, cmd on Windows, sh elsewhere).
 */
package com.hp.openvms.netbeans.utils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import org.openide.util.Utilities;

public final class DCLExecutor {
    /** Mode that shows the output in a DECterm window; any other mode uses the output window. */
    public static final int DECTERM = 0;

    private DCLExecutor() {
    }

    /** Writes the non-null commands to file and starts it. */
    public static Process execute(String file, String[] commands, int mode) throws IOException {
        try (PrintWriter out = new PrintWriter(file)) {
            for (int i = 0; i < commands.length; i++) {
                if (commands[i] != null) {
                    out.println(commands[i]);
                }
            }
        }
        String[] cmd;
        if (Utilities.getOperatingSystem() == Utilities.OS_VMS) {
            cmd = mode == DECTERM
                ? new String[] { "create/terminal=decterm", "@" + file } // NOI18N
                : new String[] { "@" + file }; // NOI18N
        } else if (Utilities.isWindows()) {
            cmd = new String[] { "cmd", "/c", file }; // NOI18N
        } else {
            cmd = new String[] { "sh", file }; // NOI18N
        }
        return Runtime.getRuntime().exec(cmd, null, new File(file).getParentFile());
    }
}
