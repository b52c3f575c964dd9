/*
 * Shows the signed-in account's nickname and masked phone, and offers a logout button. Both the
 * account lookup and the logout go through a LoginPresenter created at construction. Each resume
 * calls the presenter's onLogin, and the fragment, as the LoginCallback, fills the two text views
 * in onLoginSuccess or shows a toast in onLoginError. Tapping logout calls the presenter's
 * onLogout, and onLogoutFinished closes the host activity. All callbacks write to binding, which
 * exists only after createContentView has run.
 */
package cn.dradaria.my.ui.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.my.R
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.my.databinding.FragmentLogoutBinding
import account.login.CallbackHolder
import account.login.LoginCallback
import account.login.LoginPresenter

class LogoutFragment : BasePresenterFragment<CallbackHolder>(), LoginCallback {
    private lateinit var binding: FragmentLogoutBinding
    init {
        presenter = LoginPresenter(this)
    }
    private fun bindListeners() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.nubia_account)) {
            onBackPressedHost()
        }
        binding.btnLogout.setOnClickListener {
            presenter?.onLogout()
        }
        binding.btnLogout.allowForceDark(false)
    }

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View {
        binding = FragmentLogoutBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onLoginError(code: Int) {
        // The code is passed to AccountHelper together with R.string.err_empty_imei to get a
        // resource id, which is resolved to text for the toast.
        showToast(getStringValue(AccountHelper.getErrorMessage(code, R.string.err_empty_imei)))
    }

    /**
     * A null userInfo clears both fields instead of leaving the previous account's values, and a
     * null nickname becomes an empty string.
     */
    override fun onLoginSuccess(userInfo: UserInfo2?) {
        if (userInfo == null) {
            binding.tvUsername.text = ""
            binding.tvPhone.text = ""
        } else {
            binding.tvUsername.text = userInfo.nickname ?: ""
            binding.tvPhone.text = userInfo.getMaskedPhone()
        }
    }

    /**
     * Runs on every resume, so returning to this screen reads the account again.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onLogin()
    }

    override fun onLogoutFinished() {
        closeHostActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    companion object {
        fun newInstance() = LogoutFragment()
    }
}
