/*
 * A plain holder with one public, mutable serviceId string, null until set.
 */
package app.security;

public final class ServiceInfo  {
    public String serviceId;

}
