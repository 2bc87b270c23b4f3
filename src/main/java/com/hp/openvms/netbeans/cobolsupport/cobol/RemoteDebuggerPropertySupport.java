/*
 * Keeps the remote debugger for one file as an Executor-typed property. A per-file
 * "remoteDebuggerType" attribute on the data object's primary file wins; otherwise the global
 * DistributedProjectSettings debugger type is shown.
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

class RemoteDebuggerPropertySupport extends PropertySupport.ReadOnly {
    private final SurrogateNode surrogateNode;

    public RemoteDebuggerPropertySupport(SurrogateNode surrogateNode) {
        super("Remote Debugger", Executor.class, "Remote Debugger",
                "Remote Debugger");

        this.surrogateNode = surrogateNode;
    }

    public Object getValue() {
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        // Stored as a ServiceType.Handle; getServiceType turns it back into the registered
        // executor service.
        Object obj = dobj.getPrimaryFile().getAttribute("remoteDebuggerType");

        if (obj != null) {
            ServiceType.Handle svcHandle = (ServiceType.Handle) obj;
            return svcHandle.getServiceType();
        }

        // With no per-file choice, the value follows the global default on every read.
        Executor executor = DistributedProjectSettings.getDefault().getRemoteDebuggerType();
        return executor;
    }

    public void setValue(Object val) throws InvocationTargetException {
        // Rejects any value that is not a RemoteExecutor, null included, with an
        // InvocationTargetException. An accepted executor is saved as a handle, and IO failures
        // while writing the attribute surface as InvocationTargetException too.
        if (val instanceof RemoteExecutor) {
            try {
                DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
                dobj.getPrimaryFile().setAttribute("remoteDebuggerType",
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
        // Writes the current global debugger into the attribute rather than removing it, so the
        // file stays on that executor even if the global setting changes later; setValue rejects
        // the default if it is not a RemoteExecutor.
        setValue (
                DistributedProjectSettings.getDefault().getRemoteDebuggerType()
        );
    }

}
