/*
 * Shows the frequently asked questions for one card as a page of a card screen. A factory puts the
 * card product's bin into the arguments. When the view is initialized, the fragment builds an
 * empty-state manager over that view and asks the presenter for the questions for that bin. The
 * presenter calls back with the result: a non-empty array fills a vertical list of question and
 * answer rows, and an empty one shows the empty state in place of the list. Each row's second
 * callback sends an analytics event through the screen.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import pt.inm.edenred.R
import pt.inm.edenred.adapters.ExtendingRecyclerViewAdapter
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.cards.CardCommonQuestionResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.CardFaqsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardFaqsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardFaqsPresenterListener
import pt.inm.edenred.views.EmptyStateView

class CardFaqPageFragment : CardBasePageFragment(), ICardFaqsPresenterListener {

    /**
     * Made in doInitializations, because it needs the inflated view, which is inflated again when
     * the page comes back.
     */
    private lateinit var emptyStateManager: EmptyStateManager

    /**
     * The recycler view is hidden while the empty state is shown. Read on each use, so it is the
     * view now on screen.
     */
    private val emptyStateConfig: EmptyStateConfig
        get() = EmptyStateConfig(
            title = StringsManager.getString("faq_empty_state_title"),
            iconRscId = R.drawable.ic_emptystate,
            viewsToHide = listOf(requireView().findViewById<RecyclerView>(R.id.cardFaqsRecyclerView))
        )

    /**
     * Read once, on first use in doInitializations. The arguments and the stored bin must both be
     * non-null, or this first read throws a NullPointerException.
     */
    private val cardBin: String by lazy {
        arguments?.getString(CARD_BIN_ARG_KEY)!!
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_card_faqs

    companion object {

        private const val CARD_BIN_ARG_KEY = "CARD_BIN_ARG_KEY"

        /**
         * The bin is the only value kept from the card model, so the page stays rebuildable from
         * its arguments alone.
         */
        fun newInstance(cardModelResponseData: CardModelResponseData): CardFaqPageFragment {

            return CardFaqPageFragment().apply {

                /* Argument */
                arguments = Bundle().apply {
                    putString(CARD_BIN_ARG_KEY, cardModelResponseData.product?.bin)
                }
            }
        }

        /**
         * Passed as the identifier inside the RequestConfig for the questions request made in
         * doInitializations.
         */
        private const val CARD_FAQ_REQUEST_CONFIG_ID = "CARD_FAQ_REQUEST_CONFIG_ID"
    }

    /* Presenter */
    private lateinit var cardFaqsPresenter: ICardFaqsPresenter

    /**
     * cardFaqsPresenter is lateinit and is read in doInitializations, so this must run first or
     * that read throws UninitializedPropertyAccessException.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {

        /* Initializing our presenters */
        cardFaqsPresenter = CardFaqsPresenter(this, requestContextGroup)
        presenters.add(cardFaqsPresenter)
    }

    /**
     * The empty-state manager is built before the request, because the success callback may need
     * it as soon as the presenter answers.
     */
    override fun doInitializations(view: View) {
        emptyStateManager = EmptyStateManager(
            screen,
            (requireView().findViewById<EmptyStateView>(R.id.cardFaqsEmptyStateView))
        )

        /* Getting Card Questions */
        cardFaqsPresenter.requestCardCommonQuestions(
            cardBin,
            RequestConfig(false, false, true, CARD_FAQ_REQUEST_CONFIG_ID, true)
        )
    }

    /**
     * The adapter, layout manager and divider are set up here rather than in doInitializations, so
     * the list is only configured once there is data to show.
     */
    override fun onRequestCardCommonQuestionsSuccess(questions: Array<CardCommonQuestionResponseData>) {

        // An empty array counts as success with nothing to list. It takes the else branch, where
        // the empty-state config hides the recycler view.
        if (questions.isNotEmpty()) {

            // Clears any empty state left from an earlier empty result before the list is filled.
            emptyStateManager.hideEmptyState()

            /* RecyclerView */
            requireView().findViewById<RecyclerView>(R.id.cardFaqsRecyclerView).apply {

                /* LayoutManager */
                layoutManager = LinearLayoutManager(screen)

                /* Adapter */
                adapter = ExtendingRecyclerViewAdapter(
                    this,
                    screen,
                    ArrayList(questions.toList()),
                    { question, _, view ->
                        view.findViewById<AppCompatTextView>(R.id.faqItemQuestionLabel).text =
                            question.question
                        view.findViewById<AppCompatTextView>(R.id.faqItemAnswerLabel).text =
                            question.answer
                    },
                    {
                        // The second lambda gets one question. Its bundle holds the question id,
                        // its product name (null when there is no product) and the question text.
                        val params = bundleOf(
                            "id" to it.id,
                            "name" to it.product?.name,
                            "question" to it.question
                        )

                        screen.sendAnalyticsEvent("card_faq_id", params)
                    }
                )

                /* ItemDecoration */
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.VERTICAL
                    )
                )

                /* ItemAnimator */
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        } else
            emptyStateManager.showEmptyState(emptyStateConfig)
    }
}
