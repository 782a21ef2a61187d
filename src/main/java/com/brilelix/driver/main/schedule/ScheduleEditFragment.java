/*
 * Fragment that edits one duty schedule. bindSchedule fills its fields from a JSON record or from
 * defaults, then initViews inflates the form once and pushes those fields into the widgets on
 * every call. The form has a weekly mode with seven weekday checkboxes, a date-range mode with two
 * date fields, two time pickers and a status label. The small listener classes of this package
 * hold the fragment and read or write its package-private fields, and ConfirmTouchListener reads
 * them to build the saved record. onCreateView must run before bindSchedule so that initViews has
 * emptyLayout to inflate into.
 */
package com.brilelix.driver.main.schedule;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.util.Calendar;
import java.util.Date;

import org.json.simple.JSONObject;
import ui.widget.picker.TimePickerView;

public class ScheduleEditFragment extends BaseFragment {

    /**
     * End time in epoch milliseconds, set only by bindSchedule. initViews unboxes it, so it must
     * be non-null by then.
     */
    private transient Long endTime;
    /**
     * Start time in epoch milliseconds, set and unboxed the same way as endTime.
     */
    private transient Long startTime;
    /**
     * Placeholder container found in onCreateView. initViews inflates the whole form into it.
     */
    private transient FrameLayout emptyLayout;
    /**
     * Zero for a new schedule, otherwise the loaded record's id. ConfirmTouchListener saves it
     * under "position".
     */
    transient int scheduleId;
    transient View contentView;
    transient TimePickerView startPicker;
    transient TimePickerView endPicker;
    transient EditText startTimeEdit;
    transient EditText endTimeEdit;
    transient RadioButton weekRadio;
    transient RadioButton dateRadio;
    /**
     * Concatenated weekday tokens. An empty string makes initViews pick date-range mode, and a
     * non-empty one picks weekly mode.
     */
    transient String weekdayFlags;
    /**
     * One of the two duty strings, or a loaded record's title. It is shown in txtStatus and saved
     * as "title".
     */
    transient String statusLabel;

    /**
     * Both strings start empty rather than null, so the contains and replace calls in
     * setWeekdayFlag work before any bindSchedule.
     */
    public ScheduleEditFragment() {
        weekdayFlags = "";
        statusLabel = "";
    }

    /**
     * Wires taps and icons on the title bar, sets the title text, then refreshes the count badge
     * from stored preferences.
     */
    private final void bindTitleBar() {
        ((TextView) contentView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new EditTitleClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new EditMenuClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new EditOtherClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
        ((TextView) contentView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.duty_schedule));
        // The inner Prefs.get result, with default "SharedPreference", is passed to the outer
        // call, which looks up "howmanywaitorders" with default 0.
        updateBadge(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
    }

    /**
     * On the first call this builds and wires the form. On every call it loads startTime, endTime,
     * weekdayFlags and the title bar into it.
     */
    private final void initViews() {
        // The guard makes repeat calls from bindSchedule reuse the existing widgets and listeners
        // instead of inflating a second copy.
        if (contentView == null) {
            // If onCreateView has not run, emptyLayout is null and the inflated form is attached
            // to nothing.
            contentView = View.inflate(activity, R.layout.frg_schedule, emptyLayout);
            weekRadio = (RadioButton) contentView.findViewById(R.id.btnWeek);
            dateRadio = (RadioButton) contentView.findViewById(R.id.btnDate);
            // This runs before the mode listeners are attached below, so this first check fires no
            // WeekModeListener.
            weekRadio.setChecked(true);
            dateRadio.setTextColor(context.getResources().getColor(R.color.blacktransparent));
            startPicker = new TimePickerView(activity);
            startPicker.setFormat("kk:mm");
            startPicker.setTikTok(false);
            ((RelativeLayout) contentView.findViewById(R.id.layoutTimePicker)).addView(startPicker);
            // Every text view the picker exposes gets 30sp white text. The end picker is styled
            // the same way further down.
            TextView startTextViews[] = startPicker.getAllTextViews();
            int startTextCount = startTextViews.length;
            for (int index = 0; index < startTextCount; index++) {
                TextView startTextView = startTextViews[index];
                startTextView.setTextSize(30F);
                startTextView.setTextColor(context.getResources().getColor(R.color.white));
            }

            // Both arrows are built once at 20dp and shared by the buttons of both pickers and the
            // two date fields' size.
            int iconSize = DisplayUtils.dpToPx(20);
            Drawable upArrow = DisplayUtils.scaledDrawable(context, R.drawable.arrow_up, iconSize);
            Drawable downArrow = DisplayUtils.scaledDrawable(context, R.drawable.arrow_down, iconSize);
            Button startButtons[] = startPicker.getAllButtons();
            int startButtonCount = startButtons.length;
            for (int index = 0; index < startButtonCount; index++) {
                startButtons[index].setText("");
                startButtons[index].setBackgroundResource(R.drawable.selector_transparent);
                // Even indices get the up arrow beneath the emptied text and odd indices the down
                // arrow above it; for example, four buttons become up, down, up, down.
                if (index % 2 == 0) {
                    startButtons[index].setCompoundDrawablesWithIntrinsicBounds(null, null, null, upArrow);
                    startButtons[index].setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
                } else {
                    startButtons[index].setCompoundDrawablesWithIntrinsicBounds(null, downArrow, null, null);
                    startButtons[index].setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
                }
            }

            // The end picker is set up exactly like the start picker but placed in
            // layoutTimePicker2.
            endPicker = new TimePickerView(activity);
            endPicker.setFormat("kk:mm");
            endPicker.setTikTok(false);
            ((RelativeLayout) contentView.findViewById(R.id.layoutTimePicker2)).addView(endPicker);
            TextView endTextViews[] = endPicker.getAllTextViews();
            int endTextCount = endTextViews.length;
            for (int index = 0; index < endTextCount; index++) {
                TextView endTextView = endTextViews[index];
                endTextView.setTextSize(30F);
                endTextView.setTextColor(context.getResources().getColor(R.color.white));
            }

            Button endButtons[] = endPicker.getAllButtons();
            int endButtonCount = endButtons.length;
            for (int index = 0; index < endButtonCount; index++) {
                endButtons[index].setText("");
                endButtons[index].setBackgroundResource(R.drawable.selector_transparent);
                if (index % 2 == 0) {
                    endButtons[index].setCompoundDrawablesWithIntrinsicBounds(null, null, null, upArrow);
                    endButtons[index].setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
                } else {
                    endButtons[index].setCompoundDrawablesWithIntrinsicBounds(null, downArrow, null, null);
                    endButtons[index].setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
                }
            }

            ((CheckBox) contentView.findViewById(R.id.cboxWeekday1)).setOnCheckedChangeListener(new SundayToggleListener(this));
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday2)).setOnCheckedChangeListener(new MondayToggleListener(this));
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday3)).setOnCheckedChangeListener(new TuesdayToggleListener(this));
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday4)).setOnCheckedChangeListener(new WednesdayToggleListener(this));
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday5)).setOnCheckedChangeListener(new ThursdayToggleListener(this));
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday6)).setOnCheckedChangeListener(new FridayToggleListener(this));
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday7)).setOnCheckedChangeListener(new SaturdayToggleListener(this));
            // The mode listeners are attached only now, so only later setChecked calls on the
            // radios reach them.
            weekRadio.setOnCheckedChangeListener(new WeekModeListener(this));
            dateRadio.setOnCheckedChangeListener(new DateRangeModeListener(this));
            // Index 0 (duty_on) is also the label bindSchedule gives a new schedule.
            // StatusPickerDialogListener writes the chosen entry back into statusLabel.
            String statusOptions[] = new String[2];
            statusOptions[0] = context.getString(R.string.duty_on);
            statusOptions[1] = context.getString(R.string.duty_off);
            TextView statusText = (TextView) contentView.findViewById(R.id.txtStatus);
            // statusLabel is copied into the view only here, inside the first-call block.
            statusText.setText(statusLabel);
            statusText.setOnClickListener(new StatusPickerClickListener(this, statusOptions));
            ((Button) contentView.findViewById(R.id.btnCancel)).setText(context.getString(R.string.dialog_cancel));
            // Cancel and Confirm are wrapped in TapTouchListener, so their TapListener classes run
            // on a tap rather than on every touch event.
            contentView.findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(context, new CancelTouchListener(this)));
            contentView.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context, new ConfirmTouchListener(this)));
            // edtxtBankinTime serves as the start-date field that ConfirmTouchListener parses in
            // date-range mode.
            startTimeEdit = (EditText) contentView.findViewById(R.id.edtxtBankinTime);
            startTimeEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context, R.drawable.arrow_down, iconSize), null);
            startTimeEdit.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
            // Tapping opens the start DatePickerDialog; StartDateSetListener writes the result
            // back into this field.
            startTimeEdit.setOnTouchListener(new TapTouchListener(activity, new StartDateTouchListener(this)));
            endTimeEdit = (EditText) contentView.findViewById(R.id.edtxtBankinTime2);
            endTimeEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context, R.drawable.arrow_down, iconSize), null);
            endTimeEdit.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
            // The end field opens EndDateTouchListener's dialog, which defaults to one month
            // ahead.
            endTimeEdit.setOnTouchListener(new TapTouchListener(activity, new EndDateTouchListener(this)));
        }
        // Minutes are rounded to the nearest multiple of five.
        Calendar calendar = Calendar.getInstance();
        // Unboxing startTime throws NullPointerException if bindSchedule never set it.
        calendar.setTimeInMillis(startTime);
        // Minute 37 gives 37/5 = 7.4, which rounds to 7, so 35. Minute 58 gives 11.6, which rounds
        // to 12, so 60, and the lenient Calendar rolls that to minute 0 of the next hour.
        calendar.set(Calendar.MINUTE, Math.round((float) calendar.get(Calendar.MINUTE) / 5F) * 5);
        startPicker.setDate(calendar.getTime());
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);
        endCalendar.set(Calendar.MINUTE, Math.round((float) endCalendar.get(Calendar.MINUTE) / 5F) * 5);
        endPicker.setDate(endCalendar.getTime());
        // A new schedule always has today's token, so it opens in weekly mode. Only a loaded
        // record with an empty weekday string opens in date-range mode.
        if ("".equals(weekdayFlags)) {
            // The listeners are attached by now, so this fires DateRangeModeListener if the radio
            // changes state.
            dateRadio.setChecked(true);
        } else {
            // On the first call weekRadio is already checked, so this fires nothing. On later
            // calls it can switch back from date mode.
            weekRadio.setChecked(true);
            // Each box whose state changes fires its toggle listener, which calls back into
            // setWeekdayFlag while the flags are being read.
            updateWeekdayChecks();
        }
        // This runs on every bind, so the badge count is re-read each time a schedule is shown.
        bindTitleBar();
    }

    /**
     * The count is applied through CountUpdater on the UI thread via runOnUiThread.
     */
    private void updateBadge(int count) {
        activity.runOnUiThread(new CountUpdater(this, count));
    }

    // Adds or removes the token for the given weekday in the flag string.
    final void setWeekdayFlag(boolean checked, String day) {
        if (checked) {
            // The token is StringUtils.A, the day, StringUtils.B and StringUtils.e joined. Adding
            // is skipped when that token is already present, so checking a box twice leaves one
            // copy.
            if (!weekdayFlags.contains((new StringBuilder(String.valueOf(StringUtils.A))).append(day).append(StringUtils.B).append(StringUtils.e).toString())) {
                weekdayFlags = (new StringBuilder(String.valueOf(weekdayFlags))).append(StringUtils.A).append(day).append(StringUtils.B).append(StringUtils.e).toString();
            }
        } else if (weekdayFlags.contains((new StringBuilder(String.valueOf(StringUtils.A))).append(day).append(StringUtils.B).append(StringUtils.e).toString())) {
            // String.replace removes every occurrence of the token, not only the first; if the
            // token is absent, nothing changes.
            weekdayFlags = weekdayFlags.replace((new StringBuilder(String.valueOf(StringUtils.A))).append(day).append(StringUtils.B).append(StringUtils.e).toString(), "");
        }
    }

    /**
     * Each of the seven boxes is set from whether weekdayFlags contains the literal "(n)" for its
     * number n, with cboxWeekday1 matched to "(1)" and so on.
     */
    final void updateWeekdayChecks() {
        if (weekdayFlags.contains("(1)")) {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday1)).setChecked(true);
        } else {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday1)).setChecked(false);
        }
        if (weekdayFlags.contains("(2)")) {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday2)).setChecked(true);
        } else {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday2)).setChecked(false);
        }
        if (weekdayFlags.contains("(3)")) {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday3)).setChecked(true);
        } else {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday3)).setChecked(false);
        }
        if (weekdayFlags.contains("(4)")) {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday4)).setChecked(true);
        } else {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday4)).setChecked(false);
        }
        if (weekdayFlags.contains("(5)")) {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday5)).setChecked(true);
        } else {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday5)).setChecked(false);
        }
        if (weekdayFlags.contains("(6)")) {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday6)).setChecked(true);
        } else {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday6)).setChecked(false);
        }
        if (weekdayFlags.contains("(7)")) {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday7)).setChecked(true);
        } else {
            ((CheckBox) contentView.findViewById(R.id.cboxWeekday7)).setChecked(false);
        }
    }

    /**
     * Loads a record, or defaults when the record is null, into the fields and then calls
     * initViews to show them. context must be available because the option strings are read first.
     */
    public void bindSchedule(JSONObject schedule) {
        String statusOptions[] = new String[2];
        statusOptions[0] = context.getString(R.string.duty_on);
        statusOptions[1] = context.getString(R.string.duty_off);
        // A null record means a new schedule: id 0, and start and end both at the current moment.
        if (schedule == null) {
            scheduleId = 0;
            startTime = (new Date()).getTime();
            endTime = (new Date()).getTime();
            // DAY_OF_WEEK runs from 1 for Sunday through 7 for Saturday, so today's day
            // is preselected.
            weekdayFlags = (new StringBuilder(String.valueOf(StringUtils.A))).append(Dates.now().get(Calendar.DAY_OF_WEEK)).append(StringUtils.B).append(StringUtils.e).toString();
            // New schedules start with the duty_on label.
            statusLabel = statusOptions[0];
        } else {
            // The id goes through toText with fallback "0"; Integer.valueOf throws
            // NumberFormatException if the resulting text is not a whole number.
            scheduleId = Integer.valueOf(StringUtils.toText(schedule.get("id"), "0"));
            // An empty weekday value here later sends initViews into date-range mode.
            weekdayFlags = StringUtils.toText(schedule.get("weekday"));
            // Long.parseLong throws NumberFormatException if the text is not a whole number.
            startTime = Long.parseLong(StringUtils.toText(schedule.get("next_run_date")));
            endTime = Long.parseLong(StringUtils.toText(schedule.get("next_run_date2")));
            // String.valueOf turns a missing title into the text "null".
            statusLabel = String.valueOf(schedule.get("title"));
        }
        initViews();
    }


    /**
     * Inflates only the frg_empty placeholder and keeps its layoutEmpty. The real form is built
     * later by bindSchedule.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.frg_empty, viewGroup, false);
        emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
        return view;
    }
}
