/*
 * Stand-in for the old NetBeans lexer API class org.netbeans.api.lexer.Language, which is no longer
 * published: a language hands out lexers for its text. The RELEASE190 lexer jar has a final class
 * of this name with another API (no createLexer), so this source takes its place at compile time
 * and, with the project's classes ahead of the jar, at run time.
 */
package org.netbeans.api.lexer;

public abstract class Language {

    /** A new lexer for this language, to be started with restart. */
    public abstract Lexer createLexer();
}
