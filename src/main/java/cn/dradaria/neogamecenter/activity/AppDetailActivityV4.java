/*
 * Hosts the app detail screen by passing the launching intent's extras, unchanged, to a new
 * fragment added with the default helper.
 */
package cn.dradaria.neogamecenter.activity;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.neogamecenter.fragment.AppDetailFragment;

public class AppDetailActivityV4 extends BaseActivity {

    @Override
    public void onCreated() {
        ActivityExtKt.addFragmentDefault(this, AppDetailFragment.Companion.newInstance(getIntent().getExtras()));
    }
}
