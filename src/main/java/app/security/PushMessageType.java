/*
 * Three kinds; reordering the constants changes each one's ordinal().
 */
package app.security;

/**
 * The kind of push message, as told from the keys of its data.
 */
public enum PushMessageType {
    AUTH,
    FENSATIA,
    UNRECOGNIZED
}
