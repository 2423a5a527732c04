/*
 * Declares the affiliates request contract; the query arguments are required, while the request
 * config may be omitted since it defaults to null.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AffiliatesQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.IAffiliatesInteractorListener

interface IAffiliatesInteractor : IBaseInteractor<IAffiliatesInteractorListener> {
    fun requestAffiliates(
            affiliatesQueryStringArgs: AffiliatesQueryStringArgs,
            requestConfig: RequestConfig? = null)
}
