/*
 * Declares the terms-and-conditions presenter contract, binding the base presenter to the matching
 * listener, interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.termsAndConditions

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.termsAndConditions.ITermsAndConditionsInteractor
import pt.inm.edenred.interactors.listeners.termsAndConditions.ITermsAndConditionsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.termsAndConditions.ITermsAndConditionsPresenterListener

interface ITermsAndConditionsPresenter : IBasePresenter<ITermsAndConditionsPresenterListener, ITermsAndConditionsInteractorListener, ITermsAndConditionsInteractor>
{
    /**
     * The type is a plain String, so this contract does not limit which values may be passed;
     * requestConfig defaults to null when it is left out.
     */
    fun requestTermsAndConditionsByType(type: String, requestConfig: RequestConfig? = null)
}
