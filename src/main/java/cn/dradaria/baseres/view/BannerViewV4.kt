/*
 * Shows a list of image banners as an endlessly looping, auto-advancing ViewPager carousel with
 * one dot indicator per image. setBanners builds the page list as a copy of the last image, every
 * real image, then a copy of the first, so the pager can scroll past either end. onPageSelected
 * and onPageScrollStateChanged then jump without animation from a copy to the matching real page.
 * A single-thread scheduler ticks every 4500 ms and posts scrollToNext to the UI thread, but only
 * while the lifecycle owner is RESUMED and no scroll is in progress. Attaching to a window ties
 * the timer to that owner's lifecycle, and detaching stops it.
 */
package cn.dradaria.baseres.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.R
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.ImageLoader
import cn.dradaria.baseres.utils.getAppResources
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NeoLog
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BannerViewV4 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    companion object {
        private const val TAG = "BannerView"

        /**
         * Pager position of the first real image, since position 0 holds the copy of the last
         * image.
         */
        private const val FIRST_INDEX = 1

        /**
         * 最少图片数量
         */
        private const val MIN_SLIDE_COUNT = 3

        /**
         * 自动切换时间 毫秒
         */
        private const val AUTO_SWITCH_INTERVAL = 4500
    }

    /**
     * Page views in pager order; the adapter holds this same list instance, so each change here
     * needs a notifyDataSetChanged.
     */
    private val views: MutableList<View> = ArrayList()

    /**
     * One dot per real image, in image order, with no entries for the two copy pages.
     */
    private val indicators: MutableList<ImageView> = ArrayList()

    private val adapter: BannerPagerAdapter by lazy {
        return@lazy BannerPagerAdapter(views)
    }
    /**
     * Read from the scheduler thread and written on the UI thread, so it is atomic; true during a
     * drag or settle so ticks skip scrolling.
     */
    private var mIsTouching = AtomicBoolean(false)

    private var viewPager: ViewPager? = null
    private var guideLayout: LinearLayout? = null
    /**
     * Set only in init, so only the very first regular page selection skips restarting the timer.
     */
    private var isFirstPageScroll = false

    //当前图片下标
    private var mCurrentImgIndex = 0
    /**
     * Set when a copy page is reached; the next idle scroll state clears it and jumps to
     * mCurrentImgIndex.
     */
    private var isCycleSlideFlag = false
    /**
     * Replaced by a new executor on every startAutoSwitch call; after stopAutoSwitch it still
     * refers to the shut-down one.
     */
    private var scheduler: ScheduledExecutorService? = null
    private var imageLoader: ImageLoader? = null
    private var isRoundOption: Boolean = false
    /**
     * Coroutine that restarts the timer on each RESUMED; cancelled on detach.
     */
    private var lifecycleJob: Job? = null

    var onItemClickListener: OnItemClickListener? = null

    init {
        //refer rl_view_banner layout
        val rl = context.inflateLayout(R.layout.rl_view_banner, this, false)
        addView(rl)
        viewPager = rl.findViewById(R.id.view_pager)
        guideLayout = rl.findViewById(R.id.ll_guide)
        viewPager?.addOnPageChangeListener(this)
        viewPager?.adapter = adapter
        isFirstPageScroll = true
    }

    //region adapter

    private class BannerPagerAdapter(dataList: List<View>) : PagerAdapter() {
        /**
         * Positions map straight to this list; the modulo in the methods below never wraps,
         * because positions stay below getCount.
         */
        var views: List<View> = dataList

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes only views whose position is still inside the current list, since the list
            // may have shrunk before ViewPager destroys old pages.
            if (position < views.size) {
                container.removeView(views[position % views.size])
            }
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position % views.size]
            // At position 0 the view is removed from the container before being added, so addView
            // never receives a view that is still attached there.
            if (views.size == position || position == 0) {
                container.removeView(view)
            }
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which the copy-page
         * layout depends on after views is refilled.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    //endregion adapter

    //region 初始化 timer

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.debugWithTag(TAG, "onAttachedToWindow")
        // With no lifecycle owner, no coroutine is started and the timer only runs when started
        // directly.
        findViewTreeLifecycleOwner()?.let { owner ->
            lifecycleJob = owner.lifecycleScope.launch {
                // Suspends until the owner is destroyed, calling startAutoSwitch each time it
                // reaches RESUMED; a drop below RESUMED is caught by autoSwitchTick, which stops
                // the timer.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    NeoLog.debugWithTag(TAG, "repeatOnLifecycle ${Lifecycle.State.RESUMED}")
                    startAutoSwitch()
                }
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    NeoLog.debugWithTag(TAG, "repeatOnLifecycle ${Lifecycle.State.CREATED}")
                    stopAutoSwitch()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.debugWithTag(TAG, "onDetachedFromWindow")
        // Stops both the lifecycle collector and the timer, so no tick posts to a detached view.
        lifecycleJob?.cancel()
        lifecycleJob = null
        stopAutoSwitch()
    }

    /**
     * 滑动图片切换时候暂停自动切换
     */
    override fun onPageScrollStateChanged(state: Int) {
        NeoLog.debugWithTag(TAG, "onPageScrollStateChanged state=$state")
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                mIsTouching.set(false)
                if (isCycleSlideFlag) {
                    isCycleSlideFlag = false
                    // Jumps without animation from a copy page to its real page once the scroll
                    // has finished. Example with images A, B, C: pages are C, A, B, C, A, so page
                    // 4 jumps to 1 and page 0 jumps to 3.
                    viewPager?.setCurrentItem(mCurrentImgIndex, false)
                }
            }

            ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING -> {
                // SETTLING also occurs during scrollToNext's animated scroll, so ticks are skipped
                // until that animation settles.
                mIsTouching.set(true)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * 使用这个方法进行 循环图片 的切换 ，不要用onPageScrollStateChanged
     */
    override fun onPageSelected(position: Int) {
        if (views.isEmpty()) {
            return
        }
        val lastIndex = views.size - 1
        when (position) {
            // The last page is the copy of the first image, so the target becomes real page 1.
            lastIndex -> {
                mCurrentImgIndex = 1
                isCycleSlideFlag = true
            }

            0 -> {
                // Page 0 is the copy of the last image, whose real page is lastIndex - 1.
                mCurrentImgIndex = lastIndex - 1
                isCycleSlideFlag = true
            }

            else -> {
                mCurrentImgIndex = position

                //处理第一个界面跳到第二个界面的时候不需要计时
                if (isFirstPageScroll) {
                    isFirstPageScroll = false
                } else {
                    // Restarts the timer so the full 4500 ms interval counts from every real page
                    // change, whether by swipe or by scrollToNext.
                    startAutoSwitch()
                }
            }
        }
        NeoLog.debugWithTag(TAG, "onPageSelected: mCurrentImgIndex %d", mCurrentImgIndex)
        updateIndicators()
    }

    //endregion 初始化 timer

    /**
     * 添加图片
     *
     * @param index     index
     * @param bannerIndex bannerIndex
     */
    private fun addBannerItem(bannerBeans: List<ImageBanner>, index: Int, bannerIndex: Int) {
        // The index must address an existing image; an empty list adds nothing.
        if (bannerBeans.isEmpty() || bannerBeans.size <= index) {
            NeoLog.debugWithTag(TAG, "addExtraImageForCycle,bannerBeans.size()<1,no need to cycle")
            return
        }
        val bannerData = bannerBeans[index]
        val convertView = context?.let {
            it.inflateLayout(R.layout.item_banner_device)
        }
        if (null != convertView) {
            val imageView = convertView.findViewById<ImageView>(R.id.iv_img)
            if (isRoundOption) {
                // Rounded corners use the base_dp10 dimension in pixels as the radius.
                val round = ContextHolder.getContextResources().getDimensionPixelSize(R.dimen.base_dp10)
                imageLoader?.displayImageRoundDisplayOptions(bannerData.image, imageView, round.toFloat())
            } else {
                imageLoader?.displayImageDefaultPhotoDisplayOptions(bannerData.image, imageView, R.color.base_actionbar_bg)
            }

            // The listener gets the image's own list index, so a copy page reports the same index
            // as its real page.
            convertView.setOnClickListener { view -> onItemViewClicked(this, index, bannerData, view) }
            views.add(convertView)
            // Notifies the adapter after every single add, because views is shared with it.
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        NeoLog.infoWithTag(TAG, "bannerList size [${views.size}]")
        adapter.notifyDataSetChanged()
    }

    //region 点击事件

    /**
     * 通知点击监听
     *
     * @param index index
     */
    private fun notifyItemClick(context: Context, view: View, index: Int, bannerData: ImageBanner) {
        NeoLog.infoWithTag(TAG, "onBannerItemClick index :$index")
        onItemClickListener?.onItemClick(this, view, index, bannerData)
    }

    //endregion 点击事件

    //region viewpager实现无限轮播

    private fun scrollToNext() {
        //不足3张不滚动
        if (views.isEmpty()) {
            return
        }
        val count = adapter.count
        // Fewer than three pages means a single image with no copies, so nothing scrolls.
        if (count <= 2) {
            return
        }
        if (null != viewPager) {
            val current = viewPager!!.currentItem % count
            val newSelect = current + 1
            // Lands on the pager count only when the pager already sits on the last page; the
            // target wraps to the first real page and is flagged for the idle jump.
            if (count == newSelect) {
                //添加了一张，所以第一张下标为1
                mCurrentImgIndex = FIRST_INDEX
                isCycleSlideFlag = true
            } else {
                mCurrentImgIndex = newSelect
            }
            //切换图片
            viewPager?.setCurrentItem(mCurrentImgIndex, true)
        }
    }

    //endregion viewpager实现无限轮播

    //region 实现viewpager pager 初始化方法

    fun setBanners(imageList: List<ImageBanner>, imageLoader: ImageLoader?, isRoundOption: Boolean, needHideUnsetBgIcon: Boolean = false) {
        this.imageLoader = imageLoader
        this.isRoundOption = isRoundOption
        // The timer is stopped while views are rebuilt, so no tick scrolls a half-built list, and
        // it restarts at the end.
        stopAutoSwitch()
        if (viewPager == null) {
            return
        }
        views.clear()
        viewPager?.removeAllViews()
        indicators.clear()
        guideLayout?.removeAllViews()
        val size = imageList.size
        if (size == 0) {
            NeoLog.debugWithTag(TAG, "init show fragment is false")
            // An empty list hides the banner and refreshes the adapter so the pager drops its old
            // pages.
            setViewVisible(false)
            refreshAdapter()
            return
        }
        NeoLog.debugWithTag(TAG, "initView show fragment is true")
        setViewVisible(true)
        if (size < 2) {
            guideLayout?.visibility = View.GONE
        } else {
            // With two or more images the indicator row is only made visible when
            // needHideUnsetBgIcon is true; otherwise its visibility is left as it was.
            if (needHideUnsetBgIcon) {
                guideLayout?.visibility = View.VISIBLE
            }
        }

        // 先添加最后一个
        if (size > 1) {
            // Copy of the last image goes at page 0, ahead of the real pages, so swiping back from
            // the first image has a page to land on.
            addBannerItem(imageList, size - 1, 0)
        }
        if (mCurrentImgIndex > size) {
            mCurrentImgIndex = 0
        }
        for (index in 0 until size) {
            //处理下标，正好差值1
            val bannerIndex = index + 1
            addBannerItem(imageList, index, bannerIndex)
            val iv = ImageView(this.context)
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Each dot gets a right margin of base_dp6 to space the row.
            val resources = getAppResources()!!
            val imgMartin = resources.getDimensionPixelSize(R.dimen.base_dp6)
            layoutParams.setMargins(0, 0, imgMartin, 0)
            indicators.add(iv) //指示器
            guideLayout?.addView(iv, layoutParams)
        }
        var currentPosition = viewPager?.currentItem ?: 0
        // 再在最后一个添加第一个，保证衔接
        if (size > 1) {
            // Copy of the first image goes after all real pages, so the last image can scroll
            // forward into it.
            addBannerItem(imageList, 0, size)
        }
        adapter.notifyDataSetChanged()
        // Keeps up to size pages on each side of the current one alive, so the copies stay
        // attached.
        viewPager?.offscreenPageLimit = size
        if (size < 2) {
            // A single banner has no neighbours, so the pager's margins are cleared and children
            // are clipped to its bounds.
            val layoutParams = viewPager?.layoutParams as? MarginLayoutParams
            layoutParams?.setMargins(0, 0, 0, 0)
            viewPager?.setLayoutParams(layoutParams)
            setClipChildren(true)
        }
        // Keeps the previous page where it is still in range; otherwise, and for page 0, starts on
        // the first real page, so with 3 images and a pager at 0 the start is page 1.
        if (currentPosition >= adapter.count) {
            currentPosition = FIRST_INDEX
        }
        currentPosition = if (currentPosition == 0) FIRST_INDEX else currentPosition
        mCurrentImgIndex = currentPosition
        viewPager?.setCurrentItem(currentPosition, false)
        updateIndicators()
        startAutoSwitch()
    }

    fun updateIndicators() {
        if (indicators.size < 1) {
            return
        }
        //更新底部按钮
        val selectIndex = if (mCurrentImgIndex - 1 < indicators.size) mCurrentImgIndex - 1 else 0
        for ((index, anIndicator) in indicators.withIndex()) {
            if (index == selectIndex) {
                anIndicator.setImageResource(R.drawable.dv_indicator_select_white)
            } else {
                anIndicator.setImageResource(R.drawable.dv_indicator_unselect_white)
            }
        }
    }

    /**
     * Last requested visibility, so refreshVisibility can reapply it.
     */
    private var visible = false

    fun refreshVisibility() {
        setViewVisible(visible)
    }

    private fun showView(bannerViewV4: BannerViewV4) {
        bannerViewV4.visibility = View.VISIBLE
    }

    private fun hideView(bannerViewV4: BannerViewV4) {
        bannerViewV4.visibility = View.GONE
    }

    fun setViewVisible(show: Boolean) {
        visible = show
        if (show) {
            NeoLog.infoWithTag(TAG, "show View[$show]")
            // The visibility change is posted, so it takes effect after the current UI work and in
            // call order.
            post { showView(this) }
        } else {
            NeoLog.infoWithTag(TAG, "show View[$show]")
            post { hideView(this) }
        }
    }

    /**
     * 开始播放自动切换
     */
    fun startAutoSwitch() {
        //释放所有定时器
        stopAutoSwitch()
        // The first tick comes 4500 ms after the call, and each later tick 4500 ms after the
        // previous one ends.
        scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler?.scheduleWithFixedDelay({
            autoSwitchTick(this)
        }, AUTO_SWITCH_INTERVAL.toLong(), AUTO_SWITCH_INTERVAL.toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * 停止轮播图切换
     */
    fun stopAutoSwitch() {
        NeoLog.infoWithTag(TAG, "stopAutoSwitchTimer")
        // shutdownNow cancels any pending tick; calling it again, or with no scheduler yet, does
        // nothing.
        scheduler?.shutdownNow()
    }

    private fun autoSwitchTick(bannerViewV4: BannerViewV4) {
        // Runs on the scheduler thread, so the scroll itself is posted to the UI thread; a missing
        // lifecycle owner counts as not RESUMED.
        val currentState = bannerViewV4.findViewTreeLifecycleOwner()?.lifecycle?.currentState
        NeoLog.infoWithTag(TAG, "scheduleAtFixedRate findViewTreeLifecycleOwner()?.lifecycle?.currentState = $currentState")
        if (currentState == Lifecycle.State.RESUMED) {
            NeoLog.infoWithTag(TAG, "scheduleAtFixedRate mIsTouching = ${bannerViewV4.mIsTouching.get()}")
            if (!bannerViewV4.mIsTouching.get()) {
                bannerViewV4.post { bannerViewV4.scrollToNext() }
            }
        } else {
            // Stops itself when the owner is not RESUMED; the RESUMED collector in
            // onAttachedToWindow starts it again.
            bannerViewV4.stopAutoSwitch()
        }
    }

    private fun onItemViewClicked(bannerViewV4: BannerViewV4, index: Int, bannerData: ImageBanner, view: View) {
        bannerViewV4.notifyItemClick(bannerViewV4.context, view, index, bannerData)
    }

    /**
     * position is the index in the list given to setBanners, not the pager position.
     */
    interface OnItemClickListener {
        fun onItemClick(parent: ViewGroup, view: View, position: Int, bannerData: ImageBanner)
    }
}
