/*
 * ItemHolder specialised to Object elements, adding no members of its own.
 */
package app.security;

public final class ObjectSet extends ItemHolder<Object> {
}
