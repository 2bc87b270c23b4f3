/*
 * Constants shared by the OpenVMS language modules.
 */
package com.hp.openvms.netbeans.utils;

public final class Constants {
    /** File extensions that the COBOL loader recognises by default. */
    public static final String[] COBOL_EXTENSIONS = { "cob", "COB", "cbl", "CBL" }; // NOI18N

    private Constants() {
    }
}
