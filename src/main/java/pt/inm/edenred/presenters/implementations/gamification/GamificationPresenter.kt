/*
 * Forwards gamification requests (last login, customer points, customer medals and medal image) to
 * the interactor and relays each matching success response unchanged to the presenter listener.
 * The presenter is its own interactor listener and keeps no state of its own. Only
 * requestMedalImage returns a value directly; the other requests deliver results solely through
 * the callbacks.
 */
package pt.inm.edenred.presenters.implementations.gamification

import android.graphics.Bitmap

import java.util.ArrayList
import java.util.HashMap

import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.gamification.IGamificationInteractor
import pt.inm.edenred.interactors.listeners.gamification.IGamificationInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.gamification.IGamificationPresenter
import pt.inm.edenred.presenters.listeners.gamification.IGamificationPresenterListener

/**
 * Presenter responsible for gamification requests
 *
 */
class GamificationPresenter(presenterListener: IGamificationPresenterListener, requestContextGroup: String)
    : BasePresenter<IGamificationPresenterListener, IGamificationInteractorListener, IGamificationInteractor>(presenterListener, requestContextGroup),
        IGamificationPresenter, IGamificationInteractorListener{

    /**
     * Returns this presenter as the interactor listener, so that listener exposes the on...Success
     * methods below.
     */
    override fun getInteractorListener(): GamificationPresenter {
        return this
    }

    /**
     * Passes this presenter to the InteractorComponent's inject overload for this class.
     */
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    /**
     * Forwards the possibly null requestConfig unchanged. The outcome arrives via
     * onRequestLastLoginSuccess.
     */
    override fun requestLastLogin(requestConfig: RequestConfig?){
        interactor.requestLastLogin(requestConfig)
    }

    override fun requestCustomerPoints(requestConfig: RequestConfig?){
        interactor.requestCustomerPoints(requestConfig)
    }

    /**
     * Unlike the other requests, this returns the interactor's String directly. medalEnum may be
     * null and is passed through unchecked. A Bitmap result is relayed separately through
     * onRequestMedalImageSuccess.
     */
    override fun requestMedalImage(requestConfig: RequestConfig?, medalEnum: String?): String {
        return interactor.requestMedalImage(requestConfig, medalEnum)
    }

    /**
     * Results come back through onRequestCustomerMedalsSuccess.
     */
    override fun requestCustomerMedals(requestConfig: RequestConfig?){
        interactor.requestCustomerMedals(requestConfig)
    }

    override fun onRequestLastLoginSuccess(lastLoginResponseData: LastLoginResponseData){
        presenterListener.onRequestLastLoginSuccess(lastLoginResponseData)
    }

    override fun onRequestCustomerPointsSuccess(customerPointsResponseData: CustomerPointsResponseData){
        presenterListener.onRequestCustomerPointsSuccess(customerPointsResponseData)
    }

    /**
     * Medals arrive as a map from String keys to lists of MedalModel and are handed to the
     * listener as the same map object.
     */
    override fun onRequestCustomerMedalsSuccess(medalsResponseData: HashMap<String, ArrayList<MedalModel>>){
        presenterListener.onRequestCustomerMedalsSuccess(medalsResponseData)
    }

    /**
     * Relays the Bitmap to the listener as received, with no copying or scaling.
     */
    override fun onRequestMedalImageSuccess(bitmap: Bitmap){
        presenterListener.onRequestMedalImageSuccess(bitmap)
    }
}
