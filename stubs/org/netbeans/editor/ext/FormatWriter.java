/*
 * Stand-in for the old editor formatting API class org.netbeans.editor.ext.FormatWriter, which is
 * no longer published: holds the tokens of the text being formatted as a chain that the format
 * layers change in place, and gives back the changed text.
 */
package org.netbeans.editor.ext;

import java.util.ArrayList;
import java.util.List;
import javax.swing.text.Document;
import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.TokenID;
import org.netbeans.editor.TokenItem;

public final class FormatWriter {

    private final Document doc;
    private final int formatStartOffset;
    private final boolean indentOnly;
    private Item first;
    private Item last;

    FormatWriter(Document doc, int formatStartOffset, boolean indentOnly) {
        this.doc = doc;
        this.formatStartOffset = formatStartOffset;
        this.indentOnly = indentOnly;
    }

    public Document getDocument() {
        return doc;
    }

    boolean isIndentOnly() {
        return indentOnly;
    }

    TokenItem getFirstToken() {
        return first;
    }

    TokenItem getLastToken() {
        return last;
    }

    int getFormatStartOffset() {
        return formatStartOffset;
    }

    /** Inserts a token before the given one, or at the end of the chain when it is null. */
    public TokenItem insertToken(TokenItem beforeToken, TokenID tokenID, TokenContextPath tokenContextPath, String tokenImage) {
        Item item = new Item(tokenID, tokenContextPath, tokenImage);
        Item next = (Item) beforeToken;
        item.next = next;
        item.previous = next == null ? last : next.previous;
        if (item.previous == null) {
            first = item;
        } else {
            item.previous.next = item;
        }
        if (next == null) {
            last = item;
        } else {
            next.previous = item;
        }
        return item;
    }

    void removeToken(TokenItem token) {
        Item item = (Item) token;
        if (item.previous == null) {
            first = item.next;
        } else {
            item.previous.next = item.next;
        }
        if (item.next == null) {
            last = item.previous;
        } else {
            item.next.previous = item.previous;
        }
    }

    public void insertString(TokenItem token, int offset, String text) {
        Item item = (Item) token;
        item.image = item.image.substring(0, offset) + text + item.image.substring(offset);
        item.edits.add(new int[]{offset, text.length()});
    }

    public void remove(TokenItem token, int offset, int length) {
        Item item = (Item) token;
        item.image = item.image.substring(0, offset) + item.image.substring(offset + length);
        item.edits.add(new int[]{offset, -length});
    }

    static int editCount(TokenItem token) {
        return token == null ? 0 : ((Item) token).edits.size();
    }

    /**
     * Moves an offset in the token past the token's edit with that index: past text inserted at or
     * before it, back by text removed before it, and to the removal's offset when it was removed.
     */
    static int offsetAfterEdit(TokenItem token, int index, int offset) {
        int[] edit = ((Item) token).edits.get(index);
        return offset >= edit[0] - Math.min(edit[1], 0) ? offset + edit[1] : Math.min(offset, edit[0]);
    }

    String getText() {
        StringBuilder text = new StringBuilder();
        for (Item item = first; item != null; item = item.next) {
            text.append(item.image);
        }
        return text.toString();
    }

    private static final class Item implements TokenItem {

        private final TokenID tokenID;
        private final TokenContextPath tokenContextPath;
        private String image;
        /** The edits of the image in order: offset and length, the length negative for a removal. */
        private final List<int[]> edits = new ArrayList<int[]>();
        private Item previous;
        private Item next;

        Item(TokenID tokenID, TokenContextPath tokenContextPath, String image) {
            this.tokenID = tokenID;
            this.tokenContextPath = tokenContextPath;
            this.image = image;
        }

        public TokenID getTokenID() {
            return tokenID;
        }

        public TokenContextPath getTokenContextPath() {
            return tokenContextPath;
        }

        public int getOffset() {
            return previous == null ? 0 : previous.getOffset() + previous.image.length();
        }

        public String getImage() {
            return image;
        }

        public TokenItem getNext() {
            return next;
        }

        public TokenItem getPrevious() {
            return previous;
        }
    }
}
