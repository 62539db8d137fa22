/*
 * Dagger's members injector for TestHistoryAdapter: it keeps a HistoryDAO provider, and
 * injectMembers passes a DAO from that provider to the static injectMHistoryDAO. Callers that
 * already hold a DAO can call injectMHistoryDAO directly.
 */
package speed.test.internet.wifi.ui.adapters;

import dagger.MembersInjector;

import javax.inject.Provider;

import speed.test.internet.wifi.db.dao.HistoryDAO;

/**
 * Sets the HistoryDAO field on a TestHistoryAdapter, asking the provider once per injectMembers
 * call.
 */
public final class TestHistoryAdapter_MembersInjector implements MembersInjector<TestHistoryAdapter> {
    private final Provider<HistoryDAO> mHistoryDAOProvider;

    public TestHistoryAdapter_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
        this.mHistoryDAOProvider = mHistoryDAOProvider;
    }

    public static MembersInjector<TestHistoryAdapter> create(Provider<HistoryDAO> mHistoryDAOProvider) {
        return new TestHistoryAdapter_MembersInjector(mHistoryDAOProvider);
    }

    @Override
    public void injectMembers(TestHistoryAdapter instance) {
        injectMHistoryDAO(instance, mHistoryDAOProvider.get());
    }

    public static void injectMHistoryDAO(TestHistoryAdapter instance, HistoryDAO mHistoryDAO) {
        // This class writes the field directly, so mHistoryDAO in TestHistoryAdapter must not be
        // private or this line no longer compiles.
        instance.mHistoryDAO = mHistoryDAO;
    }
}
