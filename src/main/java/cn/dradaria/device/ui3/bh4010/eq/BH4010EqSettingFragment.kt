/*
 * Shows a custom equalizer for a BH4010 device as one seek bar per band plus a smoothed line chart
 * of the same gains, and sends every change back to the device. After onAttach binds a presenter
 * to a cached or new manager, onConnected asks for the band count, eqListener fetches the band
 * configuration when that count changes, and renderBands builds the views from it. Gains, chart
 * points and seek-bar progress differ by the minLevel offset. Values are mirrored into
 * BH4010EqualizerState so they persist across renders.
 */
package cn.dradaria.device.ui3.bh4010.eq

import android.content.Context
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
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.databinding.ChartViewTitleItemBinding
import cn.dradaria.device.databinding.EqItemLayoutBinding
import cn.dradaria.device.databinding.FragmentBh4010EqSettingBinding
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.eq.EqSource
import cn.dradaria.device.ui3.bh4010.BH4010Presenter

import com.db.chart.model.LineSet
import com.db.chart.view.AxisController
import com.db.chart.view.ChartView
import com.db.chart.view.MyLineChartView
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.PreSetType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2

import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.externdevice.util.JsonUtil

class BH4010EqSettingFragment : BasePresenterFragment<BH4010Presenter>(), DeviceEventListener {

    companion object {
        fun create(): BH4010EqSettingFragment = BH4010EqSettingFragment()
    }

    private lateinit var binding: FragmentBh4010EqSettingBinding
    /**
     * Chart y values, each equal to gain minus minLevel, so gain -12 plots at 0 and gain 3 at 15.
     */
    private lateinit var points: FloatArray
    /**
     * Raw band gains in minLevel..maxLevel, indexed like bands and sent whole by sendBands.
     */
    private lateinit var mEqualizer: IntArray
    private lateinit var chart: MyLineChartView
    private lateinit var seekBarFinal: Array<SeekBar?>
    /**
     * Band count last reported by the device; it sizes the per-band arrays and sets the upper band
     * index in sendBands.
     */
    private var brandsNum = 0

    override var logTag: String = "BH4010EQSettingFragment"
    private var address: String = ""

    private val dataset = LineSet()
    private val linePaint = Paint()
    private val lineColor = android.graphics.Color.parseColor("#841BF5")

    private var bands = mutableListOf<a_2>()
    /**
     * Starts at -1 so the first preset reported through onEQChange is handled rather than skipped
     * as a repeat.
     */
    private var presetType: Int = -1

    /**
     * Gains run from -12 to 3, which gives 15 seek-bar steps.
     */
    private val minLevel = -12
    private val maxLevel = 3

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentBh4010EqSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.addBlECallback(this, false)
        setupClickListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without the argument, the address already held is kept.
        address = arguments?.getString("K_ADDRESS") ?: address
        // Reuse the cached manager for this address, replacing one of another type
        var manager: BaseRFcommManager<*, *>? = AllDeviceManager.rfcommManagers[address]
        // A cached manager of another type for this address is released, then replaced below.
        if (manager != null && manager !is BH4010Manager) {
            manager.release3()
            manager = null
        }
        if (manager !is BH4010Manager) {
            manager = BH4010Manager(address)
            AllDeviceManager.rfcommManagers[address] = manager
        }
        presenter = BH4010Presenter(this, manager as BH4010Manager).also { it.addListener(eqListener) }
        presenter?.addBlECallback(this, true)
    }

    override fun onConnected(address: String) {
        this.address = address
        // Starts the chain: band count, then onBrandsNumUpdate, then the configuration fetch, then
        // renderBands.
        presenter?.requestBandsNumber()
    }

    override fun onDestroy() {
        // Both registrations from onAttach are undone so the presenter stops calling into a
        // destroyed fragment.
        presenter?.let {
            it.removeBleCallback(this)
            it.removeListener(eqListener)
        }
        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        this.address = ""
        closeHostActivity()
    }

    /**
     * Integer division truncates: 250 gives "250", 1000 gives "1K", 1500 also gives "1K".
     */
    private fun formatBandLabel(hz: Int): String =
        if (hz < 1000) "$hz" else "${hz / 1000}K"

    private fun setupClickListeners() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.custom_eq)) { onBackPressedHost() }
        // The shared model is created only once, and later fragments reuse it.
        if (BH4010EqualizerState.model == null) {
            BH4010EqualizerState.model = EqualizerModel().apply {
                setReverbPreset(0)
                setBassStrength(52)
            }
        }
        // Save only closes the screen; gains were already sent on every seek-bar change.
        binding.btnSave.setOnClickListener { closeHostActivity() }
    }

    private fun renderBands() {
        binding.equalizerContainer.removeAllViews()
        binding.llXlabel.removeAllViews()
        // The arrays are reallocated to brandsNum, so bands must not hold more entries than
        // brandsNum or indexing below fails.
        points = FloatArray(brandsNum)
        mEqualizer = IntArray(brandsNum)
        seekBarFinal = arrayOfNulls(brandsNum)
        // Old entries are cleared so a re-render replaces the curve instead of adding points to
        // it.
        dataset.getEntries().clear()

        bands.forEachIndexed { index, band ->
            val eqItem = EqItemLayoutBinding.inflate(layoutInflater)
            val titleItem = ChartViewTitleItemBinding.inflate(layoutInflater)
            val label = formatBandLabel(band.c())

            eqItem.textView.text = label
            titleItem.label.text = label

            // Seek bar progress is the gain shifted by minLevel so that it starts at zero
            seekBarFinal[index] = eqItem.seekBar.apply {
                // The shared listener reads this id to find its band index.
                id = index
                // Progress runs from 0 to 15, where 0 means gain -12 and 15 means gain 3.
                max = maxLevel - minLevel
            }

            mEqualizer[index] = band.d().toInt()
            // seekbarPos is filled from the device value before the dirty check, so either branch
            // shows the device gain; gain -4 gives progress and point 8.
            BH4010EqualizerState.seekbarPos[index] = band.d().toInt()
            if (BH4010EqualizerState.dirty) {
                points[index] = (BH4010EqualizerState.seekbarPos[index] - minLevel).toFloat()
                dataset.addPoint(label, points[index])
                eqItem.seekBar.progress = BH4010EqualizerState.seekbarPos[index] - minLevel
            } else {
                points[index] = (mEqualizer[index] - minLevel).toFloat()
                dataset.addPoint(label, points[index])
                eqItem.seekBar.progress = mEqualizer[index] - minLevel
                BH4010EqualizerState.seekbarPos[index] = mEqualizer[index]
                BH4010EqualizerState.dirty = true
            }

            // The listener is attached after the initial progress is set, so rendering does not
            // trigger sendBands.
            eqItem.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val i = seekBar.id
                    NeoLog.info(logTag, "onProgressChanged index=$i progress=$progress")
                    // Progress 5 gives gain -12 + 5 = -7.
                    mEqualizer[i] = minLevel + progress
                    // Every band is rebuilt with its first four fields unchanged and its current
                    // mEqualizer gain as the last argument.
                    bands = bands.mapIndexed { index, oldBand ->
                        a_2(
                            oldBand.e(),
                            oldBand.c(),
                            oldBand.f(),
                            oldBand.b(),
                            mEqualizer[index]
                        )
                    }.toMutableList()

                    points[seekBar.id] = (mEqualizer[i] - minLevel).toFloat()
                    BH4010EqualizerState.seekbarPos[seekBar.id] = (minLevel + progress)
                    BH4010EqualizerState.model.getSeekbarpos()[seekBar.id] = progress + minLevel
                    NeoLog.info(logTag, "onProgressChanged dataset.updateValues(points) ${JsonUtil.toJsonString(points)}")
                    dataset.updateValues(points)
                    chart.notifyDataUpdate()

                    // Each progress step sends the full gain array, not only the moved band.
                    sendBands()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Touching a slider resets the preset position to 0 in both the shared state
                    // and the model.
                    BH4010EqualizerState.presetPos = 0
                    BH4010EqualizerState.model.setPresetPos(0)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) { }
            })

            // Weight 1 with zero width gives every band an equal column, and reusing the same
            // params in the label row keeps each label under its bar.
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            binding.equalizerContainer.addView(eqItem.root, lp)
            binding.llXlabel.addView(titleItem.root, lp)
        }

        dataset.setGradientFill(
            intArrayOf(
                android.graphics.Color.parseColor("#6400DE"),
                android.graphics.Color.parseColor("#006400DE")
            ),
            floatArrayOf(0f, 1f)
        )
        chart = binding.lineChart
        linePaint.setColor(android.graphics.Color.parseColor("#FF0000"))
        linePaint.setStrokeWidth((BH4010EqualizerState.volumeScale * 1.1).toFloat())
        dataset.setColor(lineColor)
        dataset.setColor(android.graphics.Color.parseColor("#841bf5"))
        dataset.setSmooth(true)
        dataset.setThickness(dpToPxFloat(2f, requireContext()))

        chart.setXAxis(false)
        chart.setYAxis(false)
        chart.setXLabels(AxisController.LabelPosition.NONE)
        chart.setYLabels(AxisController.LabelPosition.NONE)
        chart.setLabelsColor(android.graphics.Color.parseColor("#FFFFFF"))
        chart.setFontSize(resources.getDimension(R.dimen.dv_14_sp).toInt())
        chart.setGrid(ChartView.GridType.NONE, 50, 10, linePaint)
        // With range 15 the borders come out as -3 and 18, leaving space below and above so points
        // at 0 or 15 stay inside the chart.
        val range = (maxLevel - minLevel).toDouble()
        chart.setAxisBorderValues(
            (0 - 0.2 * range).toInt(),
            (range * 1.2).toInt()
        )
        chart.addData(dataset)
        chart.show()
    }

    fun sendBands() {
        // Sends gains for bands 0 through brandsNum - 1 in one call, converted to doubles.
        presenter?.setUserBandGain(0, brandsNum - 1, mEqualizer.map { it.toDouble() }.toDoubleArray())
    }

    private val eqListener = object : EqSource.EqListener {
        override fun onBrandsNumUpdate(count: Int) {
            NeoLog.info(logTag, "onBrandsNumUpdate $count")
            // A repeated count does not refetch the configuration, so the bands are not rebuilt.
            if (brandsNum == count) {
                NeoLog.info(logTag, "ignore onBrandsNumUpdate $count")
                return
            }
            brandsNum = count
            presenter?.fetchUserSetBandsConfiguration()
        }

        override fun onUserSetConfiguration(band: List<a_2>) {
            NeoLog.info(logTag, "onUserSetConfiguration ${JsonUtil.toJsonString(band)}")
            // The list is replaced, not merged, before the views are rebuilt from it.
            bands.clear()
            bands.addAll(band)
            renderBands()
        }

        override fun onEQChange(presetType: Int) {
            NeoLog.info(logTag, "onEQChange $presetType")
            if (this@BH4010EqSettingFragment.presetType == presetType) {
                NeoLog.info(logTag, "ignore onEQChange $presetType")
                return
            }
            this@BH4010EqSettingFragment.presetType = presetType

            // Only the USER preset asks for the band count again, and an unchanged count is then
            // ignored by onBrandsNumUpdate.
            if (presetType == PreSetType.USER.value) {
                presenter?.requestBandsNumber()
            }
        }
    }

}
