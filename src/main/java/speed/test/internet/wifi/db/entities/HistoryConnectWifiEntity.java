/*
 * Room entity with one row per Wi-Fi network: its name, a connection counter and the time of the
 * last connection. The no-argument constructor is marked @Ignore, so Room does not use it, and the
 * plain getters and setters let Room read and write each column.
 */
package speed.test.internet.wifi.db.entities;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class HistoryConnectWifiEntity {

    /**
     * With autoGenerate, an Id of 0 counts as unset, so Room assigns a new key when such a row is
     * inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int Id;
    private int mCountConnect;
    private String mNameWiFi;
    private long mDateLastConnect;

    @Ignore
    public HistoryConnectWifiEntity()
    {}

    /**
     * Id and mCountConnect stay 0 here, so an insert gets a generated key and starts with a count
     * of 0.
     */
    public HistoryConnectWifiEntity(String nameWiFi, long dateLastConnect) {
        this.mNameWiFi = nameWiFi;
        this.mDateLastConnect = dateLastConnect;
    }

    public void setId(int id) {
        Id = id;
    }

    public long getDateLastConnect() {
        return mDateLastConnect;
    }

    public void setDateLastConnect(long mDateLastConnect) {
        this.mDateLastConnect = mDateLastConnect;
    }

    public int getCountConnect() {
        return mCountConnect;
    }

    public void setCountConnect(int mCountConnect) {
        this.mCountConnect = mCountConnect;
    }

    public String getNameWiFi() {
        return mNameWiFi;
    }

    public void setNameWiFi(String nameWiFi) {
        this.mNameWiFi = nameWiFi;
    }

    public int getId() {
        return Id;
    }
}
