/*
 * Base of the OpenVMS language loaders' bean infos; the language adds its own properties.
 */
package com.hp.openvms.netbeans.baseclasses.dataloaders;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AlphaVMSDataLoaderBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
        return new PropertyDescriptor[0];
    }
}
