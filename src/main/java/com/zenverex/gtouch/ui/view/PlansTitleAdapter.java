package com.zenverex.gtouch.ui.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan titles down the side of PlansPanel, the last row being "add new". One row is selected
 * at a time (-1 = none); a tap reports the row to the PlanSelectListener.
 */
public class PlansTitleAdapter extends RecyclerView.Adapter<PlansTitleAdapter.TitleHolder> {

    public interface PlanSelectListener {
        void onPlanSelected(int position);
    }

    private final List<String> titles = new ArrayList<>();
    private int selected = -1;
    private PlanSelectListener planSelectListener;

    public void setPlanSelectListener(PlanSelectListener listener) {
        planSelectListener = listener;
    }

    public void setTitles(List<String> names) {
        titles.clear();
        titles.addAll(names);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int position) {
        selected = position;
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TitleHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(titles.get(position));
        boolean isSelected = position == selected;
        textView.setSelected(isSelected);
        textView.setTextColor(isSelected ? Color.WHITE : Color.GRAY);
        textView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && planSelectListener != null) {
                planSelectListener.onPlanSelected(p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
