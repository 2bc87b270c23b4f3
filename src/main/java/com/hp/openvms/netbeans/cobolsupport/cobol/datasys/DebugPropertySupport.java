/*
 * Presents the owner's debug option as a read-write String property edited with StringEditor2.
 * Writes store the value through setDebug and then call flagProperty with the flagged display
 * name. Restoring additionally informs the owner through changeResetProp.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class DebugPropertySupport extends PropertySupport.ReadWrite {
		private final CobolCompilerSupport owner;
         public DebugPropertySupport(CobolCompilerSupport owner) {
    		 super(
	        	 "debug",
        	 	String.class,
   		         owner.getFlaggedName(owner.getString("PROP_DEBUG"),"debug"),
   		         owner.getString("HINT_DEBUG")
   		   );
			this.owner = owner;
			owner.setDefaultFunction(this, "debug", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");

		}		
      public Object getValue() {
         return (owner.getDebug ());
      }
   
      public void setValue(Object val) throws InvocationTargetException {
         // A null value is allowed through; only non-null values of another type raise
         // IllegalArgumentException.
         if (!(val instanceof String) && (null != val)) {
            throw new IllegalArgumentException();
         }
         
         try {
            owner.setDebug((String)val);
			owner.flagProperty(owner.getFlaggedName(owner.getString("PROP_DEBUG"),"debug"),"debug");

         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      public boolean supportsDefaultValue() {
   	return false;
      }
      public void restoreDefaultValue()
      throws InvocationTargetException {
         setValue(null);
	       setValue(owner.getDebug());
	// After both writes, getValue reads the value now in effect back from the owner, and that
	// value is passed to changeResetProp under the "debug" key.
	owner.changeResetProp("debug", getValue());
	
      }
      public PropertyEditor getPropertyEditor() {
         return new com.hp.openvms.netbeans.beans.editors.StringEditor2 ();
     }
  }
