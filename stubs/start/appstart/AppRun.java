package appstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenteza.sesame.MyReceiver;
import com.zenteza.sesame.WelcomeActivity;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.db.DatabaseHelper;
import com.zenteza.sesame.util.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for a run of the app under Robolectric: launches the manifest's launcher
 * activity, runs the main looper while replies from the server stand-in arrive, and keeps the
 * task's activity stack as Android would: a started activity is created on top, a finished one
 * leaves, CLEAR_TOP brings an activity forward with a new intent.
 */
public final class AppRun {

	static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** The controller whose activity is resumed, the top one, or null. */
	static ActivityController<? extends Activity> resumed;
	/** Intents for other apps' screens (dialer, camera, SMS) that the run left to the host, for a test to read. */
	public static final List<Intent> hostIntents = new ArrayList<>();

	private AppRun() {
	}

	/** Starts the app as the launcher does, from its launcher activity. */
	public static Activity launch() {
		stack.clear();
		hostIntents.clear();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		resumed = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
		stack.add(resumed);
		return current();
	}

	/**
	 * Ends the run as the app's process ends: what the app keeps in statics (cached preferences,
	 * the database helper, the push message count, the sign-in state, the image loader) goes with
	 * it, so the next run starts as a new process does.
	 */
	public static void endProcess() {
		PrefsHelper.prefs = null;
		AppData.signInState = -1;
		reset(DatabaseHelper.class, "instance", null);
		reset(MyReceiver.class, "messageCount", 0);
		ImageLoader.getInstance().destroy();
	}

	static void reset(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity on top of the task. */
	public static Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the app for ms of its own time, with real time for the network beside it. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			follow();
			sleep(5);
		}
	}

	/** Runs the app until the activity on top is of the given class; fails after 20 s of real time. */
	public static <T extends Activity> T until(final Class<T> type) {
		until(() -> type.isInstance(current()));
		return type.cast(current());
	}

	/** Runs the app until the condition holds; fails after 20 s of real time. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not reached; on top: " + current() + ", last toast: "
						+ ShadowToast.getTextOfLatestToast());
			}
			run(50);
		}
	}

	/** Presses the device's back key on the activity on top. */
	public static void back() {
		current().onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		run(100);
	}

	static void follow() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				hostIntents.add(next); // another app's screen (dialer, camera, SMS): the host's part
				continue;
			}
			start(next);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				leave(stack.remove(i));
				if (resumed == null && !stack.isEmpty()) {
					resumed = stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
	}

	static void start(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = 0; i < stack.size(); i++) {
				if (type.isInstance(stack.get(i).get())) {
					while (stack.size() > i + 1) {
						leave(stack.remove(stack.size() - 1));
					}
					ActivityController<? extends Activity> target = stack.get(i);
					if (target == resumed) {
						target.pause().newIntent(intent).resume();
					} else {
						resumed = target.newIntent(intent).restart().resume();
					}
					return;
				}
			}
		}
		if (resumed != null) {
			resumed.pause().stop();
		}
		resumed = Robolectric.buildActivity(type, intent).setup();
		stack.add(resumed);
	}

	static void leave(ActivityController<? extends Activity> controller) {
		if (controller == resumed) {
			controller.pause().stop();
			resumed = null;
		}
		controller.destroy();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
