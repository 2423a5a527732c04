/*
 * Stands in for the domain-data interactor and serves card statuses and phone indicatives from
 * constants instead of a server. Each request method passes a lambda and its requestConfig to the
 * inherited executeWithDelay. The lambda builds the data and calls the matching success method on
 * interactorListener. Card statuses come from getCardStatusResponseData, and indicatives are
 * parsed from an inline JSON literal.
 */
package pt.inm.edenred.interactors.mocks.domain

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interactors.interfaces.domain.IDomainInteractor
import pt.inm.edenred.interactors.listeners.domain.IDomainInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class DomainMockInteractor : MockInteractor<IDomainInteractorListener>(), IDomainInteractor {

    override fun requestDomainCardStatus(requestConfig: RequestConfig?) {
        executeWithDelay({

            // This runs inside the lambda, so the array is built only when executeWithDelay
            // invokes it.
            interactorListener.onRequestDomainCardStatusSuccess(getCardStatusResponseData())

        }, requestConfig = requestConfig)
    }

    override fun requestDomainPhoneIndicatives(requestConfig: RequestConfig?) {
        executeWithDelay({

            // Uses the application's shared Gson instance to parse a five-entry JSON array into
            // Array<IndicativesResponseData>; each entry has id, country and indicative, and the
            // entries keep the order of the literal.
            val indicatives = EdenredApplication.GSON.fromJson(
                "[\n" +
                    "    {\n" +
                    "      \"id\": 485,\n" +
                    "      \"country\": \"Afeganistão\",\n" +
                    "      \"indicative\": \"93\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 486,\n" +
                    "      \"country\": \"África Do Sul\",\n" +
                    "      \"indicative\": \"27\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 656,\n" +
                    "      \"country\": \"Portugal\\t\",\n" +
                    "      \"indicative\": \"351\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 487,\n" +
                    "      \"country\": \"Alaska\",\n" +
                    "      \"indicative\": \"1907\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 488,\n" +
                    "      \"country\": \"Albânia\",\n" +
                    "      \"indicative\": \"355\"\n" +
                    "    }\n" +
                    "  ]\n", Array<IndicativesResponseData>::class.java
            )

            interactorListener.onRequestDomainPhoneIndicativesSuccess(indicatives)

        }, requestConfig = requestConfig)
    }

    /**
     * Builds a fresh array of five statuses on each call. Labels are not unique: BLOCKED and
     * DISABLED share one, so only the first argument tells those two apart.
     */
    private fun getCardStatusResponseData(): Array<CardStatusResponseData> {
        val edenredListCardStatus = arrayOf(
                CardStatusResponseData("BLOCKED", "Bloqueado"),
                CardStatusResponseData("ACTIVE", "Ativo"),
                CardStatusResponseData("CANCELED", "Cancelado"),
                CardStatusResponseData("DISABLED", "Bloqueado"),
                CardStatusResponseData("CLOSED_ACCOUNT", "Conta fechada!"))
        return edenredListCardStatus
    }

}
