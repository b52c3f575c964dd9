/*
 * Lists the apps under one label. startLabelAppListActivity packs the label id and name into the
 * intent, and onCreate reads them back and uses the name as the screen title. It then gives the
 * fragment transaction an AppListFragment carrying the label id, the name and app_list_type 8,
 * tagged "list", and registers with ActivityTracker.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppListFragment;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;

/**
 * 标签应用列表
 */
public class LabelAppListActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_detail_activity);
        showLabelList();

        ActivityTracker.getInstance().register(this);
    }

    private void showLabelList() {
        Bundle bundle = getIntent().getExtras();
        // Defaults used when the intent has no extras: id 0 and an empty title.
        int labelId = 0;
        String labelName = "";
        if (bundle != null) {
            labelId = bundle.getInt("label_id");
            labelName = bundle.getString("label_name");
        }
        setTitleText(labelName);
        FragmentTransaction transaction = getSupportFragmentManager().q();
        // Only the two label fields and the list type go into the fragment arguments, not the
        // whole intent bundle.
        Bundle arguments = new Bundle();
        arguments.putInt("label_id", labelId);
        arguments.putString("label_name", labelName);
        arguments.putInt("app_list_type", 8);
        AppListFragment fragment = AppListFragment.newInstance(arguments);
        transaction.D(R.id.fragment_id, fragment, "list");

        transaction.r();
    }

    /**
     * 启动标签应用列表页
     * @param context 上下文
     */
    public static void startLabelAppListActivity(Context context, String labelName, int labelId) {
        // These keys must match the ones read in showLabelList.
        Intent intent = new Intent(context, LabelAppListActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("label_name", labelName);
        context.startActivity(intent);
    }
}
