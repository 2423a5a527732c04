package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.dialog_view.view.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.refreshView
import pt.inm.edenred.extensions.visible

class DialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        createLayout(context)
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_view, this, true)
    }

    fun setDialogImage(@DrawableRes drawableRes: Int) {
        dialogImage.setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
    }

    fun showDialogImage() = dialogImage.visible()

    fun hideDialogImage() = dialogImage.gone()

    fun setDialogTitle(title: String?) = dialogTitle.setText(title)

    fun setDialogMessage(message: String?) = dialogMessage.setText(message)

    fun showDialogMessage() = dialogMessage.visible()

    fun hideDialogMessage() = dialogMessage.gone()

    /**
     * Inflated with attachToRoot false so the container's layout params apply while the view is
     * added by hand below.
     */
    fun addAndShowDialogCustomViewContainer(@LayoutRes layoutRes: Int): View {
        return LayoutInflater.from(context)
                .inflate(layoutRes, dialogCustomViewContainer, false)
                .also { view ->
                    dialogCustomViewContainer.apply {
                        removeAllViews()
                        // Swaps in the new view as the only child, so repeated calls never stack
                        // layouts; the inflated view is returned for the caller to bind.
                        addView(view)
                        visible()
                    }
                }
    }

    fun removeAndHideDialogCustomViewContainer() {
        dialogCustomViewContainer.apply {
            removeAllViews()
            gone()
        }
    }

    fun showCustomViewContainer() = dialogCustomViewContainer.visible()

    fun hideCustomViewContainer() = dialogCustomViewContainer.gone()

    fun hideNegativeButton() = dialogNegativeButton.gone()

    fun showNegativeButton() = dialogNegativeButton.visible()

    fun negativeButtonText(value: String) {
        dialogNegativeButton.text = value
    }

    fun setOnNegativeButtonClickListener(listener: () -> Unit) {
        dialogNegativeButton.setOnClickListener {
            listener()
        }
    }

    fun hidePositiveButton() {
        // With the positive button gone, the negative button takes weight 50 alone, filling the
        // button row.
        val params = LinearLayout.LayoutParams(0, resources.getDimensionPixelSize(R.dimen.base_button_height), 50f)
        dialogNegativeButton.layoutParams = params
        dialogPositiveButton.gone()
    }

    fun showPositiveButton() {
        // Weight 40 restores the negative button's share next to the visible positive button; keep
        // it in step with the layout's positive weight.
        val params = LinearLayout.LayoutParams(0, resources.getDimensionPixelSize(R.dimen.base_button_height), 40f)
        dialogNegativeButton.layoutParams = params
        dialogPositiveButton.visible()
    }

    fun positiveButtonText(value: String) {
        dialogPositiveButton.text = value
    }

    fun setOnPositiveButtonClickListener(listener: () -> Unit) {
        dialogPositiveButton.setOnClickListener {
            listener()
        }
    }

    fun setOnRootViewClickListener(listener: () -> Unit) {
        dialogRootView.setOnClickListener {
            listener()
        }
    }

    /**
     * Loaded lazily so the animation resources are read only on first show or hide.
     */
    private val showAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.fade_in_slide_up)
    }

    private val hideAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.fade_out_slide_down)
    }

    fun showDialogViewWithAnimation() {
        dialogRootView.apply {
            startAnimation(showAnimation)
            // The show animation is started before refreshView so the root reappears with the
            // fade-in rather than popping in.
            refreshView()
        }
    }

    fun hideDialogViewWithAnimation() {
        dialogRootView.apply {
            startAnimation(hideAnimation)
            // Hidden at once after the animation starts; the slide-down still plays because view
            // animations draw independently of visibility.
            gone()
        }
    }


    fun getParentNestedScrollView() = dialogViewNestedScrollView
}
