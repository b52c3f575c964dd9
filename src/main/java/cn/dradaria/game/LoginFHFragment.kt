/*
 * Shows a login screen that submits a login or requests a code through its view model, and closes
 * the host once a login result with a non-empty token arrives. onCreate runs view model injection
 * before the base class's onCreate. createContentView inflates the binding and attaches the view
 * model, the click handler and the view lifecycle owner. onViewCreated then styles the views,
 * starts observing the login result and flushes the bindings.
 */
package cn.dradaria.game

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.R
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.getColorFromResource
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.databinding.FragmentFhLoginBinding
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.device.utils.loadRoundedResource
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.game.viewmodel.LoginFHLoginViewModel
import kotlinx.coroutines.launch

class LoginFHFragment : BaseFragment() {
    companion object {
        fun newInstance() = LoginFHFragment()

        /**
         * Only a non-null result with a non-empty token closes the host; a null result or an empty
         * token leaves the screen open.
         */
        private fun onLoginResult(fragment: LoginFHFragment, fhLogin: FHLogin?) {
            fragment.lifecycleScope.launch {
                if (fhLogin != null && fhLogin.token.isNotEmpty()) {
                    fragment.closeHostActivity()
                }
            }
        }

        /**
         * The clicked view is ignored; back handling is passed to the host.
         */
        private fun onButtonClick(fragment: LoginFHFragment, v: View) {
            fragment.onBackPressedHost()
        }
    }

    /**
     * Being lateinit, it throws if read before it is set, and createContentView reads it.
     */
    @VMScope(scopeName = "login_fh")
    lateinit var viewModel: LoginFHLoginViewModel
    private lateinit var binding: FragmentFhLoginBinding

    private fun initView() {
        val fragment = this
        binding.actionBar.setTitleAndBack("") {
            onButtonClick(fragment, it)
        }
        binding.loginButton.allowForceDark(false)
        ImageViewCompat.setImageTintList(binding.iconImage,
            ColorStateList.valueOf(getColorFromResource(R.color.color_black_60))
        )
        ImageViewCompat.setImageTintList(binding.clearImage,
            ColorStateList.valueOf(getColorFromResource(R.color.color_black_60))
        )
        binding.ivGoper.loadRoundedResource(cn.dradaria.device.R.mipmap.goper_ic_launcher)
        binding.ivFh.loadRoundedResource(cn.dradaria.device.R.drawable.ic_fh_logo)

        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // registered again for each new view.
        viewModel.fhLogin.observe(viewLifecycleOwner) { onLoginResult(fragment, it) }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentFhLoginBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.listener = ClickHandler()
        // Without a lifecycle owner, LiveData used in the layout would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the base class's lifecycle code runs with the
        // view model already injected.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Applies the bindings now rather than on the next frame, so the first drawn view already
        // shows the view model's values.
        binding.executePendingBindings()
    }

    inner class ClickHandler {
        fun onPrimaryClick() {
            viewModel.submitLogin()
        }

        fun onSecondaryClick() {
            viewModel.requestCode()
        }
    }
}
