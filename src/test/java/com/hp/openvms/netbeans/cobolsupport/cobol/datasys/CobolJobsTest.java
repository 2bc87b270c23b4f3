/*
 * Tests of the module's jobs on a COBOL file, started from code as the IDE starts them: the
 * loader, the node's property sheet, editing and saving, and local and remote compile, build and
 * clean.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol.datasys;

import com.hp.openvms.netbeans.cobolsupport.cobol.RemotePropertiesAction;
import java.io.File;
import java.nio.file.Files;
import javax.swing.text.StyledDocument;
import org.junit.Before;
import org.junit.Test;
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
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.*;

/**
 * Each test gets a new temporary folder and a new hello.cob in it, found through a LocalFileSystem
 * over that folder, so one test's edits, property changes or created files never reach another.
 */
public class CobolJobsTest {

    /**
     * The temporary folder behind the local file system; tests create and check files in it
     * through java.io directly.
     */
    private File dir;
    private DataObject cobol;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("cobol").toFile();
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        // The data object the loader made for hello.cob, so the tests exercise the loader, node
        // and cookies as the IDE would.
        cobol = find(fs, "hello.cob");
    }

    private DataObject find(FileSystem fs, String name) throws Exception {
        // The file is written through java.io, outside the FileSystem, so the refresh after it is
        // needed before findResource can see the new file.
        Files.writeString(new File(rootOf(fs), name).toPath(), "IDENTIFICATION DIVISION.\n");
        fs.getRoot().refresh();
        return DataObject.find(fs.findResource(name));
    }

    private static File rootOf(FileSystem fs) {
        return FileUtil.toFile(fs.getRoot());
    }

    /**
     * Searches every property set of the node, so a test can name a property without knowing which
     * sheet set holds it.
     */
    private static Node.Property property(DataObject dobj, String name) {
        for (Node.PropertySet set : dobj.getNodeDelegate().getPropertySets()) {
            for (Node.Property p : set.getProperties()) {
                if (p.getName().equals(name)) {
                    return p;
                }
            }
        }
        // Failing here, rather than returning null, makes a missing property show up as a test
        // failure naming it.
        throw new AssertionError("no property " + name);
    }

    /**
     * Adds the cookie's work to a fresh job at depth one and reports whether the started job
     * succeeded.
     */
    private static boolean run(CompilerCookie cookie) {
        CompilerJob job = new CompilerJob();
        cookie.addToJob(job, Compiler.Depth.DEPTH_ONE);
        return job.start();
    }

    /**
     * The cast passes the nodes as the lookup's items; with no nodes the lookup is empty, the case
     * of nothing selected.
     */
    private static boolean remotePropertiesEnabled(Node... nodes) {
        return SystemAction.get(RemotePropertiesAction.class)
                .createContextAwareInstance(Lookups.fixed((Object[]) nodes)).isEnabled();
    }

    /**
     * Replaces the external compiler with echo, which succeeds wherever it runs, so compile and
     * build results no longer depend on a cobol command being installed.
     */
    private void useEcho(DataObject dobj) throws Exception {
        property(dobj, "externalCompiler").setValue(new NbProcessDescriptor("echo", "{file}"));
    }

    @Test
    public void loaderRecognisesCobolSourcesOnly() throws Exception {
        assertTrue(cobol instanceof CobolDataObject);
        // A second file system over the same folder lets a plain text file be found beside the
        // COBOL source.
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        assertFalse(find(fs, "notes.txt") instanceof CobolDataObject);
    }

    @Test
    public void nodeSheetChangesACompileSetting() throws Exception {
        Node.Property ansi = property(cobol, "ansiFormatting");
        assertEquals(Boolean.FALSE, ansi.getValue());
        ansi.setValue(Boolean.TRUE);
        assertEquals(Boolean.TRUE, property(cobol, "ansiFormatting").getValue());
        for (String name : new String[] {"buildOption", "outputSwitch", "X.DisplayDeviceNumber"}) {
            assertTrue(name, property(cobol, name).canWrite());
        }
        CobolDataNode node = (CobolDataNode) cobol.getNodeDelegate();
        // Before buildOption is set the Command File Setting set is hidden; turning it on swaps
        // which of the two sets is hidden.
        assertTrue(node.createSheet().get("Command File Setting").isHidden());
        property(cobol, "buildOption").setValue(Boolean.TRUE);
        assertTrue(node.createSheet().get("Compile Setting").isHidden());
        assertFalse(node.createSheet().get("Command File Setting").isHidden());
    }

    @Test
    public void editorSupportEditsAndSaves() throws Exception {
        StyledDocument doc = cobol.getCookie(EditorCookie.class).openDocument();
        doc.insertString(0, "* edited\n", null);
        assertTrue(cobol.isModified());
        cobol.getCookie(SaveCookie.class).save();
        assertFalse(cobol.isModified());
        assertEquals("* edited\nIDENTIFICATION DIVISION.\n", Files.readString(new File(dir, "hello.cob").toPath()));
    }

    @Test
    public void compileAndBuildReportTheCompilerResult() throws Exception {
        MultiDataObject.Entry entry = ((MultiDataObject) cobol).getPrimaryEntry();
        // With the default compiler setting the job fails here, which shows the cookie reports the
        // process result instead of always succeeding.
        assertFalse("no cobol command here", run(new CobolCompilerSupport.Compile(entry)));
        useEcho(cobol);
        assertTrue(run(new CobolCompilerSupport.Compile(entry)));
        assertTrue(run(new CobolCompilerSupport.Build(entry)));
    }

    @Test
    public void cleanDeletesObjectAndListingOnly() throws Exception {
        // other.obj has a different base name, so it checks that Clean only removes the object and
        // listing files of hello.cob.
        for (String name : new String[] {"hello.obj", "hello.lis", "other.obj"}) {
            new File(dir, name).createNewFile();
        }
        // The files were created outside the FileSystem, so the folder is refreshed before Clean
        // looks for them.
        cobol.getPrimaryFile().getParent().refresh();
        assertTrue(run(cobol.getCookie(CompilerCookie.Clean.class)));
        assertFalse(new File(dir, "hello.obj").exists());
        assertFalse(new File(dir, "hello.lis").exists());
        assertTrue(new File(dir, "other.obj").exists());
        assertTrue(new File(dir, "hello.cob").exists());
    }

    @Test
    public void remoteFileShowsRemotePropertiesAndCompilesAndBuilds() throws Exception {
        File remoteRoot = Files.createTempDirectory("remote").toFile();
        DataObject remote = find(new FTPFileSystem(remoteRoot), "r.cob");
        // The remote path ends with the folder's name in square brackets followed by the file
        // name, for example [remote123]r.cob.
        assertTrue(((String) property(remote, "Remote File Path").getValue()).endsWith("[" + remoteRoot.getName() + "]r.cob"));
        assertTrue(remotePropertiesEnabled(remote.getNodeDelegate()));
        assertFalse(remotePropertiesEnabled(cobol.getNodeDelegate()));
        assertFalse("nothing selected", remotePropertiesEnabled());
        // A node with no file behind it must not enable the action.
        assertFalse("no file", remotePropertiesEnabled(new AbstractNode(Children.LEAF)));
        // As in the local test, the remote compile first fails and only succeeds after the echo
        // compiler is set.
        assertFalse(run(remote.getCookie(RemoteCompileCookie.class)));
        useEcho(remote);
        assertTrue(run(remote.getCookie(RemoteCompileCookie.class)));
        assertTrue(run(remote.getCookie(RemoteBuildCookie.class)));
    }
}
