/*
 * Shows an account safety screen with one row, which opens an account cancellation page in a web
 * view. The fragment is also the LoginView of a LoginPresenter created at construction. Login
 * success is ignored, and login errors become a toast. createContentView inflates the binding
 * before onViewCreated calls initViews, so listeners are set only on inflated views.
 */
package cn.dradaria.my.ui2.account_safe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.my.BasePresenter
import cn.dradaria.my.LoginPresenter
import cn.dradaria.my.LoginView
import cn.dradaria.my.R
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.my.databinding.AccountSafeBinding

class AccountSafeFragment : BasePresenterFragment<BasePresenter>(), LoginView, View.OnClickListener {

    private lateinit var binding: AccountSafeBinding
    companion object {
        fun create() = AccountSafeFragment()
    }

    private var presenterField: BasePresenter? = LoginPresenter(this)

    private fun initViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.account_safe)) {
            onBackPressedHost()
        }
        // Only this row gets the listener, so onClick sees no other id.
        binding.llAccountDestroy.setOnClickListener(this)
    }

    /**
     * Left empty, so a successful login changes nothing on this screen.
     */
    override fun onLoginSuccess(userInfo2: UserInfo2?) {
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = AccountSafeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLoginError(errorCode: Int) {
        // The error code and a fallback resource are mapped to a string id, which is resolved and
        // shown as a toast.
        showToast(getStringValue(AccountHelper.getErrorMessage(errorCode, R.string.err_empty_imei)))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_account_destroy -> {
                // requireActivity throws if the fragment is not attached. The title comes from a
                // resource, and the address is fixed.
                WebViewNavigator.openWebView(requireActivity(),getString(R.string.account_destroy), "https://sdk-account.server.example/appeal/next_step.do?step=cancelAccount01")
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
        // super runs first so the base class finishes its setup before the views are wired.
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
