/*
 * Exposes the owner's ANSI formatting flag as a read-write Boolean node property whose reads and
 * writes pass straight to CobolCompilerSupport. Each successful write is followed by a
 * flagProperty call on the owner, and I/O failures surface as InvocationTargetException.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class AnsiFormattingPropertySupport extends PropertySupport.ReadWrite {
		private final CobolCompilerSupport owner;
      public AnsiFormattingPropertySupport(CobolCompilerSupport owner) {
         // The display name is owner.getFlaggedNameAnsiFormatting applied to the localized label.
         // The same call is repeated after every write.
         super(
            "ansiFormatting",
            Boolean.class,
            owner.getFlaggedNameAnsiFormatting(owner.getString("PROP_ANSIFORMATTING"),"ansiFormatting"),
            owner.getString("HINT_ANSIFORMATTING")
         );
			this.owner = owner;
    		// The helpID attribute on the descriptor gives the property sheet a help context.
    		setValue ("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings"); 
			owner.setDefaultFunction(this, "ansiFormatting", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileMakefileSettings");

		}

      public Object getValue() {
         return (owner.getAnsiFormatting() );
      	
      }
   
      public void setValue(Object val) throws InvocationTargetException {
         if (!(val instanceof Boolean) && null != val) {
            throw new IllegalArgumentException();
         }
      
         try {
            owner.setAnsiFormatting((Boolean)val);
				owner.flagProperty(owner.getFlaggedNameAnsiFormatting(owner.getString("PROP_ANSIFORMATTING"),"ansiFormatting"),"ansiFormatting");

         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      public boolean supportsDefaultValue() {
   	return false;
      }
               public void restoreDefaultValue()
               throws InvocationTargetException {
                   // Clears the stored value first, then writes back whatever the owner's getter
                   // returns after that clear.
                   setValue(null);
                  setValue(owner.getAnsiFormatting());
               }
   }
