/*
 * Shows the account header and settings rows. Each resume calls presenter.login(). The LoginView
 * callbacks onLoginSuccess and onLoginError then set the name and phone texts and the isLoggedIn
 * flag, or show an error toast. Taps on the name, phone or avatar open logout or the init page
 * depending on that flag. Other rows open the privacy center, the upgrade screen or the about
 * page. The upgrade dot is refreshed on resume and whenever the fragment becomes visible.
 */
package cn.dradaria.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.externdevice.upgrade.UpgradeController
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.my.databinding.FragmentMyBinding
import cn.dradaria.neostore.utils.NeoLog as AppLog

class MyFragment : BasePresenterFragment<BasePresenter>(), LoginView,
    View.OnClickListener {
    /**
     * Built with this fragment as its LoginView; the presenter property below only reads and
     * writes this field, so the base class can replace it.
     */
    private var presenterField:BasePresenter? = LoginPresenter(this)
    override var presenter:BasePresenter?
    get() = presenterField
    set(value) {
        presenterField = value
    }
    /**
     * False until onLoginSuccess receives a non-null user; onClick uses it to choose between
     * logout and the init page.
     */
    private var isLoggedIn = false

    private lateinit var binding: FragmentMyBinding

    override fun onLoginSuccess(userInfo: UserInfo2?) {
        // A null user counts as logged out: the label shows the log-in text and the phone text is
        // cleared.
        if (userInfo == null) {
            isLoggedIn = false
            binding.tvLoginRegister.text = getStringValue(R.string.log_in_out)
            binding.tvPhone.text = ""
        } else {
            isLoggedIn = true
            // A null nickname becomes empty text, and the visibility check below then hides the
            // label.
            binding.tvLoginRegister.text = userInfo.nickname ?: ""
            binding.tvPhone.text = userInfo.maskedPhone
        }
        // Example: logged in with a null nickname gives blank text, so the label is GONE and only
        // the phone shows; logged out, it stays visible unless the log-in string is blank.
        binding.tvLoginRegister.visibility =
            if (binding.tvLoginRegister.text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?{
        binding = FragmentMyBinding.inflate(inflater,container,false)
        return binding.root
    }

    private fun bindClickListeners() {
        binding.tvLoginRegister.setOnClickListener(this)
        binding.ivAvatar.setOnClickListener(this)
        binding.tvPhone.setOnClickListener(this)
        binding.llStrategy.setOnClickListener(this)
        binding.llCheckUpgrade.setOnClickListener(this)
        binding.llAboutUs.setOnClickListener(this)
        binding.llPrivateCenter.setOnClickListener(this)
    }

    private fun updateUpgradeBadge() {
        val hasNewVersion = UpgradeController.getInstance().hasNewVersion2()
        if (hasNewVersion) {
            binding.ivCheckUpgradePoint.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so the row does not
            // reflow when the badge changes.
            binding.ivCheckUpgradePoint.visibility = View.INVISIBLE
        }
    }

    override fun onLoginError(code: Int) {
        // The resource id returned by AccountHelper for this code is resolved to text and shown as
        // a toast.
        getStringValue(
            AccountHelper.getErrorMessage(
                code,
                R.string.err_empty_imei
            )
        ).showToast()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The name, phone and avatar share one rule: logged in goes to logout, otherwise to
            // the init page.
            R.id.tv_login_register, R.id.tv_phone -> if (isLoggedIn) {
                context?.openLogout()
            } else {
                activity?.openInitPage()
            }
            R.id.iv_avatar -> if (isLoggedIn) {
                context?.openLogout()
            } else {
                activity?.openInitPage()
            }
            R.id.ll_strategy -> {
            }
            R.id.ll_private_center -> context?.openPrivateCenter(isLogin = isLoggedIn)
            R.id.ll_check_upgrade -> {
                // Implicit intent by action string alone, with extra state = 0; startActivity
                // throws ActivityNotFoundException if no activity handles that action.
                val intent = Intent()
                intent.action = "cn.dradaria.externdevice.upgrade"
                intent.putExtra("state", 0)
                startActivity(intent)
            }

            R.id.ll_about_us -> context?.openAboutPage()
        }
    }

    override fun onResume() {
        super.onResume()
        NeoLog.info(logTag, " my onResume ")
        // Runs on every resume, so the header picks up logins or logouts made on other screens.
        presenter?.login()
        updateUpgradeBadge()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound here because binding must already hold the inflated views.
        bindClickListeners()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        AppLog.debugWithTag(logTag, "  setUserVisibleHint $isVisibleToUser")
        // The visibility hint can arrive before the view exists, so the isInitialized check keeps
        // the lateinit binding from being read too early.
        if (isVisibleToUser && ::binding.isInitialized) {
            updateUpgradeBadge()
        }
    }

    companion object {
        fun create(): MyFragment {
            val fragment = MyFragment()
            return fragment
        }
    }
}
