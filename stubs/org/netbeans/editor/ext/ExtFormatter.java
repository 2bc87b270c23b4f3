/*
 * Stand-in for the old editor formatting API class org.netbeans.editor.ext.ExtFormatter, which is
 * no longer published: splits the document text up to the end of the block to format into tokens
 * with the kit's format syntax, runs the formatter's layers over them through a FormatWriter and
 * writes the result back into the document.
 */
package org.netbeans.editor.ext;

import java.util.ArrayList;
import java.util.List;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import org.netbeans.editor.BaseKit;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.TokenID;

public class ExtFormatter {

    private final Class kitClass;
    private final List<AbstractFormatLayer> formatLayers = new ArrayList<AbstractFormatLayer>();

    public ExtFormatter(Class kitClass) {
        this.kitClass = kitClass;
        initFormatLayers();
    }

    protected boolean acceptSyntax(Syntax syntax) {
        return true;
    }

    /** Returns the block to reformat after the text was typed into the component, or null. */
    public int[] getReformatBlock(JTextComponent target, String typedText) {
        return null;
    }

    protected void initFormatLayers() {
    }

    public void addFormatLayer(AbstractFormatLayer layer) {
        formatLayers.add(layer);
    }

    public FormatSupport createFormatSupport(FormatWriter fw) {
        return new FormatSupport(fw);
    }

    /** Reformats the lines from startOffset to endOffset and returns the block's new end offset. */
    public int reformat(Document doc, int startOffset, int endOffset) throws BadLocationException {
        return format(doc, startOffset, endOffset, false);
    }

    /** Indents the line at offset; returns the offset of the line's new end. */
    public int indentLine(Document doc, int offset) throws BadLocationException {
        return format(doc, offset, offset, true);
    }

    private int format(Document doc, int startOffset, int endOffset, boolean indentOnly) throws BadLocationException {
        Syntax syntax = BaseKit.getKit(kitClass).createFormatSyntax(doc);
        if (!acceptSyntax(syntax)) {
            return endOffset;
        }
        String all = doc.getText(0, doc.getLength());
        int blockEnd = all.indexOf('\n', endOffset) < 0 ? all.length() : all.indexOf('\n', endOffset) + 1;
        char[] text = all.substring(0, blockEnd).toCharArray();
        FormatWriter fw = new FormatWriter(doc, all.lastIndexOf('\n', startOffset - 1) + 1, indentOnly);
        syntax.load(null, text, 0, text.length, true, -1);
        for (TokenID id = syntax.nextToken(); id != null; id = syntax.nextToken()) {
            fw.insertToken(null, id, syntax.getTokenContextPath(),
                    new String(text, syntax.getTokenOffset(), syntax.getTokenLength()));
        }
        for (AbstractFormatLayer layer : formatLayers) {
            layer.format(fw);
        }
        String formatted = fw.getText();
        doc.remove(0, blockEnd);
        doc.insertString(0, formatted, null);
        return formatted.length();
    }
}
