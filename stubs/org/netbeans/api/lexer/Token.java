/*
 * Stand-in for the old NetBeans lexer API class org.netbeans.api.lexer.Token, which is no longer
 * published: one token a Lexer produced, known by its TokenId. The RELEASE190 lexer jar has an
 * abstract class of this name with another API (id() in place of getId()), so this source takes
 * its place.
 */
package org.netbeans.api.lexer;

public class Token {

    private final TokenId id;

    public Token(TokenId id) {
        this.id = id;
    }

    public TokenId getId() {
        return id;
    }
}
