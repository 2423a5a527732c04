/*
 * Subclasses NavHostFragment without adding or overriding anything, so it behaves exactly like its
 * parent.
 */
package pt.inm.edenred.navigator;

import androidx.navigation.fragment.NavHostFragment;

public class CustomNavHostFragment extends NavHostFragment {
}
