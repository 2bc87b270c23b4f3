/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.ExternalCompiler, which is
 * no longer published: a compiler of one file run as an external process by its group.
 */
package org.openide.compiler;

import java.io.File;
import java.util.Arrays;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ExternalCompiler extends Compiler {
    private final FileObject file;
    private final Class type;
    private final NbProcessDescriptor descriptor;
    private final ErrorExpression errorExpression;

    public ExternalCompiler(FileObject file, Class type, NbProcessDescriptor descriptor, ErrorExpression err) {
        this.file = file;
        this.type = type;
        this.descriptor = descriptor;
        this.errorExpression = err;
    }

    public Class compilerGroupClass() {
        return ExternalCompilerGroup.class;
    }

    public Object compilerGroupKey() {
        return descriptor;
    }

    protected FileObject getFileObject() {
        return file;
    }

    protected Class getType() {
        return type;
    }

    NbProcessDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The file's name as the OpenVMS host that ran the IDE spells it, DEVICE:[DIR]NAME.EXT, the
     * first folder of the path on disk standing for the device: /tmp/src/a.cob is tmp:[src]a.cob.
     */
    public String getFileName() {
        File f = FileUtil.toFile(file);
        String[] parts = (f != null ? f.getAbsolutePath() : file.getPath()).replace('\\', '/').replaceAll("^/+", "").split("/+");
        String dir = String.join(".", Arrays.copyOfRange(parts, 1, Math.max(1, parts.length - 1)));
        return parts[0] + ":[" + (dir.isEmpty() ? "000000" : dir) + "]" + parts[parts.length - 1];
    }

    /** How the group recognises error lines in the compiler's output. */
    public static class ErrorExpression {
        private final String name;
        private final String errorExpression;

        public ErrorExpression(String name, String errorExpression) {
            this.name = name;
            this.errorExpression = errorExpression;
        }

        public String getName() {
            return name;
        }

        public String getErrorExpression() {
            return errorExpression;
        }
    }
}
