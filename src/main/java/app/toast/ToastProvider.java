package app.toast;

import android.app.Application;

import com.hjq.toast.ToastParams;

public interface ToastProvider {

    void init(Application application);

    /**
     * Unlike show, this hands back a ToastHandle for the given parameters.
     */
    ToastHandle prepare(ToastParams toast);

    void show(ToastParams toast);

    void release();
}
