/*
 * Enum with one constant, so every call to action has type AUTH.
 */
package app.calltoaction;

/**
 * What a call to action asks the user to do. AUTH: authenticate.
 */
public enum ActionType {
    AUTH
}
