/*
 * Lets one file carry its own remote executor as an Executor-typed property, saved in the
 * "remoteExecutorType" attribute of the surrogate node's primary file. Without that attribute, the
 * global DistributedProjectSettings executor type applies.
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

class RemoteExecutorPropertySupport extends PropertySupport.ReadOnly {
    private final SurrogateNode surrogateNode;

    public RemoteExecutorPropertySupport(SurrogateNode surrogateNode) {
        super("Remote Executor", Executor.class, "Remote Executor",
                "Remote Executor");

        this.surrogateNode = surrogateNode;
    }

    public Object getValue() {
        DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
        // The attribute holds a ServiceType.Handle, which getServiceType resolves to the actual
        // executor service on each read.
        Object obj = dobj.getPrimaryFile().getAttribute("remoteExecutorType");

        if (obj != null) {
            ServiceType.Handle svcHandle = (ServiceType.Handle) obj;
            return svcHandle.getServiceType();
        }

        // The fallback is read fresh on each call, so files without the attribute track the global
        // setting.
        Executor executor = DistributedProjectSettings.getDefault().getRemoteExecutorType();
        return executor;
    }

    public void setValue(Object val) throws InvocationTargetException {
        // Only RemoteExecutor instances are saved; other values and null are refused with an
        // InvocationTargetException, and a failure writing the attribute is rethrown wrapped the
        // same way.
        if (val instanceof RemoteExecutor) {
            try {
                DataObject dobj = (DataObject)surrogateNode.realNode.getCookie(DataObject.class);
                dobj.getPrimaryFile().setAttribute("remoteExecutorType",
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
        // Copies the present global executor into the file attribute instead of deleting the
        // attribute, so getValue stops tracking later global changes; a global value that is not a
        // RemoteExecutor is refused by setValue.
        setValue (
                DistributedProjectSettings.getDefault().getRemoteExecutorType()
        );
    }

}
