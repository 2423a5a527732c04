/*
 * Declares the benefits presenter contract, which requests the benefits list and builds an image
 * URL for a benefit.
 */
package pt.inm.edenred.presenters.interfaces.benefits

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.benefits.IBenefitsInteractor
import pt.inm.edenred.interactors.listeners.benefits.IBenefitsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.benefits.IBenefitsPresenterListener

interface IBenefitsPresenter : IBasePresenter<IBenefitsPresenterListener, IBenefitsInteractorListener, IBenefitsInteractor> {

    fun requestBenefitsList(requestConfig: RequestConfig? = null)
    /**
     * The URL is returned at once, not sent through the listener.
     */
    fun getBenefitImageUrl(id: Int): String
}
