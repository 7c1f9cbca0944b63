/*
 * Robolectric tests that drive the app's Mine tab and the screens it opens, from a fresh start
 * through login to each job. Before each test, startServer starts a local AppServer and clears the
 * geocoder addresses; after each test, stopServer stops it and ends the app run. A test usually
 * calls openMine, clicks views, and advances the app with AppRun.run or AppRun.until until a view,
 * toast, preference, popup or outgoing intent shows the expected result. Some tests also call the
 * server directly through ServerCall, changing the account outside the app, to check how the app
 * reacts.
 */
package com.zenteza.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import appserver.AppServer;
import appstart.AppRun;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The jobs of the Mine tab and its screens, each run from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineJobsTest.DeviceGeocoder.class)
public class MineJobsTest {
	/**
	 * Started in startServer and stopped in stopServer, so each test gets its own server.
	 */
	AppServer server;
	/**
	 * The Robolectric application, used for preferences, broadcasts, system services and the
	 * latest popup.
	 */
	Application app;

	/** The device's geocoder service: every lookup answers the address the run gives. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static because Robolectric calls the shadow's method with no link to the test instance,
		 * so the test fills this list before the app asks; an empty list makes every lookup return
		 * no address.
		 */
		static List<Address> addresses = new ArrayList<>();

		/**
		 * Robolectric calls this in place of Geocoder.getFromLocation; coordinates and maxResults
		 * are ignored, so the whole list comes back whatever the position or limit.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	/**
	 * Runs before each test, so every test starts with a running server and no geocoder addresses.
	 */
	@Before
	public void startServer() {
		server = AppServer.start();
		app = RuntimeEnvironment.getApplication();
		// The list is static, so without this an address added by one test would still answer
		// lookups in the next.
		DeviceGeocoder.addresses.clear();
	}

	/**
	 * Runs after each test, even a failing one, so no server or app run leaks into the next test.
	 */
	@After
	public void stopServer() {
		server.stop();
		AppRun.endProcess();
	}

	/** Starts the app, logs in as the seeded user on the login screen and opens the Mine tab. */
	MainActivity openMine() {
		// Both values are stored before launch so the run reaches LoginActivity, which logIn waits
		// for.
		PrefsHelper.putValue(app, "isFirst", false);
		PrefsHelper.putValue(app, "VerSionname", "1.0");
		AppRun.launch();
		logIn("abc123");
		return mineTab();
	}

	/**
	 * Does not wait for the login reply; each caller waits for the screen it expects next, such as
	 * MainActivity.
	 */
	void logIn(String password) {
		LoginActivity login = AppRun.until(LoginActivity.class);
		((EditText) login.findViewById(R.id.phone_numbEdit)).setText("13800138000");
		login.passwordView.setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	/**
	 * Static so it also works after a relaunch, when it finds the new MainActivity; on return the
	 * header already holds the server's reply, so callers can assert on it at once.
	 */
	static MainActivity mineTab() {
		MainActivity main = AppRun.until(MainActivity.class);
		main.findViewById(R.id.main_tab_button_3).performClick();
		AppRun.run(100);
		// the tab asks the sign-in state; its reply replaces the label's stored text
		AppRun.until(() -> !"0个".equals(text(main, R.id.points_view)));
		return main;
	}

	/**
	 * Throws ClassCastException if the view with this id is not a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The 100 ms run lets the work a click queues, such as starting an activity or showing a
	 * popup, happen before the next assert.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		AppRun.run(100);
	}

	/**
	 * Reads whichever popup the application showed last, so callers open the wanted popup right
	 * before.
	 */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Clicks inside the latest popup and then runs 100 ms, like click does for activity views.
	 */
	static void clickInPopup(int id) {
		popup().findViewById(id).performClick();
		AppRun.run(100);
	}

	/** Runs the app until the latest toast shows the text. */
	static void untilToast(String text) {
		// Waits for the toast rather than asserting at once, because server replies arrive after
		// the click.
		AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void untilAvatarLoaded(ImageView avatar) {
		// RoundedBitmapDisplayer sets a RoundedDrawable only once a bitmap has been loaded and
		// displayed, so the drawable type tells a loaded avatar from a placeholder.
		AppRun.until(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	String auth() {
		// Builds the uid and token query parameters from the stored login (uid under key "0");
		// both are empty when nobody is logged in.
		return "uid=" + PrefsHelper.getString(app, "0", "") + "&token=" + PrefsHelper.getString(app, "Token", "");
	}

	/**
	 * Registers the package with Robolectric's package manager, so the app's check for that
	 * package finds it installed.
	 */
	static void installApp(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	static Intent lastHostIntent() {
		// Throws if the app has not sent any intent yet, so callers wait for one where it comes
		// later.
		return AppRun.hostIntents.get(AppRun.hostIntents.size() - 1);
	}

	// ---------------------------------------------------------------- Mine header

	@Test
	public void mineHeaderShowsTheUserAndTheMessageBadge() {
		MainActivity main = openMine();
		assertEquals("小明", text(main, R.id.nickname_view));
		assertEquals("芝麻ID:10001", text(main, R.id.id_view));
		assertEquals("0", text(main, R.id.points_view));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_bind_phone).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.menu_layout).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.message_badge).getVisibility());

		// a push message arrives while the planning tab is shown; back on Mine the badge counts it
		main.findViewById(R.id.main_tab_button_1).performClick();
		// setPackage makes the broadcast explicit for this app's receivers, which count the
		// message.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_TITLE, "通知").putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新消息"));
		AppRun.run(100);
		main.findViewById(R.id.main_tab_button_3).performClick();
		AppRun.run(100);
		assertEquals(View.VISIBLE, main.findViewById(R.id.message_badge).getVisibility());
		// The badge shows whatever count the receiver stored under MessageNum.
		assertEquals(PrefsHelper.getString(app, "MessageNum", ""), text(main, R.id.message_badge));

		// the messages row clears the badge and opens the message list
		click(main, R.id.rl_free_sms);
		AppRun.until(MessageActivity.class);
		// Opening the message list also stores hasMSG as false.
		assertFalse(PrefsHelper.getBoolean(app, "hasMSG", true));
	}

	@Test
	public void headerFallsBackToTheMaskedPhoneThenTheUid() {
		MainActivity main = openMine();
		// Settings and back makes the tab read the preferences again on return, so the cleared
		// nickname takes effect.
		PrefsHelper.putValue(app, "昵称", "");
		click(main, R.id.address_layout);
		AppRun.back();
		AppRun.until(MainActivity.class);
		// The fallback keeps the first three and last four digits of the stored phone and masks
		// the middle four.
		assertEquals("138****8000", text(main, R.id.nickname_view));

		PrefsHelper.putValue(app, "USEPhone", "");
		click(main, R.id.address_layout);
		AppRun.back();
		AppRun.until(MainActivity.class);
		// With both nickname and phone empty, the header falls back to the uid 10001.
		assertEquals("10001", text(main, R.id.nickname_view));
	}

	@Test
	public void thirdPartyUserSeesTheBindPhoneRowInsteadOfThePasswordRow() throws Exception {
		PrefsHelper.putValue(app, "isFirst", false);
		PrefsHelper.putValue(app, "VerSionname", "1.0");
		AppRun.launch();
		// textView6 opens the third-party login page in JianLiWangActivity.
		click(AppRun.until(LoginActivity.class), R.id.textView6);
		WebView web = AppRun.until(JianLiWangActivity.class).webView;
		AppRun.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		// the third party's page: the user signs in as wx_lee, the page sends the browser to the app's callback
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&account=wx_lee").openConnection();
		// Without this, HttpURLConnection would follow the redirect, and the Location header would
		// be read from the final response instead of the redirect.
		page.setInstanceFollowRedirects(false);
		String callback = page.getHeaderField("Location");
		// Handing the callback to the page's WebViewClient acts as if the browser had navigated
		// there.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);

		// a new user picks grade and country first
		AutoPlanActivty plan = AppRun.until(AutoPlanActivty.class);
		click(plan, R.id.autoPlanTopLayout);
		clickInPopup(R.id.autoPlanPop08);
		click(plan, R.id.autoPlanBottomLayout);
		ListView countries = (ListView) popup().findViewById(R.id.dropdownDialogList);
		// The item position comes from AppData.countryList, so the click matches the list the
		// popup shows.
		countries.performItemClick(null, AppData.countryList.indexOf("美国"), 0);
		click(plan, R.id.autoPlanSubmitButton);

		MainActivity main = mineTab();
		assertEquals("wx_lee", text(main, R.id.nickname_view));
		// The third-party user has no bind-phone row; menu_layout takes its place and opens
		// JLWModifyPhoneActivity.
		assertEquals(View.GONE, main.findViewById(R.id.rl_bind_phone).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_layout).getVisibility());
		click(main, R.id.menu_layout);
		AppRun.until(JLWModifyPhoneActivity.class);
	}

	// ---------------------------------------------------------------- Daily sign-in

	@Test
	public void signInAddsTheScoreOnceADay() {
		MainActivity main = openMine();
		TextView sign = (TextView) main.findViewById(R.id.signButton);
		assertEquals("签到", sign.getText().toString());
		assertTrue(sign.isEnabled());

		sign.performClick();
		// Waits for the points rather than asserting, because the score arrives with the server's
		// reply.
		AppRun.until(() -> "5".equals(text(main, R.id.points_view)));
		PopupWindow points = shadowOf(app).getLatestPopupWindow();
		assertEquals("+ 5 积分", ((TextView) points.getContentView().findViewById(R.id.increase_points)).getText().toString());
		assertEquals("已签到", sign.getText().toString());
		assertFalse(sign.isEnabled());
		// The points popup closes by itself within this time.
		AppRun.run(1200);
		assertFalse(points.isShowing());
	}

	@Test
	public void aSecondSignInTheSameDayShowsSignedWithNoPoints() {
		MainActivity main = openMine();
		// a quick double tap: the second sign-in reaches the server after the first one
		main.findViewById(R.id.signButton).performClick();
		main.findViewById(R.id.signButton).performClick();
		AppRun.until(() -> "已签到".equals(text(main, R.id.signButton)) && "5".equals(text(main, R.id.points_view)));
		// Extra time for the second reply; it changes neither the points nor the toasts.
		AppRun.run(500);
		assertEquals("5", text(main, R.id.points_view));
		assertNull(ShadowToast.getTextOfLatestToast());

		// the next start (a new process) asks the state: signed today, the server's total
		AppData.signInState = -1;
		AppRun.launch();
		MainActivity next = mineTab();
		AppRun.until(() -> "已签到".equals(text(next, R.id.signButton)));
		assertEquals("5", text(next, R.id.points_view));
	}

	@Test
	public void anExpiredLoginOnTheMineTabLogsOut() throws Exception {
		MainActivity main = openMine();
		// the same account logs in on another device, so this device's token is no longer valid
		ServerCall.post("login?", "userid=13800138000&userpass=" + CommonUtils.md5("abc123") + "&ukey=x");
		// The sign-in request carries the old token; the app returns to login, shows the expiry
		// toast and clears the stored uid.
		main.findViewById(R.id.signButton).performClick();
		AppRun.until(LoginActivity.class);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", PrefsHelper.getString(app, "0", ""));
	}

	// ---------------------------------------------------------------- Change avatar

	@Test
	public void changeAvatarWithTheCameraCropsUploadsAndShowsIt() throws Exception {
		MainActivity main = openMine();
		// The avatar popup's free_share_btn_sms button starts the camera, as the asserted action
		// shows.
		click(main, R.id.avatar_view);
		clickInPopup(R.id.free_share_btn_sms);

		// the camera app writes the photo where it was asked to
		Intent camera = lastHostIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The directory may not exist on Robolectric's file system, so it is created before the
		// photo is written.
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// receiveResult hands the result to the activity's onActivityResult with the request code
		// the camera intent was started with.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		AppRun.run(100);

		// the crop app answers with the 200x200 bitmap
		Intent crop = lastHostIntent();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());
		// The crop intent asks for return-data, so the crop result carries the bitmap in the
		// "data" extra.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropped);

		untilToast("上传成功");
		assertEquals("http://app.example/sesame/upload/face/10001_1.png", PrefsHelper.getString(app, "UserFace", ""));
		untilAvatarLoaded((ImageView) main.findViewById(R.id.avatar_view));

		// the next start loads the stored avatar from the server for the header
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		AppRun.launch();
		main = mineTab();
		untilAvatarLoaded((ImageView) main.findViewById(R.id.avatar_view));
	}

	@Test
	public void galleryPhotoGoesToTheCropAndACancelledCropUploadsNothing() {
		MainActivity main = openMine();
		click(main, R.id.avatar_view);
		// free_share_btn_wechat is the gallery entry of the avatar popup, as the ACTION_PICK
		// assert shows.
		clickInPopup(R.id.free_share_btn_wechat);
		Intent gallery = lastHostIntent();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals("image/*", gallery.getType());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		AppRun.run(100);
		Intent crop = lastHostIntent();
		assertEquals(picked, crop.getData());
		// The gallery path asks the crop for a 200 px wide image returned as data, like the camera
		// path.
		assertEquals(200, crop.getIntExtra("outputX", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));

		shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null);
		// A second of run time gives any upload the chance to happen; none does, so UserFace stays
		// empty and no toast appears.
		AppRun.run(1000);
		assertEquals("", PrefsHelper.getString(app, "UserFace", ""));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- Invites and share gift

	@Test
	public void invitesGoOutByWeChatOrSms() {
		MainActivity main = openMine();
		// back closes the menu and stays on the tab
		click(main, R.id.share_button);
		// Kept so the test can check that back closes this popup rather than leaving the tab.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		AppRun.back();
		assertFalse(menu.isShowing());
		assertTrue(AppRun.current() == main);

		click(main, R.id.share_button);
		clickInPopup(R.id.share_wechat);
		// Before installApp, the sharing app's package is missing, so the invite only toasts.
		assertEquals(main.getString(R.string.not_installation_wechat), ShadowToast.getTextOfLatestToast());

		installApp("com.tencent.mm");
		click(main, R.id.share_button);
		clickInPopup(R.id.share_wechat);
		untilToast("分享成功");
		// The ShareSDK platform records the parameters of its last share, so the card can be
		// checked after the success toast.
		Map<String, Object> card = ShareSDK.getPlatform(Wechat.NAME).lastShare;
		assertEquals("小明邀请你一起规划留学", card.get("title"));
		assertTrue(card.get("text").toString().startsWith("小明正在用"));
		assertEquals("http://app.example/sesame/invite?uid=10001", card.get("url"));

		click(main, R.id.share_button);
		// share_weibo sends the invite by SMS.
		clickInPopup(R.id.share_weibo);
		// The SMS intent is sent after the click's run, so the test waits until a host intent is
		// recorded.
		AppRun.until(() -> !AppRun.hostIntents.isEmpty());
		Intent sms = lastHostIntent();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertTrue(sms.getStringExtra("sms_body").contains("芝麻ID是10001"));
	}

	static void sharePlatform(ShareGiftActivty gift, String name) {
		// Opens the platform popup, then clicks each row whose label equals the name; if no label
		// matches, nothing is clicked.
		gift.rightButton.performClick();
		ViewGroup platforms = (ViewGroup) popup().findViewById(R.id.linear1);
		for (int i = 0; i < platforms.getChildCount(); i++) {
			View item = platforms.getChildAt(i);
			if (name.equals(((TextView) item.findViewById(R.id.shereContent)).getText().toString())) {
				item.findViewById(R.id.linear_).performClick();
			}
		}
		AppRun.run(100);
	}

	@Test
	public void shareGiftSharesTheInviteToEachPlatform() {
		MainActivity main = openMine();
		// offline no invite arrives, so there is nothing to share
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connection can be restored after the offline part.
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network no invite content is loaded, so sharing from the gift screen can
		// only show the error toast.
		shadowOf(network).setActiveNetworkInfo(null);
		main.findViewById(R.id.rl_points).performClick();
		sharePlatform(AppRun.until(ShareGiftActivty.class), "微信好友");
		assertEquals("分享内容出了点问题...", ShadowToast.getTextOfLatestToast());
		AppRun.back();

		shadowOf(network).setActiveNetworkInfo(online);
		AppRun.until(MainActivity.class).findViewById(R.id.rl_points).performClick();
		ShareGiftActivty gift = AppRun.until(ShareGiftActivty.class);
		// The invite content arrives from the server after the screen opens.
		AppRun.until(() -> gift.shareContent != null);
		assertEquals("小明邀请你一起规划留学", gift.shareContent.getTitle());

		sharePlatform(gift, "微信朋友圈");
		assertEquals(gift.getString(R.string.toast_share_no_weixin), ShadowToast.getTextOfLatestToast());
		sharePlatform(gift, "QQ");
		assertEquals(gift.getString(R.string.toast_share_no_qq), ShadowToast.getTextOfLatestToast());

		installApp("com.tencent.mm");
		installApp("com.tencent.mobileqq");
		// Each pair maps the row label in the popup to the ShareSDK platform name whose last share
		// is checked.
		for (String[] platform : new String[][] { { "微信好友", Wechat.NAME }, { "微信朋友圈", WechatMoments.NAME },
				{ "QQ", QQ.NAME }, { "QQ空间", QZone.NAME } }) {
			// Resetting means untilToast cannot match the success toast left by the previous
			// platform.
			ShadowToast.reset();
			sharePlatform(gift, platform[0]);
			untilToast("分享成功");
			assertEquals("小明邀请你一起规划留学", ShareSDK.getPlatform(platform[1]).lastShare.get("title"));
		}
	}

	// ---------------------------------------------------------------- Personal info

	@Test
	public void personalInfoShowsAndStoresTheProfile() throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(113.93);
		// A last known network position plus one geocoder address lets the info screen show the
		// address parts joined by spaces.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("深圳市");
		address.setSubLocality("南山区");
		DeviceGeocoder.addresses.add(address);

		MainActivity main = openMine();
		click(main, R.id.header_layout);
		MineInfomationActivity info = AppRun.until(MineInfomationActivity.class);
		AppRun.run(100);
		assertEquals("男", text(info, R.id.mine_infomation_sex_text_view));
		assertEquals("小明", text(info, R.id.mine_infomation_nick_name));
		assertEquals("", text(info, R.id.mine_infomation_real_name));
		assertEquals("广东省 深圳市 南山区", text(info, R.id.mine_infomation_address));

		click(info, R.id.mine_infomation_sex_relative_layout);
		clickInPopup(R.id.show_gender_female_linear_layout);
		assertEquals("女", text(info, R.id.mine_infomation_sex_text_view));

		click(info, R.id.mine_infomation_nick_name_relative_layout);
		ModifyNickNameActivity nick = AppRun.until(ModifyNickNameActivity.class);
		nick.nickNameEdit.setText("留学小达人");
		click(nick, R.id.modify_nick_name_save_button);
		AppRun.until(MineInfomationActivity.class);
		assertEquals("留学小达人", text(info, R.id.mine_infomation_nick_name));

		click(info, R.id.mine_infomation_photo_relative_layout);
		ModifyRealNameActivity real = AppRun.until(ModifyRealNameActivity.class);
		real.realNameEdit.setText("李小明");
		click(real, R.id.modify_nick_name_save_button);
		AppRun.until(MineInfomationActivity.class);
		assertEquals("李小明", text(info, R.id.mine_infomation_real_name));
		// The gender is stored under the preference key "男"; the wait lasts until the save has
		// stored "女".
		AppRun.until(() -> "女".equals(PrefsHelper.getString(app, "男", "")));

		// Reads the server's own record, so the test checks what was saved and not just what the
		// screen shows.
		String user = ServerCall.post("user/getUserInfo?", auth());
		assertTrue(user, user.contains("\"user_nick\":\"留学小达人\"") && user.contains("\"user_name\":\"李小明\"")
				&& user.contains("\"sex\":\"1\""));

		// without a fix the next visit shows the stored address
		DeviceGeocoder.addresses.clear();
		// Back on the tab, the header shows the nickname saved on the info screen.
		AppRun.back();
		main = AppRun.until(MainActivity.class);
		assertEquals("留学小达人", text(main, R.id.nickname_view));
		click(main, R.id.header_layout);
		info = AppRun.until(MineInfomationActivity.class);
		AppRun.run(100);
		assertEquals("广东省 深圳市 南山区", text(info, R.id.mine_infomation_address));
	}

	@Test
	public void nameEditorsCheckTheLengthAndAskBeforeDiscarding() {
		MainActivity main = openMine();
		click(main, R.id.header_layout);
		MineInfomationActivity info = AppRun.until(MineInfomationActivity.class);

		click(info, R.id.mine_infomation_nick_name_relative_layout);
		ModifyNickNameActivity nick = AppRun.until(ModifyNickNameActivity.class);
		// Saving with an empty field only toasts.
		click(nick, R.id.modify_nick_name_save_button);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		nick.nickNameEdit.setText("abcde");
		click(nick, R.id.modify_nick_name_save_button);
		// Five characters fall below the 6 to 16 range, and seventeen characters exceed it.
		assertEquals("昵称为6~16位字符、数字或字母", ShadowToast.getTextOfLatestToast());
		nick.nickNameEdit.setText("abcdefghijklmnopq");
		click(nick, R.id.modify_nick_name_save_button);
		assertEquals("昵称为6~16位字符、数字或字母", ShadowToast.getTextOfLatestToast());
		// No rejected save changes the stored nickname.
		assertEquals("小明", PrefsHelper.getString(app, "昵称", ""));
		// back with unsaved text asks first; 放弃 leaves without saving
		AppRun.back();
		assertEquals("放弃修改", ((TextView) popup().findViewById(R.id.discard_exit_title_text_view)).getText().toString());
		clickInPopup(R.id.discard_exit_discard_button);
		AppRun.until(MineInfomationActivity.class);
		assertEquals("小明", text(info, R.id.mine_infomation_nick_name));

		click(info, R.id.mine_infomation_photo_relative_layout);
		ModifyRealNameActivity real = AppRun.until(ModifyRealNameActivity.class);
		click(real, R.id.modify_nick_name_save_button);
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		real.realNameEdit.setText("abc");
		click(real, R.id.modify_nick_name_save_button);
		assertEquals("名字为4~16位字符、数字或字母", ShadowToast.getTextOfLatestToast());
		// the discard popup's 修改 saves the text instead
		real.realNameEdit.setText("小明");
		// The edited text makes the back button ask before leaving, just as system back did for
		// the nickname.
		real.backButton.performClick();
		AppRun.run(100);
		clickInPopup(R.id.discard_exit_modify_button);
		AppRun.until(MineInfomationActivity.class);
		assertEquals("小明", text(info, R.id.mine_infomation_real_name));
	}

	// ---------------------------------------------------------------- Settings

	@Test
	public void settingsSwitchPushClearCacheShowAboutTakeFeedbackAndLogOut() throws Exception {
		MainActivity main = openMine();
		// A 4096-byte file in the app directory gives the settings screen a cache size to show and
		// clear.
		File cached = new File(MyApplication.zentezaDir, "page.cache");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		click(main, R.id.address_layout);
		SettingActivity settings = AppRun.until(SettingActivity.class);
		assertFalse(text(settings, R.id.setting_cache_size).isEmpty());

		// push off, then on again
		click(settings, R.id.setting_smslayout);
		assertFalse(PrefsHelper.getBoolean(app, "openSmsTag", true));
		// Push is switched through JPush, which stores push_stopped in its own preferences file.
		assertTrue(app.getSharedPreferences(JPushInterface.PREFS_NAME, 0).getBoolean("push_stopped", false));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_sms_off).getVisibility());
		// The switch shows a dialog; the test waits for it to close before tapping again.
		AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(settings, R.id.setting_smslayout);
		assertTrue(PrefsHelper.getBoolean(app, "openSmsTag", false));
		assertFalse(app.getSharedPreferences(JPushInterface.PREFS_NAME, 0).getBoolean("push_stopped", true));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_sms_on).getVisibility());

		// clear cache
		click(settings, R.id.setting_root);
		assertEquals("清除缓存？", ((TextView) popup().findViewById(R.id.dialog_title)).getText().toString());
		clickInPopup(R.id.dialog_delete);
		untilToast("清理完成");
		// Clearing removes the file from the app directory and empties the size label.
		assertFalse(cached.exists());
		assertEquals("", text(settings, R.id.setting_cache_size));

		// about
		click(settings, R.id.setting_aboutlayout);
		SettingAboutUsActivity about = AppRun.until(SettingAboutUsActivity.class);
		assertTrue(text(about, R.id.about_content).contains("留学规划"));
		assertEquals("V1.0", text(about, R.id.version_name));
		// The about link dials by sending a tel: intent out of the app.
		click(about, R.id.about_link);
		assertEquals(Uri.parse("tel:400-000-0000"), lastHostIntent().getData());
		AppRun.back();

		// feedback
		click(AppRun.until(SettingActivity.class), R.id.setting_modify_password);
		SettingLiuYanActivity feedback = AppRun.until(SettingLiuYanActivity.class);
		feedback.messageEdit.setText("希望增加更多国家");
		click(feedback, R.id.liuyan_submit);
		untilToast("谢谢您的宝贵意见，我们将加以优化！");
		AppRun.until(SettingActivity.class);

		// logout
		click(settings, R.id.setting_logout_button);
		assertEquals("退出登录?", ((TextView) popup().findViewById(R.id.dialog_title)).getText().toString());
		clickInPopup(R.id.dialog_delete);
		AppRun.until(LoginActivity.class);
		assertEquals("", PrefsHelper.getString(app, "0", ""));
		assertFalse(PrefsHelper.getBoolean(app, "isLogin", false));
		// Logout clears the uid and login flag but keeps isFirst false.
		assertFalse(PrefsHelper.getBoolean(app, "isFirst", true));
	}

	@Test
	public void feedbackMustBeSixToOneHundredFortyCharactersAndOnline() {
		MainActivity main = openMine();
		click(main, R.id.address_layout);
		click(AppRun.until(SettingActivity.class), R.id.setting_modify_password);
		SettingLiuYanActivity feedback = AppRun.until(SettingLiuYanActivity.class);
		click(feedback, R.id.liuyan_submit);
		// Each rejected message only toasts and the screen stays open.
		assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
		feedback.messageEdit.setText("太慢");
		click(feedback, R.id.liuyan_submit);
		assertEquals("留言内容至少6个字符最多140个字符", ShadowToast.getTextOfLatestToast());
		feedback.messageEdit.setText(String.join("", Collections.nCopies(71, "慢")));
		click(feedback, R.id.liuyan_submit);
		assertEquals("留言内容至少6个字符最多140个字符", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.current() == feedback);
		// offline the toast says why nothing is sent
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		feedback.messageEdit.setText("希望增加更多国家");
		click(feedback, R.id.liuyan_submit);
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- Change password

	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		MainActivity main = openMine();
		click(main, R.id.rl_bind_phone);
		SettingModifyPassword change = AppRun.until(SettingModifyPassword.class);
		change.oldPwdView.setText("abc123");
		// The old password is checked first; only then does the confirm layout become visible.
		click(change, R.id.modify_pwd_next);
		assertEquals(View.VISIBLE, change.findViewById(R.id.modify_pwd__confirm_layout).getVisibility());
		change.newPwdView.setText("xyz789");
		change.confirmPwdView.setText("xyz789");
		click(change, R.id.modify_pwd__submit);
		AppRun.until(LoginActivity.class);
		// A successful change sends the user back to login, where only the new password works.
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());

		logIn("xyz789");
		AppRun.until(MainActivity.class);
	}

	@Test
	public void changePasswordChecksTheOldAndTheNewPasswords() throws Exception {
		MainActivity main = openMine();
		click(main, R.id.rl_bind_phone);
		SettingModifyPassword change = AppRun.until(SettingModifyPassword.class);
		click(change, R.id.modify_pwd_next);
		// An empty old password is refused before anything is checked against it.
		assertEquals(change.getString(R.string.enter_password_tip), ShadowToast.getTextOfLatestToast());
		change.oldPwdView.setText("abc124");
		click(change, R.id.modify_pwd_next);
		// A wrong old password is refused and the screen stays on the first step.
		assertEquals("旧密码不对", ShadowToast.getTextOfLatestToast());
		change.oldPwdView.setText("abc123");
		click(change, R.id.modify_pwd_next);

		click(change, R.id.modify_pwd__submit);
		assertEquals(change.getString(R.string.modify_pwd_new_hint), ShadowToast.getTextOfLatestToast());
		change.newPwdView.setText("xyz789");
		click(change, R.id.modify_pwd__submit);
		assertEquals(change.getString(R.string.modify_pwd_confirm_hint), ShadowToast.getTextOfLatestToast());
		change.confirmPwdView.setText("xyz788");
		click(change, R.id.modify_pwd__submit);
		assertEquals(change.getString(R.string.modify_pwd_not_match), ShadowToast.getTextOfLatestToast());
		// A mismatch is found before any request, so no progress dialog is open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// not 6-16 letters and digits: nothing is sent
		change.newPwdView.setText("xyz-789");
		change.confirmPwdView.setText("xyz-789");
		click(change, R.id.modify_pwd__submit);
		// The run gives a request time to answer; none is made, so the toast stays and the screen
		// stays open.
		AppRun.run(500);
		assertEquals(change.getString(R.string.toast_error_password), ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.current() == change);

		// the password was changed on another device meanwhile: the server refuses the old one
		ServerCall.post("changepwd?", auth() + "&oldpass=" + CommonUtils.md5("abc123") + "&newpass=" + CommonUtils.md5("qwe456"));
		change.newPwdView.setText("xyz789");
		change.confirmPwdView.setText("xyz789");
		click(change, R.id.modify_pwd__submit);
		untilToast("原密码错误");
		// The refusal keeps the user on the change screen instead of going to login.
		assertTrue(AppRun.current() == change);
	}
}
