/*
 * Holds the date picker's settings and builds its dialog. Callers set the public fields and then
 * call show(). show() copies the fields onto a PersianDatePicker and wires the today, cancel and
 * confirm buttons to listeners that share this config.
 */
package ui.persiandatepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.widgets.datepicker.util.JalaliDate;
import ir.brilabex.zangemadrese.R;
import ir.hamsaa.persiandatepicker.PersianDatePicker;

public class PersianDatePickerConfig {
    public boolean enabled = true;
    /**
     * Text colour of the today button, as an ARGB int.
     */
    public int accentColor = -7829368;
    public Context context;
    public boolean isShown;
    public JalaliDate initialDate = new JalaliDate();
    /**
     * Used as the text of the today button.
     */
    public String labelText = "امروز";
    public DatePickerCallback listener;
    /**
     * show() copies these bounds to the picker even when they are 0, while TodayClickListener
     * applies them only when they are positive.
     */
    public int maxYear = 0;
    public int minYear = 0;
    public int selectedColor = -1;
    /**
     * Set only by the today button; when it is non-null, show() opens at it instead of
     * initialDate.
     */
    public JalaliDate selectedDate;
    public int textColor = Color.parseColor("#111111");

    public PersianDatePickerConfig(Context context) {
        this.context = context;
    }

    /**
     * Shows the picker in a dialog at the selected (else the initial) date within the year bounds:
     * the label follows the wheels, the today button, cancel, and confirm, which hands the date to
     * the listener.
     */
    public AlertDialog show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_persian_date_picker, null);
        PersianDatePicker picker = view.findViewById(R.id.date_picker);
        TextView label = view.findViewById(R.id.date_text);
        TextView today = view.findViewById(R.id.today_button);
        picker.minYear = minYear;
        picker.maxYear = maxYear;
        // The date is set before the change listener is attached, so the label is filled by the
        // direct onDateChanged call below and not by a callback.
        picker.setDisplayPersianDate(selectedDate != null ? selectedDate : initialDate);
        PickerTextUpdater updater = new PickerTextUpdater(this, label);
        picker.setOnDateChangedListener(updater);
        JalaliDate shown = picker.getDisplayPersianDate();
        updater.onDateChanged(shown.getYear(), shown.getMonth(), shown.getDay());
        label.setTextColor(textColor);
        today.setText(labelText);
        today.setTextColor(accentColor);
        // Created before the button handlers so that the cancel and confirm handlers can hold it
        // and dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        today.setOnClickListener(new TodayClickListener(this, picker, label));
        view.findViewById(R.id.cancel_button).setOnClickListener(new DialogCancelListener(this, dialog));
        view.findViewById(R.id.confirm_button).setOnClickListener(new DateSelectListener(this, picker, dialog));
        dialog.show();
        isShown = true;
        return dialog;
    }
}
