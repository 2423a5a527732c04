package pt.inm.edenred.interactors.interfaces.termsAndConditions

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.termsAndConditions.ITermsAndConditionsInteractorListener

/**
 * Interactor for terms and conditions; the type is passed as a plain string, so its accepted
 * values are not checked here.
 */
interface ITermsAndConditionsInteractor : IBaseInteractor<ITermsAndConditionsInteractorListener> {

    /**
     * Requests a terms and conditions data set by it's corresponding type
     *
     * @param   [type]          The type of terms data to request
     * @param   [requestConfig] The request configuration by which this request is identified
     */
    fun requestTermsAndConditionsByType(type: String, requestConfig: RequestConfig?)
}
