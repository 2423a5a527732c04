/*
 * Two callbacks for initial customer actions: the check result arrives as an ArrayList of
 * InitialActionsResponseData and has an empty default, while the execute callback has no default
 * and must be implemented.
 */
package pt.inm.edenred.presenters.listeners.customer

import java.util.ArrayList

import pt.inm.edenred.http.edenred.entities.response.InitialActionsResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICustomerInitialActionsPresenterListener : IPresenterListener {

    open fun onCheckInitialActionsSuccess(initialActions: ArrayList<InitialActionsResponseData>) {}

    open fun onExecuteInitialActionsSuccess()
}
