/*
 * Shows the FAQ category list to a user who is not signed in, hosted by FaqsCategoriesScreen. It
 * follows the same presenter-to-manager flow as the authenticated variant: register the
 * CommonQuestionPresenter, build a FaqsCategoriesManager over the layout, request categories and
 * pass the result on. It differs in using a titled InformationContainerView in place of a toolbar
 * with a back icon. It sets no popup, stack level or error views of its own.
 */
package pt.inm.edenred.ui.fragments.faqs.nonAuthenticated

import android.view.View
import pt.inm.edenred.R
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.FaqsCategoriesManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.commonQuestion.CommonQuestionPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.commonQuestion.ICommonQuestionPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.commonQuestion.ICommonQuestionPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.FaqsCategoriesScreen
import pt.inm.edenred.views.InformationContainerView

class FaqsCategoriesFragment : ExecuteRequestFragment<FaqsCategoriesScreen>(),
        ICommonQuestionPresenterListener {
    //region Properties
    override fun getLayoutResourceId() = R.layout.fragment_faqs_categories

    //region Presenter
    private lateinit var commonQuestionPresenter: ICommonQuestionPresenter
    //endregion Presenter

    //region Manager
    private lateinit var faqCategoryManager: FaqsCategoriesManager
    //endregion Manager

    //endregion Properties

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // This fragment is the listener, so the presenter's success callback reaches
        // onRequestCommonQuestionSuccess below.
        commonQuestionPresenter = CommonQuestionPresenter(this, requestContextGroup)
        presenters.add(commonQuestionPresenter)
    }

    override fun doInitializations(view: View) {
        // The container title comes from the runtime strings store, so its text can change without
        // a layout edit.
        requireView()
                .findViewById<InformationContainerView>(R.id.faqsCategoriesContainerView)
                .setTitle(StringsManager.getString("menu_faq_option"))

        val view = requireView().findViewById<View>(R.id.faqsCategoriesLayout)

        // The manager must exist before the request goes out, because the asynchronous success
        // callback reads this lateinit field.
        faqCategoryManager = FaqsCategoriesManager(screen, view)

        // Uses the same request configuration as the authenticated category screen.
        commonQuestionPresenter.requestCommonQuestion(RequestConfig(false, false, true, null, false))
    }


    override fun onRequestCommonQuestionSuccess(listContactItemModel: Array<CommonQuestionCategoryResponseData>) {
        // The response array is passed on unchanged; any filtering or empty-list handling is up to
        // the manager.
        faqCategoryManager.onRequestCommonQuestionSuccess(listContactItemModel)
    }
}
