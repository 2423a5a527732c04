/*
 * Contract for requesting the benefits list and for building a benefit's image URL string from its
 * numeric id.
 */
package pt.inm.edenred.interactors.interfaces.benefits

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.benefits.IBenefitsInteractorListener

interface IBenefitsInteractor : IBaseInteractor<IBenefitsInteractorListener> {
    fun requestBenefitsList(requestConfig: RequestConfig?)
    /**
     * Returns its String directly and takes no RequestConfig.
     */
    fun getBenefitImageUrl(id: Int): String
}
