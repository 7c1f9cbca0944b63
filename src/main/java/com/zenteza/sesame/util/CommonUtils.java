/*
 * Static helpers used across the app: file-size sums and formatting, MD5 hex digests, network and
 * installed-package checks, input validation, and lookups against lists held in AppData. Most
 * methods stand alone. logout ties several together in a fixed order: it saves one preference,
 * wipes the rest, resets cached AppData state, empties the app directory and opens the login
 * screen. The state kept here is a few static flags, a storage-state string read at class load and
 * one reused Toast.
 */
package com.zenteza.sesame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenteza.sesame.LoginActivity;
import com.zenteza.sesame.MyApplication;
import com.zenteza.sesame.R;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.entity.ContactEntity;
import com.zenteza.sesame.entity.ProfileEntity;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
	private static boolean debugMode;
	/**
	 * Gates logDebug; it is false by default, so debug output stays off until something sets it.
	 */
	public static boolean logEnabled = false;
	public static boolean debugBuild = false;
	/**
	 * Read once when the class is first loaded, so it does not follow later changes to the storage
	 * state.
	 */
	private static String storageState = Environment.getExternalStorageState();

	// Returns the size of folder
	public static long getFolderSize(File dir) {
		long size = 0;
		long fileSize = 0;
		// listFiles returns null when dir is not a directory or cannot be read, and such a dir
		// counts as 0 bytes.
		File[] files = dir.listFiles();
		if (files == null) {
			return size;
		}
		for (int i = 0; i < files.length; i++) {
			fileSize = 0;
			if (files[i].isDirectory()) {
				// Subdirectories are summed recursively, e.g. files of 100 and 200 bytes in a/
				// plus a 50-byte file in a/b/ give 350.
				fileSize = getFolderSize(files[i]);
			} else {
				fileSize = files[i].length();
			}
			size += fileSize;
		}
		return size;
	}

	/*****************************************************************
	 * 生成UUID唯一字符串
	 ******************************************************************/

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/****************************************************************
	 * 文件大小格式化
	 * 
	 * @param size
	 * @return Kb、Mb、Gb
	 *****************************************************************/

	public static String formatFileSize(long size) {
		// The pattern always prints two decimals, e.g. 1536 bytes gives 1.5, which formats as
		// "1.50KB".
		DecimalFormat df = new DecimalFormat("####.00");
		if (size < 0) {
			size = 0;
		}
		float temp = 0.0f;
		// Sizes below 1 KB return an empty string rather than a byte count; negative input is
		// clamped to 0 first and so lands here too.
		if (size < 1024) {
			return "";
		} else if ((size >= 1024) && (size < (1024 * 1024))) {
			temp = (float) size / 1024;
			return df.format(temp) + "KB";
		} else if ((size >= (1024 * 1024))
				&& (size < (1024 * 1024 * 1024))) {
			temp = (float) size / (1024 * 1024);
			return df.format(temp) + "MB";
		} else if (size < 1024L * 1024 * 1024 * 1024) {
			temp = (float) size / (1024 * 1024 * 1024);
			return df.format(temp) + "GB";
		} else {
			return "error";
		}
	}

	/**
	 * Returns null if the package lookup throws; a null versionName becomes the text "null"
	 * through String.valueOf.
	 */
	public static String getVersionName(Activity context) {
		String tmpstr = null;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			tmpstr = String.valueOf(packageInfo.versionName);
		} catch (Exception e) {
		}
		return tmpstr;
	}

	/**
	 * Returns the no-network message (string network_unavailable).
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkUnavailableText(Context context) {
		return context.getResources().getString(R.string.network_unavailable);
	}
	
	/**
	 * Returns the MD5 digest as 32 lowercase hex digits, or "" if the algorithm cannot be
	 * obtained.
	 */
	public static String md5(String str) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	
		// Each char is cast to byte, keeping only its low 8 bits; for ASCII text this equals the
		// ASCII encoding.
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];
	
		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = digest.digest(byteArray);
	
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = md5Bytes[i] & 0xff;
			// Pads values below 16 so every byte yields two characters, e.g. 0x0a becomes "0a"
			// rather than "a".
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		String hash = hexValue.toString();
		return hash;
	}

	/**
	 * Scans the whole list and keeps the address of the last contact whose name equals key;
	 * returns "" when data is null, empty or has no match.
	 */
	public static String lookupValue(String key,List<ContactEntity> data){
		String result="";
		if(data!=null&&data.size()>0){
			for(ContactEntity entity:data){
				result=key.equals(entity.getName()) ? entity.getAddress():result;
			}
		}
		return result;
	}

	public static void logout(Context context,Activity activity) {
		// InitUkey is read before clearAll so it can be written back afterward; reversing these
		// steps would lose it.
		String InitUkey=PrefsHelper.getString(context, "InitUkey", "InitUkey");
		PrefsHelper.clearAll(context);
		// Written after the wipe so isFirst reads false rather than being absent.
		PrefsHelper.putValue(context, "isFirst", false);
		PrefsHelper.putValue(context, "InitUkey", InitUkey);
		AppData.signInState=-1;
		AppData.cachedItems.clear();
		AppData.parentEntity=null;
		CommonUtils.deleteRecursively(MyApplication.zentezaDir);
        // Stored after clearAll so the version name survives the logout.
        PrefsHelper.putValue(context, "VerSionname", CommonUtils.getVersionName(activity));
		Intent intent=new Intent(context,LoginActivity.class);
		activity.startActivity(intent);
		// Finishing activity removes it, so pressing back from the login screen does not return to
		// it.
		activity.finish();
	}

	/**
	 * One Toast shared by all calls: a new message replaces the text of the current toast instead
	 * of queuing another, and the Context passed on first use is kept.
	 */
	private static Toast toast;
	public static void showToast(Context mContext, String msg) {

		if (toast == null) {
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * Writes at error level, and only while logEnabled is true.
	 */
	public static void logDebug(String tag, String msg) {
		if (logEnabled)
			Log.e(tag, msg);
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Returns -1 for null or unparsable text such as "12a"; the input "-1" gives the same result,
	 * so callers cannot tell the two apart.
	 */
	public static int parseIntSafe(String numString){
		int num=-1;
		try {
			num=Integer.parseInt(numString);
		}catch (Exception e){}
		return num;
	}
	/**
	 * Deletes every regular file beneath f, descending into subdirectories, while the directories
	 * themselves, f included, remain. Only when listing f returns null is f itself passed to
	 * delete. Null and non-directory arguments are ignored.
	 */
	public static void deleteRecursively(File f) {
        if (f != null && f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null)
                f.delete();
            else
            {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }

    }

	/**
	 * True only when a context is given and the active network reports itself available; no active
	 * network or a null context gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();

			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;
	}

	public static String removeSpaces(String ele){
		return ele.replace(" ","");
	}

	/**
	 * Same check as isNetworkConnected, but any exception from the lookup is caught and treated as
	 * no network; context must be non-null.
	 */
	public static boolean isNetworkReady(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNetworkReady = false;

		try {
			isNetworkReady = (connectivity.getActiveNetworkInfo() != null && connectivity
					.getActiveNetworkInfo().isAvailable());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isNetworkReady) {
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * 去除字符串里的空格换行等字符
	 *
	 * @param source
	 * @return
	 */
	public static String removeWhitespace(String source) {
		if (source == null)
			return "";
		// \s* can also match empty text, and removing an empty match changes nothing; the net
		// effect strips every whitespace character, e.g. "a b\n" becomes "ab".
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(source);
		return m.replaceAll("");
	}

	public static boolean isWeChatInstalled(Context ctx) {
		PackageInfo info = null;
		try {
			// Looks up a fixed package name; NameNotFoundException leaves info null, which gives
			// false.
			info = ctx.getPackageManager().getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info == null) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isQqInstalled(Context ctx){
		PackageInfo info = null;
		try {
			// Same check for another fixed package, here also asking for its activities.
			info = ctx.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info==null){
			return false;
		}
		else return true;
	}

	public static boolean isUrl(String url){
		url=url.replaceAll("\\\\", "/");
		return !TextUtils.isEmpty(url) &&
				(url.startsWith("http://")||url.startsWith("www.")||url.startsWith("https://"));
	}
	public static boolean isPhoneNumber(String number){
		// Accepts an optional leading 0, then digits starting with one of the listed two-digit
		// prefixes, e.g. "13812345678" matches.
		return number.matches("^0{0,1}+(13|15|18|14|17)+[0-9]+[0-9]{8}+$");
	}

	/**
	 * 验证用户名：只能是字母和数字，长度为6-16个字符
	 *
	 * @param username
	 * @return
	 */
	public static boolean isValidUsername(String username) {
		if (username == null)
			return false;
		Pattern p = Pattern.compile("^[A-Za-z0-9]{6,16}$");
		Matcher m = p.matcher(username);
		// With both anchors present, find succeeds only when the entire string fits the pattern,
		// so "abc12" (5 characters) fails.
		return m.find();
	}

	/**
	 * Characters in the common CJK ideograph block count as 2 and all others as 1, e.g. "ab中"
	 * gives 4.
	 */
	public static int getDisplayLength(String string) {
		int len = 0;
		for (int i = 0; i < string.length(); i++) {
			String e = Character.toString(string.charAt(i));
			if (e.matches("^[\u4e00-\u9fa5]{1}$")) {
				len += 2;
			} else {
				len += 1;
			}
		}
		return len;
	}
	public static boolean isJsonObject(String jsonObj) {
		boolean mBoolean = false;
		try {
			JSONObject obj = new JSONObject(jsonObj);
			// A constructed JSONObject is always an instance, so the result is true exactly when
			// parsing does not throw; text such as "[1]" gives false.
			if (obj instanceof JSONObject) {
				mBoolean = true;
			}

		} catch (JSONException e) {
			mBoolean = false;
			e.printStackTrace();
		}
		return mBoolean;
	}
	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Returns true if anything already exists at the path, even a plain file; otherwise returns
	 * whether mkdirs created the directory and its parents.
	 */
	public static boolean ensureDirectory(String to) {
		File f = new File(to);
		if (f.exists()) {
			return true;
		}
		boolean state = f.mkdirs();

		return state;
	}

	public static String getRegionId(String regionName){
		String regionId=null;
		// The last matching region wins; returns null when none matches.
		for(ProfileEntity regionItem:(List<ProfileEntity>) AppData.regionList){
			regionId=regionName.equals(regionItem.getSubtitle()) ? regionItem.getTitle():regionId;
		}
		return regionId;
	}

	/**
	 * Same last-match lookup as getRegionId, against AppData.stageList.
	 */
	public static String getStageId(String stageName){
		String stageId=null;
		for(ProfileEntity stageItem:(List<ProfileEntity>) AppData.stageList){
			stageId=(stageName.equals(stageItem.getSubtitle()) ? stageItem.getTitle():stageId);
		}
		return stageId;
	}

	/**
	 * Checks the keywords in a fixed order and returns the label of the first one contained in
	 * levelName; text containing none of them maps to the final fallback label.
	 */
	public static String getEducationLevel(String levelName){
		return levelName.contains("博")?"博士":(levelName.contains("研") ? "硕士":(levelName.contains("大")? "本科":
				(levelName.contains("高")?"高中":(levelName.contains("初")?"初中":"小学"))));
	}
}
