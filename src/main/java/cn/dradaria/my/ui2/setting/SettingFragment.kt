/*
 * Implements a settings screen with two rows: one opens the account-safety screen and one launches
 * the external upgrade activity. A red dot on the upgrade row shows when an upgrade is available.
 * `createContentView` inflates the binding, which `initViews` and `refreshRedDot` later rely on.
 * `onViewCreated` wires the clicks and, if the arguments ask for it, starts the upgrade at once.
 * Each `onResume` asks the presenter to log in and refreshes the dot, and login results come back
 * through the `LoginView` callbacks.
 */
package cn.dradaria.my.ui2.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.R
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.startActivityWithFlags
import cn.dradaria.externdevice.upgrade.UpgradeController
import cn.dradaria.my.BasePresenter
import cn.dradaria.my.LoginPresenter
import cn.dradaria.my.LoginView
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.my.databinding.SettingV4Binding
import cn.dradaria.my.ui2.account_safe.AccountSafeActivity
import cn.dradaria.neostore.utils.NeoLog as StoreLog

class SettingFragment : BasePresenterFragment <BasePresenter>() ,LoginView, View.OnClickListener{

    /**
     * Created with this fragment as its `LoginView`. If `setPresenter` stores null, the `login()`
     * call in `onResume` is skipped by the safe call.
     */
    private var presenterField:BasePresenter ? = LoginPresenter(this)
    private lateinit var binding : SettingV4Binding

    companion object {
        /**
         * Boolean argument key; when it is true, `onViewCreated` opens the upgrade screen as soon
         * as the view exists.
         */
        const val NEED_CHECK_KEY = "NEED_CHECK"
        fun newInstance () = SettingFragment()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is not attached to `container` here; the returned root is what gets placed
        // in the view tree.
        binding = SettingV4Binding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onLoginSuccess(userInfo: UserInfo2?) {
    }

    private fun launchUpgrade() {
        // Implicit intent resolved by its action string, carrying a "state" extra of 0.
        val intent = Intent().apply {
            action = "cn.dradaria.externdevice.upgrade"
            putExtra("state", 0)
        }
        startActivity(intent)
    }

    override fun onLoginError(code: Int) {
        // The error code goes through `AccountHelper` together with `err_empty_imei`, and the
        // resulting string resource is shown as a toast.
        getStringValue(AccountHelper.getErrorMessage(code, cn.dradaria.my.R.string.err_empty_imei)).showToast()
    }

    override fun onClick(v: View) {
        when(v.id) {
            cn.dradaria.my.R.id.ll_account_safe -> {
                // `context` is null once the fragment is detached, and then no activity is
                // started.
                context?.let {
                    it.startActivityWithFlags(AccountSafeActivity::class.java)
                }
            }
            cn.dradaria.my.R.id.ll_check_upgrade -> {
                launchUpgrade()
            }
        }

    }


    override fun onResume() {
        super.onResume()
        NeoLog.info(logTag, " my onResume ")
        // Runs on every resume, so coming back from the account-safety or upgrade screen triggers
        // another login and refreshes the dot.
        getPresenter()?.login()
        refreshRedDot()
    }

    private fun initViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.setting)){ onBackPressedHost() }
        binding.accountSafe.setOnClickListener(this)
        binding.checkUpgrade.setOnClickListener(this)
    }

    private fun refreshRedDot() {
        // Queried on each call, so the dot follows the controller's current state.
        val hasNewVersion = UpgradeController.getInstance().hasNewVersion2()

        if (hasNewVersion) {
            binding.checkUpgradePoint.visibility = View.VISIBLE
        }
        else {
            // `INVISIBLE` rather than `GONE` keeps the dot's space, so the row layout does not
            // shift.
            binding.checkUpgradePoint.visibility = View.INVISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments and a missing key both give false.
        var needCheckUpgrade = arguments?.getBoolean(NEED_CHECK_KEY,false) ?: false

        // Listeners are set before any automatic upgrade launch.
        initViews()
        if (needCheckUpgrade) {
            launchUpgrade()
        }
    }

    override fun getPresenter(): BasePresenter? {
        return presenterField;
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        StoreLog.debugWithTag(logTag,"  setUserVisibleHint $isVisibleToUser")
        // Only becoming visible refreshes the dot; being hidden leaves it unchanged.
        if (isVisibleToUser) {
            refreshRedDot()
        }
    }

    override fun setPresenter(presenter: BasePresenter?) {
        this.presenterField = presenter
    }
}
