/*
 * Plain mutable holder for a client's name, description, allowed ids and required ids.
 */
package app.security;

public final class ClientDescriptor {

    public String[] allowedIds;
    public String description;
    public String name;
    public String[] requiredIds;

}
