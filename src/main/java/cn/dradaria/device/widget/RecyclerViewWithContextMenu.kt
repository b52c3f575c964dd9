/*
 * A list that tells its context menu which row opened it. When an item view asks for a menu, the
 * row's layout position is stored in one reused ContextMenuPosition object, which
 * getContextMenuInfo then returns.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewWithContextMenu : RecyclerView {
    class ContextMenuPosition : ContextMenu.ContextMenuInfo {
        /**
         * Stays -1 until a menu is opened from a row, and keeps the last row when no layout
         * manager or view is available, since the same object is reused.
         */
        private var position = -1
        fun getPosition(): Int {
            return position
        }

        fun setPosition(position: Int) {
            this.position = position
        }
    }

    private var contextMenuInfo: ContextMenuPosition = ContextMenuPosition()

    constructor(context: Context) : super(context)
    // 当前弹窗位置
    override fun getContextMenuInfo(): ContextMenu.ContextMenuInfo {
        return contextMenuInfo
    }
    // 获取触发弹窗行数
    override fun showContextMenuForChild(originalView: View?): Boolean {
        val layoutManager = getLayoutManager()
        if (null != layoutManager && null != originalView) {
            val position: Int = layoutManager.getPosition(originalView)
            contextMenuInfo.setPosition(position)
        }
        return super.showContextMenuForChild(originalView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

}
