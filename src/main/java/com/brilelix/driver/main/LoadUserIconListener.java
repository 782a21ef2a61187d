package com.brilelix.driver.main;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import android.support.v4.f.a.f;
import android.support.v4.d.c_2;
import com.bumptech.glide.Glide;
import android.support.v4.graphics.b_2;
import com.brilelix.driver.R;

/**
 * Loads the avatar from a response whose result field holds a second, nested document.
 */
class LoadUserIconListener implements f
   {
      final Act_Main activity;

      LoadUserIconListener(final Act_Main act_main)
      {
         activity = act_main;
      }

      @Override
      public void a(final String message)
      {
         // Every check must pass; otherwise nothing changes and the avatar button keeps its
         // current image.
         if (((Act_Main) activity.context).checkResponse(message) && !c_2.a(message)
               && message.indexOf(c_2.i_3) == 0) {
            final JSONObject object = (JSONObject) JSONValue.parse(message);
            if (!c_2.a((Object) object.get("status")) && c_2.av.equals(c_2.b(object.get("status")))
                  && !c_2.a((Object) object.get("result"))
                  && c_2.b(object.get("result")).indexOf(c_2.i_3) == 0) {
               // The result string is parsed on its own, so user_icon is read from the nested
               // document.
               final JSONObject object1 = (JSONObject) JSONValue.parse(c_2.b(object.get("result")));
               Glide.with(activity.context).load(c_2.b(object1.get("user_icon"))).placeholder(R.drawable.btn_profile)
                  .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new b_2(activity.context)})
                  .into(activity.avatarButton);
            }
         }
      }
   }
