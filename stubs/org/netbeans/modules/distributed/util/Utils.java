/*
 * Stand-in for the helpers of the old IDE's remote-development module, which can't be had. Here
 * the address the remote host should reach this machine at (e.g. for an X display) comes from the
 * system property "openvms.client.address", by default "localhost".
 */
package org.netbeans.modules.distributed.util;

public final class Utils {

    private Utils() {
    }

    public static String getIntendedHostAddress() {
        return System.getProperty("openvms.client.address", "localhost");
    }
}
