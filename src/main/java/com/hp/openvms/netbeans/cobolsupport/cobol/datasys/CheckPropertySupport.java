/*
 * Wraps the owner's check option as a read-write String property edited through StringEditor2.
 * Values pass straight to and from CobolCompilerSupport. Each write is followed by flagProperty
 * with the name from getFlaggedName, and an IOException from the setter becomes
 * InvocationTargetException.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class CheckPropertySupport extends PropertySupport.ReadWrite {
		private final CobolCompilerSupport owner;
		public CheckPropertySupport(CobolCompilerSupport owner) {
   	super(
		"check",
         	String.class,
   		owner.getFlaggedName(owner.getString("PROP_CHECK"),"check"),
   		owner.getString("HINT_CHECK")
   	);
		this.owner = owner;
		owner.setDefaultFunction(this, "check", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileMakefileSettings");

	}

   public Object getValue() {
      return (owner.getCheck ());
   }
   
    public void setValue(Object val) throws InvocationTargetException {
      if (!(val instanceof String) && (null != val)) {
         throw new IllegalArgumentException();
      }
      
      try {
         owner.setCheck((String)val);
			owner.flagProperty(owner.getFlaggedName(owner.getString("PROP_CHECK"),"check"),"check");

      } catch (IOException exc) {
         throw new InvocationTargetException(exc);
      }
   }
   public boolean supportsDefaultValue() {
	return false;
   } 
   /**
    * Restoring passes null to the owner, then re-applies whatever getCheck returns after that
    * clear.
    */
   public void restoreDefaultValue()
   throws InvocationTargetException {
       setValue(null);
       setValue(owner.getCheck()); 
   }
   /**
    * A new editor instance is created on every call rather than shared.
    */
   public PropertyEditor getPropertyEditor() {
         return new com.hp.openvms.netbeans.beans.editors.StringEditor2 ();
  }
   
}
