/*
 * Loads the customer image through the interactor and reports the outcome to the presenter
 * listener. requestCustomerImage starts the load. The interactor then calls back
 * onRequestCustomerImageSuccess with a Bitmap or onRequestCustomerImageFail, since
 * getInteractorListener returns this presenter. Both callbacks forward directly to the listener of
 * the same name.
 */
package pt.inm.edenred.presenters.implementations.userImage

import android.graphics.Bitmap
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.userImage.IUserImageInteractor
import pt.inm.edenred.interactors.listeners.userImage.IUserImageInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.userImage.IUserImagePresenter
import pt.inm.edenred.presenters.listeners.userImage.IUserImagePresenterListener

/**
 * Both constructor arguments go to BasePresenter, which provides presenterListener and interactor
 * to the methods below.
 */
class UserImagePresenter(presenterListener: IUserImagePresenterListener,
                         requestContextGroup: String) :

        BasePresenter<IUserImagePresenterListener,
                IUserImageInteractorListener,
                IUserImageInteractor>(presenterListener, requestContextGroup), IUserImagePresenter, IUserImageInteractorListener {
    //<editor-fold desc="Public methods">
    override fun getInteractorListener(): UserImagePresenter = this

    override fun injectDependencies(component: InteractorComponent) = component.inject(this)

    /**
     * The failure carries no error details, so the listener learns only that the image could not
     * be obtained.
     */
    override fun onRequestCustomerImageFail() {
        presenterListener.onRequestCustomerImageFail()
    }

    /**
     * The Bitmap is non-null by its type and reaches the listener as the same object.
     */
    override fun onRequestCustomerImageSuccess(bitmap: Bitmap) {
        presenterListener.onRequestCustomerImageSuccess(bitmap)
    }

    /**
     * A null requestConfig is allowed by the signature and is forwarded unchanged.
     */
    override fun requestCustomerImage(requestConfig: RequestConfig?) {
        interactor.requestCustomerImage(requestConfig)
    }

    //</editor-fold>
}
