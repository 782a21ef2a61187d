/*
 * Shows an order's payment QR page in a full-screen dialog through a WebView built in code. The
 * constructor sets the window width from a stored width preference (default 1080), wires the back
 * key, builds the WebView and title bar, then loads the page with a size of a third of that width.
 * Progress from QrChromeClient drives the progress bar, and cancel, reached from the back key or
 * the close button, tears down the WebView.
 */
package com.brilelix.driver.main.listeners;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.a.a.Prefs;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.view.TapTouchListener;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilelix.driver.R;

public class QrPaymentDialog extends Dialog {
	private transient FrameLayout webContainer;
	private transient WebView webView;
	private transient ProgressBar progressBar;
	/**
	 * The activity context is kept for the WebView; the application context serves preferences,
	 * strings and drawables.
	 */
	private final transient Context context; // activity
	private final transient Context appContext;

	public QrPaymentDialog( Context activityContext, String orderId ) {
		super( activityContext, R.style.FullScreenDialog );
		context = activityContext; // will be needed later for webview
		appContext = context.getApplicationContext();
		setContentView( R.layout.frg_web );
		getWindow().getAttributes().width = Prefs.get( appContext, "dat5xemE", 1080 );
		getWindow().setGravity( Gravity.CENTER );
		getWindow().setBackgroundDrawableResource( R.color.ground );
		setOnKeyListener( new QrDialogBackKeyListener( this ) );
		// setupWebView must run first, since it creates webView, which the next lines use.
		setupWebView();
		webView.setWebChromeClient( new QrChromeClient( this ) );
		// Integer division: a stored width of 1080 requests size 360, and 1000 requests 333.
		webView.loadUrl( "https://shop.example/api3/app/getOrderPaymentQR.php?size=" + Prefs.get( appContext, "dat5xemE", 1080 ) / 3 + "&code=" + orderId );
	} // QrPaymentDialog

	private final void setupWebView() {
		webContainer = (FrameLayout) findViewById( R.id.layoutWeb );
		webView = new WebView( context );
		webContainer.addView( webView );
		webView.setBackgroundColor( 0x00000000 );
		webView.requestFocus( View.FOCUS_DOWN );
		webView.setOnTouchListener( new QrWebTouchListener( this ) );
		webView.setWebViewClient( new QrWebViewClient( this ) );
		webView.setOnKeyListener( new QrWebBackKeyListener( this ) );
		setupTitleBar();
	} // setupWebView

	final void updateProgress( int progress ) {
		if ( progressBar == null ) {
			progressBar = (ProgressBar) findViewById( R.id.progressBar1 );
			progressBar.setMax( 100 );
			progressBar.setProgress( 0 );
		}
		// Both 0 and 100 hide the bar, so it shows only while a load is partway done.
		if ( progress == 100 || progress == 0 ) {
			progressBar.setVisibility( View.GONE );
		} else {
			progressBar.setVisibility( View.VISIBLE );
			progressBar.setProgress( progress );
		}
	} // updateProgress

	private final void setupTitleBar() {
		( (TextView) findViewById( R.id.txtTitle ) ).setText( appContext.getString( R.string.photo ) );
		findViewById( R.id.imgbtnHome ).setOnTouchListener( new TapTouchListener( appContext, new QrCloseTouchListener( this ) ) );
		( (ImageButton) findViewById( R.id.imgbtnHome ) ).setImageDrawable( DisplayUtils.scaledDrawable( appContext, R.drawable.arrow_toleft, DisplayUtils.dpToPx( 20 ) ) );
	} // setupTitleBar

	public void cancel() {
		if ( webContainer != null ) {
			webView.destroy();
			webContainer.removeAllViews();
		}
		// hide window
		super.cancel();
	} // cancel

} // class
