/*
 * Runs a device check and reports through MessageListener.onProgress, with 0 for no harmful apps
 * found and 1 otherwise. check() first looks up a class whose name comes from decodeString; if
 * that class is absent it reports 0 at once. Otherwise it asks the SafetyNet client for the
 * harmful-apps list and reports later from onComplete: 1 when the task fails or the list is
 * non-empty, 0 when the list is empty.
 */
package app.security;

import android.content.Context;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class HarmfulAppsCheck implements DeviceCheck {
    /**
     * XORed into every decoded char; the cast back to char keeps only its low 16 bits.
     */
    private static long decodeKey = -637293568651764465L;

    private static int decodeShift;

    private static char decodeMask;

    private static int decodeSlot;

    private static int decodeIndex = 1;
    private final Context context;

    public HarmfulAppsCheck(Context context) {
        this.context = context;
    }

    // decodes an obfuscated string constant
    private static String decodeString(String encoded, int lenMask, char maskRotate, String typ, String authTag) {
        int counter = decodeIndex + 37;
        decodeSlot = counter % 128;
        if (counter % 2 != 0) {
            throw new NullPointerException();
        }
        char[] domain = authTag != null ? authTag.toCharArray() : null;
        char[] seedSource = typ != null ? typ.toCharArray() : null;
        char[] keyStream = null;
        if (encoded != null) {
            int check = decodeIndex + 53;
            decodeSlot = check % 128;
            if (check % 2 != 0) {
                encoded.toCharArray();
                throw new NullPointerException();
            }
            keyStream = encoded.toCharArray();
        }
        char[] tweaked = domain.clone();
        char[] seeded = seedSource.clone();
        tweaked[0] = (char) (maskRotate ^ tweaked[0]);
        seeded[2] += (char) lenMask;
        int length = keyStream.length;
        char[] decoded = new char[length];
        for (int idx = 0; idx < length; idx++) {
            int step = decodeSlot + 65;
            decodeIndex = step % 128;
            RoundMixer.mixRound(tweaked, seeded, idx);
            decoded[idx] = (char) (keyStream[idx] ^ tweaked[(idx + 3) % 4] ^ decodeKey ^ decodeShift ^ decodeMask);
        }
        return new String(decoded);
    }

    @Override
    public final void check(final MessageListener listener) {
        try {
            // If the lookup throws ClassNotFoundException, the SafetyNet request is never made and
            // the catch below reports 0.
            Class.forName(decodeString("", 0, '\u7a1f', "", "").intern());
            // listHarmfulApps runs asynchronously, so check returns before the listener is called.
            SafetyNet.getClient(this.context).listHarmfulApps().addOnCompleteListener(new OnCompleteListener<SafetyNetApi.HarmfulAppsResponse>() {
                private static int listenerPending;
                private static int listenerIndex = 1;

                @Override
                public final void onComplete(Task<SafetyNetApi.HarmfulAppsResponse> response) {
                    int check = listenerIndex + 49;
                    listenerPending = check % 128;
                    if (check % 2 == 0) {
                        // A failed task reports 1 without reading any result.
                        if (!response.isSuccessful()) {
                            listener.onProgress(1);
                            return;
                        }
                    } else {
                        boolean successful = response.isSuccessful();
                        int i = 16 / 0;
                        if (!successful) {
                            listener.onProgress(1);
                            return;
                        }
                    }
                    // 0 reports that no harmful apps were found
                    if (response.getResult().getHarmfulAppsList().isEmpty()) {
                        int next = listenerIndex + 9;
                        listenerPending = next % 128;
                        listener.onProgress(0);
                        return;
                    }
                    // Any listed app makes the check report 1.
                    listener.onProgress(1);
                }
            });
        } catch (ClassNotFoundException e) {
            listener.onProgress(0);
            return;
        }
        int check = decodeSlot + 71;
        decodeIndex = check % 128;
        if (check % 2 == 0) {
            int i = 89 / 0;
        }
    }
}
