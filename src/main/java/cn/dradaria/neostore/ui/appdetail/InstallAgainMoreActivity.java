/*
 * Shows a reinstall list in an AppListFragment. The screen title is the intent's "title" extra, or
 * a string resource when that extra is null or empty. The activity then registers with
 * ActivityTracker.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppListFragment;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;

/**
 * 重新安装(列表更多)
 */
public class InstallAgainMoreActivity extends BaseFragmentActivity{

    public final static String KEY_TITLE = "title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevant);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitleText(TextUtils.isEmpty(title) ? getString(R.string.install_again_more_title) : title);

        FragmentTransaction transaction = getSupportFragmentManager().q();
        // Every intent extra is passed to the fragment, and a new bundle stands in when there are
        // none. app_list_type is set to 3 on top of them, replacing any value the caller gave for
        // that key.
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("app_list_type", 3);
        AppListFragment fragment = AppListFragment.newInstance(arguments);
        transaction.f(R.id.content, fragment).q();

        ActivityTracker.getInstance().register(this);
    }
}
