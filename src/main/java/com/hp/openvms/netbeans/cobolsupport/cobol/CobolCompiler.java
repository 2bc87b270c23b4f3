/*
 * Describes one COBOL source file to be compiled, either locally or remotely, and either as a
 * plain compile or as a build. The constructor works out the build flag and the remote flag from
 * the requested type. compilerGroupKey places compilers into the same CobolCompilerGroup (named by
 * compilerGroupClass) only when their base key, compiler class and CobolCompilerType instance all
 * match. isUpToDate always returns false, so no file is ever skipped.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompiler;
import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;

import java.util.ArrayList;
import java.util.List;

import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

public class CobolCompiler extends AlphaVMSCompiler  {

    private CobolCompilerType compilerSvcType;
    private static final String COMPILER_NAME = "HP COBOL compiler";
    private boolean isRemote = false;

    /** Create new compiler to compile COBOL files.
    * @param type build or compile, local or remote
    * @param primFile the file to compile
    * @param compiler external command
    * @param errExpr string that represent error message (possibly regexp)
    * @param compilerSvcType The compiler type
    */
    public CobolCompiler (Class type, FileObject primFile, NbProcessDescriptor compiler, ExternalCompiler.ErrorExpression errExpr, 
			                               CobolCompilerType compilerSvcType) {
        // The build flag is true for BUILD or REMOTE_BUILD; REMOTE_COMPILE is remote but not a
        // build.
        super(type.equals(BUILD) || type.equals(AlphaVMSCompilerType.REMOTE_BUILD), primFile, compiler, errExpr);
        if (type.equals(AlphaVMSCompilerType.REMOTE_COMPILE) || type.equals(AlphaVMSCompilerType.REMOTE_BUILD)) {
            isRemote = true;
        }
        this.compilerSvcType = compilerSvcType;
    }

    public Class compilerGroupClass() {
	return CobolCompilerGroup.class;
    }

    public Object compilerGroupKey() {
        // Lists compare element by element, so two compilers share a group key only when all three
        // entries are equal.
        List l = new ArrayList(3);
        l.add(0, super.compilerGroupKey());
        l.add(1, CobolCompiler.class);
        l.add(2, compilerSvcType);
        return l;
    }

    public boolean equals(Object o) {
        if (!super.equals(o)) {
	    return false;
	}
	if (!(o instanceof CobolCompiler)) {
	    return false;
	}
	CobolCompiler other = (CobolCompiler)o;
	// The service type is compared by identity, not by equals.
	return other.compilerSvcType == compilerSvcType && getBuilding() == other.getBuilding();
    }

    public int hashCode() {
	// Only the file's slash-separated package name and extension feed the hash, so compilers for
	// the same file share a hash whatever their type.
	return 1234 ^ getFileObject().getPackageNameExt('/', '.').hashCode();
    }

    public String getCompilerName(){
       return COMPILER_NAME;
    }
    
    public CobolCompilerType getCompilerSvcType(){
       return compilerSvcType;
    }
    
    public final FileObject getFileObject0(){
      return getFileObject();
    }

    /**
     * Returning false means CobolCompilerGroup.add never drops this compiler.
     */
    public boolean isUpToDate() {
	return false;
    }

    public boolean isRemote() {
	return isRemote;
    }
}
