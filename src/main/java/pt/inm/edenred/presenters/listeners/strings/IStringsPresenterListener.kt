/*
 * Callback contract that hands a successfully loaded strings response to its implementer through a
 * single method.
 */
package pt.inm.edenred.presenters.listeners.strings

import pt.inm.edenred.http.edenred.entities.response.StringsResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IStringsPresenterListener : IPresenterListener {

    fun onRequestStringsSucess(stringsResponseData: StringsResponseData)
}
