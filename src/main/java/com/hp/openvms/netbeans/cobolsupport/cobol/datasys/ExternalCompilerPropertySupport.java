/*
 * Exposes the owner's external compiler command as a read-write property whose value is an
 * NbProcessDescriptor, edited with NbProcessDescriptorEditor2. Writes accept a descriptor or null,
 * store it through setExternalCompiler, then call flagProperty with the flagged display name. An
 * IOException from the owner is wrapped in InvocationTargetException.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.NbProcessDescriptorEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.execution.NbProcessDescriptor;
import org.openide.nodes.PropertySupport;

class ExternalCompilerPropertySupport extends PropertySupport.ReadWrite {
	private final CobolCompilerSupport owner;	
	public ExternalCompilerPropertySupport(CobolCompilerSupport owner) {
        super(
       		"externalCompiler",
                NbProcessDescriptor.class,
                owner.getFlaggedName(owner.getString("PROP_EXTERNAL_COMPILER"),"externalCompiler"),
                owner.getString("HINT_EXTERNAL_COMPILER")   );
			this.owner = owner;
			owner.setDefaultFunction(this, "externalCompiler", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");
  }
      public Object getValue() {
         return (owner.getExternalCompiler() );
      }
   
      public void setValue(Object val) throws InvocationTargetException {
         // Only NbProcessDescriptor instances or null get past this check.
         if (!(val instanceof NbProcessDescriptor) && null != val) {
            throw new IllegalArgumentException();
         }
      
         try {
            owner.setExternalCompiler((NbProcessDescriptor)val);
		owner.flagProperty(owner.getFlaggedName(owner.getString("PROP_EXTERNAL_COMPILER"), "externalCompiler"),"externalCompiler");
            
         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      public boolean supportsDefaultValue() {
   	return false;
      }
      /**
       * Restoring is a single write of null. The owner receives null and flagProperty still runs,
       * with no read-back from the owner afterwards.
       */
      public void restoreDefaultValue()
      throws InvocationTargetException {
         setValue(null);
  
      }
      public PropertyEditor getPropertyEditor() {
         return new NbProcessDescriptorEditor2 (); 
      }
   }
