/*
 * Shows a custom equalizer screen for the BH4028 device, with one vertical slider per band and a
 * smoothed line chart of the same gains. The view model's EQ value list drives it: initView
 * observes that list, turns each gain into a band entry, and calls buildBandViews only when a band
 * differs from the current list. Each slider move updates bandGains, the chart points and the
 * shared BH4028EqualizerState, then sends the whole gain array to the device through the view
 * model. On destroy, the latest gains are written back into the view model's EQ list.
 */
package cn.dradaria.device.ui3.bh4028.eq

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cn.dradaria.baseres.base.BasePresenter
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.Bh4010EqSettingBinding
import cn.dradaria.device.databinding.EqChartviewTitleItemBinding
import cn.dradaria.device.databinding.EqItemLayoutBinding2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.eq.EqualizerModel
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector

import com.db.chart.model.LineSet
import com.db.chart.view.AxisController
import com.db.chart.view.ChartView
import com.db.chart.view.MyLineChartViewV4
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2

import ble.BleListener
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.externdevice.util.JsonUtil

import kotlinx.coroutines.launch

class BH4028EQSettingFragmentV4 : BasePresenterFragment<BasePresenter<*>>(),
    BleListener {
    private lateinit var binding: Bh4010EqSettingBinding
    /**
     * Number of bands, taken from the size of the latest EQ value list. buildBandViews sizes
     * points, bandGains and seekBars from it, so it must be set before that call.
     */
    private var bandCount: Int = 0
    private lateinit var seekBars: Array<SeekBar?>
    /**
     * Chart values in slider space, which is gain minus minGain, so a gain of -12 plots at 0 and
     * +12 plots at 24.
     */
    private lateinit var points: FloatArray
    /**
     * Current gain per band, from minGain to maxGain. This array is what sendEqualizerToDevice
     * sends and what onDestroy writes back.
     */
    private lateinit var bandGains: IntArray
    override var logTag: String = "BH4028EQSettingFragmentV4"
    private var address: String = ""
    private val gridPaint: Paint = Paint()
    private val dataset: LineSet = LineSet()
    /**
     * Band list last used to build the views. initView compares new values against it, and each
     * slider move replaces it with a copy that carries the new gains.
     */
    private var bands: List<a_2> = mutableListOf<a_2>()
    private var selectedIndex: Int = -1
    /**
     * Gain limits. Every slider runs over maxGain - minGain = 24 steps, and progress 0 means
     * minGain.
     */
    private val minGain: Int = -12
    private val maxGain: Int = 12
    private lateinit var chart: MyLineChartViewV4

    @VMScope(scopeName = "bh4028")
    lateinit var viewModel: BH4028ViewModel
    private val axisColor: Int = Color.parseColor("#000000")

    companion object {
        fun newInstance(): BH4028EQSettingFragmentV4 {
            return BH4028EQSettingFragmentV4()
        }
    }

    /**
     * Recreates all slider views, label views and the chart series from bands, discarding the
     * previous ones.
     */
    private fun buildBandViews() {
        binding.equalizerContainer.removeAllViews()
        binding.llXlabel.removeAllViews()
        points = FloatArray(bandCount)
        bandGains = IntArray(bandCount)
        seekBars = arrayOfNulls(bandCount)
        // Emptied so that a rebuild starts the series afresh instead of appending to the old
        // points.
        dataset.getEntries().clear()
        bands.forEachIndexed { index, band ->
            val itemBinding = EqItemLayoutBinding2.inflate(layoutInflater)
            val itemTitleBinding = EqChartviewTitleItemBinding.inflate(layoutInflater)
            val frequency = formatFrequency(band.c())
            itemBinding.valueText.text = frequency
            itemTitleBinding.title.text = frequency

            val seekBar = itemBinding.seekBar
            seekBars[index] = seekBar
            // The band index is stored as the view id, and the listener reads it back to know
            // which band moved.
            seekBar.id = index
            seekBar.max = maxGain - minGain
            bandGains[index] = band.d().toInt()
            BH4028EqualizerState.seekbarPos[index] = band.d().toInt()
            // After the first build sets dirty, later builds take this branch and read the shared
            // seekbarPos.
            if (BH4028EqualizerState.dirty) {
                points[index] = (BH4028EqualizerState.seekbarPos[index] - minGain).toFloat()
                dataset.addPoint(frequency, points[index])
                seekBar.progress = BH4028EqualizerState.seekbarPos[index] - minGain

            } else {
                points[index] = (bandGains[index] - minGain).toFloat()
                dataset.addPoint(frequency, points[index])
                // Example: a gain of -3 gives progress -3 - (-12) = 9.
                seekBar.progress = bandGains[index] - minGain
                BH4028EqualizerState.seekbarPos[index] = bandGains[index]
                BH4028EqualizerState.dirty = true
            }

            // The listener is attached after the initial progress is set, so the setup above does
            // not trigger a send to the device.
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val i = seekBar.id
                    NeoLog.info(logTag, "onProgressChanged index=$i progress=$progress")
                    // Inverse of the progress mapping: progress 9 gives gain -12 + 9 = -3.
                    bandGains[i] = minGain + progress
                    // Bands are rebuilt with the current gains, so the comparison in initView sees
                    // them as unchanged when the view model reports the same values.
                    bands = bands.mapIndexed { index, band ->
                        a_2(band.e(), band.c(), band.f(), band.b(), bandGains[index])
                    }
                    points[seekBar.id] = (bandGains[i] - minGain).toFloat()
                    BH4028EqualizerState.seekbarPos[seekBar.id] = progress + minGain
                    BH4028EqualizerState.model.seekbarpos[seekBar.id] = progress + minGain
                    NeoLog.info(
                        logTag, "onProgressChanged dataset.updateValues(points) " + JsonUtil.instance.toJson(points)
                    )
                    // The whole points array is pushed to the series and the chart is redrawn on
                    // every step. Steps from programmatic changes count too, because fromUser is
                    // not checked.
                    dataset.updateValues(points)
                    chart.notifyDataUpdate()
                    sendEqualizerToDevice()

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Touching any slider clears the preset position, both in the shared state and
                    // in its model.
                    BH4028EqualizerState.presetPos = 0
                    BH4028EqualizerState.model.setPresetPos(0)

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // Zero width with weight 1 gives every band an equal share of the row. Using the same
            // params for the slider row and the label row keeps each label under its slider.
            val params = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            )
            binding.equalizerContainer.addView(itemBinding.root, params)
            binding.llXlabel.addView(itemTitleBinding.root, params)
        }

        dataset.setGradientFill(
            intArrayOf(Color.parseColor("#D6DBE7"), Color.parseColor("#F8F8F8")),
            floatArrayOf(0f, 1f)
        )
        chart = binding.lineChart
        gridPaint.color = Color.parseColor("#F5F5F5")
        gridPaint.strokeWidth = (BH4028EqualizerState.volumeScale * 1.1).toFloat()
        dataset.setColor(axisColor)
        dataset.setColor(Color.parseColor("#000000"))
        dataset.setSmooth(true)
        dataset.setThickness(
            dpToPxFloat(2f, requireContext())
        )
        chart.setXAxis(false)
        chart.setYAxis(false)
        chart.setXLabels(AxisController.LabelPosition.NONE)
        chart.setYLabels(AxisController.LabelPosition.NONE)
        chart.setLabelsColor(Color.parseColor("#000000"))
        chart.setFontSize(resources.getDimension(R.dimen.dv_14_sp).toInt())
        chart.setGrid(ChartView.GridType.HORIZONTAL, 5, 10, gridPaint)
        // Leave 20% headroom below and above the gain range
        val range: Int = maxGain - minGain
        // With a range of 24, this gives (0 - 4.8).toInt() = -4 and (28.8).toInt() = 28, because
        // toInt truncates toward zero.
        chart.setAxisBorderValues((0 - 0.2 * range).toInt(), (range * 1.2).toInt())
        // The series is added only after all its points exist, and show then draws it.
        chart.addData(dataset)
        chart.show()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = Bh4010EqSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sends all band gains at once, with mode value 6, on each slider step rather than only the
     * band that moved.
     */
    fun sendEqualizerToDevice() {
        viewModel.setCustomEQMode(6, bandGains)
    }

    /**
     * Maps a band index to a fixed frequency. Indexes outside 0 to 9 give 0, so a list with more
     * than ten values gets a 0 frequency for each extra band.
     */
    fun getBandFrequency(index: Int): Int {
        return when (index) {
            0 -> 31
            1 -> 62
            2 -> 125
            3 -> 250
            4 -> 500
            5 -> 1000
            6 -> 2000
            7 -> 4000
            8 -> 8000
            9 -> 16000
            else -> 0
        }
    }

    /**
     * Values of 1000 or more are shown in thousands using integer division: 1000 gives "1K", 16000
     * gives "16K", and 1500 would also give "1K".
     */
    private fun formatFrequency(value: Int): String {
        return if (value < 1000) {
            "$value"
        } else {
            "${value / 1000}K"
        }
    }

    override fun hasNewOta(
        hasNew: Boolean,
        fileName: String,
        newVersion: String,
        size: Int,
        firmwareName: String?
    ) {
        super.hasNewOta(hasNew, fileName, newVersion, size, firmwareName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes the device address from the K_ADDRESS argument. It keeps the current value when
        // there are no arguments or no such key.
        address = arguments?.getString("K_ADDRESS") ?: address
    }


    override fun onBatteryInfo(data: ByteArray) {
        super.onBatteryInfo(data)
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is injected before super.onCreate, so it is set before onViewCreated,
        // where initView first uses it.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCustomCmdInfo(data: ByteArray) {
        super.onCustomCmdInfo(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // bandGains exists only if buildBandViews ran. When it did, the last gains are stored back
        // into the view model's EQ list.
        if (::bandGains.isInitialized) {
            viewModel.getEqValues().value = bandGains.toList()
        }
    }

    override fun onDeviceInfo(data: ByteArray) {
        super.onDeviceInfo(data)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
    }

    override fun onFirmwareInfo(data: ByteArray) {
        super.onFirmwareInfo(data)
    }

    override fun onServicesDiscoveredSuccess() {
        super.onServicesDiscoveredSuccess()
    }

    override fun onTWSInfo(data: ByteArray) {
        super.onTWSInfo(data)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // applyEffect is called each time the fragment reaches RESUMED. The block is cancelled
        // when the fragment drops below that state and starts again on the next resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.applyEffect()
            }

        }

        viewModel.getEqValues().observe(viewLifecycleOwner) { values ->
            bandCount = values.size
            val hzList = values.mapIndexed { index, gain ->
                // Only the frequency and gain are read back (the comparator below); a JieLi band
                // has no GAIA filter type or quality factor.
                a_2(
                    index,
                    getBandFrequency(index),
                    0,
                    0.0,
                    gain
                )
            }
            // Rebuild the band views only when a band's frequency or gain differs
            val comparator = compareBy<a_2> { it.c() }.thenBy { it.d() }
            // Example: if a new list differs from bands only in one band's gain, that pair
            // compares nonzero and every band view is rebuilt. An identical list leaves the
            // current views and listeners untouched.
            val changed = hzList.size != bands.size || hzList.zip(bands).any { (h, b) ->
                comparator.compare(h, b) != 0
            }
            if (changed) {
                bands = hzList
                buildBandViews()
            }
        }

        // Losing the connection closes the host activity.
        viewModel.connected.observe(viewLifecycleOwner) {
            if (!it) {
                closeHostActivity()
            }
        }
        binding.actionBar.setTitleAndBack(getStringValue(R.string.custom_eq)) {
            onBackPressedHost()
        }

        // The helper is created only when the layout provides the mode3d binding.
        binding.mode3d?.let {
            UnityViewHelper(it.root, Device.BH4028, "")
        }
        // The shared model is created once, with reverb preset 0 and bass strength 52, and later
        // visits reuse it.
        if (BH4028EqualizerState.model == null) {
            BH4028EqualizerState.model = EqualizerModel().apply {
                setReverbPreset(0)
            }
            BH4028EqualizerState.model.setBassStrength(52)
        }

        binding.btnSave.allowForceDark(false)
        // Save only closes the host activity, because the gains have already been sent on every
        // slider step.
        binding.btnSave.setOnClickListener {
            closeHostActivity()
        }

    }
}
