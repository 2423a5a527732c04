/*
 * Adds to IInteractorListener two callbacks: one with no arguments, and one receiving a non-null,
 * mutable java.util.ArrayList of non-null InitialActionsResponseData items.
 */
package pt.inm.edenred.interactors.listeners.customer

import java.util.ArrayList

import pt.inm.edenred.http.edenred.entities.response.InitialActionsResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ICustomerInitialActionsInteractorListener: IInteractorListener {

    fun onExecuteInitialActionsSuccess()
    fun onCheckInitialActionsSuccess(initialActions: ArrayList<InitialActionsResponseData>)
}
