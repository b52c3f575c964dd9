/*
 * Serves as the base for scenario content fragments. In onCreate it reads the device code, page
 * position and scenario id from the arguments, then collects that scenario from ScenarioViewModel
 * and calls onScenarioChanged on each emission. createContentView builds the subclass binding,
 * tags its root and then calls onBindingReady. Collection starts in onCreate, independent of view
 * creation, so binding may still be null when onScenarioChanged runs.
 */
package cn.dradaria.device.scenario.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.scenario.ScenarioViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 情景内容Fragment基类
 */
abstract class BaseScenarioFragment<T:ViewBinding> : BaseFragment(){
    /**
     * viewModels() scopes the ViewModel to this fragment, so each page gets its own instance.
     */
    protected val viewModel: ScenarioViewModel by viewModels()
    protected var binding: T? = null
    protected var device: Device? = null
    protected var position: Int = 0
    protected var scenarioId: Long = 0
    protected var scenario: Scenario? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = createBinding(inflater, container)
        // Stores the page position on the root view, so it can be read back from the view alone.
        binding!!.root.setTag(R.id.scenario_pos, position)
        onBindingReady()
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing device code is passed to findByCode as an empty string.
        device = Device.findByCode(arguments?.getString("KEY_DEVICE_CODE") ?: "")
        // getInt returns 0 for an absent key, so the fallback applies only when arguments is null.
        position = arguments?.getInt("KEY_SCENARIO_POS")?:position
        scenarioId = arguments?.getLong("K_ID")?:scenarioId
        lifecycleScope.launch {
            // flowOn moves upstream loading to IO, while collect stays on lifecycleScope's main
            // dispatcher for view updates.
            viewModel.getScenario(scenarioId)
                .flowOn(Dispatchers.IO)
                .collect { value ->
                    scenario = value
                    onScenarioChanged()
                }
        }
    }

    /**
     * 数据变化回调
     */
    abstract fun onScenarioChanged()

    /**
     * 页面View初始化回调
     */
    protected open fun onBindingReady(){}
}
