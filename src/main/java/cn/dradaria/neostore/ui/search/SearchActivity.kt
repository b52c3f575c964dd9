/*
 * Runs the search screen by connecting a custom search view to a SearchViewModel and swapping the
 * content fragment each time the view model's mode changes. Typed text reaches realTimeSearch,
 * which either returns to the initial mode or switches to live results, while a submitted word
 * goes through searchByWord to run a full search. The view model's suggestion fills the search
 * field, and its default keyword becomes the hint only while no keyword is typed. onCreated must
 * bind the layout before initView runs, since the observers and animations read the binding.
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
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.device.R
import cn.dradaria.device.databinding.SearchActivityBinding
import cn.dradaria.neostore.model.KeyWord
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel
import cn.dradaria.neostore.view.CustomSearchView

class SearchActivity : BaseActivity(), CustomSearchView.OnSearchListener,CustomSearchView.SearchCallback {

    private val layoutId: Int
        get() = R.layout.search_activity

    private val viewModel by viewModels<SearchViewModel>()

    private lateinit var binding: SearchActivityBinding

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun finishActivity() {
        finish()
    }

    fun initView() {
        binding.searchView.setOnSearchListener(this)
        binding.searchView.setSearchCallback(this)

        viewModel.mode.observe(this) { mode ->
            NeoLog.info(logTag, "mode=$mode")
            // COMMON and REAL_SEARCH have their own fragments; INIT and any other mode fall
            // through to hot words and history. Each emission builds a new fragment instance.
            val fragment = when (mode) {
                SearchViewModel.Mode.COMMON -> SearchResultFragment()
                SearchViewModel.Mode.REAL_SEARCH -> RealTimeSearchFragment()
                else -> HotWordAndHistoryFragment()
            }
            showFragment(fragment)
        }

        viewModel.suggestion.observe(this) { binding.searchView.setText(it,false) }

        viewModel.currentDefaultKeyword.observe(this) { currentKeyword: KeyWord? ->
            NeoLog.debug(
                logTag,
                "keyword=${viewModel.keyword.value} currentDefaultKeyword=${currentKeyword?.displayContet}->${currentKeyword?.content}"
            )
            // The hint follows the default keyword only while the keyword is null or empty; a null
            // default keyword leaves the current hint in place.
            if (viewModel.keyword.value.isNullOrEmpty()) {
                currentKeyword?.let {
                    binding.searchView.setHint(it)
                }
            }
        }

        setInitialAnimationState()
        // Posting waits until the container is laid out, so the search icon's width is measured
        // when the hint offset is computed; before layout the width is 0 and the offset would be
        // only -8.
        binding.searchContainer.post {
            playEntranceAnimation()
        }
    }

    // Hides and offsets the header views and the content so the entrance animation can bring them in.
    private fun setInitialAnimationState() {
        val backArrow = binding.searchView.findViewById<ImageView>(R.id.iv_back_arrow)
        val searchText = binding.searchView.findViewById<ImageView>(R.id.search_text)
        val searchImg = binding.searchView.findViewById<ImageView>(R.id.img_search)
        // The content starts 36 dp lower and fades in as it slides back to 0.
        val translation = dpToPxFloat(36f,binding.root.context)
        // This is a raw 100 px, not dp, so the slide distance differs between screen densities.
        backArrow.translationX = 100f
        backArrow.alpha = 0f
        searchText.translationX = 100f
        searchText.alpha = 0f
        binding.searchContainer.translationY = translation
        binding.searchContainer.alpha = 0f

        searchImg.visibility = View.VISIBLE
    }

    private fun playEntranceAnimation() {
        val backArrow = binding.searchView.findViewById<ImageView>(R.id.iv_back_arrow)
        val searchText = binding.searchView.findViewById<ImageView>(R.id.search_text)
        val searchImg = binding.searchView.findViewById<ImageView>(R.id.img_search)
        val searchHint = binding.searchView.findViewById<LinearLayout>(R.id.ll_search_hint)

        val backArrowTranslateX = ObjectAnimator.ofFloat(backArrow, "translationX", 0f)
        val backArrowFade = ObjectAnimator.ofFloat(backArrow, "alpha", 1f)

        val searchTextTranslateX = ObjectAnimator.ofFloat(searchText, "translationX", 0f)
        val searchTextFade = ObjectAnimator.ofFloat(searchText, "alpha", 1f)

        // The hint is not reset beforehand and moves left by the icon width plus 8 px. For
        // example, a 48 px icon ends it at -56.
        val searchHintTranslateX = ObjectAnimator.ofFloat(searchHint, "translationX",
            -searchImg.width.toFloat()-8)

        val containerTranslationY = ObjectAnimator.ofFloat(binding.searchContainer, "translationY", 0f)
        val containerAlpha = ObjectAnimator.ofFloat(binding.searchContainer, "alpha", 1f)

        AnimatorSet().apply {
            playTogether(
                backArrowTranslateX, backArrowFade,
                searchTextTranslateX, searchTextFade,
                searchHintTranslateX,
                containerTranslationY, containerAlpha
            )
            // All seven animators share this 250 ms duration and start together.
            duration = 250
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The end callback can fire after the screen is closed during the animation,
                    // so the keyboard opens only while the activity is alive and not finishing.
                    if (isDestroyed) return
                    if (isFinishing) return
                    binding.searchView.showKeyboard()
                }
            })
            start()
        }
    }

    override fun onCreated() {
        // Throws if there is no content root. The binding must be assigned before initView uses
        // it.
        binding = SearchActivityBinding.bind(getContentRoot()!!).apply {
            viewModel = this@SearchActivity.viewModel
            clickHandler = BindingHandler()
            lifecycleOwner = this@SearchActivity
        }
        initView()
        // Applies the bound values now rather than on the next frame.
        binding.executePendingBindings()
    }



    inner class BindingHandler {

    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            // content_view holds one fragment at a time, because the current one is removed and
            // the new one added in the same transaction.
            val currentFrag = supportFragmentManager.findFragmentById(R.id.content_view)
            if (null != currentFrag) {
                remove(currentFrag)
            }
            add(R.id.content_view, fragment)
        }.commit()
    }

    override fun realTimeSearch(src: String) {
        NeoLog.info(logTag,"realTimeSearch"+src)
        // Clearing the text returns to INIT and empties the keyword, so the default-keyword hint
        // applies again and no live lookup runs.
        if (src.isEmpty()) {
            viewModel.setMode(SearchViewModel.Mode.INIT)
            viewModel.keyword.value = src
            return
        }

        // The mode is set before the input is passed on, so the observer shows the live results
        // fragment.
        viewModel.setMode(SearchViewModel.Mode.REAL_SEARCH)
        viewModel.onKeywordInput(src)
    }

    override fun searchByWord(src: String) {
        NeoLog.info(logTag,"searchByWord"+src)
        viewModel.setMode(SearchViewModel.Mode.COMMON)
        // The field shows the searched word, for example a word picked from a list rather than
        // typed.
        binding.searchView.setText(src,false)
        viewModel.search(src)
    }
}
