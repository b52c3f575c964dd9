/*
 * Backs a list of ShareStateInfo rows, each showing its title. One selected row is highlighted,
 * and one marked row shows an extra image. The adapter is built either from plain titles or from
 * ready items, and updateItems merges more items in by vss_id. Changing the selected or marked
 * position refreshes the list.
 */
package com.zenverex.gtouch.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.entity.ShareStateInfo;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareStateAdapter extends BaseAdapter {


    private List<ShareStateInfo> items;
    private Context context;
    private int selectedPosition;
    /**
     * markPosition starts at 0, so the first row shows the mark until setMarkPosition is called.
     */
    private int markPosition;

    public ShareStateAdapter(List<String> items, Context context, int pos){
        this.items = new ArrayList<>();
        // Each title becomes an item with only its title set.
        for(String name:items){
            ShareStateInfo info = new ShareStateInfo();
            info.setTitle(name);
            this.items.add(info);
        }
        this.context = context;
        selectedPosition = pos;
    }

    public ShareStateAdapter(Context context, List<ShareStateInfo> items, int pos) {
        this.items = items;
        this.context = context;
        selectedPosition = pos;
    }

    /**
     * For each incoming item, replaces the first existing item whose getVss_id() matches by == at
     * the same index, otherwise appends it; e.g. ids [1, 2] updated with [2', 3] become [1, 2',
     * 3]. It does not call notifyDataSetChanged.
     */
    public void updateItems(List<ShareStateInfo>  item){
        outer:
        for(ShareStateInfo info: item) {
            for(int i=0;i<items.size();i++){
                if(items.get(i).getVss_id() == info.getVss_id()){
                    items.remove(i);
                    items.add(i, info);
                    continue outer;
                }
            }
            items.add(info);
        }
    }

    public String getSelectedTitle(){
        // Returns "" when the selection is out of range, or when the item or its title is null.
        if (null != items && items.size() > selectedPosition && selectedPosition >= 0){
            ShareStateInfo configInfo = items.get(selectedPosition);
            if(configInfo != null){
                String title = configInfo.getTitle();
                return title == null ? "" : title;
            }
        }
        return "";
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShareStateInfo getItem(int position) {
        return items.get(position);
    }

    public ShareStateInfo getSelectedItem(){
        // Unlike getSelectedTitle, there is no bounds check here, so an out-of-range selection
        // throws from List.get.
        return getItem(getSelectedPosition());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A new row is inflated on every call; the view passed in is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.gtouch_item_wizard, null);
        TextView tv_title = view.findViewById(R.id.title_name);
        ImageView markImg = view.findViewById(R.id.old_status);

        tv_title.setText(items.get(index).getTitle());
        tv_title.setSelected(index == getSelectedPosition());
        markImg.setVisibility(markPosition == index ? View.VISIBLE : View.GONE);
        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        LogUtil.i("c111","setSelectpos: "+selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setMarkPosition(int markPosition){
        this.markPosition = markPosition;
        notifyDataSetChanged();
    }

}
