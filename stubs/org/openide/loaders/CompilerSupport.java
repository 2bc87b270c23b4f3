/*
 * Stand-in for the old NetBeans class org.openide.loaders.CompilerSupport, which is no longer
 * published: the compiler cookie of a data object entry, asking its compiler type for the
 * compilers of the entry's data object.
 */
package org.openide.loaders;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;

public class CompilerSupport implements CompilerCookie {
    /** File attribute that holds the compiler type chosen for a file. */
    static final String EA_COMPILER = "NetBeansAttrCompiler"; // NOI18N

    private final MultiDataObject.Entry entry;
    private final Class cookie;

    protected CompilerSupport(MultiDataObject.Entry entry, Class cookie) {
        this.entry = entry;
        this.cookie = cookie;
    }

    /** The compiler type stored for the entry's file, or null. */
    public static CompilerType getCompilerType(MultiDataObject.Entry entry) {
        Object o = entry.getFile().getAttribute(EA_COMPILER);
        return o instanceof CompilerType ? (CompilerType) o : null;
    }

    protected CompilerType defaultCompilerType() {
        return null;
    }

    protected CompilerType getCompilerType() {
        CompilerType ct = getCompilerType(entry);
        return ct != null ? ct : defaultCompilerType();
    }

    public boolean isDepthSupported(Compiler.Depth depth) {
        return depth == Compiler.Depth.DEPTH_ONE;
    }

    public void addToJob(CompilerJob job, Compiler.Depth depth) {
        getCompilerType().prepareJob(job, cookie, entry.getDataObject());
    }
}
