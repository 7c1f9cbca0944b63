/*
 * Sets up the app process at start: configures JPush push messaging and the Universal Image
 * Loader, and keeps a static reference to itself. Other classes read shared state from here: the
 * user token and name, the head picture path, the app context, and the cache directories. The
 * static directories and `appContext` stay null until `onCreate` has run, so `getInstance` and
 * those fields are only usable after the framework has created the application.
 */
package com.zenteza.sesame;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.zenteza.sesame.util.DisplayOptions;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends Application {

	/**
	 * Assigned once in `onCreate`; `getInstance` returns null before that.
	 */
	private static MyApplication instance;
	public Bitmap headBitmap = null;
	public String headPicDir = Environment.getExternalStorageDirectory()
			+ "/ZenteZa/pic/head/";
	public String userToken;
	public String userName;
	public static File zentezaDir;
	public static File picCacheDir;

	public static Context appContext;
	public static String deviceModel = android.os.Build.MODEL;
	public static String osName = "Android";

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Resolves two cache directories through `StorageUtils`: one for the app and one for pictures.
	 * It then builds a single global `ImageLoader` configuration that writes decoded images to
	 * `picCacheDir`, so `SettingActivity` can measure cache size on `zentezaDir`, which contains
	 * it. The memory cache is an LRU capped at 5 * 1024 * 1024 = 5,242,880 bytes. LIFO order loads
	 * the most recently requested image first, and images show with rounded default options.
	 */
	private void initImageLoader(Context context) {
		zentezaDir = StorageUtils.getOwnCacheDirectory(context,
				"zenteza/");
		picCacheDir = StorageUtils.getOwnCacheDirectory(context,
				"zenteza/pic/cache");

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.diskCacheSize(10 * 1024 * 1024)
				.diskCache(new UnlimitedDiscCache(picCacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayOptions.buildRoundedOptions())
				.build();
		// `ImageLoader` is a singleton, so every screen that displays images depends on this
		// `init` having run first.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(getApplicationContext());
		// JPush keeps at most the 3 newest of its notifications in the status bar.
		JPushInterface.setLatestNotificationNumber(getApplicationContext(), 3);
		appContext = this;

		// Set before `initImageLoader` so anything it triggers can already reach the instance.
		instance = this;
		initImageLoader(getApplicationContext());
	}

}
