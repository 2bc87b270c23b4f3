/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.ExternalCompilerGroup,
 * which is no longer published: starts one process for its compilers, copies the process output
 * to standard output and succeeds when the process exits with 0.
 */
package org.openide.compiler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.openide.ErrorManager;
import org.openide.execution.NbProcessDescriptor;
import org.openide.util.MapFormat;

public class ExternalCompilerGroup extends CompilerGroup {
    private final List<ExternalCompiler> compilers = new ArrayList<>();

    public void add(Compiler c) throws IllegalArgumentException {
        if (!(c instanceof ExternalCompiler)) {
            throw new IllegalArgumentException();
        }
        compilers.add((ExternalCompiler) c);
    }

    protected ExternalCompiler[] getAllCompilers() {
        return compilers.toArray(new ExternalCompiler[0]);
    }

    /** Runs the descriptor with the file names as its {files}. */
    protected Process createProcess(NbProcessDescriptor desc, String[] files) throws IOException {
        return desc.exec(new Format(files));
    }

    public boolean start() {
        if (compilers.isEmpty()) {
            return true;
        }
        String[] files = new String[compilers.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = compilers.get(i).getFileName();
        }
        try {
            Process p = createProcess(compilers.get(0).getDescriptor(), files);
            p.getOutputStream().close();
            try (InputStream err = p.getErrorStream(); InputStream out = p.getInputStream()) {
                out.transferTo(System.out);
                err.transferTo(System.err);
            }
            return p.waitFor() == 0;
        } catch (IOException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Substitutes {files} and the other keys of its map into a command template. */
    public static class Format extends MapFormat {
        public Format(String[] files) {
            super(new HashMap());
            getMap().put("files", String.join(" ", files)); // NOI18N
        }
    }
}
