/*
 * Supplies IAuthPopupsInteractor to Dagger by forwarding get() to the InteractorModule's
 * providesAuthPopupInteractor(); the only state is the module captured at construction, so the
 * factory itself caches nothing.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.popups.IAuthPopupsInteractor;

public final class InteractorModule_ProvidesAuthPopupInteractorFactory implements Factory<IAuthPopupsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesAuthPopupInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IAuthPopupsInteractor get() {
    return providesAuthPopupInteractor(module);
  }

  public static InteractorModule_ProvidesAuthPopupInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesAuthPopupInteractorFactory(module);
  }

  public static IAuthPopupsInteractor providesAuthPopupInteractor(InteractorModule instance) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAuthPopupInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
