/*
 * Supplies a list of protobuf ByteString items plus one default item.
 */
package app.security;

import com.google.protobuf.ByteString;
import java.util.List;

public interface ItemProvider {

    List<ByteString> getItems();

    ByteString getDefaultItem();
}
