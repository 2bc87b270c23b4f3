/*
 * Stand-in for the old editor formatting API class org.netbeans.editor.ext.FormatTokenPosition,
 * which is no longer published: a character of a FormatWriter's token chain, given as a token and
 * an offset in its image. A null token is the end of the chain.
 */
package org.netbeans.editor.ext;

import org.netbeans.editor.TokenItem;

public final class FormatTokenPosition {

    private final TokenItem token;
    private final int offset;

    FormatTokenPosition(TokenItem token, int offset) {
        this.token = token;
        this.offset = offset;
    }

    public TokenItem getToken() {
        return token;
    }

    public int getOffset() {
        return offset;
    }
}
