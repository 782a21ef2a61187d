package com.brilelix.driver.main;

import android.os.Bundle;
import android.support.v4.i.d;
import android.support.v4.h.a_2;
import com.brilelix.driver.service.ResultCallback;

import java.text.ParseException;

/**
 * Sends service results on by key; a key that matches none of the branches is ignored.
 */
class ServiceResultListener implements ResultCallback
   {
      final Act_Main activity;

      ServiceResultListener(final Act_Main act_main)
      {
         activity = act_main;
      }

      @Override
      public void onResult(final String key, final Bundle bundle)
      {
         // Putting the constant first means a null key never throws; every branch reads the same
         // bundle entry, a_2.g.
         if (a_2.R.equals(key)) {
            activity.connectChatSocket(bundle.getString(a_2.g));
         } else if (a_2.W.equals(key)) {
            activity.handleMessage(bundle.getString(a_2.g));
         } else if (a_2.aa.equals(key)) {
            activity.showNoticeMessage(bundle.getString(a_2.g));
         } else if (a_2.U.equals(key)) {
            activity.parseGroupDrivers(bundle.getString(a_2.g));
         } else if ("getAvatar".equals(key)) {
            new LoadUserIconListener(activity).a(bundle.getString(a_2.g));
         } else if (a_2.bj.equals(key)) {
            try {
               d.a(d.a(d.d, bundle.getString(a_2.g)));
            } catch (final ParseException e) {
               // an unparsable time is ignored
            }
         }
      }
   }
