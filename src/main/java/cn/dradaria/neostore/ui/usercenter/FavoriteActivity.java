/*
 * Shows the favorites list inside a FavoriteFragment and reports a page view each time the
 * activity is created. Back first goes back inside the fragment when it can; otherwise it closes
 * the activity.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.os.Bundle;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.utils.FragmentUtils;

import java.util.HashMap;

public class FavoriteActivity extends BaseFragmentActivity {
    private FavoriteFragment favoriteFragment;
    @Override
    public void onBackPressed() {
        if(favoriteFragment != null && favoriteFragment.canGoBack()) {
            favoriteFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment);
        setTitleResource(R.string.gui_favorite);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up in R.id.content instead of being added a second time.
        if (savedInstanceState != null) {
            favoriteFragment = (FavoriteFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
       	    favoriteFragment = FavoriteFragment.newInstance(null);
            FragmentUtils.addFragment(getSupportFragmentManager(), favoriteFragment, R.id.content);
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("where", "收藏列表");
        StatReporter.Analytics.report(map);
    }
}
