/*
 * Builds a header block from an inflated layout: a title, a four-column grid of apps fed by a
 * NecessaryInstallationAdapter, and an install-all button. Every constructor inflates the layout
 * into this view, so the adapter and child views exist right after construction. The button's own
 * click handler forwards to whichever listener was last set, and enableInstallButton and
 * disableInstallButton switch its styling and enabled state.
 */
package cn.dradaria.neostore.view.stickylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.ui.main.view.WarpContentGridLayoutManager;
import cn.dradaria.neostore.viewadapter.NecessaryInstallationAdapter;

import java.util.List;

public class NecessaryInstallationHeaderView extends LinearLayout {
    private TextView titleView;
    private Button installAllButton;
    private View.OnClickListener allInstallClickListener;
    private NecessaryInstallationAdapter adapter;

    public NecessaryInstallationHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public NecessaryInstallationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NecessaryInstallationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // returned view is this layout and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_necessary_installiation_header, this);

        WarpContentGridLayoutManager layoutManager = new WarpContentGridLayoutManager(getContext(), 4);
        RecyclerView appList = (RecyclerView) view.findViewById(R.id.app_list);
        appList.setLayoutManager(layoutManager);

        adapter = new NecessaryInstallationAdapter(getContext());
        appList.setAdapter(adapter);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        installAllButton = (Button) view.findViewById(R.id.btn_all_install);
        installAllButton.setBackgroundResource(R.drawable.ns_selector_bg_btn_blue);
        installAllButton.setTextColor(getResources().getColorStateList(R.color.ns_selector_bg_txt_main));
        // One fixed handler is installed here; the caller's listener is read on each click, so it
        // can be set or replaced later, and clicks before that do nothing.
        installAllButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (allInstallClickListener != null) {
                    allInstallClickListener.onClick(v);
                }
            }
        });

    }

    public void disableInstallButton() {
        if (installAllButton != null) {
            // The disabled look uses a different background, the detail text color and 30%
            // opacity, and setEnabled(false) stops clicks reaching the listener.
            installAllButton.setBackgroundResource(R.drawable.btn_l_b);
            installAllButton.setTextColor(getResources().getColor(R.color.color_text_detail));
            installAllButton.setAlpha(0.3f);
            installAllButton.setEnabled(false);
        }
    }

    public void enableInstallButton() {
        if (installAllButton != null) {
            // Restores the styling applied in initViews, at full opacity.
            installAllButton.setBackgroundResource(R.drawable.ns_selector_bg_btn_blue);
            installAllButton.setTextColor(getResources().getColorStateList(R.color.ns_selector_bg_txt_main));
            installAllButton.setAlpha(1f);
            installAllButton.setEnabled(true);
        }
    }

    public void setData(List<AppInfo> list) {
        adapter.setData(list);
    }

    public void setOnAllInstallBtnClickListener(View.OnClickListener clickListener) {
        allInstallClickListener = clickListener;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
