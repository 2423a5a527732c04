/*
 * Shows a per-screen popup inside a supplied view, using entries in popupResponseData keyed by
 * screen name. showPopupIfExists looks up the entry for a screen, fills the view through showPopup
 * and then removes the entry, so each loaded entry is shown once. showPopup resets the shared view
 * to a blank, hidden state, reveals only the parts the PopupItem supplies, sizes and loads the
 * image, and wires the buttons. Each button click reports through PopupListener and then hides the
 * view. While popupResponseData is null, nothing is shown.
 */
package pt.inm.edenred.manager.popups

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import org.jetbrains.anko.bundleOf
import java.util.HashMap
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.NavigationAdditionalData
import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.openExternalLink
import pt.inm.edenred.interfaces.PopupListener
import pt.inm.edenred.manager.BaseManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.cache.plus.SimpleImageLoader
import pt.inm.volley.error.VolleyError

class PopupManager(screen : Screen,
                   val popupView : View,
                   private val popupListener: PopupListener) : BaseManager<Screen>(screen) {

    companion object {
        /**
         * Width-to-height ratio for remote images: a card 480 px wide gives an image 300 px tall
         * (480 / 1.6).
         */
        const val IMG_RATIO = 1.6f
    }

    private val imgLoader : SimpleImageLoader
    /**
     * Stays null until a caller assigns it, and entries are removed as they are shown.
     */
    var popupResponseData : HashMap<String, @JvmSuppressWildcards PopupItem>? = null

    init {
        this.imgLoader = EdenredApplication.instance.simpleImageLoader
    }

    fun showPopupIfExists(screenNameKey : String) {
        // Missing data or a missing key shows nothing. Because the entry is removed after showing,
        // a second call with the same key does nothing until the map is filled again.
        popupResponseData?.get(screenNameKey)?.let { popup ->
            showPopup(popup, screenNameKey)
            popupResponseData?.remove(screenNameKey)
        }
    }

    private fun showPopup(popup: PopupItem, screenNameKey: String) {
        // The same popupView is reused for every popup, so every field is reset first. Without
        // this, a previous popup's text, image or buttons would remain visible.
        popupView.findViewById<AppCompatImageView>(R.id.popupImage).setImageResource(R.drawable.ic_logo_my_edenred_color)
        popupView.findViewById<AppCompatTextView>(R.id.popupTitle).text = null
        popupView.findViewById<AppCompatTextView>(R.id.popupDescription).text = null
        popupView.findViewById<AppCompatButton>(R.id.popupKnowMoreButton).gone()
        popupView.findViewById<AppCompatTextView>(R.id.popupDoNotShowAgainText).gone()
        popupView.findViewById<AppCompatTextView>(R.id.popupTitle).gone()
        popupView.findViewById<AppCompatTextView>(R.id.popupDescription).gone()

        // CENTER suits the logo placeholder. The scale type switches to CENTER_CROP only when a
        // remote bitmap arrives.
        popupView.findViewById<AppCompatImageView>(R.id.popupImage).scaleType = ImageView.ScaleType.CENTER

        // A default image keeps the logo at a fixed dimension height, and nothing is loaded from
        // the network.
        if (popup.defaultImage) {
            popupView.findViewById<AppCompatImageView>(R.id.popupImage).layoutParams.height = screen.resources.getDimensionPixelSize(R.dimen.popup_default_img_height)
        } else {
            // The card's width is unknown until layout, so sizing and loading the image wait for
            // the first layout pass that gives the card a non-zero height.
            popupView.findViewById<CardView>(R.id.popupCardView).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (popupView.findViewById<CardView>(R.id.popupCardView).height > 0) {
                        // The listener is removed first so that later layout passes, including the
                        // one caused by changing the image height, do not resize or reload the
                        // image again.
                        popupView.findViewById<CardView>(R.id.popupCardView).viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val imgHeight = (popupView.findViewById<CardView>(R.id.popupCardView).width / IMG_RATIO).toInt()
                        popupView.findViewById<AppCompatImageView>(R.id.popupImage).layoutParams.height = imgHeight

                        // The listener builds the URL from the popup id. A response without a
                        // bitmap leaves the placeholder in place.
                        imgLoader[popupListener.getPopupImageUrl(popup.id.toString()), object : ImageLoader.ImageListener {
                            override fun onResponse(imgContainer: ImageLoader.ImageContainer?, isCached: Boolean) {
                                imgContainer?.bitmap?.let { bitmap ->
                                    popupView.findViewById<AppCompatImageView>(R.id.popupImage).scaleType = ImageView.ScaleType.CENTER_CROP
                                    popupView.findViewById<AppCompatImageView>(R.id.popupImage).setImageBitmap(bitmap.bitmap)
                                }
                            }
                            override fun onErrorResponse(error: VolleyError?) {
                                // On failure the logo is restored, and the scale type stays
                                // CENTER.
                                popupView.findViewById<AppCompatImageView>(R.id.popupImage).setImageResource(R.drawable.ic_logo_my_edenred_color)
                            }
                        }]
                    }
                }
            })
        }

        // Title and description stay hidden when null. An empty string still makes the view
        // visible.
        popup.title?.let { title ->
            popupView.findViewById<AppCompatTextView>(R.id.popupTitle).visible()
            popupView.findViewById<AppCompatTextView>(R.id.popupTitle).text = title
        }

        popup.description?.let { description ->
            popupView.findViewById<AppCompatTextView>(R.id.popupDescription).visible()
            popupView.findViewById<AppCompatTextView>(R.id.popupDescription).text = description
        }

        // The button is made visible only when its text is non-empty.
        popup.knowMoreText?.let { knowMoreText ->
            if (knowMoreText.isNotEmpty()) {
                popupView.findViewById<AppCompatButton>(R.id.popupKnowMoreButton).visible()
                popupView.findViewById<AppCompatButton>(R.id.popupKnowMoreButton).text = knowMoreText
                popupView.findViewById<AppCompatButton>(R.id.popupKnowMoreButton).setOnClickListener {
                    if (popup.knowMoreLinkInternal != null) {
                        popupListener.navigateToScreen(popup.knowMoreLinkInternal)
                    } else if (popup.knowMoreLinkExternal != null) {
                        screen.openExternalLink(popup.knowMoreLinkExternal)
                    }
                }
            }
        }

        popupView.findViewById<AppCompatButton>(R.id.popupCloseButton).text = StringsManager.getString("popup_button_close")
        popupView.findViewById<AppCompatButton>(R.id.popupCloseButton).setOnClickListener {
            // Only-once popups are reported to the service when closed, in the same way as through
            // the know-more button.
            if (popup.onlyOnce) {
                popupListener.requestShowOnlyOnceService(popup.id)
            }
            hidePopup()
        }

        // On click, an analytics event is sent with the origin screen key. A destination is added
        // when a link exists, and the internal link takes precedence over the external one. If
        // neither link exists, only the event is sent before the popup hides.
        popupView.findViewById<AppCompatButton>(R.id.popupKnowMoreButton).setOnClickListener {
            val analyticsData = bundleOf(
                    "origin" to screenNameKey
            )

            if (popup.knowMoreLinkInternal != null) {
                analyticsData.putString("destination", popup.knowMoreLinkInternal)
                popupListener.navigateToScreen(popup.knowMoreLinkInternal, NavigationAdditionalData(popup.mobileAdvantageId))
            } else if (popup.knowMoreLinkExternal != null) {
                analyticsData.putString("destination", popup.knowMoreLinkExternal)
                screen.openExternalLink(popup.knowMoreLinkExternal)
            }

            screen.sendAnalyticsEvent("popup_content", analyticsData)

            if (popup.onlyOnce) {
                popupListener.requestShowOnlyOnceService(popup.id)
            }
            hidePopup()
        }

        // The do-not-show-again link appears only when its flag is set. It sends its own request,
        // independent of onlyOnce.
        if (popup.buttonDontShowAgain) {
            popupView.findViewById<AppCompatTextView>(R.id.popupDoNotShowAgainText).text = StringsManager.getString("popup_dont_show_again")
            popupView.findViewById<AppCompatTextView>(R.id.popupDoNotShowAgainText).visible()
            popupView.findViewById<AppCompatTextView>(R.id.popupDoNotShowAgainText).setOnClickListener {
                popupListener.requestDoNotShowAgainService(popup.id)
                hidePopup()
            }
        }

        // The view is made visible last, after all content and listeners are set.
        popupView.visible()
    }

    private fun hidePopup() {
        // This only hides the view. Its content stays until the next showPopup resets it.
        popupView.gone()
    }

}
