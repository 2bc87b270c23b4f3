/*
 * Base of the OpenVMS language compiler types. It puts one compiler per data object into a job
 * (for Clean, one that deletes the object and listing files), and tells which of its settings a
 * file may edit and, from the type's bean info, their editors and defaults.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.ErrorManager;
import org.openide.compiler.CompilerGroup;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerType;
import org.openide.compiler.ExternalCompiler;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;

public abstract class AlphaVMSCompilerType extends CompilerType {
    public static final Class REMOTE_COMPILE = RemoteCompileCookie.class;
    public static final Class REMOTE_BUILD = RemoteBuildCookie.class;

    /** Recognises OpenVMS compiler messages such as "%COBOL-E-ERROR, text". */
    private static final ExternalCompiler.ErrorExpression ERROR_EXPRESSION =
        new ExternalCompiler.ErrorExpression("OpenVMS", "^%([A-Z]+)-([EFW])-([A-Z]+), (.*)$"); // NOI18N

    public ExternalCompiler.ErrorExpression getErrorExpression() {
        return ERROR_EXPRESSION;
    }

    protected abstract org.openide.compiler.Compiler createCompiler(Class type, FileObject fo);

    /** Clean puts a CleanCompiler into the job; compile and build the language's compiler. */
    public void prepareJob(CompilerJob job, Class type, DataObject obj) {
        if (type == org.openide.compiler.Compiler.CLEAN) {
            job.add(new CleanCompiler(obj.getPrimaryFile()));
        } else {
            job.add(createCompiler(type, obj.getPrimaryFile()));
        }
    }

    /** Deletes what compiling a source left beside it: its object and listing files. */
    public static class CleanCompiler extends org.openide.compiler.Compiler {
        private static final String[] OUTPUT_EXTENSIONS = { "obj", "lis" }; // NOI18N
        private final FileObject source;

        public CleanCompiler(FileObject source) {
            this.source = source;
        }

        public Class compilerGroupClass() {
            return Group.class;
        }

        /** Deletes the outputs of its sources; fails when one can't be deleted. */
        public static class Group extends CompilerGroup {
            private final List<CleanCompiler> compilers = new ArrayList<>();

            public void add(org.openide.compiler.Compiler c) {
                compilers.add((CleanCompiler) c);
            }

            public boolean start() {
                boolean ok = true;
                for (CleanCompiler c : compilers) {
                    for (FileObject fo : c.source.getParent().getChildren()) {
                        if (fo.getName().equalsIgnoreCase(c.source.getName()) && fo != c.source
                                && Arrays.asList(OUTPUT_EXTENSIONS).contains(fo.getExt().toLowerCase())) {
                            try {
                                fo.delete();
                            } catch (IOException e) {
                                ErrorManager.getDefault().notify(ErrorManager.USER, e);
                                ok = false;
                            }
                        }
                    }
                }
                return ok;
            }
        }
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    private PropertyDescriptor descriptor(String name) {
        return descriptor(name, Introspector.USE_ALL_BEANINFO);
    }

    private PropertyDescriptor descriptor(String name, int flags) {
        try {
            BeanInfo info = Introspector.getBeanInfo(getClass(), flags);
            for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
                if (pd.getName().equals(name)) {
                    return pd;
                }
            }
        } catch (IntrospectionException e) {
        }
        return null;
    }

    /**
     * A file may edit a setting unless the type holds it without letting it be written (a getter
     * with no setter); the properties that the type's bean info shows do not decide it.
     */
    private boolean canEdit(String name) {
        PropertyDescriptor pd = descriptor(name, Introspector.IGNORE_ALL_BEANINFO);
        return pd == null || pd.getReadMethod() == null || pd.getWriteMethod() != null;
    }

    /** The editor the type's bean info names for the property, else the default for its type. */
    public PropertyEditor getPropertyEditor(String name) {
        PropertyDescriptor pd = descriptor(name);
        if (pd == null) {
            return null;
        }
        if (pd.getPropertyEditorClass() != null) {
            return pd.createPropertyEditor(this);
        }
        return PropertyEditorManager.findEditor(pd.getPropertyType());
    }

    /** Only the type's own properties have a default to go back to. */
    public boolean supportsDefaultValue(String name) {
        return descriptor(name) != null;
    }

    public boolean canEditBuildCommand() {
        return canEdit("buildCommand"); // NOI18N
    }

    public boolean canEditBuildDirectory() {
        return canEdit("buildDirectory"); // NOI18N
    }

    public boolean canEditCheck() {
        return canEdit("check"); // NOI18N
    }

    public boolean canEditExternalCompiler() {
        return canEdit("externalCompiler"); // NOI18N
    }

    public boolean canEditGlobalQualifier() {
        return canEdit("globalQualifier"); // NOI18N
    }

    public boolean canEditInclude() {
        return canEdit("include"); // NOI18N
    }

    public boolean canEditListDirectory() {
        return canEdit("listDirectory"); // NOI18N
    }

    public boolean canEditMakefileCompiler() {
        return canEdit("makefileCompiler"); // NOI18N
    }

    public boolean canEditObjectDirectory() {
        return canEdit("objectDirectory"); // NOI18N
    }

    public boolean canEditOptimize() {
        return canEdit("optimize"); // NOI18N
    }

    public boolean canEditOptions() {
        return canEdit("options"); // NOI18N
    }

    public boolean canEditOtherOptions() {
        return canEdit("otherOptions"); // NOI18N
    }

    public boolean canEditAnsiFormatting() {
        return canEdit("ansiFormatting"); // NOI18N
    }

    public boolean canEditBuildOption() {
        return canEdit("buildOption"); // NOI18N
    }

    public boolean canEditDebug() {
        return canEdit("debug"); // NOI18N
    }

    public boolean canEditLocalQualifier() {
        return canEdit("localQualifier"); // NOI18N
    }

    public boolean canEditOutputSwitch() {
        return canEdit("outputSwitch"); // NOI18N
    }

    public boolean canEditXDisplay() {
        return canEdit("xDisplayDeviceNumber"); // NOI18N
    }
}
