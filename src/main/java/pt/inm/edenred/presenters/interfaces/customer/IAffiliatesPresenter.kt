/*
 * Defines the affiliates presenter contract: a single request method taking query-string
 * arguments, typed against its listener and interactor pair through IBasePresenter.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AffiliatesQueryStringArgs
import pt.inm.edenred.interactors.interfaces.customer.IAffiliatesInteractor
import pt.inm.edenred.interactors.listeners.customer.IAffiliatesInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.IAffiliatesPresenterListener

interface IAffiliatesPresenter :
    IBasePresenter<IAffiliatesPresenterListener, IAffiliatesInteractorListener, IAffiliatesInteractor> {

    /**
     * requestData is required and non-null; requestConfig defaults to null, so a Kotlin call may
     * pass only the query-string arguments.
     */
    fun requestAffiliates(requestData: AffiliatesQueryStringArgs,
                          requestConfig: RequestConfig? = null)
}
