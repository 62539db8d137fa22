/*
 * Sets HistoryFragment's mHistoryDAO field from a Provider. injectMembers asks the provider for a
 * HistoryDAO on every call and passes it to injectMHistoryDAO, which writes the field directly, so
 * that field cannot be private.
 */
package speed.test.internet.wifi.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import speed.test.internet.wifi.db.dao.HistoryDAO;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryDAO> mHistoryDAOProvider;

  public HistoryFragment_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
    this.mHistoryDAOProvider = mHistoryDAOProvider;
  }

  public static MembersInjector<HistoryFragment> create(Provider<HistoryDAO> mHistoryDAOProvider) {
    return new HistoryFragment_MembersInjector(mHistoryDAOProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // Whether repeated calls receive the same DAO depends on the provider's scope.
    injectMHistoryDAO(instance, mHistoryDAOProvider.get());
  }

  public static void injectMHistoryDAO(HistoryFragment instance, HistoryDAO mHistoryDAO) {
    instance.mHistoryDAO = mHistoryDAO;
  }
}
