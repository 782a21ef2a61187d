package com.brilelix.driver;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.b.a.c_2;

class DeleteDoneCallback implements c_2 {

	final CrontabDatabase crontabDao;

	DeleteDoneCallback( final CrontabDatabase crontabDao ) {
		this.crontabDao = crontabDao;
	}

	/**
	 * Signals by broadcast that crontab3 changed. The cursor is ignored. The action and extra
	 * match the insert and update callbacks.
	 */
	@Override
	public void a( Cursor cursor ) {

        Intent intent = new Intent();
        intent.setAction( android.support.v4.d.c_2.a( new String[]{ android.support.v4.h.a_2.d } ) );
        intent.putExtra( android.support.v4.h.a_2.b, "hoqHIHcb" );
        crontabDao.context.sendBroadcast( intent );

	}

}
