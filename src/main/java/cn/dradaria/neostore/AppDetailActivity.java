/*
 * Reports analytics for the app detail screen, on top of NeoGameDetailActivity. It sends a tab
 * event when the recommend tab is selected and a push event when the screen was opened from a
 * message. Both read the AppInfoBean stored under app_detail and report nothing without it.
 */
package cn.dradaria.neostore;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.ui.appdetail.NeoGameDetailActivity;
import cn.dradaria.neostore.ui.appdetail.RecommendFragment;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class AppDetailActivity extends NeoGameDetailActivity {

    /**
     * Only RecommendFragment has a tab name; the null returned for any other fragment suppresses
     * the report.
     */
    private String getTabName(Fragment fragment){
        if(fragment instanceof RecommendFragment) {
            return "详情页推荐tab";
        }
        return null;
    }
    @Override
    protected void onPageFragmentSelected(Fragment fragment) {
        Bundle extras = getIntent().getExtras();
        if(fragment == null || extras == null || !extras.containsKey("app_detail")){
            return;
        }
        String tab = getTabName(fragment);
        if(tab == null){
            return;
        }
        AppInfoBean infoBean = extras.getParcelable("app_detail");

        if(infoBean == null){
            return;
        }
        Map<String,Object> params = new HashMap<>();
        Analytics analytics = Analytics.INSTANCE;
        analytics.addParam(params,"详情页",tab);
        params.put("softId",infoBean.getId());
        // The item id and name are added only when the bean has a soft item.
        if(infoBean.getSoftItem() != null){
            params.put("softItemId",infoBean.getSoftItem().getItemId());
            analytics.addItemParam(params,infoBean.getSoftItem().getName());
        }
        analytics.reportDetail(params);
    }

    @Override
    protected void loadAppDetail() {
        Bundle extras = getIntent().getExtras();
        if(extras == null || !extras.containsKey("app_detail")){
            return;
        }
        AppInfoBean infoBean = extras.getParcelable("app_detail");
        if(infoBean == null){
            return;
        }
        boolean isFromPush = extras.getBoolean("message_open", false);
        if(isFromPush){
            Map<String,Object> params = new HashMap<>();
            Analytics analytics = Analytics.INSTANCE;
            analytics.addParam(params,"详情页","消息推送");
            params.put("softName",infoBean.getName());
            params.put("softId",infoBean.getId());
            if(infoBean.getSoftItem() != null){
                params.put("softItemId",infoBean.getSoftItem().getItemId());
               analytics.addItemParam(params,infoBean.getSoftItem().getName());
            }
            analytics.reportPush(params);
        }
    }

    @Override
    protected Hook createHook() {
        // The hook carries a fixed detail-page label, built through CommonRouteActivityUtils.
        return CommonRouteActivityUtils.createHook("详情页");
    }
}
