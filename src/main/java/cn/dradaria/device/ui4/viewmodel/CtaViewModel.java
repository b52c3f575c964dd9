/*
 * Holds state for a dialog: a show flag loaded from preferences, a result stream, and the time the
 * dialog was last shown, which limits repeats to one per minute.
 */
package cn.dradaria.device.ui4.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.neostore.ContextHolder;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class CtaViewModel extends ViewModel {

    @NotNull
    private final MutableLiveData<Boolean> showDialog = new MutableLiveData<>(true);

    @NotNull
    private final MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();

    private long lastShownTime;

    public CtaViewModel() {


        boolean showDialog = CtaPrefs.getNotificationFlag(ContextHolder.getAppContext(), "isShowDialogCTA", true);
        // setValue must run on the main thread, so this view model has to be constructed there.
        this.showDialog.setValue(showDialog);
    }


    public final boolean isIntervalExceeded(long currentTime , long lastShownTime) {
        // The difference must be strictly greater than 60000 ms: with lastShownTime 10000, a
        // current time of 70000 returns false and 70001 returns true.
        return (currentTime - lastShownTime) > TimeUnit.MINUTES.toMillis(1L);
    }
    public final boolean shouldShowDialog() {
       // lastShownTime starts at 0, so this returns true against the current epoch time until
       // setLastShownTime records a showing.
       return isIntervalExceeded( System.currentTimeMillis(),lastShownTime);
    }

    public final void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }

    @NotNull
    public final MutableLiveData<Integer> getResultLiveData() {
        return resultLiveData;
    }

    public final long getLastShownTime() {
        return lastShownTime;
    }

    @NotNull
    public final MutableLiveData<Boolean> getShowDialog() {
        return showDialog;
    }

}
