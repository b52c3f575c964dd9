/*
 * Shows the user's game list in a RecyclerView and lets each row add or remove an app through the
 * "my_game" scoped view model. That view model's sortedAppList LiveData drives onListChanged,
 * which refills the list the adapter holds and redraws every row. Injection in onCreate must come
 * before createContentView and initView, because both read myGameViewModel. Each time the view
 * reaches STARTED, sortAppList is requested again.
 */
package cn.dradaria.game

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.databinding.GameManageFragmentBinding
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.game.adapter.GameManageRvAdapter
import cn.dradaria.game.viewmodel.GameManageFragmentViewModel
import cn.dradaria.game.viewmodel.MyGameFragmentViewModel
import kotlinx.coroutines.launch

class GameManageFragment : BaseFragment() {
    companion object {
        fun newInstance() = GameManageFragment()
    }

    private lateinit var binding: GameManageFragmentBinding

    /**
     * Set by VMScopeInjector in onCreate; as a lateinit field, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @VMScope(scopeName = "my_game")
    lateinit var myGameViewModel: MyGameFragmentViewModel
    private val viewModelDelegate = viewModels<GameManageFragmentViewModel>()
    private val sharedViewModel: GameManageFragmentViewModel
        get() {
            return viewModelDelegate.value
        }

    /**
     * The adapter is built with this exact list, so it must be changed in place, never reassigned.
     */
    private val gameList = ArrayList<Any>()
    private val adapter =
        GameManageRvAdapter(gameList, ::onAddApp, ::onRemoveApp)

    private fun onRemoveApp(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "showAccelerationProcessDialog")
        myGameViewModel.remove(app)
    }

    private fun onAddApp(app: NetworkAccelerateApp) {
        NeoLog.info(logTag, "onStartNetworkAccelerateApp")
        myGameViewModel.add(app)
    }

    private fun onManageButtonClick(v: View) {
        onBackPressedHost()
    }

    /**
     * A null list empties the screen; otherwise the entries are copied, so later changes to the
     * source list do not reach the adapter until the next emission.
     */
    private fun onListChanged(list: List<NetworkAccelerateApp>?) {
        gameList.clear()
        if (list != null) {
            gameList.addAll(list.toList())
        }
        adapter.notifyDataSetChanged()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_manage, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.gameViewModel = sharedViewModel
        binding.viewModel = myGameViewModel
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit view model is ready before any later
        // lifecycle step.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's callbacks are method references into this fragment and are cleared once it
        // is destroyed.
        adapter.setOnAddCallback(null)
        adapter.setOnRemoveCallback(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Applies data-binding values at once rather than on the next frame.
        binding.executePendingBindings()
    }

    fun initView() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.my_game)) {
            onManageButtonClick(it)
        }
        val recyclerView = binding.gameList
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val spacing = dpToPx(12f, recyclerView.context)
        recyclerView.addItemDecoration(ItemSpacingDecoration(spacing))
        recyclerView.adapter = adapter
        // Bound to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // added again on the next initView.
        myGameViewModel.sortedAppList.observe(viewLifecycleOwner, ::onListChanged)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts each time the view reaches STARTED and is cancelled below it, so
            // returning to this screen calls sortAppList again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                Log.i(logTag, "repeatOnLifecycle ${Lifecycle.State.STARTED}")
                myGameViewModel.sortAppList()
            }
        }
    }

    /**
     * Adds the pixel spacing below every item, the last one included; 12dp at density 3 gives
     * 36px.
     */
    private class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // 为所有item添加底部间距
            outRect.bottom = spacing
        }
    }
}
