/*
 * Supplies an IDistanceMatrixInteractor for Dagger by calling distanceMatrixInteractor() on the
 * InteractorModule held from construction; get() and create() are thin wrappers, and this class
 * keeps no interactor of its own between calls.
 */
package pt.inm.edenred.injections.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pt.inm.edenred.interactors.interfaces.distanceMatrix.IDistanceMatrixInteractor;

public final class InteractorModule_DistanceMatrixInteractorFactory implements Factory<IDistanceMatrixInteractor> {
  private final InteractorModule module;

  public InteractorModule_DistanceMatrixInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public IDistanceMatrixInteractor get() {
    return distanceMatrixInteractor(module);
  }

  public static InteractorModule_DistanceMatrixInteractorFactory create(InteractorModule module) {
    return new InteractorModule_DistanceMatrixInteractorFactory(module);
  }

  public static IDistanceMatrixInteractor distanceMatrixInteractor(InteractorModule instance) {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.distanceMatrixInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
