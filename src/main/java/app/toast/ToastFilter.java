package app.toast;

import com.hjq.toast.ToastParams;

public interface ToastFilter {

    /**
     * Called with each toast's parameters. The boolean tells the caller whether to accept it.
     */
    boolean accept(ToastParams toast);

}
