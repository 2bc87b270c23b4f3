/*
 * Stand-in for the old NetBeans lexer API interface org.netbeans.api.lexer.Lexer, which is no
 * longer published: splits the characters of a LexerInput into Tokens, one per nextToken call.
 */
package org.netbeans.api.lexer;

public interface Lexer {

    /** Starts reading input from its beginning; state is null at the start of a text. */
    void restart(LexerInput input, Object state);

    /** The next token of the input, or null once the input is used up. */
    Token nextToken();
}
