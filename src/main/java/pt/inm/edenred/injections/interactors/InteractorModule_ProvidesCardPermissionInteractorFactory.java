/*
 * Provides ICardPermissionInteractor to Dagger by delegating to providesCardPermissionInteractor()
 * on the held InteractorModule; create() and the constructor only store the module, and get()
 * calls through the static helper on each request.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.card.ICardPermissionInteractor;

public final class InteractorModule_ProvidesCardPermissionInteractorFactory implements Factory<ICardPermissionInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesCardPermissionInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ICardPermissionInteractor get() {
    return providesCardPermissionInteractor(module);
  }

  public static InteractorModule_ProvidesCardPermissionInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesCardPermissionInteractorFactory(module);
  }

  public static ICardPermissionInteractor providesCardPermissionInteractor(InteractorModule instance) {
    // checkNotNull stops a null module result with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.providesCardPermissionInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
