package com.brilelix.driver;

import android.app.Application;

public class App_Config extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        // Runs once per process, before any activity or service is created.
        c.a.a.a.a_2.a( new c.a.a.a.b_2().a( "fonts/Roboto-Light.ttf" ).a( R.attr.fontPath ).a() );

    }

}
