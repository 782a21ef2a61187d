/*
 * Rebuilds the fragment's order list from its stored arrays. It joins reassignItems, waitOrders,
 * noRecordItems and newOrders in that order, writes the on-hand and new counts into the header and
 * footers, then creates a fresh OrderAdapter and attaches it. An empty result shows the not-found
 * button instead of the list. In select mode the list becomes multi-choice with drag off,
 * listItems starts empty and the reassign button is shown. Otherwise drag and the drop listener
 * are enabled, choice mode is off and initialized becomes true. It changes views, so it must run
 * on the UI thread.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.view.View;
import android.widget.ListView;

import com.brilelix.driver.R;

import org.json.simple.JSONArray;

class OrderListUpdater implements Runnable {
    final OrderListFragment owner;
    private final boolean selectMode;

    OrderListUpdater(OrderListFragment fragment, final boolean selectMode) {
                owner = fragment;
                this.selectMode = selectMode;
            }

            @Override
            public void run() {
                JSONArray mOrderData = StringUtils.concat(StringUtils
                        .concat(owner.reassignItems, owner.waitOrders), StringUtils.concat(
                        owner.noRecordItems,
                        owner.newOrders));

                // itemCount tracks only the waiting orders, not the full joined list.
                owner.itemCount = owner.waitOrders.size();
                owner.headerText.setText(StringUtils.join(
                        owner.context.getString(R.string.order_onhand),
                        " ", StringUtils.A,
                        StringUtils.toText(owner.waitOrders.size()),
                        StringUtils.B));
                owner.footerText.setText(StringUtils
                        .join(owner.context
                                        .getString(R.string.order_new),
                                " ", StringUtils.A,
                                StringUtils.toText(owner.newOrders.size()),
                                StringUtils.B));
                // Gets the same text as footerText.
                owner.footerText2.setText(StringUtils
                        .join(owner.context
                                        .getString(R.string.order_new),
                                " ", StringUtils.A,
                                StringUtils.toText(owner.newOrders.size()),
                                StringUtils.B));

                // selectMode is passed as the adapter's hideSort, so countText is hidden on every
                // row in select mode.
                owner.orderAdapter = new OrderAdapter(owner.activity,
                        mOrderData, owner.waitOrders.size(), owner.newOrders.size(), selectMode, new UpdaterSelectionCallback(this));

                owner.orderListView.setAdapter(owner.orderAdapter);

                if (mOrderData.isEmpty()) {
                    owner.noRecordButton.setText(owner.context
                            .getString(R.string.alert_not_found));
                    owner.noRecordButton.setVisibility(View.VISIBLE);
                    owner.orderListView.setVisibility(View.GONE);
                } else {
                    owner.noRecordButton.setVisibility(View.GONE);
                    owner.orderListView.setVisibility(View.VISIBLE);
                }
                
                if (selectMode) {
                    owner.orderListView.setDragEnabled(false);
                    owner.orderListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    // A fresh array is created before the click listener is attached;
                    // UpdaterSelectionCallback adds selected orders to it and removes deselected
                    // ones.
                    owner.listItems = new JSONArray();
                    
                    owner.orderListView
                            .setOnItemClickListener(new SelectionClickListener(this));
                    
                    owner.setReassignButton(View.VISIBLE);
                    owner.initialized = false;
                } else {
                    // Normal mode relies on owner.dropListener for reordering by drag.
                    owner.orderListView.setDragEnabled(true);
                    owner.orderListView.setDropListener(owner.dropListener);                    
                    owner.orderListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                    owner.orderListView
                            .setOnItemClickListener(new OrderItemClickListener(this));
                    
                    owner.setReassignButton(View.GONE);
                    owner.initialized = true;
                }
            }
        }
