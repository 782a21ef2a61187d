package com.brilelix.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brilelix.driver.splash.Act_Splash;

public class Act_Scheme extends Activity {

    @Override
    public void onCreate( final Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        Intent intent = getIntent();
        String action = intent.getAction();
        // Only a VIEW intent opens the splash screen; any other action leaves this activity open.
        if ( Intent.ACTION_VIEW.equals( action ) ) {

            startActivity( new Intent( Act_Scheme.this, Act_Splash.class ) );
            this.finish();

        }

    }
}
