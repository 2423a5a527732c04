/*
 * Answers an affiliates search with one fixed page of two affiliate records, each carrying a
 * single agreement account number. The response is built inside the onSuccess lambda given to
 * executeWithDelay, so a fresh AffiliatesResponseData is created each time that lambda runs.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AffiliatesQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.AffiliatesAgreementsResponseData
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseData
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseDataItem
import pt.inm.edenred.interactors.interfaces.customer.IAffiliatesInteractor
import pt.inm.edenred.interactors.listeners.customer.IAffiliatesInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class AffiliatesMockInteractor : MockInteractor<IAffiliatesInteractorListener>(), IAffiliatesInteractor {

    override fun requestAffiliates(affiliatesQueryStringArgs: AffiliatesQueryStringArgs, requestConfig: RequestConfig?) {
        // nextPage is false and totalElements is 2, matching the two items, so a caller that keeps
        // requesting pages until nextPage is false stops after this single response. items and
        // agreements are built with arrayListOf, so the listener receives mutable lists it can
        // change without affecting later calls.
        executeWithDelay(onSuccess = {
            interactorListener.onRequestAffiliatesSuccess(
                AffiliatesResponseData(
                    items = arrayListOf(
                        AffiliatesResponseDataItem(
                            id = "ff498eaf-dd14-4994-9bc1-68fff05f7bd9",
                            name = "Teste Affiliated 1",
                            address = "Rua General Humberto Delgado, 200",
                            vatNumber = "123456789",
                            agreements = arrayListOf(AffiliatesAgreementsResponseData(agreementAccountNumber = "28501000001144"))
                        ),
                        AffiliatesResponseDataItem(
                            id = "ff498eaf-dd14-4994-ffff-68fff05f7bd9",
                            name = "Teste  2",
                            address = "Broadway, 52",
                            vatNumber = "987654321",
                            agreements = arrayListOf(AffiliatesAgreementsResponseData(agreementAccountNumber = "11441000002850"))
                        )
                    ),
                    nextPage = false,
                    totalElements = 2
                )
            )
        }, requestConfig = requestConfig)
    }
}
