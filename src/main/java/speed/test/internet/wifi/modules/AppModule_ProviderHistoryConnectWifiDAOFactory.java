/*
 * Adapts AppModule.providerHistoryConnectWifiDAO to Dagger's Factory interface. get() takes an
 * AppDatabase from appDatabaseProvider and returns the DAO the module obtains from it, failing
 * with the given message on null. create builds a factory, and the static proxy method makes the
 * same checked call with a supplied database.
 */
package speed.test.internet.wifi.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import speed.test.internet.wifi.db.AppDatabase;
import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;

public final class AppModule_ProviderHistoryConnectWifiDAOFactory implements Factory<HistoryConnectionWifiDAO> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProviderHistoryConnectWifiDAOFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HistoryConnectionWifiDAO get() {
    // The database provider is queried on every call, so if it is the bare AppDatabase factory
    // each call builds a new database before taking its DAO.
    return Preconditions.checkNotNull(module.providerHistoryConnectWifiDAO(appDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProviderHistoryConnectWifiDAOFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProviderHistoryConnectWifiDAOFactory(module, appDatabaseProvider);
  }

  public static HistoryConnectionWifiDAO proxyProviderHistoryConnectWifiDAO(AppModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNull(instance.providerHistoryConnectWifiDAO(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
