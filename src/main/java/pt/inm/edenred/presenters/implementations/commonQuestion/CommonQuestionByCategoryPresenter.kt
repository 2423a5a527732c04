/*
 * Links a listener to the interactor that loads the common questions of one category.
 * requestCommonQuestionByCategory passes the category id and the optional config to
 * getInteractor(). When that request succeeds, onRequestCommonQuestionByCategorySuccess hands the
 * result array to getPresenterListener(). The class implements the interactor listener itself and
 * returns this from getInteractorListener.
 */
package pt.inm.edenred.presenters.implementations.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.ContentCommonQuestionModelResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionByCategoryInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionByCategoryInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.commonQuestion.ICommonQuestionByCategoryPresenter
import pt.inm.edenred.presenters.listeners.commonQuestion.ICommonQuestionByCategoryPresenterListener

/**
 * Presenter extending @BasePresenter that handles the success callbacks
 * from the @CommonQuestionByCategoryInteractor
 */

class CommonQuestionByCategoryPresenter(presenterListener: ICommonQuestionByCategoryPresenterListener,
                                        requestContextGroup: String)
    : BasePresenter<ICommonQuestionByCategoryPresenterListener, ICommonQuestionByCategoryInteractorListener, ICommonQuestionByCategoryInteractor>( presenterListener = presenterListener, requestContextGroup = requestContextGroup), ICommonQuestionByCategoryPresenter, ICommonQuestionByCategoryInteractorListener {

    override fun requestCommonQuestionByCategory(categoryId: String, requestConfig: RequestConfig?) {
        // Arguments go by name, so the id and config stay matched even if the interactor reorders
        // its parameters; a null requestConfig passes through as null.
        getInteractor().requestCommonQuestionByCategory(categoryId = categoryId, requestConfig = requestConfig)
    }

    override fun onRequestCommonQuestionByCategorySuccess(contentCommonQuestionModelResponseData: Array<ContentCommonQuestionModelResponseData>) {
        // The listener gets the same array instance, not a copy, so any change it makes is visible
        // to every other holder.
        getPresenterListener().onRequestCommonQuestionByCategorySuccess(contentCommonQuestionModelResponseData)
    }

    override fun injectDependencies(component: InteractorComponent) {
        // Overload resolution uses the static type of this, so the component must declare an
        // inject overload for CommonQuestionByCategoryPresenter.
        component.inject(this)
    }

    override fun getInteractorListener(): CommonQuestionByCategoryPresenter {
        // Returning this works because the class implements
        // ICommonQuestionByCategoryInteractorListener, so its success callback is the one reached
        // through this listener.
        return this
    }

}
