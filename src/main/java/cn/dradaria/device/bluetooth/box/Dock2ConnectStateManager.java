/*
 * Polls a kernel file for the dock's connection state on its own HandlerThread and passes each
 * reading to one registered listener. The singleton starts that thread when the class loads.
 * registerListener starts a self-reposting runnable that calls checkConnected every 800 ms, and
 * unregisterListener removes every pending callback to stop the loop. The cached
 * lastConnectedState lets a newly registered listener receive the last known state at once.
 */
package cn.dradaria.device.bluetooth.box;

import android.os.Handler;
import android.os.HandlerThread;

import cn.dradaria.baseres.utils.NeoLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class Dock2ConnectStateManager {
   private static final String DOCK2_DETECTION_PATH = "/sys/kernel/usb_enhance/dock2_detection";

   /** The kernel's dock file; the setting "dock2.detection.path" points a run at a file it writes. */
   private static File detectionFile() {
      return new File(System.getProperty("dock2.detection.path", DOCK2_DETECTION_PATH));
   }
   private static final int POLL_INTERVAL_MS = 800;
   private static final Dock2ConnectStateManager INSTANCE = new Dock2ConnectStateManager();
   private Dock2ConnectStateManager.ConnectStateListener listener;
   HandlerThread thread = null;
   Handler handler = null;
   Boolean lastConnectedState = null;
   /**
    * Reposts itself after each read to form the poll loop. If checkConnected or the listener
    * throws, the repost is skipped and polling halts until registerListener schedules it again.
    */
   private final Runnable pollRunnable = new Runnable() {
      @Override
      public void run() {
         try {
            Dock2ConnectStateManager.this.checkConnected();
            Dock2ConnectStateManager.this.handler.postDelayed(this, 800L);
         } catch (Exception exception) {
            exception.printStackTrace();
         }

      }
   };

   /**
    * The thread must be started before getLooper(), which returns null for a thread that has not
    * started.
    */
   private Dock2ConnectStateManager() {
      this.thread = new HandlerThread("loopRed2Connect");
      this.thread.start();
      this.handler = new Handler(this.thread.getLooper());
   }

   public static Dock2ConnectStateManager getInstance() {
      return INSTANCE;
   }

   public static boolean isDetectionSupported() {
      return detectionFile().exists();
   }

   /**
    * Runs from the poll loop and also from direct callers; a direct call invokes the listener on
    * the caller's thread.
    */
   public boolean checkConnected() {
      File file = detectionFile();
      if (file.exists()) {
         try {
            Reader reader = new FileReader(file);
            Throwable exceptionThrown = null;

            Boolean result;
            try {
               // Reads at most two characters. "1\n" contains "1", so it means connected; "0\n"
               // means disconnected; any other content leaves connect false.
               char[] buffer = new char[2];
               int length = reader.read(buffer);
               if (length > 0) {
                  String value = new String(buffer);
                  boolean connect = false;
                  if (value.contains("1")) {
                     connect = true;
                  } else if (value.contains("0")) {
                     connect = false;
                  }
                  // Caching and notifying happen on every successful read, not only when the state
                  // changes, so while polling the listener receives the same value every 800 ms.
                  this.lastConnectedState = connect;
                  Dock2ConnectStateManager.ConnectStateListener currentListener = this.listener;
                  if (currentListener != null) {
                     currentListener.onConnectStateChanged(connect);
                     NeoLog.info("ExternDeviceManager", "lsm onConnectChange  Red2ConnectStateManager isConnected result = " + value + "  mLastConnectedState = " + this.lastConnectedState);
                  }

                  NeoLog.info("ExternDeviceManager", "lsm Red2ConnectStateManager isConnected result = " + value + " connect == " + connect + " mLastConnectedState = " + this.lastConnectedState);
                  result = connect;
                  return result;
               }
            } catch (Throwable throwable) {
               exceptionThrown = throwable;
               throw throwable;
            } finally {
               if (reader != null) {
                  if (exceptionThrown != null) {
                     try {
                        reader.close();
                     } catch (Throwable closeException) {
                        exceptionThrown.addSuppressed(closeException);
                     }
                  } else {
                     reader.close();
                  }
               }

            }
         } catch (FileNotFoundException exception) {
            exception.printStackTrace();
         } catch (IOException exception) {
            exception.printStackTrace();
         }
      }

      // Reached when the file is missing, empty or unreadable; in those cases the cache and the
      // listener are left untouched.
      return false;
   }

   /**
    * Replaces any previous listener. Removing the pending runnable first keeps a repeated
    * registration from starting a second loop.
    */
   public void registerListener(Dock2ConnectStateManager.ConnectStateListener listener) {
      this.listener = listener;
      this.handler.removeCallbacks(this.pollRunnable);
      this.handler.postDelayed(this.pollRunnable, 800L);
      // Replays the cache on the caller's thread; nothing is replayed before the first successful
      // read, because the cache starts null.
      if (this.lastConnectedState != null) {
         listener.onConnectStateChanged(this.lastConnectedState);
      }

   }

   /**
    * Stops the poll loop but keeps lastConnectedState, so a later registration is given that value
    * at once.
    */
   public void unregisterListener() {
      this.listener = null;
      this.handler.removeCallbacksAndMessages((Object)null);
   }

   public interface ConnectStateListener {
      void onConnectStateChanged(boolean connected);
   }
}
