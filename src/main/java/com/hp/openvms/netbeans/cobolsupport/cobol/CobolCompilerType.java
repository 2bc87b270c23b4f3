/*
 * Holds the settings of a COBOL compile configuration as bean properties. Each setter stores its
 * value and fires a property change under one of the PROP_ names. Most getters return a default in
 * place of null: an empty File, an empty string, Boolean.FALSE, or a default command template.
 * getExternalCompiler lazily builds the default "cobol" process descriptor, and createCompiler
 * hands that descriptor and the error expression to a CobolCompiler. prepareJob sends only
 * CobolDataObject files to the superclass and turns any other file into a BogusCompiler that
 * carries an annotated error.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.baseclasses.compiler.BogusCompiler;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifier;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.cobolsupport.cobol.datasys.CobolDataObject;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.ErrorManager;
import org.openide.compiler.CompilerJob;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;

public class CobolCompilerType extends AlphaVMSCompilerType
{
	/**
	 * Property names passed to firePropertyChange by the setters. Listeners match on these
	 * strings, so editing a value changes which events they receive.
	 */
	public static final String PROP_BUILD_DIRECTORY =		"buildDirectory"; // NOI18N
	public static final String PROP_MAKEFILE_COMPILER = 	"makefileCompiler"; // NOI18N
	public static final String PROP_OBJECT_DIRECTORY =		"objectDirectory"; // NOI18N	
	public static final String PROP_LIST_DIRECTORY =		"listDirectory"; // NOI18N	
	public static final String PROP_DIAGNOSTIC_DIRECTORY =  "dignosticDirectory"; // NOI18N
	public static final String PROP_ANALYSIS_DIRECTORY = 	"analysisDirectory"; // NOI18N
	public static final String PROP_INCLUDE =				"include"; // NOI18N	
	public static final String PROP_LIBRARY =				"library"; // NOI18N
	public static final String PROP_OPTIMIZE =				"optimize"; // NOI18N
	public static final String PROP_CHECK = 				"check"; // NOI18N
	public static final String PROP_OPTIONS =				"options"; // NOI18N
	public static final String PROP_DEBUG =					"debug"; // NOI18N
	public static final String PROP_OTHER_OPTIONS =			"otherOptions"; // NOI18N
	public static final String PROP_BUILD_OPTION =			"buildOption"; // NOI18N
	public static final String PROP_ANSIFORMATTING =		"ansiFormatting"; // NOI18N
	public static final String PROP_OUTPUT_SWITCH = 		"outputSwitch"; // NOI18N
	public static final String PROP_EXTERNAL_COMPILER =		"externalCompiler"; //NOI18N
	public static final String PROP_BUILD_COMMAND =			"buildCommand"; // NOI18N	
	public static final String PROP_COBOL_GLOBAL_QUALIFIER ="globalQualifier"; // NOI18N
	public static final String PROP_COBOL_LOCAL_QUALIFIER = "localQualifier"; // NOI18N
	
	private File objectDirectory;
	/**
	 * Initial values that appear as qualifier text: "/NOLIST" here and "/NOCHECK" for check, while
	 * library, optimize, debug and otherOptions start empty.
	 */
	private String listDirectory ="/NOLIST";
	private String makefileCompiler;
	/**
	 * The makefile-compiler and build-directory setters store into these RemoteFSFile fields, and
	 * the matching getters read them.
	 */
	private RemoteFSFile makefileCompilerRemote;
	private AlphaVMSListQualifier include;
	private AlphaVMSCompilationQualifier options;
	private String library ="";
	private String optimize = "";
	private String check = "/NOCHECK";
	private String debug = "";
	private String otherOptions = "";
	private File buildDirectory;
	private RemoteFSFile buildDirectoryRemote;
	private Boolean buildOption = Boolean.FALSE;
	private Boolean ansiFormatting = Boolean.FALSE;
	private Boolean outputSwitch = Boolean.FALSE; 
	private NbProcessDescriptor externalCompiler;
	private String buildCommand;
	/**
	 * Null until the first getExternalCompiler call, which sets it to TRUE after building the
	 * default descriptor, or until setExternalCompiler sets it.
	 */
	private Boolean updated;

	/**
	 * Filled lazily by their getters on first read, unless a setter was called first.
	 */
	private String globalQualifier;
	private String localQualifier;
	
	// cached resource bundle, loaded on first use
	private static ResourceBundle bundle;
	/**
	 * Resolves a key in this class's resource bundle. The bundle is loaded on the first call and
	 * reused after that. ResourceBundle.getString throws MissingResourceException for an unknown
	 * key.
	 */
	public static String getString(String key)
	{
		if (bundle == null)
			bundle=NbBundle.getBundle(CobolCompilerType.class);
		return bundle.getString(key);
	}



	/**
	 * Get the object directory.
	 *
	 * @return the object directory, or an empty file if none is set
	 */
	public File getObjectDirectory()
	{
		// Callers never receive null; when no directory is set they get an empty-path File.
		if (objectDirectory == null) {
			return new File("");
		}
		return objectDirectory;
	}

	/**
	 * Get the list directory setting.
	 *
	 * @return the list directory, or an empty string if none is set
	 */
	public String getListDirectory()
	{
		if (listDirectory == null) {
			return "";
		}
		return listDirectory;
	}


	/**
	 * Set the property.
	 * @param objectDir the new value
	 */
	public void setObjectDirectory(File objectDir) {

		File oldDir = this.objectDirectory;
		this.objectDirectory = objectDir;
		firePropertyChange(PROP_OBJECT_DIRECTORY, oldDir, this.objectDirectory);
	}

	/**
	 * Set the property.
	 * @param listDir the new value
	 */
	public void setListDirectory(String listDir) {

		String oldDir = this.listDirectory;
		this.listDirectory = listDir;
		firePropertyChange(PROP_LIST_DIRECTORY, oldDir, this.listDirectory);
	}		

	/**
	 * Get the include setting.
	 * @return the setting
	 */
	public AlphaVMSListQualifier getInclude() {
		// A fresh empty qualifier is built on each call while include is unset, so changes made to
		// the returned object are not kept; use setInclude to store one.
		if (include == null) {
			return new AlphaVMSListQualifier("");
		}
		return include;
	}

	/**
	 * Set the include setting.
	 * @param newInclude the new setting
	 */
	public synchronized void setInclude(AlphaVMSListQualifier newInclude) {
		AlphaVMSListQualifier oldInclude = this.include; 
		this.include = newInclude;
		firePropertyChange( PROP_INCLUDE, oldInclude, this.include );
	}
	
	/**
	 * Get the library settings
	 * @return library information string
	 */
	public String getLibrary () {
		if (library == null) {
			return "";
		}
		return library;
	}	

	/**
	 * Set the library settings
	 */
	public void setLibrary( String newLibrary ) {
		String oldLibrary = this.library;
		this.library = newLibrary;
		firePropertyChange( PROP_LIBRARY,oldLibrary, this.library );
	}
	
	/**
	 * Get the compiler options 
	 * 
	 * @return the compiler options structure
	 */
	public AlphaVMSCompilationQualifier getOptions() {
		if ( options == null) {
			return new AlphaVMSCompilationQualifier("");
		}
		return options;
	}
	
	
	/**
	 * Returns the absolute path of the list file held by options, or an empty string when options
	 * or its list file is unset.
	 */
	public String getList() {
		if ( options == null || options.getList() == null) {
			return "";
		}
		return options.getList().getAbsolutePath();
	}
	/**
	 * Set the options
	 * @param newOptions the compiler options structure
	 */
	public void setOptions(AlphaVMSCompilationQualifier newOptions ) {
		AlphaVMSCompilationQualifier oldOptions = this.options;
		this.options = newOptions;
		firePropertyChange( PROP_OPTIONS, oldOptions, this.options );
	} 			

	/** Getter for property check.
	 * @return Value of property check.
	 *
	 */
	public String getCheck()
	{
		// A check explicitly set to null reads back as "/nocheck" in lower case, whereas the
		// initial field value is "/NOCHECK".
		if (check == null) {
			return "/nocheck";
		}
		return check;
	}

	/** Setter for property check.
	 * @param newCheck New value of property check.
	 *
	 */
	public synchronized void setCheck(String newCheck) {
		String old = check;
		check = newCheck;
		firePropertyChange(PROP_CHECK, old, check);
	}

	/** Getter for property optimize.
	 * @return Value of property optimize.
	 *
	 */
	public String getOptimize() {
		if (optimize == null) {
			// Null reads back as "/optimize", while the initial value "" adds no optimize text at
			// all.
			return "/optimize";
		}
		return optimize;
	}
	
	/** Setter for property optimize.
	 * @param newOptimize New value of property optimize.
	 *
	 */	
	public synchronized void setOptimize(String newOptimize) {
		String old = optimize;
		optimize = newOptimize;
		firePropertyChange(PROP_OPTIMIZE , old, optimize);
	}
	
	/** Getter for property debug.
	 * @return Value of property debug.
	 *
	 */
	public String getDebug() {
		// Unlike most getters here, this returns null as is if setDebug(null) was called.
		return debug;
	}
	
	/** Setter for property debug.
	 * @param newDebug New value of property debug.
	 *
	 */
	public synchronized void setDebug(String newDebug) {
		String old = debug;
		debug = newDebug;
		firePropertyChange(PROP_DEBUG , old, debug);
	}
	
	/** Getter for property otherOptions.
	 * @return Value of property otherOptions.
	 *
	 */
	public String getOtherOptions()
	{
		return otherOptions;
	}

	/** Setter for property otherOptions.
	 * @param newOtherOptions New value of property otherOptions.
	 *
	 */
	public synchronized void setOtherOptions(String newOtherOptions)
	{
		String old = otherOptions;
		otherOptions = newOtherOptions;
		firePropertyChange(PROP_OTHER_OPTIONS, old, otherOptions);
	}





	/** Getter for property buildDirectory.
	 * @return Value of property buildDirectory.
	 *
	 */
	public RemoteFSFile getBuildDirectory()
	{
		return buildDirectoryRemote;
	}

	/** Setter for property buildDirectory.
	 * @param newBuildDirectory New value of property buildDirectory.
	 *
	 */
	public synchronized void setBuildDirectory(RemoteFSFile newBuildDirectory)
	{
		// An empty absolute path is treated as unset, so getBuildDirectory returns null rather
		// than a remote file with an empty path.
		if( newBuildDirectory != null && newBuildDirectory.getAbsolutePath().equals("") )
			newBuildDirectory = null; // an empty path means no build directory
		RemoteFSFile old = buildDirectoryRemote;
		buildDirectoryRemote = newBuildDirectory;
		firePropertyChange( PROP_BUILD_DIRECTORY, old, buildDirectoryRemote);
	}


	/**
	 * Getter for property ansiFormatting.
	 * @return Value of property ansiFormatting.
	 * 
	 **/
	public Boolean getAnsiFormatting() {
		if ( ansiFormatting == null ) {
			return Boolean.FALSE;
		}
		return ansiFormatting;
	}
	
	/**
	 * Setter for property ansiFormatting.
	 * @param newAnsi New value of property ansiFormatting.
	 *
	 */
	public synchronized void setAnsiFormatting( Boolean newAnsi ) {
		Boolean old = ansiFormatting;
		ansiFormatting = newAnsi;
		firePropertyChange(PROP_ANSIFORMATTING, old, ansiFormatting);
	}

	/**
	 * Getter for property buildOption.
	 * @return Value of property buildOption.
	 * 
	 **/
	public Boolean getBuildOption() {
		if ( buildOption == null ) {
			return Boolean.FALSE;
		}
		return buildOption;
	}
	
	/**
	 * Setter for property buildOption.
	 * @param newBuildOption New value of property buildOption.
	 *
	 */
	public void setBuildOption( Boolean newBuildOption ) {
		Boolean old = buildOption;
		buildOption = newBuildOption;
		firePropertyChange(PROP_BUILD_OPTION, old, buildOption);
	}

	/**
	 * Getter for property outputSwitch.
	 * @return Value of property outputSwitch.
	 * 
	 **/
	public Boolean getOutputSwitch() {
		if ( outputSwitch== null) {
			return Boolean.FALSE;
		}
		return outputSwitch;
	}
	
	/**
	 * Setter for property outputSwitch.
	 * @param newOutputSwitch New value of property outputSwitch.
	 *
	 */
	public void setOutputSwitch( Boolean newOutputSwitch) {
		Boolean oldOutputSwitch = outputSwitch;
		this.outputSwitch = newOutputSwitch;
		// The event carries the argument as the new value; the argument is the same object just
		// stored.
		firePropertyChange(PROP_OUTPUT_SWITCH, oldOutputSwitch, newOutputSwitch);
	}
	

	/**
	 * Getter for property externalCompiler.
	 * @return Value of property externalCompiler.
	 */
	public NbProcessDescriptor getExternalCompiler ()
	{
		// On the very first call, the default descriptor replaces whatever externalCompiler held,
		// unless setExternalCompiler gave it a value.
		if ( updated == null ) {
			externalCompiler = createCobolDescriptor();
			updated = Boolean.TRUE;
		}
		 
		if ( externalCompiler != null && externalCompiler instanceof NbProcessDescriptor )
			return externalCompiler;
		
		// Reached when externalCompiler was later set to null: a new default is built on every
		// call and not stored.
		return createCobolDescriptor();		
	}

	
	/**
	 * Setter for property externalCompiler.
	 * @param ext New value of property externalCompiler.
	 */
	public void setExternalCompiler (NbProcessDescriptor ext )
	{
		NbProcessDescriptor oldExt = externalCompiler;
		externalCompiler = ext;
		updated = Boolean.TRUE;
		firePropertyChange (PROP_EXTERNAL_COMPILER, oldExt, externalCompiler);
	}

	public String getBuildCommand() {
		// The default "@{command file} {file}" is rebuilt on each call while buildCommand is null
		// and is never stored.
		if( buildCommand == null )
			return createDefaultBuildCommand();
		else
			return buildCommand;
	}
	
	public String createDefaultBuildCommand() {
		return "@{command file} {file}"; // NOI18N
	}


	public void setBuildCommand( String newBuildCommand ) {
		String oldBuildCommand = buildCommand;
		this.buildCommand = newBuildCommand;
		firePropertyChange( PROP_BUILD_COMMAND, oldBuildCommand, buildCommand );		
	}


	//************************** Compiler configuration *************************
	public RemoteFSFile getMakefileCompiler() {
		return makefileCompilerRemote;
	}
	
	public void setMakefileCompiler( RemoteFSFile ext )
	{
		RemoteFSFile oldExt = makefileCompilerRemote;
		makefileCompilerRemote = ext;
		firePropertyChange ( PROP_MAKEFILE_COMPILER, oldExt, makefileCompilerRemote );
	}

	public String createOldCobolDescriptor() {
		// Template for the default global qualifier. {others} is replaced with the options'
		// "others" text, and the trailing space is kept.
		return "{others} "; // NOI18N

	}
	
	public NbProcessDescriptor createCobolDescriptor()
	{
		// Runs the program "cobol" with an argument template whose braced names are placeholders:
		// global qualifiers, ANSI formatting, the file, then local qualifiers, in that order. The
		// info text is empty.
		return new NbProcessDescriptor( 
				"cobol", 
				 "{Global Qualifiers} {ANSI Formatting} " +  // NOI18N
				 "{file} {Local Qualifiers}" , 
				"" // NOI18N
				);
	}
	
	public String getGlobalQualifier() {
		// The first read computes the value from the current options and caches it. Later changes
		// to options do not alter it until setGlobalQualifier is called.
		if (globalQualifier == null) {
			globalQualifier=createGlobalQualifier();
			return globalQualifier;
		} else {
			return globalQualifier;	
		}
	}

	private String createGlobalQualifier(){
		// MapFormat substitutes "{key}" using its own map. Taking that map back through getMap
		// makes sure the put below lands in the map the formatter reads. Example: an others value
		// of "/LIST" formats "{others} " into "/LIST ".
		Map m = new HashMap(2);
		MapFormat mapFormat = new MapFormat(m);
		m = mapFormat.getMap();
		m.put("others", getOptions().getOthers()); // NOI18N
		String desc = createOldCobolDescriptor();
		return mapFormat.format(desc);
	}
	
	public String getLocalQualifier() {
		if (localQualifier == null) {
			// Caches an empty string, so local qualifiers default to nothing.
			localQualifier = ""; // NOI18N
			return localQualifier;
		} else {
			return localQualifier;	
		}
	}
	
	public void setGlobalQualifier(String val) {
		String oldGlobalQualifier = globalQualifier;
		this.globalQualifier = val;
		firePropertyChange(PROP_COBOL_GLOBAL_QUALIFIER, oldGlobalQualifier, globalQualifier );		
	}
	
	public void setLocalQualifier(String val) {
		String oldLocalQualifier = localQualifier;
		this.localQualifier = val;
		firePropertyChange(PROP_COBOL_LOCAL_QUALIFIER, oldLocalQualifier, localQualifier );		
	}
	

	public void prepareJob( CompilerJob job, Class c, DataObject dao ) {
		// Only COBOL data objects reach the superclass's job setup. Any other file gets a message
		// naming this compiler and the file, attached with USER severity to an
		// IllegalArgumentException. That error is wrapped in a BogusCompiler added to the job in
		// place of a real compile.
		if ( dao instanceof CobolDataObject )
			super.prepareJob( job, c, dao );
		else {
			String message = MessageFormat.format (
					getString( "MSG_InvalidCompiler" ),
					new Object[] { getName(), dao.getPrimaryFile().toString() } ); // NOI18N
			Throwable t = ErrorManager.getDefault().annotate ( 
					new IllegalArgumentException("Invalid compiler"),
					ErrorManager.USER,
					null, message, null, null );
			
			BogusCompiler compiler = new BogusCompiler( dao.getPrimaryFile(), t);
			job.add( compiler );
		}
	}
	
	protected org.openide.compiler.Compiler createCompiler(Class type, FileObject fo) {
		// Goes through getExternalCompiler, so the default descriptor is created here if no
		// compiler has been built yet.
		return new CobolCompiler (type, fo, getExternalCompiler(), getErrorExpression(), this );
	}

	static final long serialVersionUID =3952144683021797629L;
}
