package app.fileobserver;

import android.os.FileObserver;

import androidx.annotation.Nullable;

public class DelegatingFileObserver extends FileObserver {

    private FileEventListener listener;

    public DelegatingFileObserver(String path) {
        super(path);
    }

    public void setListener(FileEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        // Reading the field once keeps a concurrent setListener(null) from clearing it between the
        // check and the call. Events without a path are dropped.
        FileEventListener current = listener;
        if (current != null && path != null) {
            current.onEvent(event, path);
        }
    }
}
