/*
 * Turns a broadcast carrying a "message" extra into a confirmation dialog on Act_Main. The dialog
 * text, a confirm label and an empty third entry go into sharedPanel. The raw message is then
 * rebroadcast under the Keys.d action as Keys.b, and confirmDialogTask is scheduled to run 1000 ms
 * later.
 */
package com.brilelix.driver.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import com.brilelix.driver.R;

class PaymentResultReceiver extends BroadcastReceiver {
    transient final Act_Main owner;
    
    PaymentResultReceiver(final Act_Main activity) {
        owner = activity;
    }
    
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The four known codes map to the authorized or accepted success and failure strings.
            // For example, "paymentDataFeed2" yields credit_authorized_fail, while any other text
            // is shown unchanged.
            final String result = "paymentDataFeed1".equals(intent.getExtras().getString(
                    "message")) ? owner.context.getString(R.string.credit_authorized_success)
                    : "paymentDataFeed2".equals(intent.getExtras().getString(
                            "message")) ? owner.context
                            .getString(R.string.credit_authorized_fail)
                            : "paymentDataFeed3".equals(intent.getExtras().getString("message")) ? owner.context
                                    .getString(R.string.credit_accepted_success)
                                    : "paymentDataFeed4".equals(intent.getExtras().getString(
                                            "message")) ? owner.context
                                            .getString(R.string.credit_accepted_fail) : intent
                                            .getExtras().getString("message");
            owner.sharedPanel.put("he2UsTug", result);
            owner.sharedPanel.put("maYabRu8",
                    owner.context.getString(R.string.dialog_confirm));
            owner.sharedPanel.put("wAVa7ewA", "");
            final Intent broadcast = new Intent();
            broadcast.setAction(StringUtils.join(new String[]{Keys.d}));
            broadcast.putExtra(Keys.b, intent.getExtras().getString("message"));
            owner.sendBroadcast(broadcast);
            // Removing the task first means that broadcasts arriving within the second leave only
            // one dialog task pending.
            owner.handler.removeCallbacks(owner.confirmDialogTask);
            owner.handler.postDelayed(owner.confirmDialogTask, 1000);
        }
}
