/*
 * One conversion from a list of payloads plus a service id to a list of calls to action.
 */
package app.security;

import java.util.List;

/**
 * Turns stored forward-sync payloads of one service into calls to action.
 */
public interface CallToActionConverter {

    List<CallToAction> convert(List<ForwardSyncPayload> payloads, String serviceId);
}
