/*
 * Declares the presenter contract for card terms and conditions, binding IBasePresenter to the
 * matching presenter listener, interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.interactors.interfaces.card.ICardTermConditionsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardTermConditionsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardTermConditionsPresenterListener

interface ICardTermConditionsPresenter : IBasePresenter<ICardTermConditionsPresenterListener, ICardTermConditionsInteractorListener, ICardTermConditionsInteractor> {
    /**
     * Unlike the sibling presenters, requestConfig has no default here, so every call must pass
     * it, even if only null.
     */
    fun requestCardTermsConditions(bin: String, cardConditionQueryStringArgs: CardConditionsQueryStringArgs, requestConfig: RequestConfig?)
}
