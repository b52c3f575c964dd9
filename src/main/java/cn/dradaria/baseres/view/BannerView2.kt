/*
 * Shows a looping, auto-advancing strip of image banners in a ViewPager, with an optional row of
 * dot indicators. setBanners builds the pages as a copy of the last banner, then every banner,
 * then a copy of the first. A swipe past either end therefore lands on a copy, and onPageSelected
 * records the matching real page. onPageScrollStateChanged then jumps there without animation once
 * scrolling is idle. A main-looper Handler drives auto-scrolling: AutoScrollTask is posted after
 * SCROLL_INTERVAL_MS and sends MSG_SCROLL, which calls scrollNext; dragging or settling cancels
 * it, and the idle state restarts it.
 */
package cn.dradaria.baseres.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.R
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.ImageLoader
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getAppResources
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.neostore.ContextHolder

/**
 * Hosts the pager and acts as its own page-change listener; release clears every queued scroll
 * task and message from the main-looper handler.
 */
class BannerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {
    /**
     * Page views in pager order, and the same list the adapter reads. With 3 banners it holds 5
     * views: last, 0, 1, 2, first.
     */
    private val bannerViews = ArrayList<View>()
    /**
     * One dot per real banner, in banner order, so with two or more banners its size is the page
     * count minus two.
     */
    private val indicatorViews = ArrayList<View>()
    /**
     * Lazy, so the adapter is built on its first use in init, wrapping bannerViews.
     */
    private val adapterLazy = lazy { createAdapter() }
    private val adapter: BannerPagerAdapter
        get() = adapterLazy.value
    /**
     * Runs on the main looper, so scrolling and resets touch views on the UI thread. MSG_FAIL
     * clears all banners and hides the view by calling setBanners with an empty list.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SCROLL -> scrollNext()
                MSG_FAIL -> {
                    NeoLog.verbose(TAG, "handleMessage!fail")
                    setBanners(emptyList(), imageLoader, roundCorners)
                }
            }
        }
    }
    private var imageLoader: ImageLoader? = null
    private var roundCorners = false
    private var visible = false
    private var viewPager: ViewPager? = null
    private var indicatorLayout: LinearLayout? = null
    /**
     * Pager position treated as current; real banners sit at 1 to the banner count, because 0 and
     * the last page are copies.
     */
    private var currentIndex = 0
    private val autoScrollTask = AutoScrollTask()
    /**
     * Set in init so the first ordinary page selection does not restart the auto-scroll timer.
     */
    private var ignoreNextSelect = false
    /**
     * Set when the pager reaches a copy page; the next idle scroll state jumps to currentIndex
     * without animation and clears it.
     */
    private var pendingLoopReset = false
    var onItemClickListener: OnItemClickListener? = null

    private fun createAdapter(): BannerPagerAdapter {
        return BannerPagerAdapter(bannerViews)
    }

    /**
     * Inflates one page for list[index], loads its image and appends it; an out-of-range index
     * only logs. The click reports the original list index, so with 3 banners the leading copy
     * reports 2 and the trailing copy reports 0.
     */
    private fun addBannerItem(list: List<ImageBanner>, index: Int) {
        if (!list.isEmpty() && list.size > index) {
            val bannerBean = list[index]
            val view = context?.inflateLayout(R.layout.item_banner_device2, null, false)
            if (view != null) {
                val imageView = view.findViewById<ImageView>(R.id.iv_img)
                // Rounded pages use a corner radius of base_dp10 in pixels; other pages pass
                // R.color.trans to the default display options.
                if (roundCorners) {
                    val angle =
                        ContextHolder.getContextResources()
                            .getDimensionPixelSize(R.dimen.base_dp10)
                    imageLoader?.displayImageRoundDisplayOptions(
                        bannerBean.image,
                        imageView,
                        angle.toFloat()
                    )
                } else {
                    imageLoader?.displayImageDefaultPhotoDisplayOptions(
                        bannerBean.image,
                        imageView,
                        R.color.trans
                    )
                }
                view.setOnClickListener { dispatchItemClick(index,bannerBean,it) }
                bannerViews.add(view)
                // The adapter is notified after every append, so its count matches bannerViews at
                // each step.
                notifyBannerChanged()
            }
        } else {
            NeoLog.debug(TAG, "addExtraImageForCycle,bannerBeans.size()<1,no need to cycle")
        }

    }

    private fun dispatchItemClick(index: Int,bannerItem: ImageBanner, view: View) {
        notifyItemClick(view, index, bannerItem)
    }

    private fun notifyBannerChanged() {
        NeoLog.info(TAG, "bannerList size [" + bannerViews.size + "]")
        adapter.notifyDataSetChanged()
    }

    private fun notifyItemClick(
        view: View,
        index: Int,
        bannerItem: ImageBanner
    ) {
        NeoLog.info(TAG, "onBannerItemClick index :$index")
        onItemClickListener?.onItemClick(this, view, index, bannerItem)
    }

    /**
     * Highlights the dot at currentIndex - 1; for example, currentIndex 2 selects dot 1. If
     * currentIndex - 1 reaches the dot count, dot 0 is selected instead.
     */
    private fun updateIndicators() {
        if (indicatorViews.size < 1) {
            return
        }

        // Page 0 is the extra copy of the last banner, so indicators are shifted by one
        val select = if (currentIndex - 1 < indicatorViews.size) {
            currentIndex - 1
        } else {
            0
        }

        for (i in 0 until indicatorViews.size) {
            val view = indicatorViews[i]
            if (i == select) {
                view.setBackgroundResource(R.drawable.dv_indicator_select_red)
            } else {
                view.setBackgroundResource(R.drawable.dv_indicator_unselect_white8f)
            }
        }
    }

    /**
     * Advances one page with animation. It needs more than two pages, so a single banner never
     * scrolls.
     */
    private fun scrollNext() {
        if (bannerViews.isEmpty()) {
            return
        }
        val pager = viewPager ?: return
        val count = adapter.count
        if (count <= 2) {
            return
        }
        // With 3 banners the count is 5. From page 3, next is 4, the copy of the first, and
        // onPageSelected schedules the jump back to 1. From page 4, next equals the count, so the
        // pager animates straight to 1.
        val next = (pager.currentItem % count) + 1
        if (count == next) {
            currentIndex = 1
            pendingLoopReset = true
        } else {
            currentIndex = next
        }
        pager.setCurrentItem(currentIndex, true)
    }

    private fun refreshVisibility() {
        setVisible(visible)
    }

    /**
     * Stores the flag and applies it in a posted runnable, so the visibility change happens on a
     * later main-thread pass, not during the caller.
     */
    private fun setVisible(visible: Boolean) {
        this.visible = visible
        NeoLog.info(TAG, "show View[$visible]")
        post { applyVisibility() }
    }

    private fun applyVisibility() {
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Rebuilds all pages and dots. If the pager is missing, it only stops auto-scroll; an empty
     * list hides the view. Dots are shown only with two or more banners and showIndicators true.
     */
    fun setBanners(
        imageList: List<ImageBanner>,
        imageLoader: ImageLoader?,
        roundCorners: Boolean,
        showIndicators: Boolean = false
    ) {
        this.imageLoader = imageLoader
        this.roundCorners = roundCorners
        stopAutoScroll()
        if (viewPager == null) {
            return
        }
        bannerViews.clear()
        viewPager?.removeAllViews()
        indicatorViews.clear()
        indicatorLayout?.removeAllViews()
        val size = imageList.size
        if (size == 0) {
            NeoLog.debug(TAG, "init show fragment is false")
            setVisible(false)
            notifyBannerChanged()
            return
        }
        NeoLog.debug(TAG, "initView show fragment is true")
        setVisible(true)
        when {
            size < 2 -> {
                indicatorLayout?.visibility = View.GONE
            }
            showIndicators -> {
                indicatorLayout?.visibility = View.VISIBLE
            }
            else -> {
                indicatorLayout?.visibility = View.GONE
            }
        }
        // For cycling, the last banner is put in front and the first one appended at the end
        if (size > 1) {
            addBannerItem(imageList, size - 1)
        }
        if (currentIndex > size) {
            currentIndex = 0
        }
        for (i in 0 until size) {
            addBannerItem(imageList, i)
            // Each dot gets a right margin of base_dp8; its drawable is set later by
            // updateIndicators.
            val imageView = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val resources = getAppResources()!!
            layoutParams.setMargins(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.base_dp8),
                0
            )
            indicatorViews.add(imageView)
            indicatorLayout?.addView(imageView, layoutParams)
        }
        // Keeps the pager's current position across a rebuild, then clamps it to a real page
        // below.
        var index = viewPager?.currentItem ?: 0
        if (size > 1) {
            addBannerItem(imageList, 0)
        }
        adapter.notifyDataSetChanged()
        // Keeps up to size pages on each side of the current one attached.
        viewPager?.offscreenPageLimit = size
        // With a single banner, the pager's margins are zeroed and clipChildren is turned on.
        if (size < 2) {
            viewPager?.let {
                val params = it.layoutParams as MarginLayoutParams
                params.setMargins(0, 0, 0, 0)
                it.layoutParams = params
            }
            clipChildren = true
        }
        // A position above the count, or the leading copy at 0, becomes 1, the first real banner.
        if (index > adapter.count) {
            index = 1
        }
        if (index == 0) {
            index = 1
        }
        currentIndex = index
        viewPager?.setCurrentItem(currentIndex, false)
        updateIndicators()
        startAutoScroll()
    }

    /**
     * Idle first finishes any pending copy-page jump, then restarts the timer; dragging or
     * settling stops the timer while the pager moves.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pendingLoopReset) {
                pendingLoopReset = false
                viewPager?.setCurrentItem(currentIndex, false)
            }
            startAutoScroll()
        } else if (ViewPager.SCROLL_STATE_DRAGGING == state || ViewPager.SCROLL_STATE_SETTLING == state) {
            stopAutoScroll()
        }
    }

    /**
     * Maps copy pages to their real twins. With 3 banners (5 pages), landing on 4 sets
     * currentIndex to 1, and landing on 0 sets it to 3. The jump itself waits for the idle state.
     */
    override fun onPageSelected(position: Int) {
        if (bannerViews.isEmpty()) {
            return
        }
        val size = bannerViews.size
        when {
            size - 1 == position -> {
                currentIndex = 1
                pendingLoopReset = true
            }
            position == 0 -> {
                currentIndex = size - 2
                pendingLoopReset = true
            }
            else -> {
                currentIndex = position
                // Copy pages skip this restart; the idle branch of onPageScrollStateChanged
                // restarts the timer for them.
                if (ignoreNextSelect) {
                    ignoreNextSelect = false
                } else {
                    startAutoScroll()
                }
            }
        }
        NeoLog.debug(TAG, "onPageSelected: mCurrentImgIndex $currentIndex")
        updateIndicators()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }


    /**
     * Cancels the queued task before posting, and this is the only place it is posted, so at most
     * one delayed AutoScrollTask is pending.
     */
    fun startAutoScroll() {
        handler.removeCallbacks(autoScrollTask)
        handler.postDelayed(autoScrollTask, SCROLL_INTERVAL_MS)
    }

    fun stopAutoScroll() {
        // Removes both the delayed task and any MSG_SCROLL it has already sent.
        handler.removeMessages(MSG_SCROLL)
        handler.removeCallbacks(autoScrollTask)
    }

    private inner class AutoScrollTask : Runnable {
        override fun run() {
            handler.sendEmptyMessage(MSG_SCROLL)
        }
    }

    /**
     * Holds the bannerViews list passed in, not a copy. getItemPosition returns POSITION_NONE, so
     * every notifyDataSetChanged rebuilds all pages.
     */
    private class BannerPagerAdapter(dataList: List<View>) : PagerAdapter() {
        var views: List<View> = dataList
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Skips positions that fall outside the list after it has shrunk or been cleared.
            if (position < views.size) {
                container.removeView(views[position % views.size])
            }
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position % views.size]
            // Removes the view from the container before adding it at these positions, so a view
            // that is still attached is detached first.
            if (views.size == position || position == 0) {
                container.removeView(view)
            }
            container.addView(view)
            return view
        }

        /**
         * Each page is keyed by its own View, the object instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    interface OnItemClickListener {
        fun onItemClick(container: ViewGroup, view: View, index: Int, bannerItem: ImageBanner)
    }

    companion object {
        private const val TAG = "BannerView2"
        private const val MSG_SCROLL = 1
        private const val MSG_FAIL = 3
        /**
         * Delay between automatic page advances, in milliseconds.
         */
        private const val SCROLL_INTERVAL_MS = 4500L
    }

    /**
     * Declared last, so it runs after every property initializer above; assigning the adapter here
     * is what creates it.
     */
    init {
        val root = context.inflateLayout(R.layout.rl_view_banner2, this, false)
        addView(root)
        viewPager = root.findViewById(R.id.view_pager)
        indicatorLayout = root.findViewById(R.id.ll_guide)
        viewPager?.addOnPageChangeListener(this)
        viewPager?.adapter = adapter
        ignoreNextSelect = true
    }
}
