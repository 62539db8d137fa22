package speed.test.internet.wifi;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import speed.test.internet.wifi.components.AppComponent;
import speed.test.internet.wifi.components.DaggerAppComponent;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.modules.AppModule;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

/**
 * Prepares the stored settings, the theme LiveData and analytics before any screen or the service
 * starts, and holds the one Dagger component that injects them.
 */
public class SpeedTestApp extends Application {

    private static AppComponent sAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The theme LiveData is seeded from the preferences, so these two run in this order.
        SharedPreferencesFile.initSharedReferences(this);
        ThemeEnum.initLiveDataTheme();
        YandexMetrica.activate(getApplicationContext(),
                YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build());
        sAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }
}
