/*
 * Declares the reads of a typed-field format in which a one-byte code comes before each value.
 * Most reads take a text argument, and the names table turns a code into words.
 */
package app.security;

import java.io.IOException;
import java.util.Vector;

/**
 * Reading side of the typed-field format: each value starts with a one-byte type code, 1 to 13,
 * whose names FIELD_TYPE_NAMES lists in code order.
 */
public interface AnswerWriter {
    /**
     * The name for type code c is at index c - 1: code 1 is "boolean", code 11 is "string" and
     * code 13 is "array".
     */
    String[] FIELD_TYPE_NAMES = {"boolean", "byte", "char", "double", "float", "int", "long", "short",
            "unsigned byte", "unsigned short", "string", "vector", "array"};

    int readUnsignedShortWithContext(String message) throws IOException;

    byte[] readBytesWithContext(String context) throws IOException;

    byte[] readTaggedBytes() throws IOException;

    int readTaggedUnsignedShort(String message) throws IOException;

    int readFieldCount(String context) throws IOException;

    int readUShort() throws IOException;

    int readTaggedInt(String message) throws IOException;

    String readTaggedString(String context) throws IOException;

    int readTaggedUnsignedByte(String context) throws IOException;

    Vector readIntegerVector() throws IOException;
}
