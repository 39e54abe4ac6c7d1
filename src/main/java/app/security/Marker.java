package app.security;

/**
 * Schema binding for {@link ForwardSyncResponse.Block}.
 */
final class Marker implements ProtobufList.Schema<ForwardSyncResponse.Block> {

}
