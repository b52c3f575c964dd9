/*
 * Shows the saved configurations in a RecyclerView, one row per entry of configList's map, and
 * tracks which entry is in use. When a row is bound, its use button reads as used only if two
 * checks agree: the stored in-use name, and the controller's report on the config bytes. Tapping
 * use marks that entry as in use, saves the whole list as a Base64 string in shared preferences
 * and then notifies selectListener. The delete and share icons only pass positions to their
 * listeners. Preferences and context come from the first onCreateViewHolder call, so saving and
 * binding both depend on a view holder having been created.
 */
package com.zenverex.gtouch.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.device.DeviceManager;
import com.zenverex.gtouch.device.touch.gtouch.GTouchController;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.entity.StateAllInfo;
import com.zenverex.gtouch.ui.entity.StateAllInfoList;
import com.zenverex.gtouch.ui.util.ConfigNameUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.ObjectBase64Codec;
import com.zenverex.gtouch.ui.view.GTouchKeyboardView;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.SPConfig;

import java.util.Map;

public class ConfigMineAdapter extends RecyclerView.Adapter<ConfigMineViewHolder> {
    private static final String TAG = "ConfigMineAdapter";
    public StateAllInfoList configList;
    private SharedPreferences preferences;
    /**
     * Index of the entry marked in use, or -1 when no entry is.
     */
    private int usedPosition = -1;
    private Context context;
    UseListener useListener;
    SelectListener selectListener;
    ShareListener shareListener;
    private GTouchKeyboardView dialog;

    public ConfigMineAdapter(StateAllInfoList configList) {
        this.configList = configList;
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Walks the map's entries in iteration order and records the key at position index as the
     * in-use name; e.g. with entries A, B, C and index 2 the loop passes A and B and stops at C.
     * An index past the last entry, or a negative one (which breaks on the first entry), clears
     * the name to "" and usedPosition to -1.
     */
    public void setUsedIndex(int index){
        LogUtil.o("setUsedIndex usedPosition:"+index);
        int i = 0;
        for (Map.Entry<String, StateAllInfo> entry : configList.getStateAllInfoMap().entrySet()){
            if(i <= index){
                if(i == index){
                    LogUtil.o("setUsedIndex usedPosition setIsUsingConfigName:"+entry.getKey());
                    configList.setIsUsingConfigName(entry.getKey());
                    usedPosition = index;
                    return;
                }
            }else{
                break;
            }
            i++;
        }
        configList.setIsUsingConfigName("");
        usedPosition = -1;
    }

    /**
     * Stores the whole list under ConfigNameUtil's key, or removes that key when the list is null
     * or empty; commit writes synchronously. preferences is only assigned in onCreateViewHolder,
     * so this must not run before a view holder exists.
     */
    public void saveConfigs(){
        SharedPreferences.Editor editor = preferences.edit();
        if (configList != null && configList.getStateAllInfoMap().size() > 0) {
            editor.putString(ConfigNameUtil.getKey(), ObjectBase64Codec.serialize(configList));
        } else {
            // no configs left, drop the stored entry
            editor.remove(ConfigNameUtil.getKey());
        }
        editor.commit();
    }

    @Override
    public int getItemCount() {
        return configList.getStateAllInfoMap().size();
    }

    @Override
    public void onBindViewHolder(ConfigMineViewHolder holder, int position) {
        StateAllInfo stateAllInfo = configList.get(position);
        holder.titleView.setText(stateAllInfo.getDescription());
        // The delete icon goes to onUseClick, which reads the holder's adapter position at click
        // time, while the use and share buttons keep the position captured at bind time.
        holder.deleteView.setOnClickListener(v -> onUseClick(holder, v));
        boolean isUsedItem = isCurrentUsing(stateAllInfo);
        holder.useView.setText(isUsedItem ? R.string.gtouch_used : R.string.gtouch_use);
        // A row that is already in use gets a disabled button, so it cannot be selected again.
        holder.useView.setEnabled(!isUsedItem);
        holder.useView.setOnClickListener(v -> onItemClick(position, v));
        holder.shareView.setOnClickListener(v -> onShareClick(position, v));
    }

    private void onShareClick(int position, View v) {
        if(null != shareListener){
            shareListener.onShare(position);
        }
    }

    @Override
    public ConfigMineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gtouch_item_config_my_item, parent, false);
        // Only the first parent's preferences and context are kept; later parents do not replace
        // them.
        if (preferences == null) {
            preferences = SPConfig.getUsedPreferences(parent.getContext());
        }
        if(null == context){
            context = parent.getContext();
        }
        // Every holder creation queues a task on DeviceManager, and that task posts a full
        // notifyDataSetChanged to the parent's message queue, which rebinds every row.
        DeviceManager.getInstance().execute(() -> scheduleRefresh(parent));
        return new ConfigMineViewHolder(view);
    }

    public int getUsedPosition() {
        return usedPosition;
    }

    public void setUseListener(UseListener useListener) {
        this.useListener = useListener;
    }

    public void setSelectListener(SelectListener selectListener){
        this.selectListener = selectListener;
    }

    public void setShareListener(ShareListener shareListener){
        this.shareListener = shareListener;
    }

    public void setDialog(GTouchKeyboardView dialog) {
        this.dialog = dialog;
    }

    public void setConfigList(StateAllInfoList configList) {
        this.configList = configList;
    }

    private void scheduleRefresh(ViewGroup parent){
        parent.post(this::refresh);
    }

    private void onUseClick(ConfigMineViewHolder viewHolder, View v) {
        // Keeps the tapped view disabled for 300 ms so that quick repeated taps reach the listener
        // once.
        v.setEnabled(false);
        if(null != useListener){
            useListener.onUse(viewHolder.getAdapterPosition());
        }
        v.postDelayed(()-> {
            v.setEnabled(true);
        }, 300);
    }

    private void onItemClick(int position, View v) {
        // The in-use name is set before saving, so the stored list already holds the new selection
        // when selectListener runs.
        setUsedIndex(position);
        saveConfigs();
        if(null != selectListener){
            selectListener.onSelect(position);
        }
    }

    /**
     * Returns true only when the description equals the stored in-use name and the controller also
     * reports the bytes built from this entry's content as its current config; a null info gives
     * false. Relies on the context captured in onCreateViewHolder.
     */
    private boolean isCurrentUsing(StateAllInfo info) {
        if(null == info){
            LogUtil.o("isCurrentUsing info == null");
            return false;
        }
        LogUtil.o("isCurrentUsing name:"+configList.getIsUsingConfigName()+" current name:"+info.getDescription());
        byte[] configBytes = ConfigUtil.configToBytes(context, info.getContent());
        return info.getDescription().equals(configList.getIsUsingConfigName())
                && GTouchController.getInstance(context).isCurrentConfig(configBytes);
    }


    /**
     * Called from the delete icon's click with the row's adapter position at tap time.
     */
    public interface UseListener{
        void onUse(int index);
    }

    /**
     * Called after a row's use button has marked that entry as in use and saved the list.
     */
    public interface SelectListener{
        void onSelect(int index);
    }

    public  interface ShareListener{
        void onShare(int index);
    }
}
