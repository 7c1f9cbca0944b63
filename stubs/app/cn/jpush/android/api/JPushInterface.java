// Stand-in for the push service SDK (cn.jpush.android.api): the entry point the app calls.
// Its state is kept in the app's SharedPreferences file "jpush_stand_in" (PREFS_NAME):
// "registration_id" (made once per install), "push_stopped" (stopPush/resumePush),
// "alias" and "tags" (the last setAliasAndTags), "latest_notification_number".
// Pushed messages reach the app as broadcasts with the ACTION_ and EXTRA_ names below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	/** The SharedPreferences file that holds the stand-in's state. */
	public static final String PREFS_NAME = "jpush_stand_in";

	static boolean debugMode;

	/** Notification builders by the id they were set under. */
	static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Registers this install with the service: the registration id is made here if there is none yet.
	 */
	public static void init(Context context) {
		getRegistrationID(context);
	}

	public static void setLatestNotificationNumber(Context context, int number) {
		prefs(context).edit().putInt("latest_notification_number", number).commit();
	}

	/**
	 * Returns this install's registration id, a random id made on the first call and kept after.
	 */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registration_id", id).commit();
		}
		return id;
	}

	/** Marks the screen as shown; the service only counts it, so nothing is kept. */
	public static void onResume(Context context) {
	}

	/** Marks the screen as left; the service only counts it, so nothing is kept. */
	public static void onPause(Context context) {
	}

	/**
	 * Keeps the alias and tags (tags may be null, which clears them) and reports code 0 to the
	 * callback on the main looper, as the service reports back.
	 */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putString("alias", alias);
		if (tags == null) {
			editor.remove("tags");
		} else {
			editor.putStringSet("tags", new HashSet<String>(tags));
		}
		editor.commit();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, tags);
				}
			});
		}
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	/** Stops push: "push_stopped" becomes true. */
	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("push_stopped", true).commit();
	}

	/** Resumes push: "push_stopped" becomes false. */
	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("push_stopped", false).commit();
	}
}
