/*
 * Callback contract for gamification requests: customer medals, a medal image, customer points and
 * the last login each arrive through their own success method, and every method must be
 * overridden.
 */
package pt.inm.edenred.presenters.listeners.gamification

import android.graphics.Bitmap

import java.util.ArrayList
import java.util.HashMap

import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IGamificationPresenterListener : IPresenterListener {
    /**
     * Medals arrive grouped in a java.util HashMap of String keys to ArrayList<MedalModel>.
     */
    fun onRequestCustomerMedalsSuccess(
        medalsResponseData: HashMap<String, ArrayList<MedalModel>>
    )
    /**
     * Delivers the image as an Android Bitmap rather than raw bytes.
     */
    fun onRequestMedalImageSuccess(bitmap: Bitmap)
    fun onRequestCustomerPointsSuccess(customerPointsResponseData: CustomerPointsResponseData)
    fun onRequestLastLoginSuccess(lastLoginResponseData: LastLoginResponseData)
}
