/*
 * Shows the ranking list fragment, built from the launching intent's extras.
 */
package cn.dradaria.neogamecenter.activity;

import android.os.Bundle;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.neogamecenter.fragment.RankAppListFragment;

public class RankAppListActivity extends BaseActivity {

    @Override
    public void onCreated() {
        // getExtras returns null when the intent carries no extras, and the value is passed on
        // without a check.
        Bundle bundle = getIntent().getExtras();
        ActivityExtKt.addFragmentDefault(this, RankAppListFragment.Companion.newInstance(bundle));
    }
}
