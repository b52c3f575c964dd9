/*
 * Builds a privacy screen whose rows open the privacy policy or a titled web view. The
 * account-deletion row is shown only when the caller says the user is logged in. onViewCreated
 * reads the IS_LOGIN argument before calling bindListeners, because bindListeners uses that flag
 * to set the row's visibility. Every row shares this fragment as its click listener, and onClick
 * routes by view id.
 */
package cn.dradaria.my.ui.private_center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.my.R
import cn.dradaria.my.databinding.PrivateCenterBinding
import cn.dradaria.my.openPrivatePolicy
import cn.dradaria.privacy.PrivacyHolder
import app.base.holder.FieldValueHolder
import app.base.holder.HolderValue
import app.base.holder.ValueHolder

class PrivateCenterFragment : BasePresenterFragment<ValueHolder>(), HolderValue, View.OnClickListener {
    private lateinit var binding: PrivateCenterBinding
    /**
     * Stays false when there are no arguments, as with newInstance, which sets none, so the
     * deletion row is then hidden.
     */
    private var isLoggedIn = false
    init {
        presenter = FieldValueHolder(this)
    }

    private fun bindListeners() {
        binding.actionBar.setTitleWithBack(getString(R.string.my_private_center)) {
            onBackPressedHost()
        }
        binding.accountDestroy.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        binding.privatePolicy.setOnClickListener(this)
        binding.sdkList.setOnClickListener(this)
        binding.shareList.setOnClickListener(this)
        binding.accountDestroy.setOnClickListener(this)
    }

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View? {
        binding = PrivateCenterBinding.inflate(inflater, group, false)
        return binding.root
    }

    /**
     * A null view or an unmatched id falls through every branch and does nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.ll_private_policy) {
            activity?.openPrivatePolicy()
        } else if (id == R.id.ll_account_destroy) {
            WebViewNavigator.openWebView(
                requireActivity(),
                getString(R.string.account_destroy),
                APPEAL_URL
            )
        } else if (id == R.id.ll_sdk_list) {
            // The SDK list and sharing list URLs come from PrivacyHolder for the current context
            // rather than from a constant, and their titles come from the shared baseres
            // resources.
            val url = PrivacyHolder.getSdkListUrl(requireContext())
            WebViewNavigator.openWebView(requireActivity(), getString(cn.dradaria.baseres.R.string.sdk_list), url)
        } else if (id == R.id.ll_share_list) {
            val url = PrivacyHolder.getShareListUrl(requireContext())
            WebViewNavigator.openWebView(requireActivity(), getString(cn.dradaria.baseres.R.string.sdk_share), url)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLoggedIn = arguments?.getBoolean("IS_LOGIN", false) ?: false
        bindListeners()
    }

    companion object {
        const val APPEAL_URL: String =
            "https://sdk-account.server.example/appeal/next_step.do?step=cancelAccount01"

        fun newInstance() = PrivateCenterFragment()
    }
}
