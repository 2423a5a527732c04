/*
 * Shows price images in a view pager, two per page, with each PriceUrlEntity filling a left image
 * and an optional right image. getView reuses the holder kept in a recycled view's tag, or
 * inflates the layout and stores a new holder there. bind asks the application's shared image
 * loader for each URL, sized by addImgParams. Each PriceImageViewImageLoader puts the returned
 * bitmap into the one ImageView it was made for. A tap anywhere on the page calls the optional
 * click lambda.
 */
package pt.inm.edenred.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlinx.android.synthetic.main.price_list_view_image_pager_item.view.*
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.constants.MENU_IMG_RATIO
import pt.inm.edenred.entities.PriceUrlEntity
import pt.inm.edenred.helpers.getDisplayWidthInPx
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

class PriceImageViewPagerAdapter(
    val screen: Screen,
    val items: List<PriceUrlEntity>,
    val onImageClickListener: (() -> Unit)? = null
) : ViewPagerAdapter<PriceUrlEntity>(items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: RestaurantImageViewHolder
        val view: View
        val item: PriceUrlEntity = items[position]
        // Keeping the holder in the tag lets a recycled view skip inflation. Any convertView
        // passed in must carry a RestaurantImageViewHolder tag, or the cast fails.
        if (convertView == null) {
            view = screen.layoutInflater.inflate(R.layout.price_list_view_image_pager_item, parent, false)
            viewHolder = RestaurantImageViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as RestaurantImageViewHolder
        }
        viewHolder.bind(item)
        return view
    }

    override fun getCount(): Int = items.size


    /**
     * The height is half the display width, and the width is that height divided by
     * MENU_IMG_RATIO, cut to an Int. For a 1080 px display the height is 540, and a ratio of 1.5
     * would give a width of 360. The params string is added to the end of the url exactly as it
     * stands.
     */
    private fun addImgParams(url: String): String {
        val sizeInPixel = getDisplayWidthInPx(screen) / 2
        val params =
            "?&width=${(sizeInPixel / MENU_IMG_RATIO).toInt()}&height=${sizeInPixel}"
        return "$url$params"
    }

    inner class RestaurantImageViewHolder(val view: View) {

        fun bind(item: PriceUrlEntity) {

            val simpleImageLoader = EdenredApplication.instance.simpleImageLoader

            // A null firstUrl sends no request and leaves the left view showing whatever it showed
            // before.
            item.firstUrl?.let { url ->
                view.priceListViewImagePagerItemLeft.apply {
                    simpleImageLoader.get(
                        addImgParams(url), PriceImageViewImageLoader(this)
                    )
                }
            }

            // A missing second URL hides the right view but keeps its space. The other branch must
            // set VISIBLE again, because the view may have been hidden on an earlier page.
            if (item.secondUrl == null) {
                view.priceListViewImagePagerItemRight.visibility = View.INVISIBLE
            } else {
                view.priceListViewImagePagerItemRight.visibility = View.VISIBLE
                view.priceListViewImagePagerItemRight.apply {
                    simpleImageLoader.get(
                        addImgParams(item.secondUrl!!), PriceImageViewImageLoader(this)
                    )
                }
            }

            view.setOnClickListener { onImageClickListener?.invoke() }
        }
    }

    inner class PriceImageViewImageLoader(private val imageView: ImageView) : ImageLoader.ImageListener {
        /**
         * Nothing is drawn when the container or its bitmap is null, so the view keeps its earlier
         * content.
         */
        override fun onResponse(imageLoader: ImageLoader.ImageContainer?, fromCache: Boolean) {
            imageLoader?.bitmap?.apply { imageView.setImageBitmap(this.getBitmap()) }
        }

        /**
         * Errors are ignored, and the view keeps whatever it already shows.
         */
        override fun onErrorResponse(volleyError: VolleyError?) {
        }

    }
}
