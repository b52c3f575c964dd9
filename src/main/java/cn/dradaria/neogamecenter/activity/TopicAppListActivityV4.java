/*
 * Shows the topic app list by creating its fragment from the launching intent's extras and adding
 * it with the default helper.
 */
package cn.dradaria.neogamecenter.activity;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.neogamecenter.fragment.TopicAppListFragment;

public class TopicAppListActivityV4 extends BaseActivity {

    @Override
    public void onCreated() {
        ActivityExtKt.addFragmentDefault(this, TopicAppListFragment.Companion.newInstance(getIntent().getExtras()));
    }
}
