/*
 * Token ids and context path of the tokens that the COBOL formatter creates itself: whitespace it
 * inserts and the sequence-number labels it splits off ANSI-format lines.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.cobol;

import org.netbeans.editor.BaseTokenID;
import org.netbeans.editor.TokenContext;
import org.netbeans.editor.TokenContextPath;

public class CTokenContext extends TokenContext {

    public static final BaseTokenID WHITESPACE = new BaseTokenID("whitespace", 2); // NOI18N
    public static final BaseTokenID NUM_LITERAL_INT = new BaseTokenID("int-literal", 4); // NOI18N

    public static final CTokenContext context = new CTokenContext();
    public static final TokenContextPath contextPath = context.getContextPath();

    private CTokenContext() {
        super("cobol-"); // NOI18N
    }
}
