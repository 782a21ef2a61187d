package com.brilelix.driver.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;

/**
 * Settings screen. Four yes/no rows and a language row each show the stored choice and open a
 * chooser when tapped.
 */
public class SettingsFragment extends android.support.v4.app.k {

    transient View rootView;
    private transient FrameLayout emptyLayout;

    private final void setupViews() {
        // Inflates into emptyLayout, so emptyLayout must be set before this runs. rootView is then
        // the view the rows are looked up in.
        rootView = View.inflate(b, R.layout.frg_preference, emptyLayout);
        // Stored choices are used as indexes into this array. A stored value outside its bounds
        // throws here.
        final String[] str_array_items_yesno = c.getResources().getStringArray(R.array.items_yesno);
        final TextView txtTouch = (TextView) rootView.findViewById(R.id.txtTouch);
        // The vibrate default of 1 must match the default in VibrateChoiceListener, or the row and
        // the chooser disagree when nothing is stored.
        txtTouch
                .setText(android.support.v4.d.c_2.a(str_array_items_yesno[android.support.v4.a.a.a_2.b(b,
                        android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "isVibrate", 1)], " ",
                        " "));
        // The right-hand arrow marks the row as a chooser. The same decoration is repeated on
        // every option row.
        txtTouch.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(c,
                        R.drawable.arrow_down, android.support.v4.graphics.a.a_2.a(20)), null);
        txtTouch.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        txtTouch.setOnTouchListener(new android.support.v4.view.bf(c, new VibrateOptionListener(this,
                str_array_items_yesno, txtTouch)));
        final TextView txtShowPre = (TextView) rootView
                .findViewById(R.id.txtShowPre);
        // The default of 1 here must match PreviewChoiceListener.
        txtShowPre
                .setText(android.support.v4.d.c_2.a(str_array_items_yesno[android.support.v4.a.a.a_2.b(b,
                        android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
                        android.support.v4.h.a_2.bd, 1)], " ", " "));
        txtShowPre.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(c,
                        R.drawable.arrow_down, android.support.v4.graphics.a.a_2.a(20)), null);
        txtShowPre.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        txtShowPre.setOnTouchListener(new android.support.v4.view.bf(c, new PreviewOptionListener(this,
                str_array_items_yesno, txtShowPre)));
        final TextView txtKeepNoti = (TextView) rootView
                .findViewById(R.id.txtKeepNoti);
        // This row defaults to 0, unlike the others, and must match KeepNotiChoiceListener.
        txtKeepNoti
                .setText(android.support.v4.d.c_2.a(str_array_items_yesno[android.support.v4.a.a.a_2.b(b,
                        android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
                        "rUCuge3a", 0)], " ", " "));
        txtKeepNoti.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(
                c, R.drawable.arrow_down, android.support.v4.graphics.a.a_2.a(20)), null);
        txtKeepNoti.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        txtKeepNoti.setOnTouchListener(new android.support.v4.view.bf(c, new KeepNotiOptionListener(
                this, str_array_items_yesno, txtKeepNoti)));
        final TextView txtScroll = (TextView) rootView
                .findViewById(R.id.txtScroll);
        // The default of 1 here must match ScrollChoiceListener.
        txtScroll
                .setText(android.support.v4.d.c_2.a(str_array_items_yesno[android.support.v4.a.a.a_2.b(b,
                        android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
                        "hoqHacqwecIHcb", 1)], " ", " "));
        txtScroll.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(c,
                        R.drawable.arrow_down, android.support.v4.graphics.a.a_2.a(20)), null);
        txtScroll.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        txtScroll.setOnTouchListener(new android.support.v4.view.bf(c, new ScrollOptionListener(this,
                str_array_items_yesno, txtScroll)));
        // Language uses its own array and key, with default 0; this must match
        // LanguageChoiceListener.
        final String[] str_array_items_language = c.getResources()
                .getStringArray(R.array.items_language);
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setText(android.support.v4.d.c_2.a(str_array_items_language[android.support.v4.a.a.a_2
                        .b(b, android.support.v4.h.a_2.av, 0)], " ", " "));
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(c,
                        R.drawable.arrow_down, android.support.v4.graphics.a.a_2.a(20)), null);
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setOnTouchListener(new android.support.v4.view.bf(c, new LanguageOptionListener(this,
                        str_array_items_language)));
        // The header is set up last, and it relies on rootView already being assigned above.
        setupHeaderButtons();
    }

    private final void setupHeaderButtons() {
        ((TextView) rootView.findViewById(R.id.txtTitle))
                .setOnTouchListener(new android.support.v4.view.bf(c, new TitleClickListener(this)));

        ((ImageButton) rootView.findViewById(R.id.imgbtnHome))
                .setOnTouchListener(new android.support.v4.view.bf(c, new HomeClickListener(this)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnOther))
                .setOnTouchListener(new android.support.v4.view.bf(c, new OtherClickListener(this)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnHome))
                .setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_drawer,
                        android.support.v4.graphics.a.a_2.a(20)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnOther))
                .setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.btn_panel,
                        android.support.v4.graphics.a.a_2.a(20)));
        ((TextView) rootView.findViewById(R.id.txtTitle))
                .setText(c.getText(R.string.preference));
        // The badge starts from the stored waiting-order count. It falls back to 0 when nothing is
        // stored, which hides it.
        updateCount(android.support.v4.a.a.a_2.b(
                c,
                android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
                "howmanywaitorders", 0));
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread, and posts it otherwise.
     */
    private void updateCount(int count) {
        b.runOnUiThread(new SettingsCountUpdater(this, count));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.frg_empty, container, false);
        // This must come before setupViews, which inflates the preference layout into this frame.
        emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
        setupViews();
        return view;
    }

}
