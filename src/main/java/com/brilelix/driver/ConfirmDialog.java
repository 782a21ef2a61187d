package com.brilelix.driver;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.view.TapTouchListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.simple.JSONObject;

public class ConfirmDialog extends Dialog {

	public ConfirmDialog( Context context, JSONObject data, ConfirmDialogListener confirmDialogListener ) {

        super( context, R.style.FullScreenDialog );
        setContentView( R.layout.pop_alert );

        // The width comes from a stored value, defaulting to 1080, minus 20 dp, so the
        // dialog stays narrower than that.
        int screenWidth = Prefs.get( context, "dat5xemE", 1080 );
        getWindow().getAttributes().width = screenWidth - DisplayUtils.dpToPx( 20 );

        getWindow().setGravity( Gravity.CENTER );
        getWindow().setBackgroundDrawableResource( R.drawable.layer_transparent );
        setCanceledOnTouchOutside( false );
        // With back blocked and outside touches ignored, only the two buttons can end the dialog.
        setOnKeyListener( new BackKeyBlocker(this) );

        ((TextView) findViewById( R.id.txtTitle )).setText( StringUtils.toText( data.get( "he2UsTug" ) ) );

        // An empty cancel label hides the cancel button, leaving confirm as the only choice.
        if ("".equals( StringUtils.toText( data.get( "wAVa7ewA" ) ) )) {
            findViewById( R.id.btnCancel ).setVisibility( View.GONE );
        }
        else {

	        findViewById( R.id.btnCancel ).setVisibility( View.VISIBLE );
	        ((Button) findViewById( R.id.btnCancel )).setText( StringUtils.toText( data.get( "wAVa7ewA" ) ) );
	        // Neither button dismisses the dialog here; the listener must close it.
	        findViewById( R.id.btnCancel ).setOnTouchListener(
	        		new TapTouchListener(
	        				context,
	        				new CancelClickListener(this, confirmDialogListener)
	        		)
	        );

        }

        ((Button) findViewById( R.id.btnConfirm )).setText( StringUtils.toText( data.get( "maYabRu8" ) ) );
        findViewById( R.id.btnConfirm ).setOnTouchListener(
        		new TapTouchListener(
        				context,
         				new ConfirmClickListener(this, confirmDialogListener)
        		)
        );

    }
}
