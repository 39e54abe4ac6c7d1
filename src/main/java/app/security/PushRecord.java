/*
 * Public mutable fields that keep Java defaults until filled: null for the references and 0 for
 * timestamp. Nothing here checks or parses them.
 */
package app.security;

/**
 * An auth request as the server sends it: its type ("auth" carries attributes), id, category,
 * subject, time, the request's details and the request object as JSON text.
 */
public final class PushRecord {
    public String authType;
    public String authId;
    public String authCategory;
    public String subjectId;
    public long timestamp;
    public AuthDetails attributes;
    public String json;
}
