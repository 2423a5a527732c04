/*
 * Signs the user in with a Google account from the given button and hands the resulting ID token
 * and profile to listeners. The sign-in client is built in init before the click handler is
 * attached. A click launches the sign-in intent from the fragment if one was given, otherwise from
 * the screen. The host must pass its activity result to onActivityResult, which reads the account,
 * calls the listeners and signs the client out.
 */
package pt.inm.edenred.manager

import android.content.Intent
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen

class GoogleManager(
        screen: Screen,
        button: Button,
        targetFragment: Fragment? = null,
        var accessTokenListener: ((String) -> Unit)? = null,
        var nameAndEmailListener: ((String, String) -> Unit)? = null
        ): BaseManager<Screen>(screen) {

    companion object {
        const val GOOGLE_SIGN_IN_REQUEST_CODE = 45067
    }

    private lateinit var googleSignInClient: GoogleSignInClient

    init {
        initLoginWithGoogle()
        button.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            // The fragment or screen that launches the intent receives the result in its own
            // onActivityResult, so that one must forward it to this class.
            if (targetFragment != null) {
                targetFragment.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE)
            } else {
                screen.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE)
            }
        }
    }

    private fun initLoginWithGoogle() {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(screen.getString(R.string.google_sign_in_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(screen, googleSignInOptions)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, pass the token and profile data to the listeners
                val account = task.getResult(ApiException::class.java)
                account?.let {
                    // Both listeners are called only when an ID token is present; a missing
                    // display name or email is passed as an empty string.
                    it.idToken?.let { token ->
                        accessTokenListener?.invoke(token)
                        nameAndEmailListener?.invoke(it.displayName ?: "", it.email ?: "")
                    }
                }
                // Signing out here means the client keeps no signed-in account between attempts;
                // if getResult throws, this line is skipped and only the stack trace is printed.
                googleSignInClient.signOut()
            } catch (e: ApiException) {
                // Google Sign In failed
                e.printStackTrace()
            }

        }
    }

}
