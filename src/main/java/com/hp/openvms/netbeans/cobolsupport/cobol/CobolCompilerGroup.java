/*
 * Runs a batch of COBOL compilations as one group, either as DCL commands run locally through a
 * temporary batch file or through a remote runtime connection. add records the service type and
 * remote flag of each accepted compiler, so the last one added decides them for the whole group.
 * createProcess collects the data objects and file names of every compiler, reads the remote
 * runtime and X terminal settings from the file system, and builds a CobolFormat. CobolFormat
 * fills its substitution map for each file, expands that file's compile or build command, and
 * pairs each command line with a "set default" line for its build directory.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerGroup;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifier;
import com.hp.openvms.netbeans.cobolsupport.cobol.datasys.CobolCompilerSupport;
import com.hp.openvms.netbeans.utils.DCLExecutor;
import com.hp.openvms.netbeans.utils.FileUtility;
import com.hp.openvms.netbeans.utils.OrderedMap;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.netbeans.modules.distributed.DistributedModule;
import org.netbeans.modules.distributed.execute.RemoteProcessDescriptor;
import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.netbeans.modules.distributed.settings.DistributedSettings;
import org.netbeans.modules.distributed.util.Utils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.compiler.ExternalCompiler;
import org.openide.compiler.ExternalCompilerGroup;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.util.Utilities;

public class CobolCompilerGroup extends AlphaVMSCompilerGroup {

    /**
     * Overwritten by every add, so it holds the type of the last compiler added.
     */
    private  CobolCompilerType compilerSvcType=null;
    /**
     * Decides whether createProcess takes the remote path or the local path for the whole group.
     */
    private boolean  isRemote;

    public boolean getIsRemote(){
        return isRemote;
    }
    
    /**
     * The cast requires every added compiler to be a CobolCompiler. Because isUpToDate is always
     * false, every compiler reaches super.add.
     */
    public void add(org.openide.compiler.Compiler c) throws IllegalArgumentException{
	   if (((CobolCompiler)c).isUpToDate()) {
	      return;
	   }
	   super.add(c);
       this.compilerSvcType=((CobolCompiler)c).getCompilerSvcType();
       isRemote = ((CobolCompiler)c).isRemote();
    }
    
    protected Process createProcess(NbProcessDescriptor desc, String[] files) throws IOException {
        ExternalCompiler[] ec = getAllCompilers();
        // These arrays run parallel to the compilers; an entry stays null when DataObject.find
        // fails for that file.
        DataObject dobj[] = new DataObject[ec.length];
        String fnames[] = new String[ec.length];
	    RemoteRuntimeType rrt = null;
	    boolean useX = false;
        FileSystem fs = null;
        FileObject fo = null;
        // fs, fo, rrt and useX are overwritten on each pass, so the remote steps after the loop
        // use the values of the last file.
        for (int i = 0; i < ec.length; i++) {
          try {
            fo = ((CobolCompiler)ec[i]).getFileObject0();
	    	dobj[i] = DataObject.find(fo);
	        fs = fo.getFileSystem();
	 	    if (getIsRemote()) {
                AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem)fs;
                rrt = nfs.getRemoteRuntimeType();
                // A per-file useXtermCompile attribute takes priority over the network file
                // system's default.
                Boolean bobj = (Boolean)fo.getAttribute("useXtermCompile");
               	if (bobj != null) {
                  useX = bobj.booleanValue();
                } else {
                  useX = nfs.getUseXtermCompile();
                } 
            }
           
          // Skipped when find throws, so fnames[i] also stays null for that file.
          fnames[i] = ec[i].getFileName();
          } catch(DataObjectNotFoundException ex) {
           //ingore
          }
        }
        
        // The constructor composes the command lines at once, using the remote flag to choose how
        // paths are converted.
        CobolFormat fFormat = new CobolFormat(dobj, fnames, getIsRemote());
        if (getIsRemote()) {
             AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem)fs;
        	 String clientIP = Utils.getIntendedHostAddress ();
             int displayNumber = 0;
            // With an X terminal, the display number is appended to the client address; for
            // example, an xDisplayDeviceNumber of 2 gives the address followed by ":2".
            if (useX) {
                Integer iobj = (Integer)fo.getAttribute("xDisplayDeviceNumber");
                if (iobj != null) {
               	  displayNumber = iobj.intValue();
                } else {
                  displayNumber = nfs.getXDisplayDeviceNumber();
                }
               	clientIP = clientIP + ":" +  displayNumber;
             }
             // On Windows, when DECterm output is requested, the configured X server command is
             // started first; a failure to launch it is ignored.
             if(fFormat.getUseDECterm() && Utilities.isWindows()) {
                    String cmd = DistributedSettings.getDefault().getXServer();
                    if (cmd != null && cmd.length()>0) {
                        try {
                            Runtime.getRuntime().exec ( cmd);
                        } catch ( java.io.IOException ev) {
                           //ingore
                        }
                    }
             }

             try {
                       // Waits 5 seconds for a NetworkFileSystem and 1 second otherwise before
                       // contacting the remote runtime; sleep is static, so the current thread
                       // pauses.
                       Thread.currentThread().sleep((null != fs) && (fs instanceof NetworkFileSystem) ? 5000 : 1000);
                 } catch (InterruptedException x) {
                    /*ignore*/
                 }
             
              // Without a remote runtime type, the user sees a warning and an annotated
              // IOException with an empty message is thrown.
              if ( null == rrt) {
		           IOException ioe = new IOException("");
	               DialogDisplayer.getDefault().notify(
                     (new NotifyDescriptor.Message("No matching remote server is found.\nPlease go to Runtime Tab and create remote server",
                     NotifyDescriptor.WARNING_MESSAGE)));
  	               DistributedModule.err.annotate(ioe, 1, null, null, null, null);
  	               throw  ioe;
              }
             
              // A runtime type with no live runtime means the server is not connected; this is
              // handled the same way as the missing case.
              if (null == rrt.getRemoteRuntime()){
	              IOException ioe = new IOException("");
	              DialogDisplayer.getDefault().notify(
                     new NotifyDescriptor.Message("Remote server is diconnected.\nPlease go to Runtime Tab and make connection",
                     NotifyDescriptor.WARNING_MESSAGE));
  	              DistributedModule.err.annotate(ioe, 1, null, null, null, null);
  	              throw  ioe;
	          }
	          
             RemoteProcessDescriptor rpd = new RemoteProcessDescriptor("","");
             // Runs the composed command array on the remote runtime, passing the X terminal
             // choice, the display address and the runtime's security context.
             return rpd.exec(fFormat.getCmds(), rrt, null, null, useX, clientIP, rrt.getSecurityContext());
        }else {
            // Locally, the commands go to DCLExecutor through a temporary .bat file that is
            // removed when the JVM exits; the last argument is 0 when DECterm output is wanted and
            // 1 otherwise.
            File tmpDCLFile = File.createTempFile("compilerparams", ".bat");
            tmpDCLFile.deleteOnExit();
    	    return DCLExecutor.execute(tmpDCLFile.getAbsolutePath(), fFormat.getCmds(),  fFormat.getUseDECterm()? 0 : 1);
	    }
    }

    public void makeAbstract(){
    }

   /**
    * Holds a map from the tags below to values, which the inherited format method substitutes into
    * command templates, and produces the final command array.
    */
   public static class CobolFormat extends ExternalCompilerGroup.Format {
    public static final String TAG_OPTIMIZE = "optimize";
    public static final String TAG_OPTIONS = "options";
    public static final String TAG_CHECK = "check";
    public static final String TAG_ANSIFORMATTING = "ANSI Formatting";
    
    public static final String TAG_BUILD_DIRECTORY = "buildDirectory";
    public static final String TAG_LIST_DIRECTORY = "listDirectory";
    public static final String TAG_DIAGNOSTIC_DIRECTORY= "dignosticDirectory";
    public static final String TAG_ANALYSIS_DIRECTORY = "analysisDirectory";
    public static final String TAG_OBJECT_DIRECTORY = "objectDirectory";
    public static final String TAG_INCLUDE_DIRECTORY = "includeDirectory";
    
    public static final String TAG_OTHERS = "others";
    public static final String TAG_INCLUDE = "include";
    public static final String TAG_LIBRARY = "library";
    public static final String TAG_DEBUG   = "debug";
    public static final String TAG_OTHER_OPTIONS="otherOptions";
    
    public static final String TAG_FILE = "file";
    public static final String TAG_MAKEFILE = "command file";
    
    public static final String TAG_GLOBAL_QUALIFIER = "Global Qualifiers";
    public static final String TAG_LOCAL_QUALIFIER = "Local Qualifiers";
    public static final String TAG_FILENAME = "file name";
    public static final String TAG_EXT = "file extension";
    public static final String TAG_DEVICE = "device";
    public static final String TAG_DIRECTORY = "directory";
    
    /**
     * Holds the output of composeCmds: a "set default" line followed by its command line for each
     * entry that has a directory.
     */
    String[] CobolCmds;
    /**
     * Set for each file in composeCmds, so it reflects the last file processed.
     */
    private boolean useDECterm = false;
    private boolean isRemote;

    /**
     * This constructor composes nothing, so getCmds returns null.
     */
    public CobolFormat(boolean isRemote) {
      super(new String[]{});
      this.isRemote = isRemote;
    }

    /** Constructs a format for a collection of files.
     */
    public CobolFormat (DataObject[] files, String[] fnames, boolean isRemote) {
        super (new String[] {  });
        this.isRemote = isRemote;
        composeCmds (files, fnames);
    }

    /**
     * Fills the map for a single file and overwrites the previous file's entries, so any format
     * call for this file must come after it. For example, if vmsPath is DISK:[DIR]A.cob for
     * primary file A.cob, then TAG_FILENAME becomes DISK:[DIR]A, TAG_DEVICE becomes DISK and
     * TAG_DIRECTORY becomes DISK:[DIR].
     */
    private void fillMap (CobolCompilerSupport cobolSupport, String vmsPath, String unixPath, DataObject dobj) {
        Map map = getMap ();
        AlphaVMSCompilationQualifier cq = cobolSupport.getOptions ();

        // getAnsiFormatting must not return null, since equals is called on its result.
        map.put (TAG_ANSIFORMATTING, ((cobolSupport.getAnsiFormatting ().equals (Boolean.TRUE)) ? "/ANSI_FORMAT" : ""));
        map.put (TAG_OTHERS, ((cq.getOthers () != "") ? cq.getOthers () : ""));
        
        /* Makefile */
        String makefileString = null;
        // Without a command file the string stays empty; otherwise its absolute path is converted
        // to OpenVMS form by the same call in both branches.
        if (cobolSupport.getMakefileCompiler() == null) {
            makefileString = "";
        }else {
            makefileString = cobolSupport.getMakefileCompiler ().getAbsolutePath ();
        }
        if (null != makefileString) {
            if(makefileString.length()>0) {
                if (isRemote) {
                    makefileString = FileUtility.unixPathToOpenVMSPath(makefileString,false);
                }else {
                    makefileString = FileUtility.unixPathToOpenVMSPath(makefileString,false);
                }
            } 
         }
        /* EXT */
        String ext = dobj.getPrimaryFile().getExt();
        map.put (TAG_EXT, ext);

        /* File name */
        String fname = vmsPath;
        // Removes the extension and then the dot before it, when there is one.
        fname = fname.substring (0, fname.length () - ext.length ());
        if (fname.endsWith (".")) {
            fname = fname.substring (0, fname.length () - 1);
        }
        map.put (TAG_FILENAME, fname);

        /* Device: empty when the path names none */
        map.put (TAG_DEVICE, vmsPath.substring (0, Math.max (0, vmsPath.indexOf (":"))));

        /* Diretory */
        map.put (TAG_DIRECTORY, vmsPath.substring (0,
            (vmsPath.length () - dobj.getPrimaryFile ().getNameExt ().length ())));

        /* File name*/
        map.put (TAG_FILE, vmsPath);

        /* Command file name */
        map.put (TAG_MAKEFILE, makefileString);

        /* GLOBAL QUALIFIERS */
        map.put (TAG_GLOBAL_QUALIFIER, cobolSupport.getGlobalQualifier ());
        
        /* LOCAL QUALIFIERS */
        map.put (TAG_LOCAL_QUALIFIER, cobolSupport.getLocalQualifier ());
    }

    /**
     * Chooses the directory used in "set default". A non-blank build directory other than ".", or
     * a missing filePath, gives the converted build directory; remotely it is converted only when
     * it starts with "/". A remote file with a blank build directory and no REMOTE_FILEPATH
     * attribute gives its parent folder in OpenVMS form. A local file with a blank build directory
     * gives the part of filePath before the last '/'; for example, "/a/b/x.cob" gives "/a/b"
     * converted. Any other case returns the trimmed build directory as it is.
     */
    private String calculateObjectDir (String buildDir, DataObject dobj, String filePath) {
	String buildDirectory = buildDir.trim();
	FileObject fobj = dobj.getPrimaryFile();
	if((!buildDirectory.equals("") && !buildDirectory.equals(".")) || null == filePath || filePath.equals("")) {
	    if(isRemote) {
		if (buildDirectory.startsWith("/")) {
		    buildDirectory = FileUtility.unixPathToOpenVMSPath(buildDirectory,true);
		}
	    }else {
		buildDirectory = FileUtility.unixPathToOpenVMSPath(buildDirectory,true);
	    }
	} else if (isRemote) {
	    if (Utilities.isWindows ()) {
		String curDir = (String)fobj.getAttribute("REMOTE_FILEPATH");
		if (curDir == null || curDir.length() ==0) {
		    File pfile = FileUtil.toFile(fobj.getParent());
		    return FileUtility._winPathToOpenVMSPath(pfile.getAbsolutePath(), true, fobj.getParent());
		}
	    } else {
		String curDir = (String)fobj.getAttribute("REMOTE_FILEPATH");
		if (curDir == null || curDir.length() ==0) {
		    File pfile = FileUtil.toFile(fobj.getParent());
		    return FileUtility.unixPathToOpenVMSPath(pfile.getAbsolutePath(), true, fobj.getParent());
		}
	    }
	} else {
	    // A slash at index 0 or no slash at all falls through to return the build directory
	    // unchanged.
	    int slashIndex = filePath.lastIndexOf('/');
	    if(slashIndex>0) {
		return FileUtility.unixPathToOpenVMSPath(filePath.substring(0,slashIndex),true);
	    }
	}
	return buildDirectory;
    }
    
    /**
     * The inherited format substitutes the current map values into the argument template.
     */
    private String createArguments (String arguments) {
        return format (arguments);
    }

    /**
     * After formatting, a name containing '/' is taken as a Unix path and converted. A leading '@'
     * is kept in front, so "@/u/x.com" becomes "@" plus the converted "/u/x.com".
     */
    private String createProcessName (String procNameString) {
        String procName = format(procNameString);
        if (procName.indexOf('/') >= 0) {
            if (procName.charAt(0)=='@') {
                procName = procName.substring(1);
                procName = "@" +FileUtility.unixPathToOpenVMSPath(procName,false);
            }else {
                procName = FileUtility.unixPathToOpenVMSPath(procName,false);
            }
        }
        return procName;
    }

    /**
     * Build commands are only formatted; their paths are not converted.
     */
    private String createDCLProcessName (String procNameString) {
        String procName = format(procNameString);
        return procName;
    }

    /**
     * Builds CobolCmds from the files in order. Files without a data object or a
     * CobolCompilerSupport cookie, or whose expanded command line is blank, contribute nothing.
     */
    protected void composeCmds (DataObject[] files, String[] fnames) {
    
        OrderedMap oMap = new OrderedMap();
            
        for (int i = 0; i < files.length; i++) {
	      if (files[i] == null) continue;
	      boolean useMakefile = false;
	      FileObject fobj = files[i].getPrimaryFile();
	      File file = FileUtil.toFile(fobj);
            
	      String filePath = null;
	      // Remote paths come from the local file's absolute path, converted for Unix/VMS or
	      // Windows hosts; local paths use the compiler's own file name.
	      if(isRemote) {
                if (Utilities.getOperatingSystem() == Utilities.OS_VMS ||
                    Utilities.isUnix()) {
                    filePath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(),false,fobj);            
                } else {
                    filePath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(),false,fobj);
                }
	      } else {
	    	  filePath = fnames[i];
	      }

	      Node.Cookie cookie = files[i].getCookie(CobolCompilerSupport.class);
                if (cookie != null || (cookie = files[i].getCookie(CobolCompilerSupport.class)) != null  ) {
                    
                    CobolCompilerSupport cobolSupport = (CobolCompilerSupport) cookie;
                    NbProcessDescriptor desc = null;
                    
                    // In build mode, the build command is used with empty arguments and the output
                    // switch decides DECterm. Otherwise the external compiler descriptor is used
                    // and DECterm is off. The last file processed therefore sets useDECterm.
                    if(cobolSupport.getBuildOption().equals(Boolean.TRUE)) {
                        desc = new NbProcessDescriptor(cobolSupport.getBuildCommand(),"");
                        useMakefile = true;
                        useDECterm = cobolSupport.getOutputSwitch ();
                    } else {
                        useDECterm = false;
                        desc = cobolSupport.getExternalCompiler();
                    }
                    // This must run before the process name and arguments are formatted, since
                    // format reads this map.
                    fillMap (cobolSupport, filePath, fnames[i], files[i]);
		    
		    String  procName;
                    if(useMakefile){
                        procName = createDCLProcessName(desc.getProcessName());
                    } else{
                        procName = createProcessName(desc.getProcessName());
                    }
                    
                    //Important replacing order is significant
                    String arguments = createArguments(desc.getArguments());

                    // Trimming turns an all-blank template into an empty string, which skips the
                    // entry.
                    String cmdLine = procName + " " + arguments;
                    cmdLine = cmdLine.trim();

                    if (cmdLine.length() != 0) {
                         String buildDirectory = null;
                         // A missing build directory is passed as an empty string, so
                         // calculateObjectDir falls back to the file's location.
                         buildDirectory = calculateObjectDir (cobolSupport.getBuildDirectory () == null ? "" :cobolSupport.getBuildDirectory ().getAbsolutePath(),
                         files[i], fnames[i]);
		         // Keyed by the command line, with its directory as the value, in insertion order.
		         oMap.put(cmdLine, buildDirectory);
                    }
                }
        }

        Iterator itr = oMap.iterator ();
        
        // The array is sized for two slots per entry; an entry with a null directory uses only
        // one, leaving null slots at the end.
        CobolCmds = new String[oMap.size() * 2];
        // i advances once inside the body and once in the loop header for a paired entry, so two
        // entries with directories fill indexes 0–1 and then 2–3.
        for(int i=0; itr.hasNext(); i++){
            OrderedMap.Pair mapEntry = (OrderedMap.Pair) itr.next();
            String key = (String)mapEntry.getKey();
            if(mapEntry.getValue() != null) {
                CobolCmds[i++] =  "set default " + mapEntry.getValue();
                CobolCmds[i] = key;
            } else {
                CobolCmds[i] = (String)mapEntry.getKey();
            }
        }
    }

    
    /**
     * Read by createProcess to decide whether to start the X server and which mode to pass to
     * DCLExecutor.
     */
    public boolean getUseDECterm() {
        return useDECterm;
    }
    
    /**
     * Returns the internal array itself, not a copy.
     */
    public String[] getCmds() {
       return CobolCmds;
    }

    }

}
