package app.security;

import java.util.List;

/**
 * Supplies the selectable request ids and the default one.
 */
public interface ItemProvider {

    List<RequestId> getItems();

    RequestId getDefaultItem();
}
