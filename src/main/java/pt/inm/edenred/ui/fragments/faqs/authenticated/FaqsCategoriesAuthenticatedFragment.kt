/*
 * Shows the FAQ category list for a signed-in user. initPresenters creates and registers a
 * CommonQuestionPresenter. doInitializations then wires the toolbar back icon, shows any popup
 * stored under "QUESTIONS", builds a FaqsCategoriesManager over the content layout and requests
 * the categories. The presenter reports success through onRequestCommonQuestionSuccess, which
 * passes the array straight to the manager. doInitializations must run after initPresenters,
 * because it reads the lateinit presenter.
 */
package pt.inm.edenred.ui.fragments.faqs.authenticated

import android.view.View
import pt.inm.edenred.R
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.FaqsCategoriesManager
import pt.inm.edenred.presenters.implementations.commonQuestion.CommonQuestionPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.commonQuestion.ICommonQuestionPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.commonQuestion.ICommonQuestionPresenterListener
import pt.inm.edenred.ui.fragments.authenticated.AuthenticatedBaseFragment
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.ErrorStateView

class FaqsCategoriesAuthenticatedFragment : AuthenticatedBaseFragment(),
        ICommonQuestionPresenterListener {

    //region Properties
    override fun getLayoutResourceId() = R.layout.fragment_faqs_categories_authenticated

    /**
     * When the error state is visible, the whole category layout is hidden, so stale or empty
     * content never shows under the error view.
     */
    override fun getHideViewsWhenErrorIsVisible() = listOf<View>(requireView().findViewById(R.id.faqsCategoriesAuthenticatedLayout))

    /**
     * This view is the error state the base request fragment uses for failed requests made here.
     */
    override fun getExecuteRequestErrorStateView() = requireView()
            .findViewById<ErrorStateView>(R.id.faqsCategoriesAuthenticatedErrorStateView)

    //region Presenter
    private lateinit var commonQuestionPresenter: ICommonQuestionPresenter

    //endregion Presenter

    //region Manager
    private lateinit var faqCategoryManager: FaqsCategoriesManager
    //endregion Manager

    //endregion Properties

    override fun getStackLevel(): StackLevel {
        // The base fragment uses this level; the non-authenticated variant does not override it.
        return StackLevel.SECOND_LEVEL
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Presenter results come back to this fragment through the
        // ICommonQuestionPresenterListener callbacks.
        commonQuestionPresenter = CommonQuestionPresenter(this, requestContextGroup)
        // Adding the presenter to the shared list gives it to the base class, which passes it the
        // fragment lifecycle.
        presenters.add(commonQuestionPresenter)
    }

    override fun doInitializations(view: View) {
        // requireView throws if the view is not created yet, so this only works once the layout
        // has been inflated.
        requireView()
                .findViewById<CustomToolbarView>(R.id.faqsCategoriesAuthenticatedToolbarCustomView)
                .setLeftIconListener { screen.onBackPressed() }

        // Only a popup already registered under this key is shown; if none exists, nothing
        // happens.
        screen.popupManager.showPopupIfExists("QUESTIONS")

        val view = requireView().findViewById<View>(R.id.faqsCategoriesAuthenticatedLayout)

        // The manager is assigned before the request is sent, so the success callback never
        // reaches an uninitialised lateinit field.
        faqCategoryManager = FaqsCategoriesManager(screen, view)

        // The request is sent once each time the fragment initialises; the result arrives
        // asynchronously through the listener below.
        commonQuestionPresenter.requestCommonQuestion(RequestConfig(false, false, true, null, false))
    }


    override fun onRequestCommonQuestionSuccess(listContactItemModel: Array<CommonQuestionCategoryResponseData>) {
        // All rendering of the categories, including an empty array, is left to the manager.
        faqCategoryManager.onRequestCommonQuestionSuccess(listContactItemModel)
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same default state.
         */
        fun newInstance(): FaqsCategoriesAuthenticatedFragment {
            return FaqsCategoriesAuthenticatedFragment()
        }
    }
}
