/*
 * Shows an account page with a user header, a banner row, an upgrade dot and menu rows for
 * settings, about, feedback, downloads and orders. onViewCreated loads banners, wires clicks and
 * registers the account listener, which onDestroy removes. onResume refreshes the upgrade dot and
 * calls presenter login every time the fragment resumes. Account changes and the LoginView
 * callback both end in onLoginSuccess, which redraws the header and sets loggedIn. onClick reads
 * that flag to send header taps to openLogout or openInitPage.
 */
package cn.dradaria.my

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.baseres.utils.startActivityWithFlags
import cn.dradaria.baseres.view.BannerView
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.externdevice.upgrade.UpgradeController
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.AccountManager
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.my.bigevent.BannerReporter
import cn.dradaria.my.databinding.MyV4Binding
import cn.dradaria.my.ui2.about_app.AboutAppActivity
import cn.dradaria.my.ui2.feedback.FeedBackActivity
import cn.dradaria.my.ui2.setting.SettingActivity
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NeoLog as StoreLog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MyFragmentV4 : BasePresenterFragment<BasePresenter>(), LoginView, View.OnClickListener {

    companion object {
        /**
         * 创建MyFragment 实例
         */
        fun newInstance(): MyFragmentV4 {
            return MyFragmentV4()
        }
    }

    private lateinit var binding: MyV4Binding
    /**
     * Written only by onLoginSuccess and read by onClick; it stays false until the first callback,
     * so taps before then open the init page.
     */
    private var loggedIn = false
    init {
        // Assigned in the constructor so that presenter is set before onViewCreated calls
        // loadBanners and onResume calls login.
        presenter = LoginPresenter(this)
    }

    /**
     * Held as a field so that onDestroy can unregister the same instance that initView registered;
     * a null UserInfo2 is passed on and drawn as the signed-out state.
     */
    private val accountListener = object : AccountManager.AccountChangeListener {
        override fun onAccountChanged(userInfo: UserInfo2?) {
            onLoginSuccess(userInfo)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MyV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_header,
            R.id.tv_login_register,
            R.id.tv_phone -> {
                // The let blocks skip the action when the fragment has no context or activity.
                // openLogout needs a Context, while openInitPage is called on the activity.
                if (loggedIn) {
                    context?.let {
                        it.openLogout()
                    }
                } else {
                    activity?.let {
                        it.openInitPage()
                    }
                }
            }
            R.id.iv_avatar -> {
                if (loggedIn) {
                    context?.let { it.openLogout() }
                } else {
                    activity?.let { it.openInitPage() }
                }
            }
            R.id.ll_setting -> {
                context?.let { ctx ->
                    ctx.startActivityWithFlags(SettingActivity::class.java)
                }
            }
            R.id.ll_my_order_list -> {
                val userInfo2 = AccountPreference.getUserInfo()

                // A null user or an empty phone both lead to the init page, and the return skips
                // the database lookup.
                if (userInfo2?.phone.isNullOrEmpty()) {
                    v.context.openInitPage()
                    return
                }

                val tel: String = AccountPreference.getUserInfo()?.phone ?: ""
                // Runs in lifecycleScope, so the lookup is cancelled if the fragment is destroyed
                // before it finishes.
                lifecycleScope.launch {
                    val login = AppDatabase.getDatabase(ContextHolder.getAppContext()).getFHLoginDao().getLoginByTel(tel)
                    // A missing stored login or an empty token sends the user to the login deep
                    // link; only a login row with a token opens the order list.
                    if (login == null || login.token.isNullOrEmpty()) {
                        // 重新登录验证用户权限
                        v.context.startActivityIfResolvable(
                            Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/login"))
                        )
                    } else {
                        v.context.startActivityIfResolvable(
                            Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/orderlist"))
                        )
                    }
                }
            }
            R.id.ll_about_app -> {
                context?.let {
                    it.startActivityWithFlags(AboutAppActivity::class.java)
                }
            }
            R.id.ll_my_download_list -> {
                v.context.startActivityIfResolvable(
                    Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://mobile_game/downloadmanage"))
                )
            }
            R.id.ll_feedback -> {
                activity?.let {
                    it.startActivityWithFlags(FeedBackActivity::class.java)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerListener in initView, so that the account manager stops calling back
        // into a destroyed fragment.
        AccountManager.unregisterListener(accountListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so that the dot follows upgrade state that may have changed while
        // the fragment was paused.
        updateUpgradeDot()
        NeoLog.info(logTag, " my onResume ")
        presenter?.login()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBannerList()
        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        StoreLog.debugWithTag(logTag, "  setUserVisibleHint $isVisibleToUser")
        // Checks the binding because this hint can arrive before createContentView;
        // updateUpgradeDot would otherwise throw UninitializedPropertyAccessException.
        if (isVisibleToUser && ::binding.isInitialized) {
            updateUpgradeDot()
        }
    }

    /**
     * The whole chain is skipped when presenter is null. Because catch comes before onEach, it
     * logs only upstream load errors, not failures in renderBanners. A null data list renders as
     * empty, which hides the banner row.
     */
    fun getBannerList() {
        presenter?.loadBanners()
            ?.catch { e -> NeoLog.error(logTag, e.message.toString()) }
            ?.onEach { banners -> renderBanners(banners.data ?: listOf()) }
            ?.launchIn(lifecycleScope)
    }

    private fun renderBanners(banners: List<ImageBanner>) {
        // Example: three banners show the row, bind them and send three reportTabMeBanner calls;
        // an empty list only sets the row to GONE.
        val hasBanner = banners.isNotEmpty()
        if (hasBanner) {
            binding.banner.visibility = View.VISIBLE
            binding.banner.setBanners(banners, ImageLoaderImpl, true, false)
            binding.banner.setVisible(hasBanner)
            binding.banner.onItemClickListener = object : BannerView.ItemClickListener {
                override fun onItemClick(parent: ViewGroup, view: View, position: Int, banner: ImageBanner) {
                    val url = banner.link.orEmpty()
                    // The context check prevents requireActivity from throwing when the fragment
                    // is detached. The click is reported only when a page is actually opened.
                    if (url.isNotEmpty() && context != null) {
                        WebViewNavigator.loadUrl(requireActivity(), url)
                        BannerReporter.reportBannerClick(banner)
                    } else {
                        NeoLog.info(logTag, "url: $url context: $context")
                    }
                }
            }

            // 如果有 banner 进行 上报
            if (hasBanner) {
                // Sends one report for each banner, in list order, every time banners are
                // rendered.
                banners.forEach { banner ->
                    BannerReporter.reportTabMeBanner(banner)
                }
            }

        } else {
            binding.banner.visibility = View.GONE
        }
    }

    private fun initView() {
        binding.header.setOnClickListener(this)
        binding.loginRegister.setOnClickListener(this)
        binding.avatar.setOnClickListener(this)
        binding.phone.setOnClickListener(this)
        binding.aboutApp.setOnClickListener(this)
        binding.myDownloadList.setOnClickListener(this)
        binding.myOrderList.setOnClickListener(this)
        binding.setting.setOnClickListener(this)
        binding.feedback.setOnClickListener(this)

        // The registration waits until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            AccountManager.registerListener(accountListener, true)
        }
    }

    private fun updateUpgradeDot() {
        val hasNewVersion = UpgradeController.getInstance().hasNewVersion2()
        if (hasNewVersion) {
            binding.checkUpgradePoint.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the dot's layout space, so the row does not shift when an upgrade
            // appears.
            binding.checkUpgradePoint.visibility = View.INVISIBLE
        }
    }

    override fun onLoginSuccess(userInfo2: UserInfo2?) {
        // Launching in lifecycleScope puts the view updates on the main thread, whichever thread
        // the account callback comes from.
        lifecycleScope.launch {
            if (userInfo2 == null) {
                loggedIn = false
                binding.loginRegister?.text = getStringValue(R.string.log_in_out)
                binding.phone?.text = ""
                binding.avatar.setImageResource(R.drawable.my_avatar_v4)
            } else {
                loggedIn = true
                // A null nickname becomes an empty label, which the visibility step below then
                // hides.
                binding.loginRegister?.text = userInfo2.nickname ?: ""
                binding.phone?.text = userInfo2.getMaskedPhone()

                val context = binding.avatar.context
                // 加载图片
                Glide.with(context)
                    .load(userInfo2.avatar)
                    .placeholder(R.drawable.my_avatar_v4)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.avatar)
            }
            // 登录名为空白时隐藏登录按钮
            if (binding.loginRegister == null) {
                return@launch
            }
            // A blank label is hidden with GONE. For example, a signed-in user with no nickname
            // gets an empty label, while the signed-out text stays visible if its string is not
            // blank.
            binding.loginRegister?.visibility = if (binding.loginRegister?.text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    override fun onLoginError(type: Int) {
        // Shows a toast with the string AccountHelper picks for the error type;
        // R.string.err_empty_imei is passed as its second argument.
        getStringValue(AccountHelper.getErrorMessage(type, R.string.err_empty_imei)).showToast()
    }
}
