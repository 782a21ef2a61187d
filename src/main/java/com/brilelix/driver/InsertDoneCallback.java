package com.brilelix.driver;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.b.a.SqlCallback;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;

class InsertDoneCallback implements SqlCallback {

	final CrontabDatabase crontabDao;

	InsertDoneCallback( final CrontabDatabase crontabDao ) {
		this.crontabDao = crontabDao;
	}

	/**
	 * Signals by broadcast that crontab3 changed. The cursor is ignored. The action and extra
	 * match the delete and update callbacks.
	 */
	@Override
	public void onResult( Cursor cursor ) {

        Intent intent = new Intent();
        intent.setAction( StringUtils.join( new String[]{ Keys.d } ) );
        intent.putExtra( Keys.b, "hoqHIHcb" );
        crontabDao.context.sendBroadcast( intent );

	}

}
