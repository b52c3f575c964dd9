/*
 * Shows an about screen: it fills in the app label and a version line, then sends taps on five
 * rows through one click handler that opens policy pages or web views. The fragment is also the
 * LoginView of a LoginPresenter built when the fragment is constructed, which getPresenter and
 * setPresenter expose. A successful login does nothing on screen, and a login error shows a toast.
 * The binding is assigned in createContentView and read in initViews, which onViewCreated calls
 * after super, so the views exist before any of them are touched.
 */
package cn.dradaria.my.ui2.about_app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.my.BasePresenter
import cn.dradaria.my.LoginPresenter
import cn.dradaria.my.LoginView
import cn.dradaria.my.R
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.my.databinding.AboutV4Binding
import cn.dradaria.my.openNubiaProtocol
import cn.dradaria.my.openPrivatePolicy
import cn.dradaria.privacy.PrivacyHolder

class AboutAppFragment : BasePresenterFragment<BasePresenter>(), LoginView, View.OnClickListener {

    /**
     * Lateinit, so any read before createContentView has run throws.
     */
    private lateinit var binding: AboutV4Binding
    companion object {
        fun create() = AboutAppFragment()
    }

    /**
     * The presenter gets this fragment as its view, and setPresenter may replace it or set it to
     * null.
     */
    private var presenterField: BasePresenter? = LoginPresenter(this)

    private fun initViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.my_about_app)) {
            onBackPressedHost()
        }
        // The label comes from the application info through the package manager, so it follows the
        // app's declared label rather than a string resource here.
        binding.tvAppName.text = requireContext().applicationInfo.loadLabel(requireContext().packageManager)
        // The suffix is a fixed literal appended to the localized prefix and is not read from
        // package info at runtime.
        binding.tvVersionInfo.text =
            getStringValue(cn.dradaria.baseres.R.string.verion_info_) + "V3.4.0.202609031733_765"
        binding.llPrivatePolicy.setOnClickListener(this)
        binding.llNubiaProtocol.setOnClickListener(this)
        binding.llSdkList.setOnClickListener(this)
        binding.llShareList.setOnClickListener(this)
        binding.tvGotoMiit.setOnClickListener(this)
        binding.tvGotoMiit.text = String.format("%s >", getStringValue(cn.dradaria.baseres.R.string.about_app_bei_an_hao))
        // The row is hidden when CommonUtil.isFeatureEnabled() returns true and shown when it
        // returns false.
        binding.tvGotoMiit.visibility = if (CommonUtil.isFeatureEnabled()) View.GONE else View.VISIBLE
    }

    override fun onLoginSuccess(userInfo2: UserInfo2?) {
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = AboutV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLoginError(errorCode: Int) {
        // The error code and the err_empty_imei resource go to AccountHelper.getErrorMessage, and
        // the resource id it returns is resolved to text for the toast.
        showToast(getStringValue(AccountHelper.getErrorMessage(errorCode, R.string.err_empty_imei)))
    }

    /**
     * Ids not matched below fall through with no action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_private_policy -> {
                // activity?.let skips the call while detached, whereas the web view branches use
                // requireActivity, which throws in that state.
                activity?.let { it.openPrivatePolicy() }
            }
            R.id.ll_nubia_protocol -> {
                activity?.let { it.openNubiaProtocol() }
            }
            R.id.ll_sdk_list -> {
                WebViewNavigator.openWebView(requireActivity(), getString(cn.dradaria.baseres.R.string.sdk_list), PrivacyHolder.getSdkListUrl(requireContext()))
            }
            R.id.ll_share_list -> {
                WebViewNavigator.openWebView(requireActivity(), getString(cn.dradaria.baseres.R.string.sdk_share), PrivacyHolder.getShareListUrl(requireContext()))
            }
            R.id.tv_goto_miit -> {
                // An empty title is passed for this page.
                WebViewNavigator.openWebView(requireActivity(), "", "https://beian.miit.gov.cn")
            }
        }
    }

    override fun getPresenter(): BasePresenter? {
        return presenterField
    }

    override fun setPresenter(presenter: BasePresenter?) {
        this.presenterField = presenter
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
