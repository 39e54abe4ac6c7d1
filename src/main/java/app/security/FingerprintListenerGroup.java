/*
 * Fans fingerprint callbacks out to every listener held by ItemHolder, so one group can stand in
 * for many FingerprintListeners. Each notify method takes the current list from getItems and logs
 * a warning when it is empty. It then forwards the same arguments to each listener in list order.
 * An empty list still reaches the loop, which then does nothing.
 */
package app.security;

import android.util.Log;
import app.listener.FingerprintListener;
import java.security.Signature;
import java.util.Iterator;
import java.util.List;
import app.callback.CryptoObjectWrapper;

public final class FingerprintListenerGroup extends ItemHolder<FingerprintListener> implements FingerprintListener {
    public FingerprintListenerGroup(){
    }

    @Override
    public final void notifyError(FingerprintListener.FingerprintErrorCode errorCode, Signature signature, CryptoObjectWrapper cryptoObject) {
        final List<FingerprintListener> listeners;
        listeners = getItems();
        if (listeners.isEmpty()) {
            SdkLog.log(Log.WARN, "FingerprintListener not set");
        }
        // A listener that throws stops delivery to every listener after it.
        Iterator iter = listeners.iterator();
        for (; iter.hasNext();) {
            final FingerprintListener f = (FingerprintListener) iter.next();
            FingerprintListener.FingerprintErrorCode fp = errorCode;
            ((FingerprintListener) f).notifyError(fp, signature, cryptoObject);
        }
    }

    @Override
    public final void notifyVerified(String text, Signature signature, CryptoObjectWrapper cryptoObject) {
        final List<FingerprintListener> listeners;
        int i = 24;
        listeners = getItems();
        i = 24;
        // The values 24 and 52 only decide whether the warning is logged. Level 5 equals Log.WARN,
        // matching notifyError.
        if (listeners.isEmpty()) {
            i = 52;
        }
        if (i == 52) {
            String entry = "FingerprintListener not set";
            int entryCode = 5;
            SdkLog.log(entryCode, entry);
        }
        Iterator iter = listeners.iterator();
        for (; iter.hasNext();) {
            final FingerprintListener f = (FingerprintListener) iter.next();
            ((FingerprintListener) f).notifyVerified(text, signature, cryptoObject);
        }
    }

}
