/*
 * Extends the sticky-header list so groups of rows can be collapsed and expanded by header id.
 * setAdapter wraps the given adapter in an ExpandableHeaderAdapter, which keeps the collapsed
 * state and maps header ids to item views. collapse and expand update that state, then hide or
 * show each mapped view through the current AnimExecutor. Every method that reads adapter needs
 * setAdapter to have run first, since the field is null until then.
 */
package cn.dradaria.neostore.view.stickylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {
    public interface AnimExecutor {
        public void animate(View header, int animationType);
    }
    public static final int STATE_SHOW = 0;
    public static final int STATE_HIDE = 1;
    /**
     * Default executor switches visibility directly with no animation; any other animationType
     * value is ignored.
     */
    AnimExecutor animExecutor = new AnimExecutor() {

        @Override
        public void animate(View view, int animationType) {
            if (animationType == STATE_SHOW) {
                view.setVisibility(VISIBLE);
            } else if (animationType == STATE_HIDE) {
                view.setVisibility(GONE);
            }
            return;
        }
    };
    ExpandableHeaderAdapter adapter;

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    private void applyAnimation(View view, int state) {
        // Skips views already in the target state; for hiding, INVISIBLE and GONE both count as
        // already hidden.
        if (state == STATE_SHOW && view.getVisibility() == VISIBLE) {
            return;
        }

        if (STATE_HIDE == state && view.getVisibility() != VISIBLE) {
            return;
        }

        // With no executor, views keep their visibility even though the adapter state has already
        // changed.
        if (animExecutor != null) {
            animExecutor.animate(view, state);
        }
    }

    /**
     * Collapse the group header item by the given id.
     */
    public void collapse(long headerId) {
        if (adapter.isHeaderCollapsed(headerId)) {
            return;
        }

        // State is recorded before views are touched, so it is kept even when no views are mapped
        // for the id.
        adapter.collapseHeader(headerId);

        List<View> viewList = adapter.getItemViewsByHeaderId(headerId);
        if (viewList == null) {
            return;
        }

        for (View view : viewList) {
            applyAnimation(view, STATE_HIDE);
        }

    }

    public boolean isCollapsed(long headerId) {
        return adapter.isHeaderCollapsed(headerId);
    }

    public void expand(long headerId) {
        if (!adapter.isHeaderCollapsed(headerId)) {
            return;
        }

        adapter.expandHeader(headerId);

        List<View> viewList = adapter.getItemViewsByHeaderId(headerId);
        if (viewList == null) {
            return;
        }

        for (View view : viewList) {
            applyAnimation(view, STATE_SHOW);
        }

    }

    @Override
    public ExpandableHeaderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Return the header view with the given header id.
     */
    public View getHeaderView(long headerId) {
        return adapter.getHeaderViewById(headerId);
    }

    /**
     * Return the header id of the given item view.
     */
    public long getHeaderId(View view) {
        return adapter.getHeaderIdByView(view);
    }

    public void setAnimExecutor(AnimExecutor animExecutor) {
        this.animExecutor = animExecutor;
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        // getAdapter returns this wrapper, not the adapter passed in.
        this.adapter = new ExpandableHeaderAdapter(adapter);
        super.setAdapter(this.adapter);
    }
}
