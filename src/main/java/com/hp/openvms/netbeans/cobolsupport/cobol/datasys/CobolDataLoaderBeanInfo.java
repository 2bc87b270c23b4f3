/*
 * Bean info for the COBOL data loader, exposing its "cobolExtensions" property with a localized
 * name and description from CobolDataLoader's bundle. That descriptor is placed ahead of those
 * inherited from the superclass bean info. The MultiFileLoader bean info is added as extra bean
 * info, and every icon request returns one cached image.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoaderBeanInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.openide.loaders.MultiFileLoader;

/** Bean info for loader for COBOL files.
 */    
public class CobolDataLoaderBeanInfo extends AlphaVMSDataLoaderBeanInfo {
    
    /** Number of additional properties provided by this bean info */
    /*
    Property added by CobolDataLoaderBeanInfo
        1) COBOL_EXTENSIONS
    */
    private int noOfProperties = 1;
    
    //Icon for the loader object
    private static Image icon;


    /** Additional bean properties. */
    public PropertyDescriptor[] getPropertyDescriptors () 
    {
        // Any introspection failure falls through to the null return below.
        try {
            PropertyDescriptor[] superProp = super.getPropertyDescriptors();
            // The array is sized for noOfProperties new descriptors plus all inherited ones; with
            // one added property, two inherited ones give length 3.
            PropertyDescriptor[] prop = new PropertyDescriptor [noOfProperties + superProp.length];
            
            // The descriptor looks up the getter and setter pair getCobolExtensions and
            // setCobolExtensions on CobolDataLoader.
            prop[0] = new PropertyDescriptor ("cobolExtensions", (CobolDataLoader.class));
            prop[0].setDisplayName (CobolDataLoader.getString("PROP_COBOL_EXT"));
            prop[0].setShortDescription (CobolDataLoader.getString("PROP_COBOL_EXT_DESC"));

            // Inherited descriptors are shifted by noOfProperties so they follow the added ones.
            for (int i = 0; i < superProp.length; i++) {
                prop[noOfProperties + i] = superProp[i];
            }
            
            return prop;
        }
        catch (IntrospectionException ie) {
            // The stack trace is printed only when the netbeans.debug.exceptions system property
            // is true.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) ie.printStackTrace();
        }

        // Returns null when introspection failed.
        return null;
    }


    /** Additional bean info items. */
    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            // Adds MultiFileLoader's bean info.
            return new BeanInfo[] { Introspector.getBeanInfo(MultiFileLoader.class)};
        }
        catch (IntrospectionException ie) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) ie.printStackTrace();
        }
        
        // Null means no additional bean info is supplied after a failure.
        return null;
    }


    /** Returns an icon.
     */
    public java.awt.Image getIcon(int type) {
        // The image is loaded once into a static field and returned for every requested icon type.
        if (icon == null) {
            icon = loadImage ("/com/hp/openvms/netbeans/cobolsupport/cobol/resources/CobolObject.gif");
        }
            
        return icon;
    }
}
