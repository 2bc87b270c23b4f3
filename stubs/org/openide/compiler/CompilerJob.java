/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.CompilerJob, which is no
 * longer published: collects compilers, groups them by their group key and starts each group.
 */
package org.openide.compiler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompilerJob {
    private final List<Compiler> compilers = new ArrayList<>();

    public void add(Compiler c) {
        if (!compilers.contains(c)) {
            compilers.add(c);
        }
    }

    /** Runs every group in turn; @return true when all of them succeeded */
    public boolean start() {
        Map<Object, CompilerGroup> groups = new LinkedHashMap<>();
        for (Compiler c : compilers) {
            CompilerGroup g = groups.get(c.compilerGroupKey());
            if (g == null) {
                try {
                    g = (CompilerGroup) c.compilerGroupClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                groups.put(c.compilerGroupKey(), g);
            }
            g.add(c);
        }
        boolean ok = true;
        for (CompilerGroup g : groups.values()) {
            ok &= g.start();
        }
        return ok;
    }
}
