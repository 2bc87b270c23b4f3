/*
 * Reformats and reindents COBOL source in the editor by plugging two format layers into an
 * ExtFormatter: one strips trailing whitespace from lines, the other indents each line from the
 * kind of statement it holds and the statements above it. getReformatBlock picks a span to
 * reindent as soon as the user finishes typing ELSE, END-IF or THEN, so those keywords realign at
 * once. Both layers build a CobolFormatSupport around the FormatWriter and walk token positions
 * line by line from the format start. CobolLayer finds each line's target indent by scanning back
 * through non-empty lines for an IF, a period-terminated line or an Area A line, then IndentLine
 * inserts or removes spaces to reach it. Whether the procedure division has been seen is cached in
 * procDiv, which format resets at the start of each run.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.cobol;

import com.hp.openvms.netbeans.cobolsupport.editor.lang.CobolLanguage;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.Lexer;
import org.netbeans.api.lexer.LexerInput;
import org.netbeans.api.lexer.Token;
import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.BaseTokenID;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.TokenID;
import org.netbeans.editor.TokenItem;
import org.netbeans.editor.Utilities;
import org.netbeans.editor.ext.AbstractFormatLayer;
import org.netbeans.editor.ext.ExtFormatter;
import org.netbeans.editor.ext.FormatSupport;
import org.netbeans.editor.ext.FormatTokenPosition;
import org.netbeans.editor.ext.FormatWriter;
import org.netbeans.editor.ext.plain.PlainSyntax;

/**
 * Formatter for Cobol
 */
public class CobolFormatter extends ExtFormatter {

    /** Creates a new instance of CobolFormatter */
    public CobolFormatter(Class kitClass) {
        super(kitClass);
    }

    /**
     * Only PlainSyntax is accepted, so the formatter works on plain tokens from the document's
     * syntax; the layers tell COBOL constructs apart through CobolFormatSupport and their own runs
     * of the COBOL lexer.
     */
    @Override
    protected boolean acceptSyntax(Syntax syntax) {
        return syntax instanceof PlainSyntax;
    }

    /**
     * Returns the start and end offsets of the text to reindent right after a keystroke, or null
     * when the typed character completes none of the keywords checked. Only the last letter of
     * ELSE, END-IF or THEN triggers a check, and only all-lower or all-upper spellings match, so
     * Else never does. For example, with a row whose first non-white offset is 100 holding 'else'
     * and the caret at 104 after typing 'e', the block is {100, 104}.
     */
    public @Override
    int[] getReformatBlock(JTextComponent target, String typedText) {

        // Stays null unless one of the keyword checks below matches, which tells the caller that
        // nothing needs reformatting.
        int ret[] = null;

        BaseDocument doc = Utilities.getDocument(target);
        // The caret sits just after the character that was typed, so a completed keyword ends at
        // dotPos.
        int dotPos = target.getCaret().getDot();

        if (doc != null) {
            if (("e".equals(typedText)) | ("E".equals(typedText))) {
                try {
                    // ELSE counts only as the first word of the row with the caret exactly four
                    // characters past its start, so typing 'e' at the end of some other word on an
                    // ELSE row does not reindent.
                    int fnw = Utilities.getRowFirstNonWhite(doc, dotPos);
                    if ((fnw >= 0) && ((fnw + 4) == dotPos) && (("else".equals((doc.getText(fnw, 4)))) | ("ELSE".equals((doc.getText(fnw, 4)))))) {
                        ret = new int[]{fnw, fnw + 4};
                    }
                } catch (BadLocationException ble) {
                }
            } else if (("f".equals(typedText)) | ("F".equals(typedText))) {
                // Reading six characters near the end of the document can throw
                // BadLocationException; the empty catch then leaves ret null so no block is
                // reformatted.
                try {
                    // Unlike ELSE, END-IF and THEN are matched only by the characters at the row's
                    // first non-white offset, without checking that the caret is right after them;
                    // the block then runs from that offset to the caret.
                    int fnw = Utilities.getRowFirstNonWhite(doc, dotPos);
                    if ((("end-if".equals((doc.getText(fnw, 6)))) | ("END-IF".equals((doc.getText(fnw, 6)))))) {
                        ret = new int[]{fnw, dotPos};
                    }
                } catch (BadLocationException ble) {
                }
            } else if (("n".equals(typedText)) | ("N".equals(typedText))) {
                try {
                    int fnw = Utilities.getRowFirstNonWhite(doc, dotPos);
                    if ((("then".equals((doc.getText(fnw, 4)))) | ("THEN".equals((doc.getText(fnw, 4)))))) {
                        ret = new int[]{fnw, dotPos};
                    }
                } catch (BadLocationException ble) {
                }
            }
        }
        return ret;
    }

    @Override
    protected void initFormatLayers() {
        // Both layers create their own CobolFormatSupport from the writer they receive, so they
        // share nothing but the document text.
        addFormatLayer(new StripEndWhitespaceLayer(this));
        addFormatLayer(new CobolLayer(this));
    }

    /**
     * Supplies the formatter-level support object; each layer still builds a separate
     * CobolFormatSupport over the same FormatWriter.
     */
    @Override
    public FormatSupport createFormatSupport(FormatWriter fw) {
        return new CobolFormatSupport(fw);
    }

    /**
     * Removes trailing whitespace from the lines in the formatted range, except when only
     * indentation was requested.
     */
    public static class StripEndWhitespaceLayer extends AbstractFormatLayer {

        private final CobolFormatter formatter;

        public StripEndWhitespaceLayer(CobolFormatter formatter) {
            super("cobol-strip-whitespace-at-line-end");
            this.formatter = formatter;
        }

        protected FormatSupport createFormatSupport(FormatWriter fw) {
            return new CobolFormatSupport(fw);
        }

        public void format(FormatWriter fw) {
            // The cast holds because createFormatSupport here always returns a CobolFormatSupport.
            CobolFormatSupport fs = (CobolFormatSupport) createFormatSupport(fw);
            FormatTokenPosition pos = fs.getFormatStartPosition();
            // In indent-only mode the layer returns before walking any tokens, leaving the text as
            // it is.
            if (fs.isIndentOnly()) {
                return;
            }
            // The loop alternates removeLineEndWhitespace with a one-step advance and ends once it
            // reaches a position with no token, which is how the end of the token chain shows up.
            while (pos.getToken() != null) {
                pos = fs.removeLineEndWhitespace(pos);
                if (pos.getToken() != null) {
                    pos = fs.getNextPosition(pos);
                }
            }
        }
    }

    /**
     * Indents each line of COBOL source. In ANSI format it also treats the first six columns as a
     * numeric label and the seventh as a separate indicator, keeping code to their right.
     */
    public static class CobolLayer extends AbstractFormatLayer {

        public int initialIndentation;
        /**
         * Caches a true answer from isUnderProcedureDivision so later lines skip the backward
         * scan; format clears it at the start of each run so an answer from another document
         * cannot carry over.
         */
        public boolean procDiv;

        private final CobolFormatter formatter;

        public CobolLayer(CobolFormatter formatter) {
            super("cobol-layer");
            this.formatter = formatter;
            this.procDiv = false;
            this.initialIndentation = 0;
        }

        protected FormatSupport createFormatSupport(FormatWriter fw) {
            return new CobolFormatSupport(fw);
        }

        /**
         * Tokens this layer inspects and splits off are tagged with the CTokenContext path, and
         * whitespace uses the same path.
         */
        public TokenContextPath getTokenContextPath() {
            return CTokenContext.contextPath;
        }

        /**
         * IndentLine compares the tokens after a label with this id to find the whitespace it
         * drops.
         */
        public TokenID getWhitespaceTokenID() {
            return CTokenContext.WHITESPACE;
        }

        public TokenContextPath getWhitespaceTokenContextPath() {
            return getTokenContextPath();
        }

        /**
         * Inserts indent single spaces, one call per space. With a token at pos they go at offset
         * 0 of that token's image, so they land before its text; with no token, new space tokens
         * are inserted with a null target token instead. A zero or negative indent inserts
         * nothing.
         */
        public void insertWhiteSpace(FormatWriter fw, FormatTokenPosition pos,
                int indent) {
            int i;

            if (pos.getToken() != null) {
                for (i = 0; i < indent; i++) {
                    fw.insertString(pos.getToken(), 0, " ");
                }

            } else {
                for (i = 0; i < indent; i++) {
                    fw.insertToken(null, null, null, " ");
                }
            }
        }

        /**
         * Runs a fresh COBOL lexer over this token's image alone and reports whether the first
         * token produced is whitespace, the same test removeWhiteSpace applies.
         */
        public boolean isWhiteSpace(FormatTokenPosition pos) {
            Language language = CobolLanguage.get();
            LexerInput input = new StringLexerInput(pos.getToken().getImage());
            Lexer lex = language.createLexer();
            lex.restart(input, null);

            Token tok = lex.nextToken();
            if (tok.getId().getIntId() == CobolLanguage.WHITESPACE.getIntId()) {
                return true;
            }

            return false;
        }

        /**
         * Maps a token to the first non-whitespace token of its line by going to the line start
         * and skipping WHITESPACE tokens; a null token is returned unchanged.
         */
        public TokenItem findLineStartToken(TokenItem token, CobolFormatSupport fs) {
            if (token != null) {
                FormatTokenPosition pos = fs.getPosition(token, 0);
                pos = fs.findLineStart(pos);
                token = pos.getToken();
                while (token.getTokenID() == CTokenContext.WHITESPACE) {
                    token = token.getNext();
                }
            }
            return token;
        }

        /**
         * True only in ANSI format for an integer-literal token that ends within the first six
         * columns. For example a six-digit token starting at column offset 0 qualifies (0 + 6 <=
         * 6), while the same token starting at offset 1 does not (7 > 6).
         */
        public boolean isAnsiFormatLabel(TokenItem token, CobolFormatSupport fs) {
            if (token != null && fs.isAnsiFormat()) {
                if (token.getTokenID() == CTokenContext.NUM_LITERAL_INT) {
                    FormatTokenPosition tp = fs.getPosition(token, 0);
                    if (fs.getVisualColumnOffset(tp) + token.getImage().length() <= 6) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Brings a line into the ANSI layout before it is indented. When its text starts before
         * visual offset 7, a leading label of up to six characters is tested: if it is not numeric
         * the line is shifted right by seven spaces, and if it is, it becomes its own integer
         * token, with a non-space character at offset 7 split off after it. A non-comment line
         * starting exactly at offset 7 gets seven spaces inserted before it.
         */
        public void createAnsiFormatedLine(FormatWriter fw, FormatTokenPosition pos, CobolFormatSupport fs) {

            int i;

            if (pos != null) {

                TokenItem startToken = null;
                TokenItem nextToken = null;

                if (fs.getVisualColumnOffset(pos) < 7) {

                    String tmpStr = pos.getToken().getImage();

                    String lblStr = tmpStr;
                    // Images shorter than six characters are tested whole, so a three-character
                    // image is checked as it is.
                    if (tmpStr.length() >= 6) {
                        lblStr = tmpStr.substring(0, 6);
                    }

                    // A blank prefix (trimmed length 0) skips both the numeric test and the split,
                    // leaving startToken null so nothing below changes the line.
                    if (lblStr.trim().length() >= 1) {
                        try {
                            // parseInt accepts only an optional sign and digits, so '000100'
                            // passes while ' 00100' or 'MOVE A' fails; on failure the whole line
                            // is pushed right by seven spaces and the method returns.
                            Integer.parseInt(lblStr);
                        } catch (NumberFormatException nfe) {
                            for (i = 0; i < 7; i++) {
                                fw.insertString(pos.getToken(), 0, " ");
                            }
                            pos = fs.findLineFirstNonWhitespace(pos);
                            return;
                        }
                        // Splits the first six characters off as a separate integer-literal token
                        // so the label no longer shares a token with the code after it.
                        startToken = fs.splitStart(pos.getToken(), 6, CTokenContext.NUM_LITERAL_INT, getTokenContextPath());
                    }

                    if (startToken != null) {
                        nextToken = startToken.getNext();
                        // Only a non-space character sitting at visual offset 7 right after the
                        // label becomes a one-character token, whose id is built from its own
                        // text; a space there leaves the tokens as they are.
                        if (fs.getVisualColumnOffset(fs.getPosition(nextToken, 0)) == 7
                                && nextToken.getImage().length() >= 1
                                && !" ".equals(nextToken.getImage().substring(0, 1))) {

                            String cntStr = nextToken.getImage().substring(0, 1);
                            TokenItem cntToken = fs.splitStart(nextToken, 1, new BaseTokenID(cntStr), getTokenContextPath());
                            nextToken = cntToken.getNext();
                        }
                        pos = fs.getPosition(nextToken, 0);
                    }

                } else if (fs.getVisualColumnOffset(pos) == 7 && !fs.isComment(pos)) {
                    // A line whose text begins at offset 7 is pushed seven spaces right, clear of
                    // the label and indicator columns; comment lines are not moved.
                    insertWhiteSpace(fw, pos, 7);
                }
            }
        }

        /**
         * Walks back from pos while the token image does not start with a newline, keeping the
         * last position visited, then expands every tab in that one token's image into
         * getSpacesPerTab spaces. All tabs in that token are replaced, not only the first; for
         * example, with 4 spaces per tab, an image of A, a tab and B becomes A, four spaces and B.
         */
        public void removeFirstTabFromLine(FormatWriter fw, FormatTokenPosition pos, CobolFormatSupport fs) {
            int count, tabPos;

            FormatTokenPosition tmpPos = pos;
            FormatTokenPosition savPos = pos;
            if (tmpPos != null) {

                // The walk stops at the line break before the current line or when no previous
                // position exists at the start of the text.
                while (tmpPos != null && tmpPos.getToken() != null && tmpPos.getToken().getImage() != null
                        && tmpPos.getToken().getImage().charAt(0) != '\n') {

                    savPos = tmpPos;
                    tmpPos = fs.getPreviousPosition(tmpPos);
                    if (tmpPos == null) {
                        break;
                    }
                }

                // The same null and newline checks are repeated on the saved position, so if pos
                // itself sits on a newline token no tabs are expanded.
                if ((tmpPos = savPos) != null && tmpPos.getToken() != null && tmpPos.getToken().getImage() != null
                        && tmpPos.getToken().getImage().charAt(0) != '\n') {

                    savPos = tmpPos;

                    String tabString = savPos.getToken().getImage();

                    // Each pass removes the first remaining tab from the document and from the
                    // local copy, then inserts spaces at that offset, so tabString keeps mirroring
                    // the token image and the next indexOf finds the next tab at its shifted
                    // offset.
                    while (tabString.indexOf('\t') != -1) {

                        tabPos = tabString.indexOf('\t');
                        tabString = tabString.substring(0, tabPos)
                                + tabString.substring(tabString.indexOf('\t') + 1, tabString.length());
                        fw.remove(tmpPos.getToken(), tabPos, 1);

                        // Spaces are inserted one per call at the same offset, giving
                        // getSpacesPerTab spaces in place of each tab.
                        for (count = 0; count < fs.getSpacesPerTab(); count++) {
                            tabString = tabString.substring(0, tabPos) + " "
                                    + tabString.substring(tabPos, tabString.length());
                            fw.insertString(savPos.getToken(), tabPos, " ");
                        }
                    }
                }
            }
        }

        /**
         * Removes indent characters, one per call, from offset 0 of pos's token, each removal
         * shifting the rest left. It acts only when the lexer's first token over that image has
         * the whitespace id, the test isWhiteSpace uses; otherwise nothing is removed.
         */
        public void removeWhiteSpace(FormatWriter fw, FormatTokenPosition pos, int indent) {
            int i;

            Language language = CobolLanguage.get();
            LexerInput input = new StringLexerInput(pos.getToken().getImage());
            Lexer lex = language.createLexer();
            lex.restart(input, null);

            Token tok = lex.nextToken();
            if (tok != null && tok.getId().getIntId() == CobolLanguage.WHITESPACE.getIntId()) {
                for (i = 0; i < indent; i++) {
                    fw.remove(pos.getToken(), 0, 1);
                }
            }
        }

        /**
         * Only inserts indent spaces at pos, so it can move text right but never left.
         */
        public void AdjustCursor(FormatWriter fw, FormatTokenPosition pos, IndentInfo idf, int indent) {
            insertWhiteSpace(fw, pos, indent);
        }

        /**
         * Works out the column where code after an ANSI label should start: the visual column of
         * the first token after any labels and whitespace on the line of the token
         * findImportantToken returns, never below 7. When the current line begins with a label, 6
         * minus the length of token's image is added; for a three-character label whose reference
         * code sits at column 11 that gives max(7, 11 + 3) = 14.
         */
        public int findInlineSpacing(TokenItem token, CobolFormatSupport fs) {

            int additionalIndent = 0;
            TokenItem indentToken, startToken;

            startToken = findLineStartToken(token, fs);

            if (isAnsiFormatLabel(startToken, fs)) {
                additionalIndent = 6 - token.getImage().length();
                startToken = startToken.getNext();
            }

            // The search starts from token with the flag set to true; the line of the token it
            // finds supplies the column to line up with.
            indentToken = fs.findImportantToken(token, null, true);
            startToken = findLineStartToken(indentToken, fs);

            // Skips leading labels and whitespace tokens so the column measured is where code
            // begins on that line.
            while (startToken != null && (isAnsiFormatLabel(startToken, fs) || startToken.getTokenID() == CTokenContext.WHITESPACE)) {
                startToken = startToken.getNext();
            }

            FormatTokenPosition tp1 = fs.getPosition(startToken, 0);
            // Offsets below 7 are raised to 7, the first offset after the label and indicator
            // columns; an offset of 4 with no label adjustment yields 7.
            return Math.max(7, fs.getVisualColumnOffset(tp1) + additionalIndent);
        }

        /**
         * Moves the line from its current indent, read from idf, to indent by inserting or
         * removing spaces for the difference; current 4 and target 8 insert 4, target 2 removes 2.
         * Lines starting with an ANSI label are handled apart: whitespace after the label is
         * dropped and findInlineSpacing minus 6 spaces are inserted, so a three-character label
         * with target 14 gets 8 spaces and its code ends up at column 11.
         */
        public void IndentLine(CobolFormatSupport fs, FormatWriter fw, FormatTokenPosition pos, IndentInfo idf, int indent) {

            boolean remove = true;

            FormatTokenPosition firstNWS = fs.findLineFirstNonWhitespace(pos);
            // Callers fill idf through getIndentationInfo for this same line before the call, so
            // this is the line's existing indentation.
            int tempIndent = idf.getIndent(); // old indent
            if (firstNWS != null) {
                if (isAnsiFormatLabel(firstNWS.getToken(), fs)) {
                    TokenItem nextToken = firstNWS.getToken().getNext();
                    TokenItem nt;
                    // Whitespace tokens after the label are removed first so the spaces inserted
                    // below alone define the gap.
                    while (nextToken.getTokenID() == getWhitespaceTokenID()) {
                        nt = nextToken.getNext();
                        fs.removeToken(nextToken);
                        nextToken = nt;
                    }

                    indent = findInlineSpacing(firstNWS.getToken(), fs);
                    int i;
                    for (i = 0; i < indent - 6; i++) {
                        fs.insertToken(nextToken, fs.getValidWhitespaceTokenID(),
                                fs.getValidWhitespaceTokenContextPath(), " ");
                    }
                    // Setting both values equal makes the comparison below false, so the label
                    // line gets no further shift.
                    indent = 1;
                    tempIndent = 1;
                }
                if (indent != tempIndent) {
                    if (indent > tempIndent) {
                        int temp = indent - tempIndent;

                        // In ANSI format the spaces go after up to seven leading tokens whose
                        // image is a single space, and the shift is cut by 7 minus the number
                        // stepped over; stepping over 3 turns a shift of 10 into 10 + 3 - 7 = 6.
                        if (fs.isAnsiFormat()) {
                            FormatTokenPosition tmpPos = firstNWS;
                            int count;
                            for (count = 0; count < 7 && " ".equals(tmpPos.getToken().getImage()); count++) {
                                tmpPos = fs.getNextPosition(tmpPos);
                            }
                            temp += count - 7;
                            insertWhiteSpace(fw, tmpPos, temp);
                        } else {
                            insertWhiteSpace(fw, firstNWS, temp);
                        }
                    } else {
                        // Shrinking removes the difference from the start of pos's token, subject
                        // to removeWhiteSpace's own whitespace test.
                        int temp = tempIndent - indent;
                        if (remove) {
                            removeWhiteSpace(fw, pos, temp);
                        }
                    }
                }
            }
        }

        /**
         * Reindents only lines for which isEndingWithPeriod holds; other lines are left untouched.
         * If the text from pos's visual column to the end of its token has no space, the line is
         * moved to getFormattedIndentPosition unless it is a reserved word, which stays put;
         * otherwise it goes to indentReqd.
         */
        public void IndentLineUnderProcDiv(CobolFormatSupport fs, FormatWriter fw,
                FormatTokenPosition pos, IndentInfo idf, int indentReqd) {
            FormatTokenPosition tmpPos = pos;

            if (fs.isEndingWithPeriod(tmpPos)) {
                int cursorPos = fs.getVisualColumnOffset(tmpPos);
                String img = pos.getToken().getImage();
                // Precondition: pos's visual column must not exceed the length of its token image,
                // or substring throws.
                img = img.substring(cursorPos, img.length());
                if (img.indexOf(" ") == -1) {
                    if (!fs.isReservedWord(pos)) {
                        IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition());
                    }
                } else {
                    IndentLine(fs, fw, pos, idf, indentReqd);
                }

            }
        }

        /**
         * Walks back line by line and returns the initial position of the first line isIFStatement
         * accepts. With no IF above, it returns the starting line's initial position, so callers
         * indent to the starting line's own indent.
         */
        public FormatTokenPosition FindMostRecentIFStatement(FormatTokenPosition pos, CobolFormatSupport fs) {
            FormatTokenPosition temp;

            FormatTokenPosition current = fs.getInitialPosition(pos);

            while ((temp = fs.getPreviousNonEmptyLine(pos)) != null) {
                if (fs.isIFStatement(temp)) {
                    FormatTokenPosition ip = fs.getInitialPosition(temp);
                    pos = ip;
                    return pos;
                } else {
                    pos = temp;
                }
            }
            pos = current;
            return pos;
        }

        /**
         * Walks back to the nearest earlier line that ends with a period and returns its initial
         * position, or null when none exists above; callers check for null and fall back to fixed
         * indents.
         */
        public FormatTokenPosition FindMostRecentStatementWithPeriod(FormatTokenPosition pos, CobolFormatSupport fs) {
            FormatTokenPosition temp;


            while ((temp = fs.getPreviousNonEmptyLine(pos)) != null) {
                if (fs.isEndingWithPeriod(temp)) {
                    FormatTokenPosition ip = fs.getInitialPosition(temp);
                    pos = ip;
                    return pos;
                } else {
                    pos = temp;
                }
            }
            pos = null;
            return pos;
        }

        /**
         * Walks back to the nearest earlier line isInAreaA accepts, or returns null if there is
         * none; formatLine then uses getFormattedIndentPosition instead.
         */
        public FormatTokenPosition FindMostRecentStatementInAreaA(FormatTokenPosition pos, CobolFormatSupport fs) {
            FormatTokenPosition temp;
            while ((temp = fs.getPreviousNonEmptyLine(pos)) != null) {
                if (fs.isInAreaA(temp)) {
                    FormatTokenPosition ip = fs.getInitialPosition(temp);
                    pos = ip;
                    return pos;
                } else {
                    pos = temp;
                }
            }
            pos = null;
            return pos;
        }

        /**
         * Walks forward from pos and reports true if an END-IF line comes before any further IF
         * line; meeting another IF or the end of the text gives false. From the first line, IF /
         * MOVE / END-IF gives true, while IF / IF / END-IF gives false because the inner IF is
         * reached first.
         */
        public boolean IsIfStatementClosed(FormatTokenPosition pos, CobolFormatSupport fs) {
            FormatTokenPosition temp;

            boolean status = false;

            while ((temp = fs.getNextNonEmptyLine(pos)) != null) {
                if (fs.isENDIFStatement(temp)) {
                    status = true;
                    return status;
                }
                if (fs.isIFStatement(temp)) {
                    break;
                } else {
                    pos = temp;
                }
            }
            return status;
        }

        /**
         * Finds the IF that an END-IF or ELSE line belongs to. Walking back, at the first IF it
         * climbs once more per END-IF passed, skipping IFs that IsIfStatementClosed reports
         * closed. For IF A / IF B / END-IF / END-IF from the last line: the inner END-IF makes i
         * 1, IF B is found, one climb reaches IF A, which is not closed because IF B follows it,
         * so IF A is returned. With no IF above, the starting line's initial position is returned.
         */
        public FormatTokenPosition FindCorrespondingIFStatement(FormatTokenPosition pos, CobolFormatSupport fs) {
            FormatTokenPosition temp;

            FormatTokenPosition current = fs.getInitialPosition(pos);
            // count the END-IFs met before reaching an IF
            int i = 0;
            while ((temp = fs.getPreviousNonEmptyLine(pos)) != null) {
                if (fs.isENDIFStatement(temp)) {
                    i++;
                    pos = temp;
                } else if (fs.isIFStatement(temp)) {
                    int count;
                    FormatTokenPosition ip = fs.getInitialPosition(temp);
                    for (count = 0; count < i; count++) {
                        ip = FindMostRecentIFStatement(ip, fs);
                        while (IsIfStatementClosed(ip, fs)) {
                            ip = FindMostRecentIFStatement(ip, fs);
                        }
                    }
                    pos = ip;
                    return pos;
                } else {
                    pos = temp;
                }
            }
            pos = current;
            return pos;
        }

        /**
         * Answers whether some earlier non-empty line is accepted by isProcedureDivision, scanning
         * back from pos. A true answer is cached in procDiv and returned at once afterwards; a
         * false answer is stored too but does not short-circuit, so the next call scans again.
         */
        public boolean isUnderProcedureDivision(FormatTokenPosition pos, CobolFormatSupport fs) {
            FormatTokenPosition temp;

            if (procDiv) {
                return true;
            }

            boolean status = true;
            while ((temp = fs.getPreviousNonEmptyLine(pos)) != null) {
                if (fs.isProcedureDivision(temp)) {
                    status = true;
                    break;
                } else {
                    pos = temp;
                }
            }
            // The loop ends with temp null only when the top is reached without a match, which is
            // the negative case.
            if (temp == null) {
                status = false;
            }
            procDiv = status;
            return status;
        }

        /**
         * Moves a comment line so its comment character lands at the 1-based column
         * getCommentPosition. actualPos is the 1-based index of that character in the token image;
         * spaces are inserted or removed at the start of that token. With a target of 7 and the
         * character at index 2 (actualPos 3), 4 spaces are inserted. If the character is not in
         * the image, actualPos is 0 and the shift is the full target.
         */
        public void formatCommentLine(FormatWriter fw, FormatTokenPosition pos, CobolFormatSupport fs) {
            int commentPos, actualPos;
            FormatTokenPosition tmpPos;

            if (pos != null) {

                commentPos = fs.getCommentPosition();
                actualPos = (pos.getToken().getImage().indexOf(fs.getCommentChar(pos)) + 1);

                if (commentPos != actualPos) {

                    if (commentPos > actualPos) {
                        tmpPos = fs.getPosition(pos.getToken(), actualPos - 1);
                        insertWhiteSpace(fw, tmpPos, commentPos - actualPos);
                    } else {
                        tmpPos = fs.getPosition(pos.getToken(), commentPos - 1);
                        removeWhiteSpace(fw, tmpPos, actualPos - commentPos);
                    }
                }
            }

        }

        /**
         * Reformats one line: tabs are expanded, the ANSI layout is applied, and the target indent
         * comes from the line's own kind (END-IF, ELSE, THEN, Area A) or else from the nearest
         * previous non-empty line.
         */
        public void formatLine(FormatWriter fw, FormatTokenPosition pos, CobolFormatSupport fs) {

            removeFirstTabFromLine(fw, pos, fs);

            // A line with no non-white text gets no indentation, only the tab expansion above.
            if (fs.findLineFirstNonWhitespace(pos) != null) {

                if (fs.isAnsiFormat()) {
                    createAnsiFormatedLine(fw, pos, fs);
                }

                IndentInfo idf = new IndentInfo();
                // idf records the line's current indent, which IndentLine compares with the
                // target.
                fs.getIndentationInfo(pos, idf);

                // END-IF and ELSE line up with the IF they close, found by counting nested
                // END-IFs; THEN lines up with the nearest IF above.
                if (fs.isENDIFStatement(pos)) {

                    FormatTokenPosition CorrespondingIf = FindCorrespondingIFStatement(pos, fs);
                    IndentLine(fs, fw, pos, idf, fs.getIndent(CorrespondingIf));
                } else if (fs.isELSEStatement(pos)) {

                    FormatTokenPosition MostRecentIf = FindCorrespondingIFStatement(pos, fs);
                    IndentLine(fs, fw, pos, idf, fs.getIndent(MostRecentIf));
                } else if (fs.isThenStatement(pos)) {

                    FormatTokenPosition MostRecentIf = FindMostRecentIFStatement(pos, fs);
                    IndentLine(fs, fw, pos, idf, fs.getIndent(MostRecentIf));
                } else if (fs.isInAreaA(pos)) {

                    // An Area A line aligns with the previous Area A line, or with the base
                    // position when none exists above it.
                    FormatTokenPosition MostRecentInAreaA = FindMostRecentStatementInAreaA(pos, fs);
                    if (MostRecentInAreaA == null) {
                        IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition());
                    } else {
                        IndentLine(fs, fw, pos, idf, fs.getIndent(MostRecentInAreaA));
                    }
                } else {

                    FormatTokenPosition AnyOther, NextPosition;
                    // Otherwise the indent follows from the previous non-empty line, with ip as
                    // that line's initial position.
                    AnyOther = fs.getPreviousNonEmptyLine(pos);
                    if (AnyOther != null) {

                        FormatTokenPosition ip = fs.getInitialPosition(AnyOther);
                        if (fs.isEndingWithPeriod(ip)) {

                            if (fs.isInAreaA(ip)) {

                                // A period-terminated Area A line inside the procedure division
                                // puts the next line four columns past the base position, through
                                // IndentLineUnderProcDiv.
                                if (isUnderProcedureDivision(ip, fs)) {
                                    IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getFormattedIndentPosition() + 4);
                                } else if (fs.isReservedWord(ip)) {
                                    if (!fs.isReservedWord(pos)) {
                                        if (isUnderProcedureDivision(pos, fs)) {
                                            IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getIndent(ip));
                                        } else {
                                            IndentLine(fs, fw, pos, idf, fs.getShiftWidth() + fs.getIndent(ip));
                                        }
                                    } else {
                                        IndentLine(fs, fw, pos, idf, fs.getIndent(ip));
                                    }
                                } else {
                                    IndentLine(fs, fw, pos, idf, fs.getIndent(ip));
                                }
                            } else {

                                // When the previous line ended with a period outside Area A, the
                                // line after the nearest earlier period line gives the sentence
                                // indent; if that line sits at 12 and the base position is 8, the
                                // current line moves to 12.
                                FormatTokenPosition MostRecentPeriod = FindMostRecentStatementWithPeriod(ip, fs);
                                if (MostRecentPeriod != null) {

                                    NextPosition = fs.getNextNonEmptyLine(MostRecentPeriod);
                                    // If that first line already sits at the base position, the
                                    // indent of the period line itself is used instead.
                                    if (fs.getIndent(fs.getInitialPosition(NextPosition)) != fs.getFormattedIndentPosition()) {
                                        if (isUnderProcedureDivision(ip, fs) || (isUnderProcedureDivision(pos, fs))) {
                                            IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(NextPosition)));
                                        } // for text under IDENTIFICATION, ENVIRONMENT,DATA - division.
                                        else {
                                            // Outside the procedure division a reserved word goes
                                            // back to the base position.
                                            if (fs.isReservedWord(pos)) {
                                                IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition());
                                            } else {
                                                IndentLine(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(NextPosition)));
                                            }
                                        }
                                    } else if ((isUnderProcedureDivision(ip, fs)) || (isUnderProcedureDivision(pos, fs))) {
                                        IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(MostRecentPeriod)));
                                    } // for text under IDENTIFICATION, ENVIRONMENT,DATA - division.
                                    else {
                                        if (fs.isReservedWord(pos)) {
                                            IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition());
                                        } else {
                                            IndentLine(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(MostRecentPeriod)));
                                        }
                                    }
                                } else if (fs.isInAreaA(pos)) {

                                    // With no earlier period line, Area A text goes to the base
                                    // position and other text four columns past it.
                                    IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition());
                                } else if (isUnderProcedureDivision(pos, fs)) {

                                    IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getFormattedIndentPosition() + 4);

                                } else {
                                    IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition() + 4);
                                }
                            }
                        } else if ((fs.isIFStatement(ip)) | (fs.isELSEStatement(ip)) | (fs.isThenStatement(ip))) {

                            // Lines following IF, ELSE or THEN are nested one shift width deeper.
                            IndentLine(fs, fw, pos, idf, (fs.getIndent(ip) + fs.getShiftWidth()));

                        } else if (fs.isENDIFStatement(ip)) {

                            // A line after END-IF returns to the level of the IF that END-IF
                            // closes.
                            FormatTokenPosition CorrespondingIf = FindCorrespondingIFStatement(ip, fs);
                            IndentLine(fs, fw, pos, idf, fs.getIndent(CorrespondingIf));

                        } // previous statement contains '.'
                        else if (ip.getToken().getImage().indexOf(".") != -1) {

                            // A previous line holding a period sets the indent just past the
                            // period and any following blanks, a tab adding getSpacesPerTab on top
                            // of its own column. 'MOVE A TO B.' followed by two spaces gives 14
                            // (period at index 11, then two blanks); an A, a period and a tab give
                            // 3 + 4 = 7 with 4 spaces per tab.
                            String dotContdStr = ip.getToken().getImage();
                            int dotLen = dotContdStr.indexOf(".");
                            dotLen++;
                            int actIndt = dotLen;

                            while (dotContdStr.length() > dotLen && (dotContdStr.charAt(dotLen) == ' ' || dotContdStr.charAt(dotLen) == '\t')) {
                                dotLen++;
                                if (dotContdStr.charAt(dotLen - 1) == '\t') {
                                    actIndt = dotLen + fs.getSpacesPerTab();
                                } else {
                                    actIndt = dotLen;
                                }
                            }

                            IndentLine(fs, fw, pos, idf, actIndt);

                        } // previous statement contains 'select'
                        else if (ip.getToken().getImage().toLowerCase().indexOf("select") != -1) {

                            // After a line containing 'select' in any case, even inside a longer
                            // word, the indent is the 1-based column of that word, each tab before
                            // it adding getSpacesPerTab, plus one shift width. A tab then
                            // 'select', with 4 spaces per tab and a shift width of 4, gives 2 + 4
                            // + 4 = 10.
                            String selectedStr = ip.getToken().getImage().toLowerCase();
                            int selPos = selectedStr.indexOf("select");
                            int numOfTab = 0;

                            for (int i = 0; i <= selPos; i++) {
                                if (selectedStr.charAt(i) == '\t') {
                                    numOfTab++;
                                }
                            }

                            int actualPos = (selPos + 1) + (numOfTab * fs.getSpacesPerTab());
                            actualPos += fs.getShiftWidth();
                            IndentLine(fs, fw, pos, idf, actualPos);

                        } else {

                            // In ANSI format the previous line's indent is kept; in free format a
                            // previous indent of zero becomes one shift width.
                            if (fs.isAnsiFormat()) {
                                IndentLine(fs, fw, pos, idf, fs.getIndent(ip));
                            } else if (fs.getIndent(ip) == 0) {
                                IndentLine(fs, fw, pos, idf, fs.getShiftWidth());
                            } else {
                                IndentLine(fs, fw, pos, idf, fs.getIndent(ip));
                            }

                        }
                    } else //AnyOther==NULL
                    {
                        // The first non-empty line of the text goes to the base position.
                        IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition());
                    }
                }
            }
        }

        /** Format code. */
        public void format(FormatWriter fw) {
            // In indent-only mode only the line at the format start is indented, with no tab
            // expansion or ANSI layout and a shorter choice of target than formatLine; otherwise
            // each line from the start is formatted in turn, comment lines through
            // formatCommentLine. An IllegalStateException ends the run quietly, and edits already
            // made are not undone here.
            try {
                // Clearing the cache makes the first isUnderProcedureDivision call of this run
                // scan again.
                this.procDiv = false;

                Utilities.getLastActiveComponent().getSelectedText();

                CobolFormatSupport fs = (CobolFormatSupport) createFormatSupport(fw);

                FormatTokenPosition pos = fs.getFormatStartPosition();

                if (fs.isIndentOnly()) {

                    IndentInfo idf = new IndentInfo();
                    fs.getIndentationInfo(pos, idf);

                    // Lines with text get their target from keyword and previous-line rules close
                    // to formatLine's; a line without text only gets spaces added through
                    // AdjustCursor.
                    if (fs.findLineFirstNonWhitespace(pos) != null) {

                        if (fs.isENDIFStatement(pos)) {

                            FormatTokenPosition CorrespondingIf = FindCorrespondingIFStatement(pos, fs);
                            IndentLine(fs, fw, pos, idf, fs.getIndent(CorrespondingIf));
                        } else if (fs.isELSEStatement(pos)) {

                            FormatTokenPosition MostRecentIf = FindCorrespondingIFStatement(pos, fs);
                            IndentLine(fs, fw, pos, idf, fs.getIndent(MostRecentIf));
                        } else if (fs.isThenStatement(pos)) {

                            FormatTokenPosition MostRecentIf = FindMostRecentIFStatement(pos, fs);
                            IndentLine(fs, fw, pos, idf, fs.getIndent(MostRecentIf));
                        } else {
                            FormatTokenPosition AnyOther, NextPosition;
                            AnyOther = fs.getPreviousNonEmptyLine(pos);

                            if (AnyOther != null) {
                                FormatTokenPosition ip;
                                ip = fs.getInitialPosition(AnyOther);
                                if (fs.isEndingWithPeriod(ip)) {
                                    if (fs.isInAreaA(ip)) {

                                        if (isUnderProcedureDivision(ip, fs)) {
                                            IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getFormattedIndentPosition() + 4);
                                        } else {
                                            IndentLine(fs, fw, pos, idf, fs.getIndent(ip));
                                        }
                                    } else {
                                        FormatTokenPosition MostRecentPeriod = FindMostRecentStatementWithPeriod(ip, fs);

                                        if (MostRecentPeriod != null) {
                                            NextPosition = fs.getNextNonEmptyLine(MostRecentPeriod);
                                            // This path compares the sentence's first line indent
                                            // with zero, where formatLine compares it with the
                                            // base position.
                                            if (fs.getIndent(fs.getInitialPosition(NextPosition)) != 0) {
                                                if (isUnderProcedureDivision(ip, fs)) {
                                                    IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(NextPosition)));
                                                } else {
                                                    IndentLine(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(NextPosition)));
                                                }
                                            } else {
                                                if (isUnderProcedureDivision(ip, fs)) {
                                                    IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(MostRecentPeriod)));
                                                } else {
                                                    IndentLine(fs, fw, pos, idf, fs.getIndent(fs.getInitialPosition(MostRecentPeriod)));
                                                }
                                            }
                                        } else if (fs.isInAreaA(pos)) {
                                            IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition());
                                        } else if (isUnderProcedureDivision(pos, fs)) {
                                            IndentLineUnderProcDiv(fs, fw, pos, idf, fs.getFormattedIndentPosition() + 4);
                                        } else {
                                            IndentLine(fs, fw, pos, idf, fs.getFormattedIndentPosition() + 4);
                                        }

                                    }
                                } else if ((fs.isIFStatement(ip)) | (fs.isELSEStatement(ip)) | (fs.isThenStatement(ip))) {

                                    IndentLine(fs, fw, pos, idf, (fs.getIndent(ip) + fs.getShiftWidth()));
                                } else if (ip.getToken().getImage().indexOf(".") != -1) {

                                    String dotContdStr = ip.getToken().getImage();
                                    int dotLen = dotContdStr.indexOf(".");
                                    dotLen++;
                                    int actIndt = dotLen;
                                    while (dotContdStr.length() > dotLen
                                            && (dotContdStr.charAt(dotLen) == ' ' || dotContdStr.charAt(dotLen) == '\t')) {
                                        dotLen++;
                                        if (dotContdStr.charAt(dotLen - 1) == '\t') {
                                            actIndt = dotLen + fs.getSpacesPerTab();
                                        } else {
                                            actIndt = dotLen;
                                        }
                                    }
                                    IndentLine(fs, fw, pos, idf, actIndt);

                                } else if (ip.getToken().getImage().toLowerCase().indexOf("select") != -1) {

                                    String selectedStr = ip.getToken().getImage().toLowerCase();
                                    int selPos = selectedStr.indexOf("select");
                                    int numOfTab = 0;

                                    for (int i = 0; i <= selPos; i++) {
                                        if (selectedStr.charAt(i) == '\t') {
                                            numOfTab++;
                                        }
                                    }
                                    int actualPos = (selPos + 1) + (numOfTab * fs.getSpacesPerTab());
                                    actualPos += fs.getShiftWidth();
                                    IndentLine(fs, fw, pos, idf, actualPos);
                                } else {
                                    // Any other previous line passes its indent on unchanged, with
                                    // no zero check.
                                    IndentLine(fs, fw, pos, idf, fs.getIndent(ip));
                                }
                            }
                        }
                    } else {
                        FormatTokenPosition prev;
                        // A line with no text yet is brought to its target by inserting spaces
                        // only, since there is no text to shift left.
                        prev = fs.getPreviousNonEmptyLine(pos);

                        if (prev != null) {
                            FormatTokenPosition ip;
                            ip = fs.getInitialPosition(prev);
                            if (fs.isEndingWithPeriod(ip)) {

                                if (fs.isInAreaA(ip)) {

                                    if (isUnderProcedureDivision(ip, fs)) {
                                        AdjustCursor(fw, pos, idf, fs.getFormattedIndentPosition() + 4);
                                    } else {
                                        AdjustCursor(fw, pos, idf, fs.getIndent(ip));
                                    }
                                } else {
                                    FormatTokenPosition MostRecentPeriod = FindMostRecentStatementWithPeriod(ip, fs);
                                    if (MostRecentPeriod != null) {
                                        FormatTokenPosition NextPosition;
                                        NextPosition = fs.getNextNonEmptyLine(MostRecentPeriod);
                                        AdjustCursor(fw, pos, idf, fs.getIndent(fs.getInitialPosition(NextPosition)));
                                    } else {
                                        AdjustCursor(fw, pos, idf, fs.getFormattedIndentPosition() + 4);
                                    }
                                }
                            } else if ((fs.isIFStatement(ip)) | (fs.isELSEStatement(ip)) | (fs.isThenStatement(ip))) {
                                AdjustCursor(fw, pos, idf, (fs.getIndent(ip) + fs.getShiftWidth()));
                            } else if (fs.isENDIFStatement(ip)) {
                                FormatTokenPosition CorrespondingIf = FindCorrespondingIFStatement(ip, fs);
                                AdjustCursor(fw, pos, idf, fs.getIndent(CorrespondingIf));
                            } else {
                                AdjustCursor(fw, pos, idf, fs.getIndent(ip));
                            }
                        }
                    }
                    return;
                }


                // Each pass handles one line, then moves to the first non-white position of the
                // next line, or to its start when it has none.
                while (pos != null) {

                    if (!fs.isComment(pos)) {
                        formatLine(fw, pos, fs);
                    } else {
                        formatCommentLine(fw, pos, fs);
                    }

                    FormatTokenPosition pos2;

                    // A null line end or one without a token means the last line has been handled.
                    if ((pos2 = fs.findLineEnd(pos)) == null || pos2.getToken() == null) {
                        break;
                    }
                    // Stepping forward from the line end reaches the next line; no movement or a
                    // missing token means the end of the text.
                    pos = fs.getNextPosition(pos2, Position.Bias.Forward);

                    if (pos == pos2 || pos == null || pos.getToken() == null) {
                        break;
                    }

                    FormatTokenPosition fnw;
                    if ((fnw = fs.findLineFirstNonWhitespace(pos)) != null) {
                        pos = fnw;
                        continue;
                    }
                    // A whitespace-only line is formatted from its start, where formatLine finds
                    // no text and only expands tabs.
                    pos = fs.findLineStart(pos);
                }//while

            } catch (IllegalStateException e) {
                return;
            }
        }

    }

}
