/*
 * A FrameLayout that hosts a grid RecyclerView of picked images. It owns the PickedUri list and
 * shares that same list with PictureAdapter, so the grid shows only changes made here that are
 * followed by a notify call. Callers push images in with addImage and read them back with
 * getImageList or the count methods. Cell and delete taps arrive through the adapter's listener
 * interface and are turned into PickerListener callbacks. Long-press drag reorders the same list
 * through DragCallback, which reaches directly into this view's private list and adapter.
 */
package cn.dradaria.picturepicker

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.commonui.widget.GridSpaceItemDecoration
import java.util.Collections

class PicturePickerView2 : FrameLayout, PictureAdapter.OnItemActionListener {
    private val pictures = arrayListOf<PickedUri>()
    /**
     * The adapter receives this exact list instance and this view as its listener. Both are set up
     * during construction.
     */
    private val adapter = PictureAdapter(pictures, this)
    var maxSelectCount = 6
    /**
     * initView reads this value only once, during construction, so assigning it later does not
     * change the span count or the decoration.
     */
    var rowCount = 4

    var listener: PickerListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet? = null, style: Int = 0) {
        View.inflate(context, R.layout.view_picture_picker_container, this)
        // The container layout must contain rv_picker. Otherwise construction throws.
        val pickerRv: RecyclerView = findViewById(R.id.rv_picker)!!
        pickerRv.layoutManager = GridLayoutManager(pickerRv.context, rowCount)
        // The same 8dp gap is used for both the horizontal and the vertical spacing between cells.
        val space = dpToPx(8f, pickerRv.context)
        pickerRv.addItemDecoration(
            GridSpaceItemDecoration(
                rowCount,
                space,
                space
            )
        )
        pickerRv.adapter = adapter

        // 拖拽排序
        val dragTouchHelper = DragTouchHelper(DragCallback(this))
        dragTouchHelper.attachToRecyclerView(pickerRv)
    }


    override fun onDeleteClick(position: Int) {
        // Positions past the last entry belong to the add cell, which cannot be deleted. Those
        // positions are only logged.
        if (position <= pictures.size - 1) {
            val uri = pictures[position].uri
            pictures.removeAt(position)
            adapter.notifyItemRemoved(position)
            // The full refresh rebinds the cells that shifted, so their click listeners carry the
            // new positions. For example, removing index 1 from [a,b,c] moves c to index 1. It
            // also lets the add cell reappear when the list drops below six.
            adapter.notifyDataSetChanged()
            // An entry with a null uri is removed without notifying the listener.
            uri?.let {
                listener?.onImageDeleted(it)
            }
        } else {
            Log.e(TAG, "err operate")
        }
    }

    override fun onItemClick(position: Int) {
        // A position equal to the list size is the add cell and triggers onAddClick. An in-range
        // entry with a null uri triggers nothing.
        if (position <= pictures.size - 1) {
            val uri = pictures[position].uri
            uri?.let {
                listener?.onImageClick(uri)
            }
        } else {
            listener?.onAddClick()
        }
    }

    fun addImage(uri: Uri) {
        pictures.add(PickedUri(uri))
        // The full refresh is needed because the add cell may turn into an image cell. At 5
        // entries the count is 6 including the add cell. At 6 entries it is still 6, but all six
        // cells are images.
        adapter.notifyDataSetChanged()
    }

    fun getImageList(): List<Uri> {
        // Entries with a null uri are skipped, so the result can be shorter than getItemCount().
        return pictures.filter { it.uri != null }.map { it.uri!! }.toList()
    }

    fun getItemCount(): Int {
        // This counts every entry, including those with a null uri, but never the add cell.
        return pictures.size
    }

    fun getPictureCount(): Int {
        return pictures.count { it.uri != null }
    }

    interface PickerListener {
        fun onAddClick()
        fun onImageDeleted(uri: Uri)
        fun onImageClick(uri: Uri)
    }

    class DragTouchHelper(callback: DragCallback) : ItemTouchHelper(callback)

    class DragCallback(private val view: PicturePickerView2) : ItemTouchHelper.Callback() {

        /**
         * A long press on any cell starts a drag, including on the add cell. onMove then ignores
         * moves that involve the add cell.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        /**
         * Swiping never happens because getMovementFlags passes zero swipe flags.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            val dragFlag: Int
            val layoutManager = recyclerView.layoutManager
            // A grid allows dragging in all four directions. A linear list allows only its own
            // axis. Any other layout manager disables dragging.
            dragFlag =
                when (layoutManager) {
                    is GridLayoutManager -> {
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    }

                    is LinearLayoutManager -> {
                        val orientation = layoutManager.orientation
                        if (orientation == LinearLayoutManager.VERTICAL) {
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN
                        } else {
                            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                        }
                    }

                    else -> {
                        0
                    }
                }
            return makeMovementFlags(dragFlag, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Moves onto or from the add cell (index == pictures.size) leave the list and the
            // adapter unchanged.
            if (toPosition > view.pictures.lastIndex) {
                return true
            }
            if (fromPosition > view.pictures.lastIndex) {
                return true
            }
            // The loops bubble the dragged item step by step, so the items in between shift by
            // one. For example, moving 1 to 3 swaps (1,2) then (2,3), and the items at 2 and 3
            // move up to 1 and 2.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(view.pictures, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(view.pictures, i, i - 1)
                }
            }
            view.adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // After the drop, every cell is rebound so its click listeners match its new index.
            // The refresh is posted so it runs after ItemTouchHelper finishes this callback.
            recyclerView.post { view.adapter.notifyDataSetChanged() }
        }

    }


    companion object {
        private const val TAG = "PicturePickerView2"
    }
}
