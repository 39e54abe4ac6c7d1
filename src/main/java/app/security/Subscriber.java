/*
 * Pairs a model test, matchesModel, with handleMessage, which takes one ForwardProto at a time.
 */
package app.security;

/**
 * Takes the forward-sync messages of one model.
 */
public interface Subscriber {

    void handleMessage(ForwardProto message);

    boolean matchesModel(ActionType model);
}
