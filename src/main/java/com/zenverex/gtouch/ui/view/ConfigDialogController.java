/*
 * Drives the config screens of the touch keyboard view: a list of the user's saved configs, an
 * import dialog that scans storage for config files, and an export dialog. The saved list is read
 * from SharedPreferences under the current config name by MyConfigController, which also applies,
 * shares or deletes an entry through adapter callbacks. The import dialog scans the paths in
 * importPaths on a background thread, filtered by configFileFilter, and hands the groups to
 * handler, which fills the expandable list on its own thread. Both dialogs hide the host's menu
 * while open and restore it when their close button is pressed.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.sdk.GTouchHandlerInstance;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.GamePkgInfo;
import com.zenverex.gtouch.ui.adapter.ConfigMineAdapter;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.entity.StateAllInfo;
import com.zenverex.gtouch.ui.entity.StateAllInfoList;
import com.zenverex.gtouch.ui.util.ConfigNameUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.ObjectBase64Codec;
import com.zenverex.gtouch.ui.util.SharedPrefsPaths;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.thread.ThreadManager;
import com.zenverex.gwlibrary.utils.HLToast;
import com.zenverex.gwlibrary.utils.SPConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ConfigDialogController {

    /**
     * Each dialog is rebuilt every time it is opened; the field keeps only the latest one so
     * dismissDialogs can close it.
     */
    private FullScreenDialog importDialog;
    private FullScreenDialog exportDialog;

    RecyclerView recyclerView;
    RelativeLayout netEmptyLayout;
    private final ViewGroup myEmptyLayout;

    MyConfigController myController;

    ViewGroup container;
    GTouchKeyboardView host;
    SharedPreferences prefs;

    /**
     * All views are looked up inside container, so its layout must hold the list, both empty
     * layouts and the tip text; MyConfigController uses netEmptyLayout, not myEmptyLayout, as its
     * empty-state view.
     */
    public ConfigDialogController(ViewGroup container, GTouchKeyboardView host) {
        prefs = SPConfig.getUsedPreferences(host.getContext());
        this.container = container;
        this.host = host;
        recyclerView = findView(R.id.rv_config_my_list);
        netEmptyLayout = findView(R.id.layout_config_net_empty);
        myEmptyLayout = findView(R.id.layout_config_my_empty);
        myController = new MyConfigController(recyclerView, host, netEmptyLayout);
    }

    private void showImportDialog() {
        buildImportDialog();
    }

    private void showExportDialog() {
        buildExportDialog();
    }

    private void buildExportDialog() {
        this.host.hideMenu();
        // The path text uses the current config name, so a name "abc" shows as the fixed export
        // folder plus "abc.xjconfig".
        this.exportDialog = new FullScreenDialog(
                getContext(), com.zenverex.gtouch.sdk.R.layout.gtouch_dialog_config_export);
        this.exportDialog.findViewById(R.id.close_btn)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ConfigDialogController.this.exportDialog.dismiss();
                        host.restoreMenu();
                    }
                });
        ((TextView) this.exportDialog.findViewById(R.id.tvExportUrl))
                .setText("/mnt/sdcard/GameSirConfigDir/" + ConfigNameUtil.getConfigName()
                        + ".xjconfig");
        this.exportDialog.findViewById(R.id.btn_export)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The export button only shows a short toast and writes nothing.
                        Toast.makeText(ConfigDialogController.this.getContext(), "暂时不支持此功能", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
        this.exportDialog.show();
    }

    private void buildImportDialog() {
        // Selection and groups start fresh on every open, and the adapter is bound to this same
        // groups list so later additions show up after notifyDataSetChanged.
        this.selectedInfos = new ArrayList();
        this.groups = new ArrayList();
        this.adapter = new ConfigFileAdapter(getContext(), this.groups);
        // The list is captured now, so results from a scan still running when the dialog is
        // reopened go into the old list and not the new one.
        final List<ConfigFileGroup> target = this.groups;
        ThreadManager.executeThread("load_local_config", new Runnable() {
            public void run() {
                final List<ConfigFileGroup> loaded = new ArrayList();
                // File scanning runs off the caller's thread; results go into a private list first
                // so the adapter's list is not touched from the worker thread.
                ConfigDialogController.loadLocalConfigs(loaded);
                LogUtil.d("KEViewTabMine groupsize", loaded.size() + "");
                for (int i = 0; i < loaded.size(); i++) {
                    LogUtil.d("KEViewTabMine childsize",
                            loaded.get(i).infos.size() + "");
                }
                // The merge and refresh are posted to handler, whose looper belongs to the thread
                // that built this controller, so the list and its views change only on that
                // thread; message 1 then picks between the empty view and the expanded list.
                ConfigDialogController.this.handler.post(new Runnable() {
                    public void run() {
                        target.addAll(loaded);
                        ConfigDialogController.this.handler.sendEmptyMessage(1);
                    }
                });
            }
        });
        this.importDialog = new FullScreenDialog(
                getContext(), com.zenverex.gtouch.sdk.R.layout.gtouch_dialog_config_import);
        // emptyView and expandableListView must be set before handler processes message 1, since
        // handleMessage uses both without null checks.
        this.emptyView = this.importDialog.findViewById(R.id.ly_nodata);
        this.importDialog.findViewById(R.id.btn_import)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
        this.expandableListView = (ExpandableListView) this.importDialog
                .findViewById(R.id.mExpandableListView);
        this.expandableListView.setAdapter(this.adapter);
        this.importDialog.findViewById(R.id.close_btn)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        host.restoreMenu();
                        ConfigDialogController.this.importDialog.dismiss();
                    }
                });
        // The menu is hidden before showing and restored by the close button, so each open must be
        // paired with a close to bring the menu back.
        this.host.hideMenu();
        this.importDialog.show();
    }

    /**
     * Reloads the saved-config tab; index 0 is the only tab that refreshes data.
     */
    public void reload() {
        loadTab(0);
    }

    private void onTabSelected(int index) {
    }

    private Context getContext() {
        return this.container.getContext();
    }

    private void clearState() {
    }

    private <T extends View> T findView(int id) {
        return this.container.findViewById(id);
    }

    /**
     * Index 0 hides the plain empty layout, shows the list and lets MyConfigController pick the
     * final visibility after loading; index 1 only hides netEmptyLayout.
     */
    private void loadTab(int index) {
        LogUtil.d("importdebug", "loaddata");
        onTabSelected(index);
        if (index == 0) {
            this.myEmptyLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.myController.refreshList();
        }
        if (index == 1) {
            this.netEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one group per scanned path with its configs as children; children are read from each
     * group's LinkedHashMap in insertion order, so positions follow the order files were read.
     */
    private class ConfigFileAdapter extends BaseExpandableListAdapter {
        private List<ConfigFileGroup> groups;
        private Context context;

        public ConfigFileAdapter(Context context, List<ConfigFileGroup> groups) {
            this.groups = groups;
            this.context = context;
        }

        public boolean hasStableIds() {
            return true;
        }

        public int getGroupCount() {
            return this.groups.size();
        }

        public int getChildrenCount(int groupPosition) {
            return this.groups.get(groupPosition).infos.size();
        }

        public Object getChild(int groupPosition, int childPosition) {
            return childAt(groupPosition, childPosition);
        }

        /**
         * Copies the map values into a new list on every call and indexes it, so a childPosition
         * beyond the group's size throws IndexOutOfBoundsException.
         */
        private StateAllInfo childAt(int groupPosition, int childPosition) {
            return new ArrayList<StateAllInfo>(this.groups.get(groupPosition).infos.values())
                    .get(childPosition);
        }

        public Object getGroup(int groupPosition) {
            return this.groups.get(groupPosition);
        }

        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        /**
         * Child ids pack both positions, e.g. group 2 child 5 gives 205; they stay distinct only
         * while each group has fewer than 100 children.
         */
        public long getChildId(int groupPosition, int childPosition) {
            return (long) ((groupPosition * 100) + childPosition);
        }

        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so no state
            // carries over from a recycled row.
            convertView = LayoutInflater.from(this.context).inflate(
                    com.zenverex.gtouch.sdk.R.layout.gtouch_item_file_import_group, null, false);
            ((TextView) convertView.findViewById(R.id.mTitle))
                    .setText(this.groups.get(groupPosition).name);
            return convertView;
        }

        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(this.context).inflate(
                    com.zenverex.gtouch.sdk.R.layout.gtouch_item_file_import_child, null, false);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            ((TextView) convertView.findViewById(R.id.tvDate))
                    .setText(childAt(groupPosition, childPosition).getDate());
            // The box is checked when the info is already in selectedInfos, so selection survives
            // redraws of the row.
            checkBox.setChecked(ConfigDialogController.this.selectedInfos
                    .contains(childAt(groupPosition, childPosition)));
            checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The click toggles the checkbox before this runs, so isChecked reports the
                    // new state: checked adds the info to the selection, unchecked removes it.
                    if (((CheckBox) v).isChecked()) {
                        ConfigDialogController.this.selectedInfos
                                .add(ConfigFileAdapter.this.childAt(groupPosition, childPosition));
                    } else {
                        ConfigDialogController.this.selectedInfos
                                .remove(ConfigFileAdapter.this.childAt(groupPosition, childPosition));
                    }
                }
            });
            checkBox.setText(childAt(groupPosition, childPosition).getDescription());
            return convertView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * One import group: the scanned root path as its title and the configs found under it, keyed
     * as in the files they came from.
     */
    private static class ConfigFileGroup {
        String name;
        LinkedHashMap<String, StateAllInfo> infos;

        public ConfigFileGroup(String n, LinkedHashMap<String, StateAllInfo> i) {
            this.name = n;
            this.infos = i;
        }
    }

    /**
     * Collects configs from every matching file under path; a missing directory adds nothing.
     */
    private static void scanDirectory(LinkedHashMap<String, StateAllInfo> configList, String path) {
        File dir = new File(path);
        if (dir.exists()) {
            // The filter also applies to subdirectory names, so the scan descends only into
            // directories whose names pass configFileFilter.
            File[] files = dir.listFiles(configFileFilter);
            // listFiles returns null when the directory cannot be read
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isFile()) {
                    LogUtil.d("KBViewTabMine ", file.getAbsolutePath());
                    // Files are merged in listing order; a key already present is overwritten by
                    // the later file but keeps its earlier position in the LinkedHashMap.
                    readConfigFile(file, configList);
                } else if (file.isDirectory()) {
                    scanDirectory(configList, file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Make sure the configs directory created.
     */
    void ensureConfigDir() {
        // mkdirs also creates missing parents; its result is not checked.
        File configDir = new File("/mnt/sdcard/GameSirConfigDir");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
    }

    /**
     * Builds one group per entry of importPaths, in array order, named by the path; a path that
     * yields no configs adds no group, so an empty result means nothing matched anywhere.
     */
    public static void loadLocalConfigs(List<ConfigFileGroup> groups) {
        for (int i = 0; i < importPaths.length; i++) {
            LinkedHashMap<String, StateAllInfo> m = new LinkedHashMap();
            ConfigFileGroup g = new ConfigFileGroup(importPaths[i], m);
            scanDirectory(g.infos, importPaths[i]);
            if (g.infos.size() > 0) {
                groups.add(g);
            }
        }
    }

    /**
     * Reads the whole file into a buffer sized by available(), decodes it as UTF-8 and
     * deserializes it into a StateAllInfoList whose map is merged into configList.
     */
    private static void readConfigFile(File file, LinkedHashMap<String, StateAllInfo> configList) {
        try {
            FileInputStream in = new FileInputStream(file);
            int len = in.available();
            byte[] buf = new byte[len];
            in.read(buf);
            String json = new String(buf, "utf-8");
            in.close();
            StateAllInfoList scl = (StateAllInfoList) ObjectBase64Codec.deserialize(json);
            // A null result or null map adds nothing, so an unreadable file is skipped.
            if (scl != null && scl.getStateAllInfoMap() != null) {
                configList.putAll(scl.getStateAllInfoMap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes whichever dialogs exist and are showing; unlike the close buttons it does not restore
     * the host's menu.
     */
    public void dismissDialogs() {
        if (this.importDialog != null && this.importDialog.isShowing()) {
            this.importDialog.dismiss();
        }
        if (this.exportDialog != null && this.exportDialog.isShowing()) {
            this.exportDialog.dismiss();
        }
    }

    /**
     * Backs the saved-config list: loads the StateAllInfoList from preferences, feeds it to
     * ConfigMineAdapter, and reacts to its share, select and use callbacks.
     */
    class MyConfigController implements ConfigMineAdapter.ShareListener, ConfigMineAdapter.SelectListener, ConfigMineAdapter.UseListener {
        private static final String TAG = "ConfigMyController";
        private RecyclerView recyclerView;
        public StateAllInfoList configList;
        RelativeLayout emptyLayout;
        ConfigMineAdapter listAdapter;
        GTouchKeyboardView host;
        private SharedPreferences prefs;

        /**
         * Registers itself as all three adapter listeners, so every row action comes back to this
         * controller.
         */
        private MyConfigController(RecyclerView recyclerView, GTouchKeyboardView table, RelativeLayout el) {
            this.recyclerView = recyclerView;
            this.configList = new StateAllInfoList();
            this.emptyLayout = el;
            this.listAdapter = new ConfigMineAdapter(this.configList);
            this.listAdapter.setShareListener(this);
            this.listAdapter.setSelectListener(this);
            this.listAdapter.setUseListener(this);
            this.host = table;
            this.listAdapter.setDialog(table);
            prefs = SPConfig.getUsedPreferences(recyclerView.getContext());
        }

        public MyConfigController createController(RecyclerView recyclerView, GTouchKeyboardView table, RelativeLayout el) {
            return new MyConfigController(recyclerView, table, el);
        }

        /**
         * Changes the view that applyConfig reloads and that the adapter receives as its dialog.
         */
        public void setHost(GTouchKeyboardView host) {
            this.listAdapter.setDialog(host);
            this.host = host;
        }

        /**
         * Clears the current map first, then replaces configList with the deserialized list stored
         * under the current config name; if nothing decodes, the emptied list stays.
         */
        public void loadFromPrefs() {
            this.configList.getStateAllInfoMap().clear();
            StateAllInfoList scl = (StateAllInfoList) ObjectBase64Codec.deserialize(prefs.getString(ConfigNameUtil.getConfigName(), ""));
            if (scl != null) {
                this.configList = scl;
                LogUtil.i(TAG, "loadlocalConfig: " + configList.getStateAllInfoMap().size());
            }
        }

        public void refreshList() {
            // The empty state is shown before loading so the list is hidden while data is being
            // read.
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            this.loadFromPrefs();
            if (this.configList.getStateAllInfoMap().size() == 0) {
                ((TextView) emptyLayout.findViewById(R.id.tv_config_empty_tip))
                        .setText(com.zenverex.gtouch.sdk.R.string.gtouch_config_mine_tip);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The layout manager and adapter are set again on every refresh, after the adapter
                // receives the newly loaded list.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                listAdapter.setConfigList(configList);
                recyclerView.setAdapter(listAdapter);
            }
        }

        @Override
        public void onShare(int position) {
            // Which branch runs depends only on whether a marker file exists on storage.
            StateAllInfo info = this.configList.get(position);
            boolean isOpen = false;
            File test = new File("/sdcard/zenverex.test");
            if (test.exists()) {
                isOpen = true;
            }
            // With the marker file, the raw content is dumped to a text file named from screen
            // size, phone model, description and game package, e.g. 2400, 1080, model M,
            // description "a:b", package p gives "2400x1080_M_ab_p.txt".
            if (isOpen) {
                String content = info.getContent();
                JsonConfigUtil jsonConfig = JsonConfigUtil.getInstance();
                String desc = jsonConfig.getConfigInfo().getDesc();
                if (desc != null) {
                    // Colons are removed so the description does not put them into the file name.
                    desc = desc.replaceAll(":", "");
                }
                String fileName = jsonConfig.getConfigInfo().getScreenHeight() + "x" + jsonConfig.getConfigInfo().getScreenWidth() + "_"
                        + jsonConfig.getPhone2().getMPhoneModel() + "_" + desc + "_" + info.getGamePkg() + ".txt";
                LogUtil.i(TAG, fileName);
                File file = new File("/sdcard/" + fileName);
                LogUtil.d("config_share", file.getAbsolutePath());
                try {
                    // FileOutputStream truncates an existing file, so a second share of the same
                    // name overwrites the first.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    InputStream is = new ByteArrayInputStream(content.getBytes());
                    byte[] buf = new byte[512];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    is.close();
                    fos.close();
                    HLToast.makeText(ConfigDialogController.this.getContext(), "保存成功" + file.getAbsolutePath(), 3000).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    HLToast.makeText(ConfigDialogController.this.getContext(), "保存失败:" + e.toString(), 3000).show();
                }
            } else {
                // Without the marker, the entry is wrapped alone in a new StateAllInfoList keyed
                // by its description, with count 1, so the file has the same shape readConfigFile
                // expects on import.
                StateAllInfoList scl = new StateAllInfoList();
                LinkedHashMap<String, StateAllInfo> map = new LinkedHashMap();
                String desc = info.getDescription();
                if (desc == null) {
                    desc = "No name";
                }
                map.put(desc, info);
                scl.setStateAllInfoMap(map);
                scl.setCount(1);
                String serialized = ObjectBase64Codec.serialize(scl);
                // Written under the game package name with the .xjconfig extension that the import
                // filter looks for.
                File file = new File("/mnt/sdcard/" + info.getGamePkg() + ".xjconfig");
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    InputStream is = new ByteArrayInputStream(serialized.getBytes());
                    byte[] buf = new byte[512];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    is.close();
                    fos.close();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    Uri uri = Uri.fromFile(file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("text/plain");
                    Intent share = Intent.createChooser(shareIntent, info.getDescription());
                    // The flag is needed because the context may not be an Activity, and starting
                    // an activity from a non-Activity context requires a new task.
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ConfigDialogController.this.getContext().startActivity(share);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ConfigDialogController.this.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onSelect(int position) {
            this.applyConfig(position);
        }

        /**
         * Writes the entry's content into the prefs JSON file, then either reloads it into the
         * host at once or sets autoRestore when there is no host.
         */
        private void applyConfig(int position) {
            StateAllInfo info = listAdapter.configList.get(position);
            File f = SharedPrefsPaths.getPrefsJsonFile(recyclerView.getContext(), true);
            String loc = f.getAbsolutePath();
            try {
                new File(loc).createNewFile();
                FileOutputStream fos = new FileOutputStream(loc);
                fos.write(info.getContent().getBytes());
                fos.close();
                if (host != null) {
                    host.loadSavedConfig();
                } else {
                    ConfigUtil.autoRestore = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = prefs.edit();
            // Stores the negated list position under the game package key, e.g. position 3 is
            // saved as -3.
            editor.putInt(ConfigUtil.getGamePackage() + "useingvssid", -position);
            editor.commit();
            HLToast.makeText(ConfigDialogController.this.getContext(), com.zenverex.gtouch.sdk.R.string.gtouch_saveto_md_tips_process, 3000).show();
            // The apply request targets the current game package marked as in the foreground; the
            // first toast shows progress and the callback shows success or failure.
            GamePkgInfo info11 = new GamePkgInfo();
            info11.setGameForeground(true);
            info11.setGamePkg(ConfigUtil.getGamePackage());
            GTouchHandlerInstance.getInstance().applyConfigFile(ConfigDialogController.this.getContext(), info11, "", new com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback() {
                public void onSuccess(int code, Bundle bundle) {
                    HLToast.makeText(ConfigDialogController.this.getContext(), com.zenverex.gtouch.sdk.R.string.gtouch_saveto_md_tips, 3000).show();
                }

                public void onError(int errorCode, String msg) {
                    HLToast.makeText(ConfigDialogController.this.getContext(), com.zenverex.gtouch.sdk.R.string.apply_config_to_md_fail, 3000).show();
                }

                public void onTimeout(int errorCode, String msg) {
                    HLToast.makeText(ConfigDialogController.this.getContext(), com.zenverex.gtouch.sdk.R.string.apply_config_to_md_fail, 3000).show();
                }
            });
        }

        @Override
        public void onUse(final int position) {
            AlertDialogView.create(recyclerView.getContext())
                    .setMessage(com.zenverex.gtouch.sdk.R.string.gtouch_config_local_del_tip)
                    .setCallback(new AlertDialogView.AlertCallback() {
                        @Override
                        public void onOk() {
                            listAdapter.configList.remove(position);
                            listAdapter.notifyDataSetChanged();
                            listAdapter.saveConfigs();
                            // After removal the empty tip is shown once the map is empty,
                            // otherwise the list stays visible.
                            if (configList.getStateAllInfoMap().size() == 0) {
                                ((TextView) emptyLayout.findViewById(R.id.tv_config_empty_tip))
                                        .setText(com.zenverex.gtouch.sdk.R.string.gtouch_config_mine_tip);
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                        public void cancel() {
                        }
                    }).checkPermissionAndShow();
        }
    }

    /**
     * Accepts names that contain .xjconfig and the current game package, with both the package and
     * profile name non-empty; it then needs either the profile name plus "_GP_", or the profile
     * "GameSir-G6" with no "_GP_". With package com.a.b and profile P1, "com.a.b_P1_GP_x.xjconfig"
     * passes.
     */
    static FilenameFilter configFileFilter = new FilenameFilter() {
        public boolean accept(File dir, String name) {
            return name.contains(".xjconfig")
                    && !TextUtils.isEmpty(ConfigUtil.getGamePackage())
                    && name.contains(ConfigUtil.getGamePackage())
                    && !TextUtils.isEmpty(ConfigUtil.getProfileName())
                    && ((name.contains(ConfigUtil.getProfileName()) && name.contains("_GP_"))
                        || (ConfigUtil.getProfileName().equals("GameSir-G6") && !name.contains("_GP_")));
        }
    };

    private View emptyView;
    ExpandableListView expandableListView;
    ConfigFileAdapter adapter;
    List<ConfigFileGroup> groups;
    List<StateAllInfo> selectedInfos;

    /**
     * Bound to the looper of the thread that created this controller; message 1 is sent after
     * scanned groups are added.
     */
    Handler handler = new Handler(Looper.myLooper()) {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // No groups means no matching file was found, so the empty view replaces the list.
                if (ConfigDialogController.this.groups.size() <= 0) {
                    ConfigDialogController.this.emptyView.setVisibility(View.VISIBLE);
                    ConfigDialogController.this.expandableListView.setVisibility(View.GONE);
                    return;
                }
                ConfigDialogController.this.emptyView.setVisibility(View.GONE);
                ConfigDialogController.this.expandableListView.setVisibility(View.VISIBLE);
                // Every group is expanded so all found configs are visible without tapping.
                for (int i = 0; i < ConfigDialogController.this.groups.size(); i++) {
                    ConfigDialogController.this.expandableListView.expandGroup(i);
                }
                if (ConfigDialogController.this.adapter != null) {
                    ConfigDialogController.this.adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Roots scanned for import, in this order; each becomes one group title, and subdirectories
     * are entered only when their names pass the filter.
     */
    static String[] importPaths = new String[]{
            "/mnt/sdcard/tencent/QQfile_recv",
            "/mnt/sdcard/tencent/MicroMsg/Download",
            "/mnt/sdcard/GameSirConfigDir",
            "/mnt/Download/",
            "/mnt/sdcard/"
    };
}
