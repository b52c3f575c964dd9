/*
 * Shows the account page: the login name and masked phone, a banner carousel, an upgrade red dot
 * and entries to the wiki, settings, about page and feedback. A LoginPresenter runs login on every
 * resume and reports back through onLoginSuccess or onLoginError, and an AccountManager listener
 * sends later account changes through the same onLoginSuccess path. The view binding is created in
 * createContentView and used by initView, showBanners and refreshRedDot, so those only work once
 * the view exists. isLoginSuccess, set from the latest user info, decides whether a tap on an
 * account view opens logout or the initial page.
 */
package cn.dradaria.my

import kotlinx.coroutines.launch
import android.app.ActivityManager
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
import cn.dradaria.baseres.utils.startActivityWithFlags
import cn.dradaria.baseres.view.BannerView
import cn.dradaria.externdevice.upgrade.UpgradeController
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.AccountManager
import cn.dradaria.my.account.UserInfo
import cn.dradaria.my.bigevent.BannerReporter
import cn.dradaria.my.databinding.MyV3Binding
import cn.dradaria.my.ui2.about_app.AboutAppActivity
import cn.dradaria.my.ui2.feedback.FeedBackActivity
import cn.dradaria.my.ui2.setting.SettingActivity
import cn.dradaria.neostore.utils.NuLog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MyFragmentV2 : BasePresenterFragment<BasePresenter>(), LoginView,
    View.OnClickListener {
    /**
     * Set only in onLoginSuccess: true when a non-null user was reported, false after a null one.
     */
    private var isLoginSuccess: Boolean = false
    private lateinit var binding: MyV3Binding

    /**
     * setPresenter can replace this or set it to null, and then login and banner loading are
     * quietly skipped because both go through getPresenter()?.
     */
    private var presenterField: BasePresenter? = LoginPresenter(this)

    override fun onLoginError(code: Int) {
        // The error code is mapped to a string resource, and its text is shown as a toast.
        var msg: Int = AccountHelper.getErrorMessage(code, R.string.err_empty_imei)
        getStringValue(msg).showToast()

    }

    /**
     * The login text, the phone and the avatar share one rule: logged in opens logout, otherwise
     * the activity opens the initial page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_login_register -> {
                if (isLoginSuccess) {
                    context?.let { it.openLogout() }
                } else {
                    activity?.let {
                        it.openInitPage()
                    }
                }
            }
            R.id.tv_phone -> {
                if (isLoginSuccess) {
                    context?.let { it.openLogout() }
                } else {
                    activity?.let {
                        it.openInitPage()
                    }
                }
            }
            R.id.iv_avatar -> {
                if (isLoginSuccess) {
                    context?.let { it.openLogout() }
                } else {

                    activity?.let {
                        it.openInitPage()
                    }
                }
            }
            R.id.ll_wiki -> {
                BannerReporter.reportEncyclopediaEnterFromMe()
                context?.let { it.openWiki() }

            }
            R.id.ll_setting -> {
                context?.let { it.startActivityWithFlags(SettingActivity::class.java) }
            }
            R.id.ll_about_app -> {
                context?.let { it.startActivityWithFlags(AboutAppActivity::class.java) }
            }
            R.id.ll_feedback -> {
                // Under a monkey test run the feedback screen is not opened.
                if (ActivityManager.isUserAMonkey()) return
                activity?.let { it.startActivityWithFlags(FeedBackActivity::class.java) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView.
        AccountManager.unregisterListener(accountListener)
    }

    override fun onResume() {
        super.onResume()
        refreshRedDot()
        NeoLog.info(logTag, " my onResume ")
        // Login runs again on every resume, so the account text follows any change made while the
        // page was hidden.
        getPresenter()?.login()


    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NuLog.d(logTag, "  setUserVisibleHint $isVisibleToUser")

        // This hint can arrive before createContentView, so the isInitialized check keeps
        // refreshRedDot from reading an unset lateinit binding.
        if (isVisibleToUser && ::binding.isInitialized) {
            refreshRedDot()
        }

    }

    override fun onLoginSuccess(userInfo: UserInfo?) {
        // Example: a null user gives false here, log_in_out text and an empty phone; a later tap
        // then opens the initial page.
        isLoginSuccess = userInfo != null
        if (userInfo == null) {
            binding?.loginRegister?.text = getStringValue(R.string.log_in_out)
            binding?.phone?.text = ""
        } else {
            binding?.loginRegister?.text = userInfo.nickname ?: ""
            binding?.phone?.text = userInfo.maskedPhone
        }
        // A user with a null nickname gets "" above, which is blank, so the login text is hidden.
        binding?.loginRegister?.visibility = if (binding?.loginRegister?.text.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use the binding, which createContentView set before this callback.
        getBannerList()
        initView()
    }

    private fun initView() {
        binding.loginRegister.setOnClickListener(this)
        binding.avatar.setOnClickListener(this)
        binding.phone.setOnClickListener(this)
        binding.wiki.setOnClickListener(this)
        binding.aboutApp.setOnClickListener(this)
        binding.setting.setOnClickListener(this)
        binding.feedback.setOnClickListener(this)
        // Registration runs in a coroutine tied to the view's lifecycle scope.
        lifecycleScope.launch {
            AccountManager.registerListener(accountListener, true)
        }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = MyV3Binding.inflate(inflater, container, false)

        return binding.root
    }


    companion object {

        fun create(): MyFragmentV2 {
            return MyFragmentV2()
        }
    }

    fun getBannerList() {
        // With no presenter this is null and nothing is loaded.
        val bs = getPresenter()?.loadBanners()
        // catch logs an upstream error and ends the flow without rendering;
        // launchIn(lifecycleScope) stops collection when the lifecycle ends.
        bs?.catch {
            NeoLog.error(logTag, it.message.toString())
        }?.onEach {
            // A response with null data is shown as an empty list, which hides the banner.
            showBanners(it.data ?: listOf())
        }?.launchIn(lifecycleScope)
    }

    private fun showBanners(data: List<ImageBanner>) {
        val showBanner = data.isNotEmpty()
        if (showBanner) {
            binding.banner.visibility = View.VISIBLE
            // ImageLoaderImpl is passed as the image loader for the banner items.
            binding.banner.setBanners(data, ImageLoaderImpl, true)
            binding.banner.setVisible(showBanner)
            binding.banner.setOnItemClickListener(object : BannerView.ItemClickListener {
                override fun onItemClick(
                    parent: ViewGroup,
                    view: View,
                    position: Int,
                    item: ImageBanner
                ) {
                    val url = item.link ?: ""
                    // A banner with a null or empty link is only logged; the context check keeps
                    // requireActivity from throwing after the fragment is detached.
                    if (url.isNotEmpty() && context != null) {
                        WebViewNavigator.loadUrl(requireActivity(), url)
                        BannerReporter.reportBannerClick(item)
                    } else {
                        NeoLog.info(logTag, "url: $url context: $context")
                    }

                }

            })
        } else {
            binding.banner.visibility = View.GONE
        }

        if (showBanner) {
            // Every banner shown is reported once for each list received, so a second emission
            // reports them again.
            data.forEach { item -> BannerReporter.reportTabMeBanner(item) }
        }
    }

    override fun setPresenter(presenter: BasePresenter?) {
        presenterField = presenter
    }

    override fun getPresenter(): BasePresenter? {

        return presenterField
    }

    /**
     * Created when the fragment is constructed, so it already exists when initView registers it.
     */
    private val accountListener = object : AccountManager.AccountChangeListener {
        override fun onAccountChanged(userInfo: UserInfo?) {
            onLoginSuccess(userInfo)
        }
    }


    private fun refreshRedDot() {
        val hasNewVersion = UpgradeController.getInstance().hasNewVersion2()
        if (hasNewVersion) {
            binding.checkUpgradePoint.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout when there is no new
            // version.
            binding.checkUpgradePoint.visibility = View.INVISIBLE
        }
    }
}
