/*
 * Keeps per-file COBOL compiler settings for one data-object entry. Each setting is stored as an
 * attribute on the entry's file. When that attribute is absent, the value comes from the
 * project-wide CobolCompilerType that getProjCompilerType locates. The create*Property factories
 * wrap these getters and setters as property-sheet entries, and most of them also register a
 * listener from createListener on the project type, so a project-level change is passed on to the
 * file's CobolDataNode when the file has no value of its own. The add*Properties methods choose
 * which entries go into a given sheet set, while the nested Compile, Build, Clean, RemoteCompile
 * and RemoteBuild subclasses differ only in the cookie class they pass to the constructor.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifier;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.cobolsupport.cobol.CobolCompilerType;
import com.hp.openvms.netbeans.cobolsupport.cobol.CobolCompilerTypeBeanInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;

public class CobolCompilerSupport extends CompilerSupport {

    /**
     * Each key is used twice: as the name of the file attribute that the getters and setters read
     * and write, and as the property name that createListener compares against incoming
     * project-type events. A key must therefore equal the name the project type fires for the same
     * setting, or project changes never reach the file's node.
     */
    static final public String PROP_DEFINE = "CobolDefine";

    static final public String PROP_BUILD_OPTION = "buildOption";

    static final public String PROP_ANSIFORMATTING = "ansiFormatting";
    static final public String PROP_OPTIMIZE = "optimize";

    static final public String PROP_CHECK = "check";
    static final public String PROP_OPTIONS = "options";

    static final public String PROP_BUILD_DIRECTORY = "buildDirectory";
    static final public String PROP_OBJECT_DIRECTORY = "objectDirectory";
    static final public String PROP_LIST_DIRECTORY = "listDirectory";
    static final public String PROP_OUTPUT_SWITCH = "outputSwitch";
    static final public String PROP_BUILD_COMMAND = "buildCommand";

    static final public String PROP_INCLUDE = "include";
    static final public String PROP_LIBRARY = "library";
    static final public String PROP_DEBUG = "debug";
    static final public String PROP_OTHER_OPTIONS =
	    "otherOptions";

    static final public String PROP_EXTERNAL_COMPILER = "externalCompiler";
    static final public String PROP_MAKEFILE_COMPILER = "makefileCompiler";

    static final public String PROP_COBOL_GLOBAL_QUALIFIER = "globalQualifier";

    public static final String PROP_COBOL_LOCAL_QUALIFIER = "localQualifier";

    /**
     * If the bundle cannot be found, the error escapes this static initializer and the class fails
     * to initialise.
     */
    protected static final ResourceBundle bundle = NbBundle.getBundle(CobolCompilerSupport.class);

    // Support ...........................................................................

    protected MultiDataObject.Entry entry;


    /**
     * The entry is kept because every getter, setter, listener and property below reads or writes
     * attributes on entry.getFile(). The cookie class is handed to CompilerSupport unchanged, and
     * it is the only thing the nested subclasses vary.
     */
    protected CobolCompilerSupport( MultiDataObject.Entry entry, Class cookie ) {
	super( entry, cookie );
	this.entry = entry;
    }

    /** Finds the project-wide COBOL compiler type. */
    protected CobolCompilerType getProjCompilerType() {
	// The project type is looked up on every call rather than cached, so each fallback in the
	// getters reads whatever instance CompilerType.find returns at that moment. The cast assumes
	// the found type is a CobolCompilerType.
	return (CobolCompilerType) CompilerType.find( CobolCompilerType.class );
    }

    /**
     * Delegating here makes the default compiler type whichever type is already attached to the
     * entry, or a fresh CobolCompilerType when none is.
     */
    protected CompilerType defaultCompilerType() {
	return getCompilerType();
    }

    protected CompilerType getCompilerType() {
	// CompilerSupport.getCompilerType(entry) yields the type recorded for this entry, or null when
	// none has been set; null selects the fallback below.
	CompilerType ct = CompilerSupport.getCompilerType(entry);
	if (ct == null) {
	    return setDefaultCobolCompilerType();
	} else {
	    return ct;
	}
    }


    /**
     * A new CobolCompilerType is built on every call and is not recorded on the entry here, so two
     * calls made while no type is stored return two distinct instances.
     */
    CompilerType setDefaultCobolCompilerType() {
        CompilerType compilerType;
        compilerType = new CobolCompilerType();
	return compilerType;
    }


    // Properties ........................................................................

    public void addProperties( Sheet.Set set ) {
	// Properties enter the set in the order of these put calls; the two qualifier entries come
	// after the external compiler and ANSI formatting entries.
	set.put( createExternalCompilerProperty() );
	set.put( createAnsiFormattingProperty() );
	set.put( createCobolLocalQualifierProperty() );
	set.put( createCobolGlobalQualifierProperty() );
    }

    public void addBuildOptionProperty(Sheet.Set set) {
	set.put ( createBuildOptionProperty() );
    }

    /**
     * Groups the makefile-build settings: build directory, makefile, build command, output switch
     * and the X display device number. Each entry is created afresh, so calling this again adds
     * new listeners for the listener-backed ones.
     */
    public void addMakefileProperty( Sheet.Set set ) {
	set.put( createBuildDirectoryProperty() );
	set.put( createMakefileCompilerProperty() );
	set.put( createBuildCommandProperty() );
	set.put( createOutputSwitchProperty() );
	set.put( createXDisplayDeviceNumber() );
    }

    /**
     * The remote path entry is always added; the file-residence entry is added only when the file
     * lives on an FTPFileSystem.
     */
    public void addRemoteProperties( Sheet.Set set ) {
	set.put( new RemoteFilePathPropertySupport(this) );
	// If the file system cannot be obtained, the residence entry is left out and the set still
	// holds the remote path entry. The exception is swallowed without any message.
	try {
	    if (entry.getFile().getFileSystem() instanceof FTPFileSystem) {
		set.put( new FileResidenceProperty(this) );
	    }
	} catch (FileStateInvalidException fsie) {
	}
    }


    /**
     * Builds a listener for the project compiler type. sprop is the event name it reacts to, and
     * prop is the file-attribute key it checks, clears and re-fires; every caller in this class
     * passes the same key for both. Only one branch can act for a given listener, because the
     * first test rejects every event whose name differs from sprop.
     */
    protected PropertyChangeListener createListener( final String sprop, final String prop ) {
	return new PropertyChangeListener() {
                    public void propertyChange( PropertyChangeEvent event ) {
                        // Every listener is registered on the same project type and so hears
                        // events for all of its properties; this filter restricts each listener to
                        // its own one.
                        if ( !event.getPropertyName().equals( sprop ) ) {
                            return ;
                        }
                        // For the output switch, the file's own Boolean attribute decides. If it
                        // is null, the file follows the project, so the project's new value is
                        // re-fired on the node. If it is set, the file's override stands and
                        // nothing happens.
                        if (event.getPropertyName().equals(PROP_OUTPUT_SWITCH)) {
                            Node node = entry.getDataObject().getNodeDelegate();
                            Boolean val =
                                    (Boolean)entry.getFile().getAttribute(prop);
                            if (val == null) {
                                try {
                                    // Clearing the attribute keeps the file in its
                                    // follow-the-project state before the node hears of the new
                                    // value, which is fired with null as the old value. An
                                    // IOException here skips the re-fire and shows a message
                                    // instead.
                                    entry.getFile().setAttribute(prop, null);
                                    if (node instanceof CobolDataNode) {
                                        ((CobolDataNode)node).
                                                firePropertyChange2(prop, null,
                                                (Boolean)event.getNewValue());
                                    }
                                } catch (IOException ex) {
                                    // The bundle pattern MSG_CANT_WRITE_ATTR_FILE receives the
                                    // file's name with its extension as the argument, and the text
                                    // is then shown through DialogDisplayer.
                                    String msg = MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"),
                                            entry.getFile().getNameExt());
                                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                                    // Boolean.getBoolean reads a JVM system property, so the stack
                                    // trace is printed only when netbeans.debug.exceptions is set
                                    // to true.
                                    if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else if (event.getPropertyName().equals(PROP_EXTERNAL_COMPILER)) {
                            // Works like the output-switch branch, but checks the attribute under
                            // PROP_EXTERNAL_COMPILER and re-fires the new value as an
                            // NbProcessDescriptor.
                            NbProcessDescriptor val = (NbProcessDescriptor)entry.getFile().getAttribute(PROP_EXTERNAL_COMPILER);
                            if (val == null) {
                                try {
                                    Node node = entry.getDataObject().getNodeDelegate();
                                    entry.getFile().setAttribute(prop, null);
                                    if (node instanceof CobolDataNode) {
                                        ((CobolDataNode)node).
                                                firePropertyChange2(prop, null,
                                                (NbProcessDescriptor)event.getNewValue());
                                    }
                                } catch (IOException ex) {
                                    String msg = MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"),
                                            entry.getFile().getNameExt());
                                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                                    if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else if (event.getPropertyName().equals(PROP_INCLUDE)) {
                            // Applies the same follow-the-project rule to the include list: only a
                            // file with nothing stored under PROP_INCLUDE gets the project's new
                            // list re-fired.
                            AlphaVMSListQualifier val = (AlphaVMSListQualifier)entry.getFile().getAttribute(PROP_INCLUDE);
                            if (val == null) {
                                try {
                                    Node node = entry.getDataObject().getNodeDelegate();
                                    entry.getFile().setAttribute(prop, null);
                                    if (node instanceof CobolDataNode) {
                                        ((CobolDataNode)node).
                                                firePropertyChange2(prop, null,
                                                (AlphaVMSListQualifier)event.getNewValue());
                                    }
                                } catch (IOException ex) {
                                    String msg = MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"),
                                            entry.getFile().getNameExt());
                                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                                    if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else if (event.getPropertyName().equals(PROP_INCLUDE)) {
                            AlphaVMSCompilationQualifier val = (AlphaVMSCompilationQualifier)entry.getFile().getAttribute(PROP_INCLUDE);
                            if (val == null) {
                                try {
                                    Node node = entry.getDataObject().getNodeDelegate();
                                    entry.getFile().setAttribute(prop, null);
                                    if (node instanceof CobolDataNode) {
                                        ((CobolDataNode)node).
                                                firePropertyChange2(prop, null,
                                                (AlphaVMSCompilationQualifier)event.getNewValue());
                                    }
                                } catch (IOException ex) {
                                    String msg = MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"),
                                            entry.getFile().getNameExt());
                                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                                    if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }  else if (event.getPropertyName().equals(PROP_BUILD_OPTION)) {
                            // The build-option change is applied to the node whether or not the
                            // file has its own value. A TRUE value hides property set 1 and shows
                            // set 2; FALSE shows set 1 and hides set 2. This relies on the node
                            // exposing at least three property sets in that order.
                            Node node = entry.getDataObject().getNodeDelegate();
                            Node.PropertySet[] ps = node.getPropertySets();
                            Boolean buildProperty = (Boolean)event.getNewValue();
                            if (buildProperty.equals(Boolean.TRUE)) {
                                ps[1].setHidden(true);
                                ps[2].setHidden(false);
                            } else {
                                ps[1].setHidden(false);
                                ps[2].setHidden(true);
                            }
                            if (node instanceof CobolDataNode) {
                                ((CobolDataNode)node).firePropertySetChange2(null,ps);
                            }
                        } else if (event.getPropertyName().
                                       equals(PROP_ANSIFORMATTING)) {
                            // For ANSI formatting nothing is cleared or stored; the node is only
                            // told that its property sets changed, so the sheet reads the values
                            // again.
                            Node node = entry.getDataObject().getNodeDelegate();
                            Node.PropertySet[] ps = node.getPropertySets();
                            if (node instanceof CobolDataNode) {
                                ((CobolDataNode)node).firePropertySetChange2(null,ps);
                            }
                        } else if ( event.getPropertyName().equals( PROP_OBJECT_DIRECTORY )
                                || event.getPropertyName().equals( PROP_BUILD_DIRECTORY )
                                || event.getPropertyName().equals( PROP_MAKEFILE_COMPILER )
                                || event.getPropertyName().equals( PROP_LIST_DIRECTORY )) {
                            // The directory keys and the makefile key share one rule. The
                            // attribute counts as unset when it is null or, for the makefile key
                            // only, an empty string. For example, a makefile attribute of "" is
                            // cleared and the project's new value re-fired, while an
                            // object-directory attribute of "" is kept as the file's own value.
                            Node node = entry.getDataObject().getNodeDelegate();
                            Object val = entry.getFile().getAttribute(prop);
                            if (val == null || (val.equals("") && event.getPropertyName().equals(PROP_MAKEFILE_COMPILER))) {
                                try {
                                    entry.getFile().setAttribute(prop, null);
                                    if (node instanceof CobolDataNode) {
                                        ((CobolDataNode)node).
                                                firePropertyChange2(prop, null,
                                                (File)event.getNewValue());
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                        String msg = MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"),
                                            entry.getFile().getNameExt());
                                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                                    if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else if ( event.getPropertyName().equals( sprop ) ) {
			    // Any remaining key, such as check, optimize, debug or either qualifier, is
			    // handled as a String attribute with the same null-means-follow-the-project rule.
			    // The cast assumes that a stored attribute, when present, is a String.
			    Node node = entry.getDataObject().getNodeDelegate();
			    String val = (String) entry.getFile().getAttribute(prop);
			    if ( val == null ) {
				try {
				    entry.getFile().setAttribute( prop, null );
				    if (node instanceof CobolDataNode) { 
					((CobolDataNode)node).
					    firePropertyChange2( prop, null, (String) event.getNewValue() );
				    }
				} catch ( IOException ex ) {
                                    String msg = MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"),
							entry.getFile().getNameExt()); 
				    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message( msg ) );
				    if (Boolean.getBoolean("netbeans.debug.exceptions")) {
					ex.printStackTrace();
				    }
				}
			    }  // if ( val == null ) 
			}
		    }
		};
    }


    /**
     * A stored Boolean attribute overrides the project; the project's build option applies only
     * when the attribute is absent.
     */
    public Boolean getBuildOption() {
        Boolean useMakefile = (Boolean) entry.getFile().getAttribute(PROP_BUILD_OPTION);
        if (useMakefile == null) {
            return getProjCompilerType().getBuildOption();
        } else {
            return useMakefile;
        }
    }

    /**
     * A null argument copies the project's current build option into the attribute, so
     * getBuildOption keeps returning that copy even after the project's option changes. A non-null
     * value is stored, and sets 1 and 2 are toggled, only when the node delegate is a
     * CobolDataNode; for any other node nothing is written.
     */
    final synchronized void setBuildOption(Boolean buildProperty) throws IOException {
        Node node = entry.getDataObject().getNodeDelegate();
        Node.PropertySet [] ps = node.getPropertySets();
        if (buildProperty == null) {
            entry.getFile().setAttribute(PROP_BUILD_OPTION, getProjCompilerType().getBuildOption());
        } else {
            if (node instanceof CobolDataNode) {
                if (buildProperty.equals(Boolean.TRUE)) {
                    ps[1].setHidden(true);
                    ps[2].setHidden(false);
                } else {
                    ps[1].setHidden(false);
                    ps[2].setHidden(true);
                }
                // The attribute is written before the property-set change is fired, so anything
                // that re-reads getBuildOption in response already sees the new value.
                entry.getFile().setAttribute(PROP_BUILD_OPTION, buildProperty);
                ((CobolDataNode)node).firePropertySetChange2(null,ps);
            }
        }

        }

    /**
     * Uses the same lookup order as getBuildOption: the file's Boolean attribute first, then the
     * project's ANSI formatting setting.
     */
    public Boolean getAnsiFormatting() {
        Boolean useansiformatting = (Boolean) entry.getFile().getAttribute(PROP_ANSIFORMATTING);
        if (useansiformatting == null) {
            return getProjCompilerType().getAnsiFormatting();
        } else {
            return useansiformatting;
        }
    }

    /**
     * As in setBuildOption, null freezes the project's current value into the attribute. A
     * non-null value is stored only when the node delegate is a CobolDataNode, and no visibility
     * change or event follows.
     */
    final synchronized void setAnsiFormatting(Boolean AnsiFormattingProperty) throws IOException {
        Node node = entry.getDataObject().getNodeDelegate();
        Node.PropertySet [] ps = node.getPropertySets();
        if (AnsiFormattingProperty == null) {
            entry.getFile().setAttribute(PROP_ANSIFORMATTING, getProjCompilerType().getAnsiFormatting());
        } else {
            if (node instanceof CobolDataNode) {
                entry.getFile().setAttribute(PROP_ANSIFORMATTING, AnsiFormattingProperty);
            }
        }
    }

    /**
     * This getter pattern is shared by check, optimize, output switch, build command, include,
     * library, debug, other options and the local qualifier: the file attribute when present,
     * otherwise the project type's value for the same setting.
     */
    public String getCheck() {
        String check =  (String) entry.getFile().getAttribute(PROP_CHECK);
        if ( check == null ) {
            return getProjCompilerType().getCheck();
        } else {
            return check;
        }
    }

    /**
     * Setters like this one write the attribute directly. Under FileObject.setAttribute, passing
     * null deletes the attribute, which returns the file to the project value. The synchronized
     * modifier only serialises calls on this support object.
     */
    final synchronized void setCheck(String check) throws IOException {
        entry.getFile().setAttribute(PROP_CHECK, check);
    }

    /**
     * A stored AlphaVMSCompilationQualifier wins; otherwise the project's options apply. Both
     * getList and createGlobalQualifier read the effective options through this method.
     */
    public AlphaVMSCompilationQualifier getOptions() {
        AlphaVMSCompilationQualifier options = (AlphaVMSCompilationQualifier) entry.getFile().getAttribute(PROP_OPTIONS);
        if ( options == null ) {
            return getProjCompilerType().getOptions();
        } else {
            return options;
        }
    }

    /**
     * The list path comes from the effective options, whether the file's or the project's, by
     * taking the absolute path of their list file.
     */
    public String getList() {
        File list = getOptions().getList();
        String tmpList = list == null ? null : list.getAbsolutePath();
        if (tmpList == null) {
            return getProjCompilerType().getList();
        } else {
            return tmpList;
        }
    }


    /**
     * Storing options also changes how both qualifier properties report their default state,
     * because their isDefaultValue checks only whether this attribute is present.
     */
    final synchronized void setOptions(AlphaVMSCompilationQualifier options) throws IOException {
        entry.getFile().setAttribute(PROP_OPTIONS, options);
    }

    public String getOptimize() {
        String optimize =  (String) entry.getFile().getAttribute(PROP_OPTIMIZE);
        if ( optimize == null ) {
            return getProjCompilerType().getOptimize();
        } else {
            return optimize;
        }
    }

    final synchronized void setOptimize(String optimize) throws IOException {
        entry.getFile().setAttribute(PROP_OPTIMIZE, optimize);
    }

    /**
     * There are three outcomes. No attribute, or a RemoteFSFile whose absolute path is "", gives
     * the project's build directory. An attribute of any other type is removed, and the project's
     * directory is returned. Otherwise the stored RemoteFSFile is returned. Note that a call to
     * this getter can write to the file.
     */
    public RemoteFSFile getBuildDirectory() {
        Object buildDir = entry.getFile().getAttribute(PROP_BUILD_DIRECTORY);
        if (buildDir == null || (buildDir instanceof RemoteFSFile &&
                                     ((RemoteFSFile)buildDir).getAbsolutePath().
                        equals(""))) {
            return getProjCompilerType().getBuildDirectory();
        } else if (buildDir != null && !(buildDir instanceof RemoteFSFile)) {
            // A failed removal is ignored and the project's directory is still returned, so the
            // wrong-typed attribute stays and the next call takes the same path.
            try {
                // A value of any other type is dropped.
                entry.getFile().setAttribute(PROP_BUILD_DIRECTORY, null);
            } catch (IOException ioe) {
            }
            return getProjCompilerType().getBuildDirectory();
        } else {
            return (RemoteFSFile)buildDir;
        }
    }

    final synchronized void setBuildDirectory(RemoteFSFile buildDirectory) throws IOException {
        entry.getFile().setAttribute(PROP_BUILD_DIRECTORY, buildDirectory);
    }

    /**
     * Reads only a Boolean override; a null attribute, including one deleted by
     * setOutputSwitch(null), falls back to the project's output switch.
     */
    public Boolean getOutputSwitch() {
        Boolean outputSwitch =
                (Boolean)entry.getFile().getAttribute(PROP_OUTPUT_SWITCH);
        if (outputSwitch == null) {
            return getProjCompilerType().getOutputSwitch();
        } else {
            return outputSwitch;
        }
    }

    final synchronized void setOutputSwitch(Boolean outputSwitch) throws IOException {
        entry.getFile().setAttribute(PROP_OUTPUT_SWITCH, outputSwitch);
    }

    /**
     * The build command is a plain String override with no special cases: an empty string is
     * returned as is, not replaced by the project's command.
     */
    public String getBuildCommand() {
        String buildCommand = (String)entry.getFile().getAttribute(PROP_BUILD_COMMAND);
        if (buildCommand == null) {
            return getProjCompilerType().getBuildCommand();
        } else {
            return buildCommand;
        }
    }

    final synchronized void setBuildCommand(String buildCommand) throws IOException {
        entry.getFile().setAttribute(PROP_BUILD_COMMAND, buildCommand);
    }

    /**
     * When the file has no object directory, a project value whose path is "" or "." is replaced
     * by the source file's own folder. For example, a project value of "." with the file system
     * rooted at /work and the file in folder src/app gives /work/src/app. If that path cannot be
     * computed, getCurrentFileDir gives "" and the result is new File("").
     */
    public File getObjectDirectory() {
        File objDir = (File) entry.getFile().getAttribute(PROP_OBJECT_DIRECTORY);
        if(objDir == null){
            File retStr = getProjCompilerType().getObjectDirectory();
            if (retStr.getPath().equals("") || retStr.getPath().equals(".")) {
                return new File(getCurrentFileDir());
            } else {
                return retStr;
            }
        } else {
            // A per-file File is returned unchanged, so a stored "." is not expanded the way a
            // project "." is.
            return objDir;
        }
    }
    /**
     * Unlike getObjectDirectory, a project list directory of "" or "." maps to null rather than to
     * the file's folder. A per-file String is returned unchanged, so a stored "" stays "".
     */
    public String getListDirectory() {
        String objDir = (String) entry.getFile().getAttribute(PROP_LIST_DIRECTORY);
        if(objDir == null){
            String retStr = getProjCompilerType().getListDirectory();
            if (retStr.equals("") || retStr.equals(".")) {
                return null;
            } else {
                return retStr;
            }
        } else {
            return objDir;
        }
    }


    /**
     * Joins the absolute path of the file system's root, as a local java.io.File, with the parent
     * folder's package path written with '/' separators. FileUtil.toFile returns null for a root
     * with no local file, so such file systems end in the exception handler and yield "".
     */
    private String getCurrentFileDir(){
	try{
            String rootDir = FileUtil.toFile(entry.getDataObject().getPrimaryFile().getFileSystem().getRoot()).getAbsolutePath();
            String fileDir = entry.getDataObject().getPrimaryFile().getParent().getPackageNameExt('/','.');
            return rootDir + '/' + fileDir;
	}catch(Exception e){
	    return "";
	}
    }

    final synchronized void setObjectDirectory(File objectDirectory) throws IOException {
        entry.getFile().setAttribute( PROP_OBJECT_DIRECTORY, objectDirectory );
    }
    final synchronized void setListDirectory(String listDirectory) throws IOException {
        entry.getFile().setAttribute( PROP_LIST_DIRECTORY, listDirectory );
    }
    /**
     * The include list follows the general override rule; the include property that edits it only
     * accepts AlphaVMSListQualifier values.
     */
    public AlphaVMSListQualifier getInclude() {
        AlphaVMSListQualifier include = (AlphaVMSListQualifier) entry.getFile().getAttribute(PROP_INCLUDE);
        if ( include == null ) {
            return getProjCompilerType().getInclude();
        } else {
            return include;
        }
    }


    public synchronized void setInclude(AlphaVMSListQualifier newInclude) throws IOException {
        entry.getFile().setAttribute( PROP_INCLUDE, newInclude );
    }

    /**
     * The library is a String override; a stored empty string counts as an override, not as unset.
     */
    public String getLibrary() {
        String library = (String) entry.getFile().getAttribute(PROP_LIBRARY);
        if ( library == null ) {
            return getProjCompilerType().getLibrary();
        } else {
            return library;
        }
    }


    public synchronized void setLibrary(String newLibrary) throws IOException {
        entry.getFile().setAttribute( PROP_LIBRARY, newLibrary );
    }

    /**
     * The debug setting follows the same override rule; as a String it is also covered by the
     * final, generic branch of the project listener.
     */
    public String getDebug() {
        String debug = (String) entry.getFile().getAttribute(PROP_DEBUG);
        if ( debug == null ) {
            return getProjCompilerType().getDebug();
        } else {
            return debug;
        }
    }

    public synchronized void setDebug(String newDebug) throws IOException {
        entry.getFile().setAttribute( PROP_DEBUG, newDebug );
    }

    /**
     * Other options are returned verbatim from the file or the project; no merging of the two
     * takes place.
     */
    public String getOtherOptions() {
        String otherOptions = (String) entry.getFile().getAttribute(PROP_OTHER_OPTIONS);
        if ( otherOptions == null ) {
            return getProjCompilerType().getOtherOptions();
        } else {
            return otherOptions;
        }
    }

    public synchronized void setOtherOptions(String newOtherOptions) throws IOException {
        entry.getFile().setAttribute( PROP_OTHER_OPTIONS, newOtherOptions );
    }

    /**
     * Unlike getBuildDirectory, an attribute of the wrong type is ignored but left in place; only
     * an NbProcessDescriptor overrides the project's external compiler.
     */
    public NbProcessDescriptor getExternalCompiler() {
        Object obj = entry.getFile().getAttribute( PROP_EXTERNAL_COMPILER );
        if (obj == null || !(obj instanceof NbProcessDescriptor)) {
            return getProjCompilerType().getExternalCompiler();
        } else {
            return (NbProcessDescriptor)obj;
        }
    }

    /**
     * This setter is not synchronized, unlike most setters here; it simply replaces or, with null,
     * deletes the stored descriptor.
     */
    final void setExternalCompiler(NbProcessDescriptor externalCompiler) throws IOException {
        entry.getFile().setAttribute( PROP_EXTERNAL_COMPILER, externalCompiler );
    }

    /**
     * Only a stored RemoteFSFile overrides the project's makefile. A String attribute is removed,
     * with errors ignored, before the fallback; an attribute of any other type is left as it is.
     * For example, a stored "" is cleared here, matching the listener, which also treats "" as
     * unset.
     */
    public RemoteFSFile getMakefileCompiler() {
        Object obj = entry.getFile().getAttribute( PROP_MAKEFILE_COMPILER );
        if (obj == null || !(obj instanceof RemoteFSFile)) {
            if (obj == null || !(obj instanceof String)) {
                return getProjCompilerType().getMakefileCompiler();
            } else {
                // A String value is dropped.
                try {
                    entry.getFile().setAttribute(PROP_MAKEFILE_COMPILER, null);
                } catch (IOException ioe) {
                }
                return getProjCompilerType().getMakefileCompiler();
            }
        } else {
            return (RemoteFSFile)obj;
        }
    }

    /**
     * Stores the makefile as a RemoteFSFile, the only type getMakefileCompiler returns as a
     * per-file value.
     */
    final void setMakefileCompiler(RemoteFSFile externalCompiler) throws IOException {
        entry.getFile().setAttribute( PROP_MAKEFILE_COMPILER, externalCompiler );
    }

    /**
     * The qualifier setters store the raw string. The options attribute, not these strings, still
     * decides whether the qualifier properties report a default state.
     */
    final void setLocalQualifier(String option) throws IOException {
        entry.getFile().setAttribute( PROP_COBOL_LOCAL_QUALIFIER, option );
    }

    final void setGlobalQualifier(String option) throws IOException {
        entry.getFile().setAttribute( PROP_COBOL_GLOBAL_QUALIFIER, option );
    }

    /**
     * Returns the file's own string, otherwise the project's local qualifier. Unlike
     * getGlobalQualifier, it never derives or stores a value.
     */
    public String getLocalQualifier( ) {
        String option =
                ( String ) entry.getFile().getAttribute( PROP_COBOL_LOCAL_QUALIFIER );
        if ( option == null ) {
            return getProjCompilerType().getLocalQualifier();
        } else {
            return option;
        }

    }

    /**
     * The template holds one placeholder, {others}, followed by a space; createGlobalQualifier
     * fills it through MapFormat using the map entry of the same name.
     */
    public String createOldCobolDescriptor(){
        return "{others} ";
    }
    /**
     * Fills the template from the effective options' others value. For example, if getOthers()
     * gives /NOWARN, the result is "/NOWARN ", with the trailing space coming from the template.
     */
    private String createGlobalQualifier(){
        MapFormat mapFormat = new MapFormat( new HashMap( 1 ) );
        Map map = mapFormat.getMap();
        map.put( "others", getOptions().getOthers() );

        String desc = createOldCobolDescriptor();
        return mapFormat.format( desc );
    }

    /**
     * A stored global qualifier string wins. With none stored and no options attribute, the
     * project's global qualifier is used. With options stored, a string is derived from them and
     * written as the attribute. Once written, that string is returned on later calls even if the
     * options change, until the attribute is removed.
     */
    public String getGlobalQualifier(  ) {
        String option =
                ( String ) entry.getFile().getAttribute( PROP_COBOL_GLOBAL_QUALIFIER );
        if ( option == null ) {
             boolean notModified = entry.getFile().getAttribute(PROP_OPTIONS) == null;
             if (notModified) {
                    return getProjCompilerType().getGlobalQualifier();
            } else {
                // If the write fails, the derived string is still returned but not kept, so the
                // next call derives it again.
                try {
                    option = createGlobalQualifier(  );
                    entry.getFile().setAttribute(
                        PROP_COBOL_GLOBAL_QUALIFIER, option );
                } catch ( IOException ex ) {
                    ex.printStackTrace(  );
                }
                return option;
            }
        } else {
            return option;
        }

    }


     // Property Editors ..........................................................

    private PropertySupport createBuildOptionProperty() {
        // Each call registers a new listener object with the project type, and none is removed in
        // this class.
        getProjCompilerType().addPropertyChangeListener( createListener( PROP_BUILD_OPTION, PROP_BUILD_OPTION) );
        return new PropertySupport.ReadWrite
                   ( CobolCompilerTypeBeanInfo.PROP_BUILD_OPTION_NAME, java.lang.Boolean.class, CobolCompilerTypeBeanInfo.PROP_BUILD_OPTION_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_BUILD_OPTION_HINT)
        {
        // The sheet shows the effective value, the file's override or the project's, not only what
        // the file stores.
        public Object getValue() {
            return getBuildOption();
        }
        // Write failures are shown to the user through DialogDisplayer rather than passed back to
        // the property sheet.
        public void setValue( Object value ) {
            try {
                setBuildOption((Boolean)value);
            } catch ( IOException ex ) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ex.getMessage()));
           }
        }

        // Editability is decided by the project type, so a setting the project does not allow to
        // be edited cannot be overridden per file either.
        public boolean canWrite() {
            return (getProjCompilerType().canEditBuildOption());
       }

        // The editor is obtained from the project type under the same key that the file attribute
        // uses.
        public java.beans.PropertyEditor getPropertyEditor() {
            return getProjCompilerType().getPropertyEditor(PROP_BUILD_OPTION);
        }

        public boolean supportsDefaultValue() {
            return getProjCompilerType().supportsDefaultValue(PROP_BUILD_OPTION);
        }

        // Because getBuildOption falls back to the project, this reports the default state only
        // when the project's own build option is null as well.
        public boolean isDefaultValue() {
            return getBuildOption() == null;
        }

        // Restoring does not touch the attribute directly. setDefaultFunction only records on this
        // descriptor how the value is fetched, here with an empty help ID.
        public void restoreDefaultValue() {
           setDefaultFunction(this, PROP_BUILD_OPTION, "");
        }
    };
     }
    private PropertySupport createAnsiFormattingProperty( ) {
	// Has the same shape as the build-option property, but setting a value does not toggle
	// property sets; only the project listener's branch refreshes the sheet.
	getProjCompilerType().addPropertyChangeListener( createListener( PROP_ANSIFORMATTING, PROP_ANSIFORMATTING) );

	return new PropertySupport.ReadWrite
		( CobolCompilerTypeBeanInfo.PROP_ANSIFORMATTING_NAME, java.lang.Boolean.class, CobolCompilerTypeBeanInfo.PROP_ANSIFORMATTING_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_ANSIFORMATTING_HINT)
	    {
		public Object getValue() {
		    return getAnsiFormatting();
		}
		public void setValue( Object value ) {
                    try {
                        setAnsiFormatting( (Boolean) value );
                    } catch ( IOException ex ) {
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ex.getMessage() ) );
		    }
		}

		public boolean canWrite() {
		    return ( getProjCompilerType().canEditAnsiFormatting(  ) );
		}

		public java.beans.PropertyEditor getPropertyEditor() {
		    return getProjCompilerType().getPropertyEditor(PROP_ANSIFORMATTING);
		}

                public boolean supportsDefaultValue( ) {
                    return getProjCompilerType().supportsDefaultValue(PROP_ANSIFORMATTING);
                }

                public boolean isDefaultValue( ) {
                    return getAnsiFormatting() == null;
                }

                public void restoreDefaultValue( ) {
                   setDefaultFunction( this, PROP_ANSIFORMATTING, "");
                }
            };
    }



    /**
     * The check property is a String override; like the other String properties below, its editor
     * and editability come from the project type.
     */
    private PropertySupport createCheckProperty(  ) {
        getProjCompilerType().addPropertyChangeListener(
            createListener( PROP_CHECK, PROP_CHECK ) );

        return new PropertySupport.ReadWrite( CobolCompilerTypeBeanInfo.PROP_CHECK_NAME, java.lang.String.class,
            CobolCompilerTypeBeanInfo.PROP_CHECK_DISPLAY_NAME,
            CobolCompilerTypeBeanInfo.PROP_CHECK_HINT ) {
                public Object getValue(  ) {
                    return getCheck(  );
                }

                public void setValue( Object value ) {
                    // A value that is not a String is ignored, leaving any stored check setting as
                    // it is; the same guard appears in the options, optimize, debug and
                    // other-options properties.
                    if ( value instanceof String ) {

                        try {
                            setCheck( ( String ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditCheck(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_CHECK );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_CHECK );
                }

                public boolean isDefaultValue(  ) {
                    return getCheck(  ) == null;
                }

                public void restoreDefaultValue(  ) {

                   setDefaultFunction( this, PROP_CHECK, "");
                }
        };
    }

    /**
     * The value is a whole AlphaVMSCompilationQualifier, and storing one also takes both qualifier
     * properties out of their default state.
     */
    private PropertySupport createOptionsProperty(  ) {
        getProjCompilerType().addPropertyChangeListener(
            createListener( PROP_OPTIONS, PROP_OPTIONS ) );

        return new PropertySupport.ReadWrite( CobolCompilerTypeBeanInfo.PROP_OPTIONS_NAME, AlphaVMSCompilationQualifier.class, CobolCompilerTypeBeanInfo.PROP_OPTIONS_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_OPTIONS_HINT ) {
                public Object getValue(  ) {
                    return getOptions(  );
                }

                public void setValue( Object value ) {
                    if ( value instanceof AlphaVMSCompilationQualifier ) {
                        try {
                            setOptions( ( AlphaVMSCompilationQualifier ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditOptions(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_OPTIONS );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_OPTIONS );
                }

                public boolean isDefaultValue(  ) {
                    return getOptions(  ) == null;
                }

                public void restoreDefaultValue(  ) {

                   setDefaultFunction( this, PROP_OPTIONS, "");
                }
        };
    }

    /**
     * The optimize property mirrors the check property, using the PROP_OPTIMIZE key for the
     * attribute, the listener and the project-type lookups.
     */
    private PropertySupport createOptimizeProperty(  ) {
        getProjCompilerType().addPropertyChangeListener(
            createListener( PROP_OPTIMIZE, PROP_OPTIMIZE ) );

        return new PropertySupport.ReadWrite( CobolCompilerTypeBeanInfo.PROP_OPTIMIZE_NAME, java.lang.String.class, CobolCompilerTypeBeanInfo.PROP_OPTIMIZE_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_OPTIMIZE_HINT ) {
                public Object getValue(  ) {
                    return getOptimize(  );
                }

                public void setValue( Object value ) {
                    if ( value instanceof String ) {
                        try {
                            setOptimize( ( String ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditOptimize(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_OPTIMIZE );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_OPTIMIZE );
                }

                public boolean isDefaultValue(  ) {
                    return getOptimize(  ) == null;
                }

                public void restoreDefaultValue(  ) {


                   setDefaultFunction( this, PROP_OPTIMIZE, "");
                }
        };
    }


    private PropertySupport createBuildDirectoryProperty() {
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_BUILD_DIRECTORY, PROP_BUILD_DIRECTORY ) );
        // The two true flags make this PropertySupport readable and writable, equivalent to the
        // ReadWrite subclass used elsewhere.
        return new PropertySupport( CobolCompilerTypeBeanInfo.PROP_BUILD_DIRECTORY_NAME, RemoteFSFile.class, CobolCompilerTypeBeanInfo.PROP_BUILD_DIRECTORY_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_BUILD_DIRECTORY_HINT, true, true ) {
                public Object getValue(  ) {
                    return getBuildDirectory(  );
                }

                public void setValue( Object value ) {
                    // Only a RemoteFSFile is stored, which matches getBuildDirectory, since that
                    // getter removes an override of any other type.
                    if ( value instanceof RemoteFSFile ) {
                        try {
                            setBuildDirectory( ( RemoteFSFile ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditBuildDirectory(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_BUILD_DIRECTORY );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_BUILD_DIRECTORY );
                }

                public boolean isDefaultValue(  ) {
                    return getBuildDirectory(  ) == null;
                }

                public void restoreDefaultValue(  ) {


                   setDefaultFunction( this, PROP_BUILD_DIRECTORY, "");
                }
        };
    }

    /**
     * Unlike the others, the X display device number has no getter, no project fallback and no
     * listener: the attribute "X.DisplayDeviceNumber" is read and written directly, so an unset
     * value shows as null. Only canWrite, the editor and default support consult the project type.
     */
    private PropertySupport createXDisplayDeviceNumber() {
        return new PropertySupport.ReadWrite("X.DisplayDeviceNumber",
                                             String.class,
                                             CobolCompilerTypeBeanInfo.PROP_XDISPLAY_DISPLAY_NAME,
                                             CobolCompilerTypeBeanInfo.PROP_XDISPLAY_HINT){
            public Object getValue() {
                return entry.getFile().getAttribute("X.DisplayDeviceNumber");
            }

            public void setValue(Object value) {
                if (value instanceof String) {
                    try {
                        entry.getFile().setAttribute("X.DisplayDeviceNumber", value);
                    } catch (IOException ex) {
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ex.getMessage()));
                    }
                }
            }

            public boolean canWrite() {
                return (getProjCompilerType().canEditXDisplay());
            }

            public java.beans.PropertyEditor getPropertyEditor() {
                return getProjCompilerType().getPropertyEditor("X.DisplayDeviceNumber");
            }

            public boolean supportsDefaultValue() {
                return getProjCompilerType().supportsDefaultValue("X.DisplayDeviceNumber");
            }

            public boolean isDefaultValue() {
                // Because getValue has no fallback, this reports the default state exactly when
                // the file has no attribute under that key.
                return getValue() == null;
            }

            public void restoreDefaultValue() {
                setDefaultFunction( this, "X.DisplayDeviceNumber" , "");
            }
        };
    }

    private PropertySupport createOutputSwitchProperty(){
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_OUTPUT_SWITCH, PROP_OUTPUT_SWITCH) );
        return new PropertySupport.ReadWrite
		( CobolCompilerTypeBeanInfo.PROP_OUTPUT_SWITCH_NAME, 
		  java.lang.Boolean.class, 
		  CobolCompilerTypeBeanInfo.PROP_OUTPUT_SWITCH_DISPLAY_NAME, 
		  CobolCompilerTypeBeanInfo.PROP_OUTPUT_SWITCH_HINT)
	{
	    public Object getValue() {
		return getOutputSwitch();
	    }

	    public void setValue( Object value ) {
		try {
		    // A null value is stored as null, which deletes the attribute and lets getOutputSwitch
		    // fall back to the project again.
		    setOutputSwitch( ( Boolean ) value );
		} catch ( IOException ex ) {
		    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ex.getMessage() ) );
		}
	    }

	    public boolean canWrite() {
		return (getProjCompilerType().canEditOutputSwitch());
	    }

	    public java.beans.PropertyEditor getPropertyEditor() {
		return getProjCompilerType().getPropertyEditor(PROP_OUTPUT_SWITCH);
	    }

	    public boolean supportsDefaultValue() {
		return getProjCompilerType().supportsDefaultValue(PROP_OUTPUT_SWITCH);
	    }

	    public boolean isDefaultValue() {
                return getOutputSwitch() == null;
	    }

	    public void restoreDefaultValue() {
		setDefaultFunction( this, PROP_OUTPUT_SWITCH, "");
	    }
	};
    }


    /**
     * The build command property stores any String, including "", as the file's own command.
     */
    private PropertySupport createBuildCommandProperty() {
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_BUILD_COMMAND, PROP_BUILD_COMMAND ) );
        return new PropertySupport( CobolCompilerTypeBeanInfo.PROP_BUILD_COMMAND_NAME, String.class, CobolCompilerTypeBeanInfo.PROP_BUILD_COMMAND_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_BUILD_COMMAND_HINT, true, true ) {
                public Object getValue(  ) {
                    return getBuildCommand(  );
                }

                public void setValue( Object value ) {
                    if ( value instanceof String ) {
                        try {
                            setBuildCommand( ( String ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditBuildCommand(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_BUILD_COMMAND );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_BUILD_COMMAND );
                }

                public boolean isDefaultValue(  ) {
                    return getBuildCommand(  ) == null;
                }

                public void restoreDefaultValue(  ) {


                   setDefaultFunction( this, PROP_BUILD_COMMAND, "");
                }
        };
    }
    /**
     * The sheet shows the result of getObjectDirectory, which may be the source file's folder
     * rather than anything stored on the file or the project.
     */
    private PropertySupport createObjectProperty() {
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_OBJECT_DIRECTORY, PROP_OBJECT_DIRECTORY ) );
        return new PropertySupport( CobolCompilerTypeBeanInfo.PROP_OBJECT_DIRECTORY_NAME, File.class, CobolCompilerTypeBeanInfo.PROP_OBJECT_DIRECTORY_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_OBJECT_DIRECTORY_HINT, true, true ) {
                public Object getValue(  ) {
                    return getObjectDirectory(  );
                }

                public void setValue( Object value ) {
                    if ( value instanceof File ) {
                        try {
                            setObjectDirectory( ( File ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditObjectDirectory(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_OBJECT_DIRECTORY );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_OBJECT_DIRECTORY );
                }

                public boolean isDefaultValue(  ) {
                    return getObjectDirectory(  ) == null;
                }

                public void restoreDefaultValue(  ) {


                   setDefaultFunction( this, PROP_OBJECT_DIRECTORY, "");
                }
        };
    }
    private PropertySupport createListProperty() {
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_LIST_DIRECTORY, PROP_LIST_DIRECTORY ) );
        return new PropertySupport( CobolCompilerTypeBeanInfo.PROP_LIST_DIRECTORY_NAME, String.class, CobolCompilerTypeBeanInfo.PROP_LIST_DIRECTORY_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_LIST_DIRECTORY_HINT, true, true ) {
                public Object getValue(  ) {
                    return getListDirectory(  );
                }

                public void setValue( Object value ) {
                    // A File value stores "" as the file's list directory, and getListDirectory
                    // then returns "" because only a project value of "" is turned into null. Any
                    // other value is cast to String and stored.
                    if ( value instanceof File ) {
                        try {
                            setListDirectory( "");
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }else{
                        try {
                            setListDirectory( ( String ) value  );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
			}
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditListDirectory(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_LIST_DIRECTORY );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_LIST_DIRECTORY );
                }

                public boolean isDefaultValue(  ) {
                    return getListDirectory(  ) == null;
                }

                public void restoreDefaultValue(  ) {


                   setDefaultFunction( this, PROP_LIST_DIRECTORY, "");
                }
        };
    }

    /**
     * The include property accepts only AlphaVMSListQualifier values; other values are ignored
     * without any message.
     */
    private PropertySupport createIncludeProperty() {
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_INCLUDE, PROP_INCLUDE ) );
        return new PropertySupport( CobolCompilerTypeBeanInfo.PROP_INCLUDE_NAME, AlphaVMSListQualifier.class,CobolCompilerTypeBeanInfo.PROP_INCLUDE_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_INCLUDE_HINT, true, true ) {
                public Object getValue(  ) {
                    return getInclude(  );
                }

                public void setValue( Object value ) {
                    if ( value instanceof AlphaVMSListQualifier ) {
                        try {
                            setInclude( ( AlphaVMSListQualifier ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditInclude(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_INCLUDE );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_INCLUDE );
                }

                public boolean isDefaultValue(  ) {
                    return getInclude(  ) == null;
                }

                public void restoreDefaultValue(  ) {

                   setDefaultFunction( this, PROP_INCLUDE, "");

                }
        };
    }

    /**
     * The debug property is a String override edited with the project type's editor for
     * PROP_DEBUG.
     */
    private PropertySupport createDebugProperty() {
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_DEBUG, PROP_DEBUG ) );
        return new PropertySupport.ReadWrite
                   ( CobolCompilerTypeBeanInfo.PROP_DEBUG_NAME, java.lang.String.class, CobolCompilerTypeBeanInfo.PROP_DEBUG_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_DEBUG_HINT)
        {
        public Object getValue() {
            return getDebug();
        }
        public void setValue( Object value ) {
            if ( value instanceof String ) {
               try {
                    setDebug( ( String ) value );
                } catch ( IOException ex ) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ex.getMessage()));
               }
            }
        }

        public boolean canWrite() {
            return (getProjCompilerType().canEditDebug());
       }

        public java.beans.PropertyEditor getPropertyEditor() {
            return getProjCompilerType().getPropertyEditor(PROP_DEBUG );
        }

        public boolean supportsDefaultValue() {
            return getProjCompilerType().supportsDefaultValue(PROP_DEBUG);
        }

        public boolean isDefaultValue() {
            return getDebug() == null;
        }

        public void restoreDefaultValue() {

           setDefaultFunction(this, PROP_DEBUG, "");
        }
    };
     }

    /**
     * Other options are stored as a single free-form String, for the file alone.
     */
    private PropertySupport createOtherOptionsProperty() {
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_OTHER_OPTIONS, PROP_OTHER_OPTIONS ) );
        return new PropertySupport( CobolCompilerTypeBeanInfo.PROP_OTHER_OPTIONS_NAME, String.class, CobolCompilerTypeBeanInfo.PROP_OTHER_OPTIONS_DISPLAY_NAME, CobolCompilerTypeBeanInfo.PROP_OTHER_OPTIONS_HINT, true, true ) {
                public Object getValue(  ) {
                    return getOtherOptions(  );
                }

                public void setValue( Object value ) {
                    if ( value instanceof String ) {
                        try {
                            setOtherOptions( ( String ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
                }

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditOtherOptions(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_OTHER_OPTIONS );
                }

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_OTHER_OPTIONS );
                }

                public boolean isDefaultValue(  ) {
                    return getOtherOptions(  ) == null;
                }

                public void restoreDefaultValue(  ) {


                   setDefaultFunction( this, PROP_OTHER_OPTIONS, "");
                }
        };
    }

    /**
     * The value type is NbProcessDescriptor, which getExternalCompiler also requires of a stored
     * attribute before it overrides the project.
     */
    private PropertySupport createExternalCompilerProperty(  ) {
        getProjCompilerType().addPropertyChangeListener(
            createListener( PROP_EXTERNAL_COMPILER, PROP_EXTERNAL_COMPILER ) );

        return new PropertySupport.ReadWrite
        ( CobolCompilerTypeBeanInfo.PROP_EXTERNAL_COMPILER_NAME, 
          NbProcessDescriptor.class, 
          CobolCompilerTypeBeanInfo.PROP_EXTERNAL_COMPILER_DISPLAY_NAME, 
          CobolCompilerTypeBeanInfo.PROP_EXTERNAL_COMPILER_HINT
        ) {
                public Object getValue(  ) {
                    return getExternalCompiler(  );
		}

                public void setValue( Object value ) {
                    if ( value instanceof NbProcessDescriptor ) {

                        try {
                            setExternalCompiler( ( NbProcessDescriptor ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
		}

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditExternalCompiler(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_EXTERNAL_COMPILER );
		}

                public boolean supportsDefaultValue(  ) {
                    return getProjCompilerType(  ).supportsDefaultValue( PROP_EXTERNAL_COMPILER );
                }

                public boolean isDefaultValue(  ) {
                    return getExternalCompiler(  ) == null;
		}

                public void restoreDefaultValue(  ) {


                   setDefaultFunction( this, PROP_EXTERNAL_COMPILER, "");
                }
        };
    }

    private PropertySupport createMakefileCompilerProperty(  ) {
        getProjCompilerType(  ).addPropertyChangeListener(
            createListener( PROP_MAKEFILE_COMPILER, PROP_MAKEFILE_COMPILER ) );

        // A named local class is used rather than an anonymous one. Its constructor fixes the
        // readable and writable flags to true and passes the remaining arguments to
        // PropertySupport.
        class MakefileProperty extends PropertySupport {

            MakefileProperty( String name, Class type, String displayName, String shortDescription ) {
                super( name, type, displayName, shortDescription, true, true );
            }

                public Object getValue(  ) {
                    return getMakefileCompiler(  );
		}

                public void setValue( Object value ) {
                    if ( value instanceof RemoteFSFile ) {

                        try {
                            setMakefileCompiler( ( RemoteFSFile ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
                        }
                    }
		}

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditMakefileCompiler(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  ).getPropertyEditor( PROP_MAKEFILE_COMPILER );
		}

                public boolean supportsDefaultValue(  ) {
		    return getProjCompilerType(  ).supportsDefaultValue( PROP_MAKEFILE_COMPILER );
                }

                public boolean isDefaultValue(  ) {
                    return getMakefileCompiler(  ) == null;
		}

                public void restoreDefaultValue(  ) {


                   // Unlike the other properties, the third argument here is not empty;
                   // setDefaultFunction stores it under "helpID", and nothing else in this class
                   // reads it.
                   setDefaultFunction( this, PROP_MAKEFILE_COMPILER,"# Replace me WITH YOUR CONSTANT.");
                }
        }

        return new MakefileProperty
        ( CobolCompilerTypeBeanInfo.PROP_MAKEFILE_COMPILER_NAME, 
          RemoteFSFile.class, 
          CobolCompilerTypeBeanInfo.PROP_MAKEFILE_COMPILER_DISPLAY_NAME, 
          CobolCompilerTypeBeanInfo.PROP_MAKEFILE_COMPILER_HINT
        );
    }


    /** Provides the local qualifier offered as a string constant for
     *  selection.
     *
     *  @return PropertySupport
     */
    private PropertySupport createCobolLocalQualifierProperty() {
	// The local qualifier is a String override whose default state is tied to the options
	// attribute rather than to its own.
	getProjCompilerType().addPropertyChangeListener(
	    createListener( PROP_COBOL_LOCAL_QUALIFIER, PROP_COBOL_LOCAL_QUALIFIER ) );

        return new PropertySupport.ReadWrite(
            CobolCompilerTypeBeanInfo.PROP_LOCAL_QUALIFIER_NAME,
            String.class,
            CobolCompilerTypeBeanInfo.PROP_LOCAL_QUALIFIER_DISPLAY_NAME,
            CobolCompilerTypeBeanInfo.PROP_LOCAL_QUALIFIER_HINT
            ) {
                public Object getValue() {
                    return getLocalQualifier();
                }

                public void setValue( Object value ) {
                    if ( value instanceof String ) {
                        try {
			    setLocalQualifier( ( String ) value);
			} catch ( IOException ex ) {
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ex.getMessage()));
                        }
                    }
                }

                public boolean canWrite() {
                    return (getProjCompilerType().canEditLocalQualifier());
                }

                public java.beans.PropertyEditor getPropertyEditor() {
                    return getProjCompilerType().getPropertyEditor(PROP_COBOL_LOCAL_QUALIFIER);
                }

                public boolean supportsDefaultValue() {
		    return getProjCompilerType().supportsDefaultValue(PROP_COBOL_LOCAL_QUALIFIER);
                }

                // For example, a file with its own local qualifier string but no options attribute
                // still reports the default state. Once options are stored, it reports a
                // non-default state even with no qualifier string.
                public boolean isDefaultValue() {

		    // Default while the file has no options of its own.
		    boolean mod = entry.getFile().getAttribute(PROP_OPTIONS) != null;
		    if (mod) return false;
		    else return true;
                }

                public void restoreDefaultValue() {
		    setDefaultFunction( this, PROP_COBOL_LOCAL_QUALIFIER, "");
		}
        };
    }

     private PropertySupport createCobolGlobalQualifierProperty(){

         getProjCompilerType(  ).addPropertyChangeListener(
             createListener( PROP_COBOL_GLOBAL_QUALIFIER, PROP_COBOL_GLOBAL_QUALIFIER ) );

        return
            new PropertySupport.ReadWrite
        (
        CobolCompilerTypeBeanInfo.PROP_GLOBAL_QUALIFIER_NAME,
        String.class,
        CobolCompilerTypeBeanInfo.PROP_GLOBAL_QUALIFIER_DISPLAY_NAME,
        CobolCompilerTypeBeanInfo.PROP_GLOBAL_QUALIFIER_HINT
    ) {
                public Object getValue(  ) {
                    return getGlobalQualifier(  );
                }

                public void setValue( Object value ) {
                    if ( value instanceof String ) {
                        try {
                            // The string is stored as is, and getGlobalQualifier then returns it
                            // in preference to anything derived from the options.
                            setGlobalQualifier( ( String ) value );
                        } catch ( IOException ex ) {
                            DialogDisplayer.getDefault(  ).notify( 
                                new NotifyDescriptor.Message( ex.getMessage(  ) ) );
			}
                    }
		}

                public boolean canWrite(  ) {
                    return ( getProjCompilerType(  ).canEditGlobalQualifier(  ) );
                }

                public java.beans.PropertyEditor getPropertyEditor(  ) {
                    return getProjCompilerType(  
		    
		    ).getPropertyEditor( PROP_COBOL_GLOBAL_QUALIFIER );
                }

                public boolean supportsDefaultValue(  ) {

                    return getProjCompilerType(  
			
		    ).supportsDefaultValue( PROP_COBOL_GLOBAL_QUALIFIER );
                }

                public boolean isDefaultValue(  ) {

		    // Default while the file has no options of its own.
                    boolean mod = entry.getFile(
		       
		       ).getAttribute( PROP_OPTIONS ) != null;
                    if ( mod ) {
                        return false;
                    } else {
                        return true;
                    }
                }

                public void restoreDefaultValue(  ) {
                   setDefaultFunction( this, PROP_COBOL_GLOBAL_QUALIFIER, "");
		}
        };
    }


    /**
     * All four helpers return dispName unchanged; the name argument is not used.
     */
    final String getFlaggedNameBuildOption(String dispName, String name) {
         return dispName;
    }

    final String getFlaggedNameAnsiFormatting(String dispName, String name) {

         return dispName;
    }

    final String getFlaggedNameMakefile (String dispName, String name) {
        return dispName;
    }

    final String getFlaggedName(String dispName, String name) {
        return dispName;
    }





    // Utility /////////////////////////////////////////////////////////////////

    protected String getString( String s ) {
	// ResourceBundle.getString throws MissingResourceException for an absent key, so a missing
	// message key turns a failed attribute write into an unchecked exception inside the listener.
	return bundle.getString( s );
    }

    protected void flagProperty( String dispProp, String prop ) {
	}

    /**
     * Records four named feature values on the descriptor: a reflective handle to
     * FileObject.getAttribute(String) under "method", the attribute key under "param", this
     * entry's file under "object" and the help ID under "helpID". It neither reads nor changes the
     * attribute itself.
     */
    protected void  setDefaultFunction( PropertySupport ps, String propName, String helpID ) {
	try {
	    ps.setValue
		( "method",
		  FileObject.class.getMethod("getAttribute", new Class[] {String.class}) );
	    ps.setValue("param", propName);
	} catch (NoSuchMethodException e) {
	    // If getMethod fails, "method" and "param" are not set, but "object" and "helpID" still
	    // are, because those two calls come after the try.
	    e.printStackTrace();
	}
	ps.setValue("object", entry.getFile());
	ps.setValue("helpID", helpID);
    }

    /**
     * Re-fires the given value under prop on the CobolDataNode with null as the old value; for any
     * other kind of node nothing happens.
     */
    final void changeResetProp(String prop, Object value) {
	Node node = entry.getDataObject().getNodeDelegate();
	if (node instanceof CobolDataNode) {
	    ((CobolDataNode)node).firePropertyChange2( prop, null, value );
	}
    }


    /**
     * Each subclass passes its cookie interface's class to the shared
     * constructor. Apart from that and the interface it implements, it adds nothing.
     */
    public static class Compile extends CobolCompilerSupport implements CompilerCookie.Compile {
	public Compile( MultiDataObject.Entry entry ) {
	    super( entry,
		   CompilerCookie.Compile.class );
	}
    }

    public static class Build extends CobolCompilerSupport implements CompilerCookie.Build {
	public Build( MultiDataObject.Entry entry ) {
	    super( entry,
		   CompilerCookie.Build.class );
	}
    }

    public static class Clean extends CobolCompilerSupport implements CompilerCookie.Clean {
	public Clean( MultiDataObject.Entry entry ) {
	    super( entry,
		   CompilerCookie.Clean.class );
	}
    }


    public static class RemoteCompile extends CobolCompilerSupport implements RemoteCompileCookie {
	public RemoteCompile( MultiDataObject.Entry entry ) {
	    super( entry,
		   RemoteCompileCookie.class );
	}
    }

    public static class RemoteBuild extends CobolCompilerSupport implements RemoteBuildCookie {
	public RemoteBuild( MultiDataObject.Entry entry ) {
	    super( entry,
		   RemoteBuildCookie.class );
	}
    }
}
