/*
 * Stand-in for the old editor formatting API class org.netbeans.editor.ext.AbstractFormatLayer,
 * which is no longer published: one named pass of an ExtFormatter over a FormatWriter's tokens.
 */
package org.netbeans.editor.ext;

public abstract class AbstractFormatLayer {

    private final String name;

    public AbstractFormatLayer(String name) {
        this.name = name;
    }

    public abstract void format(FormatWriter fw);

    @Override
    public String toString() {
        return name;
    }
}
