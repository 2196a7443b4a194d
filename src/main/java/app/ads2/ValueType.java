/*
 * Enumerates three value kinds: boolean, integer and string.
 */
package app.ads2;

public enum ValueType {
    BOOLEAN,
    INT,
    STRING;

    ValueType() {
    }
}
