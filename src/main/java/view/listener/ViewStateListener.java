package view.listener;

import android.view.View;

public interface ViewStateListener {
    void onViewAttached(View v);

    void onViewDetached(View v);
}
