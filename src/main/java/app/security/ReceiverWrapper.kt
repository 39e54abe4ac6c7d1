package app.security

/* Compares objects by reference */
class ReceiverWrapper constructor(
    internal val receiver: ResultCallback
) {

}
