/*
 * Shows the opening state of the PC-game search result screen. It inflates a data-bound layout and
 * hands it the activity-scoped SearchPcGameViewModel, so the layout reads state shared with other
 * fragments of the same activity.
 */
package cn.dradaria.neostore.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels

import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.device.R
import cn.dradaria.device.databinding.SearchPcGameResultInitFragmentBinding
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel

class SearchPcGameResultInitFragment : BaseFragment() {
    val viewModel by activityViewModels<SearchPcGameViewModel>()

    private lateinit var binding: SearchPcGameResultInitFragmentBinding

    inner class Placeholder

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_pcgame_result_init_fragment, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = this.viewModel
        // Throws if binding was never assigned; it runs only after the assignment above, so here
        // it always passes.
        checkBinding()
        return binding.root
    }

    fun checkBinding() {
        if (!::binding.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        }

    }
}
