/*
 * Holds a set of listener groups and dispatchers, each built once in the constructor and exposed
 * as a public final field. The three callback fields start out pointing at built-in listeners that
 * only write a "not set" log line, so callers can invoke them before an app listener is
 * registered. Assigning a listener to registerCallback, notifyCallback or otpCallback replaces
 * that default. Two getters hand out the call-to-action monitor and the notification scheduler
 * through their listener interfaces.
 */
package app.security;

import android.util.Log;
import app.calltoaction.CallToActionListener;
import app.listener.NotifyListener;
import app.listener.OtpListener;
import app.listener.RegisterListener;
import app.sdk.Notification;
import app.sdk.OtpResult;
import app.sdk.Service;
import app.notification.SyncListener;

public final class ClientHub {
   public final ConnectionListenerGroup cache;
   public OtpListener otpCallback;
   private static int rollingIndex;
   public final AuthListenerGroup store;
   public final TDataDispatcher buffer;
   public RegisterListener registerCallback;
   public final CallToActionSyncListener monitor;
   public final FingerprintListenerGroup logger;
   public final UserNotificationSyncDispatcher scheduler;
   public final LocationPermissionDispatcher config;
   public final ObjectSet sender;
   public final AppMultifactorNotifier queue;
   public NotifyListener notifyCallback;
   public final AuthListenerDispatcher receiver;
   private final RegisterListener registerListener;
   /**
    * Only rollingIndex is written in this class, so rollingSeed stays 1 for both getters below.
    */
   private static int rollingSeed = 1;
   public final MultiAuthListener session;
   private final NotifyListener notifyListener;
   private final OtpListener otpListener;

   public ClientHub() {
      // Default register listener: both callbacks only log a warning that no listener was set.
      this.registerListener = new RegisterListener() {
         private static int rollingSeed = 1;
         private static int rollingIndex;

         @Override
         public final void onRegisterSuccess(Service service) {
            // On a first call rollingIndex is 0, so step is 57, which is odd, and the method
            // returns after logging.
            int counter = rollingIndex + 59;
            rollingSeed = counter % 128;
            SdkLog.log(Log.WARN, "RegisterListener not set");
            int step = rollingIndex + 57;
            rollingSeed = step % 128;
            if(step % 2 != 0) {
               return;
            }
            throw null;
         }

         @Override
         public final void onRegisterFailure(Service service) {
            // On a first call rollingSeed is 1, so step is 28, which is even, and the method
            // returns after logging.
            int counter = rollingSeed + 35;
            rollingIndex = counter % 128;
            SdkLog.log(Log.WARN, "RegisterListener not set");
            int step = rollingSeed + 27;
            rollingIndex = step % 128;
            if(step % 2 == 0) {
               return;
            }
            throw null;
         }
      };
      this.notifyListener = new NotifyListener() {
         private static int rollingSeed = 1;
         private static int rollingIndex;

         @Override
         public final void onNotify(Service service, Notification notification) {
            // rollingIndex starts at 0, so the first counter is 21 and the message goes out at
            // WARN; the update at the end adds 59 to an odd value, so rollingIndex stays even and
            // later counters stay odd.
            int counter = rollingIndex + 21;
            rollingSeed = counter % 128;
            if(counter % 2 != 0) {
               SdkLog.log(Log.WARN, "NotifyListener not set");
            } else {
               SdkLog.log(Log.VERBOSE, "NotifyListener not set");
            }

            int step = rollingSeed + 59;
            rollingIndex = step % 128;
         }
      };
      this.otpListener = new OtpListener() {
         private static int rollingSeed = 1;
         private static int rollingIndex;

         @Override
         public final void onOtp(Service service, OtpResult result) {
            // This listener never writes its own rollingSeed, so counter is always 100 and the
            // WARN branch runs.
            int counter = rollingSeed + 99;
            rollingIndex = counter % 128;
            if(counter % 2 != 0) {
               SdkLog.log(Log.VERBOSE, "OtpListener not set");
            } else {
               SdkLog.log(Log.WARN, "OtpListener not set");
            }
         }
      };
      // Callers may reassign these public fields; until they do, each one points at the logging
      // default built above.
      this.registerCallback = this.registerListener;
      this.notifyCallback = this.notifyListener;
      this.otpCallback = this.otpListener;
      this.store = new AuthListenerGroup();
      this.buffer = new TDataDispatcher();
      this.cache = new ConnectionListenerGroup();
      this.session = new MultiAuthListener();
      this.queue = new AppMultifactorNotifier();
      this.sender = new ObjectSet();
      this.receiver = new AuthListenerDispatcher();
      this.monitor = new CallToActionSyncListener();
      this.scheduler = new UserNotificationSyncDispatcher();
      this.config = new LocationPermissionDispatcher();
      this.logger = new FingerprintListenerGroup();
   }

   /**
    * With rollingSeed at 1, counter is 104, which is even, so monitor is returned as a
    * CallToActionListener.
    */
   public final CallToActionListener getRegisterStore() {
      int counter = rollingSeed + 103;
      rollingIndex = counter % 128;
      if(counter % 2 == 0) {
         return this.monitor;
      }
      throw null;
   }

   /**
    * With rollingSeed at 1, counter is 116, so the odd-counter branch is skipped and scheduler is
    * returned as a SyncListener.
    */
   public final SyncListener getScheduler() {
      int counter = rollingSeed + 115;
      rollingIndex = counter % 128;
      UserNotificationSyncDispatcher result = this.scheduler;
      if(counter % 2 != 0) {
         int ignored = 58 / 0;
      }

      return result;
   }
}
