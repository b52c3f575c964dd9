/*
 * Hosts a search header and a content container in which one result fragment is shown at a time,
 * chosen by the view model's mode. The search view's callbacks turn typed or submitted text into
 * mode changes and search calls on the view model, and the mode observer swaps the fragment to
 * match. onCreated must bind the layout before initView runs, because initView and every later
 * step read the lateinit binding. initView registers the observers, then sets up and plays the
 * entry animation, which ends by opening the keyboard.
 */
package cn.dradaria.neostore.ui.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.device.R
import cn.dradaria.device.databinding.SearchPcGameActivityBinding
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel.Mode.COMMON
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel.Mode.INIT
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel.Mode.REAL_SEARCH
import cn.dradaria.neostore.view.CustomSearchView

class SearchPcGameActivity : BaseActivity(), CustomSearchView.SearchCallback, CustomSearchView.OnSearchListener {
    private lateinit var binding: SearchPcGameActivityBinding
    private val layoutId = R.layout.search_pcgame_activity
    /**
     * The viewModels() delegate creates the view model lazily on first access and keeps it across
     * configuration changes.
     */
    private val viewModel: SearchPcGameViewModel by viewModels()

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun finishActivity() {
        finish()
    }

    fun initView() {
        binding.searchView.setOnSearchListener(this)
        binding.searchView.setSearchCallback(this)

        viewModel.count.observe(this) {
            logRealtimePageSize(it)
        }

        viewModel.mode.observe(this) {
            onModeChanged(it)
        }

        prepareEntryAnimation()
        // Posting defers the animation until after the pending layout, so the icon width read in
        // startEntryAnimation comes from a measured view.
        binding.container.post { startEntryAnimation() }
    }

    // Puts the header views and the content into the start state of the entry animation
    private fun prepareEntryAnimation() {
        val backView = binding.searchView.findViewById<ImageView>(R.id.iv_back_arrow)
        val searchText = binding.searchView.findViewById<ImageView>(R.id.search_text)
        val searchIcon = binding.searchView.findViewById<ImageView>(R.id.img_search)

        // The content offset is 36 dp converted to pixels, while the back arrow and search text
        // start a fixed 100 px to the right.
        val dp36 = dpToPxFloat(36f, binding.root.context)
        backView.translationX = 100f
        backView.alpha = 0f

        searchText.translationX = 100f
        searchText.alpha = 0f

        binding.container.translationY = dp36
        binding.container.alpha = 0f

        searchIcon.visibility = View.VISIBLE
    }

    private fun startEntryAnimation() {
        val backView = binding.searchView.findViewById<ImageView>(R.id.iv_back_arrow)
        val searchText = binding.searchView.findViewById<ImageView>(R.id.search_text)
        val searchIcon = binding.searchView.findViewById<View>(R.id.img_search)
        val linearLayout = binding.searchView.findViewById<LinearLayout>(R.id.ll_search_hint)
        val backAnim1 = ObjectAnimator.ofFloat(backView, "translationX", 0f)
        val backAnim2 = ObjectAnimator.ofFloat(backView, "alpha", 1f)
        val searchAnim1 = ObjectAnimator.ofFloat(searchText, "translationX", 0f)
        val searchAnim2 = ObjectAnimator.ofFloat(searchText, "alpha", 1f)
        // The hint row moves left by the icon's width plus 8 px; for example, a 48 px icon gives a
        // target of -56 px.
        val searchIconAnim = ObjectAnimator.ofFloat(linearLayout, "translationX", -searchIcon.getWidth() - 8f)
        val contentAnimator1 = ObjectAnimator.ofFloat(binding.container, "translationY", 0f)
        val contentAnimator2 = ObjectAnimator.ofFloat(binding.container, "alpha", 1f)

        val set = AnimatorSet()
        set.playTogether(
            backAnim1,
            backAnim2,
            searchAnim1,
            searchAnim2,
            searchIconAnim,
            contentAnimator1,
            contentAnimator2
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The set can end after the activity has started closing, so the keyboard is only
                // requested while the activity is still live.
                if (isDestroyed) return
                if (isFinishing) return
                binding.searchView.showKeyboard()
            }
        })
        // A duration set on the AnimatorSet overrides each child's own duration, so all seven
        // animators run for 250 ms in parallel.
        set.setDuration(250).start()
    }

    private fun logRealtimePageSize(it: Int?) {
        NeoLog.info(logTag, "realtimeSearchPageSize=${it}")
    }

    private fun onModeChanged(it: SearchPcGameViewModel.Mode?) {
        NeoLog.info(logTag, "mode=${it}")
        // A null mode falls back to the init fragment. Every change builds a new instance, so a
        // fragment's state is not kept when the mode changes back.
        val fragment: Fragment = when (it) {
            INIT -> SearchPcGameResultInitFragment()
            COMMON -> SearchPcGameResultFragment()
            REAL_SEARCH -> RealTimeSearchPcGameResultFragment()
            else -> SearchPcGameResultInitFragment()
        }
        replaceFragment(fragment)
    }

    private fun replaceFragment(fragment: Fragment) {
        val manager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = manager.beginTransaction()
        val fragmentById = manager.findFragmentById(R.id.content_view)
        // Whatever fragment currently occupies the content container is removed explicitly before
        // the new fragment replaces it in the same transaction.
        if (fragmentById != null) {
            transaction.remove(fragmentById)
        }
        transaction.replace(R.id.content_view, fragment)
        transaction.commit()
    }

    override fun onCreated() {
        // This throws if no content root exists, so the layout from getLayoutResId must already be
        // inflated by the base class.
        binding = SearchPcGameActivityBinding.bind(getContentRoot()!!)
        binding.viewModel = viewModel
        binding.listener = BindingHandler()
        binding.lifecycleOwner = this
        initView()
        // This applies the viewModel and listener variables immediately instead of waiting for the
        // next frame.
        binding.executePendingBindings()
    }

    override fun realTimeSearch(src: String) {
        NeoLog.info(logTag, "realTimeSearch" + src)
        // Clearing the text returns to the init screen and empties old results, instead of
        // searching for an empty string.
        if (src.isEmpty()) {
            viewModel.setMode(INIT)
            viewModel.clearResults()
        } else {
            viewModel.setMode(REAL_SEARCH)
            viewModel.realTimeSearch(src)
        }
    }

    override fun searchByWord(src: String) {
        NeoLog.info(logTag, "searchByWord" + src)
        viewModel.setMode(COMMON)
        binding.searchView.setText(src, false)
        // An empty submission ends in INIT, but setRawKeyword still receives the empty string.
        if (src.isEmpty()) {
            viewModel.setMode(INIT)
        }
        viewModel.setRawKeyword(src)
    }

    inner class BindingHandler
}
