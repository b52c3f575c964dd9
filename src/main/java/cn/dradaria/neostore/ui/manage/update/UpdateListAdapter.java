/*
 * Adapts two version lists into one scrolling list of update rows: entries from updateList come
 * first and entries from compatibleList follow, so a row position is split into a list and an
 * index. Each row binds one VersionBean: name, old→new version, full or patch size, update rate,
 * icon, an install button driven by a presenter from InstallPresenterFactory, and a text link
 * whose role depends on mode. The adapter passes itself to each presenter as the status listener,
 * so install status changes come back through onStatusChanged and trigger a redraw. Whether each
 * row's description is expanded is kept by position in checkedStates, and a posted
 * LineCountRunnable decides after layout whether the expand switch is shown. addUpdateVersions and
 * addCompatibleVersions only append and do not call notifyDataSetChanged, so callers refresh the
 * list afterwards.
 */
package cn.dradaria.neostore.ui.manage.update;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.dradaria.baseres.utils.DarkModeUtil;
import cn.dradaria.device.R;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.adapterinterface.OnStatusChangeListener;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.Version;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.ViewHolderUtil;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.viewadapter.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import presenter.InstallPresenter;

public class UpdateListAdapter extends ListBaseAdapter<Version> implements OnStatusChangeListener {
    public static final int MODE_NONE = 0;
    public static final int MODE_IGNORED = 1;
    public static final int MODE_COMPATIBLE = 2;

    private static final int MODE_COMPATIBLE_DEFAULT = 2;
    private static final String TAG = "UpdateListAdapter";
    /**
     * Chooses the link on each update row: MODE_IGNORED shows "cancel ignore", MODE_NONE shows
     * "ignore" unless that package is downloading or installing, and any other mode hides it.
     */
    private final int mode;
    private final ItemActionListener listener;
    /**
     * Expanded (true) or collapsed (false) description state, keyed by adapter position rather
     * than by app, so it must be cleared whenever the lists are replaced.
     */
    private final SparseBooleanArray checkedStates;
    private List<Version> updateList;
    private List<Version> compatibleList;
    private LayoutInflater inflater;
    private Context context;

    private final InstallPresenterFactory installHelper;
    private final Hook hook;

    /**
     * Keyed by soft id; onStatusChanged sets an entry to false when an install-update status
     * arrives.
     */
    private SparseBooleanArray updateStates;


    public UpdateListAdapter(Context context, int mode, ItemActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        installHelper = new InstallPresenterFactory();
        hook = new Hook("更新列表");
        this.mode = mode;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();
        updateStates = new SparseBooleanArray();
        updateList = new ArrayList<Version>();
        compatibleList = new ArrayList<Version>();

    }

    @Override
    public void onStatusChanged(AppDisplayStatus status, VersionBean versionBean) {
        // Only the INSTALL_UPDATE status with a non-null bean is handled; other statuses are
        // ignored and cause no redraw.
        if (status == AppDisplayStatus.INSTALL_UPDATE && versionBean != null) {
            updateStates.put(versionBean.getSoftId(), false);
            notifyDataSetChanged();
            NeoLog.infoWithTag(TAG, "versionBean.getSoftId():" + versionBean.getSoftId() + " versionBean.getPackageName():" + versionBean.getPackageName());
        }

    }


    @Override
    public void clear() {
        super.clear();
        // Expand states are keyed by position, so without this reset a new list would open the
        // same rows that were expanded before.
        checkedStates.clear();
        updateList.clear();
        compatibleList.clear();

    }

    @Override
    public int getCount() {
        NeoLog.debugWithTag(TAG, "updateList.size=%d, compatibleList.size=%d", updateList.size(), compatibleList.size());
        // Example: 3 updates and 2 compatible versions give 5 rows, with positions 3 and 4 taken
        // from compatibleList.
        return updateList.size() + compatibleList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NeoLog.debugWithTag(TAG, "getView:" + position);
        // A recycled row keeps the visibility, text and listeners of the item it showed before,
        // which is why every branch below sets them all again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.updated_softs_fragment_item, parent, false);
        }
        RelativeLayout itemApp = ViewHolderUtil.get(convertView, R.id.item_app_layout);
        TextView tvAppListName = ViewHolderUtil.get(convertView, R.id.tv_app_list_name);
        TextView tvAppUpdateVersion = ViewHolderUtil.get(convertView, R.id.tv_app_update_version);
        DarkModeUtil.setForceDarkAllowed(tvAppUpdateVersion, false);
        TextView tvAppVersion = ViewHolderUtil.get(convertView, R.id.tv_app_list_size);
        TextView tvAppSizeNew = ViewHolderUtil.get(convertView, R.id.tv_app_list_size_new);
        TextView mTvAppUpdateIgore = ViewHolderUtil.get(convertView, R.id.ignore_update);
        TextView userUpdatedRate = ViewHolderUtil.get(convertView, R.id.update_rate);
        TextView tvCompatibleCount = ViewHolderUtil.get(convertView, R.id.tv_compatible_count);
        HorizontalProgressInstallButton btInstall = ViewHolderUtil.get(convertView, R.id.btn_app_install);
        ImageView ivAppListSoftIcon = ViewHolderUtil.get(convertView, R.id.iv_app_list_icon);
        LinearLayout lytCompatibleHeader = ViewHolderUtil.get(convertView, R.id.lyt_compatible_section);
        RelativeLayout upDesLayout = ViewHolderUtil.get(convertView, R.id.update_des_layout);
        TextView updateDes = ViewHolderUtil.get(convertView, R.id.update_des);
        CheckBox updateDesSwitch = ViewHolderUtil.get(convertView, R.id.update_des_switch);

        final VersionBean versionBean;
        // Example: with 3 updates, position 4 maps to compatibleList index 4 - 3 = 1.
        if (position < updateList.size()) {
            versionBean = updateList.get(position).getVersionBean();
        } else {
            versionBean = compatibleList.get(position - updateList.size()).getVersionBean();
        }
        // Set on every bind so that a recycled row reports its current bean, not the one it was
        // first built for.
        itemApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(versionBean, hook);
                }
            }
        });
        tvAppListName.setText(versionBean.getName());
        // Passing this adapter as the listener is how install status changes reach
        // onStatusChanged.
        InstallPresenter installPresenter = installHelper.getInstallPresenter(versionBean, this);
        btInstall.setHook(hook);
        btInstall.setInstallPresenter(installPresenter);
        // Identical version names are told apart by their codes, e.g. "1.2（10）1.2（12）"; otherwise
        // the row shows "1.2  →  1.3".
        if (TextUtils.equals(versionBean.getVersionName(), versionBean.getOldVersionName())) {
            tvAppUpdateVersion.setText(versionBean.getOldVersionName() + "（" + versionBean.getOldVersionCode()
                    + "）" + versionBean.getVersionName() + "（" + versionBean.getVersionCode() + "）");
        } else {
            tvAppUpdateVersion.setText(versionBean.getOldVersionName() + "  →  " + versionBean.getVersionName());
        }
        tvAppVersion.setText(CommonUtils3.formatSizeShort(versionBean.getApkSize()));
        // For an incremental update the patch size is shown and the full APK size is struck
        // through; the else branch undoes both for recycled rows.
        if(versionBean.getIncrementalFlag() == 1) {
            //显示新版本大小
            tvAppSizeNew.setText(CommonUtils3.formatSizeShort(versionBean.getPatchSize()));
            tvAppVersion.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvAppSizeNew.setText("");
            tvAppVersion.getPaint().setFlags(0);
        }
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is turned
        // back on after either branch.
        tvAppVersion.getPaint().setAntiAlias(true);
        InstallationPackage installationPackage = DownloadFacade.getInstance().getPackage(versionBean.getVersionId(), versionBean.getPackageName(), versionBean.getSource());
        // A package counts as running while its download is in progress or it is being installed;
        // in MODE_NONE this hides the ignore link.
        boolean isRunning = (installationPackage != null) &&
                (installationPackage.isInProgress() || installationPackage.getStatus() == InstallationPackageStatus.STATUS_IN_INSTALLTION);
        if (mode == MODE_IGNORED) {
            mTvAppUpdateIgore.setVisibility(View.VISIBLE);
            mTvAppUpdateIgore.setText(R.string.cancel_ignore);
        } else if (mode == MODE_NONE && !isRunning) {
            mTvAppUpdateIgore.setVisibility(View.VISIBLE);
            mTvAppUpdateIgore.setText(R.string.ignore_update);
        } else {
            mTvAppUpdateIgore.setVisibility(View.GONE);
        }
        // onIgnoreClick is used for both ignore and cancel-ignore, and the listener tells them
        // apart by the mode it gave the adapter.
        mTvAppUpdateIgore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onIgnoreClick(versionBean);
                }
            }
        });
        userUpdatedRate.setText(String.format(ContextHolder.getContextResources()
                .getString(R.string.user_update_rate), "" + versionBean.getUpdateRate()));
        Glide.with(ivAppListSoftIcon)
                .load(versionBean.getIcon().getUrl())
                .into(ivAppListSoftIcon);
        // Compatible rows never show the ignore link or a description, whatever the mode.
        if (position >= updateList.size()) {
            NeoLog.infoWithTag(TAG, "updateList.size=%d, ignore. current=%d", updateList.size(), position);
            mTvAppUpdateIgore.setVisibility(View.GONE);
            upDesLayout.setVisibility(View.GONE);
            // Only the first compatible row carries the section header; e.g. with 3 updates, row 3
            // shows the header with the compatible count and rows 4 onward hide it.
            if (position == updateList.size() && compatibleList.size() > 0) {
                lytCompatibleHeader.setVisibility(View.VISIBLE);
                tvCompatibleCount.setText(context.getString(R.string.compatible_update_count, compatibleList.size()));
            } else {
                lytCompatibleHeader.setVisibility(View.GONE);
            }
            // Replaces the update-rate text set above with a short compatibility hint.
            userUpdatedRate.setText(context.getString(R.string.compatible_update_short_hint));
        } else {
            upDesLayout.setVisibility(View.VISIBLE);
            lytCompatibleHeader.setVisibility(View.GONE);
            NeoLog.debugWithTag(TAG, "UpdateDes:" + versionBean.getUpdateDes());
            // An empty or null description hides the whole description area, overriding the
            // VISIBLE set just before.
            if (!TextUtils.isEmpty(versionBean.getUpdateDes())) {
                upDesLayout.setVisibility(View.VISIBLE);
                updateDes.setVisibility(View.VISIBLE);
                updateDes.setText(versionBean.getUpdateDes());
            } else {
                updateDes.setText(null);
                upDesLayout.setVisibility(View.GONE);
                updateDes.setVisibility(View.GONE);
            }
            final TextView textView = updateDes;
            // The listener is replaced before setChecked so that restoring the state writes to
            // this position and not to the one the recycled row showed before; it also applies the
            // line limit, 2 lines collapsed or unlimited expanded.
            updateDesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkedStates.put(position, b);
                    textView.setMaxLines(b ? Integer.MAX_VALUE : 2);
                }
            });
            updateDesSwitch.setChecked(checkedStates.get(position));
            // Posted so it runs after the text has been laid out, when the line count is known.
            updateDes.post(new LineCountRunnable(this, updateDesSwitch, updateDes, upDesLayout, position));
        }
        return convertView;
    }

    public void addCompatibleVersions(List<Version> list) {
        if (null != list) {
            this.compatibleList.addAll(list);
        }
    }

    public void addUpdateVersions(List<Version> list) {
        if (null != list) {
            this.updateList.addAll(list);
        }
    }

    // Shows the expand switch only when the description is longer than two lines.
    static class LineCountRunnable implements Runnable {

        final CheckBox checkBox;
        final TextView textView;
        final RelativeLayout layout;
        final int position;
        final UpdateListAdapter adapter;

        LineCountRunnable(final UpdateListAdapter adapter, final CheckBox checkBox, final TextView textView, final RelativeLayout layout,
                final int position) {
            this.checkBox = checkBox;
            this.textView = textView;
            this.layout = layout;
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public void run() {
            // When the switch is hidden the click handler is removed as well, so tapping a short
            // description does nothing and a recycled row keeps no stale handler.
            checkBox.setVisibility(textView.getLineCount() <= 2 ? View.GONE : View.VISIBLE);
            if (checkBox.getVisibility() == View.VISIBLE) {
                layout.setOnClickListener(new ExpandClickListener(this));
            } else {
                layout.setOnClickListener(null);
            }
        }

        static class ExpandClickListener implements View.OnClickListener {

            final LineCountRunnable runnable;

            ExpandClickListener(final LineCountRunnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void onClick(View v) {
                // Flips the stored state (a missing entry reads as false), then setChecked fires
                // the switch's listener, which stores the same value and sets the line limit.
                runnable.adapter.checkedStates.put(runnable.position, !runnable.adapter.checkedStates.get(runnable.position));
                runnable.checkBox.setChecked(runnable.adapter.checkedStates.get(runnable.position));
            }
        }
    }

    /**
     * Callbacks for row taps; onItemClick also receives the adapter's hook so the receiver can
     * pass it on.
     */
    public interface ItemActionListener {
        void onItemClick(VersionBean versionBean, Hook hook);

        void onIgnoreClick(VersionBean versionBean);
    }

}
