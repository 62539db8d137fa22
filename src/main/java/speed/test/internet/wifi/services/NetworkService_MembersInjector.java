/*
 * Sets NetworkService's injected DAO field: injectMembers takes a HistoryConnectionWifiDAO from
 * the provider given at construction and assigns it through the static
 * injectMHistoryConnectionWifiDAO, which writes the package-visible field directly.
 */
package speed.test.internet.wifi.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;

public final class NetworkService_MembersInjector implements MembersInjector<NetworkService> {
  private final Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider;

  public NetworkService_MembersInjector(
      Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider) {
    this.mHistoryConnectionWifiDAOProvider = mHistoryConnectionWifiDAOProvider;
  }

  public static MembersInjector<NetworkService> create(
      Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider) {
    return new NetworkService_MembersInjector(mHistoryConnectionWifiDAOProvider);
  }

  @Override
  public void injectMembers(NetworkService instance) {
    injectMHistoryConnectionWifiDAO(instance, mHistoryConnectionWifiDAOProvider.get());
  }

  /**
   * Writes the field with no null check, so the service gets whatever the provider returned; this
   * relies on the field being non-private and in the same package.
   */
  public static void injectMHistoryConnectionWifiDAO(NetworkService instance, HistoryConnectionWifiDAO mHistoryConnectionWifiDAO) {
    instance.mHistoryConnectionWifiDAO = mHistoryConnectionWifiDAO;
  }
}
