/*
 * Lets the user pick a makefile, as a RemoteFSFile, for the owner's compiler settings through
 * FileEditor. The constructor loads the descriptor with attributes for the editor: flags, the
 * file's name, the project-level makefile when present, and the network file system when there is
 * one. Writes go to setMakefileCompiler followed by flagProperty. Restoring copies the
 * project-level value.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.propertyeditors.FileEditor;
import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.nodes.PropertySupport;

  class MakefileProperty extends PropertySupport.ReadWrite {
         private final CobolCompilerSupport owner;
         public MakefileProperty(CobolCompilerSupport owner) {
            super(
               "makefileCompiler",
               RemoteFSFile.class,
   		         owner.getFlaggedNameMakefile(owner.getString("PROP_MAKEFILE_COMPILER"),"makefileCompiler"),
               owner.getString("HINT_MAKEFILE_COMPILER")
            );
			this.owner = owner;
			// Calling super.setValue with a name stores a descriptor attribute for the editor. It
			// does not reach the one-argument setValue overridden below.
			super.setValue("directories", Boolean.TRUE);
			super.setValue("files", Boolean.TRUE);
			super.setValue("3gl", Boolean.TRUE);
			super.setValue ("fileName", owner.entry.getFile().getNameExt());
			// projvalue is stored only when the project-level makefile compiler is non-null;
			// otherwise the attribute is absent.
			if (owner.getProjCompilerType().getMakefileCompiler() != null)
				super.setValue("projvalue", owner.getProjCompilerType().getMakefileCompiler());
			// Any exception while reaching the file system is ignored and leaves remoteFS unset.
			// It is also unset when the file system is not an AbstractNetworkFileSystem.
			try {
                if (owner.entry.getFile().getFileSystem () instanceof AbstractNetworkFileSystem)
			super.setValue("remoteFS", owner.entry.getFile().getFileSystem ());
			} catch (Exception e1) {}
			owner.setDefaultFunction(this, "makefileCompiler", "com.hp.openvms.netbeans.cobolsupport.settings.CobolFileGeneralSettings");

		}
		
      public Object getValue() {
         return (owner.getMakefileCompiler() );
      }
   
      public void setValue(Object val) throws InvocationTargetException {
         if (!(val instanceof RemoteFSFile) && null != val) {
            throw new IllegalArgumentException();
         }
      
         try {
             owner.setMakefileCompiler((RemoteFSFile)val);
             owner.flagProperty(owner.getFlaggedNameMakefile(owner.getString("PROP_MAKEFILE_COMPILER"),"makefileCompiler"), "makefileCompiler");

         } catch (IOException exc) {
            throw new InvocationTargetException(exc);
         }
      }
      public boolean supportsDefaultValue() {
   	return false;
      }
      /**
       * Copies the project-level makefile compiler into this file's setting through setValue,
       * which also flags it. The resulting value is then reported to changeResetProp. Unlike the
       * other restores here, no null write comes first.
       */
      public void restoreDefaultValue()
      throws InvocationTargetException {
		setValue(owner.getProjCompilerType().getMakefileCompiler());
		owner.changeResetProp("makefileCompiler", getValue());
  
      }
           public PropertyEditor getPropertyEditor() {
                 return new FileEditor (); 
  	}
   }
