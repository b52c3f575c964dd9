/*
 * Shows the details of one game order. The order id from the launching intent goes into the view
 * model, which reloads the order and customer-service data each time the screen is resumed.
 * Observed LiveData then refills the goods list in place and shows or hides a loading dialog. Taps
 * from the bound layout and from list items go through OrderActions to view-model calls such as
 * pay, collect key or cancel. onCreated must set the order id and inject the scoped login view
 * model before initView starts observing.
 */
package cn.dradaria.game

import android.graphics.Rect
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.LoadingDialogFragment
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.openUrl
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ActivityPcgameOrderDetailsBinding
import cn.dradaria.device.entity.BannerItem
import cn.dradaria.device.entity.NodeInOrderDetail
import cn.dradaria.device.entity.UpdateOrderInfo
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.game.adapter.PCGameOrderDetailsGoodsListViewAdapter
import cn.dradaria.game.viewmodel.LoginFHLoginViewModel
import cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.simple.eventbus.Subscriber

class PCGameOrderDetailsActivity : BaseActivity() {
    val list = arrayListOf<BannerItem>()
    val goods = arrayListOf<NodeInOrderDetail>()
    /**
     * The adapter keeps this same goods list, so the order observer changes it in place and then
     * notifies; replacing the list would leave the adapter on stale data.
     */
    val goodsAdapter = PCGameOrderDetailsGoodsListViewAdapter(goods, this, OrderActions())

    private lateinit var binding: ActivityPcgameOrderDetailsBinding

    val viewModel: PCGameOrderDetailsViewModel by viewModels()

    /**
     * Filled by VMScopeInjector.injectViewModels in onCreated; any read before that throws because
     * the property is lateinit.
     */
    @field:VMScope(scopeName = "login_fh")
    lateinit var  loginViewModel: LoginFHLoginViewModel


    override fun getLayoutResId(): Int = R.layout.activity_pcgame_order_details

    val TAG_LoadingDialog = "LoadingDialog"
    val TAG_GameRequirementDialog = "GameRequirementDialog"

    private fun showAccelerateSuccessDialog(){
        NeoLog.info(logTag, "showAccelerateSuccessDialog")
        // Dismisses any earlier dialog under the same tag first, so repeated calls don't stack
        // several copies.
        closeMyDialog(TAG_GameRequirementDialog)
        GameRequirementDialog().show(supportFragmentManager, TAG_GameRequirementDialog)
    }

    private fun showLoadingDialog() {
        closeMyDialog(TAG_LoadingDialog)
        LoadingDialogFragment().show(supportFragmentManager, TAG_LoadingDialog)
    }

    /**
     * A missing tag does nothing, and a fragment that is not a DialogFragment is left alone;
     * dismissAllowingStateLoss also works after the state has been saved.
     */
    private fun closeMyDialog(tag: String) {
        supportFragmentManager.findFragmentByTag(tag)?.let {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    class ItemSpacingDecoration(private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the bottom is set, so every item, including the last, gets the gap below it and
            // none above.
            outRect.bottom = spacing
        }
    }

    fun initView() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.fh_order_details)) {
            onBackPressed()
        }

        binding.orderList.layoutManager = LinearLayoutManager(binding.root.context)
        val spacing = dpToPx(12f, binding.root.context) // 12dp转换为像素值
        binding.orderList.addItemDecoration(ItemSpacingDecoration(spacing))
        binding.orderList.adapter = goodsAdapter


        viewModel.loading.observe(this) { show ->           //加载中
            lifecycleScope.launch {
                if (show) {
                    showLoadingDialog()
                } else {
                    closeMyDialog(TAG_LoadingDialog)
                }
            }
        }

        // Copies each login result into the order view model's loginData.
        loginViewModel.fhLogin.observe(this) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    viewModel.loginData.value = it
                }
            }
        }

        viewModel.formDetailData.observe(this) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // A null orderItems list clears the screen. The status is set before
                    // notifyDataSetChanged so rebound rows see the new value.
                    goods.clear()
                    goods.addAll(it.orderItems ?: listOf())
                    goodsAdapter.setStatusFilterValue(it.status)
                    goodsAdapter.notifyDataSetChanged()
                }
            }
        }

        lifecycleScope.launch{
            // The block runs each time the activity reaches RESUMED and is cancelled when it drops
            // below, so the order and service info are fetched again on every return.
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                viewModel.getData()
                viewModel.getCustomerService()
            }
        }

    }

    override fun onCreated() {
        // May be null if the extra is absent; it is passed on unchanged.
        val orderId = intent.getStringExtra("orderid")
        viewModel.orderSnData.value = orderId
        // Must come before initView, which observes loginViewModel.
        VMScopeInjector.injectViewModels(this)

        // Throws if the content root is null.
        binding = ActivityPcgameOrderDetailsBinding.bind(getContentRoot()!!)
        binding.apply {
            viewModel = this@PCGameOrderDetailsActivity.viewModel
            // This is a second OrderActions instance, separate from the adapter's, and both call
            // the same viewModel.
            handler =  OrderActions()
            lifecycleOwner = this@PCGameOrderDetailsActivity
        }
        initView()
        // Applies the binding values now rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun onPause() {
        super.onPause()
    }


    @Subscriber
    fun payEventListener(msg : UpdateOrderInfo){
        NeoLog.info(logTag, "payEventListener orderId="  + msg.orderId )
        viewModel.payEventListener()
    }


    /**
     * Declared inner so it can reach the activity's viewModel.
     */
    inner class OrderActions {
        fun onPayClick()  {
            viewModel.pay()
        }

        fun onConfirmClick(){
            viewModel.collectCdkey()
        }

        fun onContactQqClick(){
            viewModel.serviceInfoData.value?.let {
                // Nothing happens until service info has loaded; a null qqUrl becomes an empty
                // string.
                openUrl(ContextHolder.getAppContext(), "", it.qqUrl ?: "")
            }
        }

        fun onCopyClick(str: String?){
            // A null string is skipped, so nothing is copied.
            str?.let {
                ContextHolder.getAppContext().copyToClipboard(it)
            }
        }

        fun onDeleteClick(){
            viewModel.cancelOrder()
        }
    }

}
