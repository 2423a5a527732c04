/*
 * Connects a Facebook LoginButton, triggered through a custom button, to listeners that receive
 * the access token and, optionally, the user's name and email. The init block requests the email
 * permission, registers the result callback and forwards clicks. The host screen must pass its
 * activity results to onActivityResult so the callback manager can deliver them. After a
 * successful login, the session is logged out: at once if no name listener is set, otherwise when
 * the Graph request returns.
 */
package pt.inm.edenred.manager

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

class FacebookManager(screen: Screen,
                      loginButton: LoginButton,
                      customButton: Button,
                      targetFragment: Fragment? = null,
                      var accessTokenListener: ((String) -> Unit)? = null,
                      var nameAndEmailListener: ((String, String) -> Unit)? = null): BaseManager<Screen>(screen) {

    companion object {
        const val NAME = "name"
        const val EMAIL = "email"
        const val FIELD = "fields"
    }

    /**
     * Created on first access, which is the callback registration in init, and shared with
     * onActivityResult.
     */
    private val facebookCallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    init {
        loginButton.setPermissions(EMAIL)

        // With a target fragment, the login flow reports its result to that fragment's
        // onActivityResult rather than the activity's.
        targetFragment?.let {
            loginButton.fragment = it
        }

        loginButton.registerCallback(facebookCallbackManager, object: FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val facebookAccessToken = result.accessToken.token
                DLog.d(logTag, "facebook access notificationToken received")

                accessTokenListener?.invoke(facebookAccessToken)

                // The listener is read when login succeeds, so one set after construction still
                // triggers the profile request.
                if(nameAndEmailListener != null) {
                    executeGetEmail(result.accessToken)
                }
                else {
                    LoginManager.getInstance().logOut();
                }
            }

            override fun onCancel() {
                DLog.e(logTag, "onCancel()")
            }

            override fun onError(error: FacebookException) {
                DLog.e(logTag, "facebook access notificationToken error - ${error.message ?: "!Error!"}")
            }
        })

        // The custom button only forwards clicks; the login button runs the actual flow and its
        // callback.
        customButton.setOnClickListener {
            loginButton.performClick()
        }
    }

    private fun executeGetEmail(accessToken: AccessToken) {
        // The callback's object is null when the request fails; then no listener is called, but
        // the logout below still runs. optString gives an empty string for a field that is absent,
        // for example when email was not granted.
        val graphRequest = GraphRequest.newMeRequest(accessToken, { `object`, response ->
            `object`?.let {
                val facebookName = it.optString(NAME)
                val facebookEmail = it.optString(EMAIL)

                nameAndEmailListener?.invoke(facebookName, facebookEmail)
            }

            LoginManager.getInstance().logOut();
        })

        val parameters = Bundle()
        // Requests only the two fields the callback reads, sent as fields=name,email.
        parameters.putString(FIELD, "$NAME,$EMAIL")
        graphRequest.parameters = parameters
        graphRequest.executeAsync()
    }

    /**
     * Must be called from the host's onActivityResult; without it, the registered login callback
     * never fires.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

}
