/*
 * Shows a swipeable, zoomable pager of images whose URLs come from an intent string list, with a
 * counter of the current page over the total. The counter starts at the first page and is updated
 * from onPageSelected. The optional image parameters string is handed unchanged to the pager
 * adapter.
 */
package pt.inm.edenred.ui.screens

import androidx.viewpager.widget.ViewPager

import kotlinx.android.synthetic.main.screen_image_preview.*

import pt.inm.edenred.R
import pt.inm.edenred.adapters.GenericImagePagerAdapter
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen

class ImagePreviewScreen : Screen(), ViewPager.OnPageChangeListener {

    companion object {
        const val ARG_IMAGE_URL_LIST = "ARG_IMAGE_URL_LIST"
        const val ARG_IMAGE_PARAMS = "ARG_IMAGE_PARAMS"
    }

    private val imagesUrlList: List<String>? by lazy {intent.getStringArrayListExtra(ARG_IMAGE_URL_LIST)}

    private val imgParams: String? by lazy { intent.getStringExtra(ARG_IMAGE_PARAMS)}

    override fun doInitializations() {

        profileToolbarCustomView.setLeftIconListener {
            finish()
        }

        // Set before the adapter exists, so the counter reads page one from the start.
        setCountText(0)

        // Without a URL list there is no adapter and no page listener, so the counter never
        // changes.
        imagesUrlList?.also {
            imagePreviewViewPager.adapter = GenericImagePagerAdapter(this, it, imgParams, imagesZoomable = true)
            imagePreviewViewPager.addOnPageChangeListener(this)
        }
    }

    /**
     * Required by OnPageChangeListener; only page selection matters here.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) { setCountText(position)}

    /**
     * Position is zero-based, so the third page of five passes 3 and 5 to the format; a null list
     * passes null as the total.
     */
    private fun setCountText(position: Int) { imagePreviewCountTextView.text = String.format(StringsManager.getString("image_preview_count_format"), position + 1, imagesUrlList?.size)}

    override fun getLayoutResourceId(): Int = R.layout.screen_image_preview

    override fun isInAuthenticatedArea(): Boolean = true
}
