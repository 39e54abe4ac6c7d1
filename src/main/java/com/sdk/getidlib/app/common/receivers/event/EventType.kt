package com.sdk.getidlib.app.common.receivers.event

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Тип события.
 *
 */
@Parcelize
enum class EventType: Parcelable {
    /** Событие ошибки в верификации. */
    EVENT_ERROR,

    /** Событие успешного запуска верификации. */
    EVENT_START,

    /** Событие отмены верификации. */
    EVENT_CANCEL,

    /** Событие успешного окончания верификации. */
    EVENT_COMPLETE
}
