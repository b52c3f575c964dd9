package cn.dradaria.device.ui2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.dradaria.device.R

/**
 * Row of tab titles above a [ViewPager]: one title a page (the adapter's page titles), the selected
 * one in the indicator colour with a bar under it that follows the pager while it scrolls. A tap on
 * a title shows its page. Styled by the `psts*` attributes.
 */
class PagerSlidingTabStrip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    private val tabsContainer = LinearLayout(context)
    private var pager: ViewPager? = null
    private var tabCount = 0
    private var currentPosition = 0
    private var selectedPosition = 0
    private var currentPositionOffset = 0f
    private var lastScrollX = 0

    private val rectPaint = Paint().apply { isAntiAlias = true; style = Paint.Style.FILL }

    private var indicatorColor = 0xFF666666.toInt()
    private var underlineColor = 0x1A000000
    private var indicatorHeight = dp(3)
    private var indicatorWidth = 0
    private var underlineHeight = dp(1)
    private var dividerPadding = dp(12)
    private var tabPadding = dp(12)
    private var scrollOffset = dp(52)
    private var shouldExpand = false
    private var textAllCaps = false
    private var tabBackgroundResId = 0
    private var tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics).toInt()
    private var tabTextColor = 0xFF666666.toInt()
    private var tabTextSelectedColor = 0xFF666666.toInt()
    private var boldWhenSelect = false
    private var indicatorShowHalf = false
    private var indicatorInterpolation = true
    private var tabTypeface: Typeface? = null
    private var tabTypefaceStyle = Typeface.NORMAL

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentPosition = position
            currentPositionOffset = positionOffset
            val child = tabsContainer.getChildAt(position) ?: return
            scrollToChild(position, (positionOffset * child.width).toInt())
            invalidate()
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                pager?.let { scrollToChild(it.currentItem, 0) }
            }
        }

        override fun onPageSelected(position: Int) {
            selectedPosition = position
            updateTabStyles()
        }
    }

    init {
        isFillViewport = true
        setWillNotDraw(false)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        tabsContainer.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(tabsContainer)

        val a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip)
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor)
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor)
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight)
        indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorWidth, indicatorWidth)
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight)
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding)
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding)
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId)
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand)
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset)
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps)
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorTextSize, tabTextSize)
        tabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabTextDefaultColor, tabTextColor)
        tabTextSelectedColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabTextIndicatorColor, indicatorColor)
        boldWhenSelect = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTabTextBoldWhenSelect, boldWhenSelect)
        indicatorShowHalf = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorShowHalf, indicatorShowHalf)
        indicatorInterpolation = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorInterpolation, indicatorInterpolation)
        a.recycle()
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /** Places the titles inside the strip (start, centre...) when they do not fill it. */
    fun setTabContainerGravity(gravity: Int) {
        tabsContainer.gravity = gravity or Gravity.CENTER_VERTICAL
    }

    fun setTypeface(typeface: Typeface?, style: Int) {
        tabTypeface = typeface
        tabTypefaceStyle = style
        updateTabStyles()
    }

    /** Shows the pager's page titles and follows its pages; the pager must already have an adapter. */
    fun setViewPager(pager: ViewPager) {
        val adapter = pager.adapter ?: throw IllegalStateException("ViewPager does not have adapter instance.")
        this.pager = pager
        pager.removeOnPageChangeListener(pageListener)
        pager.addOnPageChangeListener(pageListener)
        tabsContainer.removeAllViews()
        tabCount = adapter.count
        for (i in 0 until tabCount) {
            addTab(i, adapter.getPageTitle(i)?.toString().orEmpty())
        }
        currentPosition = pager.currentItem
        selectedPosition = pager.currentItem
        updateTabStyles()
    }

    private fun addTab(position: Int, title: String) {
        val tab = TextView(context)
        tab.text = title
        tab.gravity = Gravity.CENTER
        tab.setSingleLine()
        tab.isFocusable = true
        tab.setOnClickListener { pager?.currentItem = position }
        tab.setPadding(tabPadding, 0, tabPadding, 0)
        if (tabBackgroundResId != 0) {
            tab.setBackgroundResource(tabBackgroundResId)
        }
        val params = if (shouldExpand) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        tabsContainer.addView(tab, position, params)
    }

    private fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as? TextView ?: continue
            val selected = i == selectedPosition
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize.toFloat())
            val style = if (selected && boldWhenSelect) Typeface.BOLD else tabTypefaceStyle
            tab.setTypeface(tabTypeface, style)
            tab.setTextColor(if (selected) tabTextSelectedColor else tabTextColor)
            tab.isAllCaps = textAllCaps
        }
    }

    private fun scrollToChild(position: Int, offset: Int) {
        if (tabCount == 0) return
        val child = tabsContainer.getChildAt(position) ?: return
        var newScrollX = child.left + offset
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX
            scrollTo(newScrollX, 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabCount == 0) return
        val height = height

        rectPaint.color = underlineColor
        canvas.drawRect(0f, (height - underlineHeight).toFloat(), tabsContainer.width.toFloat(), height.toFloat(), rectPaint)

        val currentTab = tabsContainer.getChildAt(currentPosition) ?: return
        var lineLeft = currentTab.left.toFloat()
        var lineRight = currentTab.right.toFloat()
        // While the pager scrolls, the bar slides towards the next title.
        if (indicatorInterpolation && currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            val nextTab = tabsContainer.getChildAt(currentPosition + 1)
            lineLeft += currentPositionOffset * (nextTab.left - lineLeft)
            lineRight += currentPositionOffset * (nextTab.right - lineRight)
        }
        val center = (lineLeft + lineRight) / 2
        if (indicatorWidth > 0) {
            lineLeft = center - indicatorWidth / 2f
            lineRight = center + indicatorWidth / 2f
        } else if (indicatorShowHalf) {
            val half = (lineRight - lineLeft) / 4
            lineLeft = center - half
            lineRight = center + half
        }
        rectPaint.color = indicatorColor
        canvas.drawRect(lineLeft, (height - indicatorHeight).toFloat(), lineRight, height.toFloat(), rectPaint)
    }
}
