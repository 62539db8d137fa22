/*
 * Room entity storing one speed-test result per row: when it ran, ping, download and upload
 * values, the connection type as text and an integer quality score. Both constructors leave Id at
 * 0, and Room fills the key in on insert. The getters and setters are plain field access, so any
 * unit or range rules for the measurements belong to whoever creates the rows.
 */
package speed.test.internet.wifi.db.entities;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class HistoryEntity {

    /**
     * An Id of 0 counts as unset, so Room generates the key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int Id;

    private long dateTest;
    private double ping;
    private double download;
    private double upload;
    /**
     * Stored as free text, so Room does not check that the value is one of a fixed set of
     * connection types.
     */
    private String typeConnection;
    private int connectionQuality;

    @Ignore
    public HistoryEntity() {

    }

    /**
     * Id is not a parameter, and Room's insert does not write the generated key back into this
     * object, so getId() returns 0 until setId is called or the row is read back.
     */
    public HistoryEntity(long dateTest, double ping, double download, double upload, String typeConnection, int connectionQuality) {
        this.dateTest = dateTest;
        this.ping = ping;
        this.download = download;
        this.upload = upload;
        this.typeConnection = typeConnection;
        this.connectionQuality = connectionQuality;
    }

    public long getDateTest() {
        return dateTest;
    }

    public void setDateTest(long dateTest) {
        this.dateTest = dateTest;
    }

    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public double getDownload() {
        return download;
    }

    public void setDownload(double download) {
        this.download = download;
    }

    public double getUpload() {
        return upload;
    }

    public void setUpload(double upload) {
        this.upload = upload;
    }

    public String getTypeConnection() {
        return typeConnection;
    }

    public void setTypeConnection(String typeConnection) {
        this.typeConnection = typeConnection;
    }

    public int getConnectionQuality() {
        return connectionQuality;
    }

    public void setConnectionQuality(int connectionQuality) {
        this.connectionQuality = connectionQuality;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
