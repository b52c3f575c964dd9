/*
 * Renders a mixed store feed as a RecyclerView list in which each entry becomes one of several row
 * kinds: banners, topic rows, single apps, fixed grids and placeholders. getItemViewType picks an
 * ItemType from the item's class and flags. onCreateViewHolder inflates the matching binding and
 * attaches decorations once per holder. onBindViewHolder fills the views after checking both the
 * holder class and the item class. Most rows host a nested horizontal or grid RecyclerView: bind
 * sets its layout manager and adapter first, then bindTopicList loads the topic's apps into it.
 * Click listeners go through the private open* helpers, which pass the clicked view's context to
 * openTopicAppList, openAppInfo or openBanner.
 */
package cn.dradaria.neogamecenter.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.summary.AppInfoDiffCallback
import app.summary.AppSummaryUiHelper
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.isPad
import cn.dradaria.device.R
import cn.dradaria.device.databinding.BannerGridBinding
import cn.dradaria.device.databinding.DevicePlaceholderBinding
import cn.dradaria.device.databinding.HorizontalBannerMoreBinding
import cn.dradaria.device.databinding.ItemFixHolderBinding
import cn.dradaria.device.databinding.ItemGridTopicBinding
import cn.dradaria.device.databinding.ItemHorizontalTopicBgBinding
import cn.dradaria.device.databinding.ItemHorizontalTopicBinding
import cn.dradaria.device.databinding.ItemHorizontalVideoTopicBinding
import cn.dradaria.device.databinding.ItemListRecommendRecyclerBinding
import cn.dradaria.device.databinding.LayoutRecommendBannerOneBinding
import cn.dradaria.device.databinding.LayoutTopicStyleListTitleBinding
import cn.dradaria.device.databinding.RecommendBannerItemBinding
import cn.dradaria.device.entity.DevicePlaceHolder
import cn.dradaria.device.entity.FixHolder
import cn.dradaria.device.entity.NeoStoreBanner
import cn.dradaria.device.ui4.AspectRatioItemDecoration
import cn.dradaria.device.ui4.GridSpacingItemDecorationEx
import cn.dradaria.device.ui4.LandscapeItemDecoration
import cn.dradaria.device.utils.loadRoundedUri
import cn.dradaria.device.utils.openAppInfo
import cn.dradaria.device.utils.openBanner
import cn.dradaria.device.utils.openTopicAppList
import cn.dradaria.device.widget.pull.DividerDecoration
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.data.AppInfoBean
import cn.dradaria.neostore.data.SoftColorBean
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.Banner
import cn.dradaria.neostore.model.Topic
import cn.dradaria.neostore.ui.main.adapter.rv.AppVideoDelegate
import cn.dradaria.neostore.ui.main.adapter.rv.BannerAdapterDelegate
import cn.dradaria.neostore.ui.main.adapter.rv.BannerSlideDelegate
import cn.dradaria.neostore.ui.main.adapter.rv.GenericAdapterDelegate
import cn.dradaria.neostore.ui.main.adapter.rv.GridTopicAdapterDelegate
import cn.dradaria.neostore.ui.main.adapter.rv.TopicSlideAdapterDelegate
import cn.dradaria.neostore.ui.main.view.WarpContentGridLayoutManager
import cn.dradaria.neostore.ui.main.view.WrapContentLinearLayoutManager
import cn.dradaria.neostore.utils.CommonUtils3
import cn.dradaria.neostore.utils.GradientDrawableFactory
import cn.dradaria.neostore.utils.ImageLoader
import cn.dradaria.neostore.utils.InstallPresenterFactory
import cn.dradaria.neostore.view.NopaddingView
import cn.dradaria.neostore.view.adapterdelegates.rv.DelegateAdapter
import com.bumptech.glide.Glide
import com.youth.banner.indicator.CircleIndicator

/**
 * deviceList is only read here, by adapter position, so the item count and view types follow its
 * current contents. owner is handed to the banner widget as its lifecycle owner.
 */
open class MobileGameGridViewAdapter(
    val deviceList: List<Any>,
    val owner: LifecycleOwner,
    private var onItemSelected: ((Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the row click callback. Passing null turns off row click callbacks.
     */
    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        onItemSelected = listener
    }


    /**
     * 13 dp is converted to pixels once, using the application context. The same value rounds
     * banner images and the corners of the gradient backgrounds.
     */
    val cornerRadius: Float =dpToPxFloat(13f,ContextHolder.appContext)

    /**
     * Writes the same field as setOnItemClickListener, so whichever of the two setters runs last
     * decides the callback.
     */
    fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        onItemSelected = listener
    }

    /**
     * One row per deviceList entry; an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     * getItemViewType and onCreateViewHolder both match on ItemType ordinals. Inserting or
     * reordering constants is therefore consistent inside this class, but it changes the int
     * values of the view types.
     */
    companion object {
        private  val TAG = "MobileGameGridViewAdapter"
        /**
         * Read-only accessor that exposes the private TAG, for example as the log tag in
         * openSingleBanner.
         */
        public val tag: String
            get() = TAG

        enum class ItemType {
            UNKOWN,
            DEVICE_TITLE,
            PLACE_HOLDER,
            TopicTitleAdapterDelegate,
            SingleSoftAdapterDelegate,
            BannerSingleImageAdapterDelegate,
            BannerOneAdapterDelegate,
            BannerMoreAdapterDelegate,
            BannerFourAdapterDelegate,
            HorizontalAppTopicWithBgDelegate,
            HorizontalAppTopicDelegate,
            HorizontalAppVideoTopicDelegate,
            GridTopicDelegate,
            FixHolder,
            NeoStoreBanner
        }
    }

    /**
     * Each openTopicFrom* helper casts item to Topic and opens its app list with the clicked
     * view's context. If item is not a Topic, the cast throws ClassCastException.
     */
    private fun openTopicFromBanner (item: Any , view: View){
        val context = view.context
        openTopicAppList(context,item as Topic<out AppInfo>)
    }

    private fun openTopicFromCard (item: Any , view: View){
        val context = view.context
        openTopicAppList(context,item as Topic<out AppInfo>)
    }

    private fun openTopicFromTitle (item: Any , view: View){
        val context = view.context
        openTopicAppList(context,item as Topic<out AppInfo>)
    }

    private fun openTopicFromVideo (item: Any, view: View){
        val context = view.context
        openTopicAppList(context,item as Topic<out AppInfo>)
    }

    private fun openTopicFromGrid (item: Any, view: View){
        val context = view.context
        openTopicAppList(context,item as Topic<out AppInfo>)
    }

    private fun openTopicFromList (item: Any , view: View){
        val context = view.context
        openTopicAppList(context,item as Topic<out AppInfo>)
    }

    /**
     * The inner call takes a Context and an AppInfoBean, so it resolves to the imported
     * openAppInfo rather than back to this member, which needs a View as its second argument.
     */
    private fun openAppInfo(item: Any,view: View){
        val context = view.context
        val appInfo = item as AppInfo
        val appInfoBean = appInfo.appInfoBean
        openAppInfo(context,appInfoBean)
    }

    private fun openSingleBanner(item: Any,view: View){
        // The log line already casts item to Banner, so a non-Banner item throws here before
        // openBanner is reached.
        NeoLog.info(tag,"BannerSingleImageViewHolder"+ (item as Banner<*>).product)
        val context = view.context
        openBanner(context,item as Banner<*>)
    }

    private fun openBannerTarget(item: Any,view: View){
        val context = view.context
        openBanner(context,item as Banner<*>)
    }

    private fun openAppInfoBean(item: AppInfoBean,view: View){
        val context = view.context
        openAppInfo(context,item)
    }

    /**
     * Acts only when the banner's product is a Topic; any other product makes the click do
     * nothing.
     */
    private fun openBannerTopic(item: Any, view: View){
        val banner = item as Banner<*>
        if (banner.product is Topic<*>){
            val context = view.context
            openTopicAppList(context, banner.product as Topic<out AppInfo>)
        }
    }

    /**
     * Takes an already typed topic, so unlike the Any-based helpers it needs no cast.
     */
    private fun openBannerTopicItem(item: Topic<out AppInfo>,view: View){
        val context = view.context
        openTopicAppList(context,item)
    }

    /**
     * Same check as openBannerTopic: a product that is not a Topic leaves the click without
     * effect.
     */
    private fun openBannerTopicMore(item: Any,view: View){
        val banner = item as Banner<*>
        if (banner.product is Topic<*>){
            val context = view.context
            openTopicAppList(context, banner.product as Topic<out AppInfo>)
        }
    }


    /**
     * Type checks run in order and the first match wins. NeoStoreBanner, FixHolder and
     * DevicePlaceHolder are tested before Banner and Topic. Anything unmatched gets UNKOWN, which
     * becomes a FallbackViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = deviceList.get(position)
        when(item){

            is NeoStoreBanner ->{
                return ItemType.NeoStoreBanner.ordinal
            }
            is FixHolder ->{
                return ItemType.FixHolder.ordinal
            }
            is DevicePlaceHolder ->{
                return ItemType.PLACE_HOLDER.ordinal
            }
            is Banner<*> ->{
                // uiType selects the banner layout: 1 is single image, 2 is one-app, 4 is
                // BannerMore and 3 is BannerFour. Any other value, for example 5 or 0, gives
                // UNKOWN.
                if (item.uiType == 1){
                    return ItemType.BannerSingleImageAdapterDelegate.ordinal
                }else if (item.uiType == 2){
                    return ItemType.BannerOneAdapterDelegate.ordinal
                }else if (item.uiType == 4){
                    return ItemType.BannerMoreAdapterDelegate.ordinal
                }else if (item.uiType == 3){
                    return ItemType.BannerFourAdapterDelegate.ordinal
                }else{
                    return ItemType.UNKOWN.ordinal
                }
            }
            is Topic<*> -> {
                val it :Topic<*> = item
                val topicBean = it.topicBean
                val showStyle = topicBean.showStyle
                // showStyle 0 or 3 always gives a title-only row; isNormalType, the background
                // flag and the card flag are not looked at in that case.
                if (showStyle == 0 || showStyle == 3){
                    //标题栏
                    return ItemType.TopicTitleAdapterDelegate.ordinal
                }else{
                    val normal = topicBean.isNormalType
                    val isShowBgImg = topicBean.isShowBgImg
                    val cardStyle = it.isCardStyle()
                    // In the remaining branches the topic must be of the normal type, otherwise
                    // the result is UNKOWN. Example: a normal topic with showStyle 1, isShowBgImg
                    // true and card style true fails the first two checks, which need no card
                    // style, and ends up as the video row.
                    if (normal &&  showStyle == 1 && isShowBgImg && !cardStyle){
                        return ItemType.HorizontalAppTopicWithBgDelegate.ordinal
                    }else if (normal &&showStyle == 1 && !isShowBgImg &&!cardStyle){
                        return ItemType.HorizontalAppTopicDelegate.ordinal

                    }else if (normal && showStyle == 2){
                        return ItemType.GridTopicDelegate.ordinal
                    }else if (normal &&showStyle == 1 &&cardStyle){
                        //全屏
                        return ItemType.HorizontalAppVideoTopicDelegate.ordinal
                    }else{
                        return ItemType.UNKOWN.ordinal
                    }
                }
            }
            is AppInfo ->{
                // 单个的应用
                return ItemType.SingleSoftAdapterDelegate.ordinal
            }
            else->{
                return ItemType.UNKOWN.ordinal
            }
        }
    }

    /**
     * One factory is shared by every row. Each bind that shows an install button asks it for a new
     * presenter.
     */
    private val itemDecorationHelper = InstallPresenterFactory()

    /**
     * Binding first checks the holder class and then the item class. If they do not match, the row
     * is left as it is. Placeholder and fallback holders get no binding at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = deviceList.get(position)

        // banner and bannerList are nullable in the binding, so each one is only set up when the
        // inflated layout contains it. Both views get a PortraitBannerAdapter over the same
        // item.list.
        if(holder is NeoStoreBannerViewHolder){
            val binding = holder.binding
            if (item is NeoStoreBanner){
                binding.banner?.setAdapter(PortraitBannerAdapter(item.list))
                binding.banner?.setIndicator(CircleIndicator(binding.root.context))
                binding.banner?.addBannerLifecycleObserver(owner)
                binding.bannerList?.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = PortraitBannerAdapter(item.list)
                }
            }
        }
        else if (holder is TopicTitleViewHolder){
            val binding = holder.binding
            if (item is Topic<*>){
                // The whole title layout is hidden when visibleName is null or empty. The "more"
                // text and arrow appear only when isHasMore is true.
                binding.titleText.text = item.topicBean.visibleName
                binding.tvTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.ivTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.ivTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.titleLayout.visibility = if (item.topicBean.visibleName.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.tvTitleMore.setOnClickListener {
                    openTopicFromList(item,it)
                }
            }
        }
        else if (holder is FixHolderViewHolder){
            val binding = holder.binding
            // Every bind creates a new delegate adapter with a BannerAdapterDelegate. The 4
            // columns here must match the span passed to GridSpacingItemDecorationEx in
            // onCreateViewHolder; otherwise the spacing is worked out for the wrong column count.
            if (item is FixHolder){
                val recyclerView = binding.recyclerViewId
                val adapter = GenericAdapterDelegate<Any>()
                val delegate = BannerAdapterDelegate()
                adapter.addDelegate(delegate)
                val spanCount = 4 // 每行显示的列数
                val layoutManager = WarpContentGridLayoutManager(binding.root.context, spanCount)
                recyclerView.layoutManager = layoutManager
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = adapter
                //九宫格的视图回收复用池
                recyclerView.setRecycledViewPool(holder.recycledViewPool)
                adapter.setItems(item.list)
            }
        }
        else if (holder is SingleSoftViewHolder){
            val binding = holder.binding
            if (item is AppInfo){
                // The app name goes into sizeText, the formatted download count into titleText and
                // the short size string into versionText.
                binding.includedItem.sizeText.text = item.appInfoBean.name
                //icon
                binding.includedItem.iconLeft.loadRoundedUri(item.appInfoBean.newestVersion.icon?.url?.let { Uri.parse(it) }, 13f)
                binding.includedItem.titleText.text = item.appInfoBean.formattedDownloads
                binding.includedItem.versionText.text = CommonUtils3.formatSizeShort(item.appInfoBean.newestVersion.size)
                binding.includedItem.versionText.visibility = View.VISIBLE
                AppSummaryUiHelper.bindSummary(binding.root.context, binding.includedItem.iconRight, binding.includedItem.subtitleText, item.appInfoBean)
                binding.root.setOnClickListener {
                    openAppInfo(item,it)
                }
                // A new install presenter is created on every bind and replaces the one the button
                // held before.
                var installPresenter = itemDecorationHelper.createInstallPresenter(item.appInfoBean)
                binding.progressButton.setInstallPresenter(installPresenter)
            }
        }
        else if (holder is BannerSingleImageViewHolder){
            val binding = holder.binding
            // tvCardType shows the holder's simple class name, in this case
            // "BannerSingleImageViewHolder".
            binding.tvCardType.text = holder.javaClass.simpleName
            if (item is Banner<*>){
                // All four radii are cornerRadius, so every corner of the image is rounded.
                ImageLoader.loadWithCornerRadii(item.icon, binding.bannerImage, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                binding.root.setOnClickListener {
                    openSingleBanner(item,it)
                }
            }
        }
        else if (holder is BannerOneViewHolder){
            val binding = holder.binding
            if (item is Banner<*>){

                binding.tvCardType.text = holder.javaClass.simpleName
                val context = binding.root.context
                // The first two radii are cornerRadius and the last two are 0. The app panel's
                // gradient further down uses the reverse pattern, so the image and the panel join
                // into one rounded card.
                ImageLoader.loadWithCornerRadii(item.icon, binding.bannerImage, cornerRadius, cornerRadius, 0F,0F)
                binding.bannerImage.setOnClickListener {
                    openBannerTarget(item,it)
                }
                //APP 应用列表
                var appInfo:AppInfo?=null
                if (item.product is Topic<*>){
                    val item = item.product as Topic<out AppInfo>
                    if (item.topicBean.isNormalType) {
                        val list = item.list as List<AppInfo>
                        // The list cast is unchecked. A non-AppInfo element only fails at the
                        // assignment to appInfo.
                        if (list.size > 0)
                            appInfo = list[0]
                    }
                }else if (item.product is AppInfo){
                    appInfo = item.product as AppInfo
                }
                if (appInfo == null){
                    binding.appInfo.root.visibility = View.GONE
                }else{
                    val appInfoBean:AppInfoBean = appInfo.appInfoBean
                    binding.appInfo.appInfo.intro.text = appInfoBean.summary
                    binding.appInfo.appInfo.name.text = appInfoBean.name
                    binding.appInfo.appInfo.downloadNumber.text = appInfoBean.formattedDownloads
                    binding.appInfo.appInfo.size.text = CommonUtils3.formatSizeShort(appInfoBean.newestVersion.size)
                    Glide.with(context).load(appInfoBean.newestVersion.icon.url).into(binding.appInfo.appInfo.appIntroIcon)
                    //颜色
                    val color: SoftColorBean = appInfoBean.colorBean
                    binding.appInfo.root.background = GradientDrawableFactory.create(
                        Color.parseColor(color.bgStartColor), Color.parseColor(color.bgEndColor), 0F,0F ,cornerRadius, cornerRadius, GradientDrawable.Orientation.LEFT_RIGHT)
                    binding.appInfo.btnAppListInstall.setTextColor(Color.parseColor(color.buttonTextColor))
                    binding.appInfo.btnAppListInstall.setButtonDownloadingBgColor(Color.parseColor(color.buttonTextColor))
                    binding.appInfo.btnAppListInstall.setRootBgColor(Color.parseColor(color.buttonBgColor))
                    binding.appInfo.btnAppListInstall.setInstallPresenter(itemDecorationHelper.createInstallPresenter(appInfoBean))
                    // The root listener opens the app's details. Taps on bannerImage are handled
                    // by its own listener set above, which opens the banner target instead.
                    binding.root.setOnClickListener {
                        openAppInfoBean(appInfoBean,it)
                    }
                }
            }
        }
        else if (holder is BannerMoreViewHolder){
            val binding = holder.binding
            if (item is Banner<*>){
                binding.tvCardType.text = holder.javaClass.simpleName
                // product is cast to Topic without a check. getItemViewType only looked at uiType,
                // so a BannerMore banner whose product is not a Topic throws ClassCastException
                // here.
                binding.recyclerBannerMore.setRecycledViewPool(holder.recycledViewPool)
                val topic = item.product as Topic<out AppInfo>
                // This row's title comes from topicBean.extra, not visibleName. When extra is null
                // or empty, the title layout is hidden.
                binding.titleLayout.titleLayout.visibility = if (topic.topicBean.extra.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.titleLayout.titleText.text = topic.topicBean.extra
                binding.titleLayout.tvTitleMore.visibility = View.VISIBLE
                binding.titleLayout.ivTitleMore.visibility = View.VISIBLE
                binding.titleLayout.tvTitleMore.setOnClickListener {
                    openBannerTopic(item,it)
                }
                val context = binding.root.context
                val recyclerView = binding.recyclerBannerMore
                ImageLoader.loadWithCornerRadii(item.icon, binding.bannerImage, cornerRadius, cornerRadius, 0F,0F)
                // The top layer fades from colour int 0, which is fully transparent, into the
                // banner's background colour. The bottom layer fades from that colour into
                // window_background, so the card blends into the page.
                binding.bgViewTop.background = GradientDrawableFactory.create(
                    0 ,Color.parseColor(item.background),cornerRadius, cornerRadius, 0F,0F ,  GradientDrawable.Orientation.TOP_BOTTOM)
                binding.bgView.background = GradientDrawableFactory.create(
                    Color.parseColor(item.background),ContextHolder.appContext.getColor(R.color.window_background), 0F,0F ,cornerRadius, cornerRadius, GradientDrawable.Orientation.TOP_BOTTOM)

                // A new adapter and layout manager are built on every bind. bindTopicList casts
                // recyclerView.adapter, so it must run only after the adapter has been assigned.
                val adapter_ = GenericAdapterDelegate<Any>()
                val delegate = BannerSlideDelegate(context)
                adapter_.addDelegate(delegate)
                val layoutManager = WrapContentLinearLayoutManager(context)
                // Prefetches 4 nested items ahead of time. recycleChildrenOnDetach sends the
                // children to this holder's pool when the nested list is detached.
                layoutManager.setInitialPrefetchItemCount(4)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager.recycleChildrenOnDetach = true
                recyclerView.let { list->
                    list.layoutManager = layoutManager
                    list.adapter = adapter_
                }
                bindTopicList(recyclerView,topic)
                binding.root.setOnClickListener {
                    openBannerTopicItem(topic,it)
                }
            }
        }
        else if (holder is BannerFourViewHolder){
            val binding = holder.binding
            if (item is Banner<*>){
                binding.tvCardType.text = holder.javaClass.simpleName
                binding.recyclerBannerMore.setRecycledViewPool(holder.recycledViewPool)
                // Same unchecked Topic cast as in BannerMore. This row differs only in using
                // TopicSlideAdapterDelegate and a 7 dp divider set in onCreateViewHolder.
                val topic = item.product as Topic<out AppInfo>
                binding.titleLayout.titleLayout.visibility = if ( topic.topicBean.extra.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.titleLayout.titleText.text = topic.topicBean.extra
                binding.titleLayout.tvTitleMore.visibility = View.VISIBLE
                binding.titleLayout.ivTitleMore.visibility = View.VISIBLE
                binding.titleLayout.tvTitleMore.setOnClickListener {
                    openBannerTopicMore(item,it)
                }

                val context = binding.root.context
                val recyclerView = binding.recyclerBannerMore
                ImageLoader.loadWithCornerRadii(item.icon, binding.bannerImage, cornerRadius, cornerRadius, 0F,0F)
                binding.bgViewTop.background = GradientDrawableFactory.create(
                    0 ,Color.parseColor(item.background),cornerRadius, cornerRadius, 0F,0F ,  GradientDrawable.Orientation.TOP_BOTTOM)
                binding.bgView.background = GradientDrawableFactory.create(
                    Color.parseColor(item.background),ContextHolder.appContext.getColor(R.color.window_background), 0F,0F ,cornerRadius, cornerRadius, GradientDrawable.Orientation.TOP_BOTTOM)
                val adapter_ = GenericAdapterDelegate<Any>()
                val delegate = TopicSlideAdapterDelegate(context)
                adapter_.addDelegate(delegate)
                val layoutManager = WrapContentLinearLayoutManager(context)
                layoutManager.setInitialPrefetchItemCount(4)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager.recycleChildrenOnDetach = true
                recyclerView.let { list ->
                    list.layoutManager = layoutManager
                    list.adapter = adapter_
                }
                bindTopicList(recyclerView,topic)
                // A tap on the card opens the topic's app list; a tap on "more" opens it through
                // openBannerTopicMore.
                binding.root.setOnClickListener {
                    openTopicFromBanner(topic,it)
                }
            }
        }
        else if (holder is HorizontalAppTopicWithBgViewHolder){
            val binding = holder.binding
            if (item is Topic<*>){
                binding.includedLayout.root.visibility = if (item.topicBean.visibleName.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.includedLayout.titleText.text = item.topicBean.visibleName
                binding.includedLayout.tvTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.includedLayout.ivTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.includedLayout.tvTitleMore.setOnClickListener {
                    openTopicFromTitle(item,it)
                }
                // The nested list gets a new adapter and a new layout manager on each bind, but it
                // keeps the holder's own recycled view pool.
                val recyclerView = binding.recyclerViewId
                val adapter_ = GenericAdapterDelegate<Any>()
                val delegate = TopicSlideAdapterDelegate(binding.root.context)
                adapter_.addDelegate(delegate)
                val layoutManager = WrapContentLinearLayoutManager(binding.root.context)
                layoutManager.setInitialPrefetchItemCount(4)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager.recycleChildrenOnDetach = true
                recyclerView.apply {
                    this.layoutManager = layoutManager
                    setHasFixedSize(true)
                    this.adapter = adapter_
                    setRecycledViewPool(holder.recycledViewPool)
                }
                bindTopicList(recyclerView,item)
                // Both the "more" link and a tap on the whole card open the same topic list.
                binding.root.setOnClickListener {
                    openTopicFromCard(item,it)
                }
            }
        }
        else if (holder is HorizontalAppTopicViewHolder){
            val binding = holder.binding
            if (item is Topic<*>){
                // Unlike the background variant, this row sets no root click; only "more" opens
                // the topic.
                binding.tvCardType.text = holder.javaClass.simpleName
                binding.layoutTitle.root.visibility = if (item.topicBean.visibleName.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.layoutTitle.titleText.text = item.topicBean.visibleName
                binding.layoutTitle.tvTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.layoutTitle.ivTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.layoutTitle.tvTitleMore.setOnClickListener {
                    openTopicFromGrid(item,it)
                }
                val recyclerView = binding.recyclerViewId
                val adapter_ = GenericAdapterDelegate<Any>()
                val delegate = TopicSlideAdapterDelegate(binding.root.context)
                adapter_.addDelegate(delegate)
                val layoutManager = WrapContentLinearLayoutManager(binding.root.context)
                layoutManager.setInitialPrefetchItemCount(4)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager.recycleChildrenOnDetach = true
                recyclerView.apply {
                    this.layoutManager = layoutManager
                    setHasFixedSize(true)
                    this.adapter = adapter_
                    setRecycledViewPool(holder.recycledViewPool)
                }
                bindTopicList(recyclerView,item)
            }
        }
        else if (holder is HorizontalAppVideoViewHolder){
            val binding = holder.binding
            if (item is Topic<*>){
                binding.layoutTitle.root.visibility =  if (item.topicBean.visibleName.isNullOrEmpty())  View.GONE else  View.VISIBLE
                binding.layoutTitle.titleText.text = item.topicBean.visibleName
                binding.layoutTitle.tvTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.layoutTitle.ivTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.layoutTitle.tvTitleMore.setOnClickListener {
                    openTopicFromVideo(item,it)
                }

                val recyclerView = binding.recyclerViewId
                val layoutManager = WrapContentLinearLayoutManager(binding.root.context)
                layoutManager.setInitialPrefetchItemCount(4)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager.recycleChildrenOnDetach = true
                recyclerView.apply {
                    this.layoutManager = layoutManager
                    setHasFixedSize(true)
                    // The video row reuses the adapter created once in
                    // HorizontalAppVideoViewHolder. The other rows build a new adapter on each
                    // bind.
                    this.adapter = holder.adapter
                    setRecycledViewPool(holder.recycledViewPool)
                }
                bindTopicList(recyclerView,item)
            }
        }
        else if (holder is GridTopicViewHolder){
            val binding = holder.binding
            if (item is Topic<*>){
                binding.titleLayout.root.visibility = if (item.topicBean.visibleName.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.titleLayout.titleText.text = item.topicBean.visibleName
                binding.titleLayout.tvTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.titleLayout.ivTitleMore.visibility = if (item.topicBean.isHasMore) View.VISIBLE else View.GONE
                binding.titleLayout.tvTitleMore.setOnClickListener {
                    openTopicFromTitle(item,it)
                }
                val recyclerView = binding.recyclerViewId
                // Four columns and no spacing decoration. This row does not set its own recycled
                // view pool.
                val spanCount = 4 // 每行显示的列数
                val layoutManager = WarpContentGridLayoutManager(binding.root.context, spanCount)
                recyclerView.layoutManager = layoutManager
                val adapter_ = GenericAdapterDelegate<Any>()
                val delegate = GridTopicAdapterDelegate(binding.root.context)
                adapter_.addDelegate(delegate)
                recyclerView.adapter = adapter_
                binding.recyclerViewId.adapter = adapter_
                bindTopicList(recyclerView,item)
            }
        }

    }


    /**
     * Refreshes a nested list with the topic's apps. If the layout manager is missing or has no
     * children laid out yet, result is null and the adapter gets a full notifyDataSetChanged.
     * Otherwise the old items are captured before clearing and diffed with AppInfoDiffCallback.
     * Example: old [A,B,C], new [B,C,D] with children on screen dispatches one removal and one
     * insertion. The adapter must be a DelegateAdapter; any other adapter throws
     * ClassCastException on the first line.
     */
    fun bindTopicList(recyclerView: RecyclerView,item: Topic<*>){
        val adapter = recyclerView.adapter as DelegateAdapter
        val result = recyclerView.layoutManager?.let { Manager->
            if (Manager.childCount == 0){
                null
            }else{
                // These casts are unchecked. A non-AppInfo element only fails later, when the diff
                // callback reads it.
                val oldList= adapter.items  as List<AppInfo>
                val newList= item.list as List<AppInfo>
                val diffResult = DiffUtil.calculateDiff(AppInfoDiffCallback(oldList, newList))
                diffResult
            }
        }
        // Clearing and then setting the items must happen before the diff is dispatched, so the
        // adapter already holds the new list when the update callbacks arrive.
        adapter.clear()
        adapter.setItems(item.list as List<AppInfo>)
        if (result != null){
            result.dispatchUpdatesTo(adapter)
        }else{
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Item decorations and the video row's scroll listener are added here, once per created holder,
     * and not in onBindViewHolder. Adding them on bind would stack another one on every reuse.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == ItemType.NeoStoreBanner.ordinal){
            val binding = BannerGridBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            return NeoStoreBannerViewHolder(binding)
        }
        else if (viewType == ItemType.FixHolder.ordinal){
            val binding = ItemFixHolderBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            // 18 dp between grid cells, for the same 4 columns that the FixHolder bind uses.
            val spacing = dpToPx(18f, binding.root.context) // 每个item之间的间距
            val decoration = GridSpacingItemDecorationEx(4, spacing, false)
            binding.recyclerViewId.addItemDecoration(decoration)
            return FixHolderViewHolder(binding)
        }
        else if (viewType == ItemType.TopicTitleAdapterDelegate.ordinal){
            val binding = LayoutTopicStyleListTitleBinding.inflateView(parent.context.getLayoutInflater(), parent, false)
            return TopicTitleViewHolder(binding)
        }
        else if (viewType == ItemType.SingleSoftAdapterDelegate.ordinal){
            val binding = ItemListRecommendRecyclerBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            return SingleSoftViewHolder(binding)
        }
        else if (viewType == ItemType.BannerSingleImageAdapterDelegate.ordinal){
            val binding = RecommendBannerItemBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            return BannerSingleImageViewHolder(binding)

        }
        else if (viewType == ItemType.BannerOneAdapterDelegate.ordinal){
            val binding = LayoutRecommendBannerOneBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            return BannerOneViewHolder(binding)
        }
        else if (viewType == ItemType.BannerMoreAdapterDelegate.ordinal){
            val binding = HorizontalBannerMoreBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            // BannerMore and BannerFour inflate the same layout; only the divider differs, 16 dp
            // here and 7 dp for BannerFour.
            binding.recyclerBannerMore.addItemDecoration(DividerDecoration(binding.root.context,R.drawable.divider_horizontal, 0,dpToPx(16f, binding.root.context)))
            return BannerMoreViewHolder(binding)
        }
        else if (viewType == ItemType.BannerFourAdapterDelegate.ordinal){
            val binding = HorizontalBannerMoreBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            binding.recyclerBannerMore.addItemDecoration(DividerDecoration(binding.root.context,R.drawable.divider_horizontal,0 ,dpToPx(7f, binding.root.context)))
            return BannerFourViewHolder(binding)
        }
        else if (viewType == ItemType.HorizontalAppTopicWithBgDelegate.ordinal){
            val binding = ItemHorizontalTopicBgBinding.inflateWithParent(parent.context.getLayoutInflater(), parent, false)
            binding.recyclerViewId.addItemDecoration(DividerDecoration(binding.root.context,R.drawable.divider_horizontal, 0,dpToPx(16f, binding.root.context)))
            return HorizontalAppTopicWithBgViewHolder(binding)
        }
        else if (viewType == ItemType.HorizontalAppTopicDelegate.ordinal){
            val binding = ItemHorizontalTopicBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            binding.recyclerViewId.addItemDecoration(DividerDecoration(binding.root.context,R.drawable.divider_horizontal, 0,dpToPx(4f, binding.root.context)))
            return HorizontalAppTopicViewHolder(binding)
        }
        else if (viewType == ItemType.HorizontalAppVideoTopicDelegate.ordinal){
            val binding = ItemHorizontalVideoTopicBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            // Horizontal spacing of 14 dp, an aspect-ratio decoration built from the two given
            // factors, and a ScrollListener. All are added once per holder.
            binding.recyclerViewId.addItemDecoration(LandscapeItemDecoration(dpToPx(14f, binding.root.context)))
            binding.recyclerViewId.addItemDecoration(AspectRatioItemDecoration(1.7486631f,1.1f))
            binding.recyclerViewId.addOnScrollListener(ScrollListener())
            return HorizontalAppVideoViewHolder(binding)
        }
        else if (viewType == ItemType.GridTopicDelegate.ordinal){
            val binding = ItemGridTopicBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            return GridTopicViewHolder(binding)
        }
        else if (viewType == ItemType.PLACE_HOLDER.ordinal){
            val binding = DevicePlaceholderBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            return PlaceHolderViewHolder(binding)
        }
        else{
            // UNKOWN and any other view type not handled above get an empty NopaddingView, which
            // onBindViewHolder never fills.
            return FallbackViewHolder(NopaddingView(parent.context))
        }
    }

    /**
     * On tablets the init block replaces the banner's constraint dimension ratio. This requires
     * the banner's layout params to be ConstraintLayout.LayoutParams and throws ClassCastException
     * otherwise. The decorations for bannerList are added once here, so binds do not stack them.
     */
    class NeoStoreBannerViewHolder(val binding: BannerGridBinding) :RecyclerView.ViewHolder(binding.root){
        init {
            if (isPad()){
                binding.banner?.let { banner ->
                    val params = banner.layoutParams as  ConstraintLayout.LayoutParams
                    //更改宽高比
                    params.dimensionRatio = "1152:455"
                    banner.layoutParams = params
                }
            }

            binding.bannerList?.addItemDecoration(LandscapeItemDecoration(dpToPx(14f, binding.root.context)))
            binding.bannerList?.addItemDecoration(AspectRatioItemDecoration(2.5263157f,1.63f))
        }
    }

    class TopicTitleViewHolder(val binding: LayoutTopicStyleListTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class SingleSoftViewHolder(val binding: ItemListRecommendRecyclerBinding) : RecyclerView.ViewHolder(binding.root)

    class BannerSingleImageViewHolder(val binding: RecommendBannerItemBinding) : RecyclerView.ViewHolder(binding.root)

    class BannerOneViewHolder(val binding: LayoutRecommendBannerOneBinding) : RecyclerView.ViewHolder(binding.root)

    class BannerMoreViewHolder(val binding: HorizontalBannerMoreBinding) : RecyclerView.ViewHolder(binding.root){
        /**
         * Each holder has its own pool. Only view type 0 is raised to 20; any other type keeps
         * RecyclerView's default cap of 5.
         */
        val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        init {
            recycledViewPool.setMaxRecycledViews(0,20)
        }
    }

    class BannerFourViewHolder(val binding: HorizontalBannerMoreBinding) : RecyclerView.ViewHolder(binding.root){
        val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        init {
            recycledViewPool.setMaxRecycledViews(0,20)
        }
    }

    class HorizontalAppTopicWithBgViewHolder(val binding: ItemHorizontalTopicBgBinding) : RecyclerView.ViewHolder(binding.root){
        val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        init {
            recycledViewPool.setMaxRecycledViews(0,20)
        }
    }

    /**
     * Keeps up to 25 recycled views of type 0, more than the background variant's 20.
     */
    class HorizontalAppTopicViewHolder(val binding: ItemHorizontalTopicBinding) : RecyclerView.ViewHolder(binding.root){
        val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        init {
            recycledViewPool.setMaxRecycledViews(0,25)
        }
    }

    class HorizontalAppVideoViewHolder(val binding: ItemHorizontalVideoTopicBinding) : RecyclerView.ViewHolder(binding.root){
        val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        /**
         * Created once per holder with AppVideoDelegate. Every bind of this holder reuses it.
         */
        val adapter = GenericAdapterDelegate<AppInfo>()
        init {
            recycledViewPool.setMaxRecycledViews(0,25)
            adapter.addDelegate(AppVideoDelegate())
        }
    }

    class GridTopicViewHolder(val binding: ItemGridTopicBinding) : RecyclerView.ViewHolder(binding.root)

    class FixHolderViewHolder(val binding: ItemFixHolderBinding) : RecyclerView.ViewHolder(binding.root){
        val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        init {
            // The pool keeps at most 4 views of type 0, the same as the number of grid columns.
            recycledViewPool.setMaxRecycledViews(0,4)
        }
    }

    class PlaceHolderViewHolder(val binding: DevicePlaceholderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the empty NopaddingView made for unknown view types; view refers to the same object as
     * itemView.
     */
    class FallbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val view: View = itemView
    }

    /**
     * The attach, detach and recycle hooks only forward to RecyclerView.Adapter. Nested adapters,
     * listeners and install presenters therefore stay on a holder until its next bind replaces
     * them.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }
}
