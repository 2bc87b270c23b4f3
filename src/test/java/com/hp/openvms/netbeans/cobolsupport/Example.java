/*
 * Start example: plays the IDE's part for the module. Installs the module, lets the data loader
 * pool find CobolDataLoader, and for a .cob file in a local folder and one in the remote stand-in
 * folder prints the node's property sheet, changes a property, edits and saves the file, runs
 * Compile, Build and Clean (local) or RemoteCompile and RemoteBuild (remote) and checks the
 * remote properties action; then formats a COBOL text. The remote folder is the system property
 * openvms.remote.root, a new temporary folder when unset.
 */
package com.hp.openvms.netbeans.cobolsupport;

import com.hp.openvms.netbeans.cobolsupport.cobol.RemotePropertiesAction;
import com.hp.openvms.netbeans.cobolsupport.cobol.datasys.CobolCompilerSupport;
import com.hp.openvms.netbeans.cobolsupport.editor.cobol.CobolFormatterTest;
import java.io.File;
import java.nio.file.Files;
import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.SaveCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

public class Example {

    public static void main(String[] args) throws Exception {
        new AlphaVMSCompilerModule().restored();
        LocalFileSystem local = new LocalFileSystem();
        local.setRootDirectory(Files.createTempDirectory("cobol").toFile());
        String remoteRoot = System.getProperty("openvms.remote.root");
        File remoteDir = remoteRoot != null ? new File(remoteRoot) : Files.createTempDirectory("remote").toFile();
        run(local, CompilerCookie.Compile.class, CompilerCookie.Build.class, CompilerCookie.Clean.class);
        run(new FTPFileSystem(remoteDir), RemoteCompileCookie.class, RemoteBuildCookie.class);
        String text = "PROCEDURE DIVISION.\nMAIN-PARA.\n      IF A = 1   \n    MOVE 2 TO B\n        ELSE\n"
                + "     MOVE 3 TO B\n      END-IF.\n";
        System.out.println("Formatted:\n" + CobolFormatterTest.reformat(text));
    }

    private static void run(FileSystem fs, Class... jobs) throws Exception {
        File file = new File(FileUtil.toFile(fs.getRoot()), "hello.cob");
        Files.writeString(file.toPath(), "IDENTIFICATION DIVISION.\n");
        fs.getRoot().refresh();
        DataObject dobj = DataObject.find(fs.findResource("hello.cob"));
        System.out.println(file + ": " + dobj.getClass().getSimpleName());
        for (Node.PropertySet set : dobj.getNodeDelegate().getPropertySets()) {
            for (Node.Property p : set.getProperties()) {
                System.out.println("  [" + set.getDisplayName() + "] " + p.getDisplayName() + " = " + p.getValue());
                if (p.getName().equals("externalCompiler")) {
                    p.setValue(new NbProcessDescriptor("echo", "compiling {file}"));
                    System.out.println("    changed to: echo compiling {file}");
                }
            }
        }
        EditorCookie editor = dobj.getCookie(EditorCookie.class);
        editor.openDocument().insertString(0, "* edited\n", null);
        dobj.getCookie(SaveCookie.class).save();
        System.out.println("Saved:\n" + Files.readString(file.toPath()));
        for (Class job : jobs) {
            CompilerJob compilerJob = new CompilerJob();
            CompilerCookie cookie = (CompilerCookie) dobj.getCookie(job);
            if (cookie == null) { // Compile and Build are offered on OpenVMS only: made here as there
                MultiDataObject.Entry entry = ((MultiDataObject) dobj).getPrimaryEntry();
                cookie = job == CompilerCookie.Compile.class ? new CobolCompilerSupport.Compile(entry) : new CobolCompilerSupport.Build(entry);
            }
            cookie.addToJob(compilerJob, Compiler.Depth.DEPTH_ONE);
            System.out.println(job.getSimpleName() + ": " + (compilerJob.start() ? "succeeded" : "failed"));
        }
        System.out.println("Remote properties action enabled: " + SystemAction.get(RemotePropertiesAction.class)
                .createContextAwareInstance(Lookups.singleton(dobj.getNodeDelegate())).isEnabled());
    }
}
