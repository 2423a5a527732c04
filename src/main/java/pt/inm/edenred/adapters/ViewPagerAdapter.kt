package pt.inm.edenred.adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pager adapter whose pages come from getView, like a list adapter: a page removed from the pager is
 * kept and handed back as convertView for the next page to show.
 */
abstract class ViewPagerAdapter<T>(private val pagerItems: List<T>) : PagerAdapter() {

    /**
     * Holds one view only; a second destroy before the next instantiate replaces it.
     */
    private var recycledView: View? = null

    abstract fun getView(position: Int, convertView: View?, parent: ViewGroup): View

    override fun getCount(): Int = pagerItems.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getView(position, recycledView, container)
        // Cleared so the same view is never given to two pages.
        recycledView = null
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        // getView must accept a view left by any position.
        recycledView = view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
