/*
 * Format support for COBOL lines: tells the formatter what kind of statement a line holds (IF,
 * THEN, ELSE, END-IF, a comment, a line ending with a period, a line in Area A, the procedure
 * division header, a reserved word) and where its indent is. Area A and the comment indicator
 * start at column 8 and 7 in ANSI format (the compiler type's ansiFormatting property), and at
 * column 1 in terminal format.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.cobol;

import com.hp.openvms.netbeans.cobolsupport.cobol.CobolCompilerType;
import com.hp.openvms.netbeans.cobolsupport.editor.lang.CobolLanguage;

import java.util.Locale;

import org.netbeans.api.lexer.Lexer;
import org.netbeans.api.lexer.Token;
import org.netbeans.editor.ext.FormatSupport;
import org.netbeans.editor.ext.FormatTokenPosition;
import org.netbeans.editor.ext.FormatWriter;
import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.TokenID;
import org.openide.compiler.CompilerType;

public class CobolFormatSupport extends FormatSupport {

    private static final String COMMENT_CHARS = "*/"; // NOI18N

    public CobolFormatSupport(FormatWriter fw) {
        super(fw);
    }

    public TokenID getValidWhitespaceTokenID() {
        return CTokenContext.WHITESPACE;
    }

    public TokenContextPath getValidWhitespaceTokenContextPath() {
        return CTokenContext.contextPath;
    }

    public boolean isAnsiFormat() {
        CobolCompilerType type = (CobolCompilerType) CompilerType.find(CobolCompilerType.class);
        return type != null && Boolean.TRUE.equals(type.getAnsiFormatting());
    }

    /** The zero-based column where Area A starts. */
    public int getFormattedIndentPosition() {
        return isAnsiFormat() ? 7 : 0;
    }

    /** The one-based column of the comment indicator. */
    public int getCommentPosition() {
        return isAnsiFormat() ? 7 : 1;
    }

    public char getCommentChar(FormatTokenPosition pos) {
        FormatTokenPosition first = findLineFirstNonWhitespace(pos);
        return first == null ? 0 : first.getToken().getImage().charAt(first.getOffset());
    }

    public boolean isComment(FormatTokenPosition pos) {
        return COMMENT_CHARS.indexOf(getCommentChar(pos)) >= 0;
    }

    /** The column of the line's first non-white character, 0 for a blank line. */
    public int getIndent(FormatTokenPosition pos) {
        FormatTokenPosition first = findLineFirstNonWhitespace(pos);
        return first == null ? 0 : getVisualColumnOffset(first);
    }

    public void getIndentationInfo(FormatTokenPosition pos, IndentInfo info) {
        info.indent = getIndent(pos);
    }

    /** The line's first non-white character, or its start when it is blank. */
    public FormatTokenPosition getInitialPosition(FormatTokenPosition pos) {
        FormatTokenPosition first = findLineFirstNonWhitespace(pos);
        return first == null ? findLineStart(pos) : first;
    }

    /** The first non-white character of the nearest line above that is neither blank nor a comment. */
    public FormatTokenPosition getPreviousNonEmptyLine(FormatTokenPosition pos) {
        for (pos = getPreviousPosition(findLineStart(pos)); pos != null; pos = getPreviousPosition(findLineStart(pos))) {
            FormatTokenPosition first = findLineFirstNonWhitespace(pos);
            if (first != null && !isComment(first)) {
                return first;
            }
        }
        return null;
    }

    /** The first non-white character of the nearest line below that is neither blank nor a comment. */
    public FormatTokenPosition getNextNonEmptyLine(FormatTokenPosition pos) {
        for (pos = findLineEnd(pos); pos.getToken() != null; pos = findLineEnd(pos)) {
            pos = getNextPosition(pos);
            FormatTokenPosition first = pos.getToken() == null ? null : findLineFirstNonWhitespace(pos);
            if (first != null && !isComment(first)) {
                return first;
            }
        }
        return null;
    }

    private String getLineText(FormatTokenPosition pos) {
        StringBuilder text = new StringBuilder();
        for (pos = findLineStart(pos); pos.getToken() != null; pos = getNextPosition(pos)) {
            char c = pos.getToken().getImage().charAt(pos.getOffset());
            if (c == '\n') {
                break;
            }
            text.append(c);
        }
        return text.toString().trim();
    }

    private String getFirstWord(FormatTokenPosition pos) {
        return getLineText(pos).split("[\\s.]", 2)[0];
    }

    public boolean isIFStatement(FormatTokenPosition pos) {
        return "IF".equalsIgnoreCase(getFirstWord(pos)); // NOI18N
    }

    public boolean isThenStatement(FormatTokenPosition pos) {
        return "THEN".equalsIgnoreCase(getFirstWord(pos)); // NOI18N
    }

    public boolean isELSEStatement(FormatTokenPosition pos) {
        return "ELSE".equalsIgnoreCase(getFirstWord(pos)); // NOI18N
    }

    public boolean isENDIFStatement(FormatTokenPosition pos) {
        return "END-IF".equalsIgnoreCase(getFirstWord(pos)); // NOI18N
    }

    public boolean isEndingWithPeriod(FormatTokenPosition pos) {
        return getLineText(pos).endsWith("."); // NOI18N
    }

    public boolean isInAreaA(FormatTokenPosition pos) {
        int indent = getIndent(pos);
        return findLineFirstNonWhitespace(pos) != null && indent >= getFormattedIndentPosition()
                && indent < getFormattedIndentPosition() + 4;
    }

    public boolean isProcedureDivision(FormatTokenPosition pos) {
        return getLineText(pos).toUpperCase(Locale.ENGLISH).matches("PROCEDURE\\s+DIVISION\\b.*"); // NOI18N
    }

    /** Whether the line starts with a COBOL reserved word. */
    public boolean isReservedWord(FormatTokenPosition pos) {
        Lexer lexer = CobolLanguage.get().createLexer();
        lexer.restart(new StringLexerInput(getFirstWord(pos)), null);
        Token token = lexer.nextToken();
        return token != null && token.getId() == CobolLanguage.KEYWORD;
    }
}
