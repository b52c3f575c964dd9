/*
 * RecyclerView adapter that shows app entries as icon-and-name cells and forwards clicks and long
 * clicks to one optional listener. The adapter owns its item list. appendItems, setItems,
 * removeItem and updateItem change that list and issue the matching notify call, so getItem
 * positions match what the RecyclerView was told. Each bind installs fresh click handlers that
 * capture the bound item.
 */
package cn.dradaria.device.ui2.ghandle;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.R;
import cn.dradaria.device.databinding.ItemHomePlayGameBinding;
import cn.dradaria.device.ui2.ghandle.model.AppInfo;
import cn.dradaria.neostore.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public static interface OnItemListener{
        void onItemLongClick(AppInfo item, View view);

        void onItemClick(AppInfo item);
    }

    private OnItemListener listener;

    private @SuppressLint("ResourceAsColor") int textColorRes = R.color.color_black_100;

    /**
     * The elements of supplied lists are added here, while the callers' lists themselves are never
     * stored, so later changes to them do not reach the adapter.
     */
    protected final List<AppInfo> items = new ArrayList<>();

    public void appendItems(List<AppInfo> items) {
        if (items == null) {return;}
        int startPos = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(startPos, items.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<AppInfo> items, boolean reset) {
        if (reset) {this.items.clear();}
        // With reset and null input the list is emptied and a full refresh is issued; without
        // reset, null changes nothing.
        if (items == null) {if (reset) {notifyDataSetChanged();} return;}

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public @SuppressLint("ResourceAsColor")
    void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppInfo item = getItem(position);

        // getItem returns null for out-of-range positions, so a stale position binds nothing.
        if(item == null){return;}

        ItemHomePlayGameBinding binding = holder.binding;

        binding.ivGameIcon.setImageDrawable(item.getIcon());
        binding.ivGameName.setText(item.getAppName());
        binding.ivGameName.setTextColor(ContextHolder.getColorById(textColorRes));
        binding.getRoot().setOnClickListener(v -> {
            handleClick(item, v);
        });
        binding.getRoot().setOnLongClickListener(v -> {
            boolean ret = handleLongClick(item, v);
            return ret;
        });
    }

    private void handleClick(AppInfo item, View v) {
        if (this.listener != null) {
            this.listener.onItemClick(item);
        }
    }

    private boolean handleLongClick(AppInfo item, View v) {
        if (this.listener != null) {
            this.listener.onItemLongClick(item, v);
        }
        // Returning true consumes the long click even with no listener, so no normal click follows
        // it.
        return true;
    }

    public AppInfo getItem(int pos) {
        if(pos >=0 && pos < items.size()){
            return items.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @NonNull
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        ItemHomePlayGameBinding binding = ItemHomePlayGameBinding.inflate(layoutInflater, parent, false);

        AppViewHolder viewHolder = new AppViewHolder(binding);

        return viewHolder;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public final ItemHomePlayGameBinding binding;

        public AppViewHolder(ItemHomePlayGameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void removeItem(AppInfo appInfo) {
        if(appInfo == null) {return;}

        // indexOf uses AppInfo.equals, so only the first equal entry is removed; a duplicate stays
        // in the list.
        int pos = this.items.indexOf(appInfo);
        if (pos < 0) {return;}

        this.items.remove(pos);

        notifyItemRemoved(pos);
    }

    public OnItemListener getListener() {
        return listener;
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void updateItem(AppInfo appInfo) {
        if(appInfo == null) {return;}

        int pos = this.items.indexOf(appInfo);
        if (pos < 0 || pos > items.size()) {return;}

        // Removing and re-adding at the same index swaps in the passed object, so an equal but
        // updated instance replaces the stored one before that row is rebound.
        items.remove(pos);
        items.add(pos, appInfo);

        notifyItemChanged(pos);
    }
}
