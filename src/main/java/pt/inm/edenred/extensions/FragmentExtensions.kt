/*
 * Returns the child fragment manager's last listed fragment, or null when none is added.
 */
package pt.inm.edenred.extensions

import androidx.fragment.app.Fragment

fun Fragment.getChildFragmentManagerCurrentFragment(): Fragment? {
    return childFragmentManager.getFragments().run {
        if (isNotEmpty()) this[this.size-1] else null
    }
}
