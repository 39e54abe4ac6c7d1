/*
 * Factory contract for ManagedConfig objects that are sized in advance and set to append or not.
 */
package app.security;

public interface CodeGenerator {
    /**
     * Creates a config sized for entryCount entries, appending if append is true.
     */
    public abstract ManagedConfig createConfig(int entryCount, boolean append);
}
