/*
 * Builds the preferences screen. An empty frame is inflated first and the preference layout is
 * attached into it. Each setting row is then filled from a stored value and given a tap handler
 * that opens a choice dialog. The four yes/no rows share one string array, and the language row
 * has its own. The handlers and count updater reach back through rootView and the inherited
 * activity and context, so the views must exist before any of them runs.
 */
package com.brilelix.driver.main;

import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;

public class SettingsFragment extends BaseFragment {

    /**
     * Set by setupViews. SettingsCountUpdater reads it, so it is null until onCreateView has run.
     */
    transient View rootView;
    /**
     * Frame from frg_empty that the preference layout is attached to.
     */
    private transient FrameLayout emptyLayout;

    private final void setupViews() {
        // With a non-null root, View.inflate attaches the layout and returns that root, so
        // rootView is the frame itself, and lookups still reach the new children.
        rootView = View.inflate(activity, R.layout.frg_preference, emptyLayout);
        // Each row's stored value is used as an index into this array, so the value must lie
        // within its bounds.
        final String[] yesNoItems = context.getResources().getStringArray(R.array.items_yesno);
        final TextView txtTouch = (TextView) rootView.findViewById(R.id.txtTouch);
        // Default 1 here must match the default VibrateChoiceListener uses, or the label and the
        // change check disagree when nothing is stored.
        txtTouch
                .setText(StringUtils.join(yesNoItems[Prefs.get(activity,
                        Prefs.get(activity, "rUQu4uth", "SharedPreference"), "isVibrate", 1)], " ",
                        " "));
        // A down arrow scaled to 20 dp sits at the right end, 3 dp from the text; every row below
        // repeats this.
        txtTouch.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context,
                        R.drawable.arrow_down, DisplayUtils.dpToPx(20)), null);
        txtTouch.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        // VibrateOptionListener gets the same array and label, so its dialog can rewrite this text
        // after a pick.
        txtTouch.setOnTouchListener(new TapTouchListener(context, new VibrateOptionListener(this,
                yesNoItems, txtTouch)));
        final TextView txtShowPre = (TextView) rootView
                .findViewById(R.id.txtShowPre);
        // Keys.bd with default 1, the same pair PreviewChoiceListener reads.
        txtShowPre
                .setText(StringUtils.join(yesNoItems[Prefs.get(activity,
                        Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                        Keys.bd, 1)], " ", " "));
        txtShowPre.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context,
                        R.drawable.arrow_down, DisplayUtils.dpToPx(20)), null);
        txtShowPre.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        txtShowPre.setOnTouchListener(new TapTouchListener(context, new PreviewOptionListener(this,
                yesNoItems, txtShowPre)));
        final TextView txtKeepNoti = (TextView) rootView
                .findViewById(R.id.txtKeepNoti);
        // Only this row defaults to 0, as KeepNotiChoiceListener does.
        txtKeepNoti
                .setText(StringUtils.join(yesNoItems[Prefs.get(activity,
                        Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                        "rUCuge3a", 0)], " ", " "));
        txtKeepNoti.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(
                context, R.drawable.arrow_down, DisplayUtils.dpToPx(20)), null);
        txtKeepNoti.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        txtKeepNoti.setOnTouchListener(new TapTouchListener(context, new KeepNotiOptionListener(
                this, yesNoItems, txtKeepNoti)));
        final TextView txtScroll = (TextView) rootView
                .findViewById(R.id.txtScroll);
        // Default 1, shared with ScrollChoiceListener.
        txtScroll
                .setText(StringUtils.join(yesNoItems[Prefs.get(activity,
                        Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                        "hoqHacqwecIHcb", 1)], " ", " "));
        txtScroll.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context,
                        R.drawable.arrow_down, DisplayUtils.dpToPx(20)), null);
        txtScroll.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        txtScroll.setOnTouchListener(new TapTouchListener(context, new ScrollOptionListener(this,
                yesNoItems, txtScroll)));
        // Language is read by key alone with default 0, without the store name the other rows
        // pass; LanguageChoiceListener reads and writes it the same way.
        final String[] languageItems = context.getResources()
                .getStringArray(R.array.items_language);
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setText(StringUtils.join(languageItems[Prefs
                        .get(activity, Keys.av, 0)], " ", " "));
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context,
                        R.drawable.arrow_down, DisplayUtils.dpToPx(20)), null);
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        ((TextView) rootView.findViewById(R.id.txtLanguage))
                .setOnTouchListener(new TapTouchListener(context, new LanguageOptionListener(this,
                        languageItems)));
        setupHeaderButtons();
    }

    /**
     * Wires the header: a title tap goes to TitleClickListener, home opens the drawer and the
     * other button shows page 7. Icons and the title text are then set, and the stored waiting
     * count is shown.
     */
    private final void setupHeaderButtons() {
        ((TextView) rootView.findViewById(R.id.txtTitle))
                .setOnTouchListener(new TapTouchListener(context, new TitleClickListener(this)));

        ((ImageButton) rootView.findViewById(R.id.imgbtnHome))
                .setOnTouchListener(new TapTouchListener(context, new HomeClickListener(this)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnOther))
                .setOnTouchListener(new TapTouchListener(context, new OtherClickListener(this)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnHome))
                .setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer,
                        DisplayUtils.dpToPx(20)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnOther))
                .setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel,
                        DisplayUtils.dpToPx(20)));
        ((TextView) rootView.findViewById(R.id.txtTitle))
                .setText(context.getText(R.string.preference));
        // Read with default 0, so with nothing stored the label is hidden and the badge is set to
        // 0.
        updateCount(Prefs.get(
                context,
                Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                "howmanywaitorders", 0));
    }

    private void updateCount(int count) {
        // When called from onCreateView on the main thread, runOnUiThread runs the updater at once
        // instead of queueing it.
        activity.runOnUiThread(new SettingsCountUpdater(this, count));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_empty, container, false);
        // Must be found before setupViews, which inflates into it.
        emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
        setupViews();
        return view;
    }

}
