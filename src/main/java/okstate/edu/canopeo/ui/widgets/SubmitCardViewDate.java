/*
 * Card whose inner layout holds a date button: clicking it opens a DatePickerDialog, and the
 * chosen date is shown on the button and returned by getValue in server format. build() restores a
 * date saved under mPrefName and wires up the button. Each getValue call made while a date is set
 * saves that string back under the same key. mCurrentCalendar holds the date the picker opens on;
 * it starts at construction time and follows each picked date.
 */
package okstate.edu.canopeo.ui.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.BindView;

import java.util.Calendar;
import java.util.Date;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.helpers.DateFormatter;
import okstate.edu.canopeo.helpers.PrefManager;

public class SubmitCardViewDate extends SubmitCardView implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @Nullable @BindView(R.id.dateBtn) Button mBtnDate;

    Date mDate;
    Calendar mCurrentCalendar;

    public SubmitCardViewDate(Context context, @StringRes int title) {
        super(context);

        mInner = R.layout.card_inner_date;

        mTitle = getResources().getString(title);

        mCurrentCalendar = Calendar.getInstance();

        init(null);
    }

    /**
     * This listener is registered on both the remove icon, in init, and the date button, in build.
     */
    @Override
    public void onClick(View v) {
        // The remove icon is the base card's; only the date button opens the picker.
        if (v.getId() == R.id.card_remove) {
            super.onClick(v);
            return;
        }
        int year = mCurrentCalendar.get(Calendar.YEAR);
        int month = mCurrentCalendar.get(Calendar.MONTH);
        int day = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based, as the dialog expects, so month passes straight through;
        // the same holds in onDateSet.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), SubmitCardViewDate.this, year, month, day);
        dialog.show();
    }

    @Override
    public SubmitCardView build() {

        if(mBtnDate != null) {
            String dateStr = PrefManager.with(getContext()).getString(mPrefName, null);

            // A restored date updates mDate and the button text but not mCurrentCalendar.
            if(dateStr != null) setDate(DateFormatter.getDateFromString(dateStr));

            mBtnDate.setOnClickListener(this);
        }

        return super.build();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mCurrentCalendar.set(Calendar.YEAR, year);
        mCurrentCalendar.set(Calendar.MONTH, monthOfYear);
        mCurrentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        setDate(null);
    }

    public void setDate(Date date) {
        // A null date means the date is taken from mCurrentCalendar.
        if(date == null)
            mDate = mCurrentCalendar.getTime();
        else mDate = date;

        if(mBtnDate != null)
            mBtnDate.setText(DateFormatter.prettyFormat(mDate));
    }

    @Override
    public String getValue() {
        String dateStr = null;


        if(mDate != null) {
            dateStr = DateFormatter.getStringServerDate(mDate);

            PrefManager.with(getContext()).save(mPrefName, dateStr);
        }

        return dateStr;
    }
}
