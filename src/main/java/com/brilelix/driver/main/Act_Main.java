/*
 * Runs the main screen: a navigation drawer, six fragment panes, and the JSON requests and replies
 * that feed them. Request builders put an action value under Keys.b, add session values read from
 * Prefs, and call sendRequest. sendRequest sends the request over the bound socket service or by
 * HTTP POST, and can also replay a reply cached in sessionStore. Reply listeners hand the raw text
 * back to parse methods such as handleMessage, showNoticeMessage and parseGroupDrivers. Those
 * methods check it with checkResponse, cache it under the action key and rebuild the public list
 * fields that fragments read. onCreate must run first, because it creates sessionStore, the views
 * and the drawer that the other methods use, and getSocketService can return null until the bind
 * completes.
 */
package com.brilelix.driver.main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseActivity;
import android.support.v4.app.Fragment;
import android.support.v4.b.a.SqlStatement;
import android.support.v4.d.StringUtils;
import android.support.v4.e.LocationTracker;
import android.support.v4.f.SocketMessage;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.f.a.ReplyCallback;
import android.support.v4.g.a.SftpUpload;
import android.support.v4.graphics.BitmapLoader;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.ChoiceDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.ConfirmDialog;
import com.brilelix.driver.R;
import com.brilelix.driver.CrontabDatabase;
import com.brilelix.driver.main.bankin.BankinSubmitFragment;
import com.brilelix.driver.main.roster.RosterFragment;
import com.brilelix.driver.main.schedule.ScheduleEditFragment;
import com.brilelix.driver.main.listeners.OrderListFragment;
import com.brilelix.driver.main.listeners.PhotoUploadFragment;
import com.brilelix.driver.main.problem.ProblemFragment;
import com.brilelix.driver.service.ResultBroadcastReceiver;
import com.brilelix.driver.service.Service_Socket;
import com.google.android.gcm.GCMRegistrar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class Act_Main extends BaseActivity
{
	/**
	 * Created in onCreate and null before it. It holds raw replies keyed by action, and the cache
	 * branch of the three-argument sendRequest queries it by the same keys.
	 */
	transient public CrontabDatabase sessionStore;
	/**
	 * Time of the last back press that took the navigation branch. It starts at 0, so the first
	 * press always navigates; a second press within 1000 ms of it asks whether to close the app
	 * instead.
	 */
	private transient long lastBackPressTime;
	/**
	 * Filled by handleMessage with one entry per row, repeats included, so it lines up by index
	 * with driverIds, avatarUrls and phoneNumbers.
	 */
	transient public ArrayList allGroupNames = new ArrayList();
	/**
	 * groupNames and groupIds hold one entry per distinct Keys.as value, in first-seen order, and
	 * share indexes with each other but not with the per-row lists.
	 */
	transient public ArrayList groupNames = new ArrayList();
	transient public ArrayList groupIds = new ArrayList();
	/**
	 * avatarUrls, phoneNumbers and driverIds are filled together per row and share indexes.
	 */
	transient public ArrayList avatarUrls = new ArrayList();
	/**
	 * Stored with every space removed, as handleMessage adds them.
	 */
	transient public ArrayList phoneNumbers = new ArrayList();
	transient public ArrayList driverIds = new ArrayList();
	/**
	 * dutyIds, dutyGroupIds, dutyTimes and dutyGroupNames share indexes. Their last entry is the
	 * no-group sentinel.
	 */
	transient public ArrayList dutyIds= new ArrayList();
	transient public ArrayList<String> dutyGroupIds = new ArrayList();
	transient public ArrayList dutyTimes=new ArrayList();
	transient public ArrayList<String> dutyGroupNames=new ArrayList();
	/**
	 * Filled by parseGroupDrivers with shared indexes. For an empty or unreadable group they hold
	 * a single placeholder entry whose id is "0".
	 */
	transient public ArrayList<String> groupDriverNames=new ArrayList();
	transient public ArrayList<String> groupDriverIds=new ArrayList();

	/**
	 * Assigned in setupDrawerHeader; a tap on it opens the photo source chooser.
	 */
	transient ImageButton avatarButton;
	transient SmoothProgressBar progressBar;
	transient DrawerMenuAdapter drawerAdapter;
	private transient DrawerLayout drawerLayout;
	private transient ListView drawerListView;

	transient FrameLayout ordersLayout;
	transient FrameLayout rosterLayout;
	transient FrameLayout problemLayout;
	transient FrameLayout bankInLayout;
	transient FrameLayout scheduleEditLayout;
	transient FrameLayout codCheckLayout;

	/**
	 * Posted by resetIdleTimer 1000 ms after each call. Any pending copy is removed first, so only
	 * the most recent schedule runs.
	 */
	private final transient Runnable hideDelayedTask;

	/**
	 * Registered in onCreate for the action in Keys.d and unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver socketReceiver;
	private final transient BroadcastReceiver gcmReceiver;
	/**
	 * Bound to the looper of the thread that builds the activity. resetIdleTimer and onCreate post
	 * their runnables here.
	 */
	final transient Handler handler = new Handler();
	final transient Runnable pollTask;
	final transient RosterFragment rosterFragment;
	final transient OrderListFragment ordersFragment;
	final transient ProblemFragment problemFragment;
	final transient BankinSubmitFragment bankInFragment;
	final transient ScheduleEditFragment scheduleEditFragment;
	final transient PhotoUploadFragment codCheckFragment;
	/**
	 * Created on first use by getLocationHelper.
	 */
	private transient LocationTracker locationHelper;
	/**
	 * Read through getSocketService, which also starts the bind while this is null.
	 */
	transient Service_Socket socketService;
	private final transient ServiceConnection socketConnection;
	final transient JSONObject sharedPanel;
	final transient Runnable confirmDialogTask;


	/**
	 * Builds every listener and fragment as a final field before onCreate, each given this
	 * activity. setupFragments later attaches the fragments to their containers.
	 */
	public Act_Main() {
		confirmDialogTask = new ShowDialogTask(this);
		sharedPanel = new JSONObject();
		socketConnection = new MainServiceConnection(this);
		hideDelayedTask = new ProgressHider(this);
		socketReceiver = new ResultBroadcastReceiver(new ServiceResultListener(this));
		gcmReceiver = new PaymentResultReceiver(this);
		pollTask = new PeriodicPollTask(this);
		rosterFragment = new RosterFragment();
		ordersFragment = new OrderListFragment();
		problemFragment = new ProblemFragment();
		bankInFragment = new BankinSubmitFragment();
		scheduleEditFragment = new ScheduleEditFragment();
		codCheckFragment = new PhotoUploadFragment();
	}

	/**
	 * Shows progress through ProgressBarSetup on the UI thread. The three-argument sendRequest and
	 * uploadFile use this in place of showProgress.
	 */
	private void refreshUi() {
		runOnUiThread(new ProgressBarSetup(this));
	}

	/**
	 * setupFragments must run first: it assigns the container fields that hideAllFragments reads.
	 */
	private void initViews() {
		setupFragments();
		setupDrawer();
	}


	/**
	 * Finds each FrameLayout container and adds one fragment to each in a single transaction. The
	 * container fields must be assigned before hideAllFragments runs, because it reads them.
	 */
	private void setupFragments() {
		final android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		ordersLayout		  	 = (FrameLayout)findViewById( R.id.layouOrders        );
		rosterLayout             = (FrameLayout)findViewById( R.id.layoutRoster       );
		problemLayout            = (FrameLayout)findViewById( R.id.layoutProblem      );
		bankInLayout             = (FrameLayout)findViewById( R.id.layoutBankIn2      );
		scheduleEditLayout       = (FrameLayout)findViewById( R.id.layoutScheduleEdit );
        codCheckLayout			 = (FrameLayout)findViewById( R.id.layoutCodCheck      );
		transaction.add( R.id.layouOrders,        ordersFragment );
		transaction.add( R.id.layoutRoster,       rosterFragment );
		transaction.add( R.id.layoutProblem,      problemFragment );
		transaction.add( R.id.layoutBankIn2,      bankInFragment );
		transaction.add( R.id.layoutScheduleEdit, scheduleEditFragment );
		transaction.add( R.id.layoutCodCheck, codCheckFragment );
		// The containers are hidden before the commit, so no pane shows until a page is chosen.
		hideAllFragments();
		transaction.commit();
	}

	/**
	 * Hides the shared layoutFragment and all six pane containers, changing each only when it is
	 * not already GONE. It needs setupFragments to have assigned the container fields.
	 */
	final void hideAllFragments() {
		if ( View.GONE != findViewById( R.id.layoutFragment ).getVisibility() 				)      	findViewById( R.id.layoutFragment ).setVisibility( View.GONE );
		if ( View.GONE != rosterLayout.getVisibility() 		                                  )	    rosterLayout.setVisibility(View.GONE);
		if ( View.GONE != ordersLayout.getVisibility() 		                                  )	    ordersLayout.setVisibility(View.GONE);
		if ( View.GONE != problemLayout.getVisibility() 		                                  )	    problemLayout.setVisibility(View.GONE);
		if ( View.GONE != bankInLayout.getVisibility() 		                                  )	    bankInLayout.setVisibility(View.GONE);
		if ( View.GONE != scheduleEditLayout.getVisibility() 		                              )	    scheduleEditLayout.setVisibility(View.GONE);
		if ( View.GONE != codCheckLayout.getVisibility() 		                              )	    codCheckLayout.setVisibility(View.GONE);
	}

	/**
	 * Sends action Keys.R with the session value Keys.br (default StringUtils.D), the language
	 * setting Keys.av and the stored "Cheme7us" value. The outer reads are scoped by the value
	 * stored under "rUQu4uth", which defaults to "SharedPreference". ChatTokenListener gets the
	 * reply through the two-argument sendRequest, which never reads the cache.
	 */
	final void requestLogin(){
		final JSONObject headers = new JSONObject();
		headers.put( Keys.b, Keys.R);
		headers.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		headers.put( Keys.av, Prefs.get( activity, Keys.av, 0 ) );
		headers.put(Keys.au, Prefs.get( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference" ), "Cheme7us", "" ) );

        ReplyCallback response;

        response = new ChatTokenListener(this);

		sendRequest( headers, response);
	}
	/**
	 * Sends action "getAvatar" with loadFromCache false, so the cache is read only when the device
	 * is offline.
	 */
	final void requestAvatar(){
		final JSONObject obj = new JSONObject();
		obj.put( Keys.b, "getAvatar" );
		obj.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D) );
		sendRequest(obj, new LoadUserIconListener(this),false);
	}


	final void closeDrawer() {
		drawerLayout.closeDrawers();
	}

	/**
	 * Builds one JSON item per drawer entry from two resource arrays matched by position: labels
	 * from items_main and icon ids from items_main_icon, with 0 when an icon is missing. The
	 * header is added before setAdapter, because ListView on older platform versions accepts
	 * header views only before an adapter is set.
	 */
	private final void setupDrawer() {
		drawerLayout = (DrawerLayout)findViewById(R.id.layoutDrawer);

		JSONArray jsonArrayList = new JSONArray();

		String[] items = context.getResources().getStringArray( R.array.items_main      );

		int count = items.length;

		TypedArray icons = context.getResources().obtainTypedArray( R.array.items_main_icon );
		int[] iconIds = new int[count];
		for ( int i = 0; i < count; i++ ) iconIds[i] = icons.getResourceId( i, 0 );
		icons.recycle();

		for ( int i = 0; i < count; i++ ) {

			JSONObject obj = new JSONObject();

			obj.put( "he2UsTug", items[i] );
			obj.put( "nUph8dep", iconIds[i] );

			jsonArrayList.add( obj );

		}


		// Because setupDrawerHeader adds a header row, the positions reported to
		// DrawerItemClickListener are one higher than the row indexes in drawerAdapter.
		drawerListView = (ListView)findViewById( R.id.listView );

		setupDrawerHeader();

		drawerAdapter = new DrawerMenuAdapter(activity, jsonArrayList);

		drawerListView.setAdapter(drawerAdapter);

		drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));

	}

	/**
	 * Offers two photo sources, with icons scaled to 20 dp. Icons pair with the items_photo labels
	 * by position, gallery first and camera second, so reordering one array means reordering the
	 * other. ImageSourceDialogListener handles the choice.
	 */
	final void showPhotoPicker() {
		new ChoiceDialog(
				activity,
				context.getResources().getStringArray(      R.array.items_photo                                      ),
				new Drawable[] { DisplayUtils.scaledDrawable( activity, R.drawable.icon_gallery, DisplayUtils.dpToPx( 20 ), DisplayUtils.dpToPx( 20 ) ), DisplayUtils.scaledDrawable( activity, R.drawable.icon_camera , DisplayUtils.dpToPx( 20 ), DisplayUtils.dpToPx( 20 ) ) }, new ImageSourceDialogListener(this)
		);
	}

	/**
	 * Inflated against drawerListView with attachToRoot false, so the list's layout params apply.
	 * The header is added as not selectable. Its title and subtitle come from the stored Keys.aB
	 * and Keys.bs values.
	 */
	private final void setupDrawerHeader() {
		ViewGroup drawerHeader = (ViewGroup)getLayoutInflater().inflate(R.layout.view_drawer_header, drawerListView, false);
		drawerListView.addHeaderView(drawerHeader, null, false);

		((TextView)drawerHeader.findViewById(R.id.txtTitle)).setText(Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.aB, ""));

		((TextView)drawerHeader.findViewById(R.id.txtSubTitle)).setText( Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.bs, ""));

		((ImageButton)drawerHeader.findViewById(R.id.btnLogout)).setOnTouchListener(new TapTouchListener(context, new LogoutTapListener(this)));

		((ImageButton)drawerHeader.findViewById(R.id.btnLogout)).setImageDrawable(DisplayUtils.scaledDrawable( context, R.drawable.icon_menu_logout, DisplayUtils.dpToPx( 20 ) ));

		((ImageButton)drawerHeader.findViewById(R.id.btnSetting)).setOnTouchListener( new TapTouchListener( context, new RefreshTapListener( this ) ) );

		((ImageButton)drawerHeader.findViewById(R.id.btnSetting)).setImageDrawable(DisplayUtils.scaledDrawable( context, R.drawable.icon_menu_setting, DisplayUtils.dpToPx( 20 ) ));

		// Kept in a field so code outside this method can change the avatar image later.
		avatarButton = (ImageButton) drawerHeader.findViewById( R.id.imgIcon );

		avatarButton.setOnTouchListener( new TapTouchListener( context, new PhotoPickerTapListener( this ) ) );
	}


	/**
	 * Clears the "jA6rusPA" flag, resets the duty status text to duty_off and the "ZupuCr6j"
	 * status to 0, and sets "sEsp8cHe" to a zero-time timestamp. It then sends LOGOUT over the
	 * socket, relaunches the app's entry activity and finishes this one.
	 */
	final void logout(){
		Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "jA6rusPA", false);
		Prefs.put( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference" ), "traswU3w", context.getString(R.string.duty_off) );
		Prefs.put( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference" ), "ZupuCr6j", 0 );

		Prefs.put(activity, "sEsp8cHe", "1970-01-01 00:00:00");


		Prefs.put( context, "7wecUYuy", false );
		final JSONObject panel = new JSONObject();
		panel.put( Keys.b, SocketMessage.LOGOUT );
		// The null check calls getSocketService, which starts a bind if unbound. The LOGOUT
		// message goes out only when the service is already bound; this path has no HTTP fallback.
		if(getSocketService()!=null)
			getSocketService().sendRequest( panel, 1 );
		// The package's launch intent returns to the entry activity, and finish removes this
		// screen from the back stack.
		final Intent          intent  = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
		startActivity( intent );
		finish();
	}

	/**
	 * Runs MainNavigationTask on the UI thread, so it can be called from reply threads.
	 * onBackPressed uses pages 7 and 11.
	 */
	public void showPage(final int page) {

		runOnUiThread(new MainNavigationTask(this, page));

	}

	/**
	 * Builds a new request with action Keys.aZ, session and language values, and only the Keys.at
	 * and Keys.aE entries copied from panel; any other keys in panel are dropped.
	 * ShowOrdersReplyListener receives the reply.
	 */
	public final void requestAction(JSONObject panel){

		JSONObject request = new JSONObject();

		request.put(Keys.b, Keys.aZ);
		request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		request.put( Keys.av, Prefs.get( activity, Keys.av, 0 ) );

		request.put(Keys.at, panel.get(Keys.at));
		request.put(Keys.aE, panel.get(Keys.aE));



		sendRequest(request, new ShowOrdersReplyListener(this));
	}

    /**
     * Shows progress right away. Offline, it shows the network alert through onResult, and
     * resetIdleTimer then hides the progress. This overload never reads the cache.
     */
    public void sendRequest( final JSONObject panel, final ReplyCallback callback ) {
        showProgress();
        if (DeviceUtils.isOnline( activity ) ) {
            // When the stored value is 2 and the socket service is bound, the request goes over
            // the socket service and no HTTP call is made; before the bind it goes by HTTP. This
            // overload passes 1 as the socket argument and forwards HTTP replies through
            // CallbackForwarder, whereas the three-argument overload passes 0 and uses
            // StringCallbackForwarder.
            if (Prefs.get( activity, "rESp4Jet", 0 ) == 2 && getSocketService() != null)
                getSocketService().sendRequest( panel, 1 );
			else {
                // The endpoint is the stored base under Keys.bv, then the action text from Keys.b,
                // then Keys.aK. A request with action "getAvatar" therefore posts to base +
                // "getAvatar" + Keys.aK.
                final String url = StringUtils.join(
				Prefs.get( context, Keys.bv, "https://backend.example/api3/app/" ),
				StringUtils.toText( panel.get( Keys.b ) ),
				               Keys.aK
			);
				( new HttpPostTask(
					new CallbackForwarder( this, callback ),
					url,
					panel, true
				)
				).execute();
			}
        }
        else {
			onResult( context.getString( R.string.alert_not_found_network ) );

            resetIdleTimer();
        }
    }

	/**
	 * Offline, no alert is shown: control falls through to the cache read. When online with
	 * loadFromCache true, both the network reply and the cached copy go to the same callback, so
	 * it can run twice, first from whichever source answers first.
	 */
	public void sendRequest(final JSONObject panel, final ReplyCallback callback, boolean loadFromCache) {

		refreshUi();

		if (DeviceUtils.isOnline(activity)){


			// over the socket once its service is bound, before that by HTTP
			if(Prefs.get(activity, "rESp4Jet", 0) == 2 && getSocketService() != null){



					getSocketService().sendRequest(panel, 0);
			 }
			else{


				final String url = StringUtils.join(
					Prefs.get( context, Keys.bv, "https://backend.example/api3/app/" ),
					StringUtils.toText( panel.get( Keys.b ) ),
					Keys.aK
				);

				(new HttpPostTask(
					new StringCallbackForwarder(this, callback),
					url,
					panel, true
				)).execute();

			}

		}
		// Cached data is also delivered when asked for or when there is no network
		if((loadFromCache)||(!DeviceUtils.isOnline( activity ))) {
			// The query is keyed by the action under Keys.b. It finds data only for actions whose
			// replies the parse methods save under the same key: Keys.W, Keys.aa and Keys.U.
			new SqlStatement(
				new CursorResultReader(this, callback),
				sessionStore.tempDataQuery(StringUtils.toText(panel.get(Keys.b))),
				1,
				sessionStore.getDatabase() )
			;
		}

	}

	/**
	 * Posts ShowOrderDetailTask on the UI thread. In this class it carries alert strings and
	 * server messages, and background reply threads can call it.
	 */
	public void onResult(final Object result) {

		runOnUiThread(new ShowOrderDetailTask(this, result));

	}

	/**
	 * Online, it builds the upload path from StringUtils pieces, picks a suffix by type, and
	 * starts SftpUpload with the host stored under Keys.bb, a fixed file name and form field name,
	 * and the local path. SubmitAfterUploadMonitor gets the same file and type. Offline, it shows
	 * the network alert and hides progress.
	 */
	public void uploadFile ( final String storageFilePath, final int type ) {
		refreshUi();

		if (DeviceUtils.isOnline(activity)){

			String url = StringUtils.join( StringUtils.a_3, StringUtils.ak, StringUtils.s, StringUtils.w, StringUtils.a_3, StringUtils.K, StringUtils.K, StringUtils.K, StringUtils.a_3, StringUtils.aD, StringUtils.ac, StringUtils.w, StringUtils.ao,
				StringUtils.d, StringUtils.S,
				StringUtils.az, StringUtils.an, StringUtils.as
			);
			// The type picks the path suffix: 330 and 55 share one, 440 adds "OrderCodCheque", and
			// an unlisted type keeps the base path. saveImage always passes 99.
			if(type == 33)
				url = StringUtils.join(url, StringUtils.a_3, StringUtils.ar, StringUtils.w, StringUtils.d, StringUtils.S, StringUtils.an,
					StringUtils.as, StringUtils.ao );
			else if(type == 330 || type == 55)
				url = StringUtils.join(url, StringUtils.a_3, StringUtils.n, StringUtils.az, StringUtils.L, StringUtils.at,
				StringUtils.s, StringUtils.J, StringUtils.aj,  StringUtils.w, StringUtils.as);

			else if(type == 11)
				url = StringUtils.join(url, StringUtils.a_3, StringUtils.c, StringUtils.s, StringUtils.at, StringUtils.aB,
				StringUtils.k, StringUtils.at );

			else if(type == 77)
				url = StringUtils.join(url, StringUtils.a_3, StringUtils.m, StringUtils.d, StringUtils.q, StringUtils.J,
				StringUtils.as, StringUtils.w);

			else if(type == 220)
				url = StringUtils.join(url, StringUtils.a_3, StringUtils.H, StringUtils.d, StringUtils.az, StringUtils.Z, StringUtils.as);

			else if(type == 99)
				url = StringUtils.join(url, StringUtils.a_3, StringUtils.Q, StringUtils.ak, StringUtils.s, StringUtils.J, StringUtils.s, StringUtils.w);

			else if(type == 440)
				url = StringUtils.join(url, StringUtils.a_3, "OrderCodCheque");

			final String uploadFileName = StringUtils.join( StringUtils.aD, StringUtils.ac, StringUtils.w, StringUtils.ao,  StringUtils.d, StringUtils.S, StringUtils.az, StringUtils.an, StringUtils.as );
			final String uploadFormInputName = StringUtils.join( StringUtils.aD, StringUtils.ac, StringUtils.w, StringUtils.aa, StringUtils.y, StringUtils.ab, StringUtils.z );

			// The same path as the upload, handed to the monitor together with the type.
			final File sourceFile = new File(storageFilePath);

			new SftpUpload(
				Prefs.get(context, Keys.bb, StringUtils.join(StringUtils.av, StringUtils.av, StringUtils.P, StringUtils.g, StringUtils.P, StringUtils.g, StringUtils.av, StringUtils.av, StringUtils.D, StringUtils.g, StringUtils.N, StringUtils.ag )),
				uploadFileName,
				uploadFormInputName,
				url,
				storageFilePath,
				new SubmitAfterUploadMonitor( this, sourceFile, type )
			);
		}
		else {

			onResult(context.getString(R.string.alert_not_found_network));

			resetIdleTimer();
		}

	}

	/**
	 * Like the other show methods below, it posts a task to the UI thread, so reply listeners on
	 * background threads can call it directly.
	 */
	public void showOrderHistory(final Object object) {
		runOnUiThread(new ShowOrderHistoryTask(this, object));
	}


	public void showCredit(final Object object) {
		runOnUiThread(new ShowCreditTask(this, object));
	}

	/**
	 * Sends action Keys.U with the group id under Keys.as. GroupDriversListener gets the reply,
	 * and parseGroupDrivers caches it under Keys.U.
	 */
	public final void requestDriversInGroup(final String groupId) {
		final JSONObject panel = new JSONObject();
		panel.put(Keys.b, Keys.U);
		panel.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		panel.put(Keys.as, groupId);
		sendRequest(panel, new GroupDriversListener(this), false);
	}

	public void showDutyMap(final Object object) {
		runOnUiThread(new ShowDutyMapTask(this, object));
	}

	/**
	 * Stores the given text under "traswU3w", the key logout resets to duty_off, then refreshes
	 * the drawer adapter on the UI thread.
	 */
	public void saveSessionToken(final String dutyStatus) {
		Prefs.put( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference"), "traswU3w", dutyStatus);
		runOnUiThread(new RefreshListAdapterTask(this));
	}

	public void showBankIn(final Object object) {
		runOnUiThread(new ShowBankInTask(this, object));
	}

	/**
	 * A response succeeds if it starts with StringUtils.i_3, has status equal to StringUtils.av and has a
	 * non-empty result, or if it starts with StringUtils.aE. Status "108" shows the invalid-token alert
	 * and logs out. Every other case shows the result, the raw response, or for no response that
	 * the server was not reached, to the user and counts as a failure.
	 */
	public boolean checkResponse(final String response) {

		boolean didSucceed;

		// JSON is parsed only when the reply starts with StringUtils.i_3. A reply that starts with
		// StringUtils.aE is accepted as it is, without parsing.
		if (!StringUtils.isEmpty(response) && response.indexOf(StringUtils.i_3) == 0) {
			final JSONObject json = (JSONObject) JSONValue.parse(response);
			if (!StringUtils.isEmpty(json.get("status"))
					&& StringUtils.av.equals(StringUtils.toText(json.get("status")))
					&& !StringUtils.isEmpty(json.get("result"))) {
				didSucceed = true;
			}
			else if (!StringUtils.isEmpty(json.get("status"))
					&& "108".equals(StringUtils.toText(json.get("status")))) {
				// logout relaunches the app, so the caller's remaining work runs against a
				// finishing activity.
				onResult( context.getString( R.string.alert_invalid_token ) );

				logout();

				didSucceed = false;
			}
			else {
				// The server's result text is shown as the message; for a reply with no result
				// field, StringUtils.toText of null is shown.
				onResult( StringUtils.toText( json.get( "result" ) ) );
				didSucceed = false;
			}
		}
		else if (!StringUtils.isEmpty(response) && response.indexOf(StringUtils.aE) == 0) {
			didSucceed = true;
		}
		else {
			didSucceed = false;
			// A request that got no reply (the HTTP task gives null) says the server was not reached.
			onResult( StringUtils.isEmpty( response ) ? context.getString( R.string.alert_not_found_server ) : response );
		}
		return didSucceed;
	}


	/**
	 * Sets VISIBLE directly, so no animation runs here.
	 */
	@Override
	public void fadeIn(View v) {
		if ( View.VISIBLE != v.getVisibility() ) v.setVisibility(View.VISIBLE);
	}

	public void showProblem(final Object object) {
		runOnUiThread(new ShowProblemTask(this, object));
	}

	public void showScheduleEdit(final Object object) {
		runOnUiThread(new ShowScheduleEditTask(this, object));
	}

	public void showCodCheck(final Object object) {
		runOnUiThread(new ShowCodCheckTask(this, object));
	}

	/**
	 * Hides progress at once, then reschedules hideDelayedTask for 1000 ms later. Removing the
	 * pending copy first means repeated calls, such as the two in each parse method, leave one
	 * delayed hide, timed from the last call.
	 */
	public void resetIdleTimer(){

		hideProgress();


		handler.removeCallbacks(hideDelayedTask);

		handler.postDelayed(hideDelayedTask, 1000L);
	}
	public void editProblem(final Object object) {
		runOnUiThread(new EditProblemTask(this, object));
	}

	/**
	 * Creates the tracker on the first call and returns the same instance after that.
	 */
	public LocationTracker getLocationHelper() {
		if ( null == locationHelper ) locationHelper = new LocationTracker( context );
		return locationHelper;
	}

	/**
	 * Sends action Keys.aa, and showNoticeMessage caches the reply under that key. Progress is
	 * shown here and again by refreshUi inside sendRequest.
	 */
	public final void requestStatus() {

		final JSONObject panel = new JSONObject();
		panel.put(Keys.b, Keys.aa);
		panel.put( Keys.br, Prefs.get( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D ) );
		panel.put( Keys.av, Prefs.get( activity, Keys.av, 0 ) );

		showProgress();

		sendRequest( panel, new ShowNoticeListener( this ) , false );
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ( RESULT_OK == resultCode ) {
			// Request codes 99 and 110 return an "image_path" extra, which is saved and uploaded
			// here. All other codes, and every result that is not OK, are passed to the superclass
			// so fragments receive them.
			if ( 99 != requestCode && 110 != requestCode ) super.onActivityResult( requestCode, resultCode, data );
			else saveImage( data.getStringExtra( "image_path" ) );
		}
		else super.onActivityResult( requestCode, resultCode, data );
	}

	/**
	 * With status 99 or 95 the first press goes to page 7, with 98 to page 11, and otherwise it
	 * opens the drawer. For example, a press at 5000 ms stores 5000. A press at 5600 fails 5000 <
	 * 4600 and shows the exit dialog, while a press at 6200 passes 5000 < 5200 and navigates
	 * again. Showing the dialog leaves the time unchanged, so further quick presses show more
	 * dialogs.
	 */
	@Override
	public void onBackPressed() {
		if ( lastBackPressTime < ( System.currentTimeMillis() - 1000L ) ) {
			final int status = Prefs.get( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference"), "ZupuCr6j", 0 );

			if ( 99 == status ) showPage( 7 );
			else if ( 98 == status ) showPage( 11 );
			else if ( 95 == status ) showPage( 7 );
			else openDrawer();

			lastBackPressTime = System.currentTimeMillis();
		}
		else if ( !activity.isFinishing() ) {
			final JSONObject dialogData = new JSONObject();
			{
				// The message is alert_close_app followed by StringUtils.h; the other two entries
				// hold the button labels.
				dialogData.put("he2UsTug", StringUtils.join(new String[] {context.getString ( R.string.alert_close_app ), StringUtils.h}));
				dialogData.put("maYabRu8", context.getString   ( R.string.dialog_confirm ) );
				dialogData.put("wAVa7ewA", context.getString   ( R.string.dialog_cancel  ) );
			} new ConfirmDialog(activity, dialogData, new ExitDialogCallback(this)).show();
		}
	}

	/**
	 * Runs ShowSettingsTask on the UI thread.
	 */
	final void refreshPage() {
		runOnUiThread(new ShowSettingsTask(this));
	}




	/**
	 * The locale is set before setContentView so the layout inflates with the chosen language
	 * strings. Keys.av equal to 0 selects Locale.TAIWAN, and any other value selects Locale.US.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		final Configuration config = context.getResources().getConfiguration();
		if ( 0 == Prefs.get(activity, Keys.av, 0) ) config.locale = Locale.TAIWAN;
		else config.locale = Locale.US;

		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());


		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Keys.d);
		// Socket results reach ServiceResultListener through this receiver, so it is registered
		// before any request is sent.
		activity.registerReceiver( socketReceiver, intentFilter );

		// A failure anywhere in GCM setup is logged and onCreate continues, so the screen still
		// opens without push support.
		try {
			GCMRegistrar.checkDevice(activity);
			GCMRegistrar.checkManifest(activity);
			registerReceiver(gcmReceiver, new IntentFilter(
				"com.google.android.gcm.demo.app.DISPLAY_MESSAGE"
			));



			final String regId = GCMRegistrar.getRegistrationId(activity);

			// An empty id starts registration. An existing id that the server has not recorded is
			// sent by GcmRegisterTask off the UI thread.
			if (regId.equals("")) {
				GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
			}
			else {
				if( !GCMRegistrar.isRegisteredOnServer( activity ) ) {
					new GcmRegisterTask(this, regId).execute(null, null, null);
				}
			}
		} catch (Exception ex) { StringUtils.log( ex );
		}

		// Created before initViews and the first requests, so the cache path of sendRequest and
		// the parse methods have a store.
		sessionStore = new CrontabDatabase(context);
		setContentView(R.layout.act_main);
		initViews();
		// Only starts the bind here; socketService stays null until the connection callback fires.
		getSocketService();
		// Posted rather than run directly, so it runs on a later pass of the handler's queue, not
		// inside onCreate.
		handler.post( new DutyStatusRunnable( this ) );
		refreshUi();
	}


	/**
	 * This stays null until socketConnection's callback assigns socketService, so callers right
	 * after onCreate can get null. Each call made while it is still null starts and binds the
	 * service again; onDestroy unbinds it.
	 */
	public Service_Socket getSocketService() {

		if ( null == socketService ) {
			Service_Socket.startServiceIfNotRunning( activity );

			bindService( new Intent( activity, Service_Socket.class ), socketConnection, BIND_AUTO_CREATE );
		}
		return socketService;
	}


	/**
	 * When location is off, it shows an alert and opens the system location settings, but it still
	 * replaces the fragment. Exceptions from the transaction are logged, not thrown. The fragment
	 * is shown in the shared layoutFragment container.
	 */
	void replaceFragment( final Fragment fragment )  {

		if ( !getLocationHelper().isLocationEnabled() ) {
			onResult( context.getString( R.string.alert_not_found_location ) );
			startActivity( new Intent( "android.settings.LOCATION_SOURCE_SETTINGS" ) );
		}
		try {

			getSupportFragmentManager()
					.beginTransaction()
					.replace( R.id.layoutFragment, fragment )
					   .commit();

			final View view = getCurrentFocus();
			// Hides the soft keyboard only when a view has focus, since a window token is needed.
			if ( null != view ) ( ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( view.getWindowToken(), 0 );

			fadeIn( findViewById( R.id.layoutFragment ) );
		} catch ( Exception e )          { StringUtils.log( e ); }
		}

	public void hideKeyboard() {
		final View view = getCurrentFocus();
		if ( null != view ) ( ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( view.getWindowToken(), 0 );
	}

	/**
	 * Posts ShowUploadResultTask with the outcome, and can be called from any thread.
	 */
	private void setLoading( final boolean hasSucceeded ) {

		activity.runOnUiThread(new ShowUploadResultTask( this, hasSucceeded ));

	}

	/**
	 * Decodes the picked image with BitmapLoader, then writes it as JPEG at quality 90 to a path
	 * built from external storage, the package name and the stored "Cheme7us" value. Each save for
	 * that value overwrites the same file. It then uploads the file as type 99.
	 */
	private void saveImage( String currentPhotoPath ) {

		FileOutputStream out = null;

		try {
			final Bitmap bitmap ;
			bitmap = BitmapLoader.decode(currentPhotoPath, 512.0, true );

			final File target = new File(StringUtils.join(StringUtils.toText( Environment.getExternalStorageDirectory()), StringUtils.a_3, StringUtils.Q, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac, StringUtils.a_3, StringUtils.ac, StringUtils.s, StringUtils.J, StringUtils.s, StringUtils.a_3, getPackageName(), StringUtils.a_3, Prefs.get( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference" ), "Cheme7us", "" )));
			// Creates any missing parent directories so the FileOutputStream can open the file.
			target.getParentFile().mkdirs();
			out = new FileOutputStream(target);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e ) {
			// nothing is uploaded when the file could not be written: the failure is shown
			setLoading( false );
			// Nothing is uploaded when writing fails; setLoading(false) has already reported the
			// failure.
			return;
		} finally {
			try {
				// Errors from close are ignored, so a failed close still leads to the upload.
				if ( null != out ) out.close();
			} catch (IOException exc) {

			}
		}
		// This path is built from the same pieces as target above; the two must stay identical, or
		// the upload reads a different file from the one just written.
		uploadFile(  StringUtils.join( StringUtils.toText( Environment.getExternalStorageDirectory()), StringUtils.a_3, StringUtils.Q, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac, StringUtils.a_3, StringUtils.ac, StringUtils.s, StringUtils.J, StringUtils.s, StringUtils.a_3, getPackageName(), StringUtils.a_3, Prefs.get( activity, Prefs.get( activity, "rUQu4uth", "SharedPreference" ), "Cheme7us", "" ) ),  99 );

	}

	/**
	 * Success needs more than checkResponse: the result field must itself start with StringUtils.i_3.
	 */
	void connectChatSocket( final String response ) {
		resetIdleTimer();
		// The && short-circuits, so the reply is parsed again only after checkResponse has
		// accepted it.
		final boolean hasSucceeded = checkResponse( response )
				&& StringUtils.toText( ( ( JSONObject ) JSONValue.parse( response ) ).get( "result" ) ).indexOf( StringUtils.i_3 ) == 0;
		resetIdleTimer();
		setLoading( hasSucceeded );
	}

	/**
	 * Handles the reply to requestUserInfo. When the result is a non-empty JSON array, it rebuilds
	 * the per-row lists and the distinct group lists. An empty or unreadable array keeps the
	 * previous lists.
	 */
	void handleMessage( final String response ) {
		resetIdleTimer();
		if ( checkResponse( response ) ) {
			final JSONObject json = ( JSONObject ) JSONValue.parse( response );
			if ( StringUtils.toText( json.get( "result" ) ).indexOf( StringUtils.aE ) == 0 ) {
				// The cache key matches the action sent by requestUserInfo, which is what the
				// cached read in sendRequest looks up. Changing either one alone stops
				// cached data from being found.
				sessionStore.save( Keys.W, response );
				final JSONArray rows = ( JSONArray ) JSONValue.parse( StringUtils.toText( json.get( "result" ) ) );
				if ( rows != null && !rows.isEmpty() ) {
					// New lists are assigned rather than cleared, so any code that kept a
					// reference to an old list still sees its old contents.
					avatarUrls = new ArrayList();
					allGroupNames = new ArrayList();
					phoneNumbers = new ArrayList();
					driverIds = new ArrayList();
					groupNames = new ArrayList();
					groupIds = new ArrayList();
					final int size = rows.size();
					for ( int i = 0; i < size; i++ ) {
						final JSONObject row = ( JSONObject ) rows.get( i );
						driverIds.add( StringUtils.toText( row.get( Keys.as ) ) );
						avatarUrls.add( StringUtils.toText( row.get( Keys.ba ) ) );
						phoneNumbers.add( StringUtils.toText( row.get( Keys.ay ) ).replace( " ", "" ) );
						allGroupNames.add( StringUtils.toText( row.get( Keys.z ) ) );

						// Each group is listed only once
						boolean known = false;
						final int count = groupNames.size();
						for ( int j = 0; j < count; j++ ) {
							if ( StringUtils.toText( row.get( Keys.as ) ).equals( groupIds.get( j ) ) ) {
								known = true;
								break;
							}
						}
						if ( !known ) {
							groupNames.add( StringUtils.toText( row.get( Keys.z ) ) );
							groupIds.add( StringUtils.toText( row.get( Keys.as ) ) );
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the reply to requestStatus. A non-empty array rebuilds the four duty lists with one
	 * entry per row, then one no-group entry. An empty array leaves the previous lists and adds no
	 * sentinel.
	 */
	void showNoticeMessage( final String response ) {
		resetIdleTimer();
		if ( checkResponse( response ) ) {
			final JSONObject json = ( JSONObject ) JSONValue.parse( response );
			if ( StringUtils.toText( json.get( "result" ) ).indexOf( StringUtils.aE ) == 0 ) {
				sessionStore.save( Keys.aa, response );
				final JSONArray rows = ( JSONArray ) JSONValue.parse( StringUtils.toText( json.get( "result" ) ) );
				if ( rows != null && !rows.isEmpty() ) {
					dutyIds = new ArrayList();
					dutyGroupIds = new ArrayList();
					dutyTimes = new ArrayList();
					dutyGroupNames = new ArrayList();
					final int size = rows.size();
					for ( int i = 0; i < size; i++ ) {
						final JSONObject row = ( JSONObject ) rows.get( i );
						dutyIds.add( StringUtils.toText( row.get( Keys.at ) ) );
						dutyGroupIds.add( StringUtils.toText( row.get( Keys.as ) ) );
						dutyTimes.add( StringUtils.toText( row.get( Keys.ar ) ) );
						dutyGroupNames.add( StringUtils.toText( row.get( Keys.z ) ) );
					}
					// Entry for drivers without a group
					dutyIds.add( "9999" );
					dutyGroupIds.add( "9999" );
					dutyTimes.add( context.getString( R.string.duty_nogroup ) );
					dutyGroupNames.add( context.getString( R.string.duty_nogroup ) );
				}
			}
		}
		resetIdleTimer();
	}

	/**
	 * Handles the reply to requestDriversInGroup. Names come from Keys.bs and ids from Keys.L,
	 * sharing indexes. An empty or unparsable array gives one placeholder entry instead, so the
	 * lists are never left empty after an accepted reply.
	 */
	final void parseGroupDrivers( final String response ) {
		resetIdleTimer();
		if ( checkResponse( response ) ) {
			final JSONObject json = ( JSONObject ) JSONValue.parse( response );
			if ( StringUtils.toText( json.get( "result" ) ).indexOf( StringUtils.aE ) == 0 ) {
				sessionStore.save( Keys.U, response );
				final JSONArray rows = ( JSONArray ) JSONValue.parse( StringUtils.toText( json.get( "result" ) ) );
				if ( rows != null && !rows.isEmpty() ) {
					groupDriverNames = new ArrayList();
					groupDriverIds = new ArrayList();
					final int size = rows.size();
					for ( int i = 0; i < size; i++ ) {
						final JSONObject row = ( JSONObject ) rows.get( i );
						groupDriverNames.add( StringUtils.toText( row.get( Keys.bs ) ) );
						groupDriverIds.add( StringUtils.toText( row.get( Keys.L ) ) );
					}
				}
				else {
					groupDriverNames = new ArrayList();
					groupDriverIds = new ArrayList();
					groupDriverNames.add( "No driver in this group!" );
					groupDriverIds.add( "0" );
				}
			}
		}
		resetIdleTimer();
	}


	/**
	 * Sends action Keys.W with loadFromCache true, so ShowMessageListener can get both the cached
	 * copy and the network reply. handleMessage caches the network reply under the same key.
	 */
	public void requestUserInfo(){
		final JSONObject request = new JSONObject();
		request.put( Keys.b, Keys.W);
		request.put( Keys.br, Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		request.put( Keys.av, Prefs.get( context, Keys.av, 0 ) );

		sendRequest(request, new ShowMessageListener(this), true);
	}


	public void openDrawer(){
		drawerLayout.openDrawer(Gravity.LEFT);
	}


	@Override
	public void onDestroy() {
		// Hides progress before teardown. Each unregisterReceiver is wrapped because unregistering
		// a receiver that is not registered throws IllegalArgumentException, which would stop the
		// rest of onDestroy.
		resetIdleTimer();
		try {
			unregisterReceiver(gcmReceiver);
		}
		catch (IllegalArgumentException e) {
		}

		try {
			activity.unregisterReceiver(socketReceiver);
		}
		catch (IllegalArgumentException e) {
		}
		// Unbinds before super.onDestroy so the connection is released while the activity is still
		// alive.
		unbindService( socketConnection );
		super.onDestroy();
	}

}
