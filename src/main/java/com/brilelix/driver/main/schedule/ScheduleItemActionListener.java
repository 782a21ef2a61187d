/*
 * Tap handler for one schedule row that passes the row's "id", converted by StringUtils.toText, to
 * the host's sessionStore.deleteCrontab. The adapter's context must be an Act_Main or the cast
 * throws.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.d.StringUtils;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class ScheduleItemActionListener
        implements TapListener {

    final ScheduleAdapter owner;
    private final JSONObject item;

    ScheduleItemActionListener(ScheduleAdapter adapter, JSONObject schedule) {
        owner = adapter;
        item = schedule;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) owner.context).sessionStore.deleteCrontab(StringUtils.toText(item.get("id")));
    }
}
