/*
 * Stand-in for the old editor formatting API class org.netbeans.editor.ext.FormatTokenPosition,
 * which is no longer published: a character of a FormatWriter's token chain, given as a token and
 * an offset in its image. A null token is the end of the chain. The position keeps pointing at
 * the same character when text before it in its token is inserted or removed.
 */
package org.netbeans.editor.ext;

import org.netbeans.editor.TokenItem;

public final class FormatTokenPosition {

    private final TokenItem token;
    private int offset;
    /** How many of its token's edits the offset has been moved past. */
    private int edits;

    FormatTokenPosition(TokenItem token, int offset) {
        this.token = token;
        this.offset = offset;
        this.edits = FormatWriter.editCount(token);
    }

    public TokenItem getToken() {
        return token;
    }

    public int getOffset() {
        for (int count = FormatWriter.editCount(token); edits < count; edits++) {
            offset = FormatWriter.offsetAfterEdit(token, edits, offset);
        }
        return offset;
    }
}
