/*
 * A GridView that takes its full content height instead of scrolling. It can also refresh its
 * adapter whenever its window becomes visible again.
 */
package cn.dradaria.neostore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

public class MyGridView extends GridView{

	private boolean refreshOnVisibilityChanged;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so in AT_MOST mode
		// the grid sizes itself to all of its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Only BaseAdapter exposes notifyDataSetChanged, so other adapters are left alone. The
		// flag stays false until the setter turns it on.
		if (refreshOnVisibilityChanged && visibility == VISIBLE){
			final ListAdapter adapter = getAdapter();
			if (adapter != null && adapter instanceof BaseAdapter){
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}

	}

	public void setRefreshOnVisibilityChanged(boolean refreshOnVisibilityChanged) {
		this.refreshOnVisibilityChanged = refreshOnVisibilityChanged;
	}
}
