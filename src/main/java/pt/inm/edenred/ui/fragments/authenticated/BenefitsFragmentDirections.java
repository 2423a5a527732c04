/*
 * Builds the navigation action from the benefits screen to benefit details. The static factory
 * returns a NavDirections whose action id is R.id.toBenefitDetailFragment and whose argument
 * Bundle is always empty.
 */
package pt.inm.edenred.ui.fragments.authenticated;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import pt.inm.edenred.R;

public class BenefitsFragmentDirections {
  /**
   * Returns a new object on each call. All such objects still compare equal, since equality rests
   * only on class and action id.
   */
  public static ToBenefitDetailFragment toBenefitDetailFragment() {
    return new ToBenefitDetailFragment();
  }

  public static class ToBenefitDetailFragment implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.toBenefitDetailFragment;
    }

    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      return __outArguments;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToBenefitDetailFragment that = (ToBenefitDetailFragment) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting at 1, the hash is 31 plus the action id, so an id of 7 gives 38, and int overflow
      // simply wraps.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToBenefitDetailFragment(actionId=" + getActionId() + "){"
          + "}";
    }
  }
}
