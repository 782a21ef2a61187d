/*
 * Runs as a foreground Android service. It registers the device over HTTP, then opens a socket
 * connection and acts on each message that arrives. onCreate builds the location tracker and
 * database, shows the foreground notification and calls sendRegistration. A usable registration
 * reply leads to startSync; otherwise pollTask is reposted two seconds later. Incoming messages go
 * through dispatchMessage, which routes on the value under Keys.b to handlers that parse
 * status/result JSON, write preferences, post notifications and broadcast intents on actions built
 * from Keys.d. Outgoing requests use the socket when preference "rESp4Jet" is 2 and HttpPostTask
 * otherwise, mostly against a preference store whose name is itself kept under "rUQu4uth".
 */
package com.brilelix.driver.service;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.Notifications;
import android.support.v4.d.StringUtils;
import android.support.v4.e.LocationTracker;
import android.support.v4.f.SocketMessage;
import android.support.v4.f.SocketService;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.i.DeviceUtils;

import com.brilelix.driver.CrontabDatabase;
import com.brilelix.driver.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class Service_Socket extends SocketService {

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the service; every task scheduled below runs there, one at a time.
	 */
	final transient Handler handler = new Handler();
	/**
	 * Reposted 2000 ms later whenever registration cannot go ahead; each post is preceded by
	 * removeCallbacks, so at most one copy is pending.
	 */
	private final transient Runnable pollTask = new SocketStartTask(this);
	final transient Runnable statusTask = new ScheduleCheckTask(this);
	final transient Runnable syncTask = new ConnectionCheckTask(this);
	final transient Runnable noticeTask = new StatusReportTask(this);
	/**
	 * The same binder instance is returned for every bind.
	 */
	private final transient IBinder binder = new SocketBinder(this);
	// Handle someone trying to RE-run the service
	public static final void startServiceIfNotRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// class name of this service, assembled from fragments
		final String servicePackageName = StringUtils.join(context.getPackageName(),
				StringUtils.g, StringUtils.q, StringUtils.as, StringUtils.w, StringUtils.ak, StringUtils.az, StringUtils.Z, StringUtils.as,
				StringUtils.g, StringUtils.n, StringUtils.as, StringUtils.w, StringUtils.ak, StringUtils.az, StringUtils.Z, StringUtils.as,
				StringUtils.v, StringUtils.n, StringUtils.d, StringUtils.Z, StringUtils.aB, StringUtils.as, StringUtils.J);
		boolean isRunning = false;
		// Integer.MAX_VALUE lifts the count limit. One class-name match is enough to skip the
		// start; with none, startService creates the service and Android runs onCreate.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (servicePackageName.equals(service.service.getClassName())) {
				isRunning = true;
			}
		}
		if (isRunning == true) {
			return;
		}
		context.startService(new Intent(context, Service_Socket.class));
	}
	// Registration reply
	final void removeQueuedMessages(String message) {
		// Handles the registration reply. sync becomes true in two cases: status equals
		// StringUtils.av with a result object holding Keys.be, or status is "108". Any other
		// reply, including an empty one or one not starting with StringUtils.i_3, takes the retry
		// branch.
		boolean sync = false;
		if (StringUtils.isEmpty(message) == false
				&& message.indexOf(StringUtils.i_3) == 0) {
			final JSONObject object = (JSONObject) JSONValue.parse(message);
			if (StringUtils.isEmpty(object.get("status")) == false
					&& StringUtils.av.equals(StringUtils.toText(object.get("status")))
					&& StringUtils.isEmpty(object.get("result")) == false
					&& StringUtils.toText(object.get("result")).indexOf(StringUtils.i_3) == 0) {
				final JSONObject result = (JSONObject) JSONValue
						.parse(StringUtils.toText(object.get("result")));
				if (StringUtils.isEmpty(result.get(Keys.be)) == false) {
					// Keys.be is stored first and then read back for setHost, so the joined
					// fallback is used only if that read finds nothing.
					Prefs.put(context, Keys.be, StringUtils.toText(result.get(Keys.be)));
					setHost(Prefs.get(context, Keys.be,
							StringUtils.join(StringUtils.av, StringUtils.av, StringUtils.P, StringUtils.g, StringUtils.P, StringUtils.g,
									StringUtils.av, StringUtils.av, StringUtils.D, StringUtils.g, StringUtils.N, StringUtils.ag)));
					sync = true;
				}
			} else if (StringUtils.isEmpty(object.get("status")) == false
					&& "108".equals(StringUtils.toText(object.get("status")))) {
				sync = true;
			}
		}
		if (sync == true) {
			startSync();
		} else {
			// Removing before posting keeps one pending pollTask; a failed or unusable reply
			// reposts it 2000 ms later.
			handler.removeCallbacks(pollTask);
			handler.postDelayed(pollTask, 2000L);
		}
	}
	// Dispatches an incoming message by its type
	final void dispatchMessage(String message) {
		// The first matching constant wins; a type matching none reaches the final else, which
		// still broadcasts it on Keys.d.
		JSONObject object = (JSONObject) JSONValue.parse(message);
		final String type = StringUtils.toText(object.get(Keys.b));
		if (Keys.ai.equals(type) == true) {
			handleOrderNotifications(StringUtils.toText(object.get(SocketMessage.DATA)));
		} else if (Keys.af.equals(type) == true) {
			handleNewOrders(StringUtils.toText(object.get(SocketMessage.DATA)));
		} else if (Keys.e.equals(type) == true) {
			refresh();
		} else if (Keys.l.equals(type) == true) {
			handleSessionStart(StringUtils.toText(object.get(SocketMessage.DATA)));
		} else if (Keys.N.equals(type) == true) {
			handleSessionEnd(StringUtils.toText(object.get(SocketMessage.DATA)));
		} else if (Keys.ag.equals(type) == true) {
			// Keys.ag and Keys.O go only to the Keys.d action with ".STATUS" appended; data is
			// attached only when present.
			final Intent intent = new Intent();
			intent.setAction(StringUtils.join(new String[]{Keys.d, ".STATUS"}));
			intent.putExtra(Keys.b, type);
			if (StringUtils.isEmpty(object.get(SocketMessage.DATA)) == false) {
				intent.putExtra(SocketMessage.DATA, StringUtils.toText(object.get(SocketMessage.DATA)));
			}
			sendBroadcast(intent);
		} else if (Keys.O.equals(type) == true) {
			final Intent intent = new Intent();
			intent.setAction(StringUtils.join(new String[]{Keys.d, ".STATUS"}));
			intent.putExtra(Keys.b, type);
			if (StringUtils.isEmpty(object.get(SocketMessage.DATA)) == false) {
				intent.putExtra(SocketMessage.DATA, StringUtils.toText(object.get(SocketMessage.DATA)));
			}
			sendBroadcast(intent);
		} else if (Keys.aZ.equals(type) == true
				|| Keys.h.equals(type) == true) {
			// These two types are broadcast twice, on Keys.d and on the ".STATUS" action, so
			// receivers of either see them.
			final Intent intent = new Intent();
			intent.setAction(StringUtils.join(new String[]{Keys.d}));
			intent.putExtra(Keys.b, type);
			if (StringUtils.isEmpty(object.get(SocketMessage.DATA)) == false) {
				intent.putExtra(SocketMessage.DATA, StringUtils.toText(object.get(SocketMessage.DATA)));
			}
			sendBroadcast(intent);

			final Intent intent1 = new Intent();
			intent1.setAction(StringUtils.join(new String[]{Keys.d, ".STATUS"}));
			intent1.putExtra(Keys.b, type);
			if (StringUtils.isEmpty(object.get(SocketMessage.DATA)) == false) {
				intent1.putExtra(SocketMessage.DATA, StringUtils.toText(object.get(SocketMessage.DATA)));
			}
			sendBroadcast(intent1);
		} else if (Keys.ad.equals(type) == true) {
			saveSessionFlags(StringUtils.toText(object.get(SocketMessage.DATA)));
		} else if (SocketMessage.DUPLICATE_LOGIN.equals(type) == true) {
			// Clears the "7wecUYuyaaa" flag that saveSessionFlags sets, drops the foreground
			// notification and posts an alert with notification id 666.
			Prefs.put(context, "7wecUYuyaaa", false);
			stopForeground(true);
			Notifications.post(context, context.getString(R.string.app_name),
					context.getString(R.string.alert_duplicate_login),
					R.drawable.ic_launcher, null, false, true, 666);
		} else if (SocketMessage.LOGOUT.equals(type) == true) {
			Prefs.put(context, "7wecUYuyaaa", false);
		} else if ("onDestroy".equals(type) == true) {
			// Stops the service; Android then runs the teardown in onDestroy, once.
			stopSelf();
		} else {
			// A "chatTo" message posts a notification with fixed id 555, so a later chat replaces
			// the earlier one, and then falls through to the same broadcast as other types.
			if ("chatTo".equals(type) == true) {
				Notifications.post(context,
						StringUtils.toText(object.get(SocketMessage.TITLE)),
						StringUtils.toText(object.get(SocketMessage.DATA)),
						R.drawable.ic_launcher, null, false, true, 555);
			}
			final Intent intent = new Intent();
			intent.setAction(Keys.d);
			intent.putExtra(Keys.b, type);
			if (StringUtils.isEmpty(object.get(SocketMessage.DATA)) == false) {
				intent.putExtra(SocketMessage.DATA, StringUtils.toText(object.get(SocketMessage.DATA)));
			}
			sendBroadcast(intent);
		}
	}
	// Registration
	final void sendRegistration() {
		JSONObject register = new JSONObject();
		register.put(Keys.b, Keys.ap);
		// Unlike the other readers, this one falls back to StringUtils.D rather than
		// "SharedPreference" as the store name when "rUQu4uth" is unset.
		register.put(Keys.br, Prefs.get(context,
				Prefs.get(context, "rUQu4uth", StringUtils.D), Keys.br, StringUtils.D));
		try {
			// The app's versionCode goes in as text; if the package lookup fails, the key is left
			// out and the request is still sent.
			register.put(
					Keys.bu,
					StringUtils.toText(getPackageManager().getPackageInfo(
							getPackageName(), 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (DeviceUtils.isOnline(context) == true) {
			// The URL is the base from Keys.bv (or the default base), then the request's Keys.b
			// value, then Keys.aK; the reply goes to SocketDataListener.
			new HttpPostTask(new SocketDataListener(this), StringUtils
					.join(Prefs.get(context, Keys.bv,
							"https://service.example/api3/app/"), StringUtils.toText(register
									.get(Keys.b)), Keys.aK), register, true).execute();
		} else {
			handler.removeCallbacks(pollTask);
			handler.postDelayed(pollTask, 2000L);
		}
	}
	// Stores session flags from a reply
	private final void saveSessionFlags(String message) {
		// valid turns true only when status, result and Keys.at all check out. Every other path
		// writes false to both flags, so a bad reply clears an earlier login.
		boolean valid = false;
		if (StringUtils.isEmpty(message) == false
				&& message.indexOf(StringUtils.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (StringUtils.isEmpty(object.get("status")) == false
					&& StringUtils.av.equals(StringUtils.toText(object.get("status")))) {
				if (StringUtils.isEmpty(object.get("result")) == false
						&& StringUtils.toText(object.get("result")).indexOf(StringUtils.i_3) == 0) {
					JSONObject result = (JSONObject) JSONValue.parse(StringUtils.toText(object.get("result")));
					if (StringUtils.isEmpty(result.get(Keys.at)) == false) {
						// Writes the store name first, because the next line reads it back to pick
						// the store that receives Keys.br.
						Prefs.put(context, "rUQu4uth", "SharedPreference");
						Prefs.put(context,
								Prefs.get(context, "rUQu4uth", "SharedPreference"),
								Keys.br, StringUtils.toText(result.get(Keys.at)));
						valid = true;
					}
				}
			}
		}
		if (valid == true) {
			Prefs.put(context, "7wecUYuy", true);
			Prefs.put(context, "7wecUYuyaaa", true);
		} else {
			Prefs.put(context, "7wecUYuy", false);
			Prefs.put(context, "7wecUYuyaaa", false);
		}
	}
	// Send Device Information
	private final void sendDeviceInfo() {
		// Builds the payload given to setLogin, from stored Keys.br, Keys.av, Keys.bs and Keys.aF
		// plus the Wi-Fi MAC address and device model. startSync calls this before connect.
		JSONObject client = new JSONObject();
		client.put(Keys.b, Keys.ad);
		client.put(Keys.br, Prefs.get(context,
				Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		client.put(Keys.av, Prefs.get(context, Keys.av, 0));
		client.put(Keys.bs, Prefs.get(context,
				Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.bs, ""));
		client.put(Keys.aF, Prefs.get(context,
				Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.aF, ""));
		client.put(Keys.ba, ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
		client.put("dEvIcE", DeviceUtils.deviceModel());
		setLogin(client);
	}
	// LogIn
	final void handleSessionStart(String message) {
		// session turns true only for a status equal to StringUtils.av with a result starting with
		// StringUtils.i_3; only then is a position update sent.
		boolean session = false;
		if (StringUtils.isEmpty(message) == false
				&& message.indexOf(StringUtils.i_3) == 0) {
			final JSONObject object = (JSONObject) JSONValue
					.parse(message);
			if (StringUtils.isEmpty(object.get("status")) == false
					&& StringUtils.av.equals(StringUtils.toText(object.get("status")))) {
				if (StringUtils.isEmpty(object.get("result")) == false
						&& StringUtils.toText(object.get("result")).indexOf(StringUtils.i_3) == 0) {
					// The broadcast carries the whole raw message, not just result, and goes out
					// before the preferences below are written.
					final Intent intent = new Intent();
					intent.setAction(Keys.d);
					intent.putExtra(Keys.b, Keys.l);
					if (StringUtils.isEmpty(message) == false) {
						intent.putExtra(SocketMessage.DATA, StringUtils.toText(message));
					}
					sendBroadcast(intent);
					JSONObject result = (JSONObject) JSONValue.parse(StringUtils
							.toText(object.get("result")));
					// "Chab6una" takes result's Keys.at. sendPollRequest sends it back as Keys.at
					// and sendPositionUpdate as Keys.bc.
					Prefs.put(context,
							Prefs.get(context, "rUQu4uth", "SharedPreference"),
							"Chab6una", StringUtils.toText(result.get(Keys.at)));
					Prefs.put(context,
							Prefs.get(context, "rUQu4uth", "SharedPreference"),
							"jA6rusPA", true);
					session = true;
				}
			}
		}
		if (session == true) {
			sendPositionUpdate();
		}
	}
	// LogOut
	final void handleSessionEnd(String message) {
		boolean session = false;
		if (StringUtils.isEmpty(message) == false
				&& message.indexOf(StringUtils.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (StringUtils.isEmpty(object.get("status")) == false
					&& StringUtils.av.equals(StringUtils.toText(object.get("status")))) {
				if (StringUtils.isEmpty(object.get("result")) == false
						&& StringUtils.toText(object.get("result")).indexOf(StringUtils.i_3) == 0) {
					// Only "jA6rusPA" is reset here; "Chab6una" keeps its last value, so later
					// poll and position requests still carry it.
					Prefs.put(context,
							Prefs.get(context, "rUQu4uth", "SharedPreference"),
							"jA6rusPA", false);
					final Intent intent = new Intent();
					intent.setAction(Keys.d);
					intent.putExtra(Keys.b, Keys.N);
					if (StringUtils.isEmpty(message) == false) {
						intent.putExtra(SocketMessage.DATA, StringUtils.toText(message));
					}
					sendBroadcast(intent);
					session = true;
				}
			}
		}
		if (session == true) {
			sendPositionUpdate();
		}
	}
	// Posts the status check task
	final void scheduleStatusCheck() {
		// Removing before posting means several calls in a row leave one pending statusTask, which
		// runs on a later handler turn rather than inside this call.
		handler.removeCallbacks(statusTask);
		handler.post(statusTask);
	}
	/**
	 * This result must start with StringUtils.aE, not the StringUtils.i_3 prefix used elsewhere. String.matches
	 * needs the whole value to match: "310" qualifies, while "31" and "3100" do not. A non-numeric
	 * Keys.at throws NumberFormatException and stops the batch.
	 */
	final void handleOrderNotifications(String message) {
		if (StringUtils.isEmpty(message) == false
				&& message.indexOf(StringUtils.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (StringUtils.isEmpty(object.get("status")) == false
					&& StringUtils.av.equals(StringUtils.toText(object.get("status")))) {
				if (StringUtils.isEmpty(object.get("result")) == false
						&& StringUtils.toText(object.get("result")).indexOf(StringUtils.aE) == 0) {
					// Each reply replaces the previous batch, so these three fields hold only the
					// latest one.
					orderList = (JSONArray) JSONValue.parse(StringUtils
							.toText(object.get("result")));
					orderIds = new ArrayList<Object>();
					orderNames = new ArrayList<Object>();
					boolean isSes = false;
					for (int i = 0, length = orderList.size(); i < length; i++) {
						final JSONObject json = (JSONObject) orderList.get(i);
						// Example: entries whose Keys.aE are "310", "200" and "312" yield two ids
						// and two names, kept in step by index.
						if (StringUtils.toText(json.get(Keys.aE)).matches("31.")) {
							orderIds.add(Integer.valueOf(Integer.parseInt(StringUtils.toText(json.get(Keys.at)))));
							orderNames.add(StringUtils.toText(json.get(Keys.aC)));
						}
						if (StringUtils.av.equals(StringUtils.toText(json.get("ISSOUND")))) {
							isSes = true;
						}
					}
					// "fuQuva7Eaaaa" stores ids already announced; an id found there is skipped.
					// This local list shadows the messageList field.
					for (int i = 0, length2 = orderIds.size(); i < length2; i++) {
						ArrayList messageList = Prefs.getList(context,
								Prefs.get(context, "rUQu4uth", "SharedPreference"),
								"fuQuva7Eaaaa");
						boolean notify = true;
						for (int j = 0, length3 = messageList.size(); j < length3; j++) {
							if (StringUtils.toText(orderIds.get(i)).equals(messageList.get(j))) {
								notify = false;
							}
						}
						if (notify == true) {
							// One entry with ISSOUND equal to StringUtils.av turns on the sound
							// Uri for every notification in the batch. The order id doubles as the
							// notification id, so a repost replaces the old one.
							if (isSes == true) {
								Notifications.post(context, (String) orderNames.get(i),
										context.getString(R.string.noti_broadcastorder),
										R.drawable.ic_launcher, Uri
												.parse("android.resource://"
														+ context.getPackageName()
														+ StringUtils.a_3
														+ "2131034115"), false, true,
										((Integer) orderIds.get(i)).intValue());
							} else {
								Notifications.post(context, (String) orderNames.get(i),
										context.getString(R.string.noti_broadcastorder),
										R.drawable.ic_launcher, null, false, true,
										((Integer) orderIds.get(i)).intValue());
							}

							// The id is saved as text, matching the comparison above, and the list
							// is written back after each new notification.
							messageList.add(StringUtils.toText(orderIds.get(i)));
							Prefs.put(context,
									Prefs.get(context, "rUQu4uth", "SharedPreference"),
									"fuQuva7Eaaaa", messageList);
						}
					}
				}
			}
		}
	}
	/**
	 * Returns false only when DeviceUtils.isOnline(context) is false. When "rESp4Jet" is 2, the request goes
	 * through a(order, 1) instead of HTTP.
	 */
	final boolean sendHeartbeat() {
		boolean polled = true;
		// Heartbeat request: Keys.b is Keys.l, stored Keys.br and Keys.av are added, and Keys.as
		// and Keys.bg carry fixed text. Offline, nothing is queued; the false return is the only
		// signal.
		JSONObject order = new JSONObject();
		order.put(Keys.b, Keys.l);
		order.put(Keys.br, Prefs.get(context,
				Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		order.put(Keys.av, Prefs.get(context, Keys.av, 0));
		order.put(Keys.as, "9998");
		order.put(Keys.bg, "0");
		if (DeviceUtils.isOnline(context) == true) {
			if (Prefs.get(context, "rESp4Jet", 0) == 2) {
				send(order, 1);
			} else {
				// The reply goes to SocketCommandListener; the URL is built as in
				// sendRegistration.
				final HttpPostTask task = new HttpPostTask(new SocketCommandListener(this),
						StringUtils.join(
								Prefs.get(context, Keys.bv, "https://service.example/api3/app/"),
								StringUtils.toText(order.get(Keys.b)),
								Keys.aK), order, true);
				task.execute();
			}
		} else {
			polled = false;
		}
		return polled;
	}
	// Receive Order
	final void handleNewOrders(String message) {
		// Same checks as handleOrderNotifications, but each id is announced as a new order and the
		// badge and counts are updated.
		if (StringUtils.isEmpty(message) == false
				&& message.indexOf(StringUtils.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (StringUtils.isEmpty(object.get("status")) == false
					&& StringUtils.av.equals(StringUtils.toText(object.get("status")))) {
				if (StringUtils.isEmpty(object.get("result")) == false
						&& StringUtils.toText(object.get("result")).indexOf(StringUtils.aE) == 0) {
					messageList = (JSONArray) JSONValue.parse(StringUtils
							.toText(object.get("result")));
					messageIds = new ArrayList<Object>();
					messageTitles = new ArrayList<Object>();
					boolean isSes = false;
					int badgeCount = 0;
					int previousDayCount = 0;
					// Example: three entries with Keys.aE "310", "200" and "315" give badgeCount 2
					// and two ids. previousDayCount counts entries whose Keys.y date passes
					// Dates.isToday with -4; a date that fails to parse counts as no.
					for (int i = 0, length = messageList.size(); i < length; i++) {
						final JSONObject json = (JSONObject) messageList.get(i);
						if (StringUtils.toText(json.get(Keys.aE)).matches("31.")) {
							badgeCount++;
							messageIds.add(Integer.valueOf(Integer.parseInt(StringUtils.toText(json.get(Keys.at)))));
							messageTitles.add(StringUtils.toText(json.get(Keys.aC)));
						}
						if (StringUtils.av.equals(StringUtils.toText(json.get("ISSOUND")))) {
							isSes = true;
						}
						boolean isIt = false;
						try {
							isIt = Dates.isToday(
									Dates.parse(Dates.DATE,
											StringUtils.toText(json.get(Keys.y))),
									-4);
						} catch (ParseException e) {
						}
						if (isIt == true) {
							previousDayCount++;
						}
					}
					// No stored list is checked here: every matching id is notified when
					// "rUCuge3a" reads 0, and none when it holds any other value.
					for (int i = 0, length2 = messageIds.size(); i < length2; i++) {
						boolean notify = false;
						if (Prefs.get(context,
								Prefs.get(context, "rUQu4uth", "SharedPreference"),
								"rUCuge3a", 0) == 0) {
							notify = true;
						}
						if (notify == true) {
							if (isSes == true) {
								Notifications.post(context, (String) messageTitles.get(i),
										context.getString(R.string.noti_neworder),
										R.drawable.ic_launcher, Uri
												.parse("android.resource://"
														+ context.getPackageName()
														+ StringUtils.a_3
														+ "2131034114"), false, true,
										((Integer) messageIds.get(i)).intValue());
							} else {
								Notifications.post(context, (String) messageTitles.get(i),
										context.getString(R.string.noti_neworder),
										R.drawable.ic_launcher, null, false, true,
										((Integer) messageIds.get(i)).intValue());
							}
							// "fuQuva7E" is overwritten on each pass, so after the loop it holds
							// the last notified id.
							Prefs.put(context,
									Prefs.get(context, "rUQu4uth", "SharedPreference"),
									"fuQuva7E", Integer.parseInt(((Integer) messageIds.get(i)).toString()));
						}
					}
					// These writes and the badge happen even when no notification went out; the
					// badge is the number of matching entries, not the number notified.
					Prefs.put(context,
							Prefs.get(context, "rUQu4uth", "SharedPreference"),
							"swepU2ak", previousDayCount);
					DeviceUtils.setBadge(context, badgeCount);
					// The broadcast carries only the type, with no data, so receivers must fetch
					// details themselves.
					final Intent intent = new Intent();
					intent.setAction(StringUtils.join(new String[]{Keys.d}));
					intent.putExtra(Keys.b, Keys.af);
					sendBroadcast(intent);
				}
			}
		}
	}
	// Other Poll
	final boolean sendPollRequest() {
		// Poll request with Keys.b set to Keys.N, carrying stored Keys.br and "Chab6una" as
		// Keys.at. It returns false only when offline; the socket path passes keep 1, and the HTTP
		// reply goes to SocketReplyListener.
		boolean polled = true;
		final JSONObject order = new JSONObject();
		order.put(Keys.b, Keys.N);
		order.put(Keys.br, Prefs.get(context,
				Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		order.put(Keys.at, Prefs.get(context,
				Prefs.get(context, "rUQu4uth", "SharedPreference"), "Chab6una", StringUtils.D));
		if (DeviceUtils.isOnline(context) == true) {
			if (Prefs.get(context, "rESp4Jet", 0) == 2) {
				send(order, 1);
			} else {
				HttpPostTask task = new HttpPostTask(new SocketReplyListener(this), StringUtils
						.join(Prefs.get(context, Keys.bv, "https://service.example/api3/app/"),
								StringUtils.toText(order.get(Keys.b)), Keys.aK), order, true);
				task.execute();
			}
		} else {
			polled = false;
		}
		return polled;
	}
	// Sync Tasks
	final void scheduleSync() {
		handler.removeCallbacks(syncTask);
		handler.post(syncTask);
	}
	public final void startSync() {
		// The listener is set before connect so incoming events reach dispatchMessage's callers.
		// The device payload is handed to setLogin before the connection opens. Each call creates
		// a new four-thread pool.
		setListener(new SocketEventListener(this));
		sendDeviceInfo();
		setExecutor(Executors.newFixedThreadPool(4));
		connect();
	}

	/**
	 * Does nothing until onCreate has created monitor. When DeviceUtils.isOnline(context) is false the update is
	 * dropped, not retried. The position is the monitor's latitude and longitude joined by StringUtils.e.
	 */
	public void sendPositionUpdate() {
		if (monitor != null) {
			JSONObject client = new JSONObject();
			// Example: a position of 1.5 and 2.5 becomes "1.5", then StringUtils.e, then "2.5",
			// under Keys.ay; Keys.aY is sent empty.
			client.put(Keys.b, Keys.k);
			client.put(Keys.br, Prefs.get(context,
					Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
			client.put(Keys.av, Prefs.get(context, Keys.av, 0));
			client.put(Keys.ay, new StringBuilder().append(monitor.getLatitude()).append(StringUtils.e).append(monitor.getLongitude()).toString());
			client.put(Keys.bc, Prefs.get(context,
					Prefs.get(context, "rUQu4uth", "SharedPreference"), "Chab6una", StringUtils.D));
			client.put(Keys.aY, "");
			if (DeviceUtils.isOnline(context) == true) {
				// The socket path uses keep 0, so an update is sent at once or not at all. HTTP
				// replies go to NullReplyHandler.
				if (Prefs.get(context, "rESp4Jet", 0) == 2) {
					send(client, 0);
				} else {
					final HttpPostTask task = new HttpPostTask(new NullReplyHandler(this), StringUtils
							.join(Prefs.get(context, Keys.bv, "https://service.example/api3/app/"),
									StringUtils.toText(client.get(Keys.b)), Keys.aK), client, true);
					task.execute();
				}
			}
		}
	}
	public void refresh() {
		handler.removeCallbacks(noticeTask);
		handler.post(noticeTask);
	}
	// Sends now, or with keep 1 holds it for the next connection
	public final void sendRequest(JSONObject json, int keep) {
		// Passes straight through to send, which is otherwise called only from inside this class.
		send(json, keep);
	}

	/**
	 * Null until onCreate runs; every method that reads preferences relies on it.
	 */
	transient Context context;

	// Order Lists
	private transient JSONArray orderList = new JSONArray();
	private transient ArrayList<Object> orderIds = new ArrayList<Object>();
	private transient ArrayList<Object> orderNames = new ArrayList<Object>();

	// Message Lists
	private transient JSONArray messageList = new JSONArray();
	private transient ArrayList<Object> messageIds = new ArrayList<Object>();
	private transient ArrayList<Object> messageTitles = new ArrayList<Object>();

	// Local Variables
	transient LocationTracker monitor;
	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	transient CrontabDatabase crontabDatabase;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * context must be set first, because crontabDatabase, monitor and sendRegistration all read it.
	 * startForeground runs before the first network request.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		this.context = getApplicationContext();
		crontabDatabase = new CrontabDatabase(context);
		monitor = new LocationTracker(context);
		Notifications.clear(this.context);
		final int FOREGROUND_NOTIFICATION = 1;
		startForeground(
				FOREGROUND_NOTIFICATION,
				Notifications.post(
						context,
						context.getString(R.string.app_name),
						context.getString(R.string.noti_frontground),
						R.drawable.ic_launcher, null, true, false, 1));
		sendRegistration();
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		// All four runnables are removed so that none runs after teardown; super.onDestroy comes
		// last, after location updates stop and the database closes.
		handler.removeCallbacks(pollTask);
		handler.removeCallbacks(noticeTask);
		handler.removeCallbacks(syncTask);
		handler.removeCallbacks(statusTask);
		if (monitor != null) {
			monitor.stopUpdates();
		}
		if (crontabDatabase != null) {
			crontabDatabase.closeDatabase();
		}
		super.onDestroy();
		return;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false means Android will not call onRebind when a client binds again.
		return false;
	}

}
