/*
 * Adapts AppModule.providerHistoryDAO to Dagger's Factory interface. get() takes an AppDatabase
 * from appDatabaseProvider and returns the DAO the module obtains from it, failing with the given
 * message on null. create builds a factory, and proxyProviderHistoryDAO makes the same checked
 * call with a supplied database.
 */
package speed.test.internet.wifi.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import speed.test.internet.wifi.db.AppDatabase;
import speed.test.internet.wifi.db.dao.HistoryDAO;

public final class AppModule_ProviderHistoryDAOFactory implements Factory<HistoryDAO> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProviderHistoryDAOFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HistoryDAO get() {
    // If appDatabaseProvider is the bare AppDatabase factory, each call builds a new database
    // before taking its DAO.
    return Preconditions.checkNotNull(module.providerHistoryDAO(appDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProviderHistoryDAOFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProviderHistoryDAOFactory(module, appDatabaseProvider);
  }

  public static HistoryDAO proxyProviderHistoryDAO(AppModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.providerHistoryDAO(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
