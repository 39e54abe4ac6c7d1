/*
 * Handler context that, on failure, can wake the ConnectionWorker held in its AdapterConfig before
 * passing the error on. execute returns what settings.read() gives, isReady always reports true,
 * and getOperationId returns the class object as this handler's id.
 */
package app.security;

import app.sdk.ErrorCode;

class StreamHandler extends ContextBase {
   private static int rollingState;
   static final Object ownerClass;
   private static int rollingCounter;

   static {
      rollingCounter = 1;
      ownerClass = StreamHandler.class;
      int seed = rollingState + 9;
      rollingCounter = seed % 128;
   }

   public StreamHandler(AdapterConfig config) {
      super(config);
      this.processor = new Processor.Handler(this);
   }

   @Override
   final void fail(ErrorCode code) {
      int counter = rollingState + 115;
      rollingCounter = counter % 128;
      AdapterConfig config = super.context;
      // Only when canAdvance(0) holds does the channel get woken; either way super.fail(code) runs
      // last.
      if(!config.canAdvance(0)) {
         super.fail(code);
         return;
      }

      ConnectionWorker channel = config.channel;
      if(channel != null) {
         int step = rollingState + 39;
         rollingCounter = step % 128;
         boolean trap = step % 2 == 0;
         // wakeUp drops the worker's connection and ends its waits, then createTimers rebuilds the
         // timers if connectedFlag is still set.
         channel.wakeUp();
         config.channel.createTimers();
         if(trap) {
            int ignored = 35 / 0;
         }
      }

      super.fail(code);
   }

   @Override
   public final Object execute() {
      int counter = rollingState + 49;
      rollingCounter = counter % 128;
      // rollingState stays 0 in this class, so counters 49 and 39 are odd and result is returned.
      Object result = settings.read();
      if(counter % 2 == 0) {
         int ignored = 2 / 0;
      }

      int step = rollingState + 39;
      rollingCounter = step % 128;
      if(step % 2 != 0) {
         return result;
      }
      throw null;
   }

   @Override
   final boolean isReady() {
      int state = rollingState;
      int step = state + 81;
      rollingCounter = step % 128;
      step = state + 21;
      rollingCounter = step % 128;
      return true;
   }

   @Override
   public final Object getOperationId() {
      int counter = rollingState + 41;
      rollingCounter = counter % 128;
      if(counter % 2 != 0) {
         return ownerClass;
      }
      throw null;
   }
}
