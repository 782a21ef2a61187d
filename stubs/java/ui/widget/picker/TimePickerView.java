// Stand-in for ui.widget.picker.TimePickerView, a time picker widget whose source is not in the
// project: one column per field of the format (an up button, the field's text, a down button), read
// back with getDate().
package ui.widget.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends LinearLayout {

    private final Calendar calendar = Calendar.getInstance();
    private final List<TextView> textViews = new ArrayList<TextView>();
    private final List<Button> buttons = new ArrayList<Button>();
    private boolean tikTok;

    public TimePickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setFormat("kk:mm");
    }

    /** Builds one column per run of pattern letters; other characters are shown as they are. */
    public void setFormat(String format) {
        removeAllViews();
        textViews.clear();
        buttons.clear();
        int i = 0;
        while (i < format.length()) {
            int j = i + 1;
            char ch = format.charAt(i);
            boolean letter = Character.isLetter(ch);
            while (j < format.length() && (letter ? format.charAt(j) == ch : !Character.isLetter(format.charAt(j)))) {
                j++;
            }
            String part = format.substring(i, j);
            if (letter) {
                addColumn(part);
            } else {
                TextView separator = new TextView(getContext());
                separator.setText(part);
                textViews.add(separator);
                addView(separator);
            }
            i = j;
        }
        refresh();
    }

    /** Whether each step plays the click sound. */
    public void setTikTok(boolean tikTok) {
        this.tikTok = tikTok;
    }

    public TextView[] getAllTextViews() {
        return textViews.toArray(new TextView[0]);
    }

    /** Up and down buttons in pairs, column by column: even indices step up, odd ones down. */
    public Button[] getAllButtons() {
        return buttons.toArray(new Button[0]);
    }

    public void setDate(Date date) {
        calendar.setTime(date);
        refresh();
    }

    public Date getDate() {
        return calendar.getTime();
    }

    private void addColumn(final String pattern) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        final int field = fieldOf(pattern.charAt(0));
        Button up = new Button(getContext());
        up.setText("+");
        up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(field, 1);
            }
        });
        Button down = new Button(getContext());
        down.setText("-");
        down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(field, -1);
            }
        });
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTag(pattern);
        column.addView(up);
        column.addView(text);
        column.addView(down);
        addView(column);
        buttons.add(up);
        buttons.add(down);
        textViews.add(text);
    }

    private void step(int field, int amount) {
        if (field < 0) {
            return;
        }
        calendar.roll(field, amount);
        if (tikTok) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        refresh();
    }

    private void refresh() {
        Date date = calendar.getTime();
        for (TextView text : textViews) {
            Object pattern = text.getTag();
            if (pattern != null) {
                text.setText(new SimpleDateFormat((String) pattern, Locale.US).format(date));
            }
        }
    }

    private static int fieldOf(char letter) {
        switch (letter) {
            case 'k':
            case 'H':
                return Calendar.HOUR_OF_DAY;
            case 'h':
            case 'K':
                return Calendar.HOUR;
            case 'm':
                return Calendar.MINUTE;
            case 's':
                return Calendar.SECOND;
            case 'a':
                return Calendar.AM_PM;
            case 'd':
                return Calendar.DAY_OF_MONTH;
            case 'M':
                return Calendar.MONTH;
            case 'y':
                return Calendar.YEAR;
            default:
                return -1;
        }
    }
}
