/*
 * Shows the stored speed test results in a RecyclerView, one row per HistoryEntity in the list it
 * was given. Each bind formats the date and the three measured values, colours the row from the
 * current ThemeEnum resources and wires the delete icon to the injected HistoryDAO. The
 * constructor injects the DAO through SpeedTestApp's component, so the application's onCreate must
 * have run before any adapter is created.
 */
package speed.test.internet.wifi.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.SpeedTestApp;
import speed.test.internet.wifi.db.dao.HistoryDAO;
import speed.test.internet.wifi.db.entities.HistoryEntity;
import speed.test.internet.wifi.enums.ThemeEnum;

/**
 * One row per finished test. The list is never changed here: a delete goes to the database, and
 * HistoryFragment, observing the DAO, sets a new adapter with the new list.
 */
public class TestHistoryAdapter extends RecyclerView.Adapter<TestHistoryAdapter.HistoryViewHolder> {

    /**
     * Set by the inject call in the constructor and null until then.
     */
    @Inject
    HistoryDAO mHistoryDAO;

    private Context mContext;
    /**
     * Kept by reference rather than copied; getItemCount and onBindViewHolder read it directly, so
     * the list must not change while the adapter is in use.
     */
    private List<HistoryEntity> mListHistory;
    /**
     * Two-digit day and month, a four-digit year and 24-hour time, formatted in the device's
     * default locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    /**
     * Keeps at most one decimal, drops it when zero and uses no grouping, so 12.34 becomes "12.3"
     * and 40.0 becomes "40".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.#");

    public TestHistoryAdapter(Context context, List<HistoryEntity> listHistory) {
        mContext = context;
        mListHistory = listHistory;
        // Injection runs last in the constructor, and mHistoryDAO is already set by the time any
        // bind attaches a delete listener.
        SpeedTestApp.getAppComponent().inject(this);
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        HistoryEntity history = mListHistory.get(position);
        Resources resources = mContext.getResources();

        // Colours are set on every bind because a recycled row may still carry the colours of an
        // earlier theme.
        holder.mItemHistory.setBackgroundResource(ThemeEnum.COLOR_ITEM_HISTORY_FRAGMENT.getRes());
        // dateTest is read as epoch milliseconds, the unit that Date expects.
        holder.mDateTest.setText(mDateFormat.format(new Date(history.getDateTest())));
        holder.mTypeConnection.setText(history.getTypeConnection());
        holder.mValuePing.setText(mDecimalFormat.format(history.getPing()));
        holder.mValueDownload.setText(mDecimalFormat.format(history.getDownload()));
        holder.mValueUpload.setText(mDecimalFormat.format(history.getUpload()));

        int colorValue = resources.getColor(ThemeEnum.COLOR_VALUE_HISTORY_FRAGMENT.getRes());
        for (TextView textView : new TextView[]{holder.mDateTest, holder.mValuePing, holder.mValueDownload, holder.mValueUpload}) {
            textView.setTextColor(colorValue);
        }
        int colorUnits = resources.getColor(ThemeEnum.COLOR_UNITS_HISTORY_FRAGMENT.getRes());
        for (TextView textView : new TextView[]{holder.mTypeConnection, holder.mUnitsPing, holder.mUnitsDownload, holder.mUnitsUpload}) {
            textView.setTextColor(colorUnits);
        }
        holder.mIconDelete.setColorFilter(resources.getColor(ThemeEnum.COLOR_ICON_DELETE.getRes()));
        // Runs on the main thread, which AppModule's allowMainThreadQueries permits.
        holder.mIconDelete.setOnClickListener(v -> mHistoryDAO.delete(history));
    }

    @Override
    public int getItemCount() {
        // Must match the list that the binds index into; an empty list shows no rows.
        return mListHistory.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        View mItemHistory;
        TextView mDateTest;
        TextView mTypeConnection;
        TextView mValuePing;
        TextView mUnitsPing;
        TextView mValueDownload;
        TextView mUnitsDownload;
        TextView mValueUpload;
        TextView mUnitsUpload;
        ImageView mIconDelete;

        HistoryViewHolder(View itemView) {
            super(itemView);
            mItemHistory = itemView.findViewById(R.id.item_history);
            mDateTest = itemView.findViewById(R.id.date_test);
            mTypeConnection = itemView.findViewById(R.id.type_connection);
            mValuePing = itemView.findViewById(R.id.value_ping);
            mUnitsPing = itemView.findViewById(R.id.units_ping);
            mValueDownload = itemView.findViewById(R.id.value_download);
            mUnitsDownload = itemView.findViewById(R.id.units_download);
            mValueUpload = itemView.findViewById(R.id.value_upload);
            mUnitsUpload = itemView.findViewById(R.id.units_upload);
            mIconDelete = itemView.findViewById(R.id.icon_delete);
        }
    }
}
