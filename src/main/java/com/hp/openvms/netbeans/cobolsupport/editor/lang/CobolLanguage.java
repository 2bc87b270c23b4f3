/*
 * The COBOL language for the lexer API: its lexer splits COBOL text into keywords, identifiers,
 * numbers, string literals, inline comments ("*>" or "!" to the end of the line), whitespace and
 * single-character operators. Whitespace has the int id 2, as the formatter expects.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.lang;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.Lexer;
import org.netbeans.api.lexer.LexerInput;
import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenId;

public final class CobolLanguage extends Language {

    /**
     * CobolFormatSupport.isReservedWord lexes a line's first word and tests whether its token id
     * is KEYWORD.
     */
    public static final TokenId KEYWORD = new TokenId(1);
    public static final TokenId WHITESPACE = new TokenId(2);
    public static final TokenId IDENTIFIER = new TokenId(3);
    public static final TokenId NUMBER = new TokenId(4);
    public static final TokenId STRING = new TokenId(5);
    public static final TokenId COMMENT = new TokenId(6);
    public static final TokenId OPERATOR = new TokenId(7);

    /**
     * Matched after upper-casing with Locale.ENGLISH, so keywords in any case match; END-IF is one
     * entry because the lexer keeps hyphens inside words.
     */
    private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
            "ACCEPT", "ADD", "AND", "ASSIGN", "AUTHOR", "CALL", "CLOSE", "COMPUTE", "CONFIGURATION",
            "CONTINUE", "COPY", "DATA", "DELETE", "DISPLAY", "DIVIDE", "DIVISION", "ELSE",
            "END-EVALUATE", "END-IF", "END-PERFORM", "END-READ", "ENVIRONMENT", "EVALUATE", "EXIT",
            "FD", "FILE", "FILE-CONTROL", "GIVING", "GO", "GOBACK", "IDENTIFICATION", "IF",
            "INITIALIZE", "INPUT-OUTPUT", "INSPECT", "LINKAGE", "MOVE", "MULTIPLY", "NOT",
            "OBJECT-COMPUTER", "OPEN", "OR", "PERFORM", "PIC", "PICTURE", "PROCEDURE", "PROGRAM-ID",
            "READ", "RETURN", "REWRITE", "SECTION", "SELECT", "SET", "SOURCE-COMPUTER", "STOP",
            "STRING", "SUBTRACT", "THEN", "TO", "UNSTRING", "UNTIL", "USING", "VALUE", "VARYING",
            "WHEN", "WORKING-STORAGE", "WRITE"));

    private static final CobolLanguage INSTANCE = new CobolLanguage();

    private CobolLanguage() {
    }

    public static CobolLanguage get() {
        return INSTANCE;
    }

    @Override
    public Lexer createLexer() {
        // Each call gives a new lexer, so two lexers never share input or position.
        return new CobolLexer();
    }

    private static final class CobolLexer implements Lexer {

        private LexerInput input;

        /**
         * The state is ignored: lexing starts at the input's current position.
         */
        public void restart(LexerInput input, Object state) {
            this.input = input;
        }

        public Token nextToken() {
            int c = input.read();
            if (c == LexerInput.EOF) {
                // Null is the end of the tokens.
                return null;
            }
            if (Character.isWhitespace(c)) {
                // A run of spaces, tabs, CR, LF and form feeds becomes one token.
                skipWhile(" \t\r\n\f", true);
                return new Token(WHITESPACE);
            }
            if (c == '"' || c == '\'') {
                // The literal ends at its own quote kind, so 'A"B' is one string; an unclosed one
                // stops before the newline or end, which is backed up and lexed next.
                for (int d = input.read(); d != c; d = input.read()) {
                    if (d == LexerInput.EOF || d == '\n') {
                        input.backup(1);
                        break;
                    }
                }
                return new Token(STRING);
            }
            // && binds tighter than ||, so "!" alone or "*>" opens a comment up to, not including,
            // the newline; a lone "*" is an operator.
            if (c == '!' || c == '*' && peek() == '>') {
                skipWhile("\n", false);
                return new Token(COMMENT);
            }
            if (!Character.isLetterOrDigit(c)) {
                // Any other character, such as "." or a lone "-", is a one-character operator.
                return new Token(OPERATOR);
            }
            StringBuilder word = new StringBuilder().append((char) c);
            // Letters, digits and hyphens continue the word, so "END-IF." gives the word END-IF
            // and leaves the period for the next call.
            for (c = input.read(); c != LexerInput.EOF && (Character.isLetterOrDigit(c) || c == '-'); c = input.read()) {
                word.append((char) c);
            }
            // Gives back the character that ended the word.
            input.backup(1);
            // Only all-digit words are numbers: "1-2" and "12A" are identifiers.
            if (word.toString().matches("[0-9]+")) {
                return new Token(NUMBER);
            }
            return new Token(KEYWORDS.contains(word.toString().toUpperCase(Locale.ENGLISH)) ? KEYWORD : IDENTIFIER);
        }

        private int peek() {
            int c = input.read();
            // The read is undone, so the position is unchanged.
            input.backup(1);
            return c;
        }

        /** Reads on while the characters are (or, with in false, are not) among chars. */
        private void skipWhile(String chars, boolean in) {
            int c;
            do {
                c = input.read();
            } while (c != LexerInput.EOF && chars.indexOf(c) >= 0 == in);
            // The loop reads one past the run; this backs up so that character is read next.
            input.backup(1);
        }
    }
}
