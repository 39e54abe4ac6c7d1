package app.security;

import com.google.protobuf.ByteString;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Converts UUIDs to and from 16-byte big-endian form, high half first.
 */
public final class UuidCodec {
	public static UUID readUuid(final ForwardSyncPayload r) {
		// Reads only the first 16 bytes; shorter keys throw BufferUnderflowException and longer
		// ones are cut off.
		final ByteBuffer bb = ByteBuffer.wrap(r.getPrimaryKey().toByteArray());
		final long high = bb.getLong();
		final long low = bb.getLong();
		return new UUID(high, low);
	}

	/**
	 * Example: the UUID's most significant bits fill bytes 0 to 7, least significant 8 to 15.
	 */
	public static byte[] toBytes(final UUID uuid) {
		final ByteBuffer bb = ByteBuffer.allocate(16);
		bb.putLong(uuid.getMostSignificantBits());
		bb.putLong(uuid.getLeastSignificantBits());
		return bb.array();
	}

	/**
	 * Any malformed string throws IllegalArgumentException and no partial list is returned.
	 */
	public static List<UUID> parseUuids(final List<String> in) {
		final List<UUID> uuids = new ArrayList<>();
		for (final String s : in) {
			uuids.add(UUID.fromString(s));
		}
		return uuids;
	}

	public static ByteString toDescriptor(final String uuid) {
		return ByteString.copyFrom(uuidStringToBytes(uuid));
	}

	/**
	 * Same layout as readUuid, applied to each record in order.
	 */
	public static List<UUID> readUuids(final List<ForwardSyncPayload> r) {
		final List<UUID> uuids = new ArrayList<>();
		for (final ForwardSyncPayload rm : r) {
			final ByteBuffer bb = ByteBuffer.wrap(rm.getPrimaryKey().toByteArray());
			final long high = bb.getLong();
			final long low = bb.getLong();
			uuids.add(new UUID(high, low));
		}
		return uuids;
	}

	public static List<String> toStrings(final List<UUID> uuids) {
		final List<String> rv = new ArrayList<>();
		for (final UUID uuid : uuids) {
			rv.add(uuid.toString());
		}
		return rv;
	}

	/**
	 * Needs at least 16 bytes, as in readUuid.
	 */
	public static String toUuidString(final ByteString data) {
		final ByteBuffer bb = ByteBuffer.wrap(data.toByteArray());
		final long high = bb.getLong();
		final long low = bb.getLong();
		final UUID uuid = new UUID(high, low);
		return uuid.toString();
	}

	private static byte[] uuidStringToBytes(final String value) {
		final UUID uuid = UUID.fromString(value);
		return toBytes(uuid);
	}
}
