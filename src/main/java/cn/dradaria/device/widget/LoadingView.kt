/*
 * An image that shows a search in progress, success or failure, and spins while searching. The
 * show methods change a private state and call updateIcon, which sets either the custom icon from
 * attributes or a built-in drawable and then starts or stops the rotation. Initialization reads
 * the three optional icons, adds the layout and builds the animation before the first updateIcon.
 * The view therefore begins in the searching state, set to spin.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ViewLoadingBinding

class LoadingView : FrameLayout{
    private val  tag = "LoadingView"

    var binding: ViewLoadingBinding
    lateinit var anim : Animation
    var icon1 : Drawable? = null
    var icon2 : Drawable? = null
    var icon3 : Drawable? = null

    enum class State {
        SEARCHING,
        SUCCESS,
        FAIL
    }
    /**
     * Starts as SEARCHING; the show methods compare against it to skip updates that would change
     * nothing.
     */
    private var state = State.SEARCHING

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.LoadingView, defStyleAttr, 0
        )
        icon1 = array.getDrawable(R.styleable.LoadingView_icon1)
        icon2 = array.getDrawable(R.styleable.LoadingView_icon2)
        icon3 = array.getDrawable(R.styleable.LoadingView_icon3)
        array.recycle()

        addView(binding.root)

        val lin = LinearInterpolator()
        // A full turn about the image's own center, once per second at a linear rate; a repeat
        // count of -1 makes it repeat with no end.
        anim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f)
        anim.interpolator = lin
        anim.duration = 1000
        anim.repeatCount = -1
        // Must follow the animation setup above, because the searching branch starts anim, and
        // reading the lateinit property before it is assigned would throw.
        updateIcon()
    }

    constructor(context: Context) : super(context){
        binding = ViewLoadingBinding.inflate(LayoutInflater.from(context))
        initAttributes(null, 0)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        binding = ViewLoadingBinding.inflate(LayoutInflater.from(context))
        initAttributes(attrs, 0)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        binding = ViewLoadingBinding.inflate(LayoutInflater.from(context))
        initAttributes(attrs, defStyleAttr)
    }

    /**
     * Public, so calling it directly while searching restarts the rotation; changes to the icon
     * fields only show once this runs.
     */
    fun updateIcon(){
        when(state){
            State.SEARCHING->{
                if(icon1 != null){
                    binding.imageView.setImageDrawable(icon1)
                }else{
                    binding.imageView.setImageResource(R.drawable.dv_searching)
                }
                binding.imageView.startAnimation(anim)
            }
            State.SUCCESS->{
                binding.imageView.clearAnimation()
                if(icon2 != null){
                    binding.imageView.setImageDrawable(icon2)
                }else{
                    binding.imageView.setImageResource(R.drawable.dv_search_success)
                }
            }
            State.FAIL ->{
                binding.imageView.clearAnimation()
                if(icon3 != null){
                    binding.imageView.setImageDrawable(icon3)
                }else{
                    binding.imageView.setImageResource(R.drawable.dv_search_fail)
                }
            }
        }
    }

    fun showFail(){
        if(state == State.FAIL){
            return
        }
        state = State.FAIL
        updateIcon()
    }

    fun showSearching(){
        // Returning early keeps a rotation that is already running from restarting on repeated
        // calls.
        if(state == State.SEARCHING){
            return
        }
        state = State.SEARCHING
        updateIcon()
    }

    fun showSuccess(){
        if(state == State.SUCCESS){
            return
        }
        state = State.SUCCESS
        updateIcon()
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        binding.imageView.clearAnimation()
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
    }

}
