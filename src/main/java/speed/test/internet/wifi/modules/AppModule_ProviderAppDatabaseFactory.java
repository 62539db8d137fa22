/*
 * Adapts AppModule.providerAppDatabase to Dagger's Factory interface. get() first takes the
 * Application from applicationProvider, passes it to the module and fails with the given message
 * if the result is null. create builds a factory, and proxyProviderAppDatabase makes the same
 * checked call with a supplied Application.
 */
package speed.test.internet.wifi.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import speed.test.internet.wifi.db.AppDatabase;

public final class AppModule_ProviderAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProviderAppDatabaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    // Each call asks the module again, and the module builds a new database every time.
    return Preconditions.checkNotNull(module.providerAppDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProviderAppDatabaseFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProviderAppDatabaseFactory(module, applicationProvider);
  }

  public static AppDatabase proxyProviderAppDatabase(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.providerAppDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
