/*
 * Builds a toolbar from an inflated layout with a background, a left image, a title, and a frame
 * that hosts a caller-supplied view serving as the right-hand control. The constructor inflates
 * the layout, applies XML attributes through the setters, and registers click listeners that
 * forward to replaceable lambdas. The setters find children by id on each call and skip null or 0
 * values.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R

class CustomToolbarView : RelativeLayout {

    private val tag = javaClass.simpleName
    private val noColor = 0
    /**
     * Both lambdas are read at click time by the listeners registered in the constructor. They are
     * null until set, so taps before then do nothing.
     */
    private var leftIconListener: (() -> Unit)? = null
    private var rightIconListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        createLayout(context)
        applyAttributes(context, attrs)
        addLeftIconListener()
        addRightIconListener()
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.toolbar_custom_view, this, true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CustomToolbarView).apply {
            try {
                setTitle(getString(3))
                // Styleable indexes: 0 background, 1 left icon, 2 left icon margin, 3 title, 4
                // title colour. An absent icon gives id 0 and is skipped.
                getResourceId(1, 0).also { iconLeft ->
                    if (iconLeft != 0) {
                        setLeftIcon(iconLeft)
                    }
                }
                setColorBackGround(getColor(0, noColor))
                setTitleColor(getColor(4, noColor))
                // An absent margin attribute yields 0, which still overwrites any left margin the
                // layout gave the image.
                setLeftIconLeftMargin(getDimensionPixelSize(2, 0))
            } finally {
                recycle()
            }
        }
    }

    fun setColorBackGround(colorBackground: Int) {
        if (colorBackground != noColor) {
            findViewById<RelativeLayout>(R.id.toolbarCustomView)!!.setBackgroundColor(colorBackground)
        }
    }

    fun setLeftIcon(resId: Int?) {
        if (resId != null) {
            findViewById<AppCompatImageView>(R.id.toolbarCustomViewLeftImage)!!.setImageResource(resId)
        }
    }

    fun setTitle(title: String?) {
        if (title != null) {
            findViewById<AppCompatTextView>(R.id.toolbarCustomViewTitleLabel)!!.text = title
        }
    }

    /**
     * Colour 0 is treated as unset, so a fully transparent title colour cannot be applied.
     */
    fun setTitleColor(color: Int) {
        if (color != noColor) {
            findViewById<AppCompatTextView>(R.id.toolbarCustomViewTitleLabel)!!.setTextColor(color)
        }
    }

    fun setTextAlignmentCenter() {
        findViewById<AppCompatTextView>(R.id.toolbarCustomViewTitleLabel)!!.gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setLeftIconListener(leftIconListener: () -> (Unit)) {
        this.leftIconListener = leftIconListener
    }

    fun addLeftIconListener() {
        findViewById<AppCompatImageView>(R.id.toolbarCustomViewLeftImage)!!.setOnClickListener {
            leftIconListener?.invoke()
        }
    }

    /**
     * Clears the frame first, so passing null removes the current partial view and a non-null view
     * replaces it. The view must not already have a parent, or addView throws.
     */
    fun setToolbarPartialView(view: View?) {
        findViewById<FrameLayout>(R.id.toolbarCustomViewFrameLayout)!!.removeAllViews()
        view?.let {
            findViewById<FrameLayout>(R.id.toolbarCustomViewFrameLayout)!!.addView(it)
        }
    }

    fun setRightIconListener(rightIconListener: () -> (Unit)) {
        this.rightIconListener = rightIconListener
    }

    /**
     * The click listener sits on the frame, not on the view placed inside it, so a child that
     * handles clicks itself takes the tap before the frame does.
     */
    fun addRightIconListener() {
        findViewById<FrameLayout>(R.id.toolbarCustomViewFrameLayout)!!.setOnClickListener {
            rightIconListener?.invoke()
        }
    }

    /**
     * Casts the image's layout params to MarginLayoutParams, which the parent layout must supply
     * or the cast throws. The params are changed in place.
     */
    fun setLeftIconLeftMargin(leftMargin: Int) {
        findViewById<AppCompatImageView>(R.id.toolbarCustomViewLeftImage)!!.layoutParams.apply {
            (this as ViewGroup.MarginLayoutParams).leftMargin = leftMargin
        }
    }

    /**
     * Disabling clears both flags so the frame ignores taps and rightIconListener is not called;
     * enabling sets them back.
     */
    fun setRightIconIsEnabled(enabled: Boolean) {
        findViewById<FrameLayout>(R.id.toolbarCustomViewFrameLayout)!!.isEnabled = enabled
        findViewById<FrameLayout>(R.id.toolbarCustomViewFrameLayout)!!.isClickable = enabled
    }

}
