/*
 * Turns a seek bar into a colour picker whose track is a left-to-right gradient of a colour list
 * loaded from a resource array. initAttributes loads the list, then installs the gradient and a
 * change listener that maps each progress value to a colour, stores it in currColor and forwards
 * it to the registered OnColorChangeListener. setCurrentColor maps the other way: colorFraction
 * locates a colour inside one gradient segment, and the derived position is written back through
 * setProgress.
 */
package cn.dradaria.baseres.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.dpToPxFloat
import kotlin.math.pow
import kotlin.math.roundToInt

class ColorSeekBar : AppCompatSeekBar {

    private val defaultColor = Color.WHITE

    /**
     * Last colour produced by a progress change or passed to setCurrentColor; readable from
     * outside but only settable here.
     */
    var currColor: Int = 0
        private set

    // 添加 OnColorChangeListener
    private var colorListener : OnColorChangeListener? = null

    interface OnColorChangeListener {
        fun onColorProgressChanged(seekBar: SeekBar?, progress: Int, color : Int, formUser: Boolean)
        fun onStartTracking(seekBar: SeekBar?,color : Int)
        fun onStopTracking(seekBar: SeekBar?,color : Int)
    }

    /**
     * Step count for rounding fractions to multiples of 1/1000; separate from the seek bar's own
     * max, which scales progress.
     */
    private val maxProgress = 1000;
    private val trackColor = Color.parseColor("#606080")
    private val colors = ArrayList<Int>()

    @SuppressLint("RestrictedApi")
    private val argbEvaluator = ArgbEvaluator.getInstance();

    companion object{
        private const val TAG = "ColorSelectorView"
    }

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        initAttributes(attrs, i)
    }

    private fun initAttributes(set: AttributeSet?, i: Int) {
        val attributes = context.obtainStyledAttributes(set, R.styleable.ColorSeekBar, i, 0)
        // Without the gradientColors attribute the list comes from R.array.colors_all; entries
        // that do not resolve to a colour become white.
        val colorResId = attributes.getResourceId(
            R.styleable.ColorSeekBar_gradientColors,
            R.array.colors_all
        )
        colors.clear()
        val typedArray: TypedArray = this.resources.obtainTypedArray(colorResId)
        Log.v(TAG, "colorResArr : ${typedArray.length()}");
        for (i in 0 until typedArray.length()) {
            val color: Int = typedArray.getColor(i, defaultColor)
            colors.add(color)
        }
        typedArray.recycle()
        attributes.recycle()

        // Must run after the list is filled, since it reads colors[0] and builds the gradient from
        // the whole list.
        initSeekBarListener()
    }

    private fun updateGradientDrawable() {
        //渐变色
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors.toIntArray());
        gradientDrawable.cornerRadius = dpToPxFloat(10f,context)
        progressDrawable = gradientDrawable;
    }

    private fun initSeekBarListener() {
        updateGradientDrawable()
        currColor = colors[0];
        this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("UseCompatLoadingForDrawables", "RestrictedApi")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // n is the segment count. Example with 3 colours and max 100: progress 30 gives
                // nFraction 0.3, nJ 0.6, segment 0 and local fraction 0.3 / 0.5 = 0.6, so the
                // colour is 60% of the way from colors[0] to colors[1].
                val n = colors.size - 1
                val dProgress = progress.toFloat();
                val nFraction = dProgress / max.toFloat();
                val nJ = nFraction * n;

                // 获取对应的首尾颜色
                val i = nJ.toInt()
                // An exact segment boundary takes the list colour directly. That includes progress
                // == max, where i equals n and colors[i + 1] would lie past the end.
                currColor = if (nJ == i.toFloat()) {
                    colors[i];
                } else {
                    val startColor = colors[i]
                    val endColor = colors[i + 1];

                    val range = segmentFraction;
                    val fraction = (nFraction - i / n.toFloat()) / range;
                    val fraction2 = (maxProgress * fraction).roundToInt().toFloat() /maxProgress;

                    NeoLog.info(TAG, "progress : $progress index:$i fraction:$fraction")
                    var color = argbEvaluator.evaluate(fraction2,startColor,endColor) as Int

                    // Within the last segment, a local fraction of 0.8 or more snaps to the final
                    // colour.
                    if((i + 1) >= n && fraction2 >= 0.8f){
                        NeoLog.info(TAG, "right progress : $progress index:$i fraction:$fraction 取${endColor.colorToHexString()}")
                        color = endColor;
                    }

                    // Within the first segment, 0.2 or less snaps to the first colour; e.g.
                    // progress 5 of 100 with 3 colours gives 0.1 and returns colors[0].
                    if((i +0) <= 0  && fraction2 <= 0.2f){
                        NeoLog.info(TAG, "left progress : $progress index:$i fraction:$fraction 取${startColor.colorToHexString()}")
                        color = startColor;
                    }

                    val startColor2 = colors[i];
                    val endColor2 = colors[i+1];

                    // This reverse mapping and color2 only feed the log line; the value kept is
                    // color.
                    val fraction1 = colorFraction(color, startColor2 ,endColor2);

                    val fraction3 = (maxProgress * fraction1).roundToInt().toFloat() /maxProgress;
                    val color2 = argbEvaluator.evaluate(fraction3,
                        startColor,
                        endColor) as Int
                    NeoLog.verbose(TAG, "progress : $progress  ${color.colorToHexString()}  ${color2.colorToHexString()} index:$i  f: $fraction2  f1: $fraction3 fraction :$fraction fraction1 :$fraction1")
                    color
                }

                NeoLog.info(TAG, "onProgressChanged currColor: ${currColor.colorToHexString()} , progress : $progress")

                //回调
                colorListener?.onColorProgressChanged(seekBar,progress, currColor,fromUser);
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //回调
                colorListener?.onStartTracking(seekBar,currColor);
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //回调
                colorListener?.onStopTracking(seekBar,currColor);
            }
        })
    }

    /**
     * Width of one segment as a share of the whole bar: 0.5 for 3 colours, 0.25 for 5.
     */
    private val segmentFraction: Float
        get() { // 单个Bar所占比例
            return 1f / (colors.size - 1)
        }

    private fun isNaNValue(f : Float) : Boolean{
        return f.isNaN();
    }

    private fun isInUnitRange(f : Float) : Boolean{
        return 0f <= f && f <= 1f;
    }

    // 计算 Float 比例
    fun colorFraction(startValue: Int, startValue1: Int, endValue: Int): Float {
        val red = Color.red(startValue) / 255.0f
        val green = Color.green(startValue) / 255.0f
        val blue = Color.blue(startValue) / 255.0f
        val startRed = Color.red(startValue1) / 255.0f
        val startGreen = Color.green(startValue1) / 255.0f
        val startBlue = Color.blue(startValue1) / 255.0f
        val endRed = Color.red(endValue) / 255.0f
        val endGreen = Color.green(endValue) / 255.0f
        val endBlue = Color.blue(endValue) / 255.0f

        val gamma = 2.2

        val redFinal = red.toDouble().pow(gamma).toFloat();
        val greenFinal = green.toDouble().pow(gamma).toFloat();
        val blueFinal = blue.toDouble().pow(gamma).toFloat();

        val startRedFinal = startRed.toDouble().pow(gamma).toFloat();
        val startGreenFinal = startGreen.toDouble().pow(gamma).toFloat();
        val startBlueFinal = startBlue.toDouble().pow(gamma).toFloat();

        val endRedFinal = endRed.toDouble().pow(gamma).toFloat();
        val endGreenFinal = endGreen.toDouble().pow(gamma).toFloat();
        val endBlueFinal = endBlue.toDouble().pow(gamma).toFloat();

        val fractionR = (redFinal - startRedFinal) / (endRedFinal - startRedFinal)
        val fractionG = (greenFinal - startGreenFinal) / (endGreenFinal - startGreenFinal)
        val fractionB = (blueFinal - startBlueFinal) / (endBlueFinal - startBlueFinal)

        val fractionR2 = fractionR;
        val fractionG2 = fractionG;
        val fractionB2 = fractionB;

        Log.v(TAG, "fractionR2 : $fractionR2 fractionG2 : $fractionG2 fractionB2 : $fractionB2 ");

        val isValidR = (isInUnitRange(fractionR2) || isNaNValue(fractionR2));
        val isValidG = (isInUnitRange(fractionG2) || isNaNValue(fractionG2));
        val isValidB = (isInUnitRange(fractionB2) || isNaNValue(fractionB2));

        if (isValidR && isValidG && isValidB) {
            NeoLog.verbose(TAG, "valid fractionR2 : $fractionR2 fractionG2 : $fractionG2 fractionB2 : $fractionB2 ")
            if(isInUnitRange(fractionR2)){
                return fractionR2;
            }
            if(isInUnitRange(fractionG2)){
                return fractionG2;
            }
            if(isInUnitRange(fractionB2)){
                return fractionB2;
            }
        }

        return -1f;
    }

    /**
     * 设置当前颜色并同步进度
     * */
    fun setCurrentColor(color: Int): Boolean{
        if(color == currColor){
            return true;
        }
        currColor = color;

        var result : Pair<Int,Float>? = null;
        var fractions = ArrayList<Pair<Int,Float>>();

        var start = true;
        var index = 0;
        var realColor = color;
        var startColor = -1;

        // Walks adjacent colour pairs, with index 0 for colors[0] to colors[1]; the first element
        // only seeds startColor.
        for (colorItem in colors){
            if(start){
                start = false;
                startColor = colorItem;
                continue;
            }

            val f = colorFraction(realColor,startColor,colorItem);

            val f1 = f * maxProgress / maxProgress;
            NeoLog.verbose(TAG, "index : $index  color:${color.colorToHexString()} startColor:${startColor.colorToHexString()} endColor:${colorItem.colorToHexString()} f: $f1")
            if(f1 >= 0 && f1 <= 1 ){
                fractions.add(Pair(index,f1));
            }

            startColor = colorItem;
            index++;
        }

        // A colour on a boundary matches two segments, as 1 in one and 0 in the next. Exact 0 and
        // 1 hits are set aside so an interior match wins; when there are only boundary hits, the
        // first one found is used.
        if(fractions.size > 1){
            //去除0与1
            val fractions2 = ArrayList<Pair<Int,Float>>();
            for (fraction in fractions){
                if(fraction.second == 0f || fraction.second == 1f){
                    continue;
                }
                fractions2.add(fraction);
            }

            result = if(fractions2.isEmpty()){
                fractions.first();
            } else {
                fractions2.first();
            }
        } else if(fractions.size == 1){
            result = fractions.first();
        } else{
            return false;
        }

        val resultIndex = result.first;
        var f1 = result.second;
        f1 = (maxProgress * f1).roundToInt().toFloat() /maxProgress;
        // Example: 3 colours, max 100 and a match in segment 1 at 0.4 give 0.5 * 1 + 0.4 * 0.5 =
        // 0.7, so progress becomes 70.
        val progress = segmentFraction * resultIndex + f1 * segmentFraction;
        var f2 = result.second;
        val percent = (this.max * progress).roundToInt();

        NeoLog.verbose(TAG, "index: $resultIndex" +
                " f:$f2" +
                " percent : $percent")

        // When the value changes, the seek bar notifies the listener from initSeekBarListener with
        // fromUser false. That listener recomputes currColor from the new position, so it may end
        // as the gradient's colour at that step instead of the exact argument.
        setProgress((this.max*progress).roundToInt(),true);

        if(progress == -1f){
            return false;
        }
        return true;
    }

    /**
     * 根据字节数组设置当前颜色
     * */
    fun setColorBytes(bytes : ByteArray) : Boolean
    {
        // The byte layout is left to bytesToColor; the return value is that of setCurrentColor.
        return setCurrentColor(bytes.bytesToColor());
    }

    fun setOnSeekBarColorChangeListener(listener: OnColorChangeListener?) {
        this.colorListener = listener;
    }
}
