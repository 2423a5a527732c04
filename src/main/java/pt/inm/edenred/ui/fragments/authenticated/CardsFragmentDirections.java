/*
 * Builds the navigation action from the cards screen to card details. The static factory returns a
 * NavDirections carrying R.id.toCardDetailsFragmentId as its action id and an empty Bundle of
 * arguments.
 */
package pt.inm.edenred.ui.fragments.authenticated;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import pt.inm.edenred.R;

public class CardsFragmentDirections {
  public static ToCardDetailsFragmentId toCardDetailsFragmentId() {
    return new ToCardDetailsFragmentId();
  }

  public static class ToCardDetailsFragmentId implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.toCardDetailsFragmentId;
    }

    @Override
    public Bundle getArguments() {
      // A new Bundle is made on every call and nothing is put into it, so a caller may change it
      // without affecting later calls.
      Bundle __outArguments = new Bundle();
      return __outArguments;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Requiring the exact same class keeps different action classes unequal even when their ids
      // match, and the id comparison below then decides.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToCardDetailsFragmentId that = (ToCardDetailsFragmentId) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToCardDetailsFragmentId(actionId=" + getActionId() + "){"
          + "}";
    }
  }
}
