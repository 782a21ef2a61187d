package com.brilelix.driver;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

public class AppWebView extends WebView {

	public AppWebView( Context context ) {

        super( context );

        // A transparent background lets the layout behind show until the page paints.
        setBackgroundColor( Color.TRANSPARENT );
        requestFocus( View.FOCUS_DOWN );

        // Back navigates the page history before it reaches the activity.
        setOnTouchListener( new WebViewTouchListener( this ) );
        setOnKeyListener( new WebViewBackKeyListener( this ) );
        setWebViewClient( new ClearCacheWebViewClient( this ) );

    }

}
