/*
 * Binds a flat list of DownloadResult rows into a sticky-header list that also supports section
 * indexing. setData must run before the list asks for rows. It stores the rows and splits the
 * sticky map into parallel title and position arrays, which the section methods read. Each row's
 * extra value picks the layout: 0 and 2 share the progress layout and any other value shows the
 * downloaded layout. Install presenters are cached by package key, so a recycled view that is
 * bound again reuses its presenter. Header subtitles trigger either pause/continue of all
 * downloads or a confirmed clear of the downloaded records.
 */
package cn.dradaria.neostore.viewadapter;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradaria.commonui.app.NubiaAlertDialog;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.UtilsKtKt;
import cn.dradaria.downloadlib.data.DownloadResult;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.presenter.DownloadInstallPresenter;
import cn.dradaria.neostore.presenter.InstallButtonPresenter;
import cn.dradaria.neostore.presenter.download.DownloadPresenter;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.ViewHolder;
import cn.dradaria.neostore.view.DownloadingItem;
import cn.dradaria.neostore.view.InstallButtonFinished;
import cn.dradaria.neostore.view.ToastUtil;
import cn.dradaria.neostore.presenter.InstallPresenter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class DownloadListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Receives delete, pause-all and clear-all requests; the delete confirm listeners in this
     * package read it directly.
     */
    protected DownloadPresenter presenter;
    /**
     * Stays null until setData runs; getCount treats null as an empty list.
     */
    private ArrayList<DownloadResult> items;
    /**
     * Presenters for rows with extra 0 or 2, keyed by buildKey. This class only adds entries, so a
     * package keeps one presenter across rebinds.
     */
    protected HashMap<String, InstallPresenter> downloadingPresenters;
    /**
     * Presenters for rows in the downloaded layout, kept apart from the progress cache and keyed
     * the same way.
     */
    protected HashMap<String, InstallPresenter> finishedPresenters;
    public static final int TYPE_HEADER = 2;

    /**
     * Built by setData from the sticky map's keys. Index i pairs with index i of sectionPositions.
     */
    private String[] sectionTitles;
    /**
     * Row position at which each section starts. getSectionForPosition scans these in array order.
     */
    private Integer[] sectionPositions;
    /**
     * Chooses which label the in-progress header shows. The adapter never flips it itself, so the
     * caller must call setAllPaused and refresh.
     */
    protected boolean allPaused;

    public DownloadListAdapter(DownloadPresenter presenter) {
        this.presenter = presenter;
        this.downloadingPresenters = new HashMap<>();
        this.finishedPresenters = new HashMap<>();
    }

    /**
     * Appends the count in parentheses: base "A" with count 3 gives "A(3)". A count of zero
     * returns the bare title.
     */
    protected String formatTitle(String baseTitle, int count) {
        if (count == 0) {
            return baseTitle;
        }

        return baseTitle + "(" + count + ")";
    }

    @Override
    public DownloadResult getItem(int position) {
        // Requires setData to have run, and position must lie in 0..getCount()-1.
        return items.get(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A new header view is inflated and its two text views are cached in the tag. Recycled
        // headers read them back from the tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticky_header_layout, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.header_tv);
            holder.subtitle = (TextView) convertView.findViewById(R.id.header_tv_other);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Every row carries its section's header data: the message is the title and the code is
        // the count shown beside it.
        DownloadResult item = getItem(position);
        String title = item.getMessage();
        int count = item.getCode();

        holder.title.setText(formatTitle(title, count));

        // Set again on every bind because a recycled header can come from either section type.
        holder.subtitle.setVisibility(View.VISIBLE);
        // The in-progress section's subtitle toggles every download, and its label follows
        // allPaused.
        if (isDownloading(item)) {
            if (allPaused) {
                holder.subtitle.setText(R.string.all_pause);
            } else {
                holder.subtitle.setText(R.string.all_continue);
            }

            // A new listener is attached on each bind and replaces the one left from the header's
            // previous use.
            holder.subtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap the throttle rejects is logged and answered with a toast, so the
                    // pause/continue state is not toggled twice.
                    if (CommonUtils3.isDoubleClick()) {
                        NeoLog.infoWithTag("AdapterDownload", "all update button click too fast.");
                        ToastUtil.showToast(R.string.tips_click_too_fast, Toast.LENGTH_SHORT);
                        return;
                    }

                    presenter.pauseOrContinueAll();
                }
            });
        } else {
            // Any other section gets a clear-all action that asks for confirmation first.
            holder.subtitle.setText(R.string.clear_record);
            holder.subtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final NubiaAlertDialog.NubiaAlertDialogBuilder builder = new NubiaAlertDialog.NubiaAlertDialogBuilder(
                            view.getContext())
                            .setMessage(R.string.sure_to_clear_all)
                            .setNegativeButton(cn.dradaria.baseres.R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(cn.dradaria.baseres.R.string.comfirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The dialog is closed before the throttle check, so a
                                            // rejected tap still dismisses it.
                                            if (CommonUtils3.isDoubleClick()) {
                                                return;
                                            }
                                            presenter.deleteAllDownloaded();
                                            // Redraws the rows from items after the presenter
                                            // deletes the downloaded records.
                                            notifyDataSetChanged();
                                        }
                                    });
                    builder.show();
                }
            });
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal messages get the same id and so share one header. A null message would
        // throw here.
        return getItem(position).getMessage().hashCode();
    }

    /**
     * Shows one of the row's two sub-layouts based on the item's extra value and hides the other
     * with GONE, so a recycled row never shows stale content from its previous type.
     */
    protected View bindItemView(View convertView, DownloadResult item) {
        DownloadingItem layoutDownloading = ViewHolder.get(convertView,
                R.id.layout_downloading);
        RelativeLayout layoutDownloaded = ViewHolder.get(convertView,
                R.id.layout_downloaded);

        InstallationPackage installationPackage = item.getModel();
        // extra 0: progress layout. Its delete button opens the dialog whose confirm calls
        // removeDownloading.
        if (isDownloading(item)) {
            layoutDownloading.setVisibility(View.VISIBLE);
            layoutDownloaded.setVisibility(View.GONE);

            // Looks up the package's cached presenter. On a miss it creates one and stores it, so
            // later binds of the same package reuse that instance.
            InstallPresenter installPresenter = downloadingPresenters
                    .get(buildKey(installationPackage));
            if (installPresenter == null) {
                installPresenter = new InstallButtonPresenter(installationPackage);
                downloadingPresenters.put(
                        buildKey(installationPackage),
                        installPresenter);
            }
            layoutDownloading.setInstallPresenter(installPresenter);

            ImageView AppIcon = ViewHolder.get(layoutDownloading, R.id.iv_app_list_icon);
            TextView AppName = ViewHolder.get(layoutDownloading, R.id.tv_app_list_name);

            ImageButton delete = ViewHolder.get(layoutDownloading,
                    R.id.imbtn_del);
            // A new listener is created on each bind, holding the package this row shows now.
            delete.setOnClickListener(new DeleteFinishedClickListener(this, installationPackage));

            AppName.setText(installationPackage.getAppName());

            // The icon URL is parsed and loaded with rounded corners. All three branches pass the
            // same argument.
            UtilsKtKt.loadRoundedUri(AppIcon, Uri.parse(installationPackage.getIconUrl()), 13);
        } else if (isFinished(item)) {
            layoutDownloading.setVisibility(View.VISIBLE);
            layoutDownloaded.setVisibility(View.GONE);

            // Shares downloadingPresenters with the extra-0 branch, so a package that moves from
            // extra 0 to 2 keeps its presenter.
            InstallPresenter installPresenter = downloadingPresenters
                    .get(buildKey(installationPackage));
            if (installPresenter == null) {
                installPresenter = new InstallButtonPresenter(installationPackage);
                downloadingPresenters.put(
                        buildKey(installationPackage),
                        installPresenter);
            }
            layoutDownloading.setInstallPresenter(installPresenter);

            ImageView AppIcon = ViewHolder.get(layoutDownloading, R.id.iv_app_list_icon);
            TextView AppName = ViewHolder.get(layoutDownloading, R.id.tv_app_list_name);

            ImageButton delete = ViewHolder.get(layoutDownloading,
                    R.id.imbtn_del);
            delete.setOnClickListener(new DeleteDownloadingClickListener(this, installationPackage));

            AppName.setText(installationPackage.getAppName());

            UtilsKtKt.loadRoundedUri(AppIcon, Uri.parse(installationPackage.getIconUrl()), 13);
        } else {
            layoutDownloading.setVisibility(View.GONE);
            layoutDownloaded.setVisibility(View.VISIBLE);

            ImageView iconView = ViewHolder.get(layoutDownloaded, R.id.iv_app_list_icon);
            TextView nameView = ViewHolder.get(layoutDownloaded, R.id.tv_app_list_name);
            TextView dateView = ViewHolder.get(layoutDownloaded,
                    R.id.tv_app_list_download_number);
            TextView sizeView = ViewHolder.get(layoutDownloaded, R.id.tv_app_list_size);
            InstallButtonFinished installButton = ViewHolder.get(layoutDownloaded,
                    R.id.btn_app_list_install);

            InstallPresenter installPresenter = finishedPresenters
                    .get(buildKey(installationPackage));
            if (installPresenter == null) {
                installPresenter = new DownloadInstallPresenter(installationPackage);
                finishedPresenters.put(
                        buildKey(installationPackage),
                        installPresenter);
            }
            installButton.setInstallPresenter(installPresenter);

            nameView.setText(installationPackage.getAppName());
            DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
            // getUpdateTime is treated as epoch milliseconds and shown in the default time zone.
            // For example, 0 becomes 1970-01-01 under UTC.
            dateView.setText(dataFormat
                    .format(new Date(installationPackage.getUpdateTime())));
            // Total size is shortened by the shared size formatter before display.
            sizeView.setText(CommonUtils3.formatSizeShort(installationPackage
                    .getTotalSize()));
            UtilsKtKt.loadRoundedUri(iconView, Uri.parse(installationPackage.getIconUrl()), 13);
        }

        return convertView;
    }

    /**
     * Joins version code, package name and source with colons. For example, version 12 of
     * com.example.app from source s gives "12:com.example.app:s", so each version or source gets
     * its own presenter.
     */
    protected String buildKey(InstallationPackage installationPackage) {
        return installationPackage.getVersionCode() + ":"
                + installationPackage.getPackageName() + ":" + installationPackage.getSourceOrDefault();
    }

    protected boolean isDownloading(DownloadResult item) {
        // extra 0 selects the first progress branch in bindItemView and the pause/continue header.
        return item.getExtra() == 0;
    }

    protected boolean isFinished(DownloadResult item) {
        // extra 2 selects the second progress branch. Values other than 0 and 2 fall through to
        // the downloaded layout.
        return item.getExtra() == 2;
    }

    @Override
    public int getCount() {
        // Returns 0 before setData, so the list requests no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Clamps section into range. With positions {0, 5, 9}, section 7 returns 9 and section -1
     * returns 0. An empty array returns 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (sectionPositions.length == 0) {
            return 0;
        }

        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    /**
     * Returns the last section whose start is at or before position. With {0, 5, 9}, position 6
     * stops at i=2 and returns 1, and position 12 passes the loop and returns 2. A position below
     * the first start returns -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionPositions.length; ++i) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }

        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Titles come in the map's key iteration order, which keeps them aligned with
        // sectionPositions.
        return sectionTitles;
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fragment_download_list_item, parent, false);
        }
        return bindItemView(convertView, getItem(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public boolean isAllPaused() {
        return allPaused;
    }

    public void setAllPaused(boolean allPaused) {
        this.allPaused = allPaused;
    }

    /**
     * Replaces the rows and rebuilds both section arrays from sticky, which maps a section title
     * to its starting row. The keySet and values of an unchanged HashMap iterate in the same
     * order, so titles and positions line up. A null sticky throws. There is no
     * notifyDataSetChanged here, so callers must refresh.
     */
    public void setData(ArrayList<DownloadResult> items, HashMap<String, Integer> sticky) {
        this.items = items;
        Set<String> temp = sticky.keySet();
        sectionTitles = new String[temp.size()];
        temp.toArray(sectionTitles);

        Collection<Integer> temp2 = sticky.values();
        sectionPositions = new Integer[temp2.size()];
        temp2.toArray(sectionPositions);


    }

    /**
     * Holds the header's title and subtitle views in the view tag, so recycled headers skip
     * findViewById.
     */
    public static class HeaderViewHolder {
        public TextView title;
        public TextView subtitle;
    }


}
