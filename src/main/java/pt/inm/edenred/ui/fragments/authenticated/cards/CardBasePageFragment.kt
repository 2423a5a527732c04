/*
 * Base type for card page fragments: request-executing fragments bound to AuthenticatedMainScreen.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards

import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

abstract class CardBasePageFragment : ExecuteRequestFragment<AuthenticatedMainScreen>()
