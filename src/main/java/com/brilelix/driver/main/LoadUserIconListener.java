/*
 * Handles the reply to an avatar request. A reply must pass Act_Main.checkResponse and parse as
 * JSON with a matching status and a JSON result. Only then is that result's user_icon URL loaded
 * with Glide into the avatar button, cut by CircleTransform, with btn_profile as the placeholder.
 * ServiceResultListener also calls it directly for its getAvatar key.
 */
package com.brilelix.driver.main;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.ReplyCallback;
import android.support.v4.graphics.CircleTransform;
import com.bumptech.glide.Glide;
import com.brilelix.driver.R;

class LoadUserIconListener implements ReplyCallback
   {
      final Act_Main activity;

      LoadUserIconListener(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void onReply(final String message)
      {
         // The message must be non-empty and begin with StringUtils.i_3 before any parsing; if any
         // test here or on the status fails, the avatar button is left as it was.
         if (activity.checkResponse(message) && !StringUtils.isEmpty(message)
               && message.indexOf(StringUtils.i_3) == 0) {
            final JSONObject json = (JSONObject) JSONValue.parse(message);
            if (!StringUtils.isEmpty(json.get("status")) && StringUtils.av.equals(StringUtils.toText(json.get("status")))
                  && !StringUtils.isEmpty(json.get("result"))
                  && StringUtils.toText(json.get("result")).indexOf(StringUtils.i_3) == 0) {
               // The result field holds JSON as a string inside the outer object, so it is parsed
               // a second time.
               final JSONObject result = (JSONObject) JSONValue.parse(StringUtils.toText(json.get("result")));
               Glide.with(activity.activity).load(StringUtils.toText(result.get("user_icon"))).placeholder(R.drawable.btn_profile)
                  .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(activity)})
                  .into(activity.avatarButton);
            }
         }
      }
   }
