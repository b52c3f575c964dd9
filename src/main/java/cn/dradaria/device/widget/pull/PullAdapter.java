package cn.dradaria.device.widget.pull;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the pull lists: the data rows, optionally led by one header row. Subclasses give the
 * data count and rows; positions they see through {@link #getViewHolderPosition} are data indexes,
 * with the header left out.
 */
public abstract class PullAdapter extends RecyclerView.Adapter<PullViewHolder> {

    protected static final int VIEW_TYPE_HEADER = -1;

    protected abstract int getDataCount();

    protected abstract PullViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected boolean hasHeader() {
        return false;
    }

    /**
     * Only called when {@link #hasHeader()} is true; such subclasses override it.
     */
    protected PullViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("hasHeader() is true but no header holder is made");
    }

    protected int getDataViewType(int dataIndex) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            return position == 0 ? VIEW_TYPE_HEADER : getDataViewType(position - 1);
        }
        return getDataViewType(position);
    }

    @NonNull
    @Override
    public PullViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PullViewHolder holder, int position) {
        holder.bindView(position);
    }

    /**
     * The data index of the row the holder shows (its adapter position less the header).
     */
    public int getViewHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getBindingAdapterPosition() - (hasHeader() ? 1 : 0);
    }
}
