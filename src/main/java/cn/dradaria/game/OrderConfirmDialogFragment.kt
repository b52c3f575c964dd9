/*
 * A bottom-anchored dialog lets the user pick a purchase option through five tag rows and then
 * start payment. Each row is filled by observing the activity-scoped view model, and each tag
 * click passes its position to the view model's matching select method. A policy line joins a
 * tap-to-agree span with a link span, and payment stays blocked while agreement is false. A child
 * loading dialog shows while the view model reports buying. It closes when buying turns false or
 * when an order with a non-empty pay URL arrives.
 */
package cn.dradaria.game

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.LoadingDialogFragment
import cn.dradaria.baseres.openUrl
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.databinding.DialogOrderConfirmV4Binding
import cn.dradaria.device.entity.CommodityChannelInfo
import cn.dradaria.device.entity.CommondityItem
import cn.dradaria.device.entity.GameCommodityInfo
import cn.dradaria.device.entity.PayType
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.game.adapter.CheckableTagAdapter
import cn.dradaria.game.adapter.CommodityFlowAdapter
import cn.dradaria.game.adapter.PayTypeFlowAdapter
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel
import cn.dradaria.neostore.utils.NeoLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderConfirmDialogFragment : DialogFragment() {
    val logTag = "OrderConfirmDialogFragment"
    /**
     * Scoped to the host activity, so this dialog shares one view model instance with the activity
     * and its other fragments.
     */
    val viewModel : PCGameDetailsViewModel by activityViewModels()
    /**
     * Fallback agreement page, used until serviceInfo supplies a purchaseAgreement URL.
     */
    private val electronicServiceUrl = "https://www.storefront.example/electronic_service.html?gsAppColorMode=light"

    lateinit var binding: DialogOrderConfirmV4Binding

    /**
     * Observers clear and refill these lists in place and then notify the adapters built on them,
     * so the lists are never reassigned.
     */
    private val channelInfos: MutableList<CommodityChannelInfo> = ArrayList()
    private val gameCommodities: MutableList<GameCommodityInfo> = ArrayList()
    private val commodities: MutableList<CommondityItem> = ArrayList()
    private val commodityItems: MutableList<CommondityItem> = ArrayList()
    private val payTypes: MutableList<PayType> = ArrayList()

    /**
     * Lazy adapters are first created when onViewCreated attaches them, after the lists above
     * exist.
     */
    private val channelAdapter by lazy { CheckableTagAdapter(channelInfos) }
    private val gameCommodityAdapter by lazy { CheckableTagAdapter(gameCommodities) }
    private val commodityAdapter by lazy { CheckableTagAdapter(commodities) }
    private val commodityItemAdapter by lazy { CommodityFlowAdapter(commodityItems) }
    private val payTypeAdapter by lazy { PayTypeFlowAdapter(payTypes) }
    /**
     * One tag is used both to check for an open loading dialog and to dismiss it, which keeps at
     * most one findable instance.
     */
    val loadingDialogTag = "LoadingDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在 super.onCreate 之前注入 ViewModel
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here and used by every later callback; touching it before
        // onCreateView runs throws because it is lateinit.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_order_confirm_v4, container, false)
        // Needed so LiveData expressions in the layout refresh when the view model changes.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.listener = ClickHandler()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // The transparent window background lets the layout's own shape show; bottom
                // gravity plus full screen width make it a bottom sheet.
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.setWindowAnimations(R.style.bottomDialog)

                val layoutParams: WindowManager.LayoutParams = window.attributes
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = resources.displayMetrics.widthPixels
                window.attributes = layoutParams
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the top image closes the dialog even if state was already saved.
        binding.imageTop.setOnClickListener { v: View? -> dismissAllowingStateLoss() }
        binding.tagFlowOne.setAdapter(channelAdapter)
        binding.tagFlowTwo.setAdapter(gameCommodityAdapter)
        binding.tagFlowThree.setAdapter(commodityAdapter)
        binding.tagFlowFour.setAdapter(commodityItemAdapter)
        binding.tagFlowFive.setAdapter(payTypeAdapter)

        //协议字符串解析
        setupPolicyText(electronicServiceUrl)

        // Position is the index of the tapped tag within the row's current list.
        binding.tagFlowOne.setOnTagClickListener { view, position, parent ->
            viewModel.selectLevel1(position)
            true
        }
        binding.tagFlowTwo.setOnTagClickListener { view, position, parent ->
            viewModel.selectLevel2(position)
            true
        }
        binding.tagFlowThree.setOnTagClickListener { view, position, parent ->
            viewModel.selectLevel3(position)
            true
        }
        binding.tagFlowFour.setOnTagClickListener { view, position, parent ->
            viewModel.selectLevel4(position)
            true
        }
        // Both the index and the PayType at that index in payTypes are passed, and payTypes holds
        // the latest showPayTypeList.
        binding.tagFlowFive.setOnTagClickListener {view, position,parent ->
            viewModel.selectPayType(position, payTypes[position])
            true
        }

        // Flushes the pending binding values before the observers below start delivering data.
        binding.executePendingBindings()
        // A null list empties the row. The first three rows drop null entries, while versionItems
        // and showPayTypeList are added as they are.
        viewModel.channels.observe(viewLifecycleOwner) {
            channelInfos.clear()
            if (it != null) channelInfos.addAll(it.filterNotNull())
            binding.tagFlowOne.adapter.notifyDataChanged()
        }
        viewModel.platforms.observe(viewLifecycleOwner) {
            gameCommodities.clear()
            if (it != null) gameCommodities.addAll(it.filterNotNull())
            binding.tagFlowTwo.adapter.notifyDataChanged()
        }
        viewModel.platformCommodities.observe(viewLifecycleOwner) {
            commodities.clear()
            if (it != null) commodities.addAll(it.filterNotNull())
            binding.tagFlowThree.adapter.notifyDataChanged()
        }
        viewModel.versionItems.observe(viewLifecycleOwner) {
            commodityItems.clear()
            if (it != null) commodityItems.addAll(it)
            binding.tagFlowFour.adapter.notifyDataChanged()
        }
        viewModel.showPayTypeList.observe(viewLifecycleOwner) {
            payTypes.clear()
            if (it != null) payTypes.addAll(it)
            binding.tagFlowFive.adapter.notifyDataChanged()
        }

        // The backdrop is clickable only while expanded, so it catches taps only when the price
        // details are shown.
        viewModel.pricesExpanded.observe(viewLifecycleOwner) {
            binding.clPriceDetails.visibility = if (it) View.VISIBLE else View.GONE
            binding.bg.visibility = if (it) View.VISIBLE else View.GONE
            binding.bg.isClickable = it
        }

        // The policy text is rebuilt in full on every change; a null serviceInfo or a null
        // purchaseAgreement falls back to the default URL.
        viewModel.serviceInfo.observe(viewLifecycleOwner) {
            val url = it?.purchaseAgreement ?: electronicServiceUrl
            setupPolicyText(url)
        }

        //购买中
        viewModel.buying.observe(viewLifecycleOwner) {
            // Runs in a coroutine so that delay can suspend. On true, a dialog is shown only if
            // none with the tag exists, so repeated true values don't stack dialogs. On false, it
            // waits 20 ms and then dismisses.
            lifecycleScope.launch {
                if (it) {
                    if (childFragmentManager.findFragmentByTag(loadingDialogTag) == null) {
                        showLoadingDialog()
                    }
                } else {
                    delay(20)
                    dismissChildDialog(loadingDialogTag)
                }
            }
        }
        //订单创建成功后关闭加载框
        viewModel.createFrom.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Reacts only to a non-null order with a non-empty payUrl. Setting buying to false
                // also fires the observer above, which dismisses again after its delay and by then
                // finds nothing to close.
                if (it != null && it.payUrl.isNotEmpty()) {
                    viewModel.buying.value = false
                    dismissChildDialog(loadingDialogTag)
                }
            }
        }
    }



    private fun showLoadingDialog() {
        // Logs a full stack trace on each call so the caller can be traced.
        NeoLog.infoWithTag(
            logTag,
            "showLoadingDialog=" + Log.getStackTraceString(Exception("showLoadingDialog called"))
        )
        LoadingDialogFragment().show(childFragmentManager, loadingDialogTag)
    }

    /**
     * Builds tips1 followed by tips2. The whole tips1 range toggles agreement, while tips2 is
     * colored and opens policyUrl. Each call replaces the TextView's text entirely.
     */
    private fun setupPolicyText(policyUrl:String) {
        // 1. 准备两种不同行为的 Span
        val builder = SpannableStringBuilder()
        with(SpannableStringBuilder()) {
            //①提示文本，点击切换同意状态
            append(getString(R.string.fh_policy_tips1))
            // Range 0 to length covers exactly tips1, since it is the only text appended so far.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.toggleAgreed()
                }
                override fun updateDrawState(ds: TextPaint) {
                    // A transparent background and no underline make the toggle span look like
                    // plain text.
                    ds.bgColor = android.graphics.Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            //②协议链接，点击跳转网页
            var blueStart = 0
            val blueText = getString(R.string.fh_policy_tips2)
            // A separate builder lets the link spans start at 0 and cover exactly tips2; appending
            // it later carries the spans over at their shifted offsets.
            val newBuilder = SpannableStringBuilder(blueText)
            val spanLine = cn.dradaria.baseres.R.color.color_black_100
            with(newBuilder) {
                setSpan(
                    ForegroundColorSpan(resources.getColor(spanLine)),
                    blueStart,
                    blueStart + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    UrlClickableSpan(policyUrl),
                    blueStart,
                    blueStart + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The result is tips1 with its toggle span, followed by tips2 with its color and link
            // spans.
            builder.append(this).append(newBuilder)
        }
        binding.textTwo.text = builder
        binding.textTwo.highlightColor = android.graphics.Color.TRANSPARENT// 防止点击时出现背景色块
        binding.textTwo.movementMethod = android.text.method.LinkMovementMethod.getInstance()// 2. 关键步骤：必须设置 MovementMethod，否则 ClickableSpan 不生效
    }

    // 辅助点击链自定义类
    private class UrlClickableSpan(val url:String) : ClickableSpan() {
        /**
         * Opens the URL with the clicked view's context, passing an empty second argument.
         */
        override fun onClick(widget: View) {
            openUrl(widget.context, "", url)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false // 不显示下划线
        }
    }

    /**
     * Looks the tag up in the child fragment manager. A missing fragment, or one that isn't a
     * DialogFragment, is ignored. Dismissing with state loss avoids throwing after the state is
     * saved.
     */
    fun dismissChildDialog(tag: String) {
        NeoLog.infoWithTag(
            logTag,
            "closeMyDialog=" + Log.getStackTraceString(Exception("closeMyDialog called"))
        )
        val dialog = childFragmentManager.findFragmentByTag(tag)
        if (dialog != null && dialog is DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Bound to the layout as its listener; it is an inner class so it can reach viewModel and
     * binding.
     */
    inner class ClickHandler {
        fun onCancelClicked() {  viewModel.minus() }
        fun onConfirmClicked() { viewModel.add() }
        fun onPayClicked(simulation: Boolean = false) {
            //检查是否同意服务协议，没同意就抖动提示不让支付
            if (viewModel.agreed.value == false) {
                showToast(getString(R.string.fh_agree_protocal_tips), Toast.LENGTH_SHORT)
                // The shake moves translationX from 0 to -10dp, then to +10dp, then back to 0,
                // over 500 ms at constant speed.
                val animation = ObjectAnimator.ofFloat(binding.constraintTop, "translationX",
                    0f, dpToPxFloat(-10f, requireContext()), dpToPxFloat(10f, requireContext()), 0f)
                animation.setDuration(500).interpolator = LinearInterpolator()
                animation.start()
                return
            }
            // The simulation flag, false by default, is forwarded unchanged.
            viewModel.buyTmp(simulation)
        }
        /**
         * Same toggle as tapping the tips1 span in the policy text.
         */
        fun onPolicyClicked() { viewModel.toggleAgreed() }
        /**
         * Flips pricesExpanded, which the observer above turns into the visibility of the details
         * panel and backdrop.
         */
        fun onHelpClicked() { viewModel.togglePricesExpanded() }
    }


}
