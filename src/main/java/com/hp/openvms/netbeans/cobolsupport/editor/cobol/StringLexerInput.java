/*
 * Lexer input over a string: the formatter lexes a token's image through it.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.cobol;

import org.netbeans.api.lexer.LexerInput;

public class StringLexerInput implements LexerInput {

    private final String text;
    private int index;

    public StringLexerInput(String text) {
        this.text = text;
    }

    public int read() {
        int c = index < text.length() ? text.charAt(index) : EOF;
        index++; // also past the end, so that backup after EOF is symmetric
        return c;
    }

    public void backup(int count) {
        index -= count;
    }
}
