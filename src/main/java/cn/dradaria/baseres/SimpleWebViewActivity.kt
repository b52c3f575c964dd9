/*
 * Shows one page in a WebView under an action bar with a title and a back button. onCreated reads
 * the URL and title from the launch intent and configures the WebView. A chrome client adopts the
 * page's title when none was passed, and a view client hands non-http links to other apps. When
 * CtaManager asks for consent, loading waits for the user's answer. Pages call saveQRCodeImage
 * through the JavaScript interface, and the view model's saving LiveData shows and hides the
 * loading dialog.
 */
package cn.dradaria.baseres

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.databinding.ActionBarWebViewBinding
import cn.dradaria.baseres.entity.WebViewInterface
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.detachAndDestroyWebView
import cn.dradaria.baseres.utils.getAppContext
import cn.dradaria.baseres.viewmodel.WebViewActivityViewModel
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.cta.CtaManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class SimpleWebViewActivity : BaseActivity(), WebViewInterface.ImageSaver {
    override fun getLayoutResId(): Int = R.layout.activity_simple_web_view

    private lateinit var binding: ActionBarWebViewBinding

    // ---------------------------------------------------------
    // URL / Title
    // ---------------------------------------------------------
    private var url = ""
    private var originalUrl = ""

    private var title = ""
    /**
     * Title as passed in the intent; when it is empty, the page's own title replaces title.
     */
    private var originalTitle = ""


    // ---------------------------------------------------------
    // ViewModel
    // ---------------------------------------------------------
    private val viewModel: WebViewActivityViewModel by viewModels()

    // dialog
    val loadingDialog = "LoadingDialog"

    override fun onCreated() {
        binding = ActionBarWebViewBinding.bind(getContentRoot()!!)
        setContentView(binding.root)

        val uri = intent.getStringExtra(WebViewNavigator.loadUrlKey)

        url    = uri?: ""
        originalUrl = url

        // A title resource id wins over a title string; -1 means no id was passed. For an intent
        // carrying both, the resource's text is used.
        var titleResId = intent.getIntExtra(WebViewNavigator.titleIdKey, -1)
        if (titleResId != -1) {
            title = getString(titleResId)
        }else {
            title = intent.getStringExtra(WebViewNavigator.titleKey) ?: ""
        }
        originalTitle = title

        NeoLog.info(getLogTag(), "mTitle： " + title + " mLoadUrl " + url)


        binding.actionBar.setTitleAndBack(title, View.OnClickListener {
            onBackPressed()
        })

        val webSettings = binding.webView.settings

        // 设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // setBuiltInZoomControls是指设定WebView的内置缩放功能是否开启
        webSettings.setBuiltInZoomControls(false)
        // 是否支持缩放，默认为true
        webSettings.setSupportZoom(false)
        // 是否使用js,默认为false
        webSettings.setJavaScriptEnabled(true)
        // 是否开 DOM storage API 功能
        webSettings.setDomStorageEnabled(true)
        // wide viewport模式支持html的 meta标签的viewport属性
        webSettings.setUseWideViewPort(true)
        // 对HTML里的图片的内容进行缩放
        webSettings.setLoadWithOverviewMode(true)
        // 缓存模式
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        //此处打开支持cookies
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)

        // Pages reach WebViewInterface under the name "nortaRex"; this activity receives its
        // saveQRCodeImage calls as the ImageSaver.
        binding.webView.addJavascriptInterface(WebViewInterface(this), "nortaRex")

        binding.webView.webChromeClient = object : WebChromeClient(){
            override fun onReceivedTitle(view: WebView?, title: String) {
                NeoLog.info(getLogTag(), "title： $title")
                super.onReceivedTitle(view, title)
                // Only runs when the intent gave no title and the page reports a non-empty one.
                if (TextUtils.isEmpty(originalTitle) && title.length > 0) {
                    this@SimpleWebViewActivity.title = title
                    updateTitle()
                }
            }
        }

        // These headers are sent only on the initial load below, and only for the matching payment
        // host.
        val headers: MutableMap<String, String?> = HashMap()

        headers["Referer"] = "https://m.shop.example"

        binding.webView.webViewClient  = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // 打印该Url
                NeoLog.info(getLogTag(), "shouldOverrideUrlLoading, url:$url")

                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url)
                } else {
                    // Records the latest navigation target; onAgreeClicked loads whatever this
                    // field holds.
                    this@SimpleWebViewActivity.url = url!!
                    // A URL containing "bind_success" is consumed and the WebView goes back one
                    // page instead of loading it.
                    if (url.contains("bind_success")) {
                        binding.webView.goBack()
                        return true
                    } else if ((url.startsWith("http")) || (url.startsWith("https"))) {
                        // 设置可以自动跳转
                        return false
                    }else {
                        // For non-http schemes, a subclass's handle gets the first chance. Next
                        // comes an ACTION_VIEW intent if some installed app resolves it. Otherwise
                        // the WebView's default handling applies.
                        if (handle(url)) {
                            return true
                        }
                        var uriIntent: Intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        val context = getAppContext()

                        val packageManager = context.packageManager
                        if (uriIntent.resolveActivity(packageManager) != null) {
                            startActivity(uriIntent)
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
        }


        // With consent required, nothing loads until onAgreeClicked. Reject finishes the activity.
        // The dialog cannot be cancelled, so one of the two buttons must be chosen.
        if (CtaManager.getInstance().shouldShow(baseContext)) {
            val builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this).setCancelable(false)
                .setMessage(title + getString(R.string.need_network_permission))
                .setPositiveButton(R.string.agree, ::onAgreeClicked)
                .setNegativeButton(R.string.reject, ::onRejectClicked)
            val dialog = builder?.create()
            // Skips showing the dialog if the activity is already closing.
            if (!isFinishing && dialog != null) {
                dialog.show()
            }
        } else {
            // Only http URLs containing this host get the Referer header.
            if (url.startsWith("http") && url.contains("wx.tenpay.com")) {
                binding.webView.loadUrl(url, headers)
            }else{
                binding.webView.loadUrl(url)
            }
        }
        // true shows the loading dialog; false closes it after a short delay.
        viewModel.saving.observe(this) { saving ->
            onLoadingStateChanged(saving)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached and destroyed through the shared helper once the activity is
        // gone.
        binding.webView?.detachAndDestroyWebView()
    }

    private fun onAgreeClicked(dialog: DialogInterface?, which: Int) {
        binding.webView.loadUrl(url)
        dialog?.dismiss()
    }

    private fun onRejectClicked(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        finish()
    }

    override fun saveQRCodeImage(base64ImageData: String) {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so saving is cancelled if the activity is destroyed first;
            // the second argument names the target album.
            viewModel.saveBitmapToAlbum(base64ImageData,"示例相册")
        }
    }
    /**
     * Hook for subclasses that want to claim non-http links. The default false falls through to
     * intent resolution.
     */
    open fun handle(url: String): Boolean {
        return false
    }

    private fun updateTitle() {
        binding.actionBar.setTitle(title)
    }


    private fun showLoadingDialog() {
        // Removes any loading dialog still shown, so repeated true values do not stack fragments.
        closeMyDialog(loadingDialog)
        val fragment = LoadingDialogFragment()
        fragment.show(supportFragmentManager, loadingDialog)
    }

    fun closeMyDialog(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment is DialogFragment) {
            // Allows dismissal after state is saved, for example when the delayed close fires
            // while the activity is in the background.
            fragment.dismissAllowingStateLoss()
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            lifecycleScope.launch {
                // Keeps the dialog up for 200 ms after saving ends; the coroutine dies with the
                // activity's lifecycle.
                delay(200)
                closeMyDialog(loadingDialog)
            }
        }
    }
}
