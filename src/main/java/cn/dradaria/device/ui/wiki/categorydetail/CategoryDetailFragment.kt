/*
 * Shows the devices of one wiki category as a list. Arguments supply the category id and title,
 * the action bar gets that title and a back action, then the activity-shared view model's wiki
 * list flow is collected. Each emission rebuilds the rows for the matching category and installs a
 * new adapter whose clicks report an event and open device info. Upstream errors are printed, and
 * the flow then completes.
 */
package cn.dradaria.device.ui.wiki.categorydetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.databinding.DeviceListWikiBinding
import cn.dradaria.device.entity.WikiListData
import cn.dradaria.device.ui.wiki.deviceinfo.DeviceInfoFragment
import cn.dradaria.device.utils.openDeviceInfo
import device.wiki.DeviceListAdapter
import device.wiki.ItemCallback
import device.wiki.WikiCategoryItem
import device.wiki.WikiViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CategoryDetailFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so other fragments in that activity share this view model and
     * its flow.
     */
    private val viewModel: WikiViewModel by activityViewModels()

    private var categoryId: Int = -1
    private var title: String = ""
    private val deviceList: ArrayList<WikiListData> = arrayListOf()

    lateinit var binding: DeviceListWikiBinding
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DeviceListWikiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so -1 remains only when there are no
        // arguments at all.
        categoryId = arguments?.getInt(DeviceInfoFragment.IdKey) ?: -1
        title = arguments?.getString(DeviceInfoFragment.TitleKey) ?: ""
        binding.actionBar.setTitleAndBack(title) {
            onBackPressedHost()
        }
        initDeviceList()
    }

    private fun initDeviceList() {
        lifecycleScope.launch {
            viewModel.wikiListFlow.catch { it.printStackTrace() }.collect { rsp ->
                deviceList.clear()
                deviceList.addAll(rsp.data ?: emptyList())

                val itemList = ArrayList<WikiCategoryItem>()
                // Only the devices of the selected category are shown, ordered by position
                val category = rsp.data?.find { it.id == categoryId }
                // If no category matches the id, itemList stays empty and the list shows no rows;
                // items with a lower pos come first.
                category?.resourceList?.sortedBy { it.pos }?.forEach {
                    itemList.add(
                        WikiCategoryItem(
                            id = it.id,
                            title = it.deviceName ?: "",
                            url = it.previewImageUrl ?: "",
                            deviceCode = it.deviceCode ?: "",
                            sortName = category?.classifyName ?: "",
                            type = DeviceListAdapter.getTypeItem()
                        )
                    )
                }
                // Layout manager and adapter are replaced on every emission rather than updated in
                // place.
                binding.rv.layoutManager = LinearLayoutManager(requireContext())
                val adapter = DeviceListAdapter(itemList)
                adapter.onItemClickListener = object : ItemCallback {
                    override fun onItemResult(id: Int, name: String, position: Int) {
                        // A position outside itemList skips the report, but the device info screen
                        // still opens with the callback's own id and name.
                        val item = itemList.getOrNull(position)
                        if (item != null) {
                            DeviceEventReporter.reportEncyclopediaClick(
                                item.title,
                                item.deviceCode,
                                item.sortName,
                            )
                        }
                        openDeviceInfo(requireActivity(), id, name)
                    }

                }
                binding.rv.adapter = adapter
            }
        }
    }
}
