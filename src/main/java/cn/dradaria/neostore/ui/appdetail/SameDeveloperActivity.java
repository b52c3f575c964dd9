/*
 * Lists apps from the same developer. The intent's "title" extra is formatted into the
 * same_developer string to make the screen title. The extras, with app_list_type set to 6, become
 * the arguments of an AppListFragment, and the activity then registers with ActivityTracker.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppListFragment;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;

/**
 * 同一开发商
 */
public class SameDeveloperActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevant);
        Bundle arguments = getIntent().getExtras();

        String title = arguments.getString("title");
        setTitleText(getString(R.string.same_developer, title));

        FragmentTransaction transaction = getSupportFragmentManager().q();
        // Added after the title is read, so the fragment receives the caller's extras plus the
        // list type.
        arguments.putInt("app_list_type", 6);
        AppListFragment fragment = AppListFragment.newInstance(arguments);
        transaction.f(R.id.content, fragment).q();
        ActivityTracker.getInstance().register(this);
    }

}
