/*
 * Only a holder for the nested ResultType enum; the private constructor keeps it from being
 * instantiated.
 */
package app.security;

/**
 * The result a forward-sync message reports; its result types are mapped by ResultTypeMap.
 */
public final class ResultMessage {
    private ResultMessage() {
    }

    /**
     * The kinds of result; no wire value of one is given in the code.
     */
    public enum ResultType {
    }
}
