/*
 * Shows a page in a WebView inside an activity whose layout is bound to ContentViewModel.
 * onCreated binds the content root, sets the lifecycle owner and view model, configures the
 * WebView and flushes the bindings. onDestroy hands the WebView to WebViewHelper for teardown.
 */
package cn.dradaria.game

import android.graphics.Color
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.device.databinding.PcGameDetailsH5Binding
import cn.dradaria.game.viewmodel.ContentViewModel
import cn.dradaria.neostore.utils.WebViewHelper

class PCGameDetailsH5Activity : BaseActivity() {
    private val viewModelDelegate by viewModels<ContentViewModel>()
    val viewModel: ContentViewModel
        get() = viewModelDelegate

    override fun getLayoutResId(): Int = cn.dradaria.device.R.layout.activity_pc_game_details_h5

    private lateinit var binding: PcGameDetailsH5Binding

    fun initView() {
        binding.actionBar.setTitleAndBack("") {
            onBackPressed()
        }
        binding.webView.run {
            // With loadWithOverviewMode, the page uses its viewport width and starts zoomed out to
            // fit the screen.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.javaScriptEnabled = true
            // The transparent colour plus zero alpha lets the activity background show through the
            // page.
            setBackgroundColor(Color.TRANSPARENT)
            background.alpha = 0
            webViewClient = WebClient()
        }
    }

    override fun onCreated() {
        // The !! throws if the content root is null.
        binding = PcGameDetailsH5Binding.bind(getContentRoot()!!)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        initView()
        binding.executePendingBindings()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This relies on onCreated having run, because reading an unset lateinit binding throws.
        WebViewHelper.destroyWebView(binding.webView)
    }

    class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ) = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }
}
