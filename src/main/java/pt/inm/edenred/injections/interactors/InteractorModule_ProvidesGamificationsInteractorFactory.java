/*
 * Serves the gamification interactor through Dagger's Factory interface. The module given to the
 * constructor is kept, and each get() passes it to the static helper, which invokes the provider
 * method and throws NullPointerException if the result is null.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.gamification.IGamificationInteractor;

/**
 * Dagger factory that hands out IGamificationInteractor from
 * InteractorModule.providesGamificationsInteractor().
 */
public final class InteractorModule_ProvidesGamificationsInteractorFactory implements Factory<IGamificationInteractor> {
  /**
   * Final and set only in the constructor.
   */
  private final InteractorModule module;

  public InteractorModule_ProvidesGamificationsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IGamificationInteractor get() {
    return providesGamificationsInteractor(module);
  }

  /**
   * Static equivalent of the constructor.
   */
  public static InteractorModule_ProvidesGamificationsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesGamificationsInteractorFactory(module);
  }

  public static IGamificationInteractor providesGamificationsInteractor(InteractorModule instance) {
    return Preconditions.checkNotNull(instance.providesGamificationsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
