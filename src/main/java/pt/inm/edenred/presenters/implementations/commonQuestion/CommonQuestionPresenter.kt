/*
 * Forwards a request for the categories of common questions to its interactor and relays the
 * answer to its listener. requestCommonQuestion passes only the optional config to
 * getInteractor(). onRequestCommonQuestionSuccess passes the category array unchanged to
 * getPresenterListener(). The presenter acts as its own interactor listener, which
 * getInteractorListener expresses by returning this.
 */
package pt.inm.edenred.presenters.implementations.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.commonQuestion.ICommonQuestionPresenter
import pt.inm.edenred.presenters.listeners.commonQuestion.ICommonQuestionPresenterListener

/**
 * Presenter extending @BasePresenter that handles the success callbacks
 * from the @CommonQuestionInteractor
 */

class CommonQuestionPresenter(presenterListener:ICommonQuestionPresenterListener, requestContextGroup:String)
    : BasePresenter<ICommonQuestionPresenterListener,ICommonQuestionInteractorListener, ICommonQuestionInteractor>( presenterListener = presenterListener, requestContextGroup = requestContextGroup), ICommonQuestionPresenter, ICommonQuestionInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        // Resolves to the component's inject overload for CommonQuestionPresenter, chosen by this
        // class's static type.
        component.inject(this)
    }

    override fun requestCommonQuestion(requestConfig: RequestConfig?) {
        // The request takes no arguments other than the config, which may be null and is passed on
        // as it is.
        getInteractor().requestCommonQuestion(requestConfig = requestConfig)
    }

    override fun onRequestCommonQuestionSuccess(listContactItemModel: Array<CommonQuestionCategoryResponseData>) {
        // The array, named listContactItemModel here, is the same instance the interactor
        // supplied.
        getPresenterListener().onRequestCommonQuestionSuccess(listContactItemModel)
    }

    override fun getInteractorListener(): CommonQuestionPresenter {
        // Returning this is valid because this class also implements
        // ICommonQuestionInteractorListener.
        return this
    }

}
