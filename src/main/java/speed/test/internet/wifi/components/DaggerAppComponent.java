/*
 * Builds the object graph behind AppComponent's four inject methods. initialize chains the
 * application, database and DAO providers so that each factory receives the provider it depends
 * on. Each inject method then copies one DAO into its target's field through that class's members
 * injector. NetworkService receives the Wi-Fi connection DAO, while the history fragment, the
 * speed test fragment and the history adapter all receive HistoryDAO. Only Builder can create this
 * class, and it needs an AppModule before build.
 */
package speed.test.internet.wifi.components;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import speed.test.internet.wifi.db.AppDatabase;
import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;
import speed.test.internet.wifi.db.dao.HistoryDAO;
import speed.test.internet.wifi.modules.AppModule;
import speed.test.internet.wifi.modules.AppModule_ProviderAppDatabaseFactory;
import speed.test.internet.wifi.modules.AppModule_ProviderApplicationFactory;
import speed.test.internet.wifi.modules.AppModule_ProviderHistoryConnectWifiDAOFactory;
import speed.test.internet.wifi.modules.AppModule_ProviderHistoryDAOFactory;
import speed.test.internet.wifi.services.NetworkService;
import speed.test.internet.wifi.services.NetworkService_MembersInjector;
import speed.test.internet.wifi.ui.adapters.TestHistoryAdapter;
import speed.test.internet.wifi.ui.adapters.TestHistoryAdapter_MembersInjector;
import speed.test.internet.wifi.ui.fragments.HistoryFragment;
import speed.test.internet.wifi.ui.fragments.HistoryFragment_MembersInjector;
import speed.test.internet.wifi.ui.fragments.SpeedTestFragment;
import speed.test.internet.wifi.ui.fragments.SpeedTestFragment_MembersInjector;

/**
 * Every @Singleton provider is wrapped in DoubleCheck, so the module builds the database and each
 * DAO once for the life of this component.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Wraps the module's application provider; the database provider reads it, and both DAO
  // providers reach it through the database.
  private Provider<Application> providerApplicationProvider;

  // Both DAO providers read this one provider, so both DAOs come from the same AppDatabase
  // instance.
  private Provider<AppDatabase> providerAppDatabaseProvider;

  private Provider<HistoryConnectionWifiDAO> providerHistoryConnectWifiDAOProvider;

  private Provider<HistoryDAO> providerHistoryDAOProvider;

  // Private so that instances come only from Builder.build, which has already checked the module.
  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // The order matters: the database factory takes the application provider, and both DAO
    // factories take the database provider, so each field must be assigned before the next line
    // reads it.
    this.providerApplicationProvider = DoubleCheck.provider(AppModule_ProviderApplicationFactory.create(appModuleParam));
    this.providerAppDatabaseProvider = DoubleCheck.provider(AppModule_ProviderAppDatabaseFactory.create(appModuleParam, providerApplicationProvider));
    this.providerHistoryConnectWifiDAOProvider = DoubleCheck.provider(AppModule_ProviderHistoryConnectWifiDAOFactory.create(appModuleParam, providerAppDatabaseProvider));
    this.providerHistoryDAOProvider = DoubleCheck.provider(AppModule_ProviderHistoryDAOFactory.create(appModuleParam, providerAppDatabaseProvider));
  }

  @Override
  public void inject(NetworkService networkService) {
    injectNetworkService(networkService);
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    injectHistoryFragment(historyFragment);
  }

  @Override
  public void inject(SpeedTestFragment speedTestFragment) {
    injectSpeedTestFragment(speedTestFragment);
  }

  @Override
  public void inject(TestHistoryAdapter testHistoryAdapter) {
    injectTestHistoryAdapter(testHistoryAdapter);
  }

  // Returns its argument so the call can be chained; the public inject methods ignore the result.
  private NetworkService injectNetworkService(NetworkService instance) {
    // The first get() builds the DAO, and any later call returns that same instance.
    NetworkService_MembersInjector.injectMHistoryConnectionWifiDAO(instance, providerHistoryConnectWifiDAOProvider.get());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    // The history fragment, the speed test fragment and the adapter all read
    // providerHistoryDAOProvider, so they hold one and the same HistoryDAO.
    HistoryFragment_MembersInjector.injectMHistoryDAO(instance, providerHistoryDAOProvider.get());
    return instance;
  }

  private SpeedTestFragment injectSpeedTestFragment(SpeedTestFragment instance) {
    SpeedTestFragment_MembersInjector.injectMHistoryDAO(instance, providerHistoryDAOProvider.get());
    return instance;
  }

  private TestHistoryAdapter injectTestHistoryAdapter(TestHistoryAdapter instance) {
    TestHistoryAdapter_MembersInjector.injectMHistoryDAO(instance, providerHistoryDAOProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module fails here, at the setter, rather than later at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set, because without the module no
      // provider can be created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
