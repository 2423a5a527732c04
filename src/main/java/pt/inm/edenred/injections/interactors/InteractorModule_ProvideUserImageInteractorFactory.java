/*
 * Dagger factory for IUserImageInteractor that holds one InteractorModule and, on each get(), asks
 * it for the interactor through provideUserImageInteractor(); create() is the static way to build
 * the factory.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.userImage.IUserImageInteractor;

public final class InteractorModule_ProvideUserImageInteractorFactory implements Factory<IUserImageInteractor> {
  private final InteractorModule module;

  public InteractorModule_ProvideUserImageInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IUserImageInteractor get() {
    return provideUserImageInteractor(module);
  }

  public static InteractorModule_ProvideUserImageInteractorFactory create(InteractorModule module) {
    return new InteractorModule_ProvideUserImageInteractorFactory(module);
  }

  public static IUserImageInteractor provideUserImageInteractor(InteractorModule instance) {
    // Static, so the module call and its null check can run without a factory object; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideUserImageInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
