/*
 * The indentation a line had before the formatter changed it, filled in by
 * CobolFormatSupport.getIndentationInfo.
 */
package com.hp.openvms.netbeans.cobolsupport.editor.cobol;

public class IndentInfo {

    int indent;

    public int getIndent() {
        return indent;
    }
}
