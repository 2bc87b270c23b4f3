/*
 * Compiler put into a job for a file that the compiler type can't compile: when its group starts,
 * it reports the error it holds and fails.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.util.ArrayList;
import java.util.List;
import org.openide.ErrorManager;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerGroup;
import org.openide.filesystems.FileObject;

public class BogusCompiler extends Compiler {
    private final FileObject file;
    private final Throwable error;

    public BogusCompiler(FileObject file, Throwable error) {
        this.file = file;
        this.error = error;
    }

    public Class compilerGroupClass() {
        return Group.class;
    }

    /** Reports the errors of its compilers. */
    public static class Group extends CompilerGroup {
        private final List<BogusCompiler> compilers = new ArrayList<>();

        public void add(Compiler c) {
            compilers.add((BogusCompiler) c);
        }

        public boolean start() {
            for (BogusCompiler c : compilers) {
                ErrorManager.getDefault().notify(ErrorManager.USER, c.error);
            }
            return compilers.isEmpty();
        }
    }
}
