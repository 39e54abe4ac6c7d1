/*
 * Public fields with no logic. The arrays are held as assigned, so the holder shares them with
 * whoever set them.
 */
package app.security;

/**
 * What an auth request shows: title, text, buttons, text boxes and name-value pairs; the alias of
 * the certificate that signs the answer, and the multifactor settings. What the request does not
 * carry stays null.
 */
public final class AuthDetails {
    public String title;
    public String text;
    public AuthOption[] buttons;
    public AuthField[] textBoxes;
    public TokenPair[] valuePairs;
    public String certificateAlias;
    public SettingsHolder multifactor;
}
