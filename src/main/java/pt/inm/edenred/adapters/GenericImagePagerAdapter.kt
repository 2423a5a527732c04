/*
 * Supplies ViewPager pages that each show one image loaded from a string address. getView reuses
 * convertView when one is given, keeping its holder in the view tag; otherwise it inflates the
 * page layout. The holder asks the application's shared image loader for the item plus the
 * optional imgParams suffix. When a bitmap arrives, it is set on the image view and the page
 * starts reporting taps with the item string; load errors are ignored.
 */
package pt.inm.edenred.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.generic_image_pager_item.view.*
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

class GenericImagePagerAdapter(
    val screen: Screen,
    val items: List<String>,
    val imgParams: String? = null,
    val onImageClickListener: OnImageClickListener? = null,
    val imagesZoomable : Boolean
) : ViewPagerAdapter<String>(items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = items[position]
        var view = convertView
        val viewHolder: RestaurantImageViewHolder
        // On first inflation the holder is stored in the tag, so a recycled view can be bound
        // again without being inflated again.
        if (view == null) {
            view = screen.layoutInflater.inflate(
                R.layout.generic_image_pager_item,
                parent,
                false
            )
            viewHolder = RestaurantImageViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as RestaurantImageViewHolder
        }
        viewHolder.bind(item)
        return view!!
    }


    inner class RestaurantImageViewHolder(val view: View) {
        fun bind(item: String) {
            // An empty item leaves the page unchanged: no zoom setting, no image request and no
            // click listener.
            if(TextUtils.isEmpty(item))
                return
            val simpleImageLoader = EdenredApplication.instance.simpleImageLoader
            view.genericImagePagerItemImageView.setZoomable(imagesZoomable)
            // The request key is item followed by imgParams. With item "a.jpg" and imgParams
            // "?w=300" the key is "a.jpg?w=300"; a null imgParams adds nothing, giving "a.jpg".
            simpleImageLoader[item+imgParams.orEmpty(), object : ImageLoader.ImageListener {
                override fun onResponse(
                    response: ImageLoader.ImageContainer?,
                    isImmediate: Boolean
                ) {
                    response?.bitmap?.let {
                        view.genericImagePagerItemImageView.setImageBitmap(it.bitmap)
                        // The click listener is set only after a bitmap has arrived, so a page
                        // whose image has not loaded does not report taps.
                        view.genericImagePagerItemParent.setOnClickListener{onImageClickListener?.onImageClickListener(item)}
                    }
                }
                override fun onErrorResponse(error: VolleyError?) {}
            }]
        }
    }

    interface OnImageClickListener {
        fun onImageClickListener(item : String)
    }

}
