/*
 * Receives JPush broadcasts and branches on the intent action. A custom message becomes a local
 * notification and updates stored message state. A tap on a JPush notification opens
 * `MessageActivity` with the push extras. A received notification only registers a builder and
 * logs its fields, and the remaining actions are only logged. The receiver shares `messageCount`
 * across instances through a static field and persists the preference keys "messge", "MessageNum",
 * "hasMSG" and "title".
 */
package com.zenteza.sesame;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收 JPush 推送广播
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Holds the most recent count computed by `countMessage`; the persisted "MessageNum" value,
	 * not this field, is the source each new count starts from.
	 */
	static int messageCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The extras are formatted for every action, including unhandled ones, before any branch
		// runs.
		Log.d("MyReceiver", "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + formatExtras(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("MyReceiver", "[MyReceiver] JPush用户注册成功 : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d("MyReceiver",
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			showMessageNotification(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知的ID: "
					+ notifactionId);
			setupPushNotification(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "[MyReceiver] 用户点击打开了通知");

			// `FLAG_ACTIVITY_NEW_TASK` is needed because a receiver's context is not an Activity.
			// `CLEAR_TOP` reuses an existing `MessageActivity` in the task by removing activities
			// above it.
			Intent i = new Intent(context, MessageActivity.class);
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d("MyReceiver",
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// The flag defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("MyReceiver", "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("MyReceiver", "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String formatExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {

				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i("MyReceiver", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(
							bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey
								+ " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("MyReceiver", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Registers a `BasicPushNotificationBuilder` under builder id 1 with JPush, then only logs the
	 * title, message, alert and extra concatenated in that order. It posts nothing itself.
	 */
	private void setupPushNotification(Context context, Bundle bundle) {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		JPushInterface.setPushNotificationBuilder(1, builder);
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
		String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		int notificationId = bundle
				.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		CommonUtils.logDebug("MyReceiver", title + msg + alert + extra);
	}

	/**
	 * Persists a running message count. For example, a stored "4" makes `messageCount` 5 and
	 * stores "5"; a missing or empty value restarts at 1. An empty message leaves both the field
	 * and the stored count unchanged.
	 */
	private void countMessage(Context context, String messge) {
		if (TextUtils.isEmpty(messge)) {
			return;
		}
		// The count goes on from the stored one, which the message list clears to "".
		String stored = PrefsHelper.getString(context, "MessageNum", "");
		// `Integer.parseInt` throws `NumberFormatException` if the stored value is not numeric.
		messageCount = TextUtils.isEmpty(stored) ? 1 : Integer.parseInt(stored) + 1;
		PrefsHelper
				.putValue(context, "MessageNum", messageCount + "");
	}

	@SuppressWarnings("static-access")
	private void showMessageNotification(Context context, Bundle bundle) {
		final String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		CommonUtils.logDebug("MyReceiver", "title=" + title);
		String messge = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		CommonUtils.logDebug("MyReceiver", "message=" + messge);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.mipmap.icon, title,
				when);
		// `FLAG_AUTO_CANCEL` removes the notification when tapped; `DEFAULT_SOUND` plays the
		// default notification sound.
		notification.flags |= notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.message_notify);
		contentView.setImageViewResource(R.id.image, R.mipmap.icon);
		contentView.setTextViewText(R.id.title, "来自示例应用消息");
		contentView.setTextViewText(R.id.text, messge);
		notification.contentView = contentView;

		// "messge" and "hasMSG" are written even for an empty message, while `countMessage` skips
		// that case, so the flag can be set without the count changing.
		PrefsHelper.putValue(context, "messge",
				messge);
		countMessage(context, messge);

		PrefsHelper.putValue(context, "hasMSG", true);

		PrefsHelper.putValue(context, "title",
				"来自示例应用消息");
		Intent notificationIntent = new Intent(context, MessageActivity.class);
		// This intent carries no push extras, unlike the one started for
		// `ACTION_NOTIFICATION_OPENED`. `FLAG_IMMUTABLE` is required when targeting Android 12+.
		// Request code 0 with the same target makes every such `PendingIntent` match the same one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		NotificationManager mnotificationManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists with the same id does not duplicate it, so
		// calling this on every message is harmless.
		mnotificationManager.createNotificationChannel(new NotificationChannel("message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
		mnotificationManager.notify(0, Notification.Builder.recoverBuilder(context, notification).setChannelId("message").build());
	}

}
