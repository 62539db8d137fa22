package speed.test.internet.wifi.components;

import dagger.Component;

import javax.inject.Singleton;

import speed.test.internet.wifi.modules.AppModule;
import speed.test.internet.wifi.services.NetworkService;
import speed.test.internet.wifi.ui.adapters.TestHistoryAdapter;
import speed.test.internet.wifi.ui.fragments.HistoryFragment;
import speed.test.internet.wifi.ui.fragments.SpeedTestFragment;

/**
 * One instance for the whole app, built in SpeedTestApp, so the database and both DAOs are shared.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(NetworkService networkService);

    void inject(HistoryFragment historyFragment);

    void inject(SpeedTestFragment speedTestFragment);

    void inject(TestHistoryAdapter testHistoryAdapter);
}
