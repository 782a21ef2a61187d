package android.support.v4.e;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.d.StringUtils;

/**
 * Follows the device position through the platform's LocationManager (GPS and network
 * providers), from creation until stopped. Latitude and longitude are 0 until a position is
 * known.
 */
public class LocationTracker implements LocationListener {

	private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

	private final LocationManager manager;
	private transient Location location;
	private transient boolean listening;

	public LocationTracker(final Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		refresh();
	}

	public boolean isLocationEnabled() {
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/** Listening for positions. */
	public boolean isConnected() {
		return listening;
	}

	/** Starts listening again on every enabled provider and takes the newest last known fix. */
	public void refresh() {
		stopUpdates();
		for (final String provider : PROVIDERS) {
			try {
				if (!manager.isProviderEnabled(provider))
					continue;
				manager.requestLocationUpdates(provider, 60000L, 0f, this, Looper.getMainLooper());
				listening = true;
				final Location last = manager.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime()))
					location = last;
			} catch (final RuntimeException e) {
				StringUtils.log(e);
			}
		}
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	public void stopUpdates() {
		manager.removeUpdates(this);
		listening = false;
	}

	@Override
	public void onLocationChanged(final Location location) {
		this.location = location;
	}
}
