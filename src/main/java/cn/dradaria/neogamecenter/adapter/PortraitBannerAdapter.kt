/*
 * Fills each carousel page from an ExhibitionPosition, taking the cover picture and text from
 * either a Banner or a Topic payload. onBindView first resets visibility to a default. It then
 * collects a title, content, image URL and two flags, loads the rounded cover, and picks one of
 * three strip layouts: plain text, an app card with an install button, or a daily-recommend card.
 * Install presenters are cached in presenters under buildCacheKey, so binding the same app at the
 * same position again reuses its presenter. Clicking a page hands the position to
 * openExhibitionPosition.
 */
package cn.dradaria.neogamecenter.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.baseres.utils.getAppContext
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.bigevent.TopicTypeEnum
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ItemBannerCarouselGameRecommendBinding
import cn.dradaria.device.utils.openExhibitionPosition
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.data.AppInfoBean
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.Banner
import cn.dradaria.neostore.model.BannerType
import cn.dradaria.neostore.model.ExhibitionPosition
import cn.dradaria.bigevent.ExhibitionPositionType
import cn.dradaria.neostore.model.Topic
import cn.dradaria.neostore.presenter.InstallButtonPresenter
import cn.dradaria.neostore.utils.ImageLoader
import cn.dradaria.neostore.utils.NeoLog
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import cn.dradaria.neostore.presenter.InstallPresenter
import java.util.HashMap

class PortraitBannerAdapter(data: List<ExhibitionPosition>?) :
    BannerAdapter<ExhibitionPosition, PortraitBannerAdapter.BannerViewHolder>(data) {

    val tag = "PortraitNeoStoreBannerAdapter"

    class BannerViewHolder(val binding: ItemBannerCarouselGameRecommendBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * 13dp is converted to pixels once, with the ContextHolder context, and used for all four
     * corners of the cover.
     */
    val cornerRadius= dpToPxFloat(13f, ContextHolder.getContext()) // 角半径

    override fun onBindView(
        holder: BannerViewHolder,
        itemData: ExhibitionPosition?,
        position: Int,
        viewType: Int
    ) {
        // 防止空指针
        if (itemData == null) return

        val binding = holder.binding
        val context: Context = getAppContext()

        var title: CharSequence?=null
        var content: CharSequence?=null
        var imageUrl:String?=null
        var isTopic = false
        var isAppInfo = false
        /**
         * Defaults to 1 and is only overwritten for BANNER items. Only the value 2, on an APP_INFO
         * banner, selects the app card.
         */
        var bannerPattern = 1

        /**
         * Holders are reused, so every bind restores this default before the branches below show
         * the parts they need.
         */
        binding.videoBannerCarousel.setVisibility(View.GONE)
        binding.ivBannerGradient.setVisibility(View.VISIBLE)
        DarkModeUtil.setForceDarkAllowed(binding.ivBannerGradient, false)
        binding.gameBg.setVisibility(View.GONE)
        binding.ivDailyRecommend.setVisibility(View.GONE)

        if (itemData.type== ExhibitionPositionType.BANNER){
            // The cast throws ClassCastException if a BANNER position carries a different product
            // type.
            val banner=itemData.product as Banner<*>
            imageUrl=banner.newPicUrl
            // A null or empty newPicUrl falls back to the banner icon.
            if (imageUrl.isNullOrEmpty())imageUrl=banner.icon
            if (banner.getProduct() != null && banner.bannerType==BannerType.TOPIC) {
                //如果跳转专题
                val topic = banner.getProduct() as Topic<*>
                if (topic.topicBean != null) {
                    title= topic.topicBean.topicName
                    content= topic.topicBean.summary
                }
                // The daily card is only used for a TOPIC banner whose topicType equals
                // RECOMMEND_DAILY.type. Other topic banners just show the name and summary.
                if (topic.topicBean != null && topic.topicBean.topicType == TopicTypeEnum.RECOMMEND_DAILY.type) {
                    isTopic = true
                }
            }
            if (banner.getProduct() != null && banner.bannerType==BannerType.LINK) {
                //跳转H5
                title=banner.bannerName
            }
            if (banner.getProduct() != null && banner.bannerType==BannerType.DEEPLINK) {
                title=banner.bannerName
            }
            bannerPattern=banner.getBannerPattern()
            NeoLog.debugFormat(tag,bannerPattern)
            // The flag is set from bannerType alone. The app card below also needs bannerPattern
            // == 2.
            isAppInfo=banner.bannerType==BannerType.APP_INFO
        }else if (itemData.type==ExhibitionPositionType.TOPIC){
            // A TOPIC position only sets the image, so title and content stay null and both flags
            // stay false, which leads to the plain-text strip with empty texts.
            val topic =itemData.product as Topic<*>
            imageUrl =topic.topicBean.bigPicUrl
            // An empty bigPicUrl falls back to middlePicUrl.
            if (TextUtils.isEmpty(imageUrl))imageUrl =topic.topicBean.middlePicUrl
        }
        // 加载封面
        ImageLoader.loadWithCornerRadii(
            imageUrl,
            binding.ivBannerCarousel,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )

        /**
         * Empty title or content clears the current text.
         */
        if (!isTopic){
            // Shows the plain-text strip and hides the icon and install button. For APP_INFO with
            // pattern 2, the next block shows them again and overwrites the texts.
            binding.gameBg.setVisibility(View.VISIBLE)
            binding.layoutApp.tvName.text = title ?: ""
            binding.layoutApp.tvDesc.text = content ?: ""
            binding.layoutApp.ivIcon.setVisibility(View.GONE)
            binding.layoutApp.btnAppInstall.setVisibility(View.GONE)
        }

        /**
         * Example: an APP_INFO banner with pattern 2 first gets empty texts from the block above,
         * then this block fills in the name, icon and short description from its AppInfo and
         * attaches an install presenter.
         */
        if (isAppInfo && bannerPattern==2){
            binding.gameBg.setVisibility(View.VISIBLE)
            binding.layoutApp.ivIcon.setVisibility(View.VISIBLE)
            binding.layoutApp.btnAppInstall.setVisibility(View.VISIBLE)
            val banner= itemData.product as Banner<*>
            val app = banner.product
            val appInfo = (app as AppInfo).appInfoBean
            // The presenter is looked up by app and position. For example, appId 7, versionCode 3,
            // package p at position 0 gives the key "7:3:p:0". A miss creates and stores a new
            // InstallButtonPresenter.
            var installPresenter:InstallPresenter? = presenters?.get(buildCacheKey(appInfo, position))
            if (installPresenter == null){
                installPresenter = InstallButtonPresenter(appInfo)
                presenters?.put(buildCacheKey(appInfo, position), installPresenter)
            }
            binding.layoutApp.btnAppInstall.setInstallPresenter(installPresenter)
            binding.layoutApp.tvName.text=appInfo.name
            binding.layoutApp.tvName.setTextColor(context.getColor(R.color.color_white_banner))
            Glide.with(binding.layoutApp.ivIcon)
                .load(appInfo.newestVersion.icon.url)
                .into(binding.layoutApp.ivIcon)
            binding.layoutApp.tvDesc.text= appInfo.shortDesc
            binding.layoutApp.tvDesc.setTextColor(context.getColor(R.color.color_white_banner_text))
            binding.videoBannerCarousel.setVisibility(View.GONE)
            binding.ivBannerCarousel.setVisibility(View.VISIBLE)
        }else if (isTopic){
            binding.gameBg.setVisibility(View.VISIBLE)
            binding.layoutApp.ivIcon.setVisibility(View.VISIBLE)
            binding.ivDailyRecommend.setVisibility(View.VISIBLE)
            binding.layoutApp.btnAppInstall.setVisibility(View.VISIBLE)
            val banner= itemData.product as Banner<*>
            // For the daily card, the first entry of topic.list supplies the name, icon and
            // description. A null or empty list leaves those views untouched.
            val topic = banner.getProduct() as Topic<*>

            if (topic != null && topic.list!=null && !topic.list.isEmpty()){
                // The cast throws ClassCastException if the first list entry is not an AppInfo.
                val app = topic.list[0] as AppInfo
                if (app != null) {
                    val appInfoBean = app.appInfoBean
                    binding.layoutApp.tvName.text=appInfoBean.name
                    Glide.with(binding.layoutApp.ivIcon)
                        .load(appInfoBean.newestVersion.icon.url)
                        .into(binding.layoutApp.ivIcon)
                    binding.layoutApp.tvDesc.text = appInfoBean.shortDesc
                    holder.binding.root.setOnClickListener {
                        onAppInfoClick(appInfoBean, it)
                    }
                }
            }
        }

        /**
         * The whole page opens the exhibition position, using the clicked view's context.
         */
        binding.root.setOnClickListener {
            onPositionClick(itemData,it)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // 使用 ViewBinding 创建 View，避免使用 LayoutInflater.from(context).inflate(...)
        val inflater = parent.context.getLayoutInflater()
        // attachToParent is false because the banner's RecyclerView adds the holder view itself.
        val binding = ItemBannerCarouselGameRecommendBinding.inflate(inflater, parent, false)
        return BannerViewHolder(binding)
    }

    /**
     * Shared by all binds of this adapter. The shown code only reads from it and adds to it, never
     * removes.
     */
    private var presenters: HashMap<String, InstallPresenter>? = HashMap()

    /**
     * Position is part of the key, so the same app at two positions gets two presenters, and a new
     * versionCode also gives a new key.
     */
    fun buildCacheKey(appInfo: AppInfoBean, position: Int): String {
        return appInfo.appId.toString() + ":" +
                appInfo.newestVersion.versionCode + ":" +
                appInfo.packageName +":"+ position
    }

    private fun onAppInfoClick(appInfoBean: AppInfoBean, view: View) {
        // Only shows a short toast with the app name.
        showToast("打开应用详情"+appInfoBean.name, Toast.LENGTH_SHORT)
    }

    /**
     * Loads the given Uri into this ImageView with Glide.
     */
    fun ImageView.loadImage(uri: Uri?) {
        Glide.with(this)
            .load(uri)
            .into(this)
    }

    private fun onPositionClick(position: ExhibitionPosition, it: View) {
        // Opening is left to openExhibitionPosition, which gets the view's context and the bound
        // item.
        openExhibitionPosition(it.context,position)
    }
}
