/*
 * Opens a list of apps tied to a coupon. onCreate sets the title, then initFragment sets the
 * layout and places an AppListFragment in fragment_id. Its arguments hold list type 11, neoType 2,
 * the coupon scope and spec ids from the intent, and a route hook.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.AppListFragment;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;

public class AppListFromCouponActivity extends BaseFragmentActivity {

    public static final String PAY_APP_ID_SPEC_IDS = "payAppidSpecIds";
    public static final String PAY_APP_ID_SCOPE = "PayAppIdScope";
    public static final String NEO_TYPE = "neoType";

    /**
     * Puts the same hook object into the inherited hook field and into the fragment arguments, so
     * the activity and the fragment share it.
     */
    private void putRouteHook(Bundle bundle) {
        hook = CommonRouteActivityUtils.createHook("代金券跳转页");
        bundle.putParcelable("hook", hook);
    }
    
    private void initFragment() {
        setContentView(R.layout.list_from_coupon_activity);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().q();
        Bundle bundle = new Bundle();
        bundle.putInt("app_list_type", 11);
        // A missing scope extra becomes 0; a missing spec-ids extra is passed on as null.
        bundle.putInt(PAY_APP_ID_SCOPE, getIntent().getIntExtra(PAY_APP_ID_SCOPE, 0));
        bundle.putString(PAY_APP_ID_SPEC_IDS, getIntent().getStringExtra(PAY_APP_ID_SPEC_IDS));
        bundle.putInt(NEO_TYPE, 2);
        putRouteHook(bundle);
        AppListFragment fg = AppListFragment.newInstance(bundle);
        fragmentTransaction.D(R.id.fragment_id, fg, "list");
        fragmentTransaction.r();

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setTitleText("游戏列表");
        initFragment();
    }
}
