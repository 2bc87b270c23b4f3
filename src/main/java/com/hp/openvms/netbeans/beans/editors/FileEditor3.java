/*
 * Edits a directory property given as text (such as the list directory), keeping the text as it
 * is typed.
 */
package com.hp.openvms.netbeans.beans.editors;

public class FileEditor3 extends StringEditor2 {
}
