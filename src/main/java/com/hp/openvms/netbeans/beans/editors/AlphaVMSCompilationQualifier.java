/*
 * Compilation qualifiers of an OpenVMS compiler as the user typed them, e.g. "/LIST=X.LIS /NOWARN".
 * The /LIST qualifier, when it names a file, gives the listing file.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.io.File;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlphaVMSCompilationQualifier implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Pattern LIST = Pattern.compile("/LIS(?:T)?=([^/\\s]+)", Pattern.CASE_INSENSITIVE); // NOI18N

    private final String others;

    public AlphaVMSCompilationQualifier(String others) {
        this.others = others == null ? "" : others;
    }

    public String getOthers() {
        return others;
    }

    /** The listing file that /LIST= names, or null. */
    public File getList() {
        Matcher m = LIST.matcher(others);
        return m.find() ? new File(m.group(1)) : null;
    }

    public String toString() {
        return others;
    }
}
