/*
 * Shows, read-only, the residence mode of the owner's file as one of a few fixed English labels.
 * getValue first checks the remote file system's server-only extension list and then falls back to
 * the file_residence_mode attribute.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import org.netbeans.modules.distributed.DistributedModule;
import org.netbeans.modules.distributed.remotefs.core.RemoteFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.nodes.PropertySupport;

	class FileResidenceProperty extends PropertySupport.ReadOnly {
		private final CobolCompilerSupport owner;
		public FileResidenceProperty(CobolCompilerSupport owner	) {
			super(	"File Residence",	
				String.class, 
				"File Residence", 
				"Determine if the file should reside in local disk, server or both");
			this.owner = owner;
		}
			
		public Object getValue() {
                      
                        FileObject fobj = owner.entry.getFile();
			Object obj = fobj.getAttribute ("file_residence_mode");
			try {
				RemoteFileSystem rf = (RemoteFileSystem)fobj.getFileSystem();
				// A registered extension wins over the attribute: the file returns "Server Only"
				// even if the attribute holds 1.
				if (rf.getServerOnlyFileExts().isRegistered(fobj.getExt()))
					return "Server Only";  // the server-only extension list has priority
				
			} catch (FileStateInvalidException e) {DistributedModule.err.notify(e); }
			if (obj != null) {
				int itr = ((Integer) obj ).intValue();
				String ret = "Make Client and Server";
				// Codes 0, 1 and 2 pick the three labels. Any other integer, such as 5, keeps the
				// initial "Make Client and Server".
				switch(itr) {
					case 0: ret = "Server Only" ; break;
					case 1: ret = "Client Only" ; break;
					case 2: ret = "Client and Server" ; break;
				}
				return ret;
			} else {
				return "Client and Server";
			}
		}

		public boolean supportsDefaultValue(){	
			return false;
		}
	}
