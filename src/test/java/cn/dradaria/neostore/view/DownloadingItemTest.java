package cn.dradaria.neostore.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.utils.DownloadSettings;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.adapterinterface.OnStatusChangeListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.presenter.InstallPresenter;

import java.util.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A row of the download list shows a stopped download as waiting or paused, from its bound presenter only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadingItemTest {

    private Context context;
    private DownloadingItem row;
    private final InstallPresenter presenter = new IdlePresenter();

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        DownloadFacade.getInstance().init(context, new DownloadSettings());
        row = new DownloadingItem(context);
        row.setInstallPresenter(presenter);
    }

    private static InstallationPackage downloaded(long bytes) {
        InstallationPackage pkg = new InstallationPackage();
        pkg.setCurrentSize(bytes);
        return pkg;
    }

    @Test
    public void stoppedDownloadIsWaitingUntilBytesArrive() {
        row.updateStatus(presenter, AppDisplayStatus.DOWNLOAD_IDL, downloaded(0), false, false);
        assertEquals(context.getString(R.string.app_waiting), row.speedText.getText().toString());

        row.updateStatus(presenter, AppDisplayStatus.DOWNLOAD_IDL, downloaded(4096), false, false);
        assertEquals(context.getString(R.string.has_paused), row.speedText.getText().toString());
        assertEquals(context.getString(R.string.continues), row.actionButton.getText().toString());
    }

    @Test
    public void statusOfAnotherPresenterIsIgnored() {
        row.updateStatus(presenter, AppDisplayStatus.DOWNLOAD_WAIT, downloaded(0), false, false);
        row.updateStatus(new IdlePresenter(), AppDisplayStatus.DOWNLOAD_IDL, downloaded(4096), false, false);
        assertEquals(context.getString(R.string.app_waiting), row.actionButton.getText().toString());
    }

    /** Stands for the row's install presenter; the row only compares it and hands it clicks. */
    private static class IdlePresenter implements InstallPresenter {
        private HookTarget view;

        @Override public void setCallback(OnStatusChangeListener listener) { }
        @Override public void setIndex(int index) { }
        @Override public void onClick(Hook hook) { }
        @Override public void setAppInfo(AppInfoBean appInfo) { }
        @Override public HookTarget getInstallView() { return view; }
        @Override public void setInstallView(HookTarget view) { this.view = view; }
        @Override public void updateButton(boolean fromProgress) { }
        @Override public void setHidden(boolean hidden) { }
        @Override public void register() { }
        @Override public void clear() { }
        @Override public void refresh(String packageName) { }
        @Override public void update(Observable o, Object arg) { }
    }
}
