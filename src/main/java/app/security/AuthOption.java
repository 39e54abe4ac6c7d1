/*
 * The fields are public and unchecked, so kind and requirements hold whatever text was set.
 */
package app.security;

/**
 * One answer button of an authentication request: its label, its kind ("positive", "negative"
 * or "neutral") and the flags it requires, such as "pin". Plain holder with public fields.
 */
public final class AuthOption {
    public String label;
    public String kind;
    public String[] requirements;
}
