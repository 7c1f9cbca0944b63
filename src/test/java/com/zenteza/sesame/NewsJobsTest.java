/*
 * Drives the app's news, sharing, push and message-centre features end to end under Robolectric
 * against AppServer, which is started before each test and stopped, with the app process ended,
 * after it. Almost every test begins with logIn, which marks the guide as seen, launches the app,
 * logs in through the login screen and waits for the planning list to load. Helpers then tap
 * views, play WebView navigation through the shadow's WebViewClient and WebChromeClient, and read
 * back toasts, popups, stored tips and preferences. Waiting goes through AppRun.until on a
 * condition or an activity class, while AppRun.run(100) gives pending work a fixed slice after a
 * tap.
 */
package com.zenteza.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import appserver.AppServer;
import appstart.AppRun;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenteza.sesame.db.TipDao;
import com.zenteza.sesame.entity.SchoolEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
	AppServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// AppRun.endProcess runs here after every test, including
		// theUnreadCountGoesOnAfterTheProcessEnds, which has already called it once partway
		// through.
		AppRun.endProcess();
	}

	/** Starts the app past the guide and logs in as the seeded user (初一, 美国). */
	static MainActivity logIn() {
		Context app = RuntimeEnvironment.getApplication();
		// Both preferences are written before AppRun.launch so the launched app already sees them;
		// logIn(LoginActivity) relies on the launch ending on LoginActivity.
		PrefsHelper.putValue(app, "isFirst", false);
		PrefsHelper.putValue(app, "VerSionname", "1.0");
		AppRun.launch();
		return logIn(AppRun.until(LoginActivity.class));
	}

	/**
	 * Also called by anExpiredTokenLogsOut with a LoginActivity reached through token expiry.
	 * Login counts as done only once lv_planninglist has at least one row, so every caller gets a
	 * MainActivity whose plans have already loaded.
	 */
	static MainActivity logIn(LoginActivity login) {
		((EditText) login.findViewById(R.id.phone_numbEdit)).setText("13800138000");
		// passwordView is read as a field of LoginActivity, while the phone field is looked up by
		// id.
		login.passwordView.setText("abc123");
		login.findViewById(R.id.login_button).performClick();
		MainActivity main = AppRun.until(MainActivity.class);
		ListView plans = (ListView) main.findViewById(R.id.lv_planninglist);
		AppRun.until(() -> plans.getCount() > 0);
		return main;
	}

	/** The same account logs in on another phone: the token this app holds expires. */
	static void logInElsewhere() throws Exception {
		// Posts a login for the same user id straight to the server, outside the app, so the token
		// the app still holds is no longer the current one.
		ServerCall.post("login?", "userid=13800138000&userpass=e99a18c428cb38d5f260853678922e03&ukey=x");
	}

	/** Opens the news tab of a fresh install and runs until the tag list has been stored. */
	static WebView openNewsTab(MainActivity main) {
		main.findViewById(R.id.main_tab_button_2).performClick();
		// The wait is on TipDao rows, so this helper needs an install with no tips stored yet;
		// channelWindowOpenedBeforeTheTagListArrivesFillsWhenItDoes avoids it so that it can open
		// the window before the tips arrive.
		AppRun.until(() -> new TipDao(main).queryTips().size() > 0);
		return (WebView) main.findViewById(R.id.wv_my);
	}

	/** Opens an article from the news tab. */
	static TouTiaoDetailActivity openArticle() {
		followLink(openNewsTab(logIn()), ARTICLE);
		return AppRun.until(TouTiaoDetailActivity.class);
	}

	/** Taps the share button and then the platform of the given label in the share popup. */
	static void shareTo(TouTiaoDetailActivity detail, String label) {
		detail.findViewById(R.id.nav_button).performClick();
		// The popup's linear1 must hold exactly four platform items. Each item is matched by its
		// shereContent text and clicked on equality, so an unknown label clicks nothing and only a
		// later assertion would show it.
		ViewGroup platforms = (ViewGroup) latestPopup().getContentView().findViewById(R.id.linear1);
		assertEquals(4, platforms.getChildCount());
		for (int i = 0; i < platforms.getChildCount(); i++) {
			View item = platforms.getChildAt(i);
			if (label.equals(((TextView) item.findViewById(R.id.shereContent)).getText().toString())) {
				item.performClick();
			}
		}
		AppRun.run(100);
	}

	/** A broadcast of the push service about a message, sent as it sends them to the app's receiver. */
	static Intent push(String action) {
		// Category and package are both the app's package, which aims the broadcast at its
		// receiver. The EXTRA_MESSAGE text is what the tests later find in the notification view
		// and under the messge preference.
		return new Intent(action).addCategory("com.zenteza.sesame").setPackage("com.zenteza.sesame")
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1).putExtra(JPushInterface.EXTRA_TITLE, "规划更新")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "你的留学规划有新方案").putExtra(JPushInterface.EXTRA_EXTRA, "{}");
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * A link with article/detail in its path: followed from the news tab it opens
	 * TouTiaoDetailActivity, while the list link in newsTabStoresChannelsAndOpensArticles stays in
	 * the tab's WebView.
	 */
	static final String ARTICLE = "http://wap.news.example/app/article/detail?id=9";

	static String lastUrl(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** The page follows a link, as the engine does. */
	static void followLink(WebView webView, String url) {
		// Calls the app's own WebViewClient with the URL and ignores its return value; whatever
		// the client then loads is recorded by the shadow, and lastUrl reads that.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		AppRun.run(100);
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the grid cell whose label is the given channel. */
	static void tapChannel(GridView grid, String label) {
		for (int i = 0; i < grid.getCount(); i++) {
			// Cells are SchoolEntity items whose getCity holds the label. Every matching cell is
			// clicked, using a fresh view from the adapter rather than the one on screen.
			if (label.equals(((SchoolEntity) grid.getItemAtPosition(i)).getCity())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
	}

	/**
	 * Joins each stored tip's getCountry in TipDao order, one character per tip. With the seven
	 * tips the tests expect, "0000000" means no channel is chosen.
	 */
	static String channelTypes(Context context) {
		StringBuilder sb = new StringBuilder();
		for (Object o : new TipDao(context).queryTips()) {
			sb.append(((SchoolEntity) o).getCountry());
		}
		return sb.toString();
	}

	@Test
	public void newsTabStoresChannelsAndOpensArticles() {
		MainActivity main = logIn();
		WebView webView = openNewsTab(main);
		List tips = new TipDao(main).queryTips();
		// A fresh tab stores seven tips with 美国 first and no flags set, and loads the article URL
		// with an empty query, because no channel has been chosen yet.
		assertEquals(7, tips.size());
		assertEquals("美国", ((SchoolEntity) tips.get(0)).getCity());
		assertEquals("0000000", channelTypes(main));
		assertEquals("http://wap.news.example/app/article?", lastUrl(webView));

		// A non-article link is loaded in place. An ARTICLE link opens TouTiaoDetailActivity,
		// which receives the URL as the TTUrl extra and loads it into detail_webView1.
		followLink(webView, "http://wap.news.example/app/list?page=2");
		assertEquals("http://wap.news.example/app/list?page=2", lastUrl(webView));
		followLink(webView, ARTICLE);
		TouTiaoDetailActivity detail = AppRun.until(TouTiaoDetailActivity.class);
		assertEquals(ARTICLE, detail.getIntent().getStringExtra("TTUrl"));
		assertEquals(ARTICLE, lastUrl((WebView) detail.findViewById(R.id.detail_webView1)));
	}

	@Test
	public void choosingChannelsSubscribesAndLoadsTheirPage() {
		MainActivity main = logIn();
		WebView webView = openNewsTab(main);
		main.findViewById(R.id.btn_search).performClick();
		View window = latestPopup().getContentView();
		GridView grid = (GridView) window.findViewById(R.id.select_grid);
		assertEquals(7, grid.getCount());
		tapChannel(grid, "美国");
		tapChannel(grid, "澳大利亚");
		tapChannel(grid, "日本");
		// Three channels are tapped but only two flags end up set in 1010000, so the second tap on
		// 日本 undoes its first.
		tapChannel(grid, "日本");
		// The choice is sent when the window is closed through id_background_view; the tab then
		// reloads from the m.portal host with the chosen ids joined by "|", here 1|3.
		window.findViewById(R.id.id_background_view).performClick();
		AppRun.until(() -> lastUrl(webView).startsWith("http://m.portal.example/"));
		assertEquals("http://m.portal.example/app/article?id=1|3", lastUrl(webView));
		assertEquals("1010000", channelTypes(main));

		// The server keeps the choice: after the next start the news tab loads these channels.
		AppRun.launch();
		MainActivity next = AppRun.until(MainActivity.class);
		next.findViewById(R.id.main_tab_button_2).performClick();
		WebView page = (WebView) next.findViewById(R.id.wv_my);
		// The relaunch goes straight to MainActivity without the login screen, and the stored
		// choice loads from the wap.news host rather than m.portal, with the same 1|3.
		AppRun.until(() -> lastUrl(page).contains("id="));
		assertEquals("http://wap.news.example/app/article?id=1|3", lastUrl(page));
		assertEquals("1010000", channelTypes(next));
	}

	@Test
	public void channelWindowOpenedBeforeTheTagListArrivesFillsWhenItDoes() {
		MainActivity main = logIn();
		main.findViewById(R.id.main_tab_button_2).performClick();
		// Running the pending fragment transactions puts btn_search on screen before the tag list
		// arrives, so the grid is seen empty at first and then reaches seven cells without being
		// reopened.
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.btn_search).performClick();
		GridView grid = (GridView) latestPopup().getContentView().findViewById(R.id.select_grid);
		assertEquals(0, grid.getCount());
		AppRun.until(() -> grid.getCount() == 7);
	}

	@Test
	public void articleDetailShowsItsTitleSharesAndGoesBack() throws Exception {
		TouTiaoDetailActivity detail = openArticle();
		WebView page = (WebView) detail.findViewById(R.id.detail_webView1);
		// Delivers a page title as the engine would; both the title bar and the share content
		// later show this title.
		shadowOf(page).getWebChromeClient().onReceivedTitle(page, "美国高中申请时间表");
		AppRun.run(100);
		assertEquals("美国高中申请时间表", ((TextView) detail.findViewById(R.id.tv_topbar_title2)).getText().toString());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Registering this package marks the Wechat app as installed;
		// sharingToAnAppNotInstalledToastsItsString installs nothing and gets the no-app toasts.
		shadowOf(detail.getPackageManager()).installPackage(wechat);
		shareTo(detail, "微信好友");
		AppRun.until(() -> "分享成功".equals(toast()));
		// lastShare records the last share: title and text both hold the page title, url holds the
		// article, and imageUrl holds the InitAppIcon preference, an app.example address.
		Map<String, Object> shared = ShareSDK.getPlatform(Wechat.NAME).lastShare;
		assertEquals("美国高中申请时间表", shared.get("title"));
		assertEquals("美国高中申请时间表", shared.get("text"));
		assertEquals(ARTICLE, shared.get("url"));
		assertEquals(PrefsHelper.getString(detail, "InitAppIcon", ""), shared.get("imageUrl"));
		assertTrue(shared.get("imageUrl").toString().startsWith("http://app.example/"));

		followLink(page, "http://wap.news.example/app/article/detail?id=10");
		assertEquals("http://wap.news.example/app/article/detail?id=10", lastUrl(page));
		followLink(page, ARTICLE);
		// Back walks the page history: after ARTICLE, then id=10, then ARTICLE again, the first
		// back returns to id=10, the second to ARTICLE, and the third, with no history left,
		// closes the detail and shows MainActivity.
		detail.findViewById(R.id.topbar_btn_back2).performClick();
		assertEquals("http://wap.news.example/app/article/detail?id=10", lastUrl(page));
		detail.findViewById(R.id.topbar_btn_back2).performClick();
		assertEquals(ARTICLE, lastUrl(page));
		detail.findViewById(R.id.topbar_btn_back2).performClick();
		AppRun.until(MainActivity.class);
	}

	@Test
	public void sharingToAnAppNotInstalledToastsItsString() {
		TouTiaoDetailActivity detail = openArticle();
		shareTo(detail, "微信朋友圈");
		// Each label with its app missing toasts its own string resource.
		assertEquals(detail.getString(R.string.toast_share_no_weixin), toast());
		shareTo(detail, "QQ空间");
		assertEquals(detail.getString(R.string.toast_share_no_qq), toast());
	}

	@Test
	public void pageErrorsAreShown() {
		MainActivity main = logIn();
		// The ftp link is refused with the 地址不存在 toast and the tab stays put, so the ARTICLE link
		// after it is followed from the same wv_my.
		followLink(openNewsTab(main), "ftp://wap.news.example/a");
		assertEquals("地址不存在", toast());
		followLink((WebView) main.findViewById(R.id.wv_my), ARTICLE);
		TouTiaoDetailActivity detail = AppRun.until(TouTiaoDetailActivity.class);
		WebView page = (WebView) detail.findViewById(R.id.detail_webView1);
		// Error code -2: the detail hides its page (INVISIBLE, not GONE) and puts 找不到网页 in the
		// title bar.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", ARTICLE);
		AppRun.run(100);
		assertEquals(View.INVISIBLE, page.getVisibility());
		assertEquals("找不到网页", ((TextView) detail.findViewById(R.id.tv_topbar_title2)).getText().toString());
	}

	@Test
	public void pushMessageShowsANotificationThatOpensTheMessageCentre() throws Exception {
		MainActivity main = logIn();
		main.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED));
		AppRun.run(100);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		// The notification's channel must be registered and its content intent immutable; its
		// custom contentView, inflated against main, shows the pushed message in R.id.text.
		assertNotNull("a notification without a channel is not shown", manager.getNotificationChannel(notification.getChannelId()));
		assertTrue(shadowOf(notification.contentIntent).isImmutable());
		View shown = notification.contentView.apply(main, null);
		assertEquals("你的留学规划有新方案", ((TextView) shown.findViewById(R.id.text)).getText().toString());
		// Receiving also raises hasMSG, sets MessageNum to the string "1" and stores the text
		// under messge; opening MessageActivity clears hasMSG again.
		assertEquals(true, PrefsHelper.getBoolean(main, "hasMSG", false));
		assertEquals("1", PrefsHelper.getString(main, "MessageNum", ""));
		assertEquals("你的留学规划有新方案", PrefsHelper.getString(main, "messge", ""));

		notification.contentIntent.send();
		AppRun.until(MessageActivity.class);
		assertEquals(false, PrefsHelper.getBoolean(main, "hasMSG", true));
		AppRun.back();
		AppRun.until(MainActivity.class);
		// An opened-notification broadcast opens the message centre directly, without any
		// notification being tapped.
		main.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
		AppRun.run(100);
		AppRun.until(MessageActivity.class);
	}

	@Test
	public void theUnreadCountGoesOnAfterTheProcessEnds() {
		MainActivity main = logIn();
		main.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED));
		AppRun.run(100);
		AppRun.endProcess();
		// a new process starts the application, then gets the next push
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Calling onCreate on the same application object after endProcess plays the start of a
		// new process. The count of 2 shows that MessageNum carried over from before the process
		// ended.
		app.onCreate();
		app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED));
		AppRun.run(100);
		assertEquals("2", PrefsHelper.getString(app, "MessageNum", ""));
	}

	@Test
	public void pushAliasIsTheLoginPhoneAndIsSetAgainAMinuteAfterATimeout() {
		MainActivity main = logIn();
		SharedPreferences push = main.getSharedPreferences(JPushInterface.PREFS_NAME, Context.MODE_PRIVATE);
		// The alias is read from the push library's own preferences and equals the login phone.
		assertEquals("13800138000", push.getString("alias", null));
		push.edit().remove("alias").commit();
		// The push service reports a timeout (6002).
		main.tagAliasCallback.gotResult(6002, "13800138000", null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(null, push.getString("alias", null));
		// Nothing is set after 59 seconds of main-looper time, and the alias is back after 61, so
		// the retry delay after a 6002 lies between those two bounds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("13800138000", push.getString("alias", null));
	}

	@Test
	public void messageCentreListsMessagesAndMarksAnOpenedOneRead() {
		logIn().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
		AppRun.run(100);
		MessageActivity centre = AppRun.until(MessageActivity.class);
		ListView list = (ListView) centre.findViewById(R.id.message_list);
		// The server holds one message, and its itemCount badge is visible until the message is
		// opened.
		AppRun.until(() -> list.getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("欢迎使用留学规划", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.itemDesc)).getText().toString().contains("芝麻ID是10001"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.itemCount).getVisibility());

		list.performItemClick(row, 0, 0);
		MessageDetailActivity detail = AppRun.until(MessageDetailActivity.class);
		assertEquals("欢迎使用留学规划", ((TextView) detail.findViewById(R.id.baseTitleBarText)).getText().toString());
		WebView body = (WebView) detail.findViewById(R.id.message_content_webviewS);
		// The body is loaded as data with a base URL rather than by URL, and the detail then
		// toasts 消息已读.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("芝麻ID是10001"));
		AppRun.until(() -> "消息已读".equals(toast()));
		detail.findViewById(R.id.backButton).performClick();
		AppRun.until(MessageActivity.class);
		// Each poll builds a fresh row from the adapter, so the wait sees the adapter's updated
		// read state rather than the stale row view above.
		AppRun.until(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.itemCount).getVisibility() == View.GONE);
	}

	@Test
	public void anExpiredTokenLogsOut() throws Exception {
		MainActivity main = logIn();
		logInElsewhere();
		// The expired token is found on the next request, here made by opening tab 2, which lands
		// on LoginActivity with the expiry toast.
		main.findViewById(R.id.main_tab_button_2).performClick();
		LoginActivity login = AppRun.until(LoginActivity.class);
		assertEquals("登录已失效，请重新登录", toast());

		main = logIn(login);
		logInElsewhere();
		main.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
		// The second expiry is reached through the opened-notification path. The wait excludes the
		// first LoginActivity, so it is not met by that earlier instance.
		AppRun.until(() -> AppRun.current() instanceof LoginActivity && AppRun.current() != login);
		assertEquals("登录已失效，请重新登录", toast());
	}
}
