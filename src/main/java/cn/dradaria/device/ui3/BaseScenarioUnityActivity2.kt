/*
 * Keeps a bar of scenarios under the 3D model view that the user can step through and switch on or
 * off, in step with ScenarioManager's active scenario. initView builds or reuses the bar's views,
 * wires the buttons, starts collecting the view model's scenario list and registers this activity
 * as a ScenarioManager listener. The list, currentIndex and the bar's views are shared state;
 * every click, list update and scenario change ends in refreshUi, which redraws the mode text and
 * check state from them.
 */
package cn.dradaria.device.ui3

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import cn.dradaria.device.R
import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.scenario.ScenarioBar
import cn.dradaria.device.scenario.ScenarioChangeListener
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.ScenarioViewModel
import cn.dradaria.device.ui2.common.BaseDataHolder
import cn.dradaria.device.ui2.common.DefaultActivityV3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

abstract class BaseScenarioUnityActivity2<T : BaseDataHolder, V : ViewBinding> : DefaultActivityV3<T, V>(), ScenarioChangeListener {
    /**
     * Index into scenarios of the entry on show; it can be -1 or beyond the list, and then
     * currentScenario is null.
     */
    private var currentIndex = 0
    private val scenarios = mutableListOf<Scenario>()
    private val viewModel by viewModels<ScenarioViewModel>()
    private val currentScenario
        get() = scenarios.getOrNull(currentIndex)

    /**
     * Steps back with wrap-around: with 3 scenarios, index 0 goes to -1 and then to lastIndex 2.
     */
    private fun onPrevClick(view: View) {
        currentIndex--
        if (currentIndex < 0) currentIndex = scenarios.lastIndex
        refreshUi()
    }

    /**
     * Steps forward with wrap-around: with 3 scenarios, index 2 goes to 3 and then back to 0; with
     * an empty list it becomes 0, which still gives no scenario.
     */
    private fun onNextClick(view: View) {
        currentIndex++
        if (currentIndex > scenarios.lastIndex) currentIndex = 0
        refreshUi()
    }

    /**
     * Toggles the shown scenario: selects it if another one (or none) is active, otherwise resets
     * ScenarioManager; does nothing but redraw when no scenario is shown.
     */
    private fun onCheckClick(view: View) {
        currentScenario?.let {
            if (ScenarioManager.getCurrentScenarioId() != it.id) {
                ScenarioManager.selectScenario(it.id)
            } else {
                ScenarioManager.reset()
            }
        }
        refreshUi()
    }

    /**
     * Runs f directly for scenario commands; any other command first drops the active scenario and
     * redraws, so f runs with no scenario set.
     */
    fun sendCommand(isScenario: Boolean, f: () -> Unit) {
        if (isScenario) {
            f()
        } else {
            closeScenario()
            f()
        }
    }

    fun closeScenario(){
        ScenarioManager.reset()
        refreshUi()
    }

    protected var modeText: TextView? = null
    protected var checkBox: CheckBox? = null
    protected var prevButton: View? = null
    protected var nextButton: View? = null
    protected var container: LinearLayout? = null

    /**
     * Empty mode text when no scenario is shown; the box is ticked only when the shown scenario's
     * id matches the active one.
     */
    private fun refreshUi() {
        val scenario = currentScenario
        modeText?.text = scenario?.mode ?: ""
        checkBox?.isChecked = scenario?.id == ScenarioManager.getCurrentScenarioId()
    }

    override fun initView() {
        super.initView()
        // No layout holds the scenario views: they are built under the 3D model view.
        if (container == null) {
            // Needs the mode3d view; if it is missing the fields stay null and every later call on
            // them is skipped.
            getContentRoot()?.findViewById<View>(R.id.mode3d)?.let { ScenarioBar(it) }?.let {
                container = it.container; modeText = it.modeText; checkBox = it.checkBox
                prevButton = it.prevButton; nextButton = it.nextButton
            }
        }
        container?.isVisible = true
        modeText?.isVisible = true
        checkBox?.isVisible = true
        prevButton?.isVisible = true
        nextButton?.isVisible = true
        prevButton?.setOnClickListener { onPrevClick(it) }
        nextButton?.setOnClickListener { onNextClick(it) }
        checkBox?.setOnClickListener { onCheckClick(it) }
        lifecycleScope.launch {
            viewModel.scenarios.flowOn(Dispatchers.Default).collect {
                scenarios.clear()
                scenarios.addAll(it)
                // Point at the active scenario, or -1 when it is not in the list
                if (ScenarioManager.isScenarioActive()) {
                    // If no scenario is active the old index is kept, even when the new list is
                    // shorter.
                    currentIndex =
                        scenarios.indexOfFirst { s -> s.id == ScenarioManager.getCurrentScenarioId() }
                }
                refreshUi()
            }
        }
        // Paired with removeListener in onDestroy, so manager changes stop reaching this activity
        // once it is gone.
        ScenarioManager.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ScenarioManager.removeListener(this)
    }

    override fun onScenarioChange(scenarioId: Long) {
        refreshUi()
    }
}
