/*
 * Tests of CobolFormatter: reformatting a COBOL text reindents IF ... ELSE ... END-IF and strips
 * trailing whitespace.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.cobol;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import org.junit.Test;
import org.netbeans.modules.editor.lib2.EditorApiPackageAccessor;

import static org.junit.Assert.assertEquals;

public class CobolFormatterTest {

    /** Formats the text in an editor component that has the focus, as the IDE's editor would. */
    public static String reformat(String text) throws Exception {
        // The text goes into a plain Swing document, not an editor document, so only the formatter
        // itself changes it.
        Document doc = new PlainDocument();
        doc.insertString(0, text, null);
        JEditorPane pane = new JEditorPane();
        pane.setDocument(doc);
        EditorApiPackageAccessor.get().register(pane);
        // The pane is never shown in a window and never receives real focus, so each focus
        // listener is told of a gained focus directly.
        for (FocusListener listener : pane.getFocusListeners()) {
            listener.focusGained(new FocusEvent(pane, FocusEvent.FOCUS_GAINED));
        }
        // Reformats the whole text, from offset 0 to the document's length.
        new CobolFormatter(CobolKit.class).reformat(doc, 0, doc.getLength());
        // The formatter replaces the text from the start of the document, so the full text is read
        // back.
        return doc.getText(0, doc.getLength());
    }

    @Test
    public void reformatIndentsIfElseEndIfAndStripsLineEnds() throws Exception {
        // The body lines start at column 4 and end up at 10, four past the IF at column 6; ELSE
        // moves from 8 back to 6, and the three spaces after IF A = 1 are stripped.
        assertEquals("PROCEDURE DIVISION.\nMAIN-PARA.\n      IF A = 1\n          MOVE 2 TO B\n      ELSE\n"
                + "          MOVE 3 TO B\n      END-IF.\n      STOP RUN.\n",
                reformat("PROCEDURE DIVISION.\nMAIN-PARA.\n      IF A = 1   \n    MOVE 2 TO B\n        ELSE\n"
                + "     MOVE 3 TO B\n      END-IF.\n    STOP RUN.\n"));
    }

    @Test
    public void reformatMatchesNestedEndIfAndMovesCommentsToTheIndicatorColumn() throws Exception {
        // The inner IF goes four past the outer one, each END-IF lines up with its own IF, and the
        // star of the comment moves from column 3 to column 0.
        assertEquals("PROCEDURE DIVISION.\n* note\nMAIN-PARA.\n    IF A = 1\n        IF B = 2\n            MOVE 1 TO C\n"
                + "        END-IF\n    END-IF.\n",
                reformat("PROCEDURE DIVISION.\n   * note\nMAIN-PARA.\n    IF A = 1\n    IF B = 2\n    MOVE 1 TO C\n"
                + "    END-IF\n    END-IF.\n"));
    }

    @Test
    public void reformatMovesAShortLineIndentedPastItsNewLengthAfterAPeriodLine() throws Exception {
        // Both lines, indented seven columns, move to column 0, and the spaces after MAIN. are
        // stripped.
        assertEquals("PROCEDURE DIVISION.\nMAIN.\n", reformat("       PROCEDURE DIVISION.\n       MAIN.   \n"));
    }
}
