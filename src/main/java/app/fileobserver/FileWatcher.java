package app.fileobserver;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件监听器
 */
@Deprecated
public class FileWatcher {

    private static volatile FileWatcher instance;
    private final ArrayList<FileEventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private DelegatingFileObserver observer;
    private boolean watching;

    private FileWatcher() {}

    public static FileWatcher getInstance() {
        if (instance == null) {
            synchronized (FileWatcher.class) {
                if (instance == null) {
                    instance = new FileWatcher();
                }
            }
        }
        return instance;
    }

    private void dispatchEvent(int event, String path) {
        if (listeners.isEmpty()) return;

        // The copy lets listeners add or remove themselves during dispatch without a
        // ConcurrentModificationException.
        List<FileEventListener> listeners = new ArrayList<>(this.listeners);
        for (FileEventListener listener : listeners) {
            listener.onEvent(event, path);
        }
    }

    private void postEvent(int event, String path) {
        // FileObserver reports events on its own thread. Posting moves dispatch onto the main
        // thread.
        handler.post(() -> dispatchEvent(event, path));
    }

    /**
     * Needs a prior start(), since observer is used unchecked. Clearing instance makes the next
     * getInstance build a fresh watcher.
     */
    public void release() {
        stopWatching();
        observer.setListener(null);
        listeners.clear();
        instance = null;
    }

    public String getPath() {
        return path;
    }

    public boolean isWatching() {
        return watching;
    }

    public void addListener(FileEventListener listener) {
        if (listener != null) {
            // Null and duplicate listeners are ignored.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void startWatching() {
        if (observer != null) {
            observer.startWatching();
            watching = true;
        }
    }

    /**
     * Needs a prior start(), since observer is used unchecked.
     */
    public void stopWatching() {
        observer.stopWatching();
        watching = false;
    }

    public void removeListener(FileEventListener listener) {
        if (listener != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    /**
     * This only creates the observer. Events flow after startWatching(). The previous observer is
     * stopped only if it was watching.
     */
    public void start(String path) {

        if (isWatching()) {
            stopWatching();
        }

        this.path = path;

        observer = new DelegatingFileObserver(this.path);
        observer.setListener((event, path1) -> postEvent(event, path1));
    }
}
