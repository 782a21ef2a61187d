package com.brilelix.driver.main.schedule;

import android.support.v4.d.c_2;
import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

/**
 * Removes the schedule of one row. The item is captured when the listener is built, so each row
 * removes its own entry.
 */
class ScheduleItemActionListener
        implements bh {

    final ScheduleAdapter owner;
    private final JSONObject item;

    ScheduleItemActionListener(ScheduleAdapter adapter, JSONObject schedule) {
        owner = adapter;
        item = schedule;
    }

    @Override
    public void a(View view) {
        ((Act_Main) owner.a).sessionStore.deleteCrontab(c_2.b(item.get("id")));
    }
}
