// Stand-in for the push service SDK (cn.jpush.android.api): the builder of the notifications
// that the service shows for pushed notifications. It keeps the context it was made with.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	final Context context;

	public BasicPushNotificationBuilder(Context context) {
		this.context = context;
	}
}
