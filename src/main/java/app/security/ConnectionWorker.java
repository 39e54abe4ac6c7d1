/*
 * Keeps a connection up on its own thread by walking a list of URLs through an integer state
 * machine in run(): 3 picks the next URL, 4 tries connect() within a retry budget, 6 handles
 * nextOperation() results, 1 idles after every URL failed, and 10 is the stopped state. Subclasses
 * supply connect, disconnect, keepalive and nextOperation; run() calls the onConnected,
 * onReconnect and onStopped hooks with their errors swallowed. start() creates the thread once,
 * and wakeUp() or later start() calls nudge the loop through the workLock and retryLock monitors.
 * Two repeating timers, made only while connectedFlag is set, call keepalive() and disconnect().
 */
package app.security;

import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public abstract class ConnectionWorker implements Runnable {
   /**
    * Sentinel that nextOperation() can return in state 6 to pass a wakeUp to the watchdog timer;
    * it is matched with equals.
    */
   public static final Object WATCHDOG_PING = new Object();
   private ConnectionWorker.KeepaliveTimer keepaliveTimer;
   private Thread workerThread;
   public ConnectionWorker.WatchdogTimer watchdogTimer;
   /**
    * Candidate URLs, cast to String in state 3; the list must hold at least one entry before run()
    * picks a URL, or elementAt throws and run() ends.
    */
   public Vector urlList;
   /**
    * While set, the timers exist and are started and stopped; once reset() clears it, every timer
    * call is skipped.
    */
   public RunFlag connectedFlag;
   final int responseTimeoutMs;
   /**
    * Monitor for the timed pauses between attempts, so wakeUp can end a pause early.
    */
   private final Object retryLock;
   /**
    * Monitor that the idle (1) and stopped (10) states wait on; wakeWorker and wakeUp notify it.
    */
   private final Object workLock;
   private ConnectWatchdog connection;
   private int maxRetries;
   /**
    * Connect attempts left for currentUrl, refilled to 3, 3, 5 or 1 depending on whether state 4
    * was entered from state 3, a new URL, an operation error or the stopped state.
    */
   private int retriesLeft;
   private String currentUrl;
   private Exception lastError;
   private long shortDelayMs;
   private long minDelayMs;
   private ThreadSafeInt stateMachine;
   private long watchdogTimeoutMs;
   private long keepaliveTimeoutMs;
   private long longDelayMs;
   private RunFlag stopFlag;
   /**
    * Index of the next URL to try; reset to 0 after a successful connect or once the whole list
    * has failed.
    */
   private int urlIndex;
   /**
    * Guards lastError and is the monitor signalWaiter notifies after each connect outcome and on
    * entering idle or stopped.
    */
   private final Object errorLock;
   private RunFlag runningFlag;
   private int connectTimeoutMs;
   private int maxBackoffAttempts;
   private int initialBackoff;
   /**
    * Set while a reconnection is pending; startTimers acts only while it is set.
    */
   private RunFlag reconnectFlag;
   private int retryBackoff;
   /**
    * Set while no connect attempt is running (idle, connected or stopped); cleared in states 3 and
    * 4 and by wakeWorker.
    */
   private RunFlag idleFlag;

   public ConnectionWorker() {
      this.maxRetries = 3;
      this.maxBackoffAttempts = 5;
      this.initialBackoff = 1;
      this.retryBackoff = 3;
      this.connectTimeoutMs = 2000;
      this.minDelayMs = 100L;
      this.longDelayMs = 2000L;
      this.shortDelayMs = 100L;
      this.watchdogTimeoutMs = 30000L;
      this.keepaliveTimeoutMs = 60000L;
      this.responseTimeoutMs = 15000;
      this.connectedFlag = new RunFlag();
      this.urlList = new Vector<>();
      this.stateMachine = new ThreadSafeInt();
      this.runningFlag = new RunFlag();
      this.idleFlag = new RunFlag();
      this.stopFlag = new RunFlag();
      this.reconnectFlag = new RunFlag();
      this.workLock = new Object();
      this.retryLock = new Object();
      this.errorLock = new Object();
      this.keepaliveTimer = null;
      this.watchdogTimer = null;
      this.workerThread = null;
      this.lastError = null;
      // connectedFlag must be set before createTimers(), which builds the timers only while it is
      // set.
      this.connectedFlag.set();
      this.urlIndex = 0;
      // Initial state 3, so the first pass of run() picks urlList's first entry.
      this.stateMachine.set(3);
      this.createTimers();
      this.idleFlag.clear();
      this.reconnectFlag.set();
      // Not stopped: the worker connects as soon as start() runs it.
      this.stopFlag.clear();
      // run() loops only while runningFlag is set.
      this.runningFlag.set();
   }

   private void setLastError(Exception error) {
      synchronized(this.errorLock) {
         this.lastError = error;
      }
   }

   /**
    * Wakes one thread waiting on errorLock.
    */
   private void signalWaiter() {
      synchronized(this.errorLock) {
         this.errorLock.notify();
      }
   }

   /**
    * Starts both timers only while a reconnect is pending and timers exist; if either start
    * throws, both are stopped so neither runs alone.
    */
   private void startTimers() {
      if(this.reconnectFlag.isSet() && this.connectedFlag.isSet()) {
         try {
            this.keepaliveTimer.start();
            this.watchdogTimer.start();
         } catch (Exception e) {
            try {
               this.watchdogTimer.stop();
            } catch (Exception ignored) {
            }

            try {
               this.keepaliveTimer.stop();
            } catch (Exception ignored) {
            }
         }
      }
   }

   void createTimers() {
      if(this.connectedFlag.isSet()) {
         // The keepalive timer takes watchdogTimeoutMs (30000) and the watchdog timer takes
         // keepaliveTimeoutMs (60000).
         this.keepaliveTimer = new ConnectionWorker.KeepaliveTimer(this.watchdogTimeoutMs);
         this.watchdogTimer = new ConnectionWorker.WatchdogTimer(this.keepaliveTimeoutMs);
      } else {
         // Without connectedFlag both timers are dropped; every timer call elsewhere checks the
         // flag first.
         this.watchdogTimer = null;
         this.keepaliveTimer = null;
      }
   }

   /**
    * Clears stopFlag and wakes the worker, so a stopped or idle worker connects again.
    */
   private synchronized void wakeWorker() {
      this.stopFlag.clear();
      this.idleFlag.clear();
      synchronized(this.workLock) {
         this.workLock.notify();
      }
   }

   /**
    * Stops the timers and clears connectedFlag, so createTimers() nulls both timers and
    * startTimers() does nothing; afterwards sendKeepalive and WATCHDOG_PING have no effect.
    */
   public final void reset() {
      if(this.connectedFlag.isSet()) {
         try {
            this.watchdogTimer.stop();
         } catch (Exception ignored) {
         }

         try {
            this.keepaliveTimer.stop();
         } catch (Exception ignored) {
         }
      }

      this.connectedFlag.clear();
      this.watchdogTimeoutMs = 30000L;
      this.keepaliveTimeoutMs = 60000L;
      this.createTimers();
      this.startTimers();
   }

   /**
    * The first call runs run() on a new thread; later calls only clear stopFlag and notify
    * workLock.
    */
   public final synchronized void start() {
      if(this.workerThread == null) {
         this.workerThread = new Thread(this);
         this.workerThread.start();
         return;
      }
      this.wakeWorker();
   }

   /**
    * True once start() has started the worker's thread.
    */
   final synchronized boolean isStarted() {
      return this.workerThread != null;
   }

   public abstract Object nextOperation();

   public final synchronized void wakeUp() {
      // Does nothing once stopped (state 10); otherwise drops the current connection, wakes an
      // idle loop and cuts any timed retry pause short.
      if(this.stateMachine.get() != 10) {
         this.stopFlag.clear();

         try {
            this.disconnect();
         } catch (Throwable ignored) {
         }

         if(this.stateMachine.get() == 1) {
            synchronized(this.workLock) {
               this.workLock.notify();
            }
         }

         synchronized(this.retryLock) {
            this.retryLock.notify();
         }
      }
   }

   public void onConnected() {
   }

   /**
    * Passes the call to the keepalive timer's wakeUp, and does nothing after reset().
    */
   public final void sendKeepalive() {
      if(this.connectedFlag.isSet()) {
         this.keepaliveTimer.wakeUp();
      }
   }

   public void onReconnect() {
   }

   public void onError() {
   }

   protected abstract void connect(String url) throws IOException;

   protected abstract void disconnect();

   @Override
   public void run() {
      // One state step per pass; after each step stopFlag is checked, so a stop takes effect
      // between steps.
      while(this.runningFlag.isSet()) {
         int state = this.stateMachine.get();
         // State 1, every URL failed: signal waiters, run onConnected, then block until notified;
         // unless stopped, restart the URL walk in state 3.
         if(state == 1) {
            this.idleFlag.set();

            try {
               this.signalWaiter();

               try {
                  this.onConnected();
               } catch (Throwable ignored) {
               }

               synchronized(this.workLock) {
                  this.workLock.wait();
               }

               if(!this.stopFlag.isSet()) {
                  this.stateMachine.set(3);
               }
            } catch (Exception ignored) {
            }
         } else if(state == 6) {
            try {
               // State 6, connected: a null result is ignored and the loop polls again.
               Object message = this.nextOperation();
               if(message != null) {
                  // A String is a new target URL: tear down the current connection and try it with
                  // retryBackoff (3) attempts.
                  if(message instanceof String) {
                     if(this.connectedFlag.isSet()) {
                        try {
                           this.watchdogTimer.stop();
                        } catch (Exception ignored) {
                        }

                        try {
                           this.keepaliveTimer.stop();
                        } catch (Exception ignored) {
                        }
                     }

                     try {
                        this.disconnect();
                     } catch (Throwable ignored) {
                     }

                     this.reconnectFlag.set();
                     this.currentUrl = (String)message;
                     this.retriesLeft = this.retryBackoff;
                     this.stateMachine.set(4);
                  } else if(message.equals(WATCHDOG_PING) && this.connectedFlag.isSet()) {
                     this.watchdogTimer.wakeUp();
                  }
               }
            } catch (Exception e) {
               // If nextOperation throws, reconnect to the same URL with maxBackoffAttempts (5)
               // tries after a pause of up to shortDelayMs (100 ms).
               if(!this.stopFlag.isSet()) {
                  if(this.connectedFlag.isSet()) {
                     try {
                        this.watchdogTimer.stop();
                     } catch (Exception ignored) {
                     }

                     try {
                        this.keepaliveTimer.stop();
                     } catch (Exception ignored) {
                     }
                  }

                  try {
                     this.disconnect();
                  } catch (Throwable ignored) {
                  }

                  this.reconnectFlag.set();
                  this.retriesLeft = this.maxBackoffAttempts;
                  this.stateMachine.set(4);
                  synchronized(this.retryLock) {
                     try {
                        this.retryLock.wait(this.shortDelayMs);
                     } catch (Exception ignored) {
                     }
                  }
               }
            }
         } else if(state == 10) {
            // State 10, stopped: report an EOFException as lastError, then wait; when woken and
            // not stopped, try currentUrl once more with initialBackoff (1).
            try {
               this.setLastError(new EOFException());
               this.signalWaiter();
               synchronized(this.workLock) {
                  this.workLock.wait();
               }

               if(!this.stopFlag.isSet()) {
                  this.retriesLeft = this.initialBackoff;
                  this.stateMachine.set(4);
               }
            } catch (Exception ignored) {
            }
         } else if(state == 3) {
            // State 3: take the next URL, wrapping to the first; for example, with two URLs and
            // urlIndex 2 the index returns to 0.
            this.idleFlag.clear();
            if(this.urlIndex >= this.urlList.size()) {
               this.urlIndex = 0;
            }

            this.currentUrl = (String)this.urlList.elementAt(this.urlIndex);
            ++this.urlIndex;
            this.retriesLeft = this.maxRetries;
            this.stateMachine.set(4);
         } else if(state == 4) {
            this.idleFlag.clear();
            // State 4: spend one of retriesLeft on connect(); a null or empty URL goes straight to
            // the fallbacks below.
            if(this.currentUrl != null && this.currentUrl.length() > 0 && this.retriesLeft > 0) {
               --this.retriesLeft;

               try {
                  // A ConnectWatchdog built with a WorkerCallback and responseTimeoutMs surrounds
                  // connect(), and it is closed whether connect succeeds or fails.
                  this.connection = new ConnectWatchdog(new WorkerCallback(this), this.responseTimeoutMs);
                  this.connection.open();
               } catch (Exception e) {
                  try {
                     this.connection.close();
                  } catch (Exception ignored) {
                  }
               }

               try {
                  this.connect(this.currentUrl);

                  try {
                     this.connection.close();
                  } catch (Exception ignored) {
                  }

                  // On success urlIndex goes back to 0, so a later failure walks the list from the
                  // start.
                  this.idleFlag.set();
                  this.urlIndex = 0;
                  // startTimers must run before reconnectFlag is cleared, because it only starts
                  // the timers while that flag is set.
                  this.startTimers();
                  this.reconnectFlag.clear();
                  this.setLastError((Exception)null);
                  this.signalWaiter();
                  this.stateMachine.set(6);

                  try {
                     this.onReconnect();
                  } catch (Throwable ignored) {
                  }
               } catch (Exception e) {
                  synchronized(this.errorLock) {
                     this.lastError = e;
                  }

                  try {
                     this.connection.close();
                  } catch (Exception ignored) {
                  }

                  try {
                     this.disconnect();
                  } catch (Throwable ignored) {
                  }

                  // Failure keeps state 4, so the same URL is retried after up to longDelayMs (2
                  // s); with maxRetries 3 that gives three attempts before moving on.
                  if(!this.stopFlag.isSet()) {
                     synchronized(this.retryLock) {
                        try {
                           this.retryLock.wait(this.longDelayMs);
                        } catch (Exception ignored) {
                        }
                     }
                  }
               }
            } else if(this.urlIndex < this.urlList.size()) {
               // Budget spent and URLs remain: go to state 3 for the next URL after a 100 ms
               // pause. With URLs A and B, A fails three times and 1 < 2 picks B; B fails three
               // times, 2 is not < 2, so the loop idles.
               this.stateMachine.set(3);
               if(!this.stopFlag.isSet()) {
                  synchronized(this.retryLock) {
                     try {
                        this.retryLock.wait(this.minDelayMs);
                     } catch (Exception ignored) {
                     }
                  }
               }
            } else {
               // Every URL failed: rewind and idle in state 1 until woken.
               this.urlIndex = 0;
               this.stateMachine.set(1);
            }
         }

         if(this.stopFlag.isSet()) {
            this.stopFlag.set();
            // Stop handling runs once, since state 10 guards it, and an idle worker has no
            // connection to tear down.
            if(this.stateMachine.get() != 10) {
               if(this.stateMachine.get() != 1) {
                  if(this.connectedFlag.isSet()) {
                     try {
                        this.watchdogTimer.stop();
                     } catch (Exception ignored) {
                     }

                     try {
                        this.keepaliveTimer.stop();
                     } catch (Exception ignored) {
                     }
                  }

                  try {
                     this.disconnect();
                  } catch (Throwable ignored) {
                  }

                  this.idleFlag.set();
                  this.reconnectFlag.set();
               }

               this.stateMachine.set(10);

               try {
                  this.onStopped();
               } catch (Throwable ignored) {
               }
            }
         }
      }
   }

   public void onStopped() {
   }

   protected abstract void keepalive();

   /**
    * Timer whose work is a disconnect() call, so the connection drops when it fires; its errors
    * are ignored.
    */
   public final class WatchdogTimer extends RepeatingWorker {
      public WatchdogTimer(long interval) {
         super(interval, "RelayWatchdog-" + System.currentTimeMillis());
      }

      @Override
      public final void doWork() {
         try {
            ConnectionWorker.this.disconnect();
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * Timer whose work is a keepalive() call; if keepalive throws, the connection is dropped with
    * disconnect().
    */
   final class KeepaliveTimer extends RepeatingWorker {
      public KeepaliveTimer(long interval) {
         super(interval, "RelayKeepalive-" + System.currentTimeMillis());
      }

      @Override
      public final void doWork() {
         try {
            ConnectionWorker.this.keepalive();
         } catch (Exception e) {
            try {
               ConnectionWorker.this.disconnect();
            } catch (Throwable ignored) {
            }
         }
      }
   }
}
