/*
 * Shows a dialog that back press and outside taps cannot close, listing the firmware versions it
 * is given, one row per entry, with a centered hint in place of the list when there are no rows.
 * Row taps and the cancel button only call the FirmwareListener set through setListener and pass
 * this dialog along, so closing the dialog is up to that listener. With no listener, both do
 * nothing. The inner adapter holds the given list by reference and formats each entry's version
 * string into its row.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新手柄过程选择固件的Dialog
 *
 */
public class FirmwareListDialog extends Dialog {

    private static final String TAG = "e";
    /**
     * Created once in initViews; onItemClick reads the tapped entry back through it.
     */
    private VersionAdapter adapter;
    /**
     * May be null, in which case the cancel button and row taps are ignored.
     */
    private FirmwareListener listener;

    /**
     * Each constructor calls initViews right after super, so the content view and adapter exist
     * before the dialog is shown.
     */
    public FirmwareListDialog(@NonNull Context context, List<GameSirersionsState.DataBean> versions) {
        super(context);
        initViews(context, versions);
    }

    public FirmwareListDialog(@NonNull Context context, int themeResId, List<GameSirersionsState.DataBean> versions) {
        super(context, themeResId);
        initViews(context, versions);
    }

    protected FirmwareListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, List<GameSirersionsState.DataBean> versions) {
        super(context, cancelable, cancelListener);
        initViews(context, versions);
    }

    private void initViews(Context context, List<GameSirersionsState.DataBean> versions) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_firmwarever_list, null);
        setContentView(contentView);
        // The only way out is the cancel button, and only through the listener.
        setCancelable(false);

        ListView firmwareList = contentView.findViewById(R.id.listview_firmware);
        // The empty view is built in code, so it has to be inserted into the list's own parent
        // below. setEmptyView only toggles the visibility of a view that is already in the
        // hierarchy.
        TextView emptyView = new TextView(context);
        emptyView.setText(context.getString(R.string.gtouch_not_update_firmware_hint));
        emptyView.setGravity(Gravity.CENTER);
        adapter = new VersionAdapter(context);
        // The given list is stored as is, not copied. A null list counts as zero rows, so the hint
        // text is shown.
        adapter.setVersions(versions);
        firmwareList.setAdapter(adapter);
        ViewGroup listParent = (ViewGroup) firmwareList.getParent();
        // Right after the list, which is hidden while it is empty.
        listParent.addView(emptyView, listParent.indexOfChild(firmwareList) + 1);
        firmwareList.setEmptyView(emptyView);

        firmwareList.setOnItemClickListener(this::onItemClick);

        contentView.findViewById(R.id.btn_dialog_scan_cancle).setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        if (listener != null){
            listener.onCancel(this);
        }
    }


    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listener != null) {
            // The position indexes straight into the adapter's list, because rows map one to one
            // to entries.
            listener.onItemSelected(this, (GameSirersionsState.DataBean) adapter.getItem(position));
        }
    }

    /**
     * Both callbacks receive the dialog, so the implementer can dismiss it.
     */
    public interface FirmwareListener {
        void onCancel(Dialog dialog);
        void onItemSelected(Dialog dialog, GameSirersionsState.DataBean item);
    }

    public FirmwareListener getListener() {
        return listener;
    }

    public void setListener(FirmwareListener listener) {
        this.listener = listener;
    }

    /**
     * 版本选择Dialog 列表Adapter
     */
    public class VersionAdapter extends BaseAdapter {

        private final Context context;

        /**
         * Starts empty and is replaced wholesale by setVersions, which may also set it to null.
         */
        private List<GameSirersionsState.DataBean> versions = new ArrayList<>();

        public VersionAdapter(Context mContext) {
            this.context = mContext;
        }

        public List<GameSirersionsState.DataBean> getVersions() {
            return versions;
        }

        public void setVersions(List<GameSirersionsState.DataBean> versions) {
            this.versions = versions;
        }

        @Override
        public int getCount() {
            // Null counts as zero rows, which makes the ListView show the empty view.
            if(versions == null){
                return 0;
            }else {
                return versions.size();
            }
        }

        @Override
        public Object getItem(int i) {
            // ListView asks only for positions below getCount.
            return versions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply its position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VersionAdapter.ViewHolder viewHolder;
            // A row is inflated, and its TextView cached in a holder on the tag, only when no
            // recycled view is offered. Recycled rows get the holder back from the tag.
            if (view == null) {
                LogUtil.i(TAG, "mContext is " + (context == null ? "null" : context));
                view = LayoutInflater.from(context).inflate(R.layout.list_item_firewarever, null);
                viewHolder = new VersionAdapter.ViewHolder();
                viewHolder.versionText = view.findViewById(R.id.tv_fireware_ver);
                view.setTag(viewHolder);
            } else {
                viewHolder = (VersionAdapter.ViewHolder) view.getTag();
            }

            GameSirersionsState.DataBean dataBean = (GameSirersionsState.DataBean) getItem(i);
            String version = dataBean.getVer();
            // With a null or empty version the text is cleared, so a reused row does not keep what
            // it showed before.
            if (version != null && version.length() > 0) {
                // The version fills the gtouch_firmware format string as its one argument,
                // resolved through the dialog's context rather than the adapter's.
                viewHolder.versionText.setText(FirmwareListDialog.this.getContext()
                        .getString(R.string.gtouch_firmware, version));
            } else {
                viewHolder.versionText.setText("");
            }
            return view;
        }

        /**
         * Caches the row's TextView so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView versionText;
        }
    }
}
