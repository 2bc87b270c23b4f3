/*
 * Wraps the owner's optimize option as a read-write String property edited through StringEditor2.
 * Reads and writes delegate to CobolCompilerSupport. After each store, flagProperty is called with
 * the name from getFlaggedName, and an IOException becomes InvocationTargetException.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class OptimizePropertySupport extends PropertySupport.ReadWrite {
		private final CobolCompilerSupport owner;
      public OptimizePropertySupport(CobolCompilerSupport owner) {
   	 super(
      	    "optimize",
         	String.class,
         	owner.getFlaggedName(owner.getString("PROP_OPTIMIZE"),"optimize"),
         	owner.getString("HINT_OPTIMIZE")
      );
			this.owner = owner;
			owner.setDefaultFunction(this, "optimize", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileMakefileSettings");

	}

      public Object getValue() {
         return (owner.getOptimize ());
      }
   
      public void setValue(Object val) throws InvocationTargetException {
         // Null is accepted and passed on to setOptimize; other non-String values are rejected.
         if (!(val instanceof String) && (null != val)) {
            throw new IllegalArgumentException();
         }
         
         try {
            owner.setOptimize((String)val);
			owner.flagProperty(owner.getFlaggedName(owner.getString("PROP_OPTIMIZE"),"optimize"),"optimize");

         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      public boolean supportsDefaultValue() {
   	return false;
      }
      /**
       * The value restored is whatever getOptimize returns once null has been written, so
       * flagProperty runs for both writes.
       */
      public void restoreDefaultValue()
      throws InvocationTargetException {
         setValue(null);
         setValue(owner.getOptimize());
  
      }
      /**
       * Each call builds a fresh StringEditor2.
       */
      public PropertyEditor getPropertyEditor() {
                 return new com.hp.openvms.netbeans.beans.editors.StringEditor2 ();
  	}
      
   }
