/*
 * Fills a CustomToolbarView for a Screen: titles, the left icon and the left icon's click callback
 * are passed straight to the view, and a string-resource title is first resolved through the
 * screen. setRightOptionItems turns a list of ToolbarOption into a horizontal row of inflated
 * image or text views, each wired to its option's callback. That row is then installed as the
 * toolbar's partial view, so each call supplies the whole set of right options at once.
 */
package pt.inm.edenred.manager

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView

import pt.inm.edenred.R
import pt.inm.edenred.entities.ToolbarOption
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomAppCompatTextView
import pt.inm.edenred.views.CustomToolbarView

class ToolbarManager(
    screen: Screen,
    private val toolbarView: CustomToolbarView,
) : BaseManager<Screen>(screen) {

    fun setTitle(title: String?) {
        toolbarView.setTitle(title)
    }

    /**
     * Resolves the resource through the screen, then reuses the String overload, so both overloads
     * end in the same view call.
     */
    fun setTitle(@StringRes title: Int) {
        setTitle(screen.getString(title))
    }

    fun setLeftIcon(@DrawableRes drawableRes: Int) {
        toolbarView.setLeftIcon(drawableRes)
    }

    fun setLeftIconListener(leftIconListener: () -> Unit) {
        toolbarView.setLeftIconListener(leftIconListener)
    }


    fun setRightOptionItems(optionItems: List<ToolbarOption>) {
        val inflater = screen.inflater

        // A new container is built on every call; WRAP_CONTENT width with MATCH_PARENT height lets
        // the centred options fill the toolbar's height.
        val layout = LinearLayout(screen).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
        }
        for (option in optionItems) {

            // An icon wins over text, and an option with neither yields null and is skipped; for
            // example [icon, text only, empty] adds two child views.
            val view =  if(option.iconRsc != null){
                // Inflated with a null parent, so the root's layout_* attributes are not applied
                // and addView gives it default LayoutParams.
                inflater.inflate(R.layout.toolbar_custom_view_right_image_options_layout, null)
            }else if(option.textOption != null){
                inflater.inflate(R.layout.toolbar_custom_view_right_text_options_layout, null)
            }else{
                null
            }


            if (view != null) {

                // The casts assume each layout's root is an AppCompatImageView or a
                // CustomAppCompatTextView; an option with both icon and text only takes the image
                // cast, matching the layout chosen above.
                if(option.iconRsc != null){
                    (view as AppCompatImageView).setImageResource(option.iconRsc!!)
                }else if(option.textOption != null){
                    (view as CustomAppCompatTextView).text = option.textOption
                }
                // Each view captures its own option, so a tap runs only that option's callback.
                view.setOnClickListener { option.onItemClickListener.invoke() }
                layout.addView(view)
            }
        }
        toolbarView.setToolbarPartialView(layout)
    }
}
