/*
 * A list qualifier value of an OpenVMS compiler, such as the include directories, as typed.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.io.Serializable;

public class AlphaVMSListQualifier implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String list;

    public AlphaVMSListQualifier(String list) {
        this.list = list == null ? "" : list;
    }

    public String toString() {
        return list;
    }
}
