/*
 * Shows the recommendation list: it sets the title, passes an AppListFragment built with
 * app_list_type 10 and the container R.id.content to a fragment transaction, and registers with
 * ActivityTracker.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppListFragment;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;

public class GuessYouLikeListActivity extends BaseFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relevant);
		setTitleText(getString(R.string.str_recommend));

		// A fresh bundle is used, so no intent extras reach the fragment; only the list type is
		// set.
		Bundle bundle = new Bundle();
		bundle.putInt("app_list_type", 10);
		FragmentTransaction transaction = getSupportFragmentManager().q();
		AppListFragment fragment = AppListFragment.newInstance(bundle);
		transaction.f(R.id.content, fragment).q();

		ActivityTracker.getInstance().register(this);
	}
}
