package com.brilelix.driver;

import android.app.Application;

public class App_Config extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        // Runs once per process, before any activity or service is created.
        uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault( new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder().setDefaultFontPath( "fonts/Roboto-Light.ttf" ).setFontAttrId( R.attr.fontPath ).build() );

    }

}
