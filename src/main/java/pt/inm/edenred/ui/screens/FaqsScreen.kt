/*
 * Shows the frequently asked questions of one category, passed in through the intent, as a list of
 * question and answer rows. The presenter created in initPresenters is used by
 * doExecuteRequestInitializations to request the category's questions. Its success callback either
 * fills the RecyclerView or shows the empty state, and the base request screen uses the error view
 * and hidden-views list when a request fails. An empty result shows the configured empty state,
 * which hides the list.
 */
package pt.inm.edenred.ui.screens

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import kotlinx.android.synthetic.main.screen_faqs.*

import pt.inm.edenred.R
import pt.inm.edenred.adapters.ExtendingRecyclerViewAdapter
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.http.edenred.entities.response.ContentCommonQuestionModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.commonQuestion.CommonQuestionByCategoryPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.commonQuestion.ICommonQuestionByCategoryPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.commonQuestion.ICommonQuestionByCategoryPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.ErrorStateView
import pt.inm.edenred.views.InformationContainerView

class FaqsScreen : ExecuteRequestScreen(), ICommonQuestionByCategoryPresenterListener {

    companion object {
        const val CATEGORY_COMMON_QUESTIONS_BUNDLE_EXTRA_ID = "CATEGORY_COMMON_QUESTIONS_BUNDLE_EXTRA_ID"
    }

    private lateinit var commonQuestionPresenter: ICommonQuestionByCategoryPresenter

    private lateinit var emptyStateManager: EmptyStateManager
    private lateinit var emptyStateConfig: EmptyStateConfig

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Read lazily from the intent and null when the extra is missing, in which case no request is
     * sent and the title stays unset.
     */
    private val category: CommonQuestionCategoryResponseData? by lazy {intent.getParcelableExtra<CommonQuestionCategoryResponseData>(CATEGORY_COMMON_QUESTIONS_BUNDLE_EXTRA_ID)}

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The presenter reports back to this screen as its listener; adding it to the base class's
        // list as well as keeping the typed reference lets the base screen manage it while this
        // class calls its request method.
        CommonQuestionByCategoryPresenter(this, requestContextGroup).also{commonQuestionPresenter = it;presenters.add(it)}
    }

    override fun doExecuteRequestInitializations() {

        faqsToolbarCustomView.setLeftIconListener { onBackPressed() }

        // The request and the title need both a category and a non-null id; the id is sent as a
        // string.
        category?.let {
            category ->
            category.id?.also {
                commonQuestionPresenter.requestCommonQuestionByCategory(it.toString(), RequestConfig(withLoader = true, cancelable = true))
                faqsInformationContainerView.setTitle(category.name)
            }
        }

        // Set up here so the success callback can show or hide the empty state, which hides
        // faqsRecyclerView while visible.
        emptyStateManager = EmptyStateManager(this, faqsEmptyStateView)
        emptyStateConfig = EmptyStateConfig(title = StringsManager.getString("faq_empty_state_title"), iconRscId = R.drawable.ic_emptystate, viewsToHide = listOf(faqsRecyclerView))
    }

    override fun onRequestCommonQuestionByCategorySuccess(contentCommonQuestionModelResponseData: Array<ContentCommonQuestionModelResponseData>) {

        // An empty array, for example zero questions in the category, goes to the else branch and
        // shows the empty state instead of an empty list.
        if(!contentCommonQuestionModelResponseData.isEmpty()) {

            emptyStateManager.hideEmptyState()

            linearLayoutManager = LinearLayoutManager(this)

            faqsRecyclerView.layoutManager = linearLayoutManager

            // The array is copied into a new ArrayList for the adapter, and the bind lambda writes
            // each model's question and answer into the row's two labels, ignoring the position
            // argument.
            val adapter = ExtendingRecyclerViewAdapter(faqsRecyclerView, this, ArrayList(contentCommonQuestionModelResponseData.toList()), { model, _, view ->
                view.findViewById<AppCompatTextView>(R.id.faqItemQuestionLabel).text = model.question
                view.findViewById<AppCompatTextView>(R.id.faqItemAnswerLabel).text = model.answer
            })

            faqsRecyclerView.adapter = adapter
            faqsRecyclerView.addItemDecoration(DividerItemDecoration(faqsRecyclerView.context, DividerItemDecoration.VERTICAL))
            (faqsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        }else{
            emptyStateManager.showEmptyState(emptyStateConfig)
        }
    }

    override fun getExecuteRequestErrorStateView(): ErrorStateView = faqsConditionsErrorStateView

    /**
     * This title container is hidden while the error state view is visible.
     */
    override fun getHideViewsWhenErrorIsVisible(): List<InformationContainerView> = listOf(faqsInformationContainerView)

    override fun getExecuteRequestLayoutResourceId(): Int = R.layout.screen_faqs

    /**
     * Reachable without logging in.
     */
    override fun isInAuthenticatedArea(): Boolean = false
}
