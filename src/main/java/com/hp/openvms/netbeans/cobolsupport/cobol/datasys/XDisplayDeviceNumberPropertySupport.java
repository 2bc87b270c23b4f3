/*
 * A NetBeans node property that reads and writes an integer X display device number for the file
 * behind a CobolCompilerSupport. A read first uses the file's own "xDisplayDeviceNumber"
 * attribute. If that is absent, it uses the file system's value when the file lives on an
 * AbstractNetworkFileSystem, and otherwise the project-wide DistributedProjectSettings default. A
 * write stores the value only as that file attribute, so later reads return it.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.settings.DistributedProjectSettings;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.nodes.PropertySupport;

/** Provides the UI for editing  X Display Device Number property of a 
 *  <code>CobolCompilerSupport</code> object.
 */

class XDisplayDeviceNumberPropertySupport extends PropertySupport.ReadWrite
{
    /**
     * Supplies the entry whose file holds the per-file attribute; both getValue and setValue reach
     * the file through it.
     */
    private final CobolCompilerSupport compilerSupport;

    public XDisplayDeviceNumberPropertySupport(CobolCompilerSupport cs)
    {
        super("X Display Device Number",
               Integer.class,
               "X Display Device Number",
               "Defines the screen associated with the display device");

        this.compilerSupport = cs;
    }



    // Node.Property implementation

    public Object getValue()
    {
        // If the file system lookup throws, fs stays null, the instanceof test fails and the
        // project-wide default is returned.
        FileSystem fs = null;
        try
        {
            fs = compilerSupport.entry.getFile().getFileSystem();
        }
        catch (FileStateInvalidException x)
        {
            // Falls back to the project-wide setting below.
        }
        // An attribute set through setValue wins over the file system's or project's setting.
        Integer obj = (Integer) compilerSupport.entry.getFile().getAttribute("xDisplayDeviceNumber");
        if (obj != null)
            return obj;
        if (fs instanceof AbstractNetworkFileSystem)
        {
            return new Integer( ((AbstractNetworkFileSystem)fs).getXDisplayDeviceNumber() );
        }
        else
            return new Integer( DistributedProjectSettings.getDefault().getXDisplayDeviceNumber() );
    }



    // Node.Property implementation

    public void setValue(Object val)
    throws InvocationTargetException
    {
        try
        {
            compilerSupport.entry.getFile().setAttribute("xDisplayDeviceNumber", val);
        }
        catch (IOException ex)
        {
            // Node.Property allows only InvocationTargetException here, so the attribute write
            // failure is wrapped in it.
            throw new InvocationTargetException(ex);
        }
    }



   // Node.Property implementation

    public boolean supportsDefaultValue() { return false; }



}
