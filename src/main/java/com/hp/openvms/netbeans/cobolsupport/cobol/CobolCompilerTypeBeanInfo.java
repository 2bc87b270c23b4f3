/*
 * Describes the CobolCompilerType bean to JavaBeans introspection, supplying a display name, hint,
 * icon and property descriptors that carry custom editor classes and named attributes for a
 * property sheet.
 * getAdditionalBeanInfo adds the bean info of AlphaVMSCompilerType to the introspection result.
 * getPropertyDescriptors builds all its descriptors inside one try block, so any introspection
 * failure is reported through the NetBeans ErrorManager and yields null. Labels and hints all come
 * from keyed lookups through CobolCompilerType.getString.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifierEditor;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifierEditor;
import com.hp.openvms.netbeans.beans.editors.FileEditor2;
import com.hp.openvms.netbeans.beans.editors.FileEditor3;
import com.hp.openvms.netbeans.beans.editors.NbProcessDescriptorEditor2;
import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.netbeans.modules.distributed.propertyeditors.FileEditor;
import org.openide.ErrorManager;

/**
 * Extends SimpleBeanInfo, so any BeanInfo method not overridden here keeps the base class's null
 * or default answer, and the Introspector falls back to reflection for that part.
 */
public class CobolCompilerTypeBeanInfo extends SimpleBeanInfo {

  /**
   * Shared by every instance and every icon type; stays null until a getIcon call loads the image.
   */
  // Name, display name and hint of each property that CobolCompilerSupport shows on a file's sheet.
  public static final String PROP_ANSIFORMATTING_NAME = CobolCompilerType.PROP_ANSIFORMATTING;
  public static final String PROP_ANSIFORMATTING_DISPLAY_NAME = CobolCompilerType.getString("PROP_ANSIFORMATTING"); // NOI18N
  public static final String PROP_ANSIFORMATTING_HINT = CobolCompilerType.getString("HINT_ANSIFORMATTING"); // NOI18N
  public static final String PROP_BUILD_COMMAND_NAME = CobolCompilerType.PROP_BUILD_COMMAND;
  public static final String PROP_BUILD_COMMAND_DISPLAY_NAME = CobolCompilerType.getString("PROP_BUILD_COMMAND"); // NOI18N
  public static final String PROP_BUILD_COMMAND_HINT = CobolCompilerType.getString("HINT_BUILD_COMMAND"); // NOI18N
  public static final String PROP_BUILD_DIRECTORY_NAME = CobolCompilerType.PROP_BUILD_DIRECTORY;
  public static final String PROP_BUILD_DIRECTORY_DISPLAY_NAME = CobolCompilerType.getString("PROP_BUILD_DIRECTORY"); // NOI18N
  public static final String PROP_BUILD_DIRECTORY_HINT = CobolCompilerType.getString("HINT_BUILD_DIRECTORY"); // NOI18N
  public static final String PROP_BUILD_OPTION_NAME = CobolCompilerType.PROP_BUILD_OPTION;
  public static final String PROP_BUILD_OPTION_DISPLAY_NAME = CobolCompilerType.getString("PROP_BUILD_OPTION"); // NOI18N
  public static final String PROP_BUILD_OPTION_HINT = CobolCompilerType.getString("HINT_BUILD_OPTION"); // NOI18N
  public static final String PROP_CHECK_NAME = CobolCompilerType.PROP_CHECK;
  public static final String PROP_CHECK_DISPLAY_NAME = CobolCompilerType.getString("PROP_CHECK"); // NOI18N
  public static final String PROP_CHECK_HINT = CobolCompilerType.getString("HINT_CHECK"); // NOI18N
  public static final String PROP_DEBUG_NAME = CobolCompilerType.PROP_DEBUG;
  public static final String PROP_DEBUG_DISPLAY_NAME = CobolCompilerType.getString("PROP_DEBUG"); // NOI18N
  public static final String PROP_DEBUG_HINT = CobolCompilerType.getString("HINT_DEBUG"); // NOI18N
  public static final String PROP_EXTERNAL_COMPILER_NAME = CobolCompilerType.PROP_EXTERNAL_COMPILER;
  public static final String PROP_EXTERNAL_COMPILER_DISPLAY_NAME = CobolCompilerType.getString("PROP_EXTERNAL_COMPILER"); // NOI18N
  public static final String PROP_EXTERNAL_COMPILER_HINT = CobolCompilerType.getString("HINT_EXTERNAL_COMPILER"); // NOI18N
  public static final String PROP_INCLUDE_NAME = CobolCompilerType.PROP_INCLUDE;
  public static final String PROP_INCLUDE_DISPLAY_NAME = CobolCompilerType.getString("PROP_INCLUDE"); // NOI18N
  public static final String PROP_INCLUDE_HINT = CobolCompilerType.getString("HINT_INCLUDE"); // NOI18N
  public static final String PROP_LIST_DIRECTORY_NAME = CobolCompilerType.PROP_LIST_DIRECTORY;
  public static final String PROP_LIST_DIRECTORY_DISPLAY_NAME = CobolCompilerType.getString("PROP_LIST_DIRECTORY"); // NOI18N
  public static final String PROP_LIST_DIRECTORY_HINT = CobolCompilerType.getString("HINT_LIST_DIRECTORY"); // NOI18N
  public static final String PROP_MAKEFILE_COMPILER_NAME = CobolCompilerType.PROP_MAKEFILE_COMPILER;
  public static final String PROP_MAKEFILE_COMPILER_DISPLAY_NAME = CobolCompilerType.getString("PROP_MAKEFILE_COMPILER"); // NOI18N
  public static final String PROP_MAKEFILE_COMPILER_HINT = CobolCompilerType.getString("HINT_MAKEFILE_COMPILER"); // NOI18N
  public static final String PROP_OBJECT_DIRECTORY_NAME = CobolCompilerType.PROP_OBJECT_DIRECTORY;
  public static final String PROP_OBJECT_DIRECTORY_DISPLAY_NAME = CobolCompilerType.getString("PROP_OBJECT_DIRECTORY"); // NOI18N
  public static final String PROP_OBJECT_DIRECTORY_HINT = CobolCompilerType.getString("HINT_OBJECT_DIRECTORY"); // NOI18N
  public static final String PROP_OPTIMIZE_NAME = CobolCompilerType.PROP_OPTIMIZE;
  public static final String PROP_OPTIMIZE_DISPLAY_NAME = CobolCompilerType.getString("PROP_OPTIMIZE"); // NOI18N
  public static final String PROP_OPTIMIZE_HINT = CobolCompilerType.getString("HINT_OPTIMIZE"); // NOI18N
  public static final String PROP_OPTIONS_NAME = CobolCompilerType.PROP_OPTIONS;
  public static final String PROP_OPTIONS_DISPLAY_NAME = CobolCompilerType.getString("PROP_OPTIONS"); // NOI18N
  public static final String PROP_OPTIONS_HINT = CobolCompilerType.getString("HINT_OPTIONS"); // NOI18N
  public static final String PROP_OTHER_OPTIONS_NAME = CobolCompilerType.PROP_OTHER_OPTIONS;
  public static final String PROP_OTHER_OPTIONS_DISPLAY_NAME = CobolCompilerType.getString("PROP_OTHER_OPTIONS"); // NOI18N
  public static final String PROP_OTHER_OPTIONS_HINT = CobolCompilerType.getString("HINT_OTHER_OPTIONS"); // NOI18N
  public static final String PROP_OUTPUT_SWITCH_NAME = CobolCompilerType.PROP_OUTPUT_SWITCH;
  public static final String PROP_OUTPUT_SWITCH_DISPLAY_NAME = CobolCompilerType.getString("PROP_OUTPUT_SWITCH"); // NOI18N
  public static final String PROP_OUTPUT_SWITCH_HINT = CobolCompilerType.getString("HINT_OUTPUT_SWITCH"); // NOI18N
  public static final String PROP_GLOBAL_QUALIFIER_NAME = CobolCompilerType.PROP_COBOL_GLOBAL_QUALIFIER;
  public static final String PROP_GLOBAL_QUALIFIER_DISPLAY_NAME = CobolCompilerType.getString("GLOBAL_QUALIFIER_PROP"); // NOI18N
  public static final String PROP_GLOBAL_QUALIFIER_HINT = CobolCompilerType.getString("GLOBAL_QUALIFIER_HINT"); // NOI18N
  public static final String PROP_LOCAL_QUALIFIER_NAME = CobolCompilerType.PROP_COBOL_LOCAL_QUALIFIER;
  public static final String PROP_LOCAL_QUALIFIER_DISPLAY_NAME = CobolCompilerType.getString("LOCAL_QUALIFIER_PROP"); // NOI18N
  public static final String PROP_LOCAL_QUALIFIER_HINT = CobolCompilerType.getString("LOCAL_QUALIFIER_HINT"); // NOI18N
  public static final String PROP_XDISPLAY_DISPLAY_NAME = CobolCompilerType.getString("PROP_XDISPLAY"); // NOI18N
  public static final String PROP_XDISPLAY_HINT = CobolCompilerType.getString("HINT_XDISPLAY"); // NOI18N

  private static Image icon;

  /**
   * Returns a one-element array, so the Introspector merges the AlphaVMSCompilerType description
   * with the one given here; null means no additional info.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    try {
      return new BeanInfo[]{Introspector.getBeanInfo(
          AlphaVMSCompilerType.class)};
    } catch (IntrospectionException ie) {
      // Boolean.getBoolean is true only when the system property is set to the text true, ignoring
      // case; otherwise the exception is dropped without output.
      if (Boolean.getBoolean("netbeans.debug.exceptions")) ie.printStackTrace();
      // Null here is the SimpleBeanInfo answer for no additional bean info, so introspection goes
      // on without the AlphaVMSCompilerType part.
      return null;
    }
  }

  /**
   * Names CobolCompilerType as the described bean class.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor desc = new BeanDescriptor(CobolCompilerType.class);
    desc.setDisplayName(CobolCompilerType.getString("LBL_CompilerType")); // NOI18N
    desc.setShortDescription(CobolCompilerType.getString("HINT_CompilerType")); // NOI18N
    return desc;
  }

  /**
   * Builds one descriptor per property on CobolCompilerType and returns a selected subset of them
   * as the explicit property list.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The two-argument PropertyDescriptor constructor looks up accessors on the bean class (isX
      // or getX, and setX) and throws IntrospectionException if they are missing. Eighteen
      // descriptors are built before the return, so a failure in any one of them makes the whole
      // method return null.
      PropertyDescriptor buildDirectory = new PropertyDescriptor("buildDirectory", CobolCompilerType.class); // NOI18N
      buildDirectory.setDisplayName(CobolCompilerType.getString("PROP_BUILD_DIRECTORY")); // NOI18N
      buildDirectory.setShortDescription(CobolCompilerType.getString("HINT_BUILD_DIRECTORY")); // NOI18N
      buildDirectory.setPropertyEditorClass(FileEditor.class);
      // setValue stores named attributes on the descriptor that the property sheet or the assigned
      // editor can read back with getValue; every descriptor here gets the same context and helpID
      // pair.
      buildDirectory.setValue("context", "project"); // NOI18N
      buildDirectory.setValue("files", Boolean.FALSE); // NOI18N
      buildDirectory.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor makeFileCompiler = new PropertyDescriptor("makefileCompiler", CobolCompilerType.class); // NOI18N
      makeFileCompiler.setDisplayName(CobolCompilerType.getString("PROP_MAKEFILE_COMPILER")); // NOI18N
      makeFileCompiler.setShortDescription(CobolCompilerType.getString("HINT_MAKEFILE_COMPILER")); // NOI18N
      makeFileCompiler.setPropertyEditorClass(FileEditor.class);
      makeFileCompiler.setValue("context", "project"); // NOI18N
      // Same editor and attributes as buildDirectory except that the files flag is TRUE here and
      // FALSE there, so the two properties differ only in that attribute.
      makeFileCompiler.setValue("files", Boolean.TRUE); // NOI18N
      makeFileCompiler.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor objectDir = new PropertyDescriptor("objectDirectory", CobolCompilerType.class); // NOI18N
      objectDir.setDisplayName(CobolCompilerType.getString("PROP_OBJECT_DIRECTORY")); // NOI18N
      objectDir.setShortDescription(CobolCompilerType.getString("HINT_OBJECT_DIRECTORY")); // NOI18N
      // Uses FileEditor2 with both a directories and a files attribute, unlike the FileEditor
      // descriptors above, which set only files.
      objectDir.setPropertyEditorClass(FileEditor2.class);
      objectDir.setValue("directories", Boolean.TRUE); // NOI18N
      objectDir.setValue("files", Boolean.FALSE); // NOI18N
      objectDir.setValue("context", "project"); // NOI18N
      objectDir.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor listDir = new PropertyDescriptor("listDirectory", CobolCompilerType.class); // NOI18N
      listDir.setDisplayName(CobolCompilerType.getString("PROP_LIST_DIRECTORY")); // NOI18N
      listDir.setShortDescription(CobolCompilerType.getString("HINT_LIST_DIRECTORY")); // NOI18N
      // The list directory takes the same attributes as the object directory but a different
      // editor class, FileEditor3.
      listDir.setPropertyEditorClass(FileEditor3.class);
      listDir.setValue("directories", Boolean.TRUE); // NOI18N
      listDir.setValue("files", Boolean.FALSE); // NOI18N
      listDir.setValue("context", "project"); // NOI18N
      listDir.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor include = new PropertyDescriptor("include", CobolCompilerType.class); // NOI18N
      include.setDisplayName(CobolCompilerType.getString("PROP_INCLUDE")); // NOI18N
      include.setShortDescription(CobolCompilerType.getString("HINT_INCLUDE")); // NOI18N
      // The include property is the only one given AlphaVMSListQualifierEditor.
      include.setPropertyEditorClass(AlphaVMSListQualifierEditor.class);
      include.setValue("context", "project"); // NOI18N
      include.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor library = new PropertyDescriptor("library", CobolCompilerType.class); // NOI18N
      library.setDisplayName(CobolCompilerType.getString("PROP_LIBRARY")); // NOI18N
      library.setShortDescription(CobolCompilerType.getString("HINT_LIBRARY")); // NOI18N
      // StringEditor2 is used here and by debug, optimize, check, otherOptions, buildCommand and
      // both qualifier descriptors.
      library.setPropertyEditorClass(StringEditor2.class);
      library.setValue("context", "project"); // NOI18N
      library.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor debug = new PropertyDescriptor("debug", CobolCompilerType.class); // NOI18N
      debug.setDisplayName(CobolCompilerType.getString("PROP_DEBUG")); // NOI18N
      debug.setShortDescription(CobolCompilerType.getString("HINT_DEBUG")); // NOI18N
      debug.setPropertyEditorClass(StringEditor2.class);
      debug.setValue("context", "project"); // NOI18N
      debug.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor optimize = new PropertyDescriptor("optimize", CobolCompilerType.class); // NOI18N
      optimize.setDisplayName(CobolCompilerType.getString("PROP_OPTIMIZE")); // NOI18N
      optimize.setShortDescription(CobolCompilerType.getString("HINT_OPTIMIZE")); // NOI18N
      optimize.setPropertyEditorClass(StringEditor2.class);
      optimize.setValue("context", "project"); // NOI18N
      optimize.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor check = new PropertyDescriptor("check", CobolCompilerType.class); // NOI18N
      check.setDisplayName(CobolCompilerType.getString("PROP_CHECK")); // NOI18N
      check.setShortDescription(CobolCompilerType.getString("HINT_CHECK")); // NOI18N
      check.setPropertyEditorClass(StringEditor2.class);
      check.setValue("context", "project"); // NOI18N
      check.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor options = new PropertyDescriptor("options", CobolCompilerType.class); // NOI18N
      options.setDisplayName(CobolCompilerType.getString("PROP_OPTIONS")); // NOI18N
      options.setShortDescription(CobolCompilerType.getString("HINT_OPTIONS")); // NOI18N
      // The options property alone uses AlphaVMSCompilationQualifierEditor.
      options.setPropertyEditorClass(AlphaVMSCompilationQualifierEditor.class);
      options.setValue("context", "project"); // NOI18N
      options.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      // setHidden flags the property as meant for tools only, so a property sheet that honours the
      // flag does not show it even though it is returned.
      options.setHidden(true);
      PropertyDescriptor ansiFormatting = new PropertyDescriptor("ansiFormatting", CobolCompilerType.class); // NOI18N
      ansiFormatting.setDisplayName(CobolCompilerType.getString("PROP_ANSIFORMATTING")); // NOI18N
      ansiFormatting.setShortDescription(CobolCompilerType.getString("HINT_ANSIFORMATTING")); // NOI18N
      // No editor class is set here, so an editor is found from the property's type through the
      // standard PropertyEditorManager lookup; buildOption and outputSwitch work the same way.
      ansiFormatting.setValue("context", "project"); // NOI18N
      ansiFormatting.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      // Hidden like options; both are part of the returned array but flagged for tool use only.
      ansiFormatting.setHidden(true);
      PropertyDescriptor buildOption = new PropertyDescriptor("buildOption", CobolCompilerType.class); // NOI18N
      buildOption.setDisplayName(CobolCompilerType.getString("PROP_BUILD_OPTION")); // NOI18N
      buildOption.setShortDescription(CobolCompilerType.getString("HINT_BUILD_OPTION")); // NOI18N
      buildOption.setValue("context", "project"); // NOI18N
      buildOption.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor otherOptions = new PropertyDescriptor("otherOptions", CobolCompilerType.class); // NOI18N
      otherOptions.setDisplayName(CobolCompilerType.getString("PROP_OTHER_OPTIONS")); // NOI18N
      otherOptions.setShortDescription(CobolCompilerType.getString("HINT_OTHER_OPTIONS")); // NOI18N
      otherOptions.setPropertyEditorClass(StringEditor2.class);
      otherOptions.setValue("context", "project"); // NOI18N
      otherOptions.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      PropertyDescriptor useOutputSwitch = new PropertyDescriptor("outputSwitch", CobolCompilerType.class); // NOI18N
      useOutputSwitch.setDisplayName(CobolCompilerType.getString("PROP_OUTPUT_SWITCH")); // NOI18N
      useOutputSwitch.setShortDescription(CobolCompilerType.getString("HINT_OUTPUT_SWITCH")); // NOI18N
      useOutputSwitch.setValue("context", "project"); // NOI18N
      useOutputSwitch.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings"); // NOI18N
      // From here on the descriptors carry no NOI18N markers, but they follow the same display
      // name, hint, attribute and editor setup.
      PropertyDescriptor externalCompiler = new PropertyDescriptor("externalCompiler", CobolCompilerType.class);
      externalCompiler.setDisplayName(CobolCompilerType.getString("PROP_EXTERNAL_COMPILER"));
      externalCompiler.setShortDescription(CobolCompilerType.getString("HINT_EXTERNAL_COMPILER"));
      externalCompiler.setValue("context", "project");
      externalCompiler.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings");
      // The editor class is set after the attributes here, which makes no difference because each
      // setter changes an independent part of the descriptor.
      externalCompiler.setPropertyEditorClass(NbProcessDescriptorEditor2.class);
      PropertyDescriptor buildCommand = new PropertyDescriptor("buildCommand", CobolCompilerType.class);
      buildCommand.setDisplayName(CobolCompilerType.getString("PROP_BUILD_COMMAND"));
      buildCommand.setShortDescription(CobolCompilerType.getString("HINT_BUILD_COMMAND"));
      buildCommand.setPropertyEditorClass(StringEditor2.class);
      buildCommand.setValue("context", "project");
      buildCommand.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings");
      PropertyDescriptor globalQualifier = new PropertyDescriptor("globalQualifier", CobolCompilerType.class);
      // These resource keys put PROP or HINT at the end rather than the start, so the bundle
      // entries must use that same form.
      globalQualifier.setDisplayName(CobolCompilerType.getString("GLOBAL_QUALIFIER_PROP"));
      globalQualifier.setShortDescription(CobolCompilerType.getString("GLOBAL_QUALIFIER_HINT"));
      globalQualifier.setPropertyEditorClass(StringEditor2.class);
      globalQualifier.setValue("context", "project");
      globalQualifier.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings");
      PropertyDescriptor localQualifier = new PropertyDescriptor("localQualifier", CobolCompilerType.class);
      localQualifier.setDisplayName(CobolCompilerType.getString("LOCAL_QUALIFIER_PROP"));
      localQualifier.setShortDescription(CobolCompilerType.getString("LOCAL_QUALIFIER_HINT"));
      localQualifier.setPropertyEditorClass(StringEditor2.class);
      localQualifier.setValue("context", "project");
      localQualifier.setValue("helpID", "com.hp.openvms.netbeans.cobolsupport.settings.CobolProjectSettings");
      // Only these eight descriptors are returned and the Introspector uses them as the explicit
      // property list, merged with the AlphaVMSCompilerType info from getAdditionalBeanInfo.
      return new PropertyDescriptor[]{buildDirectory, options, ansiFormatting, externalCompiler, buildCommand, makeFileCompiler, globalQualifier, localQualifier};
    } catch (IntrospectionException ie) {
      // The exception is passed to the default ErrorManager instead of being printed; returning
      // null then leaves the properties to the Introspector's reflection.
      ErrorManager.getDefault().notify(ie);
      return null;
    }
  }

  /**
   * The type argument is ignored: every requested size and colour variant gets the same image.
   */
  public Image getIcon(int type) {
    if (icon == null) {
      // loadImage resolves the path as a resource relative to this class and returns null if it
      // cannot be found, in which case icon stays null and the next call tries again.
      icon = loadImage("/com/hp/openvms/netbeans/cobolsupport/cobol/resources/AlphaVMSCompilerIcon.gif"); // NOI18N
    }
    return icon;
  }
}
