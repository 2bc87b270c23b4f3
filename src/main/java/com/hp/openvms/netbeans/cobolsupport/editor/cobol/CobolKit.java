/*
 * Editor kit of COBOL sources (text/x-openvms-cobol). Its syntax gives one token per line and
 * one per line end, the plain tokens that CobolFormatter accepts and works on.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.cobol;

import javax.swing.text.Document;

import org.netbeans.editor.BaseKit;
import org.netbeans.editor.Syntax;
import org.netbeans.editor.ext.plain.PlainSyntax;

public class CobolKit extends BaseKit {

    @Override
    public String getContentType() {
        return "text/x-openvms-cobol"; // NOI18N
    }

    @Override
    public Syntax createSyntax(Document doc) {
        return new PlainSyntax();
    }
}
