/*
 * A placeholder screen for signed-in users, opened at the first stack level, that shows only a
 * localized "available soon" message. It adds no presenters, so this fragment issues no requests
 * of its own.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

class DummyRestaurantsListFragment : AuthenticatedBaseFragment() {
    override fun getStackLevel(): StackLevel = StackLevel.FIRST_LEVEL

    override fun getLayoutResourceId(): Int = R.layout.fragment_dummy_restaurants_list

    /**
     * The list is left untouched, so the base fragment receives no presenters from this screen.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // No presenters needed here
    }

    override fun doInitializations(view: View) {
        // The message text is looked up by key in StringsManager and is not hard-coded in the
        // layout.
        requireView().findViewById<AppCompatTextView>(R.id.dummyRestaurantsAvailableSoon).text = StringsManager.getString("available_soon")
    }
}
