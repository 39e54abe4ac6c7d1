package com.sdk.getidlib.app.common.receivers

import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError

/**
 * Интерфейс для обратной связи событий от рецеиверов.
 *
 */
interface BroadcastReceiverListener {
    /**
     * Событие, сигнализирующее об ошибке в ходе верификации.
     *
     * @param error - код ошибки
     */
    fun verificationFlowFail(error: GetIDError)

    /**
     * Событие, сигнализирующее об успешном окончании верификации.
     *
     * @param application - объект заявки
     */
    fun verificationFlowComplete(application: GetIDApplication)

    /** Событие, сигнализирующее об отмене верификации. */
    fun verificationFlowCancel()

    /**
     * Событие, сигнализирующее об успешном запуске верификации.
     */
    fun verificationFlowStart()
}
