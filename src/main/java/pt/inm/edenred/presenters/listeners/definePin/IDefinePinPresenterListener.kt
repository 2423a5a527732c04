/*
 * Callback contract through which a define-PIN caller receives the DefinePinResponseData of a
 * successful request.
 */
package pt.inm.edenred.presenters.listeners.definePin

import pt.inm.edenred.http.edenred.entities.response.DefinePinResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IDefinePinPresenterListener : IPresenterListener {
    fun onDefinePinSuccess(definePinResponseData: DefinePinResponseData)
}
