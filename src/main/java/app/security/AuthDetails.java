package app.security;

/**
 * What an auth request shows: title, text, buttons, text boxes and name-value pairs. Arrays the
 * request does not carry stay null.
 */
public final class AuthDetails {
    public String title;
    public String text;
    public AuthOption[] buttons;
    public AuthField[] textBoxes;
    public TokenPair[] valuePairs;
}
