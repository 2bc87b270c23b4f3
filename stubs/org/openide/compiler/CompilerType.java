/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.CompilerType, which is no
 * longer published: a service that puts the compilers for a data object into a job.
 */
package org.openide.compiler;

import org.openide.ServiceType;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;

public abstract class CompilerType extends ServiceType {
    /** The registered compiler type of the given class, or null. */
    public static CompilerType find(Class clazz) {
        return (CompilerType) Lookup.getDefault().lookup(clazz);
    }

    public abstract void prepareJob(CompilerJob job, Class type, DataObject obj);
}
