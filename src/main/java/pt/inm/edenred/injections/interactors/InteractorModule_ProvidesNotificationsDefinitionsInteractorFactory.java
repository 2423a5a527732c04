/*
 * Serves the notification definitions interactor through Dagger's Factory contract. The
 * InteractorModule passed to the constructor is kept in a final field, and each get() gives it to
 * the static helper, which calls the provider method anew and throws NullPointerException on a
 * null result.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.notifications.INotificationsDefinitionsInteractor;

/**
 * Dagger factory that hands out INotificationsDefinitionsInteractor from
 * InteractorModule.providesNotificationsDefinitionsInteractor().
 */
public final class InteractorModule_ProvidesNotificationsDefinitionsInteractorFactory implements Factory<INotificationsDefinitionsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesNotificationsDefinitionsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  /**
   * Nothing is remembered between calls.
   */
  @Override
  public INotificationsDefinitionsInteractor get() {
    return providesNotificationsDefinitionsInteractor(module);
  }

  public static InteractorModule_ProvidesNotificationsDefinitionsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesNotificationsDefinitionsInteractorFactory(module);
  }

  /**
   * Static, so callers need only a module, not a factory.
   */
  public static INotificationsDefinitionsInteractor providesNotificationsDefinitionsInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesNotificationsDefinitionsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
