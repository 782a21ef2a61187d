/*
 * Displays a JSON array of order rows in a list, where each row is either a section header or an
 * order. getView creates or reuses an OrderItemViewHolder kept in the row view's tag and stores it
 * in the shared holder field. It then calls bindItem, which fills header rows itself and passes
 * order rows to bindOrder. Because the bind helpers all read that one field, they are only valid
 * for the row getView is building at that moment. Per-position selection lives in selected, and
 * setSelected reports each change to the callback. removeItem and insertItem edit the backing list
 * under lock and then refresh the list.
 */
package com.brilelix.driver.main.listeners;

import android.content.Context;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * <p>Adapter that displays a list of orders.</p>
 * <p>
 * Each row is either a section header with an order count or an order's information. Rows can
 * be selected; selection changes are reported to an {@link OrderActionCallback}.
 */
public class OrderAdapter extends JsonArrayAdapter implements Filterable {

    /**
     * Overwritten on every getView call; bindItem, bindOrder and setButtonsVisibility all write
     * through it, so they must only be called after getView has set it for the current row.
     */
    private transient OrderItemViewHolder holder;
    /**
     * Printed between StringUtils.A and StringUtils.B in the on-hand header row.
     */
    private final transient int onhandCount;
    /**
     * Printed in the same way in the new-orders header row and in the complete header row.
     */
    private final transient int newCount;
    private final transient String onhandLabel;
    private final transient String newLabel;
    private final transient String completeLabel;
    private final transient String nowLabel;
    private final transient String totalCompleteLabel;
    private final transient String reassignLabel;
    private final transient String acceptLabel;
    private final transient String arriveLabel;
    private final transient String leaveLabel;
    private final transient String deliveredLabel;
    private final transient String pickupLabel;
    private final transient String dropoffLabel;
    /**
     * When true, getView hides countText on every row after binding, overriding what bindOrder
     * chose; when false it shows countText on every row, header rows included.
     */
    private final transient Boolean hideSort;
    private final transient OrderActionCallback listener;
    /**
     * Maps a position to its selected flag; getView tints the row main2 when the flag is true.
     */
    public final transient SparseBooleanArray selected;
    transient JSONArray items;
    
    /**
     * When non-null, removeItem and insertItem edit this list instead of items.
     */
    transient ArrayList originalItems;
    private transient OrderFilter filter;
    /**
     * Guards the edits in removeItem and insertItem.
     */
    final transient Object lock = new Object();
    /**
     * Checked after each edit to decide whether to refresh; notifyDataSetChanged sets it back to
     * true every time it runs.
     */
    private transient boolean notifyOnChange = true;

    /**
     * <p>Constructs an adapter with already populated items. All rows start unselected.</p>
     */
    public OrderAdapter(Context context, JSONArray objects, int onhandCount, int newCount, boolean hideSort, OrderActionCallback callback) {
        // setItems keeps the same array reference, so items and the array passed to super are one
        // object.
        super(context, objects);

        setItems(objects);
        this.listener = callback;
        this.hideSort = hideSort;
        this.onhandCount = onhandCount;
        this.newCount = newCount;
        // Label strings are resolved once here, so binding a row never looks up resources for
        // them.
        onhandLabel = appContext.getString(R.string.order_onhand);
        newLabel = appContext.getString(R.string.order_new);
        completeLabel = appContext.getString(R.string.order_complete);
        nowLabel = appContext.getString(R.string.now);
        totalCompleteLabel = appContext.getString(R.string.summary_total_complete);
        reassignLabel = appContext.getString(R.string.order_reassign);
        acceptLabel = appContext.getString(R.string.order_accept);
        arriveLabel = appContext.getString(R.string.order_arrive);
        leaveLabel = appContext.getString(R.string.order_leave);
        deliveredLabel = appContext.getString(R.string.order_delivered);
        pickupLabel = appContext.getString(R.string.order_pu);
        dropoffLabel = appContext.getString(R.string.order_dl);
        
        // Must exist before clearSelection runs, because clearSelection writes into it.
        selected = new SparseBooleanArray();
        clearSelection();
    }

    /**
     * Writes false for each index from 0 to rows.size() - 1 and then refreshes the list, so every
     * row is redrawn without the selection tint.
     */
    private void clearSelection() {
        for (int i = 0; i < rows.size(); i++) {
            selected.put(i, false);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Despite its name, this sets the visibility of every view in the row. bindItem uses it to
     * hide everything for header rows, and bindOrder uses it to show everything again for order
     * rows.
     */
    private void setButtonsVisibility(int visibility) {
        holder.headerLayout.setVisibility(visibility);
        holder.contentLayout.setVisibility(visibility);
        holder.footerLayout.setVisibility(visibility);
        
        holder.nameText.setVisibility(visibility);
        holder.phoneText.setVisibility(visibility);
        holder.addressText.setVisibility(visibility);
        holder.priceText.setVisibility(visibility);
        holder.timeText.setVisibility(visibility);
        holder.statusText.setVisibility(visibility);
        
        holder.codText.setVisibility(visibility);
        holder.noteText.setVisibility(visibility);
        holder.dateText.setVisibility(visibility);
        holder.orderIdText.setVisibility(visibility);
        holder.countText.setVisibility(visibility);
    
        holder.acceptButton.setVisibility(visibility);
        holder.rejectButton.setVisibility(visibility);
    }
        
    private void setItems(JSONArray items) {
        this.items = items;
    }
    
    private void bindOrder(JSONObject order) {
        // Views are recycled, so a row that last showed a header has everything hidden and must be
        // made visible again before it is filled as an order.
        setButtonsVisibility(View.VISIBLE);
        holder.contentLayout.setBackgroundColor(appContext.getResources().getColor(R.color.transparent));
        // Hidden by default; only the 311, 312/319 and 3.1 status branches below show the footer
        // again.
        holder.footerLayout.setVisibility(View.GONE);

        boolean isComplete = false;
        
        // If Keys.y fails to parse, isComplete stays false and the name line is built normally.
        try {
            isComplete = Dates.isToday(Dates.parse(Dates.DATE, StringUtils.toText(order.get(Keys.y))),-4);
        } catch (ParseException e) {
        }

        if (isComplete) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(StringUtils.toText(order.get(Keys.y)));
            holder.nameText.setVisibility(View.VISIBLE);

            // String.matches tests the whole string and "." matches any one character. So "351"
            // passes, while "35" and "3510" do not.
            if (StringUtils.toText(order.get(Keys.aE)).matches("35.")) {
                // Boolean.parseBoolean is true only for the text "true", ignoring case; any other
                // value, or a missing one, hides the name line.
                if (Boolean.parseBoolean(StringUtils.toText(order.get("serA2uta")))) {

                    try {
                        // Appends the Keys.bh time and an arrow. If parsing fails, nameText keeps
                        // only the date.
                        holder.nameText.setText(StringUtils.join(holder.nameText.getText().toString(), " ", " ", 
                                Dates.convert(Dates.DATE_TIME, Dates.SHORT_TIME, StringUtils.toText(order.get(Keys.bh))),
                        " \u25ba ")); 
                    }
                    catch (ParseException e) {
                    }

                    // Falls back to the "now" label when Keys.T is empty or cannot be parsed.
                    String startTime = nowLabel;
                    if (!StringUtils.isEmpty(order.get(Keys.T))) {
                        try {
                            startTime = Dates.convert(Dates.DATE_TIME, Dates.SHORT_TIME, StringUtils.toText(order.get(Keys.T)));
                        }
                        catch (ParseException e) {
                        }
                    }

                    // Counts the rows in c whose Keys.y value equals this order's. The order itself
                    // comes from c, so the total is at least 1.
                    int totalDone = 0;
                    int totalOrders = rows.size();
                    for (int i = 0; i < totalOrders; i++) {
                        totalDone += (StringUtils.toText(((JSONObject) rows.get(i)).get(Keys.y)).equals(StringUtils.toText(order.get(Keys.y)))) ? 1: 0;
                    }

                    // The final line reads date, Keys.bh time, arrow, start time, then the
                    // total-complete label and the count; with 3 matching rows it ends in the
                    // label followed by " 3".
                    holder.nameText.setText(StringUtils.join(holder.nameText.getText().toString(), 
                            startTime,
                            " ",
                            " ", totalCompleteLabel, " " + totalDone));
                    holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.blacktransparent));
                    holder.nameText.setTextColor(appContext.getResources().getColor(R.color.white));
                } else {
                    holder.nameText.setVisibility(View.GONE);
                }
            } else {
                // Every status outside 35x keeps the plain date, shown white on the dark
                // background.
                holder.nameText.setBackgroundColor(appContext.getResources().getColor(R.color.blacktransparent));
                holder.nameText.setTextColor(appContext.getResources().getColor(R.color.white));
            }
        }

        // Status badge, label and buttons depend on the order status code.
        if (StringUtils.toText(order.get(Keys.aE)).matches("311")) {
            // Branch order matters. A status of 311 stops here, and 312 and 319 stop at the next
            // branch, before the "3.1" test. Any other three-character code ending in 1, such as
            // 321 or 341, is caught by the "3.1" branch before the 32x to 36x tests are reached.
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.av);
            holder.addressText.setText(newLabel);
            holder.acceptButton.setOnTouchListener(new TapTouchListener(appContext,
                    new OrderDetailsListener(this, order)));
            holder.rejectButton.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
        } else if (StringUtils.toText(order.get(Keys.aE)).matches("312")
                || StringUtils.toText(order.get(Keys.aE)).matches("319")) {
            // For 312 and 319, the accept button opens details and the reject button runs
            // OrderActionListener.
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.av);
            holder.addressText.setText(newLabel);
            holder.acceptButton.setOnTouchListener(new TapTouchListener(appContext,
                    new OrderDetailsListener(this, order)));

            holder.rejectButton.setOnTouchListener(new TapTouchListener(appContext,
                    new OrderActionListener(this,
                            order)));
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);
        } else if (StringUtils.toText(order.get(Keys.aE)).matches("3.1")) {
            // Reassign state: both buttons are shown and wired to ShowOrderDetailListener and
            // SubmitOrderTouchListener.
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.h);
            holder.addressText.setText(reassignLabel);
            holder.acceptButton.setOnTouchListener(new TapTouchListener(appContext,
                    new ShowOrderDetailListener(this, order)));

            holder.rejectButton.setOnTouchListener(new TapTouchListener(appContext,
                    new SubmitOrderTouchListener(this, order)));
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);
        } else if (StringUtils.toText(order.get(Keys.aE)).matches("32.")) {
            // The 32x, 33x and 34x statuses, apart from the x1 codes taken above, leave the footer
            // hidden but show countText.
            holder.phoneText.setText(StringUtils.N);
            holder.addressText.setText(acceptLabel);
            holder.countText.setVisibility(View.VISIBLE);
        } else if (StringUtils.toText(order.get(Keys.aE)).matches("33.")) {
            holder.phoneText.setText(StringUtils.ah);
            holder.addressText.setText(arriveLabel);
            holder.countText.setVisibility(View.VISIBLE);
        } else if (StringUtils.toText(order.get(Keys.aE)).matches("34.")) {
            holder.phoneText.setText(StringUtils.ai);
            holder.addressText.setText(leaveLabel);
            holder.countText.setVisibility(View.VISIBLE);
        } else if (StringUtils.toText(order.get(Keys.aE)).matches("35.")) {
            holder.phoneText.setText(StringUtils.O);
            holder.addressText.setText(deliveredLabel);
            holder.countText.setVisibility(View.GONE);
        } else if (StringUtils.toText(order.get(Keys.aE)).matches("36.")) {
            holder.phoneText.setText(StringUtils.aw);
            holder.addressText.setText(completeLabel);
            holder.countText.setVisibility(View.GONE);
        } else {
            // Any status that none of the patterns match gets an empty label and no count.
            holder.phoneText.setText(StringUtils.h);
            holder.addressText.setText("");
            holder.countText.setVisibility(View.GONE);
        }

        // Seconds left until the relevant deadline; negative means overdue.
        long seconds = 0;
        // The status must parse as an integer, or Integer.parseInt throws. Codes 331 to 349 count
        // down to the time built from Keys.y and Keys.H. Codes below 330 count down to pickup_date
        // and Keys.aT. 330 and codes of 350 or more keep 0.
        if(Integer.parseInt(StringUtils.toText(order.get(Keys.aE), StringUtils.D)) < 350
            && Integer.parseInt(StringUtils.toText(order.get(Keys.aE), StringUtils.D)) > 330){
            // The deadline is built as Keys.y, a space, then Keys.H, parsed as DATE_TIME, minus
            // now. toSeconds truncates toward zero, so 90,000 ms ahead gives 90, -1,500 ms gives
            // -1, and -999 ms gives 0 (not overdue). A parse failure leaves 0.
            try {
                seconds = TimeUnit.MILLISECONDS.toSeconds(((Dates.parse(Dates.DATE_TIME, 
                        StringUtils.join(StringUtils.toText(order.get(Keys.y)),
                        " ",
                        StringUtils.toText(order.get(Keys.H)))).getTime()))
                        - Dates.now().getTime().getTime());
            } catch (ParseException e) {
            }
           
        } else if (Integer.parseInt(StringUtils.toText(order.get(Keys.aE), StringUtils.D)) < 330) {  
            // The same calculation, using pickup_date and Keys.aT in place of Keys.y and Keys.H.
            try {
                seconds = TimeUnit.MILLISECONDS.toSeconds(((Dates.parse(Dates.DATE_TIME, 
                        StringUtils.join(StringUtils.toText(order.get("pickup_date")),
                                " ",
                                StringUtils.toText(order.get(Keys.aT)))).getTime()))
                        - Dates.now().getTime().getTime());
            } catch (ParseException e) {
            }
        }

        // Only a strictly negative value gets the red halo. Zero, which includes parse failures,
        // status 330 and codes of 350 or more, gets the normal style.
        if (seconds < 0) {
            holder.phoneText.setTextColor(context.getResources().getColor(R.color.white));
            holder.phoneText.setBackgroundResource(R.drawable.layer_oval_halo_red2);
        } else {
            holder.phoneText.setTextColor(context.getResources().getColor(R.color.black));
            holder.phoneText.setBackgroundResource(R.drawable.layer_oval_halo_main_pressed);
        }
    }

    private void bindItem(int position) {
                // Every row must be a JSONObject, or this cast throws.
                final JSONObject order = (JSONObject) rows.get(position);

        // Rows whose status contains StringUtils.f are section headers: every view is hidden, then only
        // the name line is shown. All other rows are orders.
        if (StringUtils.toText(order.get(Keys.aE)).contains(StringUtils.f)) {
            setButtonsVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setBackgroundColor(appContext.getResources().getColor(R.color.blacktransparent));
            holder.nameText.setTextColor(appContext.getResources().getColor(R.color.white));

            // Header kind is chosen by an exact match against three joined status strings. A
            // header whose status matches none of them keeps whatever text the recycled nameText
            // last held.
            if (StringUtils.join(StringUtils.f, StringUtils.av, StringUtils.av).equals(StringUtils.toText(order.get(Keys.aE)))) {
                holder.nameText.setText(StringUtils.join(onhandLabel, " ", StringUtils.A, StringUtils.toText(onhandCount), StringUtils.B));

            } else if (StringUtils.join(StringUtils.f, StringUtils.N, StringUtils.N).equals(StringUtils.toText(order.get(Keys.aE)))) {
                holder.nameText.setText(StringUtils.join(newLabel, " ", StringUtils.A, StringUtils.toText(newCount), StringUtils.B));
            } else if (StringUtils.join(StringUtils.f, StringUtils.ah, StringUtils.ah).equals(StringUtils.toText(order.get(Keys.aE)))) {
                holder.nameText.setText(StringUtils.join(completeLabel, " ", StringUtils.A, StringUtils.toText(newCount), StringUtils.B));
            }

        } else {
            // bindOrder sets the status badge, buttons and name line; the rest of this branch
            // fills the time, amount and address lines.
            bindOrder(order);

                // If Keys.H fails to parse, time stays empty. If only dl_quote_time_from fails,
                // time keeps the Keys.H time alone.
                String time = "";
            try {
                                        time = StringUtils.join(new String[]{Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(order.get(Keys.H)))});
                        time = StringUtils.join(Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(order.get("dl_quote_time_from"))), "-", time);
            } catch (ParseException e) {
            }

            // Pickup time followed by the delivery window
            try {
                // On a parse failure, priceText is emptied, not left with a recycled row's text.
                holder.priceText.setText(StringUtils.join(Dates.convert(Dates.TIME, Dates.SHORT_TIME, String.valueOf(order.get(Keys.aT))), " ", " \u25ba ", " ", time));
            } catch (ParseException e) {
                holder.priceText.setText("");
            }
            // Without Keys.aI the amount is emptied, not left with a recycled row's.
            holder.timeText.setText("");
            if(!StringUtils.isEmpty(order.get(Keys.aI))){
                                // The amount shown is StringUtils.z followed by Keys.aG, but only
                                // when Keys.aI is non-empty. Keys.aI also picks the colour: white
                                // for StringUtils.N or StringUtils.ah, otherwise main.
                                holder.timeText.setText(StringUtils.join(new String[]{StringUtils.z, StringUtils.toText(order.get(Keys.aG))}));
                
                if (StringUtils.N.equals(StringUtils.toText(order.get(Keys.aI)))){
                    holder.timeText.setTextColor(appContext.getResources().getColor(R.color.white));
                } else if (StringUtils.ah.equals(StringUtils.toText(order.get(Keys.aI)))) { 
                    holder.timeText.setTextColor(appContext.getResources().getColor(R.color.white));
                } else {
                    holder.timeText.setTextColor(appContext.getResources().getColor(R.color.main));
                }
            }
                                                    // Status line: Keys.aC, then StringUtils.a_3, then
                                                    // Keys.t, separated by spaces.
                                                    holder.statusText.setText(StringUtils.join(StringUtils.toText(order.get(Keys.aC)), " ", StringUtils.a_3, " ", StringUtils.toText(order.get(Keys.t))));
            // The preference file name is itself read from a preference, with a default of 1. Only
            // a stored 0 marks the view selected, which a TextView needs before it will scroll a
            // marquee.
            if (Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0){
                holder.statusText.setSelected(true);
            }
            holder.codText.setText(pickupLabel);
            holder.noteText.setText(dropoffLabel);
            
                                                                    // Pickup address: each non-empty part among Keys.aP,
                                                                    // aS, aO, aV and aU is appended followed by
                                                                    // StringUtils.e, and empty parts are skipped. With
                                                                    // only aP and aO set, the result is aP, e, aO, e.
                                                                    String address_pi1 = "";
                        if (!StringUtils.isEmpty(order.get(Keys.aP))) {
                address_pi1 = StringUtils.join("", StringUtils.toText(order.get(Keys.aP)), StringUtils.e);
            }
                        if (!StringUtils.isEmpty(order.get(Keys.aS))) {
                address_pi1 = StringUtils.join(address_pi1, StringUtils.toText(order.get(Keys.aS)), StringUtils.e);
            }
            if (!StringUtils.isEmpty(order.get(Keys.aO))) {
                address_pi1 = StringUtils.join(address_pi1, StringUtils.toText(order.get(Keys.aO)), StringUtils.e);
            }
            if (!StringUtils.isEmpty(order.get(Keys.aV))) {
                address_pi1 = StringUtils.join(address_pi1, StringUtils.toText(order.get(Keys.aV)), StringUtils.e);
            }
            if (!StringUtils.isEmpty(order.get(Keys.aU))) {
                address_pi1 = StringUtils.join(address_pi1, StringUtils.toText(order.get(Keys.aU)), StringUtils.e);
            }
            holder.dateText.setText(address_pi1);
            if (Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0){
                holder.dateText.setSelected(true);
            }

                                                            // Delivery address is built the same way from
                                                            // Keys.G, C, J and I.
                                                            String address_dl1 = "";
                        if (!StringUtils.isEmpty(order.get(Keys.G))) {
                address_dl1 = StringUtils.join("", StringUtils.toText(order.get(Keys.G)), StringUtils.e);
            }
                        if (!StringUtils.isEmpty(order.get(Keys.C))) {
                address_dl1 = StringUtils.join(address_dl1, StringUtils.toText(order.get(Keys.C)), StringUtils.e);
            }
            if (!StringUtils.isEmpty(order.get(Keys.J))) {
                address_dl1 = StringUtils.join(address_dl1, StringUtils.toText(order.get(Keys.J)), StringUtils.e);
            }
            if (!StringUtils.isEmpty(order.get(Keys.I))) {
                address_dl1 = StringUtils.join(address_dl1, StringUtils.toText(order.get(Keys.I)), StringUtils.e);
            }
            holder.orderIdText.setText(address_dl1);
            if (Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0){
                holder.orderIdText.setSelected(true);
            }
        }
     }

    /**
     * Records the flag and reports it to the callback, which may be null. It does not refresh the
     * list, so the tint only changes the next time getView draws this position.
     */
    public void setSelected(int position, boolean checked) {
        selected.put(position, checked);
        if (checked) {
            final JSONObject order = (JSONObject) rows.get(position);
            if (listener != null) {
                listener.onOrderSelected(order);
            }
        } else {
            final JSONObject order = (JSONObject) rows.get(position);
            if (listener != null) {
                listener.onOrderRejected(order);
            }
        }
     }
    
    /**
     * Removes from originalItems when it is set, otherwise from items. selected is keyed by
     * position and is not shifted here.
     */
    public void removeItem(Object object){
        synchronized (lock) {
            if (originalItems == null) {
                items.remove(object);
            } else {
                originalItems.remove(object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }
    
    /**
     * The list's add(index, …) throws if index is outside 0 to size.
     */
    public void insertItem(Object object, int index){
        synchronized (lock) {
            if (originalItems == null) {
                items.add(index, object);
            } else {
                originalItems.add(index, object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Creates one OrderFilter on first use and returns that same instance after that.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OrderFilter(this);
        }
        return filter;
    }
        
    /**
     * Sets notifyOnChange back to true after each refresh.
     */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }
    
    /**
     * A null convertView gets the adp_order layout and a new holder stored as its tag; a recycled
     * view brings its holder back. Holder field names don't match the view ids: for example,
     * phoneText holds txtStatus and countText holds btnSort.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        holder = new OrderItemViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.adp_order, parent, false);
                        holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.layoutOrderBody);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layoutOrderHeader);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.layoutOrderFooter);
            holder.nameText = (TextView) convertView.findViewById(R.id.txtDlTime);
            holder.phoneText = (TextView) convertView.findViewById(R.id.txtStatus);
            holder.addressText = (TextView) convertView.findViewById(R.id.txtStatusDes);
            holder.priceText = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.timeText = (TextView) convertView.findViewById(R.id.txtMoney);
            holder.statusText = (TextView) convertView.findViewById(R.id.txtCode);
                        holder.codText = (TextView) convertView.findViewById(R.id.txtPuTitle);
            holder.noteText = (TextView) convertView.findViewById(R.id.txtDlTitle);
            holder.dateText = (TextView) convertView.findViewById(R.id.txtPuAddress);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.txtDlAddress);
            holder.countText = (TextView) convertView.findViewById(R.id.btnSort);
                        holder.acceptButton = (Button) convertView.findViewById(R.id.btnOrderConfirm);
            holder.rejectButton = (Button) convertView.findViewById(R.id.btnOrderCancel);
                        convertView.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }
        
                // Binding runs first so that the hideSort check below has the last word on
                // countText.
                bindItem(position);
        if(hideSort){
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
        }
        // Unselected rows are set back to transparent because a recycled view may still carry
        // another row's tint.
        if (selected.get(position)){
            convertView.setBackgroundColor(appContext.getResources().getColor(R.color.main2));
        } else {
            convertView.setBackgroundColor(appContext.getResources().getColor(R.color.transparent));
        }
        return convertView;
    }
}
