/*
 * Keeps forward-sync entries in an ItemRegistry and mirrors them in an in-memory map keyed by
 * payload primary key. Each save or removal is also reported to SmartMessageService. The map is
 * loaded from the registry's items on the first access to cache, and later reads are served from
 * memory. Writes go to both the registry and the map so the two stay matching. Notifications carry
 * a message type derived from the entry's model and the key converted to a UUID string by
 * UuidCodec.
 */
package app.security

import com.google.protobuf.ByteString
import java.util.concurrent.ConcurrentHashMap

/**
 * Backs notification/message sync entries with a DAO and in-memory map.
 */
class NotificationStore(
  private val database: ItemRegistry,
  private val smartMessageService: SmartMessageService,
) : ForwardSyncStore {
  companion object {
    private var sequence = 0
    private var sequenceNext = 1

    init {
      val i1 = sequence + 7
      sequenceNext = i1 % 128
      if (i1 % 2 == 0) {
        70 / 0
      }
    }

    private fun getDatabase(`this`: NotificationStore): ItemRegistry {
      val i1 = sequenceNext + 45
      var i2 = i1 % 128
      sequence = i2
      val database = `this`.database
      if (i1 % 2 == 0) {
        i2 += 51
        sequenceNext = i2 % 128
        if (i2 % 2 != 0) {
          return database
        }
        throw NullPointerException()
      }
      throw NullPointerException()
    }
  }

  /**
   * Builds the in-memory cache from all entries stored in the database, keyed by payload identifier.
   */
  private class EntryMapLoader(
    private val store: NotificationStore,
  ) : () -> MutableMap<ByteString, ForwardSyncStoreEntry> {

    companion object {
      private var sequence = 0
      private var sequenceNext = 1
    }

    /**
     * Builds a ConcurrentHashMap, so the cache itself accepts puts and removes from several
     * threads. If two stored items share a primary key, the one iterated later replaces the
     * earlier one.
     */
    override fun invoke(): MutableMap<ByteString, ForwardSyncStoreEntry> {
      val messagesMap = ConcurrentHashMap<ByteString, ForwardSyncStoreEntry>()
      for (message in getDatabase(store).items) {
        val i1 = sequenceNext + 77
        sequence = i1 % 128
        val messageId = message.payload.primaryKey
        messagesMap[messageId] = message
        val i3 = sequenceNext + 13
        sequence = i3 % 128
      }
      return messagesMap
    }
  }

  /**
   * lazy runs EntryMapLoader once, on the first read of cache, in the default synchronized mode.
   * Whichever store method runs first pays for the full registry load.
   */
  private val cache by lazy(EntryMapLoader(this))

  /**
   * For each entry, adds it to the registry, puts it in cache under its payload primary key and
   * marks it UNREAD with the service. For example, saving two entries with the same key calls add
   * twice, but only the second entry stays in cache.
   */
  override fun saveEntries(entries: List<ForwardSyncStoreEntry>) {
    val i1 = sequenceNext + 83
    sequence = i1 % 128
    for (saveMessage in entries) {
      val messageId = saveMessage.payload.primaryKey
      val serviceId = saveMessage.serviceId
      val messageType = SmartMessageType.USER_NOTIFICATION
      val smartMessageType =
        SmartMessageType.fromForwardType(saveMessage.model)
      database.add(saveMessage)
      cache[messageId] = saveMessage
      smartMessageService.updateStatus(
        SmartMessageStatus.UNREAD,
        smartMessageType,
        UuidCodec.toUuidString(messageId),
        serviceId,
      )
      val i2 = sequence + 17
      sequenceNext = i2 % 128
    }
  }

  /**
   * Returns the payloads of cached entries whose model and serviceId both equal the arguments, or
   * an empty list when nothing matches. The LinkedHashMap keeps the order of the scan, and that
   * order follows the ConcurrentHashMap's iteration, not the order of insertion.
   */
  override fun getEntries(
    model: ActionType,
    serviceId:  String,
  ): List<ForwardSyncPayload> {
    val matching = LinkedHashMap<ByteString, ForwardSyncStoreEntry>()
    val iterator = cache.entries.iterator()
    val i1 = sequenceNext + 57
    sequence = i1 % 128
    while (true) {
      if (!iterator.hasNext()) {
        val result = ArrayList<ForwardSyncPayload>()
        for (message in matching.values) {
          result.add(message.payload)
        }
        return result
      }
      val i3 = sequence + 123
      sequenceNext = i3 % 128
      if (i3 % 2 != 0) {
        val entry = iterator.next()
        val matches = if (entry.value.model == model && entry.value.serviceId == serviceId) {
          val i6 = sequenceNext + 5
          sequence = i6 % 128
          true
        } else {
          val i6 = sequence + 5
          sequenceNext = i6 % 128
          false
        }
        if (matches) {
          matching[entry.key] = entry.value
        }
        continue
      }
      iterator.next().value.model
      throw NullPointerException()
    }
  }

  /**
   * Runs in two passes. Matching entries are first copied out of the cache, then each copied key
   * is removed from the registry and the cache, and the service is told using the serviceId
   * argument.
   */
  override fun removeByServiceId(serviceId: String) {
    val matching = LinkedHashMap<ByteString, ForwardSyncStoreEntry>()
    val iterator = cache.entries.iterator()
    val i1 = sequenceNext + 27
    sequence = i1 % 128
    while (iterator.hasNext()) {
      val entry = iterator.next()
      if (entry.value.serviceId == serviceId) {
        val i3 = sequence + 107
        sequenceNext = i3 % 128
        if (i3 % 2 != 0) {
          matching[entry.key] = entry.value
          continue
        }
        matching[entry.key] = entry.value
        throw NullPointerException()
      }
    }
    for (message in matching) {
      // This is the same value as the map key, because cache is filled only under
      // payload.primaryKey.
      val messageId = message.value.payload.primaryKey
      val messageType = SmartMessageType.USER_NOTIFICATION
      val smartMessageType =
        SmartMessageType.fromForwardType(message.value.model)
      database.remove(messageId)
      cache.remove(messageId)
      smartMessageService.removeMessage(
        smartMessageType,
        UuidCodec.toUuidString(messageId),
        serviceId,
      )
    }
    val i3 = sequence + 61
    sequenceNext = i3 % 128
    if (i3 % 2 != 0) {
      return
    }
    throw NullPointerException()
  }

  /**
   * Deletion goes by payload identifier only. The entry's other fields feed only the notification
   * call, and an identifier that is not stored still triggers removeMessage.
   */
  override fun deleteEntries(entries: List<ForwardSyncStoreEntry>) {
    for (deleteMessage in entries) {
      val i1 = sequenceNext + 11
      sequence = i1 % 128

      val messageId = deleteMessage.payload.primaryKey
      val serviceId = deleteMessage.serviceId
      val messageType = SmartMessageType.USER_NOTIFICATION
      val smartMessageType =
        SmartMessageType.fromForwardType(deleteMessage.model)
      // Each list element is handled on its own, so an entry that appears twice is removed twice
      // and reported to the service twice.
      database.remove(messageId)
      cache.remove(messageId)
      smartMessageService.removeMessage(
        smartMessageType,
        UuidCodec.toUuidString(messageId),
        serviceId,
      )
      val i3 = sequence + 3
      sequenceNext = i3 % 128
    }
  }
}
