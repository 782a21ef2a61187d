/*
 * Handles taps on contact list rows. The first data row dials its status text, and every other
 * position opens the app's store listing. The store listing opens through a market details URI
 * first. If no activity handles that URI, it opens through the web details URL for the same
 * package name.
 */
package com.brilelix.driver.main.recording.contact;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.d.StringUtils;
import android.view.View;
import android.widget.AdapterView;

import org.json.simple.JSONObject;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	ContactItemClickListener(ContactFragment owner) {
		this.owner = owner;
	}
	
	final ContactFragment owner;
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions count the header view, so position 1 is the first JSON row. The header at 0
        // has a null item and takes the store branch.
        JSONObject item = (JSONObject)parent.getItemAtPosition(position);

        // Position 1, the first row after the header, dials the status text with spaces removed,
        // as text, when there is one. For example, "02 123 4567" dials tel:021234567.
        if (position == 1) {
            // A missing or empty status text leaves the tap with no effect.
            if (!StringUtils.isEmpty(item.get("ChaKetr4"))) {
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse(StringUtils.join(new String[] {
                    "tel:", StringUtils.toText(item.get("ChaKetr4")).replace(" ", "")
                })));
                owner.activity.startActivity(intent);
            }

        } else {
        	try {
                owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringUtils.join(new String[] {
                    "market://details?id=", owner.context.getPackageName()
                }))));
            } catch(ActivityNotFoundException e) {
            	StringUtils.log(e);
                owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringUtils.join(new String[] {
                    "http://play.google.com/store/apps/details?id=", owner.context.getPackageName()
                }))));
            }
        }

    }

}
