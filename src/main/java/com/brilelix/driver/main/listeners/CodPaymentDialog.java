/*
 * Full-screen dialog for choosing how one order is paid. The cancel and cash buttons are always
 * wired. The card and cheque buttons are shown and wired only when the order's payArray lists
 * them. Every button forwards this dialog to the same PaymentSelectionListener, so the caller
 * decides what each choice does and when the dialog closes.
 */
package com.brilelix.driver.main.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.view.TapTouchListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilelix.driver.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CodPaymentDialog extends Dialog {
  
  public CodPaymentDialog(Context ctx, JSONObject order, PaymentSelectionListener listener) {
    super(ctx, R.style.FullScreenDialog);
    setContentView(R.layout.pop_cod_payment);
    Context appContext = ctx.getApplicationContext();
    // The width is a stored value (default 1080) minus a 20 dp inset, and the window is then
    // centred.
    getWindow().getAttributes().width = Prefs.get(appContext, "dat5xemE", 1080) - DisplayUtils.dpToPx(20);
    getWindow().setGravity(Gravity.CENTER);
    getWindow().setBackgroundDrawableResource(R.drawable.layer_transparent);
    // The back key cancels the dialog through DialogBackKeyListener.
    setOnKeyListener(new DialogBackKeyListener(this));
    ((TextView)findViewById(R.id.txtTitle)).setText(appContext.getString(R.string.order_cod_payment));
    ((Button)findViewById(R.id.btnCancel)).setText(appContext.getString(R.string.dialog_cancel));
    findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(appContext, new CancelClickListener(this, listener)));
    // One 32 dp size is shared by all three button icons.
    int iconSize = DisplayUtils.dpToPx(32);
    Drawable cashIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_cash_deposit, iconSize);
    ((Button)findViewById(R.id.btnConfirm)).setCompoundDrawablesWithIntrinsicBounds(cashIcon, null, null, null);
    ((Button)findViewById(R.id.btnConfirm)).setText(appContext.getString(R.string.credit_cash));
    findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(appContext, new CashConfirmClickListener(this, listener)));
    // payArray must be JSON text that parses to an array of objects. When it is missing, empty or
    // an empty array, only cancel and cash are available. The early return below leaves nothing
    // unwired, because those two buttons are already set up.
    if (!StringUtils.isEmpty(order.get("payArray"))) {
      JSONArray payArray = ((JSONArray)JSONValue.parse(StringUtils.toText(order.get("payArray"))));
      if (payArray.isEmpty()) {
        return;
      }
      int index;
      for (index = 0; index < payArray.size(); ++index) {
        JSONObject payment = (JSONObject)payArray.get(index);
        if (!StringUtils.isEmpty(payment.get("id"))) {
          // An entry with id "6" reveals btnQR, labels it as credit card and wires it to
          // onCardSelected.
          if ("6".equals(StringUtils.toText(payment.get("id")))) {
            this.findViewById(R.id.btnQR).setVisibility(View.VISIBLE);
            Drawable cardIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_credit_card, iconSize);
            ((Button)this.findViewById(R.id.btnQR)).setCompoundDrawablesWithIntrinsicBounds(cardIcon, null, null, null);
            ((Button)this.findViewById(R.id.btnQR)).setText(appContext.getString(R.string.credit_card));
            this.findViewById(R.id.btnQR).setOnTouchListener(new TapTouchListener(appContext, new CardClickListener(this, listener)));
          }
          
          // An entry with id "5" reveals btnCheck and wires it to onChequeSelected. Entries with
          // an empty or other id are skipped, and a repeated id just reapplies the same setup.
          if ("5".equals(StringUtils.toText(payment.get("id")))) {
            this.findViewById(R.id.btnCheck).setVisibility(View.VISIBLE);
            Drawable chequeIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_cheque, iconSize);
            ((Button) this.findViewById(R.id.btnCheck)).setCompoundDrawablesWithIntrinsicBounds(chequeIcon, null, null, null);
            ((Button) this.findViewById(R.id.btnCheck)).setText(appContext.getString(R.string.order_cod_cheque));
            this.findViewById(R.id.btnCheck).setOnTouchListener(new TapTouchListener(appContext, new ChequeClickListener(this, listener)));
          }
        }
      }
    }
  }
}
