package com.brilelix.driver.main.listeners;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.HorizontalListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment that attaches photos to an order and submits them. Upload results arrive through a
 * receiver that showOrder registers.
 */
public class PhotoUploadFragment extends android.support.v4.app.k {
	transient android.support.v4.app.as imageAdapter;
	private transient String orderId;
	private transient FrameLayout emptyLayout;
	transient View rootView;
	/**
	 * Created together with the fragment, but registered only by the first showOrder and
	 * unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver uploadReceiver = new ResultBroadcastReceiver( new UploadResultReceiver( this ) );

	/**
	 * Can be called from any thread; the update is posted to the UI thread.
	 */
	private void setWaitingCount( int count ) {
		b.runOnUiThread( new BadgeCountUpdater2( this, count ) );
	} // setWaitingCount

	/**
	 * Counts as uploaded only when checkResponse passes and the result text starts with the
	 * expected prefix. Anything else is reported as a failure.
	 */
	final void handleUploadResponse( String uploadResponse ) {
		( (Act_Main) b ).resetIdleTimer();

		boolean isUploaded = false;
		if ( ( (Act_Main) b).checkResponse( uploadResponse ) ) {
			JSONObject json = (JSONObject) JSONValue.parse( uploadResponse );
			String message = android.support.v4.d.c_2.b( json.get( "result" ) );
			isUploaded = message.indexOf( android.support.v4.d.c_2.i_3 ) == 0;
		}

		// report the outcome on the UI thread
		setUploading(isUploaded);
	}

	private final void setUploading(boolean uploading) {
		b.runOnUiThread(new UploadResultNotifier(this, uploading));
	}

	// Dialog with gallery and camera as choices
	final void showPhotoChooser() {
		new android.support.v4.widget.ax(
				b, // context
				c.getResources().getStringArray( R.array.items_photo ), // labels
				new Drawable[] { android.support.v4.graphics.a.a_2.a( b, R.drawable.icon_gallery, android.support.v4.graphics.a.a_2.a( 20 ), android.support.v4.graphics.a.a_2.a( 20 ) ), android.support.v4.graphics.a.a_2.a( b, R.drawable.icon_camera, android.support.v4.graphics.a.a_2.a( 20 ), android.support.v4.graphics.a.a_2.a( 20 ) ) }, // icons
				new PhotoSourceDialogListener( this ) // listener
		);
	}

	// Processes the selected photos, or shows an alert when there are none
	final void uploadPhotos() {
		// With no selected photos nothing is processed, and an alert is shown instead.
		if ( imageAdapter.b.isEmpty() == false ) {

			( (Act_Main) b ).a();
			// build the target file path
			imageAdapter.a = android.support.v4.d.c_2.a(
					android.support.v4.d.c_2.b( Environment.getExternalStorageDirectory() ),
					android.support.v4.d.c_2.a_3,
					android.support.v4.d.c_2.Q,
					android.support.v4.d.c_2.at,
					android.support.v4.d.c_2.ac,
					android.support.v4.d.c_2.w,
					android.support.v4.d.c_2.d,
					android.support.v4.d.c_2.az,
					android.support.v4.d.c_2.ac,
					android.support.v4.d.c_2.a_3,
					android.support.v4.d.c_2.ac,
					android.support.v4.d.c_2.s,
					android.support.v4.d.c_2.J,
					android.support.v4.d.c_2.s,
					android.support.v4.d.c_2.a_3,
					c.getPackageName(),
					android.support.v4.d.c_2.a_3,
					android.support.v4.d.c_2.aq,
					android.support.v4.d.c_2.V,
					android.support.v4.d.c_2.f,
					android.support.v4.i.d.a( c.getString( R.string.format_unifile ), new Date() ),
					android.support.v4.d.c_2.f,
					android.support.v4.a.a.a_2.b( b, android.support.v4.a.a.a_2.b( b, "rUQu4uth", android.support.v4.d.c_2.D ), android.support.v4.h.a_2.bs, "" ),
					android.support.v4.d.c_2.g,
					android.support.v4.d.c_2.C,
					android.support.v4.d.c_2.az,
					android.support.v4.d.c_2.r
			);
			// Collects each photo's path field in list order.
			ArrayList<String> files = new ArrayList<String>();
			int count = imageAdapter.b.size();
			for ( int i = 0; i < count; i++ ) {
				JSONObject photo = (JSONObject) imageAdapter.b.get( i );
				String filename = android.support.v4.d.c_2.b( photo.get( android.support.v4.h.a_2.au ) );
				files.add( filename );
			}
			// run the background task on the collected image paths
			new android.support.v4.graphics.c_2( files, 2048, imageAdapter.a, new CapturedPhotoListener( this ) ).execute( new Void[0] );
		} else {
			( (Act_Main) b ).a( c.getString( R.string.alert_info_missing ) );
		}
	}

	private final void setupViews() {
		// The layout is inflated into each empty frame only once (View.inflate returns the frame).
		// Later calls reuse it but still set up the header again.
		if ( rootView != emptyLayout ) {
			rootView = View.inflate( b, R.layout.frg_roster, emptyLayout );
			( (ImageButton) rootView.findViewById( R.id.btnAddPhoto ) ).setImageDrawable( android.support.v4.graphics.a.a_2.a( c, R.drawable.icon_add_photo, android.support.v4.graphics.a.a_2.a( 20 ) ) );
			rootView.findViewById( R.id.btnAddPhoto ).setOnTouchListener( new android.support.v4.view.bf( c, new PrimaryActionListener( this ) ) );
			imageAdapter = new android.support.v4.app.as(b, (HorizontalListView) rootView.findViewById(R.id.listImage));
			rootView.findViewById( R.id.btnCancel ).setOnTouchListener( new android.support.v4.view.bf( c, new SecondaryActionListener( this ) ) );
			rootView.findViewById( R.id.btnConfirm ).setOnTouchListener( new android.support.v4.view.bf( c, new TertiaryActionListener( this ) ) );
		}
		setupHeaderButtons();
	} // setupViews

	private final void setupHeaderButtons() {
		( (TextView) rootView.findViewById( R.id.txtTitle ) ).setOnTouchListener( new android.support.v4.view.bf( c, new ClearTaskListener( this ) ) );
		( (ImageButton) rootView.findViewById( R.id.imgbtnHome ) ).setOnTouchListener( new android.support.v4.view.bf( c, new MainMenuActionListener( this ) ) );
		( (ImageButton) rootView.findViewById( R.id.imgbtnOther ) ).setOnTouchListener( new android.support.v4.view.bf( c, new SevenActionListener( this ) ) );
		( (ImageButton) rootView.findViewById( R.id.imgbtnHome ) ).setImageDrawable( android.support.v4.graphics.a.a_2.a( c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a( 20 ) ) );
		( (ImageButton) rootView .findViewById( R.id.imgbtnOther ) ).setImageDrawable( android.support.v4.graphics.a.a_2.a( c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a( 20 ) ) );
		( (TextView) rootView.findViewById( R.id.txtTitle ) ).setText( c.getString( R.string.order_cod_cheque ) );

		int count = android.support.v4.a.a.a_2.b(c, android.support.v4.a.a.a_2.b( b, "rUQu4uth", "SharedPreference" ), "howmanywaitorders", 0);
		setWaitingCount(count);
	}

	// remove all photos from imageAdapter and clear photo list
	final void clearPhotos() {
		// Resets the target path and the selection together.
		imageAdapter.a = "";
		imageAdapter.b = new JSONArray();
		imageAdapter.a();
	}

	// send the addOrderCodCheque request with the name of the processed file
	public void submitOrder() {
		// Sends only the file name of the processed path, so /x/y/z.jpg sends z.jpg.
		JSONObject params = new JSONObject();
		params.put( android.support.v4.h.a_2.b, "addOrderCodCheque" );
		params.put( android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b( b, "rUQu4uth", "SharedPreference" ), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D) );
		params.put( android.support.v4.h.a_2.at, orderId );
		params.put( android.support.v4.h.a_2.au, new File( imageAdapter.a ).getName() );
		( (Act_Main) b ).a();
		( (Act_Main) b ).sendRequest( params, new ResultForwarder( this) );
	}

	/**
	 * Must run before any upload: it registers the receiver, sets the orderId used by submitOrder
	 * and clears the photos.
	 */
	public void showOrder( JSONObject order ) {
		IntentFilter filter = new IntentFilter();
		filter.addAction( android.support.v4.h.a_2.d );
		// Registered once, by the first call (the one that builds the views).
		if ( rootView == null ) b.registerReceiver( uploadReceiver, filter );
		this.orderId = android.support.v4.d.c_2.b( order.get( android.support.v4.h.a_2.at ) );
		setupViews();
		clearPhotos();
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Both the pick (440) and the capture (550) add a photo only with RESULT_OK; a cancelled
		// one returns no data.
		if ( ( requestCode == 440 || requestCode == 550 ) && resultCode == Activity.RESULT_OK ) {
			String filePath = data.getStringExtra( "image_path" );
			imageAdapter.a(filePath);
			imageAdapter.a();
		}
	}

	public View onCreateView( LayoutInflater inflater, ViewGroup content, Bundle bundle ) {
		// Returns only an empty frame; setupViews later inflates the real content into it.
		View empty = inflater.inflate( R.layout.frg_empty, content, false );
		emptyLayout = (FrameLayout) empty.findViewById( R.id.layoutEmpty );
		return empty;
	}

	public void onDestroy() {
		try {
			b.unregisterReceiver( uploadReceiver );
		} catch ( java.lang.IllegalArgumentException e ) { } // receiver was never registered
		super.onDestroy();
	}

}
