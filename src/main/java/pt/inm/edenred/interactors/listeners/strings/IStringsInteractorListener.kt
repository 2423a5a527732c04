package pt.inm.edenred.interactors.listeners.strings

import pt.inm.edenred.http.edenred.entities.response.StringsResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Receives the strings response returned by the server, to be applied by the client.
 */
interface IStringsInteractorListener: IInteractorListener{
    /**
     * Notifies the client that the {@link StringsResponseData} was received from the server with success.
     */
    fun onRequestStringsSuccess(stringsResponseData: StringsResponseData)
}
