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
import android.support.v4.app.cf;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.support.v4.i.g;

import com.brilelix.driver.CrontabDatabase;
import com.brilelix.driver.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Foreground service that registers with the server, dispatches its messages and schedules
 * follow-up work. The four Runnables share one Handler, and each scheduling method removes a task
 * before posting it, so at most one copy of each is pending.
 */
public class Service_Socket extends android.support.v4.f.a_2 {

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the service and
	 * every task below runs there.
	 */
	final transient Handler handler = new Handler();
	private final transient Runnable pollTask = new SocketStartTask(this);
	final transient Runnable statusTask = new ScheduleCheckTask(this);
	final transient Runnable syncTask = new ConnectionCheckTask(this);
	final transient Runnable noticeTask = new StatusReportTask(this);
	private final transient IBinder binder = new SocketBinder(this);
	// Handle someone trying to RE-run the service
	public static final void startServiceIfNotRunning(Context context) {
		// Starts the service only when no running service has the assembled class name. Passing
		// Integer.MAX_VALUE puts no limit on how many running services are checked.
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// class name of this service, assembled from fragments
		final String servicePackageName = c_2.a(context.getPackageName(),
				c_2.g, c_2.q, c_2.as, c_2.w, c_2.ak, c_2.az, c_2.Z, c_2.as,
				c_2.g, c_2.n, c_2.as, c_2.w, c_2.ak, c_2.az, c_2.Z, c_2.as,
				c_2.v, c_2.n, c_2.d, c_2.Z, c_2.aB, c_2.as, c_2.J);
		boolean isRunning = false;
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
		boolean sync = false;
		if (c_2.a(message) == false
				&& message.indexOf(c_2.i_3) == 0) {
			final JSONObject object = (JSONObject) JSONValue.parse(message);
			if (c_2.a((Object) object.get("status")) == false
					&& c_2.av.equals(c_2.b(object.get("status")))
					&& c_2.a((Object) object.get("result")) == false
					&& c_2.b(object.get("result")).indexOf(c_2.i_3) == 0) {
				final JSONObject result = (JSONObject) JSONValue
						.parse(c_2.b(object.get("result")));
				if (c_2.a((Object) result.get(a_2.be)) == false) {
					android.support.v4.a.a.a_2.a(context, a_2.be, c_2.b(result.get(a_2.be)));
					a(android.support.v4.a.a.a_2.b(context, a_2.be,
							c_2.a(c_2.av, c_2.av, c_2.P, c_2.g, c_2.P, c_2.g,
									c_2.av, c_2.av, c_2.D, c_2.g, c_2.N, c_2.ag)));
					sync = true;
				}
			} else if (c_2.a((Object) object.get("status")) == false
					&& "108".equals(c_2.b(object.get("status")))) {
				sync = true;
			}
		}
		if (sync == true) {
			startSync();
		} else {
			handler.removeCallbacks(pollTask);
			// Removing before posting keeps a single pending retry, however many failed replies
			// arrive.
			handler.postDelayed(pollTask, 2000L);
		}
	}
	// Dispatches an incoming message by its type
	final void dispatchMessage(String message) {
		JSONObject object = (JSONObject) JSONValue.parse(message);
		final String type = c_2.b(object.get(a_2.b));
		if (a_2.ai.equals(type) == true) {
			handleOrderNotifications(c_2.b(object.get(android.support.v4.f.h.e)));
		} else if (a_2.af.equals(type) == true) {
			handleNewOrders(c_2.b(object.get(android.support.v4.f.h.e)));
		} else if (a_2.e.equals(type) == true) {
			refresh();
		} else if (a_2.l.equals(type) == true) {
			handleSessionStart(c_2.b(object.get(android.support.v4.f.h.e)));
		} else if (a_2.N.equals(type) == true) {
			handleSessionEnd(c_2.b(object.get(android.support.v4.f.h.e)));
		} else if (a_2.ag.equals(type) == true) {
			final Intent intent = new Intent();
			intent.setAction(c_2.a(new String[]{a_2.d, ".STATUS"}));
			intent.putExtra(a_2.b, type);
			if (c_2.a((Object) object.get(android.support.v4.f.h.e)) == false) {
				intent.putExtra(android.support.v4.f.h.e, c_2.b(object.get(android.support.v4.f.h.e)));
			}
			sendBroadcast(intent);
		} else if (a_2.O.equals(type) == true) {
			final Intent intent = new Intent();
			intent.setAction(c_2.a(new String[]{a_2.d, ".STATUS"}));
			intent.putExtra(a_2.b, type);
			if (c_2.a((Object) object.get(android.support.v4.f.h.e)) == false) {
				intent.putExtra(android.support.v4.f.h.e, c_2.b(object.get(android.support.v4.f.h.e)));
			}
			sendBroadcast(intent);
		} else if (a_2.aZ.equals(type) == true
				|| a_2.h.equals(type) == true) {
			final Intent intent = new Intent();
			intent.setAction(c_2.a(new String[]{a_2.d}));
			intent.putExtra(a_2.b, type);
			if (c_2.a((Object) object.get(android.support.v4.f.h.e)) == false) {
				intent.putExtra(android.support.v4.f.h.e, c_2.b(object.get(android.support.v4.f.h.e)));
			}
			sendBroadcast(intent);

			final Intent intent1 = new Intent();
			intent1.setAction(c_2.a(new String[]{a_2.d, ".STATUS"}));
			intent1.putExtra(a_2.b, type);
			if (c_2.a((Object) object.get(android.support.v4.f.h.e)) == false) {
				intent1.putExtra(android.support.v4.f.h.e, c_2.b(object.get(android.support.v4.f.h.e)));
			}
			sendBroadcast(intent1);
		} else if (a_2.ad.equals(type) == true) {
			saveSessionFlags(c_2.b(object.get(android.support.v4.f.h.e)));
		} else if (android.support.v4.f.h.i.equals(type) == true) {
			// Clears the "7wecUYuyaaa" flag and drops foreground status before alerting, so the
			// service can be stopped after a duplicate login.
			android.support.v4.a.a.a_2.a(context, "7wecUYuyaaa", false);
			stopForeground(true);
			cf.a(context, context.getString(R.string.app_name),
					context.getString(R.string.alert_duplicate_login),
					R.drawable.ic_launcher, null, false, true, 666);
		} else if (android.support.v4.f.h.h.equals(type) == true) {
			android.support.v4.a.a.a_2.a(context, "7wecUYuyaaa", false);
		} else if ("onDestroy".equals(type) == true) {
			// Stops the service; Android then runs the teardown in onDestroy, once.
			stopSelf();
		} else {
			if ("chatTo".equals(type) == true) {
				cf.a(context,
						c_2.b(object.get(android.support.v4.f.h.a)),
						c_2.b(object.get(android.support.v4.f.h.e)),
						R.drawable.ic_launcher, null, false, true, 555);
			}
			final Intent intent = new Intent();
			intent.setAction(a_2.d);
			intent.putExtra(a_2.b, type);
			if (c_2.a((Object) object.get(android.support.v4.f.h.e)) == false) {
				intent.putExtra(android.support.v4.f.h.e, c_2.b(object.get(android.support.v4.f.h.e)));
			}
			sendBroadcast(intent);
		}
	}
	// Registration
	final void sendRegistration() {
		JSONObject register = new JSONObject();
		register.put(a_2.b, a_2.ap);
		register.put(a_2.br, android.support.v4.a.a.a_2.b(context,
				android.support.v4.a.a.a_2.b(context, "rUQu4uth", c_2.D), a_2.br, c_2.D));
		try {
			register.put(
					a_2.bu,
					c_2.a(getPackageManager().getPackageInfo(
							getPackageName(), 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (android.support.v4.i.s.a(context) == true) {
			new android.support.v4.f.a.g(new SocketDataListener(this), c_2
					.a(android.support.v4.a.a.a_2.b(context, a_2.bv,
							"https://service.example/api3/app/"), c_2.b(register
									.get(a_2.b)), a_2.aK), register, true).execute();
		} else {
			handler.removeCallbacks(pollTask);
			handler.postDelayed(pollTask, 2000L);
		}
	}
	// Stores session flags from a reply
	private final void saveSessionFlags(String message) {
		boolean valid = false;
		if (c_2.a(message) == false
				&& message.indexOf(c_2.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (c_2.a((Object) object.get("status")) == false
					&& c_2.av.equals(c_2.b(object.get("status")))) {
				if (c_2.a((Object) object.get("result")) == false
						&& c_2.b(object.get("result")).indexOf(c_2.i_3) == 0) {
					JSONObject result = (JSONObject) JSONValue.parse(c_2.b(object.get("result")));
					if (c_2.a((Object) result.get(a_2.at)) == false) {
						// Writes the store name first, because the next line reads it back to pick
						// the store that receives a_2.br.
						android.support.v4.a.a.a_2.a(context, "rUQu4uth", "SharedPreference");
						android.support.v4.a.a.a_2.a(context,
								android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
								a_2.br, c_2.b(result.get(a_2.at)));
						valid = true;
					}
				}
			}
		}
		if (valid == true) {
			android.support.v4.a.a.a_2.a(context, "7wecUYuy", true);
			android.support.v4.a.a.a_2.a(context, "7wecUYuyaaa", true);
		} else {
			android.support.v4.a.a.a_2.a(context, "7wecUYuy", false);
			android.support.v4.a.a.a_2.a(context, "7wecUYuyaaa", false);
		}
	}
	// Send Device Information
	private final void sendDeviceInfo() {
		JSONObject client = new JSONObject();
		client.put(a_2.b, a_2.ad);
		client.put(a_2.br, android.support.v4.a.a.a_2.b(context,
				android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), a_2.br, c_2.D));
		client.put(a_2.av, android.support.v4.a.a.a_2.b(context, a_2.av, 0));
		client.put(a_2.bs, android.support.v4.a.a.a_2.b(context,
				android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), a_2.bs, ""));
		client.put(a_2.aF, android.support.v4.a.a.a_2.b(context,
				android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), a_2.aF, ""));
		client.put(a_2.ba, ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
		client.put("dEvIcE", android.support.v4.i.s.b());
		a(client);
	}
	// LogIn
	final void handleSessionStart(String message) {
		boolean session = false;
		if (c_2.a(message) == false
				&& message.indexOf(c_2.i_3) == 0) {
			final JSONObject object = (JSONObject) JSONValue
					.parse(message);
			if (c_2.a((Object) object.get("status")) == false
					&& c_2.av.equals(c_2.b(object.get("status")))) {
				if (c_2.a((Object) object.get("result")) == false
						&& c_2.b(object.get("result")).indexOf(c_2.i_3) == 0) {
					final Intent intent = new Intent();
					intent.setAction(a_2.d);
					intent.putExtra(a_2.b, a_2.l);
					if (c_2.a(message) == false) {
						intent.putExtra(android.support.v4.f.h.e, c_2.b(message));
					}
					sendBroadcast(intent);
					JSONObject result = (JSONObject) JSONValue.parse(c_2
							.b(object.get("result")));
					android.support.v4.a.a.a_2.a(context,
							android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
							"Chab6una", c_2.b(result.get(a_2.at)));
					android.support.v4.a.a.a_2.a(context,
							android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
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
		if (c_2.a(message) == false
				&& message.indexOf(c_2.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (c_2.a((Object) object.get("status")) == false
					&& c_2.av.equals(c_2.b(object.get("status")))) {
				if (c_2.a((Object) object.get("result")) == false
						&& c_2.b(object.get("result")).indexOf(c_2.i_3) == 0) {
					android.support.v4.a.a.a_2.a(context,
							android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
							"jA6rusPA", false);
					final Intent intent = new Intent();
					intent.setAction(a_2.d);
					intent.putExtra(a_2.b, a_2.N);
					if (c_2.a(message) == false) {
						intent.putExtra(android.support.v4.f.h.e, c_2.b(message));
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
		handler.removeCallbacks(statusTask);
		handler.post(statusTask);
	}
	/**
	 * This result must start with c_2.aE, not the c_2.i_3 prefix used elsewhere. String.matches
	 * needs the whole value to match: "310" qualifies, while "31" and "3100" do not. A non-numeric
	 * a_2.at throws NumberFormatException and stops the batch.
	 */
	final void handleOrderNotifications(String message) {
		if (c_2.a(message) == false
				&& message.indexOf(c_2.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (c_2.a((Object) object.get("status")) == false
					&& c_2.av.equals(c_2.b(object.get("status")))) {
				if (c_2.a((Object) object.get("result")) == false
						&& c_2.b(object.get("result")).indexOf(c_2.aE) == 0) {
					orderList = (JSONArray) JSONValue.parse(c_2
							.b(object.get("result")));
					orderIds = new g();
					orderNames = new g();
					boolean isSes = false;
					for (int i = 0, length = orderList.size(); i < length; i++) {
						final JSONObject json = (JSONObject) orderList.get(i);
						if (c_2.b(json.get(a_2.aE)).matches("31.")) {
							orderIds.b(Integer.valueOf(Integer.parseInt(c_2.b(json.get(a_2.at)))));
							orderNames.b(c_2.b(json.get(a_2.aC)));
						}
						// One entry with ISSOUND set gives every notification in the batch the
						// sound URI.
						if (c_2.av.equals(c_2.b(json.get("ISSOUND")))) {
							isSes = true;
						}
					}
					for (int i = 0, length2 = orderIds.size(); i < length2; i++) {
						// Ids already in "fuQuva7Eaaaa" are not notified again. Each notified id
						// is appended and saved, and the list is read again for every id. Nothing
						// here removes entries.
						ArrayList messageList = android.support.v4.a.a.a_2.c(context,
								android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
								"fuQuva7Eaaaa");
						boolean notify = true;
						for (int j = 0, length3 = messageList.size(); j < length3; j++) {
							if (c_2.b(orderIds.get(i)).equals(messageList.get(j))) {
								notify = false;
							}
						}
						if (notify == true) {
							if (isSes == true) {
								cf.a(context, (String) orderNames.get(i),
										context.getString(R.string.noti_broadcastorder),
										R.drawable.ic_launcher, Uri
												.parse("android.resource://"
														+ context.getPackageName()
														+ c_2.a_3
														+ "2131034115"), false, true,
										((Integer) orderIds.get(i)).intValue());
							} else {
								cf.a(context, (String) orderNames.get(i),
										context.getString(R.string.noti_broadcastorder),
										R.drawable.ic_launcher, null, false, true,
										((Integer) orderIds.get(i)).intValue());
							}

							messageList.add(c_2.b(orderIds.get(i)));
							android.support.v4.a.a.a_2.a(context,
									android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
									"fuQuva7Eaaaa", messageList);
						}
					}
				}
			}
		}
	}
	/**
	 * Returns false only when s.a(context) is false. When "rESp4Jet" is 2, the request goes
	 * through a(order, 1) instead of HTTP.
	 */
	final boolean sendHeartbeat() {
		boolean polled = true;
		JSONObject order = new JSONObject();
		order.put(a_2.b, a_2.l);
		order.put(a_2.br, android.support.v4.a.a.a_2.b(context,
				android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), a_2.br, c_2.D));
		order.put(a_2.av, android.support.v4.a.a.a_2.b(context, a_2.av, 0));
		order.put(a_2.as, "9998");
		order.put(a_2.bg, "0");
		if (android.support.v4.i.s.a(context) == true) {
			if (android.support.v4.a.a.a_2.b(context, "rESp4Jet", 0) == 2) {
				a(order, 1);
			} else {
				final android.support.v4.f.a.g task = new android.support.v4.f.a.g(new SocketCommandListener(this),
						c_2.a(
								android.support.v4.a.a.a_2.b(context, a_2.bv, "https://service.example/api3/app/"),
								c_2.b(order.get(a_2.b)),
								a_2.aK), order, true);
				task.execute();
			}
		} else {
			polled = false;
		}
		return polled;
	}
	// Receive Order
	final void handleNewOrders(String message) {
		if (c_2.a(message) == false
				&& message.indexOf(c_2.i_3) == 0) {
			JSONObject object = (JSONObject) JSONValue.parse(message);
			if (c_2.a((Object) object.get("status")) == false
					&& c_2.av.equals(c_2.b(object.get("status")))) {
				if (c_2.a((Object) object.get("result")) == false
						&& c_2.b(object.get("result")).indexOf(c_2.aE) == 0) {
					messageList = (JSONArray) JSONValue.parse(c_2
							.b(object.get("result")));
					messageIds = new g();
					messageTitles = new g();
					boolean isSes = false;
					int badgeCount = 0;
					int previousDayCount = 0;
					for (int i = 0, length = messageList.size(); i < length; i++) {
						final JSONObject json = (JSONObject) messageList.get(i);
						if (c_2.b(json.get(a_2.aE)).matches("31.")) {
							badgeCount++;
							messageIds.b(Integer.valueOf(Integer.parseInt(c_2.b(json.get(a_2.at)))));
							messageTitles.b(c_2.b(json.get(a_2.aC)));
						}
						if (c_2.av.equals(c_2.b(json.get("ISSOUND")))) {
							isSes = true;
						}
						boolean isIt = false;
						try {
							isIt = android.support.v4.i.d.a(
									android.support.v4.i.d.a(android.support.v4.i.d.a,
											c_2.b(json.get(a_2.y))),
									-4);
						} catch (ParseException e) {
						}
						if (isIt == true) {
							previousDayCount++;
						}
					}
					for (int i = 0, length2 = messageIds.size(); i < length2; i++) {
						boolean notify = false;
						// Unlike order notifications, nothing stops a repeat here. Every matched
						// id notifies while "rUCuge3a" is 0, and "fuQuva7E" keeps only the last id
						// notified.
						if (android.support.v4.a.a.a_2.b(context,
								android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
								"rUCuge3a", 0) == 0) {
							notify = true;
						}
						if (notify == true) {
							if (isSes == true) {
								cf.a(context, (String) messageTitles.get(i),
										context.getString(R.string.noti_neworder),
										R.drawable.ic_launcher, Uri
												.parse("android.resource://"
														+ context.getPackageName()
														+ c_2.a_3
														+ "2131034114"), false, true,
										((Integer) messageIds.get(i)).intValue());
							} else {
								cf.a(context, (String) messageTitles.get(i),
										context.getString(R.string.noti_neworder),
										R.drawable.ic_launcher, null, false, true,
										((Integer) messageIds.get(i)).intValue());
							}
							android.support.v4.a.a.a_2.a(context,
									android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
									"fuQuva7E", Integer.parseInt(((Integer) messageIds.get(i)).toString()));
						}
					}
					// Badge and count are written even when zero, so stale values are cleared.
					android.support.v4.a.a.a_2.a(context,
							android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
							"swepU2ak", previousDayCount);
					android.support.v4.i.s.a(context, badgeCount);
					final Intent intent = new Intent();
					intent.setAction(c_2.a(new String[]{a_2.d}));
					intent.putExtra(a_2.b, a_2.af);
					sendBroadcast(intent);
				}
			}
		}
	}
	// Other Poll
	final boolean sendPollRequest() {
		boolean polled = true;
		final JSONObject order = new JSONObject();
		order.put(a_2.b, a_2.N);
		order.put(a_2.br, android.support.v4.a.a.a_2.b(context,
				android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), a_2.br, c_2.D));
		order.put(a_2.at, android.support.v4.a.a.a_2.b(context,
				android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), "Chab6una", c_2.D));
		if (android.support.v4.i.s.a(context) == true) {
			if (android.support.v4.a.a.a_2.b(context, "rESp4Jet", 0) == 2) {
				a(order, 1);
			} else {
				android.support.v4.f.a.g task = new android.support.v4.f.a.g(new SocketReplyListener(this), c_2
						.a(android.support.v4.a.a.a_2.b(context, a_2.bv, "https://service.example/api3/app/"),
								c_2.b(order.get(a_2.b)), a_2.aK), order, true);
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
	/**
	 * Called on every accepted registration reply, and each call creates a new pool of 4 threads.
	 * The listener and device info come before the pool and a().
	 */
	public final void startSync() {
		a(new SocketEventListener(this));
		sendDeviceInfo();
		a(Executors.newFixedThreadPool(4));
		a();
	}

	/**
	 * Does nothing until onCreate has created monitor. When s.a(context) is false the update is
	 * dropped, not retried. The position is the monitor's latitude and longitude joined by c_2.e.
	 */
	public void sendPositionUpdate() {
		if (monitor != null) {
			JSONObject client = new JSONObject();
			client.put(a_2.b, a_2.k);
			client.put(a_2.br, android.support.v4.a.a.a_2.b(context,
					android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), a_2.br, c_2.D));
			client.put(a_2.av, android.support.v4.a.a.a_2.b(context, a_2.av, 0));
			client.put(a_2.ay, new StringBuilder().append(monitor.getLatitude()).append(c_2.e).append(monitor.getLongitude()).toString());
			client.put(a_2.bc, android.support.v4.a.a.a_2.b(context,
					android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"), "Chab6una", c_2.D));
			client.put(a_2.aY, "");
			if (android.support.v4.i.s.a(context) == true) {
				if (android.support.v4.a.a.a_2.b(context, "rESp4Jet", 0) == 2) {
					a(client, 0);
				} else {
					final android.support.v4.f.a.g task = new android.support.v4.f.a.g(new NullReplyHandler(this), c_2
							.a(android.support.v4.a.a.a_2.b(context, a_2.bv, "https://service.example/api3/app/"),
									c_2.b(client.get(a_2.b)), a_2.aK), client, true);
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
		a(json, keep);
	}

	/**
	 * Application context, assigned in onCreate. It is null before that.
	 */
	transient Context context;

	// Order Lists
	private transient JSONArray orderList = new JSONArray();
	private transient g orderIds = new g();
	private transient g orderNames = new g();

	// Message Lists
	private transient JSONArray messageList = new JSONArray();
	private transient g messageIds = new g();
	private transient g messageTitles = new g();

	// Local Variables
	transient android.support.v4.e.c_2 monitor;
	transient CrontabDatabase driverState;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * context must be set first, because driverState, monitor and sendRegistration all read it.
	 * startForeground runs before the first network request.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		this.context = getApplicationContext();
		driverState = new CrontabDatabase(context);
		monitor = new android.support.v4.e.c_2(context);
		cf.a(this.context);
		final int FOREGROUND_NOTIFICATION = 1;
		startForeground(
				FOREGROUND_NOTIFICATION,
				cf.a(
						context,
						context.getString(R.string.app_name),
						context.getString(R.string.noti_frontground),
						R.drawable.ic_launcher, null, true, false, 1));
		sendRegistration();
	}

	@Override
	public void onDestroy() {
		// Every Handler task is removed, so none runs against the closed database or the stopped
		// monitor.
		stopForeground(true);
		handler.removeCallbacks(pollTask);
		handler.removeCallbacks(noticeTask);
		handler.removeCallbacks(syncTask);
		handler.removeCallbacks(statusTask);
		// Null checks let this run even if onCreate did not finish.
		if (monitor != null) {
			monitor.stopUpdates();
		}
		if (driverState != null) {
			driverState.closeDatabase();
		}
		super.onDestroy();
		return;
	}

	/**
	 * Returning false means onRebind is never called. Later clients get the same binder through
	 * onBind.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

}
