/*
 * Base for fragments hosted by AuthenticatedMainScreen. Each declares a stack level and may claim
 * the back press. The screen is told of the fragment before the parent's onViewCreated runs.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.os.Bundle
import android.view.View
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

abstract class AuthenticatedBaseFragment : ExecuteRequestFragment<AuthenticatedMainScreen>(){

    enum class StackLevel {
        FIRST_LEVEL,
        SECOND_LEVEL
    }

    abstract fun getStackLevel(): StackLevel

    open fun handleCustomBackAction(): Boolean{
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        screen.onAuthenticatedBaseFragmentViewsAvailable(this)
        super.onViewCreated(view, savedInstanceState)
    }

}
