/*
 * Adds no members to TaskExecutor; it only gives that contract this type name.
 */
package app.security;

public interface TaskRunner extends TaskExecutor {

}
