package okstate.edu.canopeo.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

import okstate.edu.canopeo.helpers.CustomUtils;

/**
 * Picks a date, opening on the "dateString" argument when it is a shown date, else on today. The
 * hosting activity receives the date it sets.
 */
public class DatePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        Date shown = getArguments() == null ? null : CustomUtils.getDate(getArguments().getString("dateString", ""));
        if (shown != null) {
            calendar.setTime(shown);
        }
        return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
