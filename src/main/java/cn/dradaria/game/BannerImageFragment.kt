/*
 * Fragment showing one banner image from the activity-scoped PCGameDetailsViewModel. newInstance
 * stores the position in arguments, and onCreate copies it into a fragment-scoped CounterViewModel
 * before createContentView reads that counter to pick an entry from banners. The binding receives
 * the shared view model, plus a GameImage when the selected entry is one, and onViewCreated then
 * flushes pending bindings.
 */
package cn.dradaria.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.device.R
import cn.dradaria.device.databinding.BannerImageLayoutBinding
import cn.dradaria.device.entity.GameImage
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.game.viewmodel.CounterViewModel
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel

class BannerImageFragment : BaseFragment() {
    private lateinit var binding: BannerImageLayoutBinding

    private val bannerViewModel: CounterViewModel by viewModels()
    val gameDetailsViewModel: PCGameDetailsViewModel by activityViewModels ()
    /**
     * Null when the fragment has no arguments, and 0 when the key is absent.
     */
    private var position:Int? = 0

    companion object Factory {
        fun newInstance(position: Int): BannerImageFragment {
            val fragment = BannerImageFragment()
            val args = Bundle()
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.banner_image_layout, container, false)
        // Lets LiveData-bound layout expressions update while this fragment's lifecycle is active.
        binding.lifecycleOwner = this
        binding.viewModel = gameDetailsViewModel

        // A null banners list gives null, and a null counter reads index 0.
        val curBanner = gameDetailsViewModel.banners.value?.get(bannerViewModel.counter.value ?: 0)

        // Null or non-GameImage entries leave gameImage unset.
        if(curBanner is GameImage) {
            binding.gameImage = curBanner
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // View models are injected and the counter is set before super.onCreate runs.
        VMScopeInjector.injectViewModels(this)
        position = arguments?.getInt("position", 0)
        // Without arguments this sets the counter to null, which createContentView reads as 0.
        bannerViewModel.counter.value = position
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Applies binding values now instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    fun setupViews() {
    }

}
