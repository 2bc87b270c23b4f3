/*
 * Maps the owner's global qualifier string onto a read-write node property edited with
 * StringEditor2. The getter and setter delegate to CobolCompilerSupport. Non-String values are
 * rejected, and an IOException from the owner is wrapped in InvocationTargetException.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class CobolGlobalQualifierPropertySupport extends PropertySupport.ReadWrite {
		private final CobolCompilerSupport owner;
      public CobolGlobalQualifierPropertySupport(CobolCompilerSupport owner) {
   	 super(
       	     "globalQualifier",
         		String.class,
            owner.getFlaggedName(owner.getString("PROP_COBOL_GLOBAL_QUALIFIER"),"globalQualifier"),
            owner.getString("HINT_COBOL_GLOBAL_QUALIFIER") );
			this.owner = owner;
			owner.setDefaultFunction(this, "globalQualifier", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");

		}
		
      public Object getValue() {
         return (owner.getGlobalQualifier ());
      }
   
      public void setValue(Object val) throws InvocationTargetException {
         if (!(val instanceof String) && ( null != val)) {
            throw new IllegalArgumentException();
         }      
              // Unlike the check, debug and optimize setters, this store is not followed by a
              // flagProperty call on the owner.
              try {
            owner.setGlobalQualifier((String)val);
         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      /**
       * Returning false tells the Nodes API that this property offers no default value.
       */
      public boolean supportsDefaultValue() {
	return false;
      }
      /**
       * Clears the owner's value with null, then writes back whatever getGlobalQualifier returns
       * after the clear.
       */
      public void restoreDefaultValue()
      throws InvocationTargetException {
         setValue(null);
         setValue(owner.getGlobalQualifier());
      }
 	public PropertyEditor getPropertyEditor() {
         return new com.hp.openvms.netbeans.beans.editors.StringEditor2 ();
  	}
      
   }
