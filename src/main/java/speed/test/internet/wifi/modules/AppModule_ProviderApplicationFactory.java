/*
 * Adapts AppModule.providerApplication to Dagger's Factory interface: get() and the static
 * proxyProviderApplication both return the module's stored Application, failing with the given
 * message if it is null.
 */
package speed.test.internet.wifi.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProviderApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProviderApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Fails here if the AppModule was constructed with a null Application.
    return Preconditions.checkNotNull(module.providerApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProviderApplicationFactory create(AppModule module) {
    return new AppModule_ProviderApplicationFactory(module);
  }

  public static Application proxyProviderApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.providerApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
