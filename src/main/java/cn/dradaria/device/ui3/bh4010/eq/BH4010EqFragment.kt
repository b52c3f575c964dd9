/*
 * Shows an editable multi-band equalizer for a BH4010 device, with one slider and one frequency
 * label per band above a line chart of the gains. On attach it takes a BH4010Manager from the
 * shared manager map, wraps it in a presenter and registers an EQ listener. A connection asks for
 * the band count, a new count fetches the user band configuration, and that configuration rebuilds
 * every slider and chart point. Moving a slider updates the local arrays, the shared
 * BH4010EqualizerState and its model, redraws the chart and sends all gains through the presenter.
 */
package cn.dradaria.device.ui3.bh4010.eq

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.Bh4010EqSettingBinding
import cn.dradaria.device.databinding.EqChartviewTitleItemBinding
import cn.dradaria.device.databinding.EqItemLayoutBinding2
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.eq.EqSource
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.BH4010Presenter
import com.db.chart.model.LineSet
import com.db.chart.view.AxisController
import com.db.chart.view.ChartView
import com.db.chart.view.MyLineChartViewV4
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.PreSetType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.baseres.utils.dpToPxFloat

class BH4010EqFragment : BasePresenterFragment<BH4010Presenter>(), DeviceEventListener {
    private lateinit var binding: Bh4010EqSettingBinding
    /**
     * These three arrays are sized to bandCount in rebuildBandViews and indexed by a band's
     * position in bands.
     */
    private lateinit var seekBars: Array<SeekBar?>
    /**
     * Holds the band count last reported by the device. It stays zero until onBrandsNumUpdate, and
     * a repeated equal count is ignored.
     */
    private var bandCount: Int = 0
    private lateinit var equalizerValues: IntArray
    private lateinit var chartPoints: FloatArray
    private lateinit var chart: MyLineChartViewV4
    override var logTag: String = "BH4010EQSettingFragmentV4"
    private var address = ""
    private var dataSet = LineSet()
    private var gridPaint = Paint()
    private val lineColor = Color.parseColor("#000000")
    /**
     * Holds the band descriptors from the device. Each slider move replaces the list with copies
     * that carry the current gain as the last constructor argument.
     */
    private var bands: MutableList<a_2> = mutableListOf()
    /**
     * Starts at -1, so a first reported preset type other than -1 is never dropped as a repeat.
     */
    private var presetType = -1
    /**
     * Together with maxLevel this sets the gain range. Slider max is maxLevel - minLevel = 15, and
     * progress p means gain p + minLevel, so progress 0 is -12, 12 is 0 and 15 is 3.
     */
    private val minLevel = -12
    private val maxLevel = 3

    companion object {
        fun newInstance() = BH4010EqFragment()
    }

    private fun formatFrequency(freq: Int): String {
        // Uses integer division, so 800 gives "800", 1000 gives "1K" and 1500 also gives "1K".
        return if (freq < 1000) "$freq" else "${freq / 1000}K"
    }

    private fun initViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.custom_eq)) {
            onBackPressedHost()
        }
        var unity = binding.mode3d
        if (unity != null) {
            UnityViewHelper(unity.root, Device.BH4010, "")
        }
        // The shared model outlives this fragment. It is created once with defaults here, so the
        // later model!! calls in the slider listener find it non-null.
        if (BH4010EqualizerState.model == null) {
            BH4010EqualizerState.model = EqualizerModel()
            BH4010EqualizerState.model!!.reverbPreset = 0
            BH4010EqualizerState.model!!.bassStrength = 52
        }
        allowForceDark(binding.btnSave, false)
        // Saving only closes the host, because every slider move has already sent the gains.
        binding.btnSave.setOnClickListener {
            closeHostActivity()
        }

    }

    private fun rebuildBandViews() {
        // Clear old views
        binding.equalizerContainer.removeAllViews()
        binding.llXlabel.removeAllViews()
        // Initialize per-band data
        val bandCountToUse = bandCount
        chartPoints = FloatArray(bandCountToUse)
        equalizerValues = IntArray(bandCountToUse)
        seekBars = arrayOfNulls(bandCountToUse)
        dataSet.getEntries().clear()
        bands.forEachIndexed { index, band ->
            val itemBinding = EqItemLayoutBinding2.inflate(layoutInflater)
            val labelBinding =EqChartviewTitleItemBinding.inflate(layoutInflater)

            val label = formatFrequency(band.c())
            itemBinding.valueText.text = label
            labelBinding.title.text = label
            // Store SeekBar refs
            seekBars[index] = itemBinding.seekBar
            // The view id doubles as the band index, so the listener reads seekBar.id to find
            // which band moved.
            itemBinding.seekBar.id = index
            itemBinding.seekBar.max = maxLevel - minLevel
            equalizerValues[index] = band.d().toInt()

            // The shared slider position is set to the device gain before the dirty check, so
            // either branch places the thumb at that gain.
            BH4010EqualizerState.seekbarPos[index] = band.d().toInt()

            if (BH4010EqualizerState.dirty) {
                chartPoints[index] = (BH4010EqualizerState.seekbarPos[index] - minLevel).toFloat()
                dataSet.addPoint(label, chartPoints[index])
                itemBinding.seekBar.progress = BH4010EqualizerState.seekbarPos[index] - minLevel
            } else {
                chartPoints[index] = (equalizerValues[index] - minLevel).toFloat()
                dataSet.addPoint(label, chartPoints[index])
                itemBinding.seekBar.progress = equalizerValues[index] - minLevel
                BH4010EqualizerState.seekbarPos[index] = equalizerValues[index]
                // Marks the shared state as initialised after the first band is loaded.
                BH4010EqualizerState.dirty = true
            }

            itemBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val index = seekBar.id
                    NeoLog.info(logTag, "onProgressChanged index=" + index + " progress=" + progress)
                    equalizerValues[index] = progress + minLevel
                    // Copies every band with its other fields unchanged and its gain taken from
                    // equalizerValues, so bands stays in step with the sliders.
                    bands = bands.mapIndexed { index2, item ->
                        a_2(
                            item.e(),
                            item.c(),
                            item.f(),
                            item.b(),
                            equalizerValues[index2]
                        )
                    }.toMutableList()

                    chartPoints[index] = (equalizerValues[index] - minLevel).toFloat()
                    BH4010EqualizerState.seekbarPos[index] = progress + minLevel
                    BH4010EqualizerState.model!!.seekbarpos[index] = progress + minLevel
                    NeoLog.info(logTag, "onProgressChanged dataset.updateValues(points) " + JsonUtil.instance.toJson(chartPoints))
                    // The chart is fed the whole chartPoints array, which uses the same offset as
                    // slider progress.
                    dataSet.updateValues(chartPoints)
                    chart.notifyDataUpdate()
                    // Each progress change sends the gains of all bands, not just the moved one.
                    sendEqualizerValues()
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Touching any slider resets the preset position to 0, both in the shared
                    // state and in its model.
                    BH4010EqualizerState.presetPos = 0
                    BH4010EqualizerState.model!!.presetPos = 0
                }
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // Both rows use a zero width with weight 1, so every band gets an equal share and each
            // label lines up under its slider.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            binding.equalizerContainer.addView(itemBinding.root, params)
            binding.llXlabel.addView(labelBinding.root, params)
        }

        // Setup chart
        dataSet.setGradientFill(intArrayOf(Color.parseColor("#D6DBE7"), Color.parseColor("#F8F8F8")), floatArrayOf(0f, 1f))
        chart = binding.lineChart
        gridPaint.color = Color.parseColor("#F5F5F5")
        // The grid line width scales with the shared volumeScale.
        gridPaint.strokeWidth = (BH4010EqualizerState.volumeScale * 1.1).toFloat()
        dataSet.setColor(lineColor)
        dataSet.setColor(Color.parseColor("#000000"))
        dataSet.setSmooth(true)
        dataSet.setThickness(dpToPxFloat(2.0f, requireContext()))
        chart.setXAxis(false)
        chart.setYAxis(false)
        chart.setXLabels(AxisController.LabelPosition.NONE)
        chart.setYLabels(AxisController.LabelPosition.NONE)
        chart.setLabelsColor(Color.parseColor("#000000"))
        chart.setFontSize(resources.getDimension(R.dimen.dv_14_sp).toInt())
        chart.setGrid(ChartView.GridType.HORIZONTAL, 5, 10, gridPaint)
        // The borders pad the 0..15 progress range by a fifth on each side: 0 - 0.2*15 gives -3
        // and 1.2*15 gives 18, so extreme gains are not drawn on the chart edge.
        chart.setAxisBorderValues(0.minus(0.2 * (maxLevel - minLevel)).toInt(), (1.2 * (maxLevel - minLevel)).toInt())
        chart.addData(dataSet)
        chart.show()

    }
    fun sendEqualizerValues() {
        presenter ?: return
        // Passes 0 and bandCount - 1 with the full gain array. For five bands that is 0 and 4 plus
        // five doubles.
        val band = bandCount - 1
        presenter!!.setUserBandGain(0, band ,equalizerValues.map { it.toDouble() }.toDoubleArray())
    }
    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View? {
        binding = Bh4010EqSettingBinding.inflate(inflater, group, false)
        return binding.root
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The address comes from the K_ADDRESS argument and keeps its previous value when the
        // argument is absent.
        address = arguments?.getString("K_ADDRESS") ?: address
        var manager: BaseRFcommManager<*, *>?
        manager = AllDeviceManager.rfcommManagers[address]

        if (manager != null) {
            // A manager of another type stored under this address is released and dropped, so a
            // BH4010Manager takes its slot.
            if (manager !is BH4010Manager) {
                manager.release3()
                manager = null
            }
        }
        if (BH4010Manager::class == BH4010Manager::class) {
            if (manager == null || manager !is BH4010Manager) {
                manager = BH4010Manager(address)
                // The new manager is stored back in the shared map, so later lookups for this
                // address reuse it.
                AllDeviceManager.rfcommManagers[address] = manager
            }
        }
        presenter = BH4010Presenter(this, manager as BH4010Manager)
        presenter?.addListener(listener)
        presenter?.addBlECallback(this, true)
    }

private val listener: EqSource.EqListener = object : EqSource.EqListener {
        override fun onBrandsNumUpdate(num: Int) {
            NeoLog.info(logTag, "onBrandsNumUpdate " + num)
            // A repeated count is ignored so the configuration is not fetched and rebuilt again
            // for no change.
            if (bandCount == num) {
                NeoLog.info(logTag, "ignore onBrandsNumUpdate " + num)
                return
            }
            bandCount = num
            presenter?.fetchUserSetBandsConfiguration()
        }

        override fun onUserSetConfiguration(band: List<a_2>) {
            NeoLog.info(logTag, "onUserSetConfiguration " + JsonUtil.instance.toJson(band))
            // Replaces the list in place and rebuilds all views from it.
            bands.clear()
            bands.addAll(band)
            rebuildBandViews()
        }

        override fun onEQChange(type: Int) {
            NeoLog.info(logTag, "onEQChange " + type)
            // A repeated type is ignored. Only a switch to the USER preset starts the count,
            // configuration and rebuild chain.
            if (type == presetType) {
                NeoLog.info(logTag, "ignore onEQChange " + type)
                return
            }
            presetType = type
            if (presetType == PreSetType.USER.value) {
                presenter?.requestBandsNumber()
            }
        }
    }
    override fun onConnected(address: String) {
        this.address = address
        // Each connection restarts the chain: band count, then configuration, then rebuild.
        presenter?.requestBandsNumber()
    }

    override fun onDestroy() {
        // Unregisters both the device callback and the EQ listener, so no rebuild reaches this
        // fragment after destruction.
        presenter?.let {
            it.removeBleCallback(this)
            it.removeListener(listener)
        }
        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        this.address = ""
        // Losing the device clears the address and closes the host screen.
        closeHostActivity()
    }
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The device callback is registered again here with false, after onAttach registered it
        // with true.
        presenter?.addBlECallback(this, false)
        initViews()
    }

}
