/*
 * Dagger module supplying the Application given to its constructor, one Room database built from
 * it, and the two history DAOs taken from that database, each marked @Singleton so a scoped
 * component keeps one instance of each.
 */
package speed.test.internet.wifi.modules;

import android.app.Application;

import androidx.room.Room;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import speed.test.internet.wifi.db.AppDatabase;
import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;
import speed.test.internet.wifi.db.dao.HistoryDAO;

@Module
    public class AppModule {
        private Application mApplication;

        public AppModule(Application mApplication) {
            this.mApplication = mApplication;
        }

        @Provides
        @Singleton
        Application providerApplication() {
            return mApplication;
        }

        @Provides
        @Singleton
        AppDatabase providerAppDatabase(Application application) {
            // Builds the database file named database; queries may run on the main thread, and a
            // schema version change with no migration drops and recreates the tables, losing
            // stored history.
            return Room
                .databaseBuilder(application, AppDatabase.class, "database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        }

        @Provides
        @Singleton
        HistoryDAO providerHistoryDAO(AppDatabase database) {
            return database.getHistoryDAO();
        }

        @Provides
        @Singleton
        HistoryConnectionWifiDAO providerHistoryConnectWifiDAO(AppDatabase database) {
            return database.getHistoryConnectionWifiDAO();
        }
    }
