/*
 * Dagger factory producing IAgreeRecNewsInteractor: it keeps the InteractorModule passed in and,
 * each time get() is called, delegates to the module's providesAgreeRecNewsInteractor() through
 * the static helper of the same name.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.register.IAgreeRecNewsInteractor;

public final class InteractorModule_ProvidesAgreeRecNewsInteractorFactory implements Factory<IAgreeRecNewsInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvidesAgreeRecNewsInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IAgreeRecNewsInteractor get() {
    return providesAgreeRecNewsInteractor(module);
  }

  public static InteractorModule_ProvidesAgreeRecNewsInteractorFactory create(
      InteractorModule module) {
    return new InteractorModule_ProvidesAgreeRecNewsInteractorFactory(module);
  }

  public static IAgreeRecNewsInteractor providesAgreeRecNewsInteractor(InteractorModule instance) {
    // The static helper works with any module instance; a null return throws NullPointerException
    // instead of being passed on.
    return Preconditions.checkNotNull(instance.providesAgreeRecNewsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
