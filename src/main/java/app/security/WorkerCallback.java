/*
 * Relays a lost connection to its worker: disconnect, with errors ignored, then the worker's
 * onError hook.
 */
package app.security;

final class WorkerCallback implements ConnectionCallback {
   final ConnectionWorker worker;

   WorkerCallback(ConnectionWorker worker) {
      this.worker = worker;
   }

   @Override
   public final void onLost() {
      try {
         this.worker.disconnect();
      } catch (Throwable ignored) {
      }

      this.worker.onError();
   }
}
