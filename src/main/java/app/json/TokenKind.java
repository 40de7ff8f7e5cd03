/*
 * Kinds of token a JSON reader can yield, ending with END_DOCUMENT.
 */
package app.json;

public enum TokenKind
{
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT;
}
