/*
 * Adds a scenario bar to a Unity-based MVP activity, letting the user step through a list of
 * scenarios and switch the shown one on or off. initView finds or builds the bar's views, wires
 * the buttons, collects scenarios from the view model and registers for ScenarioManager changes,
 * which onDestroy removes again. scenarios and currentIndex are shared state: the buttons and the
 * flow change them, and refreshUi reads them to set the mode text and checkbox. Each change,
 * whether local or reported through onScenarioChange, ends in refreshUi.
 */
package cn.dradaria.device.ui3

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.base.BasePresenter
import cn.dradaria.device.R
import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.scenario.ScenarioBar
import cn.dradaria.device.scenario.ScenarioChangeListener
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.ScenarioViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

open class BaseScenarioUnityActivity<T : BasePresenter<*>> : BaseUnityMVPActivity<T>(),
    ScenarioChangeListener {

    protected var container: LinearLayout? = null
    protected var modeText: TextView? = null
    protected var checkBox: CheckBox? = null
    protected var prevButton: View? = null
    protected var nextButton: View? = null

    /**
     * Turns off the active scenario only when isChecked is false; a true value does nothing.
     */
    fun checkAndCloseScenario(isChecked: Boolean) {
        if (!isChecked) {
            closeScenario()
        }
    }

    fun closeScenario() {
        ScenarioManager.reset()
        refreshUi()
    }

    private val viewModel by viewModels<ScenarioViewModel>()

    /**
     * Replaced as a whole each time the view model emits a list.
     */
    internal val scenarios = ArrayList<Scenario>()
    /**
     * May point outside the list (for example, -1 while the list is empty), and refreshUi then
     * shows empty text.
     */
    internal var currentIndex = 0

    override fun initView() {
        super.initView()
        // No layout holds the scenario views: they are built under the 3D model view.
        if (container == null) {
            // Builds a ScenarioBar from the mode3d view only when a subclass has not already set
            // container.
            getContentRoot()?.findViewById<View>(R.id.mode3d)?.let { ScenarioBar(it) }?.let {
                container = it.container; modeText = it.modeText; checkBox = it.checkBox
                prevButton = it.prevButton; nextButton = it.nextButton
            }
        }

        container?.visibility = View.VISIBLE
        modeText?.visibility = View.VISIBLE
        checkBox?.visibility = View.VISIBLE
        prevButton?.visibility = View.VISIBLE
        nextButton?.visibility = View.VISIBLE

        prevButton?.setOnClickListener {
            // Wraps backwards: with three scenarios, going back from index 0 lands on index 2.
            currentIndex--
            if (currentIndex < 0) {
                currentIndex = scenarios.lastIndex
            }
            refreshUi()
        }

        nextButton?.setOnClickListener {
            // Wraps forwards: with three scenarios, going on from index 2 returns to index 0.
            currentIndex++
            if (currentIndex > scenarios.lastIndex) {
                currentIndex = 0
            }
            refreshUi()
        }

        checkBox?.setOnClickListener {
            val s = scenarios.getOrNull(currentIndex)
            if (s != null) {
                // Toggles the shown scenario: it is selected if it is not the current one, and
                // otherwise the manager is reset.
                if (ScenarioManager.getCurrentScenarioId() != s.id) {
                    ScenarioManager.selectScenario(s.id)
                } else {
                    ScenarioManager.reset()
                }
            }

            refreshUi()
        }

        lifecycleScope.launch {
            viewModel.scenarios.flowOn(Dispatchers.Main).collect { list ->
                scenarios.clear()
                scenarios.addAll(list)

                if (ScenarioManager.isScenarioActive()) {

                    // Follows the active scenario in the new list; if its id is missing, the
                    // result is -1 and no scenario is shown.
                    currentIndex = scenarios.indexOfFirst { it.id == ScenarioManager.getCurrentScenarioId() }
                }
                refreshUi()
            }
        }

        // Must be paired with the removeListener call in onDestroy so the manager does not keep
        // calling a destroyed activity.
        ScenarioManager.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ScenarioManager.removeListener(this)
    }

    private fun refreshUi() {
        // A missing scenario or mode gives an empty label.
        modeText?.text = scenarios.getOrNull(currentIndex)?.mode.orEmpty()
        checkBox?.isChecked =
            scenarios.getOrNull(currentIndex)?.id == ScenarioManager.getCurrentScenarioId()
    }

    override fun onScenarioChange(scenarioId: Long) {
        refreshUi()
    }
}
