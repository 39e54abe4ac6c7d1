package app.security;

public interface NameProvider2 {
    /**
     * Returns the name identifying the implementer.
     */
    public abstract String getName();
}
