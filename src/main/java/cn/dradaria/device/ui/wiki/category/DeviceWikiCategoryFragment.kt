/*
 * Shows a product wiki screen with a banner carousel above a list of categories, each followed by
 * at most two of its devices. The view model comes from activityViewModels, so it is shared with
 * the host activity. initBannerView and initDeviceList each launch a lifecycleScope coroutine that
 * collects one view-model flow and redraws its view on every emission. An error in either flow is
 * printed and ends that collection. Clicks on banners, categories and devices report an event,
 * then open a deep link or detail screen.
 */
package cn.dradaria.device.ui.wiki.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.view.BannerView
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.databinding.WikiListFragmentBinding
import cn.dradaria.device.entity.WikiListData
import cn.dradaria.device.utils.ImageLoaderAdapter
import cn.dradaria.device.utils.NeoStoreHelper
import cn.dradaria.device.utils.openCategoryDetail
import cn.dradaria.device.utils.openDeviceInfo
import device.wiki.DeviceListAdapter
import device.wiki.ItemCallback
import device.wiki.WikiCategoryItem
import device.wiki.WikiViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class DeviceWikiCategoryFragment : BaseFragment() {

    private lateinit var binding: WikiListFragmentBinding
    private val viewModel: WikiViewModel by activityViewModels()
    /**
     * Holds the raw list from the latest emission, replaced rather than appended each time.
     */
    private val wikiListData = ArrayList<WikiListData>()
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Not attached to the container here; the returned root is handed back to the caller.
        binding = WikiListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initBannerView()
        initDeviceList()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back action delegates to onBackPressedHost.
        binding.actionBar.setTitleAndBack(getString(R.string.product_wiki)) {
            onBackPressedHost()
        }
    }

    private fun initBannerView() {
        lifecycleScope.launch {
            viewModel.bannerConfigFlow.catch {
                it.printStackTrace()
            }.collect {
                // Only a non-null empty list hides the banner; null data leaves it visible while
                // setBanners receives an empty list.
                if (it.data?.isEmpty() == true) {
                    binding.banner.visibility = View.GONE
                } else {
                    binding.banner.visibility = View.VISIBLE
                }
                binding.banner.setBanners(
                    it.data ?: listOf(),
                    ImageLoaderAdapter,
                    true
                )
                // A new listener is set on every emission, replacing the previous one.
                binding.banner.onItemClickListener = object : BannerView.ItemClickListener {
                    override fun onItemClick(
                        parent: ViewGroup,
                        view: View,
                        position: Int,
                        banner: ImageBanner
                    ) {
                        // A missing link becomes an empty string and falls through to the log
                        // branch.
                        val url = banner.link ?: ""
                        // The context check keeps requireContext from throwing when the fragment
                        // is detached at click time.
                        if (url.isNotEmpty() && context != null) {
                            NeoStoreHelper.openDeepLink(requireContext(), url)
                            DeviceEventReporter.reportBannerClick(banner)
                        } else {
                            NeoLog.info(logTag, "url: $url context: $context")
                        }
                    }
                }
                // Show events go out for every banner on each emission, so a repeated emission
                // reports them again.
                it.data?.forEach { item ->
                    DeviceEventReporter.reportEncyclopediaBannerShow(item)
                }
            }
        }
    }

    private fun initDeviceList() {
        lifecycleScope.launch {
            viewModel.wikiListFlow.catch {
                it.printStackTrace()
            }.collect {
                wikiListData.clear()
                wikiListData.addAll(it.data ?: listOf())
                val categoryList = arrayListOf<WikiCategoryItem>()
                // Builds one flat row list: a category row, then its devices sorted by pos with
                // the first two kept. For example, category A (pos 1) with devices at pos 3, 1 and
                // 2 gives rows A, device 1, device 2. Category rows carry empty deviceCode and
                // sortName. Device rows carry their category name as sortName.
                it.data?.sortedBy { item ->
                    item.pos
                }?.forEach { data ->
                    categoryList.add(
                        WikiCategoryItem(
                            data.id,
                            data.classifyName ?: "",
                            data.getUrl ?: "",
                            "",
                            "",
                            DeviceListAdapter.getTypeCategory()
                        )
                    )
                    // Each category shows at most its first two devices
                    data.resourceList?.sortedBy { resItem ->
                        resItem.pos
                    }?.take(2)?.forEach { resItem ->
                        categoryList.add(
                            WikiCategoryItem(
                                resItem.id,
                                resItem.deviceName ?: "",
                                resItem.previewImageUrl ?: "",
                                resItem.deviceCode ?: "",
                                data.classifyName ?: "",
                                DeviceListAdapter.getTypeItem()
                            )
                        )
                    }
                }
                // The list counts as empty when data is null, empty, or every category is missing.
                if (categoryList.isEmpty()) {
                    binding.emptyView.container.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.emptyView.container.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                // A fresh layout manager and adapter replace the old ones on every emission.
                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                val adapter = DeviceListAdapter(categoryList)
                adapter.onItemClickListener = object : ItemCallback {
                    override fun onItemResult(itemId: Int, name: String, position: Int) {
                        // An out-of-range position only skips the report; navigation to the device
                        // still runs.
                        categoryList.getOrNull(position)?.let { item ->
                            DeviceEventReporter.reportEncyclopediaClick(item.title, item.deviceCode, item.sortName)
                        }
                        openDeviceInfo(requireActivity(), itemId, name)
                    }
                }
                // Category clicks report the category name, then open its detail screen with the
                // same id and name.
                adapter.onCategoryClickListener = object : ItemCallback {
                    override fun onItemResult(itemId: Int, name: String, position: Int) {
                        DeviceEventReporter.reportDeviceTabClick(name)
                        openCategoryDetail(requireActivity(), itemId, name)
                    }
                }
                binding.recyclerView.adapter = adapter
            }
        }
    }


    companion object {
        private const val TAG = "WikiListFragment"
    }
}
