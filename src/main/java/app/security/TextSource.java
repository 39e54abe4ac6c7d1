package app.security;

/**
 * Provides a textual value.
 */
public interface TextSource
{
    /**
     * @return the textual value.
     */
    String  getLabel();
}
