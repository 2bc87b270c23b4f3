/*
 * Presents the owner's build option flag as a read-write Boolean node property, with storage
 * delegated to CobolCompilerSupport. A write hands a Boolean or null to setBuildOption, then calls
 * flagProperty with a freshly computed flagged name. An IOException from the owner is rethrown
 * wrapped in InvocationTargetException.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BuildOptionPropertySupport extends PropertySupport.ReadWrite {
		private final CobolCompilerSupport owner;
  		public BuildOptionPropertySupport(CobolCompilerSupport owner) {
    		 super(
			 "buildOption",
         		    Boolean.class,
            	owner.getFlaggedNameBuildOption(owner.getString("PROP_BUILD_OPTION"),"buildOption"),
            	owner.getString("HINT_BUILD_OPTION")
        	);
			this.owner = owner;
		   setValue ("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings"); 
		   owner.setDefaultFunction(this, "buildOption", "org.openide.filesystems.FileObject");

		}

		
      public Object getValue() {
         return (owner.getBuildOption() );

      }
   
      public void setValue(Object val) throws InvocationTargetException {
         // Null passes this check, so the option can be cleared. Any other non-Boolean type is
         // rejected before the owner is touched.
         if (!(val instanceof Boolean) && null != val) {
            throw new IllegalArgumentException();
         }
      
         try {
            owner.setBuildOption((Boolean)val);
				owner.flagProperty(owner.getFlaggedNameBuildOption(owner.getString("PROP_BUILD_OPTION"),"buildOption"),"buildOption");

         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      public boolean supportsDefaultValue() {
   	return false;
      }
      /**
       * Two writes in sequence: null first, then the owner's value as read after clearing, so
       * flagProperty runs twice.
       */
      public void restoreDefaultValue()
      throws InvocationTargetException {
         setValue(null);
         setValue(owner.getBuildOption());
      }
   }
