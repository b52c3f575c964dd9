package cn.dradaria.device.widget.pull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a {@link PullAdapter}: binds its position and hears taps and long presses on the whole
 * row, with the row's adapter position.
 */
public abstract class PullViewHolder extends RecyclerView.ViewHolder {

    public PullViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, getBindingAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, getBindingAdapterPosition());
                return true;
            }
        });
    }

    public abstract void bindView(int position);

    public abstract void onItemClick(View view, int position);

    public abstract void onItemLongClick(View view, int position);
}
