/*
 * Lets the user collect photos for one order, pack them into a single file and report that file to
 * the server. showOrder stores the order id, builds the views on first use and clears the photo
 * strip; the chooser and onActivityResult add photo paths to imageAdapter.images; uploadPhotos
 * packs those paths with PhotoZipTask into imageAdapter.packedPath, and submitOrder sends that
 * file's name with the order id. The server outcome arrives through uploadReceiver, whose
 * UploadResultReceiver calls handleUploadResponse, which reports it on the UI thread. The photo
 * list and packedPath in imageAdapter are the state these steps share.
 */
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
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.app.PhotoStrip;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.PhotoZipTask;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.ChoiceDialog;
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

public class PhotoUploadFragment extends BaseFragment {
	transient PhotoStrip imageAdapter;
	private transient String orderId;
	private transient FrameLayout emptyLayout;
	/**
	 * Equals emptyLayout once the layout has been inflated into it; setupViews compares the two to
	 * decide whether to inflate.
	 */
	transient View rootView;
	/**
	 * Created together with the fragment, but registered only by the first showOrder and
	 * unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver uploadReceiver = new ResultBroadcastReceiver( new UploadResultReceiver( this ) );

	private void setWaitingCount( int count ) {
		// Goes through runOnUiThread, so the update is posted when called off the UI thread and
		// runs at once when called on it.
		activity.runOnUiThread( new PhotoBadgeCountUpdater( this, count ) );
	} // setWaitingCount

	final void handleUploadResponse( String uploadResponse ) {
		( (Act_Main) activity ).resetIdleTimer();

		// Stays false when checkResponse rejects the reply, so a failed reply is reported as not
		// uploaded.
		boolean isUploaded = false;
		if ( ( (Act_Main) activity).checkResponse( uploadResponse ) ) {
			JSONObject json = (JSONObject) JSONValue.parse( uploadResponse );
			String message = StringUtils.toText( json.get( "result" ) );
			// Counts as uploaded only when the result text begins with the StringUtils.i_3 marker;
			// the marker found later in the text does not count.
			isUploaded = message.indexOf( StringUtils.i_3 ) == 0;
		}

		// report the outcome on the UI thread
		setUploading(isUploaded);
	}

	private final void setUploading(boolean uploading) {
		activity.runOnUiThread(new UploadResultNotifier(this, uploading));
	}

	// Dialog with gallery and camera as choices
	final void showPhotoChooser() {
		// The icons are gallery then camera, each scaled to 20 dp square, paired by position with
		// the labels from R.array.items_photo.
		new ChoiceDialog(
				activity, // context
				context.getResources().getStringArray( R.array.items_photo ), // labels
				new Drawable[] { DisplayUtils.scaledDrawable( activity, R.drawable.icon_gallery, DisplayUtils.dpToPx( 20 ), DisplayUtils.dpToPx( 20 ) ), DisplayUtils.scaledDrawable( activity, R.drawable.icon_camera, DisplayUtils.dpToPx( 20 ), DisplayUtils.dpToPx( 20 ) ) }, // icons
				new PhotoSourceDialogListener( this ) // listener
		);
	}

	// Processes the selected photos, or shows an alert when there are none
	final void uploadPhotos() {
		// With no photos nothing is packed or sent; the user only sees the missing-information
		// alert.
		if ( imageAdapter.images.isEmpty() == false ) {

			( (Act_Main) activity ).showProgress();
			// build the target file path
			imageAdapter.packedPath = StringUtils.join(
					StringUtils.toText( Environment.getExternalStorageDirectory() ),
					StringUtils.a_3,
					StringUtils.Q,
					StringUtils.at,
					StringUtils.ac,
					StringUtils.w,
					StringUtils.d,
					StringUtils.az,
					StringUtils.ac,
					StringUtils.a_3,
					StringUtils.ac,
					StringUtils.s,
					StringUtils.J,
					StringUtils.s,
					StringUtils.a_3,
					context.getPackageName(),
					StringUtils.a_3,
					StringUtils.aq,
					StringUtils.V,
					StringUtils.f,
					Dates.format( context.getString( R.string.format_unifile ), new Date() ),
					StringUtils.f,
					Prefs.get( activity, Prefs.get( activity, "rUQu4uth", StringUtils.D ), Keys.bs, "" ),
					StringUtils.g,
					StringUtils.C,
					StringUtils.az,
					StringUtils.r
			);
			// packedPath is assembled from the external storage directory, fixed StringUtils
			// pieces, the package name, the current date in R.string.format_unifile and a stored
			// preference value, and is later read by submitOrder. Each photo's file path comes
			// from its Keys.au field, in strip order.
			ArrayList<String> files = new ArrayList<String>();
			int count = imageAdapter.images.size();
			for ( int i = 0; i < count; i++ ) {
				JSONObject photo = (JSONObject) imageAdapter.images.get( i );
				String filename = StringUtils.toText( photo.get( Keys.au ) );
				files.add( filename );
			}
			// run the background task on the collected image paths
			new PhotoZipTask( files, 2048, imageAdapter.packedPath, new CapturedPhotoListener( this ) ).execute( new Void[0] );
		} else {
			( (Act_Main) activity ).showMessage( context.getString( R.string.alert_info_missing ) );
		}
	}

	private final void setupViews() {
		// The layout is inflated into each empty frame only once (View.inflate returns the frame).
		// Later calls reuse it but still set up the header again.
		if ( rootView != emptyLayout ) {
			// View.inflate with a root returns that root, so rootView becomes emptyLayout and
			// later calls skip this block until onCreateView supplies a new frame.
			rootView = View.inflate( activity, R.layout.frg_roster, emptyLayout );
			( (ImageButton) rootView.findViewById( R.id.btnAddPhoto ) ).setImageDrawable( DisplayUtils.scaledDrawable( context, R.drawable.icon_add_photo, DisplayUtils.dpToPx( 20 ) ) );
			rootView.findViewById( R.id.btnAddPhoto ).setOnTouchListener( new TapTouchListener( context, new ShowPhotoChooserListener( this ) ) );
			// A new PhotoStrip replaces any earlier one, dropping the photos it held.
			imageAdapter = new PhotoStrip(activity, (HorizontalListView) rootView.findViewById(R.id.listImage));
			rootView.findViewById( R.id.btnCancel ).setOnTouchListener( new TapTouchListener( context, new ClearPhotosListener( this ) ) );
			rootView.findViewById( R.id.btnConfirm ).setOnTouchListener( new TapTouchListener( context, new UploadPhotosListener( this ) ) );
		}
		setupHeaderButtons();
	} // setupViews

	private final void setupHeaderButtons() {
		( (TextView) rootView.findViewById( R.id.txtTitle ) ).setOnTouchListener( new TapTouchListener( context, new ClearTaskListener( this ) ) );
		( (ImageButton) rootView.findViewById( R.id.imgbtnHome ) ).setOnTouchListener( new TapTouchListener( context, new MainMenuActionListener( this ) ) );
		( (ImageButton) rootView.findViewById( R.id.imgbtnOther ) ).setOnTouchListener( new TapTouchListener( context, new ShowOrdersListener( this ) ) );
		( (ImageButton) rootView.findViewById( R.id.imgbtnHome ) ).setImageDrawable( DisplayUtils.scaledDrawable( context, R.drawable.icon_drawer, DisplayUtils.dpToPx( 20 ) ) );
		( (ImageButton) rootView .findViewById( R.id.imgbtnOther ) ).setImageDrawable( DisplayUtils.scaledDrawable( context, R.drawable.btn_panel, DisplayUtils.dpToPx( 20 ) ) );
		( (TextView) rootView.findViewById( R.id.txtTitle ) ).setText( context.getString( R.string.order_cod_cheque ) );

		// The waiting-order count comes from preferences, defaulting to 0, and is shown through
		// setWaitingCount.
		int count = Prefs.get(context, Prefs.get( activity, "rUQu4uth", "SharedPreference" ), "howmanywaitorders", 0);
		setWaitingCount(count);
	}

	// remove all photos from imageAdapter and clear photo list
	final void clearPhotos() {
		// Must run after setupViews, since imageAdapter exists only once the views are built.
		imageAdapter.packedPath = "";
		imageAdapter.images = new JSONArray();
		imageAdapter.show();
	}

	// send the addOrderCodCheque request with the name of the processed file
	public void submitOrder() {
		JSONObject params = new JSONObject();
		params.put( Keys.b, "addOrderCodCheque" );
		params.put( Keys.br, Prefs.get(activity, Prefs.get( activity, "rUQu4uth", "SharedPreference" ), Keys.br, StringUtils.D) );
		params.put( Keys.at, orderId );
		// File.getName keeps only the last path segment, so a packedPath ending in /x/y.zip sends
		// y.zip; after clearPhotos the path is empty and so is the sent name.
		params.put( Keys.au, new File( imageAdapter.packedPath ).getName() );
		( (Act_Main) activity ).showProgress();
		( (Act_Main) activity ).sendRequest( params, new ResultForwarder( this) );
	}

	public void showOrder( JSONObject order ) {
		IntentFilter filter = new IntentFilter();
		filter.addAction( Keys.d );
		// Registered once, by the first call (the one that builds the views).
		if ( rootView == null ) activity.registerReceiver( uploadReceiver, filter );
		this.orderId = StringUtils.toText( order.get( Keys.at ) );
		// setupViews must run before clearPhotos, which uses the imageAdapter that setupViews
		// creates on the first call.
		setupViews();
		clearPhotos();
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Both the pick (440) and the capture (550) add a photo only with RESULT_OK; a cancelled
		// one returns no data.
		if ( ( requestCode == 440 || requestCode == 550 ) && resultCode == Activity.RESULT_OK ) {
			// The path under "image_path" is appended to the strip and shown; it is what
			// uploadPhotos later packs.
			String filePath = data.getStringExtra( "image_path" );
			imageAdapter.add(filePath);
			imageAdapter.show();
		}
	}

	public View onCreateView( LayoutInflater inflater, ViewGroup content, Bundle bundle ) {
		// Only an empty frame is created here; the real layout is inflated into it by the next
		// showOrder.
		View empty = inflater.inflate( R.layout.frg_empty, content, false );
		emptyLayout = (FrameLayout) empty.findViewById( R.id.layoutEmpty );
		return empty;
	}

	public void onDestroy() {
		try {
			activity.unregisterReceiver( uploadReceiver );
		} catch ( java.lang.IllegalArgumentException e ) { } // receiver was never registered
		super.onDestroy();
	}

}
