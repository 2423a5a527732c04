/*
 * Implements Dagger's Factory for the notifications interactor. Every get() passes the stored
 * InteractorModule to the static helper, which calls the provider method each time and throws
 * NullPointerException instead of returning null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.notifications.INotificationsInteractor;

/**
 * Dagger factory that hands out INotificationsInteractor from
 * InteractorModule.providesNotificationsInteractor().
 */
public final class InteractorModule_ProvidesNotificationsInteractorFactory implements Factory<INotificationsInteractor> {
  /**
   * The only state, set once by the constructor.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesNotificationsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public INotificationsInteractor get() {
    return providesNotificationsInteractor(module);
  }

  /**
   * Same as calling the constructor with this module.
   */
  public static InteractorModule_ProvidesNotificationsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesNotificationsInteractorFactory(module);
  }

  /**
   * Non-null results are returned unchanged.
   */
  public static INotificationsInteractor providesNotificationsInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesNotificationsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
