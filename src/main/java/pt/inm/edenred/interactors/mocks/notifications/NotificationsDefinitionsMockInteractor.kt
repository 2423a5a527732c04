/*
 * Serves fixed notification settings data for the four settings requests. Two of them, the
 * settings list and the custom values, return data parsed with EdenredApplication.GSON from JSON
 * text built in this class. The update and advertisement requests only signal success. Every
 * request goes through executeWithDelay with only an onSuccess block, so no failure callback is
 * wired in. The JSON is parsed again on each call, and no state is kept between calls, so an
 * update sent here never changes what a later settings request returns.
 */
package pt.inm.edenred.interactors.mocks.notifications

import com.google.gson.JsonObject
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsDefinitionsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsDefinitionsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class NotificationsDefinitionsMockInteractor : MockInteractor<INotificationsDefinitionsInteractorListener>(),
    INotificationsDefinitionsInteractor {

    /**
     * The configuration passed in is ignored. A later requestNotificationsDefinitions still
     * returns the same four entries, whatever was sent.
     */
    override fun requestUpdateNotificationConfiguration(
        notificationsDefinitionsRequestData: NotificationDefinitionsResponseData,
        requestConfig: RequestConfig?
    ) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestUpdateNotificationConfigurationSuccess()
            },
            requestConfig = requestConfig
        )
    }

    /**
     * customValuesResponseData is a computed property, so each call parses the JSON again and
     * yields a fresh five-element array.
     */
    override fun requestNotificationsDefinitionsCustomValues(requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestNotificationsDefinitionsCustomValuesSuccess(customValuesResponseData)
            },
            requestConfig = requestConfig
        )
    }

    /**
     * This has no request body and no payload; the listener only hears that the advertisement was
     * accepted.
     */
    override fun requestAcceptAdvertisement(requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestAcceptAdvertisementSuccess()
            },
            requestConfig = requestConfig
        )
    }

    /**
     * The array is built inside the success block, so the parse runs only when executeWithDelay
     * calls that block, not when the request is made.
     */
    override fun requestNotificationsDefinitions(requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestNotificationsDefinitionsSuccess(
                        getNotificationsDefinitionsResponseData()
                        )
            },
            requestConfig = requestConfig
        )
    }



    /**
     * Produces four entries, two of type CARD and two of type RESTAURANT, with customValue null in
     * each. The "message" array in the text is never read. Only "data" is passed to Gson, which
     * maps each object to NotificationDefinitionsResponseData by field name.
     */
    private fun getNotificationsDefinitionsResponseData(): Array<NotificationDefinitionsResponseData> {
        // The Portuguese names and descriptions are kept as fixed text. Changing a key here
        // changes which field Gson fills.
        val model = "{\n" +
                "  \"data\": [\n" +
                "    {\n" +
                "      \"pushEnabled\": false,\n" +
                "      \"emailEnabled\": true,\n" +
                "      \"customValue\": null,\n" +
                "      \"type\": \"CARD\",\n" +
                "      \"itemType\": \"BALANCE_ALERT\",\n" +
                "      \"name\": \"Alerta Saldo\",\n" +
                "      \"description\": \"Saldo Inferior a X\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"pushEnabled\": false,\n" +
                "      \"emailEnabled\": true,\n" +
                "      \"customValue\": null,\n" +
                "      \"type\": \"CARD\",\n" +
                "      \"itemType\": \"REFUSED_TRANSACTION\",\n" +
                "      \"name\": \"Transação Recusada\",\n" +
                "      \"description\": \"Informação de transação recusada e motivo da recusa\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"pushEnabled\": true,\n" +
                "      \"emailEnabled\": false,\n" +
                "      \"customValue\": null,\n" +
                "      \"type\": \"RESTAURANT\",\n" +
                "      \"itemType\": \"EUROTICKET_PERIODIC\",\n" +
                "      \"name\": \"Euroticket Mais - Periódico\",\n" +
                "      \"description\": \"Notificação periódica antes da ....\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"pushEnabled\": true,\n" +
                "      \"emailEnabled\": true,\n" +
                "      \"customValue\": null,\n" +
                "      \"type\": \"RESTAURANT\",\n" +
                "      \"itemType\": \"EUROTICKET_MENU\",\n" +
                "      \"name\": \"Euroticket Mais - Menu\",\n" +
                "      \"description\": \"Incentivar a visitar o menu app....\"\n" +
                "    }\n" +
                "  ],\n" +
                "  \"message\": [\n" +
                "    \"Operação realizada com sucesso!\"\n" +
                "  ]\n" +
                "}"
        // The root of the string is an object with a "data" field, so the array is read from that
        // field.
        return EdenredApplication.GSON.fromJson(EdenredApplication.GSON.fromJson(model, JsonObject::class.java).get("data"), Array<NotificationDefinitionsResponseData>::class.java)
    }

    /**
     * Each read runs the getter, which builds a new array of five CustomValueResponseData. The ids
     * run 1 to 5 and the values are the strings "5", "15", "20", "25" and "30", kept as text
     * rather than numbers.
     */
    private val customValuesResponseData: Array<CustomValueResponseData>
        get() {
            // The structure matches the settings JSON: a "data" array plus a "message" array that
            // is never read.
            val model = "{\n" +
                    "  \"data\": [\n" +
                    "    {\n" +
                    "      \"id\": 1,\n" +
                    "      \"value\": \"5\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 2,\n" +
                    "      \"value\": \"15\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 3,\n" +
                    "      \"value\": \"20\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 4,\n" +
                    "      \"value\": \"25\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": 5,\n" +
                    "      \"value\": \"30\"\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"message\": [\n" +
                    "    \"Operação realizada com sucesso!\"\n" +
                    "  ]\n" +
                    "}"
            // This parse also reads the array from the "data" field of the wrapping object.
            return EdenredApplication.GSON.fromJson(EdenredApplication.GSON.fromJson(model, JsonObject::class.java).get("data"), Array<CustomValueResponseData>::class.java)
        }
}
