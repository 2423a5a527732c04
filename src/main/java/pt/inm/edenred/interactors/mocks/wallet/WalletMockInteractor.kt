/*
 * Mock wallet interactor that answers movement and recharge requests with canned data parsed from
 * inline JSON. Each request method hands executeWithDelay from MockInteractor a block that calls
 * the matching success callback on the inherited interactorListener, together with the caller's
 * requestConfig. The private helpers parse the JSON with the application's shared GSON instance.
 * They are called inside that block, so every delivery gets a freshly built response object rather
 * than one shared between calls.
 */
package pt.inm.edenred.interactors.mocks.wallet

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.interactors.interfaces.wallet.IWalletInteractor
import pt.inm.edenred.interactors.listeners.wallet.IWalletInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class WalletMockInteractor : MockInteractor<IWalletInteractorListener>(), IWalletInteractor {

    override fun requestWalletMovements(
        currentPosition: Int,
        id: String,
        productDetails: String?,
        queryParams: WalletMovementsQueryStringArgs,
        requestConfig: RequestConfig?
    ) {
        // Parsing happens only when the block runs. The listener receives id before
        // currentPosition, the reverse of this method's parameter order, and productDetails is
        // passed back as given, so keep the argument order in mind when changing either signature.
        executeWithDelay({
            interactorListener.onRequestWalletMovementsSuccess(
                id,
                currentPosition,
                productDetails,
                getWalletMovementsResponseData()
            )
        }, requestConfig = requestConfig)
    }

    override fun requestWalletRecharges(
        id: String,
        queryParams: WalletMovementsQueryStringArgs,
        requestConfig: RequestConfig?
    ) {
        // This follows the same pattern as movements, but only the parsed recharge data reaches
        // onRequestWalletRechargesSuccess; id is not part of the callback.
        executeWithDelay({
            interactorListener.onRequestWalletRechargesSuccess(
                getWalletRechargesResponseData()
            )
        }, requestConfig = requestConfig)
    }

    /**
     * Builds the movements page with Gson from a fixed JSON string. It holds an account with
     * availableBalance 16608, and a movementList of four items with offset 0, limit 10 and
     * nextPage false. Four items under a limit of 10, with nextPage false, describe one complete
     * page. Gson skips JSON keys that have no matching field rather than failing, so the keys must
     * match WalletMovementsListResponseData.
     */
    private fun getWalletMovementsResponseData(): WalletMovementsListResponseData {
        return EdenredApplication.GSON.fromJson(
            "{\n" +
                    "        \"account\": {\n" +
                    "            \"cardNumber\": \"28501000000468\",\n" +
                    "            \"availableBalance\": 16608\n" +
                    "        },\n" +
                    "        \"movementList\": {\n" +
                    "            \"items\": [\n" +
                    "                {\n" +
                    "                    \"date\": \"2021-08-23T17:38:40.000+0000\",\n" +
                    "                    \"amount\": 34,\n" +
                    "                    \"availableAmount\": 8392,\n" +
                    "                    \"type\": \"FUND_TRANSFER\",\n" +
                    "                    \"description\": \"Transferência-NOME DA CRIANÇA\" \n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"date\": \"2021-08-23T17:23:05.000+0000\",\n" +
                    "                    \"amount\": 358,\n" +
                    "                    \"availableAmount\": 8358,\n" +
                    "                    \"type\": \"FUND_TRANSFER\",\n" +
                    "                    \"description\": \"Transferência-null\" \n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"date\": \"2021-08-23T17:22:24.000+0000\",\n" +
                    "                    \"amount\": 2000,\n" +
                    "                    \"availableAmount\": 2000,\n" +
                    "                    \"type\": \"TOPUP\",\n" +
                    "                    \"description\": \"Carregamentos\" \n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"date\": \"2021-08-23T17:22:24.000+0000\",\n" +
                    "                    \"amount\": 2222,\n" +
                    "                    \"availableAmount\": 2000,\n" +
                    "                    \"type\": \"KINDERGARDEN\",\n" +
                    "                    \"description\": \"Creche\" \n" +
                    "                }\n" +
                    "            ],\n" +
                    "            \"offset\": 0,\n" +
                    "            \"limit\": 10,\n" +
                    "            \"nextPage\": false\n" +
                    "        }\n" +
                    "    }",
            WalletMovementsListResponseData::class.java
        )
    }

    /**
     * Builds the recharge list the same way: one item whose amount, rechargeAmount and
     * availableAmount are all 898989, with currency and expiryDate given as JSON null, plus offset
     * 0, limit 100 and nextPage false. Gson sets fields through reflection, so those nulls land in
     * the object even if the Kotlin properties are declared non-null.
     */
    private fun getWalletRechargesResponseData(): WalletRechargeResponseData {
        return EdenredApplication.GSON.fromJson(
            "{\n" +
                    "        \"items\": [\n" +
                    "            {\n" +
                    "                \"date\": \"2021-08-23T17:22:24.000+0000\",\n" +
                    "                \"amount\": 898989,\n" +
                    "                \"rechargeAmount\": 898989,\n" +
                    "                \"currency\": null,\n" +
                    "                \"availableAmount\": 898989,\n" +
                    "                \"expiryDate\": null\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"offset\": 0,\n" +
                    "        \"limit\": 100,\n" +
                    "        \"nextPage\": false\n" +
                    "    }",
            WalletRechargeResponseData::class.java
        )
    }
}
