/*
 * Posts connection-status updates to the main thread, where one cached status window is reused and
 * shown with its right icon for the given status. postUpdate is the entry point, and updateOverlay
 * runs only from the posted task, creating a new window whenever none is held or the held one was
 * collected.
 */
package app.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenverex.gtouch.ui.ui.ConnectStatusWindow;

import java.lang.ref.WeakReference;

public class MainThreadUiHelper {

    private static WeakReference<ConnectStatusWindow> listenerRef;

    private static void updateOverlay(Context context, boolean connectStatus) {
        if (listenerRef == null || listenerRef.get() == null) {

            ConnectStatusWindow listener = new ConnectStatusWindow(context);

            listenerRef = new WeakReference<>(listener);
        }

        if (listenerRef.get() != null) {

            ConnectStatusWindow listener = listenerRef.get();

            listener.showRightIcon(connectStatus);

        }else{
            // The window was collected; it is recreated on the next update
            listenerRef = null;
        }
    }

    public static void postUpdate(Context context, boolean connectStatus) {

        // A handler bound to the main looper makes the update run on the UI thread whichever
        // thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(() -> updateOverlay(context,connectStatus));
    }
}
