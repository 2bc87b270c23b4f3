/*
 * Stand-in for the global settings of the old IDE's remote-development module, which can't be
 * had. Here only the X server command remains: it comes from the system property
 * "openvms.xserver" and is empty by default, so no X server is started.
 */
package org.netbeans.modules.distributed.settings;

public class DistributedSettings {
    private static final DistributedSettings DEFAULT = new DistributedSettings();

    private final String xServer = System.getProperty("openvms.xserver", "");

    public static DistributedSettings getDefault() {
        return DEFAULT;
    }

    public String getXServer() {
        return xServer;
    }
}
