/*
 * Stand-in for the old editor formatting API class org.netbeans.editor.ext.FormatSupport, which is
 * no longer published: moves over the characters of a FormatWriter's token chain by line and
 * column, and changes its tokens.
 */
package org.netbeans.editor.ext;

import javax.swing.text.Position;
import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.TokenID;
import org.netbeans.editor.TokenItem;

public class FormatSupport {

    private static final int TAB_SIZE = 8;
    private static final int SHIFT_WIDTH = 4;

    private final FormatWriter fw;

    public FormatSupport(FormatWriter fw) {
        this.fw = fw;
    }

    public boolean isIndentOnly() {
        return fw.isIndentOnly();
    }

    public int getSpacesPerTab() {
        return TAB_SIZE;
    }

    public int getShiftWidth() {
        return SHIFT_WIDTH;
    }

    /** The character at offset in the token, or the first one after it when the token ends before it. */
    public FormatTokenPosition getPosition(TokenItem token, int offset) {
        while (token != null && offset >= token.getImage().length()) {
            offset -= token.getImage().length();
            token = token.getNext();
        }
        return new FormatTokenPosition(token, token == null ? 0 : offset);
    }

    public FormatTokenPosition getFormatStartPosition() {
        return getPosition(fw.getFirstToken(), fw.getFormatStartOffset());
    }

    /** The next character, or the same position when it is the end of the chain. */
    public FormatTokenPosition getNextPosition(FormatTokenPosition pos) {
        return pos.getToken() == null ? pos : getPosition(pos.getToken(), pos.getOffset() + 1);
    }

    public FormatTokenPosition getNextPosition(FormatTokenPosition pos, Position.Bias bias) {
        return getNextPosition(pos);
    }

    /** The previous character, or null at the start of the chain. */
    public FormatTokenPosition getPreviousPosition(FormatTokenPosition pos) {
        if (pos.getOffset() > 0) {
            return new FormatTokenPosition(pos.getToken(), pos.getOffset() - 1);
        }
        TokenItem token = pos.getToken() == null ? fw.getLastToken() : pos.getToken().getPrevious();
        while (token != null && token.getImage().length() == 0) {
            token = token.getPrevious();
        }
        return token == null ? null : new FormatTokenPosition(token, token.getImage().length() - 1);
    }

    private static char charAt(FormatTokenPosition pos) {
        return pos.getToken().getImage().charAt(pos.getOffset());
    }

    private static boolean isLineEnd(FormatTokenPosition pos) {
        return pos.getToken() == null || charAt(pos) == '\n';
    }

    private static boolean isWhitespace(FormatTokenPosition pos) {
        return charAt(pos) == ' ' || charAt(pos) == '\t';
    }

    public FormatTokenPosition findLineStart(FormatTokenPosition pos) {
        for (FormatTokenPosition prev = getPreviousPosition(pos); prev != null && charAt(prev) != '\n'; prev = getPreviousPosition(pos)) {
            pos = prev;
        }
        return pos;
    }

    /** The new-line character that ends the line, or the end of the chain. */
    public FormatTokenPosition findLineEnd(FormatTokenPosition pos) {
        while (!isLineEnd(pos)) {
            pos = getNextPosition(pos);
        }
        return pos;
    }

    /** The line's first character that is not a space or tab, or null when there is none. */
    public FormatTokenPosition findLineFirstNonWhitespace(FormatTokenPosition pos) {
        for (pos = findLineStart(pos); !isLineEnd(pos); pos = getNextPosition(pos)) {
            if (!isWhitespace(pos)) {
                return pos;
            }
        }
        return null;
    }

    /** The column of the position in its line, tabs expanded. */
    public int getVisualColumnOffset(FormatTokenPosition pos) {
        int column = 0;
        for (FormatTokenPosition p = findLineStart(pos); p.getToken() != null
                && (p.getToken() != pos.getToken() || p.getOffset() != pos.getOffset()); p = getNextPosition(p)) {
            column = charAt(p) == '\t' ? (column / TAB_SIZE + 1) * TAB_SIZE : column + 1;
        }
        return column;
    }

    /** Removes the spaces and tabs that end the line and returns the line's end. */
    public FormatTokenPosition removeLineEndWhitespace(FormatTokenPosition pos) {
        FormatTokenPosition end = findLineEnd(pos);
        for (FormatTokenPosition p = getPreviousPosition(end); p != null && isWhitespace(p); p = getPreviousPosition(p)) {
            fw.remove(p.getToken(), p.getOffset(), 1);
        }
        return end;
    }

    /** Splits the first length characters off the token into a new token, which is returned. */
    public TokenItem splitStart(TokenItem token, int length, TokenID newTokenID, TokenContextPath newTokenContextPath) {
        TokenItem start = fw.insertToken(token, newTokenID, newTokenContextPath, token.getImage().substring(0, length));
        fw.remove(token, 0, length);
        return start;
    }

    public TokenItem insertToken(TokenItem beforeToken, TokenID tokenID, TokenContextPath tokenContextPath, String tokenImage) {
        return fw.insertToken(beforeToken, tokenID, tokenContextPath, tokenImage);
    }

    public void removeToken(TokenItem token) {
        fw.removeToken(token);
    }

    /** The nearest token before (or after) startToken, up to limitToken, that is not all whitespace. */
    public TokenItem findImportantToken(TokenItem startToken, TokenItem limitToken, boolean backward) {
        TokenItem token = backward ? startToken.getPrevious() : startToken.getNext();
        while (token != null && token != limitToken && token.getImage().trim().length() == 0) {
            token = backward ? token.getPrevious() : token.getNext();
        }
        return token == limitToken ? null : token;
    }
}
