/*
 * Properties action of the OpenVMS language loaders: shows the property sheet of the selected
 * nodes.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.openide.actions.PropertiesAction;

public class MyPropertiesAction extends PropertiesAction {
}
