/*
 * Stand-in for the old NetBeans lexer API class org.netbeans.api.lexer.TokenId, which is no longer
 * published: the kind of a Token, told apart by a number that the language gives it. The
 * RELEASE190 lexer jar has an interface of this name with another API (ordinal() in place of
 * getIntId()), so this source takes its place.
 */
package org.netbeans.api.lexer;

public class TokenId {

    private final int intId;

    public TokenId(int intId) {
        this.intId = intId;
    }

    public int getIntId() {
        return intId;
    }
}
