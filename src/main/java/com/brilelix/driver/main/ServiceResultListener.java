package com.brilelix.driver.main;

import android.os.Bundle;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import com.brilelix.driver.service.ResultCallback;

import java.text.ParseException;

/**
 * Sends service results on by key; a key that matches none of the branches is ignored.
 */
class ServiceResultListener implements ResultCallback
   {
      final Act_Main activity;

      ServiceResultListener(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void onResult(final String key, final Bundle bundle)
      {
         // Putting the constant first means a null key never throws; every branch reads the same
         // bundle entry, Keys.g.
         if (Keys.R.equals(key)) {
            activity.connectChatSocket(bundle.getString(Keys.g));
         } else if (Keys.W.equals(key)) {
            activity.handleMessage(bundle.getString(Keys.g));
         } else if (Keys.aa.equals(key)) {
            activity.showNoticeMessage(bundle.getString(Keys.g));
         } else if (Keys.U.equals(key)) {
            activity.parseGroupDrivers(bundle.getString(Keys.g));
         } else if ("getAvatar".equals(key)) {
            new LoadUserIconListener(activity).onReply(bundle.getString(Keys.g));
         } else if (Keys.bj.equals(key)) {
            try {
               Dates.setClock(Dates.parse(Dates.DATE_TIME, bundle.getString(Keys.g)));
            } catch (final ParseException e) {
               // an unparsable time is ignored
            }
         }
      }
   }
