/*
 * Builds a CodPaymentDialog on a bare activity from a parsed order and checks which payment
 * buttons it shows. The order's payArray holds one entry with id "6", which shows the QR button
 * and leaves the cheque button hidden.
 */
package com.brilelix.driver.main.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brilelix.driver.R;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodPaymentJsonTest {

    /** An order reply is parsed into a JSONObject whose payArray the dialog parses into JSONArray/JSONObject rows. */
    @Test
    public void payArrayFromReplyPicksTheButtons() {
        JSONObject order = (JSONObject) JSONValue.parse("{\"order_id\":\"7\",\"payArray\":[{\"id\":\"6\",\"name\":\"card\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every listener method is empty because the test never taps a button; it only reads
        // visibility after construction.
        CodPaymentDialog dialog = new CodPaymentDialog(activity, order, new PaymentSelectionListener() {
            public void onCancel(Dialog d) { }
            public void onCashConfirm(Dialog d) { }
            public void onCardSelected(Dialog d) { }
            public void onChequeSelected(Dialog d) { }
        });
        // The id "6" entry makes btnQR visible. With no other entry, btnCheck is GONE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnQR).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCheck).getVisibility());
    }
}
