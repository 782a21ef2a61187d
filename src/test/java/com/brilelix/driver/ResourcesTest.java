/*
 * Checks, under Robolectric, that the resources the app reaches by number, by view id and by array
 * index exist with the shapes the code assumes. The LAYOUTS table is parsed token by token and
 * each layout is inflated, with every listed id looked up and its class checked. Strings are
 * formatted in both shipped locales, and arrays are checked for the lengths and entry types the
 * code indexes. Every check fails with a message naming the layout, id or array entry at fault.
 */
package com.brilelix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The resources the code names: fixed raw ids, layouts with the views the code casts, values it indexes or formats. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Title bar shared by most screens. */
    private static final String TB = "txtTitle txtCount:TextView imgbtnHome imgbtnOther:ImageButton ";

    /**
     * layout, then the ids the code looks up in it: each id takes the class of the next "id:Class" token
     * (a..N expands to 1..N; "root" is the layout's own root view).
     */
    private static final String[][] LAYOUTS = {
        {"act_splash", "imgLogo:RecyclingImageView layoutSplash layoutSign:RelativeLayout txtLanguage txtTerms txtPrivacy txtVersion:TextView btnCancel btnConfirm:Button surface:SurfaceView layoutFragment:FrameLayout"},
        {"act_main", "layoutDrawer:DrawerLayout layoutFragment layouOrders layoutRoster layoutProblem layoutBankIn2 layoutScheduleEdit layoutCodCheck:FrameLayout smoothProgressBar:SmoothProgressBar listView:ListView"},
        {"view_drawer_header", "root:ViewGroup txtTitle txtSubTitle:TextView btnLogout btnSetting imgIcon:ImageButton"},
        {"adp_drawer", "root:LinearLayout layoutBody:RelativeLayout txtHead txtTitle txtStatus:TextView imgIcon:RecyclingImageView"},
        {"act_signature", "layoutSign:LinearLayout btnAddPhoto btnReset:ImageButton listImage:HorizontalListView btnCancel btnConfirm:Button edtxtComment:EditText"},
        {"frg_empty", "layoutEmpty:FrameLayout"},
        {"frg_login", "txtTitle:TextView imgbtnHome:ImageButton edtxtUserName edtxtPassword:EditText checkboxRemember:CheckBox btnCancel btnConfirm:Button"},
        {"frg_web", TB + "layoutWeb:FrameLayout progressBar1:ProgressBar btnNoRecord:Button"},
        {"frg_preference", TB + "txtTouch txtShowPre txtKeepNoti txtScroll txtLanguage:TextView"},
        {"frg_duty", TB + "listView:ListView btnNoRecord:Button txtHeader txtHeader2:TextView"},
        {"adp_duty_history", "txtLogStart txtLogStartLoc txtLogEnd txtLogEndLoc txtKey1 txtValue1 txtKey2 txtValue2:TextView btnLogStart btnLogEnd:Button"},
        {"frg_order", TB + "imgbtnActionBarRight2:ImageButton listView:DragSortListView txtOrderHeader txtOrderFooter txtOrderFooter2 edtxtCreditRemaining:TextView layoutCreditHead:View btnNoRecord:Button"},
        {"adp_order", "layoutOrderBody:RelativeLayout layoutOrderHeader layoutOrderFooter:LinearLayout txtDlTime txtStatus txtStatusDes txtTitle txtMoney txtCode txtPuTitle txtDlTitle txtPuAddress txtDlAddress btnSort txtTime:TextView btnOrderConfirm btnOrderCancel:Button"},
        {"frg_order_detail", TB + "layoutDone:RelativeLayout imgDone:RecyclingImageView rGroupStatus rGroupStatusLine:LinearLayout txtStatus1..5:TextView btnCancel btnConfirm btnOrderProblem btnOrderCancel btnSign btnEditTime:Button txtPuTime txtDlTime txtPuQTime txtDlQTime txtOrderNo txtOrderCNo txtAmount txtPuPhone txtDlPhone txtPuAddress txtDlAddress txtRemark:TextView"},
        {"frg_list", TB + "listView:ListView btnNoRecord:Button"},
        {"frg_bankin", TB + "listView:ListView btnNoRecord:Button btnCheckAll btnCheckNo:ImageButton edtxtAmount:TextView btnCancel btnConfirm:Button"},
        {"frg_bankin2", TB + "edtxtBankinAmount:TextView edtxtBankinType edtxtBankinTime edtxtBankinId:EditText btnAddPhoto:ImageButton listImage:HorizontalListView btnCancel btnConfirm:Button"},
        {"adp_bankin_history", "txtTime txtAmount txtTitle txtRemark:TextView btnDetail:Button cboxSelect:CheckBox"},
        {"frg_credit_card", TB + "rGroupStatus rGroupStatusLine layoutHolding layoutCurrent:LinearLayout txtStatus1..3 textView1 textView2 edtxtCreditCurrent:TextView btn01 btn02 btn03:CheckBox layoutWeb:FrameLayout btnNoRecord btnCancel btnConfirm:Button"},
        {"frg_credit_history", TB + "listView:LinearLayout edtxtCreditCurrent edtxtTotalOutstanding edtxtCreditRemaining edtxtCreditDateExpity:TextView btnNoRecord btnCancel btnConfirm:Button"},
        {"frg_roster", TB + "btnAddPhoto:ImageButton listImage:HorizontalListView btnCancel btnConfirm:Button"},
        {"frg_roster_history", TB + "listView:ListView btnNoRecord:Button txtHeader:TextView"},
        {"adp_roster_history", "txtTime txtLocation txtStatus:TextView"},
        {"frg_problem", TB + "layoutId layoutPlayer:LinearLayout edtxtId edtxtType edtxtComment:EditText btnSTT btnCancel btnConfirm:Button btnAddPhoto:ImageButton listImage:HorizontalListView"},
        {"frg_schedule", TB + "btnWeek btnDate:RadioButton layoutTimePicker layoutTimePicker2:RelativeLayout cboxWeekday1..7:CheckBox edtxtBankinTime edtxtBankinTime2:EditText txtStatus:TextView btnCancel btnConfirm:Button"},
        {"frg_schedule_history", TB + "listView:ListView btnNoRecord btnCancel btnConfirm:Button txtHeader:TextView"},
        {"adp_schedule_history", "txtTitle txtDate:TextView btnDelete:ImageButton cboxWeekday1..7:CheckBox layoutWeekday:LinearLayout"},
        {"adp_summary", "txtLogStart txtLogStartLoc txtLogEnd txtLogEndLoc txtKey1..8 txtValue1..8:TextView"},
        {"adp_contact", "txtTitle txtStatus:TextView imgIcon:RecyclingImageView"},
        {"view_contact_head", "imgLogo:ImageView"},
        {"adp_image", "txtTitle:TextView imgIcon:RecyclingImageView"},
        {"view_more", "btnMore:Button"},
        {"pop_alert", "txtTitle:TextView btnCancel btnConfirm:Button"},
        {"pop_credit", "txtTitle:TextView btnBankIn btnCreditCard:RadioButton btnCancel btnConfirm:Button"},
        {"pop_cod_payment", "txtTitle:TextView btnConfirm btnQR btnCheck btnCancel:Button"},
        {"pop_edit_time", "txtTime txtView1 txtView2:TextView layoutPuTime:View rbtnEdpu1..7 rbtnEddl1..7:CheckBox btnCancel btnConfirm:Button"},
        {"pop_image", "txtTitle:TextView imgbtnHome imgbtnOther:ImageButton imgIcon:RecyclingImageView"},
        {"pop_voice_recorder", "imgTime imgVoice:RecyclingImageView txtStatus:TextView btnCancel btnConfirm:Button"},
    };

    /**
     * Simple class names in LAYOUTS are resolved against these packages in order, so the first
     * package that holds the name wins.
     */
    private static final String[] PACKAGES = {"android.widget.", "android.view.", "android.support.v4.widget.",
        "android.support.v4.graphics.bitmapfun.", "com.mobeta.android.dslv.", "fr.castorflex.android.smoothprogressbar."};

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void soundsKeepTheIdsTheCodeWritesAsNumbers() {
        // Service_Socket and OrderListFragment play android.resource://<pkg>/2131034114 and /2131034115
        assertEquals("sound_new_order", app.getResources().getResourceEntryName(2131034114));
        // The type is asserted too, because a number that resolved to a same-named entry of
        // another type would not play as a raw sound.
        assertEquals("raw", app.getResources().getResourceTypeName(2131034114));
        assertEquals("sound_broadcast_order", app.getResources().getResourceEntryName(2131034115));
        assertEquals("raw", app.getResources().getResourceTypeName(2131034115));
    }

    @Test
    public void everyLayoutHoldsTheViewsItsCodeCasts() throws Exception {
        // Pins the table's row count, so a row deleted by accident fails here instead of silently
        // going unchecked.
        assertEquals(38, LAYOUTS.length);
        // Inflation uses a Holo Light theme so that theme attribute references in the layouts
        // resolve.
        Context themed = new ContextThemeWrapper(app, android.R.style.Theme_Holo_Light_NoActionBar);
        for (String[] row : LAYOUTS) {
            int layout = id("layout", row[0]);
            // With attachToRoot false, the FrameLayout only supplies layout params; the layout's
            // own root is returned, so lookups search this layout alone.
            View root = LayoutInflater.from(themed).inflate(layout, new FrameLayout(themed), false);
            // Ids collect here until a token carries a class, then every collected id is checked
            // against that class. In "txtKey1 txtValue1:TextView", both ids must be TextViews.
            java.util.List<String> pending = new java.util.ArrayList<>();
            for (String token : row[1].split(" ")) {
                String[] nameType = token.split(":");
                String name = nameType[0];
                // A range like "txtStatus1..5" gives base "txtStatus1" and last 5. The single
                // trailing digit of the base is the first number and the rest is the prefix,
                // giving txtStatus1 through txtStatus5. A base whose last character is not a digit
                // would throw NumberFormatException.
                if (name.contains("..")) {
                    String base = name.substring(0, name.indexOf(".."));
                    int last = Integer.parseInt(name.substring(name.indexOf("..") + 2));
                    String start = base.substring(0, base.length() - 1);
                    for (int n = Integer.parseInt(base.substring(base.length() - 1)); n <= last; n++) {
                        pending.add(start + n);
                    }
                } else {
                    pending.add(name);
                }
                // A token with no class only adds its ids; they are checked when a later token
                // names a class.
                if (nameType.length < 2) {
                    continue;
                }
                // Example: "View" is not in android.widget, so it resolves to android.view.View;
                // "DrawerLayout" resolves in android.support.v4.widget.
                Class<?> type = viewClass(nameType[1]);
                for (String viewId : pending) {
                    // "root" stands for the inflated root itself; any other name must be a
                    // declared id, or id() fails first.
                    View view = "root".equals(viewId) ? root : root.findViewById(id("id", viewId));
                    assertNotNull(row[0] + " lacks @id/" + viewId, view);
                    assertTrue(row[0] + "/" + viewId + " is " + view.getClass().getName() + ", not " + type.getName(),
                        type.isInstance(view));
                }
                pending.clear();
            }
            // Ids left after the last token had no class to check against, so the row is malformed
            // and fails.
            assertTrue(row[0] + ": ids without a class", pending.isEmpty());
        }
    }

    /**
     * Runs the code's format calls in Taiwan Chinese and US English, so a translation that drops a
     * placeholder or breaks a date pattern fails in its own locale.
     */
    @Test
    public void stringsTheCodeFormatsOrParsesWorkInBothLanguages() {
        for (Locale locale : new Locale[] {Locale.TAIWAN, Locale.US}) {
            Resources res = localized(locale);
            // The placeholder must place the argument into the text; a string without one would
            // format but not contain "12.50".
            assertTrue(res.getString(R.string.credit_tobankin, "12.50").contains("12.50"));
            assertTrue(res.getString(R.string.alert_latebankin, Integer.valueOf(3)).contains("3"));
            for (int pattern : new int[] {R.string.format_display_date, R.string.format_display_day, R.string.format_unifile}) {
                // The SimpleDateFormat constructor throws IllegalArgumentException on a malformed
                // pattern, and format exercises every pattern letter.
                new SimpleDateFormat(res.getString(pattern), locale).format(new Date());
            }
        }
        // the file-name pattern gives names with no separators a path could trip on
        assertTrue(new SimpleDateFormat(app.getString(R.string.format_unifile), Locale.US).format(new Date()).matches("[0-9]+"));
        // the two languages really differ (Locale.TAIWAN reads values-zh-rTW)
        assertTrue(!localized(Locale.TAIWAN).getString(R.string.login).equals(localized(Locale.US).getString(R.string.login)));
    }

    @Test
    public void arraysHaveTheEntriesTheCodeIndexes() {
        Resources res = app.getResources();
        // the drawer: 17 rows with headers at 0, 6, 9 and 13; every icon is cast to BitmapDrawable
        String[] items = res.getStringArray(R.array.items_main);
        // The icon array must be at least as long as the items, because each row reads its icon at
        // its own index.
        assertEquals(17, items.length);
        TypedArray icons = res.obtainTypedArray(R.array.items_main_icon);
        assertEquals(items.length, icons.length());
        for (int i = 0; i < icons.length(); i++) {
            // getResourceId returns 0 for an entry that is not a resource reference, and
            // getDrawable(0) throws, so a plain value fails here.
            assertTrue("items_main_icon[" + i + "]", res.getDrawable(icons.getResourceId(i, 0)) instanceof BitmapDrawable);
        }
        // A TypedArray must be recycled after use.
        icons.recycle();
        assertEquals(2, res.getStringArray(R.array.items_language).length);
        assertEquals(2, res.getStringArray(R.array.items_yesno).length);
        assertEquals(2, res.getStringArray(R.array.items_photo).length);
        assertEquals(4, res.getIntArray(R.array.gplus_colors).length);
        // contact rows: values and icons are read at every key's index; a phone value is dialled as an int
        int keys = res.getStringArray(R.array.items_contact_key).length;
        // More values than keys is allowed; fewer would throw when the code reads a value at a
        // key's index.
        assertTrue(res.getStringArray(R.array.item_contact_value).length >= keys);
        TypedArray contactIcons = res.obtainTypedArray(R.array.items_contact_icon);
        assertTrue(contactIcons.length() >= keys);
        contactIcons.recycle();
        // Spaces are stripped and the first value must parse as an int; non-digits, or a number
        // beyond the int range, throw NumberFormatException.
        Integer.parseInt(res.getStringArray(R.array.item_contact_value)[0].replace(" ", ""));
    }

    /**
     * Copies the app's configuration and changes only the locale; createConfigurationContext
     * returns resources for it without altering the app's own.
     */
    private Resources localized(Locale locale) {
        Configuration conf = new Configuration(app.getResources().getConfiguration());
        conf.setLocale(locale);
        return app.createConfigurationContext(conf).getResources();
    }

    /**
     * getIdentifier returns 0 when no such resource exists; the assertion reports the type and
     * name instead of a later null lookup.
     */
    private int id(String type, String name) {
        int id = app.getResources().getIdentifier(name, type, app.getPackageName());
        assertTrue("no " + type + "/" + name, id != 0);
        return id;
    }

    private static Class<?> viewClass(String simpleName) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + simpleName);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // No package held the class, so the test fails with the unresolved simple name.
        throw new ClassNotFoundException(simpleName);
    }
}
