package com.sdk.getidlib.ui.view.customViews

/**
 * Hears what a RecordButton does: a touch starts a recording (onRecordStart, then onRecord once
 * the countdown runs), a touch during it stops it early (onRecordCancel), and the countdown
 * reaching the button's maximum time ends it (onRecordFinish).
 */
abstract class OnRecordListener {
    abstract fun onRecordStart()

    abstract fun onRecord()

    abstract fun onRecordCancel()

    abstract fun onRecordFinish()
}
