/*
 * Shows the FAQ categories inside the given root layout, or an empty-state view when there are
 * none. The init block builds an EmptyStateManager and its config once. The screen then passes the
 * fetched categories to onRequestCommonQuestionSuccess, which chooses between the list and the
 * empty state. Each row is drawn by the nested adapter and, when tapped, opens FaqsScreen carrying
 * that category.
 */
package pt.inm.edenred.manager

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.FaqsScreen
import pt.inm.edenred.ui.screens.base.Screen

class FaqsCategoriesManager(screen: Screen, private val faqCategoryRootLayout: View): BaseManager<Screen>(screen) {

    private var emptyStateManager : EmptyStateManager
    private var emptyStateConfig : EmptyStateConfig

    init {
        emptyStateManager = EmptyStateManager(screen, faqCategoryRootLayout.findViewById(R.id.faqsCategoriesEmptyStateView))
        // Built once here and reused for every empty result; when shown, it hides the categories
        // RecyclerView so the empty-state view takes its place.
        emptyStateConfig = EmptyStateConfig(
                        title = StringsManager.getString("faq_categories_empty_state_title"),
                        iconRscId = R.drawable.ic_emptystate,
                        viewsToHide = listOf(faqCategoryRootLayout.findViewById(R.id.faqsCategoriesRecyclerView)))
    }

    fun onRequestCommonQuestionSuccess(listContactItemModel: Array<CommonQuestionCategoryResponseData>){
        // A non-empty array hides any earlier empty state and sets the list up with a new adapter;
        // an empty array (size 0) shows the prepared empty state instead.
        if (listContactItemModel.isNotEmpty()){
            emptyStateManager.hideEmptyState()
            val moreOptionsRecyclerView = faqCategoryRootLayout.findViewById<RecyclerView>(R.id.faqsCategoriesRecyclerView)
            // setHasFixedSize(true) tells RecyclerView that changes to the adapter's contents do
            // not change the RecyclerView's own size.
            moreOptionsRecyclerView.setHasFixedSize(true)
            moreOptionsRecyclerView.layoutManager = LinearLayoutManager(screen)
            // The array is copied into a new ArrayList, so the adapter is given a list rather than
            // the caller's array.
            moreOptionsRecyclerView.adapter = FaqOptionAdapter(screen,ArrayList(listContactItemModel.toList()))
            moreOptionsRecyclerView.addItemDecoration(DividerItemDecoration(moreOptionsRecyclerView.context, DividerItemDecoration.VERTICAL))
        }
        else{
            emptyStateManager.showEmptyState(emptyStateConfig)
        }
    }

    class FaqOptionAdapter(screen: Screen, commonQuestionCategoryModelDataList: ArrayList<CommonQuestionCategoryResponseData>) : RecyclerViewBaseAdapter<CommonQuestionCategoryResponseData, Screen, FaqOptionAdapter.MoreOptionHolder>(screen, commonQuestionCategoryModelDataList) {

        override fun getItemLayoutRscId() = R.layout.faq_category_item

        override fun createViewHolder(screen: Screen, view: View): MoreOptionHolder {
            return MoreOptionHolder(screen, view)
        }

        inner class MoreOptionHolder(screen: Screen, view: View): RecyclerViewBaseViewHolder<CommonQuestionCategoryResponseData, Screen, Any>(screen, view){
            override fun bind(item: CommonQuestionCategoryResponseData, position: Int) {
                containerView.findViewById<AppCompatTextView>(R.id.faqCategoryItemLabel).text = item.name
                containerView.findViewById<RelativeLayout>(R.id.faqCategoryItem).setOnClickListener {
                    val intent = Intent(screen, FaqsScreen::class.java)
                    // The whole category object is sent as the extra under this key, so FaqsScreen
                    // must read it back with the same key; putExtra only accepts the type if it is
                    // Parcelable or Serializable.
                    intent.putExtra("CATEGORY_COMMON_QUESTIONS_BUNDLE_EXTRA_ID", item)
                    screen.startActivity(intent)
                }
            }
        }

    }
}
