/*
 * Shows a game's minimum and recommended requirements. newInstance packs the two strings into the
 * arguments bundle, and createContentView inflates the data-bound layout and attaches a
 * fragment-scoped GameRequirementViewModel. onViewCreated then copies the arguments into that view
 * model so the layout's bindings render them, which needs the binding to exist already.
 */
package cn.dradaria.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.device.R
import cn.dradaria.device.databinding.GameRequirementDetailBinding
import cn.dradaria.game.viewmodel.GameRequirementViewModel

class GameRequirementDetailFragment : BaseFragment() {

    private val viewModel: GameRequirementViewModel by viewModels()

    private lateinit var binding: GameRequirementDetailBinding

    companion object {
        /**
         * The keys must match the ones read in bindArguments, and keeping the values in arguments
         * lets them survive fragment re-creation.
         */
        fun newInstance(minimum: String, recommend: String): GameRequirementDetailFragment {
            val args = Bundle().apply {
                putString("minimum", minimum)
                putString("recommend", recommend)
            }

            return GameRequirementDetailFragment().apply {
                arguments = args
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.game_requirement_detail, container, false)
        // With the view lifecycle as owner, LiveData bound in the layout updates only while this
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    private fun bindArguments() {
        binding.webView.setBackgroundColor(0) // 透明
        binding.webView.background.setAlpha(0)

        // If an argument is missing this yields null, and the null is passed to the view model
        // unchanged.
        val minimum = arguments?.getString("minimum")
        val recommend = arguments?.getString("recommend")

        viewModel.minimumText.value = minimum
        viewModel.recommendedText.value = recommend
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments()
        // Pushes the freshly set values into the views right away instead of at the next frame.
        binding.executePendingBindings()
    }
}
