/*
 * Supplies a SpeedTestFragment with its HistoryDAO for Dagger. create wraps a provider.
 * injectMembers asks that provider for a DAO on each call and writes it into the fragment's
 * mHistoryDAO field through injectMHistoryDAO.
 */
package speed.test.internet.wifi.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import speed.test.internet.wifi.db.dao.HistoryDAO;

public final class SpeedTestFragment_MembersInjector implements MembersInjector<SpeedTestFragment> {
    private final Provider<HistoryDAO> mHistoryDAOProvider;

    public SpeedTestFragment_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
        this.mHistoryDAOProvider = mHistoryDAOProvider;
    }

    @Override
    public void injectMembers(SpeedTestFragment instance) {
        injectMHistoryDAO(instance, mHistoryDAOProvider.get());
    }

    public static MembersInjector<SpeedTestFragment> create(
            Provider<HistoryDAO> mHistoryDAOProvider) {
        return new SpeedTestFragment_MembersInjector(mHistoryDAOProvider);
    }

    public static void injectMHistoryDAO(SpeedTestFragment instance, HistoryDAO mHistoryDAO) {
        // This is a direct field write, so mHistoryDAO must not be private in SpeedTestFragment.
        instance.mHistoryDAO = mHistoryDAO;
    }
}
