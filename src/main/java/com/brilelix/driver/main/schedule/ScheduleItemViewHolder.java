/*
 * Holder for the views of one schedule list row: time and title text, a menu button, a content
 * layout and seven checkboxes. The constructor stores only the adapter and leaves every view field
 * null until it is assigned.
 */
package com.brilelix.driver.main.schedule;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ScheduleItemViewHolder {

    final ScheduleAdapter owner;
    transient TextView timeText;
    transient TextView titleText;
    transient ImageButton menuButton;
    transient LinearLayout contentLayout;
    transient CheckBox checkBox1;
    transient CheckBox checkBox2;
    transient CheckBox checkBox3;
    transient CheckBox checkBox4;
    transient CheckBox checkBox5;
    transient CheckBox checkBox6;
    transient CheckBox checkBox7;

    ScheduleItemViewHolder(ScheduleAdapter adapter) {
        owner = adapter;
    }
}
