/*
 * Connects the notification settings view listener to its interactor in both directions. Each
 * request method forwards its arguments unchanged to the inherited interactor. Each on...Success
 * method relays the interactor's result unchanged to presenterListener. Because
 * getInteractorListener returns this same object, a request's result passes back through this
 * class before it reaches the view listener. Nothing is filtered, cached or transformed on either
 * path.
 */
package pt.inm.edenred.presenters.implementations.notifications

import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsDefinitionsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsDefinitionsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.listeners.notifications.INotificationsDefinitionsPresenterListener

/**
 * Notifications definitions presenter class, extends base presenter and implements notifications definitions presenter and notifications definitions interactor listener interfaces
 */
class NotificationsDefinitionsPresenter(presenterListener: INotificationsDefinitionsPresenterListener,
                                        requestContextGroup: String) : BasePresenter<INotificationsDefinitionsPresenterListener,
                                                                                     INotificationsDefinitionsInteractorListener,
                                                                                     INotificationsDefinitionsInteractor>(presenterListener, requestContextGroup),
                                                                                     INotificationsDefinitionsPresenter, INotificationsDefinitionsInteractorListener
{

    // Passes this presenter with its concrete static type, so Kotlin picks the
    // InteractorComponent.inject overload declared for this class, or for its nearest supertype.
    override fun injectDependencies(component: InteractorComponent)
    {
        component.inject(this)
    }

    // Returns nothing, because the definitions arrive later through
    // onRequestNotificationsDefinitionsSuccess. A null requestConfig is passed on as null and is
    // not replaced by a default.
    override fun requestNotificationsDefinitions(requestConfig: RequestConfig?)
    {
        interactor.requestNotificationsDefinitions(requestConfig)
    }

    // The update payload is a NotificationDefinitionsResponseData, the same type that
    // onRequestNotificationsDefinitionsSuccess delivers. So an item received from a read can be
    // sent back as the write.
    override fun requestUpdateNotificationConfiguration(notificationsDefinitionsRequestData: NotificationDefinitionsResponseData,
                                                        requestConfig: RequestConfig?)
    {
        interactor.requestUpdateNotificationConfiguration(notificationsDefinitionsRequestData, requestConfig)
    }

    override fun requestNotificationsDefinitionsCustomValues(requestConfig: RequestConfig?)
    {
        interactor.requestNotificationsDefinitionsCustomValues(requestConfig)
    }

    override fun requestAcceptAdvertisement(requestConfig: RequestConfig?)
    {
        interactor.requestAcceptAdvertisement(requestConfig)
    }

    // Hands over the same array reference, so an empty array reaches the listener as empty and is
    // not copied.
    override fun onRequestNotificationsDefinitionsSuccess(notificationsDefinitionsData: Array<NotificationDefinitionsResponseData>)
    {
        presenterListener.onRequestNotificationsDefinitionsSuccess(notificationsDefinitionsData)
    }

    override fun onRequestUpdateNotificationConfigurationSuccess()
    {
        presenterListener.onRequestUpdateNotificationConfigurationSuccess()
    }

    override fun onRequestNotificationsDefinitionsCustomValuesSuccess(customValuesData: Array<CustomValueResponseData>)
    {
        presenterListener.onRequestNotificationsDefinitionsCustomValuesSuccess(customValuesData)
    }

    // Carries no argument, so the listener receives only the signal itself.
    override fun onRequestAcceptAdvertisementSuccess()
    {
        presenterListener.onRequestAcceptAdvertisementSuccess()
    }

    // The return type is narrowed to this class. Returning this routes the interactor's callbacks
    // into the on...Success methods above.
    override fun getInteractorListener(): NotificationsDefinitionsPresenter
    {
        return this
    }
}
