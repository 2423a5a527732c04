/*
 * Drives fragment navigation of the authenticated main screen on two levels. First-level fragments
 * replace the container's content, or replace both levels at once. Second-level fragments are
 * added on top of the hidden current fragments, and each one from the second onward gets a back
 * stack entry. The current fragment of each level is tracked as fragments report their views
 * available and, for the second level, on back stack changes; currentFragment prefers the second
 * level. navigate and onBackPressed share a 450 ms lock started by startNavigateAnimationTimer,
 * during which navigation is refused and back presses are swallowed.
 */
package pt.inm.edenred.manager

import android.os.Handler
import android.os.Looper
import pt.inm.edenred.R
import pt.inm.edenred.ui.fragments.authenticated.AuthenticatedBaseFragment
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.webrequests.utils.DLog

class AuthenticatedMainScreenFragmentsManager(screen: AuthenticatedMainScreen) :
    BaseManager<AuthenticatedMainScreen>(screen) {

    private val supportFragmentManager = screen.supportFragmentManager

    /**
     * Set by onAuthenticatedBaseFragmentViewsAvailable and cleared when a first-level navigation
     * tears both levels down.
     */
    private var currentFirstLevelFragment: AuthenticatedBaseFragment? = null
    private var currentSecondLevelFragment: AuthenticatedBaseFragment? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Timestamp of the last accepted navigate call, used only to log the gap between calls.
     */
    var lastNavigationTime = 0L
    /**
     * True from startNavigateAnimationTimer until startAnimationRunnable runs ANIMATION_DURATION
     * later.
     */
    var navigationIsRunning = false
        private set
    // Re-enables navigation once the transition animation has had time to finish
    private val startAnimationRunnable = Runnable {
        DLog.e(logTag, "navigationIsRunning = false")
        navigationIsRunning = false
    }

    companion object {
        const val ANIMATION_DURATION = 450L
    }

    init {
        // After each back stack change, the topmost fragment becomes the tracked second-level
        // fragment if it is second level.
        supportFragmentManager.addOnBackStackChangedListener {
            if (currentFragmentFromManager!!.getStackLevel() == AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL) {
                currentSecondLevelFragment = currentFragmentFromManager
            }
        }
    }

    /**
     * Removing the pending runnable first means repeated calls hold the lock until 450 ms after
     * the latest call, not the first.
     */
    fun startNavigateAnimationTimer() {
        DLog.e(logTag, "startNavigateAnimationTimer navigationIsRunning = true")
        navigationIsRunning = true
        handler.removeCallbacks(startAnimationRunnable)
        handler.postDelayed(startAnimationRunnable, ANIMATION_DURATION)
    }

    val currentFragment: AuthenticatedBaseFragment?
        get() = currentSecondLevelFragment ?: currentFirstLevelFragment

    fun navigate(
        fragment: AuthenticatedBaseFragment,
        fragmentTobeRemoved: BaseFragment<*>? = null
    ): Boolean {
        // Returns false without any change while the lock is held, so callers can tell that the
        // navigation was dropped.
        if (navigationIsRunning) {
            DLog.e(logTag, "navigate() navigationIsRunning - ignore navigate")
            return false
        }
        startNavigateAnimationTimer()
        if (lastNavigationTime > 0) {
            DLog.e(logTag, "last time dif = " + (System.currentTimeMillis() - lastNavigationTime))
        }
        lastNavigationTime = System.currentTimeMillis()
        val transaction = supportFragmentManager.beginTransaction()
        fragmentTobeRemoved?.let {
            transaction.remove(it)
        }
        // For a first-level target with a second-level fragment showing, both levels are removed
        // and the new fragment is added. Otherwise the container's content is replaced.
        if (fragment.getStackLevel() == AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL) {
            transaction.setCustomAnimations(
                R.animator.fade_in_slide_up,
                R.animator.fade_out, R.animator.do_nothing,
                R.animator.do_nothing
            )

            if (currentSecondLevelFragment != null) {
                val currentFirstLevelFragment = currentFirstLevelFragment!!
                val currentSecondLevelFragment = currentSecondLevelFragment!!
                // If the second-level fragment reports a custom back action, a back stack pop is
                // requested with its transitions nulled, so no return animation plays. Exceptions
                // from the pop are only logged.
                if (currentSecondLevelFragment.handleCustomBackAction()) {
                    currentFirstLevelFragment.exitTransition = null
                    currentFirstLevelFragment.sharedElementReturnTransition = null
                    currentSecondLevelFragment.sharedElementReturnTransition = null
                    currentSecondLevelFragment.exitTransition = null
                    try {
                        supportFragmentManager.popBackStack()

                    } catch (e: Exception) {
                        DLog.e(logTag, "navigate exception: $e")
                    }
                }

                transaction.remove(currentSecondLevelFragment)
                transaction.remove(currentFirstLevelFragment)
                transaction.add(R.id.authenticatedMainFragmentContainer, fragment)
                // Both references stay null until onAuthenticatedBaseFragmentViewsAvailable is
                // called again.
                this.currentFirstLevelFragment = null
                this.currentSecondLevelFragment = null
            } else {
                transaction.replace(R.id.authenticatedMainFragmentContainer, fragment)
            }
        } else {
            transaction.setCustomAnimations(
                R.animator.slide_fragment_horizontal_right_in,
                R.animator.do_nothing, R.animator.do_nothing,
                R.animator.slide_fragment_horizontal_right_out
            )

            currentSecondLevelFragment?.let {
                transaction.hide(it)
            }
            currentFirstLevelFragment?.let {
                transaction.hide(it)
            }
            // Example: with no second-level fragment present, the new one is added without a back
            // stack entry. With one already present, the new one is recorded under its toString(),
            // so popping the stack removes it.
            if (secondLevelFragmentsNumber > 0) {
                transaction.addToBackStack(fragment.toString())
            }
            transaction.add(R.id.authenticatedMainFragmentContainer, fragment)
        }
        // commitAllowingStateLoss lets the commit run even after the activity state was saved, but
        // that saved state will not include the commit.
        transaction.commitAllowingStateLoss()
        return true
    }

    enum class OnBackPressedResult {
        TO_CONSUME,
        NOT_CONSUME_FRAGMENT_REMOVED,
        NOT_CONSUME
    }

    /**
     * TO_CONSUME means the press was handled here. NOT_CONSUME_FRAGMENT_REMOVED means the current
     * second-level fragment is being left without this method removing it. NOT_CONSUME means
     * nothing here applied.
     */
    fun onBackPressed(): OnBackPressedResult {
        if (navigationIsRunning) {
            DLog.e(logTag, "onBackPressed() navigationIsRunning - ignore navigate")
            return OnBackPressedResult.TO_CONSUME
        }

        val currentFragment = currentFragment
        if (currentFragment != null) {
            if (currentFragment.onBackPressed()) {
                return OnBackPressedResult.TO_CONSUME
            }

            if (currentFragment == currentSecondLevelFragment) {
                // With two or more second-level fragments, the top one has a back stack entry, so
                // its removal is left to the caller.
                if (secondLevelFragmentsNumber > 1) {
                    return OnBackPressedResult.NOT_CONSUME_FRAGMENT_REMOVED
                }

                var returnVar = OnBackPressedResult.NOT_CONSUME_FRAGMENT_REMOVED
                // Only one second-level fragment and no custom back action: this method shows the
                // first-level fragment, removes the second-level one under a new lock, and reports
                // the press consumed.
                if (!currentFragment.handleCustomBackAction()) {
                    startNavigateAnimationTimer()
                    val transaction = screen.supportFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(
                        R.animator.do_nothing,
                        R.animator.slide_fragment_horizontal_right_out
                    )
                    currentFirstLevelFragment?.let {
                        transaction.show(it)
                    }
                    currentSecondLevelFragment?.let {
                        transaction.remove(it)
                    }

                    transaction.commitAllowingStateLoss()
                    returnVar = OnBackPressedResult.TO_CONSUME
                }
                // The reference is dropped in both outcomes.
                currentSecondLevelFragment = null
                return returnVar
            }
            return OnBackPressedResult.NOT_CONSUME
        }
        return OnBackPressedResult.NOT_CONSUME
    }

    /**
     * Sets the reference for the level matching the fragment's stack level, replacing any previous
     * one.
     */
    fun onAuthenticatedBaseFragmentViewsAvailable(fragment: AuthenticatedBaseFragment) {
        if (fragment.getStackLevel() == AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL) {
            currentFirstLevelFragment = fragment
        } else {
            currentSecondLevelFragment = fragment
        }
    }

    /**
     * Last fragment in the manager's list, or null when the list is empty or that fragment is not
     * an AuthenticatedBaseFragment.
     */
    private val currentFragmentFromManager: AuthenticatedBaseFragment?
        get() {
            val fragments = supportFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                val fragment = fragments.last()
                if (fragment is AuthenticatedBaseFragment) {
                    return fragment
                }
            }
            return null
        }

    /**
     * Counts the second-level fragments currently in the manager, which navigate and onBackPressed
     * branch on.
     */
    private val secondLevelFragmentsNumber: Int
        get() {
            var counter = 0
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is AuthenticatedBaseFragment && fragment.getStackLevel() === AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL) {
                    counter++
                }
            }
            return counter
        }
}
