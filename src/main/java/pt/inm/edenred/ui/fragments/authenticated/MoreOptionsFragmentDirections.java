/*
 * Offers five navigation actions from the more-options screen, one per nested class, each made by
 * a static factory that returns a fresh NavDirections object. Every action carries only its R.id
 * action id and an empty argument Bundle. Each class bases equality, hashing and text solely on
 * that id, so instances of one class are interchangeable.
 */
package pt.inm.edenred.ui.fragments.authenticated;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import pt.inm.edenred.R;

public class MoreOptionsFragmentDirections {
  /**
   * Each factory takes no parameters and yields a new instance, because none of these actions
   * carries arguments.
   */
  public static ToProfileFragmentId toProfileFragmentId() {
    return new ToProfileFragmentId();
  }

  public static ToTermsAndConditionsId toTermsAndConditionsId() {
    return new ToTermsAndConditionsId();
  }

  public static ToFaqScreenId toFaqScreenId() {
    return new ToFaqScreenId();
  }

  public static ToContactScreenId toContactScreenId() {
    return new ToContactScreenId();
  }

  public static ToDefinitionsFragmentId toDefinitionsFragmentId() {
    return new ToDefinitionsFragmentId();
  }

  /**
   * Action for R.id.toProfileFragmentId. It has no fields, so all of its behavior derives from
   * getActionId.
   */
  public static class ToProfileFragmentId implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.toProfileFragmentId;
    }

    @Override
    public Bundle getArguments() {
      // A new Bundle is created on every call and never filled, so callers can modify it without
      // affecting later calls.
      Bundle __outArguments = new Bundle();
      return __outArguments;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Matching the exact class rather than using instanceof keeps this action unequal to the
      // other four even if their ids coincided, and it keeps equals symmetric.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToProfileFragmentId that = (ToProfileFragmentId) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash is 31 times 1 plus the id, so an id of 7 gives 38, and it agrees with equals
      // because both depend only on the id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToProfileFragmentId(actionId=" + getActionId() + "){"
          + "}";
    }
  }

  /**
   * Same shape as the profile action, but bound to R.id.toTermsAndConditionsId.
   */
  public static class ToTermsAndConditionsId implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.toTermsAndConditionsId;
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
      ToTermsAndConditionsId that = (ToTermsAndConditionsId) object;
      // The cast above cannot fail, because getClass was already matched, so this id check alone
      // decides equality.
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
      return "ToTermsAndConditionsId(actionId=" + getActionId() + "){"
          + "}";
    }
  }

  /**
   * Same shape as the other actions, but bound to R.id.toFaqScreenId.
   */
  public static class ToFaqScreenId implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.toFaqScreenId;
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
      ToFaqScreenId that = (ToFaqScreenId) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The id may be any int, and 31 plus a value near Integer.MAX_VALUE wraps to a negative
      // number, which is still a valid hash.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFaqScreenId(actionId=" + getActionId() + "){"
          + "}";
    }
  }

  /**
   * Same shape as the other actions, but bound to R.id.toContactScreenId.
   */
  public static class ToContactScreenId implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.toContactScreenId;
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
      ToContactScreenId that = (ToContactScreenId) object;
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
      // An id of 7 renders as ToContactScreenId(actionId=7){}, and the braces stay empty because
      // the action has no arguments.
      return "ToContactScreenId(actionId=" + getActionId() + "){"
          + "}";
    }
  }

  /**
   * Same shape as the other actions, but bound to R.id.toDefinitionsFragmentId.
   */
  public static class ToDefinitionsFragmentId implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.toDefinitionsFragmentId;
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
      ToDefinitionsFragmentId that = (ToDefinitionsFragmentId) object;
      // Two ToDefinitionsFragmentId instances always share the same id, so any two of them are
      // equal.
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
      return "ToDefinitionsFragmentId(actionId=" + getActionId() + "){"
          + "}";
    }
  }
}
