/*
 * Gives fragments a shared lifecycle. onCreate casts the host activity to the typed screen.
 * onCreateView inflates the layout named by getLayoutResourceId. onViewCreated makes touches on
 * the root view hide the keyboard for that screen, then calls doInitializations. The screen must
 * be set before onViewCreated reads it, which the framework's lifecycle order ensures.
 */
package pt.inm.edenred.ui.fragments.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.extensions.setupHideKeyboardWhenViewIsTouched
import pt.inm.edenred.interfaces.IDialogListener
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

/**
 * Base Fragment to handle the common functionalities and action
 *
 *  @param <S> The screen (activity) the fragment is attached to
 */
abstract class BaseFragment<S : Screen> : Fragment(), IDialogListener {

    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    val logTag = javaClass.simpleName

    @get:JvmName("screenProperty")
    lateinit var screen: S

    // Many subclasses call getScreen(); the JVM name above keeps the property's getter apart.
    fun getScreen(): S = screen

    var application = EdenredApplication.instance

    /**
     * Stays null until onCreateView runs, so the keyboard setup in onViewCreated is skipped if an
     * override leaves it unset.
     */
    var rootView: ViewGroup? = null

    abstract fun getLayoutResourceId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DLog.d(logTag, "onAttach context = $context")
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        DLog.d(logTag, "onAttach context = $activity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the screen
        @Suppress("UNCHECKED_CAST")
        screen = activity as S

        DLog.d(logTag, "onCreate bundle = $savedInstanceState")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutResourceId(), container, false)
        // Throws ClassCastException if the layout's root element is not a ViewGroup.
        rootView = view as ViewGroup
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DLog.d(logTag, "onViewCreated view = $view bundle = $savedInstanceState")

        // Init the keyboard common behaviour
        rootView?.setupHideKeyboardWhenViewIsTouched(screen)

        // Runs last, so implementations see the keyboard behaviour already attached.
        doInitializations(view)
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        DLog.d(logTag, "onStart")
    }

    override fun onResume() {
        super.onResume()
        DLog.d(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
        DLog.d(logTag, "onPause")
    }

    override fun onStop() {
        super.onStop()
        DLog.d(logTag, "onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DLog.d(logTag, "onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        DLog.d(logTag, "onDetach")
    }

    /**
     * Called from `onViewCreated` to initialize everything necessary for the fragment
     */
    abstract fun doInitializations(view: View)

}
