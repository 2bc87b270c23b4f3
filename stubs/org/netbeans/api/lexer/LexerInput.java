/*
 * Stand-in for the old NetBeans lexer API interface org.netbeans.api.lexer.LexerInput, which is no
 * longer published: the characters a Lexer reads one at a time, where the last ones read can be
 * given back to be read again.
 */
package org.netbeans.api.lexer;

public interface LexerInput {

    /** What read returns once the input is used up. */
    int EOF = -1;

    /** The next character, or EOF. */
    int read();

    /** Gives back the last count characters read, EOF reads included. */
    void backup(int count);
}
