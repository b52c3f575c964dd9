/*
 * Shows one device's wiki detail. The id and title come from the fragment arguments. The id
 * selects the detail flow on the WikiViewModel shared with the hosting activity. Each emission
 * goes through updateDetail, which rebuilds the banner images, the tag list with its description
 * text and the buy button. The banner scrolls on its own between onStart and onStop and is
 * released in onDestroy.
 */
package cn.dradaria.device.ui.wiki.deviceinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.databinding.DeviceWikiBinding
import cn.dradaria.device.entity.DeviceWikiDetail
import cn.dradaria.device.utils.ImageLoaderAdapter
import cn.dradaria.device.utils.NeoStoreHelper
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import device.wiki.WikiViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class DeviceInfoFragment : BaseFragment() {
    lateinit var binding: DeviceWikiBinding

    /**
     * activityViewModels yields the same instance that DeviceInfoActivity gets from viewModels(),
     * since both are scoped to the activity.
     */
    private val viewModel by activityViewModels<WikiViewModel>()

    private var deviceId = -1
    private lateinit var title: String
    /**
     * Backs the TagAdapter and the tag click listener by position; it is cleared and refilled on
     * each emission.
     */
    private val labels = ArrayList<DeviceWikiDetail.Label>()
    private val banners = ArrayList<ImageBanner>()

    /**
     * Callers put these keys in the intent extras, which the activity forwards as arguments.
     */
    companion object {
        val TitleKey = "k_title"
        val IdKey = "k_id"
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DeviceWikiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bundle.getInt gives 0 when the key is absent, so -1 results only when there are no
        // arguments at all.
        deviceId = arguments?.getInt(IdKey) ?: -1
        title = arguments?.getString(TitleKey) ?: ""

        // Each emitted response redraws the screen; an exception is printed and ends the
        // collection.
        lifecycleScope.launch {
            viewModel.getWikiDetailFlow(deviceId)
                .catch { it.printStackTrace() }
                .collect { rsp ->
                    banners.clear()
                    updateDetail(rsp.data, inflater)
                }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        binding.banner.release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        binding.banner.startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        binding.banner.stopAutoScroll()
    }

    private fun updateDetail(data: DeviceWikiDetail?, inflater: LayoutInflater) {
        // A name such as "  X1 " becomes "X1"; a blank name keeps the title from the arguments.
        val title = (data?.deviceName ?: "").trim()
        if (title.isNotEmpty()) {
            binding.actionBar.setTitle(title)
        }
        banners.clear()
        // A null image list leaves the banner with no items.
        data?.imageList?.forEach {
            banners.add(ImageBanner().apply { image = it.imageUrl })
        }
        labels.clear()
        labels.addAll(data?.labelList ?: emptyList())
        binding.banner.setBanners(banners, ImageLoaderAdapter, false, true)
        val adapter = object : TagAdapter<DeviceWikiDetail.Label>(labels) {
            override fun getView(parent: FlowLayout, position: Int, label: DeviceWikiDetail.Label): View {
                val label = labels[position]
                val view = inflater.inflate(
                    R.layout.item_tag,
                    binding.flowLayout,
                    false
                ) as TextView
                view.text = label.label
                return view
            }
        }
        binding.flowLayout.adapter = adapter
        // Only one tag can be selected; the first is preselected and its content is shown beneath.
        binding.flowLayout.setMaxSelectCount(1)
        // With no labels, the description view's visibility is left as the layout sets it.
        if (labels.isNotEmpty()) {
            adapter.setSelectedList(0)
            binding.tvTagDes.text = labels.getOrNull(0)?.labelContent ?: ""
            binding.tvTagDes.visibility = View.VISIBLE
        }
        // Tapping a tag shows that tag's content; a position outside the list gives empty text.
        binding.flowLayout.setOnTagClickListener { view, position, parent ->
            val label = labels.getOrNull(position)
            binding.tvTagDes.text = label?.labelContent ?: ""
            true
        }

        // The button is shown only when isBuy is 1, and a null detail hides it.
        binding.btnBuy.visibility = if (data?.isBuy == 1) View.VISIBLE else View.GONE
        binding.btnBuy.setOnClickListener {
            // Null name, code or URLs are sent as empty strings, both to the report and to the
            // store call.
            DeviceEventReporter.reportPurchaseClick(data?.deviceName ?: "", data?.deviceCode ?: "", data?.buyH5Url ?: "")
            NeoStoreHelper.openStore(
                requireActivity(),
                data?.buyH5Url ?: "",
                data?.buyDeeplinkUrl ?: ""
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the argument title before any detail arrives; back goes to onBackPressedHost.
        binding.actionBar.setTitleAndBack(title) {
            onBackPressedHost()
        }
    }

}
