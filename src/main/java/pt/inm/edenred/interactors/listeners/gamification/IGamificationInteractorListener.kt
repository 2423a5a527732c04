/*
 * Adds to IInteractorListener four callbacks, each with a non-null argument: an Android Bitmap,
 * two gamification response objects, and a map of medal lists.
 */
package pt.inm.edenred.interactors.listeners.gamification

import android.graphics.Bitmap

import java.util.ArrayList
import java.util.HashMap

import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IGamificationInteractorListener : IInteractorListener {
    fun onRequestMedalImageSuccess(bitmap: Bitmap)
    fun onRequestLastLoginSuccess(lastLoginResponseData: LastLoginResponseData)
    fun onRequestCustomerPointsSuccess(customerPointsResponseData: CustomerPointsResponseData)
    /**
     * Keys are non-null Strings, each mapped to a non-null mutable ArrayList of MedalModel.
     */
    fun onRequestCustomerMedalsSuccess(medalsResponseData: HashMap<String,ArrayList<MedalModel>>)
}
