/*
 * Filters the order adapter's items by a text prefix, keeping each item whose lowercased text
 * starts with the prefix or has a space-separated word that does. The first filtering pass
 * snapshots the adapter's items into originalItems, so every later pass filters from that full
 * list rather than from earlier results.
 */
package com.brilelix.driver.main.listeners;

import org.json.simple.JSONArray;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

final class OrderFilter extends Filter {
	final OrderAdapter adapter;

	OrderFilter( OrderAdapter orderAdapter ) {
		adapter = orderAdapter;
	}

	@Override
	public FilterResults performFiltering( CharSequence prefix ) {
		FilterResults results = new FilterResults();
		// Copies are taken under adapter.lock because Filter runs performFiltering on a worker
		// thread.
		if ( adapter.originalItems == null ) {
			synchronized ( adapter.lock ) {
				adapter.originalItems = new ArrayList<>( adapter.items );
			}
		}
		if ( prefix == null || prefix.length() == 0 ) {
			ArrayList list;
			synchronized ( adapter.lock ) {
				list = new ArrayList<>( adapter.originalItems );
			}
			results.values = list;
			results.count = list.size();
		} else {
			String prefixString = prefix.toString().toLowerCase( Locale.US );
			ArrayList values;
			synchronized ( adapter.lock ) {
				values = new ArrayList<>( adapter.originalItems );
			}
			int count = values.size();
			ArrayList newValues = new ArrayList<>();
			for ( int i = 0; i < count; i++ ) {
				Object value = values.get( i );
				String valueText = value.toString().toLowerCase( Locale.US );
				// first match against the whole, non-splitted value
				if ( valueText.startsWith( prefixString ) ) {
					newValues.add( value );
				} else {
					// For example, prefix "ma" keeps an item whose text is "john main st" through
					// the word "main".
					String[] words = valueText.split( " " );
					int wordCount = words.length;
					for ( int k = 0; k < wordCount; k++ ) {
						if ( words[ k ].startsWith( prefixString ) ) {
							newValues.add( value );
							break;
						}
					}
				}
			}
			results.values = newValues;
			results.count = newValues.size();
		}
		return results;
	}

	@SuppressWarnings ("unchecked")
	@Override
	public void publishResults( CharSequence constraint, FilterResults results ) {
		// NOTE: this function is *always* called from the UI thread.
		adapter.items = (JSONArray) results.values;
		// An empty result invalidates the list instead of only reporting a change.
		if ( results.count > 0 ) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
