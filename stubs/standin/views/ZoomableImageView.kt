/*
 * Stand-in for the zoomable image view of the image pager items (a third-party view the code reaches
 * only through its layout, by setZoomable and the ImageView members): an image view that keeps the
 * zoomable flag; pinch zoom is not done.
 */
package standin.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isZoomable = true
        private set

    fun setZoomable(zoomable: Boolean) {
        isZoomable = zoomable
    }
}
