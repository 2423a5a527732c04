package pt.inm.bancabc.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.webrequests.utils.DLog

class InfiniteScrollListener(
    private val onLoadMore: ((Int) -> Unit)?,
    private val layoutManager: LinearLayoutManager
) :
    RecyclerView.OnScrollListener() {
    private var previousTotal = 0 // The total number of items in the dataset after the last load

    /**
     * Starts true, so nothing is requested until the first setLoadingDataFinished or a reset.
     */
    private var loading = true // True if we are still waiting for the last set of data to load.

    private var visibleThreshold =
        2 // The minimum amount of items to have below your current scroll position before loading more.

    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0

    private var page = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Upward and horizontal scrolls never trigger loading.
        if (dy > 0) { //check for scroll down
            val itemCount = layoutManager.itemCount
            totalItemCount = itemCount

            // A smaller count than last time means the list was replaced, so paging restarts from
            // page 1 before the checks below.
            if (previousTotal > itemCount) {
                reset()
                totalItemCount = itemCount
            }

            visibleItemCount = recyclerView.childCount
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            // While loading, only the item count is tracked; no new page is requested until
            // setLoadingDataFinished clears the flag.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    previousTotal = totalItemCount
                }
            }
            // Fires once the unseen items below the viewport drop to the threshold or fewer; e.g.
            // 20 items, 6 visible, first at 12: 20 - 6 = 14 <= 12 + 2, so the next page is
            // requested.
            if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                // End has been reached
                DLog.e(
                    TAG,
                    "onScrolled() onLoadMore with branchList $page"
                )
                onLoadMore?.let {
                    // Page is incremented before the call, so the first request asks for page 2;
                    // page 1 is assumed already shown.
                    it(++page)
                }
                loading = true
            }
        }

    }

    // ***************************
    // AUX
    // ***************************
    private fun reset() {
        previousTotal = 0
        loading = false
        visibleThreshold = 2
        firstVisibleItem = 0
        visibleItemCount = 0
        totalItemCount = 0
        page = 1
    }

    /**
     * Must be called after each load completes, or scrolling never requests another page.
     */
    fun setLoadingDataFinished() {
        loading = false
    }

    companion object {
        val TAG = InfiniteScrollListener::class.java.simpleName
    }
}
