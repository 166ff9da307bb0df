/*
 * A plain pair of public strings with no checks; either may be null.
 */
package app.model;

public class KeyValuePair {
    public String key;
    public String value;
}
