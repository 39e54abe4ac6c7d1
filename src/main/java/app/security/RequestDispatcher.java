package app.security;

import app.callback.PinEntryListener;
import app.listener.AppPinListener;
import app.sdk.HasLength;

/**
 * Starts an auth answer: an auth whose chosen button asks for the app PIN has the app asked for it
 * (the lengths a new PIN may have when the server lets one be enrolled and none is, else the length
 * of the enrolled one); any other is answered at once.
 */
final class RequestDispatcher {
    private final TaskRunner mainRunner;
    private final AppPinListener pins;
    private final RequestExchange exchange;

    RequestDispatcher(TaskRunner mainRunner, AppPinListener pins, SqlDeviceStore devices, RequestExchange exchange) {
        this.mainRunner = mainRunner;
        this.pins = pins;
        this.exchange = exchange;
    }

    void dispatch(Auth auth) {
        if (!auth.isExtraTriggered()) {
            exchange.answer();
            return;
        }
        final PinEntryListener entry = exchange.pinEntry();
        final int enrolled = exchange.context.enrolledLength();
        final ExtraAction settings = auth.extraAction;
        mainRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (enrolled == 0 && settings.isConfigured()) {
                    pins.notifyConstraints(new LengthRange(settings.minLength, settings.maxLength), entry);
                } else {
                    pins.notifyProperties(new HasLength() {
                        @Override
                        public int getLength() {
                            return enrolled;
                        }
                    }, entry);
                }
            }
        });
    }
}
