package com.brilelix.driver;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.b.a.SqlCallback;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import org.json.simple.JSONObject;

class UpdateDoneCallback implements SqlCallback {

	final CrontabDatabase crontabDao;
	private final JSONObject data;

	UpdateDoneCallback( final CrontabDatabase crontabDao, final JSONObject data ) {
		this.crontabDao = crontabDao;
		this.data = data;
	}

	/**
	 * Exactly one broadcast per save: when count is 0, the insert's callback sends it instead of
	 * this one.
	 */
	@Override
	public void onResult( Cursor cursor ) {

		// An entry with a count of 0 is inserted again as a new row
		if ( "0".equals( String.valueOf( data.get( "count" ) ) ) ) {

    		crontabDao.insertCrontab(data);

    	}
    	else {

    		Intent intent = new Intent();
            intent.setAction( StringUtils.join( new String[]{ Keys.d } ) );
            intent.putExtra( Keys.b, "hoqHIHcb" );
            crontabDao.context.sendBroadcast( intent );

    	}

	}

}
