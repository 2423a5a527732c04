/*
 * Shows a downloaded card image in a CardsFragment view holder and then asks the fragment to check
 * that card through checkAndUpdateOldCards. Only a response that carries a bitmap does anything;
 * errors are ignored.
 */
package pt.inm.edenred.ui.fragments.authenticated

import androidx.appcompat.widget.AppCompatImageView
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

class CardImageListener(private val holder: CardsFragment.CardsAdapter.CardsViewHolder, private val fragment: CardsFragment, private val item: CardModelResponseData) : ImageLoader.ImageListener {

    /**
     * onSuccess image listener
     * @param response ImageLoader.ImageContainer?
     * @param isImmediate Boolean
     */
    override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
        // Skipped when the container or its bitmap is null, so the fragment is notified only after
        // an image has been set.
        response?.bitmap?.let { drawable ->
            val cardImageView = holder.view.findViewById<AppCompatImageView>(R.id.cardsPagerItemCardImage)
            cardImageView.setImageBitmap(drawable.bitmap)
            fragment.checkAndUpdateOldCards(item)
        }
    }

    /**
     * onFailure image listener
     * @param error VolleyError?
     */
    override fun onErrorResponse(error: VolleyError?) {
    }

}
