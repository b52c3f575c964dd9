package cn.dradaria.neostore.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

/** A presenter registered through register() gets the events posted with its subscriber's tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasePresenterEventBusTest {

    private static class RecordingPresenter extends BasePresenter {
        final List<String> refreshed = new ArrayList<>();

        @Override
        public void refresh(String packageName) {
            refreshed.add(packageName);
        }
    }

    @Test
    public void refreshEventReachesRegisteredPresenterUntilCleared() {
        RecordingPresenter presenter = new RecordingPresenter();
        presenter.register();
        try {
            EventBus.getDefault().post("com.example.game", "refresh");
            EventBus.getDefault().post("com.example.other", "another_tag");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("com.example.game"), presenter.refreshed);
        } finally {
            presenter.clear();
        }
        EventBus.getDefault().post("com.example.late", "refresh");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("com.example.game"), presenter.refreshed);
    }
}
