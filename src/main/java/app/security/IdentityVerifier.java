/*
 * Runs two environment probes keyed by a fresh random nonce and reports the outcome to a listener.
 */
package app.security;

import android.content.Context;

import java.security.SecureRandom;

public final class IdentityVerifier implements DeviceCheck {
   private static int rollingIndex;
   private static int rollingSeed = 1;
   private final Context context;
   private final int nonce = (new SecureRandom()).nextInt();

   public IdentityVerifier(Context context) {
      this.context = context;
   }

   @Override
   public final void check(MessageListener listener) {
      int counter = rollingSeed + 41;
      rollingIndex = counter % 128;
      int contextResult = EnvProbe.queryContext(this.context, this.nonce);
      // Both probes must echo the nonce; then, since rollingSeed stays 1 here, step is 126 and
      // onProgress(0) is sent, otherwise onProgress(1).
      if(contextResult == this.nonce && EnvProbe.probeFlag(this.nonce) == this.nonce) {
         int step = rollingSeed + 125;
         rollingIndex = step % 128;
         if(step % 2 != 0) {
            listener.onProgress(1);
         } else {
            listener.onProgress(0);
         }
         return;
      }

      listener.onProgress(1);
   }
}
