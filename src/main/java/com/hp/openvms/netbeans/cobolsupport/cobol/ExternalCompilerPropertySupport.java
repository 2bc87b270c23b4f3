/*
 * Exposes the remote compiler choice of one file as an Executor-typed property. The choice is
 * stored per file in the "remoteCompilerType" attribute of the primary file of the surrogate
 * node's data object, and the global DistributedProjectSettings default applies when that
 * attribute is missing.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.execute.RemoteExecutor;
import org.netbeans.modules.distributed.settings.DistributedProjectSettings;
import org.openide.ServiceType;
import org.openide.execution.Executor;
import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;

class ExternalCompilerPropertySupport extends PropertySupport.ReadWrite {
    private final SurrogateNode surrogateNode;

    public ExternalCompilerPropertySupport(SurrogateNode surrogateNode) {
        super("Remote Compiler", Executor.class, 
            "Remote Compiler", "Remote Compiler");

        this.surrogateNode = surrogateNode;
    }

    public Object getValue() {
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        // The attribute holds a ServiceType.Handle rather than the executor itself; getServiceType
        // resolves it back to the live service.
        Object obj = dobj.getPrimaryFile().getAttribute("remoteCompilerType");

        if (obj != null) {
            ServiceType.Handle svcHandle = (ServiceType.Handle) obj;
            return svcHandle.getServiceType();
        }

        Executor executor = DistributedProjectSettings.getDefault().getRemoteCompilerType();
        return executor;
    }

    public void setValue(Object val) throws InvocationTargetException {
        // Only RemoteExecutor values are accepted; anything else, null included, is reported as an
        // InvocationTargetException wrapping a plain Exception, and IO errors writing the
        // attribute are wrapped the same way.
        if (val instanceof RemoteExecutor) {
            try {
                DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
                dobj.getPrimaryFile().setAttribute("remoteCompilerType",
                new ServiceType.Handle((Executor) val));
            } catch (IOException ex) {
                throw new InvocationTargetException (ex);
            }
        } else { 
            throw new InvocationTargetException (
                new Exception ("Only RemoteExecutor, please"));
        }
    }

    public boolean supportsDefaultValue() {
        return (true);
    }

    /** Restore the default value for the node.
        * @exception InvocationTargetException thrown from setValue
        */
    public void restoreDefaultValue() throws InvocationTargetException {
        // Pins the current global default into the file attribute instead of clearing it, so
        // afterwards getValue no longer follows later changes of the global setting; a global
        // default that is not a RemoteExecutor makes setValue throw.
        setValue (
            DistributedProjectSettings.getDefault().getRemoteCompilerType()
        );
    }

}
