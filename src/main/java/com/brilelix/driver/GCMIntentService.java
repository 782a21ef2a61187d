package com.brilelix.driver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.Notifications;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.h.Keys;
import android.util.Log;

import org.json.simple.JSONObject;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super( "YOUR_GCM_SENDER_ID" );
	}

	/**
	 * Posts the registration ID to gcm_register.php; GcmRegisterCallback sets the registered flag
	 * when the request returns.
	 */
	public static final void registerDeviceOnServer( Context context, String regId ) {
		Log.i( "", "registering device (regId = " + regId + StringUtils.B );
		// The stored base URL must end with a slash, because the script name is appended directly.
		final String serverUrl = Prefs.get( context, Keys.bv, "https://app-server.example/api3/app/" )
				+ "gcm_register.php";

		JSONObject requestData = new JSONObject();
		requestData.put( Keys.b, "gcm_register" );
		requestData.put( "regId", regId );
		requestData.put( Keys.br, Prefs.get( context,
				Prefs.get( context, "rUQu4uth", "SharedPreference" ), Keys.br, StringUtils.D ) );

        String url = StringUtils.join( new String[]{ serverUrl } );
		new HttpPostTask( new GcmRegisterCallback(context), url, requestData, true )
				.execute();
    }

	private static void broadcastMessage( Context context, String message ) {

		Intent intent = new Intent( "com.google.android.gcm.demo.app.DISPLAY_MESSAGE" );
		intent.putExtra( "message", message );
		context.sendBroadcast( intent );

	}

	private final void showNotification( Context context, String message ) {

		Context appContext = context.getApplicationContext();

		// Only the four payment codes are swapped for localized text; any other message is shown
		// as received.
		if ( "paymentDataFeed1".equals( message ) ) {
			message = appContext.getString( R.string.credit_authorized_success );
		}
		else if ( "paymentDataFeed2".equals( message ) ) {
			message = appContext.getString( R.string.credit_authorized_fail );
		}
		else if ( "paymentDataFeed3".equals( message ) ) {
			message = appContext.getString( R.string.credit_accepted_success );
		}
		else if ( "paymentDataFeed4".equals( message ) ) {
			message = appContext.getString( R.string.credit_accepted_fail );
		}

	    Notifications.post( appContext, appContext.getString( R.string.app_name ), message, R.drawable.ic_launcher, null, false, true, 999 );

    }

	@Override
	public void onDeletedMessages( Context context, int total ) {
		Log.i( "GCMBaseIntentService", "Received deleted messages notification" );
		String message = "From GCM: server deleted %1$d pending messages!";

		showNotification(context, String.format(message, total));
    }

	@Override
	public void onError( Context context, String errorId ) {
		Log.i( "GCMBaseIntentService", "Received error: " + errorId );
		String message = "From GCM: error (%1$s).";

		broadcastMessage(context, String.format(message, errorId));
    }

	@Override
	public void onMessage( Context context, Intent intent ) {

		try {
			Log.i( "GCMBaseIntentService", "Received message. Extras: " + intent.getExtras() );

			// The push's text is its "message" extra, whatever other extras come with it
			String message = intent.getStringExtra( "message" );

			broadcastMessage( context, message );
			showNotification( context, message );
		}
		catch ( Exception e ) {
			// On any failure the message is dropped, with no broadcast and no notification.
			StringUtils.log( e );
		}

	}

	@Override
	public boolean onRecoverableError( Context context, String errorId ) {
		Log.i( "GCMBaseIntentService", "Received recoverable error: " + errorId );
		String message = "From GCM: recoverable error (%1$s).";

		broadcastMessage( context, String.format( message, errorId ) );
		// Delegating keeps the base class's retry decision.
		return super.onRecoverableError( context, errorId );
	}

	@Override
	public void onRegistered(Context context, String regId) {

		Log.i( "GCMBaseIntentService", "Device registered: regId = " + regId );

		// The flag is set right away without waiting for the server; the callback sets it again.
		registerDeviceOnServer( context, regId );
		GCMRegistrar.setRegisteredOnServer( context, true );

	}

	@Override
	public void onUnregistered( Context context, String regId ) {

		Log.i( "GCMBaseIntentService", "Device unregistered" );
		GCMRegistrar.setRegisteredOnServer( context, false );

	}

}
