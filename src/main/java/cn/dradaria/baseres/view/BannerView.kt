/*
 * A FrameLayout that shows a looping image carousel in a ViewPager, with a row of indicator dots
 * and a timed auto-advance. setBanners rebuilds the shared pageViews list that the adapter reads.
 * For more than one item, it places a copy of the last item at page 0 and a copy of the first item
 * at the end, so n items give n + 2 pages. Selecting a copy page sets pendingJump, and the next
 * idle scroll state jumps to the matching real page without animation. Auto-advance chains
 * startAutoSwitch, RefreshRunnable, MSG_AUTO_SWITCH and switchNextPage, and the next idle state
 * restarts it.
 */
package cn.dradaria.baseres.view

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.R
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.ImageLoader
import cn.dradaria.baseres.utils.getAppResources
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NeoLog

/**
 *  description: 循环轮播的 banner 控件
 **/
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) , ViewPager.OnPageChangeListener{

    var onItemClickListener: ItemClickListener? = null
    /**
     * Bound to the main looper, so auto-switch messages and RefreshRunnable run on the UI thread
     * that owns the ViewPager.
     */
    private val handler: Handler
    private var viewPager: ViewPager? = null
    /**
     * The adapter holds this same list instance, so adding to it or clearing it changes the pages
     * once notifyDataSetChanged is called.
     */
    private val pageViews: MutableList<View> = arrayListOf()

    private var guideLayout: LinearLayout? = null
    private val adapter: ViewPagerAdapter by lazy {
        ViewPagerAdapter(
            pageViews
        )
    }
    private val indicators: MutableList<ImageView> = arrayListOf()
    /**
     * A ViewPager page index, not a data index. When n > 1, real items sit at pages 1..n, so item
     * k is page k + 1.
     */
    private var currentIndex = 0
    private var imageLoader: ImageLoader? = null
    private var roundCorners = false
    /**
     * Set when the pager lands on a copy page or is sent toward the real page. The next idle
     * scroll state consumes it and jumps to currentIndex without animation.
     */
    private var pendingJump = false
    /**
     * Starts true, so the first real-page selection does not restart the timer. Only later
     * selections do.
     */
    private var ignoreNextSelect = true

    /**
     * The last flag passed to setVisible, kept so reapplyVisibility can restore it.
     */
    private var visible: Boolean = false

    private val refreshRunnable = RefreshRunnable()


    /**banner设备列表的点击事件的监听器*/
    interface ItemClickListener {

        fun onItemClick(parent: ViewGroup, view: View, position: Int, imageBean: ImageBanner)
    }

    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_AUTO_SWITCH -> switchNextPage()
                    // A load failure calls setBanners with an empty list, which clears every page
                    // and hides the view.
                    MSG_LOAD_FAILED -> {
                        NeoLog.errorWithTag("BannerView", "handleMessage!fail")
                        setBanners(emptyList(), imageLoader, roundCorners)
                    }
                }
            }
        }
        // The inflated layout is added as the single child, and the pager and dot row are looked
        // up inside it.
        val view = context.inflateLayout(R.layout.rl_view_banner, this, false)
        addView(view)
        viewPager = view.findViewById(R.id.view_pager)
        guideLayout = view.findViewById(R.id.ll_guide)
        viewPager?.addOnPageChangeListener(this)
        viewPager?.adapter = adapter
        // Auto-switching runs only while the view is attached, so the main-looper handler stops
        // each time the view leaves the window and starts again when it comes back.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                NeoLog.debugWithTag("BannerView", "doOnDetach")
                stopAutoSwitch()
            }

            override fun onViewAttachedToWindow(v: View) {
                NeoLog.debugWithTag("BannerView", "doOnAttach")
                startAutoSwitch()
            }
        })
    }

    /**
     * 获取自动切换的Runnable
     */
    val refreshBannerRun: RefreshRunnable
        get() = refreshRunnable

    /**
     * 添加Banner
     * @param bannerBeans           Banner数据实体类
     * @param position              数据在bannerBeans中的下标
     * @param pagePosition          该页在ViewPager中的位置：第0页、第末页为额外添加的循环页，其余页的下标向右偏移一位
     */
    private fun addItemView(
        bannerBeans: List<ImageBanner>,
        position: Int,
        pagePosition: Int
    ) {
        // An empty list or an index past its end adds nothing, leaving pageViews and the adapter
        // unchanged.
        if (bannerBeans.isEmpty() || bannerBeans.size <= position) {
            NeoLog.debugWithTag("BannerView", "addExtraImageForCycle,bannerBeans.size()<1,no need to cycle")
            return
        }
        val bannerBean = bannerBeans[position]
        // If inflation yields null, the page is skipped entirely.
        val view = context?.inflateLayout(R.layout.item_banner_device)
        view?.let {
            val imageView: ImageView = it.findViewById(R.id.iv_img)!!

            // Rounded mode passes the base_dp10 dimension in pixels as the float argument.
            // Otherwise base_actionbar_bg is handed to the default-photo options.
            if (roundCorners) {
                val showImageWidth =
                    ContextHolder.getContextResources().getDimensionPixelSize(R.dimen.base_dp10)
                imageLoader?.displayImageRoundDisplayOptions(bannerBean.image, imageView, showImageWidth.toFloat())
            } else {
                imageLoader?.displayImageDefaultPhotoDisplayOptions(bannerBean.image, imageView,R.color.base_actionbar_bg)
            }

            // The click reports the data index, not the page index, so a copy page reports the
            // index of the item it copies.
            it.setOnClickListener { view ->
                onBannerItemClick(context, view, position, bannerBean)
            }

            // Views are appended, so a page's place comes only from the order of the addItemView
            // calls in setBanners. The adapter is then notified after each single page.
            pageViews.add(it)
            refreshAdapter()
        }

    }

    //刷新adapter
    private fun refreshAdapter() {
        NeoLog.infoWithTag("BannerView", "bannerList size [" + pageViews.size + "]")
        adapter.notifyDataSetChanged()

    }

    private fun onBannerItemClick(
        context: Context?,
        view: View,
        position: Int,
        bannerBean: ImageBanner
    ) {
        NeoLog.infoWithTag("BannerView", "onBannerItemClick index :$position")
        // With no listener set, the click is only logged.
        onItemClickListener?.onItemClick(this, view, position, bannerBean)
    }

    private fun switchNextPage() {
        if (pageViews.isEmpty()){
            return
        }
        val count = adapter.count
        // This needs more than two pages, that is, at least two items. A single item never
        // auto-scrolls, and since no scroll happens, no idle state restarts the timer.
        if (count > 2) {
            if (viewPager != null) {
                // With 3 items (5 pages), page 3 leads to page 4, the copy of item 0, which
                // onPageSelected maps back to page 1. From page 4, next would be 5, which equals
                // the count, so it wraps to page 1 with pendingJump.
                val nextIndex = (viewPager!!.currentItem % count) + 1
                if (count != nextIndex) {
                    currentIndex = nextIndex
                } else {
                    currentIndex = 1
                    pendingJump = true
                }
                viewPager?.setCurrentItem(currentIndex, true)
            }
        }
    }

    /**
     * 设置BANNER轮播图
     * showGuide = true 时显示指示器
     */
    fun setBanners(
        imageList: List<ImageBanner>,
        imageLoader: ImageLoader?,
        roundCorners: Boolean,
        showGuide: Boolean = false
    ) {

        this.imageLoader = imageLoader
        this.roundCorners = roundCorners
        // The timer is stopped before rebuilding, so no switch runs against a half-built page
        // list.
        stopAutoSwitch()
        if (viewPager == null) {
            return
        }

        pageViews.clear()
        // Pager children are detached directly as well as clearing the list, so no old page stays
        // in the container.
        viewPager?.removeAllViews()
        indicators.clear()
        guideLayout?.removeAllViews()
        val size = imageList.size
        // With no items, the view is hidden, the adapter sees zero pages and auto-switch stays
        // stopped.
        if (size == 0) {
            NeoLog.debugWithTag("BannerView","init show fragment is false")
            setVisible(false)
            refreshAdapter()
            return
        } else {
            NeoLog.debugWithTag("BannerView","initView show fragment is true")
            setVisible(true)
        }

        // One item hides the dots. With two or more, the dots are shown only when showGuide is
        // true, and otherwise they keep their current visibility.
        if (size < 2) {
            guideLayout?.visibility = GONE
        } else {
            if (showGuide) {
                guideLayout?.visibility = VISIBLE
            }
        }
        //如果数组长度不为1，则头部加入数据的尾部项，尾部加入数据的首部项，用于瞒天过海
        if (size > 1) {
            // The copy of the last item is added first, so it becomes page 0, before the real
            // pages.
            addItemView(imageList, size - 1, 0)
        }
        if (currentIndex > size) {
            currentIndex = 0
        }
        var i = 0
        while (i < size) {
            addItemView(imageList, i, i + 1)
            //添加指示点
            val imageView = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            val resources: Resources = getAppResources()!!
            layoutParams.setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.base_dp6), 0)
            indicators.add(imageView)
            guideLayout?.addView(imageView, layoutParams)
            i++
        }
        // This is read before the trailing copy is added, so the pager's previous position can be
        // reused.
        var viewPagerItem = viewPager?.currentItem ?: 0
        //如果数组长度不为1，则头部加入数据的尾部项，尾部加入数据的首部项，用于瞒天过海
        if (size > 1) {
            // The trailing page copies item 0. With 3 items, pageViews holds the last item, then
            // items 0, 1 and 2, then item 0 again.
            addItemView(imageList, 0, size)
        }
        adapter?.notifyDataSetChanged()
        // Keeps up to size pages on each side of the current page alive.
        viewPager?.setOffscreenPageLimit(size)
        // A single item drops the pager's margins and turns clipChildren on for this layout.
        if (size < 2) {
            val params = viewPager?.layoutParams as? MarginLayoutParams
            params?.setMargins(0, 0, 0, 0)
            viewPager?.setLayoutParams(params)
            clipChildren = true
        }
        // A stale position beyond the new page count falls back to page 1, and page 0 also maps to
        // page 1.
        if (viewPagerItem > adapter?.count ?: 1) {
            viewPagerItem = 1
        }
        currentIndex = if (viewPagerItem == 0) 1 else viewPagerItem
        // Moves without animation, and updateIndicators then marks the dot for currentIndex.
        viewPager?.setCurrentItem(currentIndex, false)
        updateIndicators()
        startAutoSwitch()
    }

    override fun onPageScrollStateChanged(state: Int) {
        // On idle, a pending jump from a copy page to its real page is done without animation,
        // then the timer restarts. This restart is what keeps auto-switching going after each
        // scroll.
        if (ViewPager.SCROLL_STATE_IDLE == state) {
            if (pendingJump) {
                pendingJump = false
                viewPager?.setCurrentItem(currentIndex, false)
            }
            startAutoSwitch()
        } else if (ViewPager.SCROLL_STATE_DRAGGING == state || ViewPager.SCROLL_STATE_SETTLING == state) {
            stopAutoSwitch()
        }

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * 页面切换的时候的相应事件。
     * 1.如果切换到第[0]页或者末页[length-1]，则替换mCurrenImgIndex为[length-2]和[1],底层调整到正确的图片上去，跳过index=0和index=length-1页。
     * 2.修改底层个指示器，在底层显示到相应的图片上后再刷新指示器，修改指示器的选择状态
     */
    override fun onPageSelected(position: Int) {
        if (pageViews.isEmpty()) {
            return;
        }
        // The last page copies item 0, so it maps to page 1. Page 0 copies the last item, so it
        // maps to pageViews.size - 2, for example page 3 of 5.
        if (position == (pageViews.size - 1)) {
            //第末页是第1页
            currentIndex = 1;
            pendingJump = true
        } else if (position == 0) {
            // 第0页是倒数第[1页]
            currentIndex = pageViews.size - 2;
            pendingJump = true
        } else {
            currentIndex = position;
            // The first real selection, usually the one from setBanners, is let through without
            // restarting the timer.
            if (ignoreNextSelect) {
                ignoreNextSelect = false;
            } else {
                startAutoSwitch()
            }
        }
        NeoLog.debugWithTag("BannerView","onPageSelected: mCurrentImgIndex %d", currentIndex);
        // 设置底部指示器当前点
        updateIndicators()
    }

    /**
     * 根据currentIndex刷新底部指示器的选中状态
     */
    fun updateIndicators() {
        if (indicators.size < 1) {
            return
        }
        // Page k maps to dot k - 1. For example, currentIndex 4 with 3 dots is out of range and
        // falls back to dot 0, while currentIndex 0 gives -1 and leaves every dot unselected.
        val actualIndex = if ((currentIndex - 1) < indicators.size) {
            currentIndex - 1
        } else {
            0
        }
        for (i in 0 until indicators.size) {
            val indicator = indicators[i]
            if (i == actualIndex) {
                indicator.setImageResource(R.drawable.dv_indicator_select_white)
            } else {
                indicator.setImageResource(R.drawable.dv_indicator_unselect_white)
            }
        }
    }

    fun reapplyVisibility() {
        setVisible(visible);
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible;
        NeoLog.infoWithTag("BannerView", "show View[$visible]");
        if (this.visible) {
            // The visibility change is deferred with post, so it applies after the current work on
            // the UI thread, in call order.
            post {
                this.visibility = VISIBLE;
            }
        } else {
            post {
                this.visibility = GONE;
            }
        }
    }

    /**
     * 开始轮播（手动控制自动轮播）
     */
    fun startAutoSwitch() {
        // Removing first keeps at most one pending runnable, so repeated calls only push the delay
        // back to a full SWITCH_INTERVAL_MS.
        handler?.removeCallbacks(refreshRunnable)
        handler?.postDelayed(refreshRunnable, SWITCH_INTERVAL_MS.toLong())
    }

    /**
     * 停止轮播（手动控制自动轮播）
     */
    fun stopAutoSwitch() {
        NeoLog.infoWithTag("BannerView", "stopAutoSwitchTimer")
        // Both the delayed runnable and an already queued switch message are cleared, so no switch
        // fires after stopping.
        handler?.removeMessages(MSG_AUTO_SWITCH)
        handler?.removeCallbacks(refreshRunnable)
    }


    /**
     * 自动轮播的Runnable
     */
    inner class RefreshRunnable : Runnable {
        override fun run() {
            // Sends a message rather than switching directly, so stopAutoSwitch can cancel at
            // either step.
            handler?.sendEmptyMessage(MSG_AUTO_SWITCH)
        }
    }

    /**
     * ViewPager 对应的adapter
     */
    private class ViewPagerAdapter(dataList: List<View>) : PagerAdapter() {
        var dataList:List<View> = dataList

        override fun getCount(): Int {
            return dataList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are identified by the view instance itself, since instantiateItem returns the
            // view.
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Positions at or past the list size remove nothing.
            if (position < dataList.size) {
                val realPost = position % dataList.size
                container.removeView(dataList[realPost])
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val porsition = position % dataList.size
            val view = dataList[porsition]
            // At page 0 or a position equal to the list size, the view is removed from the
            // container first, since addView rejects a view that already has a parent.
            if (dataList.size == position || position == 0) {
                container.removeView(view)
            }
            container.addView(view)
            return view
        }

        override fun getItemPosition(`object`: Any): Int {
            //返回POSITION_NONE，使notifyDataSetChanged时重新创建页面
            return POSITION_NONE
        }

    }

    companion object {

        private const val TAG = "BannerView"
        /**
         * Message codes for the handler; MSG_LOAD_FAILED clears the banners.
         */
        private const val MSG_AUTO_SWITCH = 1
        private const val MSG_LOAD_FAILED = 3
        /**
         * The auto-switch delay in milliseconds, 4.5 s per page.
         */
        private const val SWITCH_INTERVAL_MS = 4500
    }
}
