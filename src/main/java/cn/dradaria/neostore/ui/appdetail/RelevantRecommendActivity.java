/*
 * Shows related recommendations. The intent's extras, with app_list_type set to 4, become the
 * arguments of an AppListFragment that is passed with R.id.content to a fragment transaction. The
 * activity then registers with ActivityTracker.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppListFragment;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;

public class RelevantRecommendActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevant);
        setTitleResource(R.string.relate_recommend);

        FragmentTransaction transaction = getSupportFragmentManager().q();
        // The caller's extras are passed through with the list type added, so the fragment sees
        // every key the caller sent.
        Bundle arguments = getIntent().getExtras();
        arguments.putInt("app_list_type", 4);
        AppListFragment fragment = AppListFragment.newInstance(arguments);
        transaction.f(R.id.content, fragment).q();

        ActivityTracker.getInstance().register(this);
    }

}
