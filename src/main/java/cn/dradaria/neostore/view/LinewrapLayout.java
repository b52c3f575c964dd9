/*
 * Places children left to right and wraps to a new row when the next one would reach the right
 * edge, showing at most maxNum of them. onMeasure measures each shown child at its natural size
 * and stores a Position for it in childPositions. onLayout later reads those positions back, so
 * layout depends on the measure pass that ran before it. With alignRight set, the last child of
 * each row and the last shown child are stretched to the right edge.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class LinewrapLayout extends LinearLayout {

	//保存所有孩子布局位置的集合
	Hashtable<View, Position>childPositions = new Hashtable<>();
	//每行的局部变量
	int rowTop;
	//当前孩子的左侧坐标
	int  curLeft;
	//当前孩子的右侧坐标
	int curRight;
	int totalHeight;

	private int horizontalMargin;
	private int verticalMargin;
	/**
	 * A child's rectangle in this layout's coordinates, computed in onMeasure.
	 */
	private class Position{
		int left;
		int right;
		int top;
		int bottom;

		public String toString() {
			return "Position [left=" + left + ", top=" + top + ", right=" + right + ", bottom="
					+ bottom + "]";
		}

	}

	private boolean alignRight;
	/**
	 * 最多展示的孩子个数
	 */
	private int maxNum = 4;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index ++){
			View  childView = getChildAt(index);
			// Children past maxNum got no Position, so they are logged and never laid out.
			Position position = childPositions.get(childView);
			if (position != null){
				childView.layout(position.left, position.top, position.right, position.bottom);
			}else{
				Log.i("MyLayout", "error");
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// For example, 6 children with maxNum 4 give showCount 4, and children 4 and 5 are neither
		// measured nor placed.
		int showCount = getChildCount() > maxNum? maxNum: getChildCount();
		final int firstIndex = 0;
		int offsetIndex = firstIndex;
			curLeft = 0;
			curRight = 0;
			rowTop = 0;
			totalHeight = 0;
			// The cursors and the map are reset so each measure pass starts again from the
			// top-left.
			childPositions.clear();
			for (int index = firstIndex; index < showCount; index ++){
				View childView = getChildAt(index);
				// A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size
				// regardless of its layout params.
				childView.measure(0, 0);
				int childWidth = childView.getMeasuredWidth();
				int childHeight = childView.getMeasuredHeight();
				curRight += childWidth;//加孩子的宽度
				// Worked example with left padding 10, horizontalMargin 8, width 200 and child
				// widths 50, 60, 70. The first two get lefts 10 and 68 with rights 60 and 128. The
				// third gets left 136 and right 206, which is at least 200, so it wraps to left 10
				// and right 80 on a new row. The first child of a row never wraps, even when it is
				// wider than the layout.
				Position position = new Position();
				//计算当前孩子左侧坐标
				curLeft = computeChildLeft(index - offsetIndex, index);
				//计算当前孩子右侧坐标
				curRight = curLeft + childView.getMeasuredWidth();
				//如果右侧坐标超过界线
				if (curRight >= measuredWidth && index != offsetIndex){
					//换行
					curLeft = getPaddingLeft();
					// offsetIndex now marks this child as the first in its row, so
					// computeChildLeft counts only from it. The row top advances by verticalMargin
					// plus this child's height.
					curRight = curLeft + childView.getMeasuredWidth();
					//计算当前行的top坐标
					rowTop += verticalMargin + childHeight;
					//更新换行的位置
					offsetIndex = index;
				}
				// totalHeight ends as the bottom of the last shown child and becomes the measured
				// height.
				totalHeight = rowTop + childHeight;
				position.left = curLeft;
				position.top = rowTop;
				position.right = curRight;
				position.bottom = totalHeight;
				//存放
				childPositions.put(childView, position);

			}//存放每个孩子的布局的位置
		if (alignRight){
			for (int index = firstIndex; index < showCount; index ++){
				View childView = getChildAt(index);
				// A child at the left padding starts a row, so the child before it ended the
				// previous row. That child is widened to measuredWidth and remeasured EXACTLY to
				// fill the gap. Index 0 has no predecessor and is skipped.
				if (childPositions.get(childView).left == getPaddingLeft()){
					int itemViewIndex = index - 1;
					if (itemViewIndex >= 0){
						View itemView = getChildAt(itemViewIndex);
						Position itemPosition = itemViewIndex >= 0? childPositions.get(itemView): null;
						if (itemPosition != null && itemView != null){
							itemPosition.right = measuredWidth;
							itemView.measure(MeasureSpec.makeMeasureSpec(measuredWidth - itemPosition.left, MeasureSpec.EXACTLY), 0);
							childPositions.put(itemView, itemPosition);
						}

					}
				}
				//撑开最后一个
				View tailItemView = getChildAt(showCount - 1);
				// The last shown child is widened in the same way. With showCount 0 this loop
				// never runs.
				Position tailPosition = childPositions.get(tailItemView);
				if (tailItemView != null && tailPosition != null){
					tailPosition.right = measuredWidth;
					tailItemView.measure(MeasureSpec.makeMeasureSpec(measuredWidth - tailPosition.left, MeasureSpec.EXACTLY), 0);
					childPositions.put(tailItemView, tailPosition);
				}
			}
		}
		// With no shown children the height is just the bottom padding.
		setMeasuredDimension(measuredWidth, totalHeight + getPaddingBottom());
	}

	/**
	 * Sums recursively from the row start: the left padding plus, for each earlier child in the
	 * row, its measured width and horizontalMargin. offset is the position within the row, so
	 * every child before index must already be measured in this pass.
	 */
	public int computeChildLeft(int offset, int index){
		if (offset > 0){
			return computeChildLeft(offset - 1, index - 1) + getChildAt(index - 1).getMeasuredWidth() + horizontalMargin;
		}else{
			return getPaddingLeft();
		}
	}


	public LinewrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinewrapLayout(Context context) {
		super(context);
	}

	/**
	 * 设定垂直方向的间距
	 * @param verticalMargin 垂直的间距
	 *
	 * */
	public void setVerticalMargin(int verticalMargin) {
		this.verticalMargin = verticalMargin;
	}


	/**
	 * 设定水平方向的间距
	 * @param horizontalMargin 水平的间距
	 *
	 * */
	public void setHorizontalMargin(int horizontalMargin) {
		this.horizontalMargin = horizontalMargin;
	}

	/**
	 * 设置最多展示的孩子个数
	 *
	 */
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setAlignRight(boolean alignRight) {
		this.alignRight = alignRight;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Default params are 1 by 1 pixel. onMeasure measures children with unspecified specs, so
		// these params do not limit them.
		return new LayoutParams(1, 1);
	}

}
