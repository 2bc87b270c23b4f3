/*
 * Exposes the owner's local qualifier string as a read-write node property, edited with
 * StringEditor2 and stored by CobolCompilerSupport. Writes accept a String or null. An IOException
 * from setLocalQualifier is rethrown inside InvocationTargetException.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class CobolLocalQualifierPropertySupport extends PropertySupport.ReadWrite {
		private final CobolCompilerSupport owner;
      public CobolLocalQualifierPropertySupport(CobolCompilerSupport owner) {
   	super(
      	   	"localQualifier",
         	String.class,
   	         owner.getFlaggedName(owner.getString("PROP_COBOL_LOCAL_QUALIFIER"),"localQualifier"),
   	         owner.getString("HINT_COBOL_LOCAL_QUALIFIER")
   	);
		this.owner = owner;
		owner.setDefaultFunction(this, "localQualifier", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");

		}		
      public Object getValue() {
          return (owner.getLocalQualifier ());
      }
   
      public void setValue(Object val) throws InvocationTargetException {
         if (!(val instanceof String) && (null != val)) {
            throw new IllegalArgumentException();
         }
         // The owner's setter is the only effect of a write here; no flagProperty call follows it.
         try {
            owner.setLocalQualifier((String)val);
         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      public boolean supportsDefaultValue() {
   	return false;
      }
      /**
       * The first write passes null to the owner. The second writes back the value
       * getLocalQualifier yields after that, so the result depends entirely on the owner.
       */
      public void restoreDefaultValue()
      throws InvocationTargetException {
         setValue(null);
         setValue(owner.getLocalQualifier()); 
      }
      public PropertyEditor getPropertyEditor() {
         return new com.hp.openvms.netbeans.beans.editors.StringEditor2 ();
     }
   }
