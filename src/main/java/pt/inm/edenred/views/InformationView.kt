/*
 * Builds a read-only labelled field from a layout inflated into this frame: a label, a value text,
 * an optional right icon, a label icon, a bottom line and an error label. XML attributes set the
 * initial label, hint, icons, text size and empty-field behaviour. disable() and enable() switch
 * between display and editing looks, adding or removing a placeholder when the empty-field
 * attribute is on. getFormatDate() converts the shown Portuguese date text to an ISO-like
 * timestamp string.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.information_view.view.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.getStringText
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.manager.database.StringsManager

class InformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    /**
     * When true, disable() fills an empty value with the placeholder and enable() clears it again.
     */
    private var emptyField = false

    /**
     * The layout must be inflated first, because every setter called from applyAttributes touches
     * the inflated child views.
     */
    init {
        createLayout(context)
        applyAttributes(context, attrs)
    }

    /**
     * Initialized after the init block runs, which works only because applyAttributes never reads
     * it. In the layout editor it uses "-" instead of a StringsManager lookup.
     */
    private val emptyFieldString = if(isInEditMode) "-" else StringsManager.getString("input_field_empty")

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.InformationView
        )
        // Used as the fallback when the text-size attribute is absent.
        val textSize = resources.getDimensionPixelSize(R.dimen.default_information_view_text_size)

        try {
            val label = attributes.getString(R.styleable.InformationView_labelInformationView)
            val hint = attributes.getString(R.styleable.InformationView_hintInformationView)
            val icon = attributes.getResourceId(R.styleable.InformationView_iconInformationView, 0)
            val labelIcon = attributes.getResourceId(R.styleable.InformationView_labelIconInformationView, 0)
            val size = attributes.getDimensionPixelSize(R.styleable.InformationView_textSizeInformationView, textSize)
            emptyField = attributes.getBoolean(R.styleable.InformationView_emptyField, false)

            // Each setter ignores a null string or a 0 resource id, so missing attributes leave
            // the layout's defaults untouched.
            this.setLabel(label)
            this.setHint(hint)
            this.setRightIcon(icon)
            this.setLabelRightIcon(labelIcon)
            this.setTextSize(size)
        } finally {
            // Runs in finally so the typed array is released even if a setter throws.
            attributes.recycle()
        }
    }

    fun onEditButtonClicked(onIconClick: (Boolean) -> Unit){
        // Passes the icon's selected state at click time. The caller keeps that state in sync
        // through changeEditButtonSelectedState.
        informationViewRightImage.setOnClickListener { view ->
            onIconClick.invoke(view.isSelected)
        }
    }

    fun changeEditButtonSelectedState(selected: Boolean){
        informationViewRightImage.isSelected = selected
    }

    fun changeEditButtonEnableState(enable: Boolean){
        informationViewRightImage.isEnabled = enable
    }

    fun setRightIcon(iconResource: Int) {

        // A resource id of 0 means no icon. GONE removes the image from the layout instead of
        // leaving blank space.
        if (iconResource == 0) {
            informationViewRightImage.visibility = View.GONE
        } else {
            informationViewRightImage.visibility = View.VISIBLE
            informationViewRightImage.setImageResource(iconResource)
        }
    }

    fun setHint(hint: String?) {
        if (hint != null) {
            informationViewValueLabel.hint = hint
        }
    }

    fun setValue(value: String?) {
        // A null value shows the placeholder fetched from StringsManager at this call, not the
        // cached emptyFieldString.
        if (value == null) {
            informationViewValueLabel.text = StringsManager.getString("input_field_empty")
        } else {
            informationViewValueLabel.text = value
        }
    }

    fun getValueTextView() = informationViewValueLabel

    fun setLabel(label: String?) {
        if (label != null) {
            informationViewHintLabel.text = label
        }
    }

    private fun createLayout(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.information_view, this, true)
    }

    fun setErrorMsg(errorMsg: String?) {
        val errorLabel = findViewById<AppCompatTextView>(R.id.informationViewErrorLabel)

        // A null message hides the label with gone, so it takes no space.
        if (errorMsg != null) {
            errorLabel.text = errorMsg
            visible(errorLabel)
        } else {
            gone(errorLabel)
        }
    }

    val input get() = informationViewValueLabel.getStringText()

    fun setValueTextColor(color: Int){
        // Takes a color resource id and resolves it to a color value.
        informationViewValueLabel.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setTextSize(size: Int) {
        // The size is applied in raw pixels, matching the pixel size read from the dimension
        // resource.
        informationViewValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setLabelTextColor(color: Int){
        informationViewHintLabel.setTextColor(ContextCompat.getColor(context, color))
    }

    fun disable() {
        // The line and icon use invisible, so they keep their space and the row does not shift.
        invisible(informationViewBottomLineView)
        invisible(informationViewRightImage)
        gone(informationViewErrorLabel)
        if (emptyField && informationViewValueLabel.text.isEmpty()) informationViewValueLabel.text = emptyFieldString
    }

    fun enable() {
        visible(informationViewBottomLineView)
        visible(informationViewRightImage)
        // Only text equal to the placeholder is cleared, so a real value survives. The error label
        // is not shown again here.
        if (emptyField && informationViewValueLabel.text == emptyFieldString) informationViewValueLabel.text = null
    }

    fun hideBottomLine(){
        invisible(informationViewBottomLineView)
    }

    fun showBottomLine(){
        visible(informationViewBottomLineView)
    }

    fun getFormatDate() : String {

        // Input must be day, full Portuguese month name and year; output is that day at midnight
        // in ISO form.
        val displayDateFormat = SimpleDateFormat("dd MMMM yyyy", Locale("pt", "PT"))
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("pt", "PT"))

        // Blank text or the empty-field placeholder returns an empty string instead of being parsed.
        return if(informationViewValueLabel.getStringText().isNotBlank() && informationViewValueLabel.getStringText() != emptyFieldString){
            // Text that does not match the display pattern makes parse throw ParseException.
            val date = displayDateFormat.parse(informationViewValueLabel.getStringText())
            isoDateFormat.format(date)
        }
        else{
            ""
        }
    }

    fun setLabelRightIcon(iconResource: Int) {

        if (iconResource == 0) {
            // Same rule as setRightIcon: a 0 id hides the label icon as GONE.
            informationViewLabelRightImage.visibility = View.GONE
        } else {
            informationViewLabelRightImage.visibility = View.VISIBLE
            informationViewLabelRightImage.setImageResource(iconResource)
        }
    }

    companion object {
        private const val EMPTY = ""
    }

}
