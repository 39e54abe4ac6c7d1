/*
 * Single-method interface that turns one string into another, so a transformation can be passed as
 * a lambda or an implementation.
 */
package app.security;

interface StringTransform {
    String transform(String value);
}
