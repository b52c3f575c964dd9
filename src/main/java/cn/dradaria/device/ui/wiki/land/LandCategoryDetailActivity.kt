/*
 * Shows the devices of one wiki category in a list, with the selected device's detail (image
 * banner, label tags with descriptions and a buy button) beside it. The category id and title come
 * from the launching intent. The category list is loaded, the matching category's resources fill
 * the device list, and the first resource's detail is requested. Details come from WikiViewModel
 * and are cached by id, so later selections of the same device are bound without another request.
 * Taps in the device list and the first load both go through refreshDetail, but only taps send an
 * encyclopedia click report.
 */
package cn.dradaria.device.ui.wiki.land

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.databinding.LandCategoryDetailBinding
import cn.dradaria.device.entity.DeviceWikiDetail
import cn.dradaria.device.entity.DeviceWikiItem
import cn.dradaria.device.entity.WikiListData
import cn.dradaria.device.ui.wiki.deviceinfo.DeviceInfoFragment
import cn.dradaria.device.utils.ImageLoaderAdapter
import cn.dradaria.device.utils.NeoStoreHelper
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import device.wiki.ItemCallback
import device.wiki.DeviceWikiAdapter
import device.wiki.WikiViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class LandCategoryDetailActivity : BaseActivity() {

    private val viewModel by viewModels<WikiViewModel>()
    private lateinit var binding: LandCategoryDetailBinding
    private lateinit var title: String
    private val showActionBar = true
    private val layoutId = R.layout.activity_land_category_detail

    /**
     * Category id from the intent; it stays -1 when absent, and then no category matches and the
     * device list stays empty.
     */
    private var deviceId = -1
    private val wikiListItems = arrayListOf<WikiListData>()

    private val deviceItems = arrayListOf<DeviceWikiItem>()
    private val deviceAdapter by lazy {
        // Selections from the list pass isClick = true, so they are reported, while the automatic
        // first load in initDeviceList is not.
        DeviceWikiAdapter(deviceItems).also { adapter ->
            adapter.listener = object : ItemCallback {
                override fun onItemResult(dId: Int, name: String, result: Int) {
                    refreshDetail(dId, true)
                }
            }
        }
    }

    private val labels = arrayListOf<DeviceWikiDetail.Label>()
    private val banners = arrayListOf<ImageBanner>()

    /**
     * Reads from labels, which bindDetail refills before signalling a change, so the tags always
     * mirror the last bound detail.
     */
    private val labelAdapter by lazy {
        object : TagAdapter<DeviceWikiDetail.Label>(labels) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                item: DeviceWikiDetail.Label?
            ): View {
                // Uses the shared labels list by position instead of the item argument.
                val label = labels[position]
                val textView =
                    layoutInflater.inflate(R.layout.item_tag, binding.tagFlowLayout, false)
                                as TextView
                textView.text = label.label
                return textView
            }
        }
    }

    override fun getLayoutResId() = layoutId

    override fun isFullScreen() = showActionBar

    /**
     * Order matters here: binding must exist before initView, and deviceId and title must be read
     * before initDeviceList filters by the id and reports use the title.
     */
    override fun onCreated() {
        getContentRoot()!!.run {
            binding = LandCategoryDetailBinding.bind(this)
                deviceId = intent?.getIntExtra(DeviceInfoFragment.IdKey, deviceId) ?: -1
                title = intent?.getStringExtra(DeviceInfoFragment.TitleKey)?:""
                binding.actionBar.setTitleAndBack(title){onBackPressed()}
            initView()
            initDeviceList()
        }
    }

    /**
     * Filled only from successful responses, keyed by the detail's own id; entries live as long as
     * the activity.
     */
    private val detailCache = mutableMapOf<Int, DeviceWikiDetail>()

    private fun reportDeviceDetail(item: DeviceWikiDetail?) {
        item ?: return
        val deviceName = item.deviceName ?: ""
        val deviceCode = item.deviceCode ?: ""
        DeviceEventReporter.reportEncyclopediaClick(deviceName, deviceCode, title)
    }

    /**
     * For example, picking id 7 twice requests it once and binds the cached copy the second time,
     * reporting both picks.
     */
    private fun refreshDetail(id: Int, isClick: Boolean = false) {
        lifecycleScope.launch {
            val item = detailCache[id]
            if (item != null) {
                if (isClick) {
                    reportDeviceDetail(item)
                }
                bindDetail(item)
            } else {
                // On an error the trace is printed and nothing is bound, so the previous detail
                // stays on screen.
                viewModel.getWikiDetailFlow(id)
                    .catch { e ->
                        e.printStackTrace()
                    }
                    .collect { response ->
                        banners.clear()
                        // A response without data is skipped and nothing is cached for it.
                        val item = response.data ?: return@collect
                        detailCache[item.id] = item
                        if (isClick) {
                            reportDeviceDetail(item)
                        }

                        bindDetail(item)
                    }
            }
        }
    }

    /**
     * Replaces every part of the detail view, so binding one device fully overwrites the last one.
     */
    private fun bindDetail(item: DeviceWikiDetail) {
        banners.clear()
        // A null image list leaves the banner with no images.
        item.imageList?.forEach {
            val banner = ImageBanner()
            banner.image = it.imageUrl
            banners.add(banner)
        }
        binding.banner.setBanners(banners, ImageLoaderAdapter, false, true)

        labels.clear()
        labels.addAll(item.labelList ?: emptyList())
        // With at least one label, the first label's text is shown straight away; with none, the
        // tags are cleared and the description is emptied and hidden.
        if (labels.isNotEmpty()) {
            labelAdapter.setSelectedList(0)
            binding.tagDescText.text = labels.getOrNull(0)?.labelContent ?: ""
            binding.tagDescText.visibility = View.VISIBLE
        } else {
            labelAdapter.notifyDataChanged()
            binding.tagDescText.text = ""
            binding.tagDescText.visibility = View.GONE
        }
        // Reassigned on each bind. It reads labels at tap time, and getOrNull keeps an
        // out-of-range position from throwing.
        binding.tagFlowLayout.setOnTagClickListener { _, position, _ ->
            val label = labels.getOrNull(position)
            binding.tagDescText.text = label?.labelContent ?: ""
            true
        }
        // Only the value 1 shows the button; any other value, null included, hides it.
        binding.btnBuy.visibility = if (item.isBuy == 1) View.VISIBLE else View.GONE
        binding.btnBuy.setOnClickListener {
            DeviceEventReporter.reportPurchaseClick(
                item.deviceName ?: "", item.deviceCode ?: "", title, true
            )
            // Missing store URLs are passed as empty strings.
            NeoStoreHelper.openStore(this, item.buyH5Url ?: "", item.buyDeeplinkUrl ?: "")
        }
    }

    private fun initView() {
        binding.categoryList.run {
            layoutManager = LinearLayoutManager(baseContext)
            adapter = deviceAdapter
        }
        binding.tagFlowLayout.adapter = labelAdapter
        // Single selection keeps one tag's description shown at a time.
        binding.tagFlowLayout.setMaxSelectCount(1)
    }

    private fun initDeviceList() {
        lifecycleScope.launch {
            viewModel.getWikiListFlow()
                .catch { e ->
                    e.printStackTrace()
                }
                .collect { response ->
                    wikiListItems.clear()
                    // Each emission replaces the whole cached category list.
                    wikiListItems.addAll(response.data ?: emptyList())

                    // Picks the category whose id equals deviceId; its resources become the device
                    // list, or an empty list when none match.
                    val wikiItems = wikiListItems.find { it.id == deviceId }?.resourceList ?: emptyList()
                    val wikiItem = wikiItems.getOrNull(0)
                    wikiItem?.let {
                        deviceAdapter.run {
                            // Sets the selection only when none exists yet, so a later emission
                            // does not move an existing one.
                            if (hasNoSelection()) {
                                setSelectedPosition(it.id)
                            }
                        }
                        refreshDetail(it.id)
                    }

                    // Runs after the detail request is launched; that request runs in its own
                    // coroutine, so the list refresh does not wait for it.
                    deviceItems.clear()
                    deviceItems.addAll(wikiItems)
                    deviceAdapter.notifyDataSetChanged()
                }
        }
    }
}
