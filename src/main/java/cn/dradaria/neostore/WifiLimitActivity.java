/*
 * Shows a transparent screen whose only content is a dialog about a pending download, with the
 * size from the "size" extra inserted into the hint text. Each handled outcome sends one action to
 * DownloadService and then finishes the activity. The close button sends
 * "action_start_package_appoint" with "extra_clear_dataallow" set to true, and the confirm button
 * sends "action_start_package_condition". The g_2 callback sends "action_start_package_cancel". In
 * landscape, onResume hides the system bars.
 */
package cn.dradaria.neostore;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.service.DownloadService;
import cn.dradaria.neostore.utils.DialogUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.g_2;

public class WifiLimitActivity extends BaseFragmentActivity {
    @Override
    protected int getThemeColor() {
        return R.color.transparent;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the closing transition, so the transparent
        // screen disappears at once.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty transparent layout leaves the dialog as the only visible content.
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        setContentView(layout);

        String sizeString = this.getIntent().getStringExtra("size");
        String message = getString(R.string.download_hint, sizeString);
        DialogUtils.showDialog(this, message,
                this.getString(R.string.download_wifi),
                this.getString(R.string.download_continue), new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        int id = v.getId();
                        // Button ids other than these two do nothing and leave the activity open.
                        if (id == R.id.footer_close_button) {
                            dialog.o();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("extra_clear_dataallow", true);
                            DownloadService.startDownloadServiceWithBundle(
                                    WifiLimitActivity.this,
                                    "action_start_package_appoint", bundle);
                            WifiLimitActivity.this.finish();
                        } else if (id == R.id.footer_confirm_button) {
                            dialog.o();
                            DownloadService.startDownloadService(WifiLimitActivity.this,
                                    "action_start_package_condition");
                            WifiLimitActivity.this.finish();
                        }
                    }
                }, new g_2() {
                    @Override
                    public void a(DialogPlus dialog) {
                        DownloadService.startDownloadService(WifiLimitActivity.this,
                                "action_start_package_cancel");
                        WifiLimitActivity.this.finish();
                    }
                }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Configuration config = this.getResources().getConfiguration();
        int ori = config.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            // API levels 12 to 18 hide the navigation bar and status bar. From KitKat on,
            // immersive sticky is added so the bars hide again after a swipe reveals them. At
            // Honeycomb or below nothing changes.
            if (currentapiVersion > Build.VERSION_CODES.HONEYCOMB && currentapiVersion < Build.VERSION_CODES.KITKAT) {
                this.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

}
