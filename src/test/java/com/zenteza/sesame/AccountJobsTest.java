/*
 * Robolectric tests that drive the app from launch: start-up routing, the guide, login,
 * registration, password recovery, third-party sign-in with phone binding, token expiry and the
 * double-back exit. Each test gets a fresh AppServer, seeds SharedPreferences through PrefsHelper,
 * calls AppRun.launch and then runs the app with AppRun.until until an activity or condition
 * appears. Toasts from the app's own field checks are asserted right after the click. Toasts that
 * carry a server reply are awaited with toast(), which keeps running the app until the text
 * appears.
 */
package com.zenteza.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import appserver.AppServer;
import appstart.AppRun;

import com.zenteza.sesame.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Permission;

/** The start and account jobs, each run from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/** The user seeded in stubs/server/data.json: password abc123, grade and country chosen. */
	static final String PHONE = "13800138000";
	/**
	 * The UserPass value a login with abc123 stores, as
	 * loginWithPhoneAndPasswordOpensTheMainScreen checks; seeding it lets start-up log in without
	 * the form.
	 */
	static final String MD5 = "e99a18c428cb38d5f260853678922e03";

	/**
	 * Recreated in startServer before each test and stopped in stopServer after it.
	 */
	AppServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// AppRun.endProcess runs after the server stops, so each test launches the app anew.
		AppRun.endProcess();
	}

	@Test
	public void startWithAStoredLoginLogsInAgainSilently() {
		// isFirst false with VerSionname 1.0 skips the guide, while 0.9 brings it back in
		// guideAfterAnUpgradeLogsTheStoredUserIn. isLogin with phone and password makes start-up
		// replay the login.
		prefs().putBoolean("isFirst", false).putString("VerSionname", "1.0").putBoolean("isLogin", true)
				.putString("USEPhone", PHONE).putString("UserPass", MD5).commit();
		AppRun.launch();
		AppRun.until(MainActivity.class);
		// After the silent login, the preference under key 初一 holds 初一 and the one under 美国 holds
		// 美国, the seeded user's choices.
		assertEquals("初一", stored("初一"));
		assertEquals("美国", stored("美国"));
	}

	@Test
	public void startRoutesTheOtherStoredStates() throws Exception {
		// Guide skipped and nobody logged in. Four start states follow, each a fresh launch with
		// more seeded.
		prefs().putBoolean("isFirst", false).putString("VerSionname", "1.0").commit();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so it can be restored after the offline launch.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, launch must show the network_unavailable toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AppRun.launch();
		toast(AppRun.current().getString(R.string.network_unavailable));
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Network back and nothing stored: start lands on login.
		AppRun.launch();
		AppRun.until(LoginActivity.class);
		// a stored password the server no longer takes
		prefs().putBoolean("isLogin", true).putString("USEPhone", PHONE).putString("UserPass", "0").commit();
		// The server refuses the stored password, so start falls back to login instead of the main
		// screen.
		AppRun.launch();
		AppRun.until(LoginActivity.class);
		// a third-party user: getUserInfo with the stored uid and token, no grade yet
		String[] uidToken = uidToken(signInPage(thirdPageUrl(), "lisi"));
		// ThirdLog selects the third-party start path. Key "0" carries the uid.
		prefs().putString("ThirdLog", "JianLiWang").putString("0", uidToken[0]).putString("Token", uidToken[1]).commit();
		AppRun.launch();
		// A user without a grade goes to AutoPlanActivty to pick one.
		AppRun.until(AutoPlanActivty.class);
		// the same with a token the server no longer takes
		signInPage(thirdPageUrl(), "lisi");
		AppRun.launch();
		AppRun.until(LoginActivity.class);
		// Checked directly: when login is on top, the expiry toast is already the latest.
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guideShowsThreePagesAndEntersTheApp() {
		// Empty preferences count as a first run, so the guide shows.
		AppRun.launch();
		WelcomeGuideActivity guide = AppRun.until(WelcomeGuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		// One dot per guide page.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) guide.findViewById(R.id.ll_guide_dots)).getChildCount());
		// The enter button is pressed from the last page; run(100) lets the page change finish
		// first.
		pager.setCurrentItem(2);
		AppRun.run(100);
		guide.findViewById(R.id.enter_button).performClick();
		AppRun.until(LoginActivity.class);
		// Defaults are chosen so a missing key fails: isFirst reads true unless entering stored
		// false.
		assertFalse(flag("isFirst", true));
		assertEquals("1.0", stored("VerSionname"));
	}

	@Test
	public void guideAfterAnUpgradeLogsTheStoredUserIn() {
		// An older stored version shows the guide again even with isFirst false; with a stored
		// login, entering goes straight to the main screen.
		prefs().putBoolean("isFirst", false).putString("VerSionname", "0.9").putBoolean("isLogin", true)
				.putString("USEPhone", PHONE).putString("UserPass", MD5).commit();
		AppRun.launch();
		WelcomeGuideActivity guide = AppRun.until(WelcomeGuideActivity.class);
		guide.findViewById(R.id.enter_button).performClick();
		AppRun.until(MainActivity.class);
	}

	@Test
	public void loginWithPhoneAndPasswordOpensTheMainScreen() {
		LoginActivity login = startAtLogin();
		type(login, R.id.phone_numbEdit, PHONE);
		type(login, R.id.password_EditText, "abc123");
		login.findViewById(R.id.login_button).performClick();
		AppRun.until(MainActivity.class);
		// After login the phone, the password in the MD5 form and isLogin are stored. Default
		// false makes a missing isLogin fail.
		assertEquals(PHONE, stored("USEPhone"));
		assertEquals(MD5, stored("UserPass"));
		assertTrue(flag("isLogin", false));
	}

	@Test
	public void loginChecksEachFieldAndShowsTheServersRefusal() {
		LoginActivity login = startAtLogin();
		// Each click stops at the first failing field, in this order: empty phone, invalid number,
		// empty password, the password abc, then the server's refusal.
		View button = login.findViewById(R.id.login_button);
		button.performClick();
		assertEquals(login.getString(R.string.account_empty), ShadowToast.getTextOfLatestToast());
		type(login, R.id.phone_numbEdit, "12345678901");
		button.performClick();
		assertEquals(login.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
		type(login, R.id.phone_numbEdit, PHONE);
		button.performClick();
		assertEquals(login.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());
		type(login, R.id.password_EditText, "abc");
		button.performClick();
		assertEquals(login.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		type(login, R.id.password_EditText, "abc124");
		button.performClick();
		// abc124 passes the local checks, so this refusal comes from the server and toast() must
		// wait for it.
		toast("手机号或密码错误");
		// A refused login leaves isLogin unset or false.
		assertFalse(flag("isLogin", false));
	}

	@Test
	public void registerCreatesTheUserAndGoesOnToThePlanPick() {
		LoginActivity login = startAtLogin();
		// register_textview here and rightButton in the next test both open registration.
		login.findViewById(R.id.register_textview).performClick();
		RegistActivity regist = AppRun.until(RegistActivity.class);
		type(regist, R.id.reg_phone, "13912345678");
		regist.findViewById(R.id.reg_getcode).performClick();
		Button getCode = (Button) regist.findViewById(R.id.reg_getcode);
		// Waiting for the button to start with 重新获取 means the code request came back, so
		// lastSmsCode can be read.
		AppRun.until(() -> getCode.getText().toString().startsWith("重新获取"));
		type(regist, R.id.reg_code, AppServer.lastSmsCode("13912345678"));
		type(regist, R.id.regist_password, "pass1234");
		regist.findViewById(R.id.regist_submit).performClick();
		AppRun.until(AutoPlanActivty.class);
		assertEquals("13912345678", stored("USEPhone"));
		assertTrue(flag("isLogin", false));
		// A new user has no grade yet: key 初一 holds -1 and start goes to the plan pick.
		assertEquals("-1", stored("初一"));
	}

	@Test
	public void registerChecksEachFieldAndClearsTheFormOnAWrongCode() {
		LoginActivity login = startAtLogin();
		login.findViewById(R.id.rightButton).performClick();
		RegistActivity regist = AppRun.until(RegistActivity.class);
		// Local checks in order: phone empty, phone format, password empty, password rule, code
		// empty.
		View submit = regist.findViewById(R.id.regist_submit);
		submit.performClick();
		assertEquals(regist.getString(R.string.phone_num_null), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.reg_phone, "1391234567");
		submit.performClick();
		assertEquals(regist.getString(R.string.phone_num_format_wrong), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.reg_phone, PHONE);
		submit.performClick();
		assertEquals(regist.getString(R.string.regist_password_null), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.regist_password, "pass");
		submit.performClick();
		assertEquals(regist.getString(R.string.regist_password_hint), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.regist_password, "pass1234");
		submit.performClick();
		assertEquals(regist.getString(R.string.sms_code_null), ShadowToast.getTextOfLatestToast());
		// a code typed before asking for one: refused, the form clears
		type(regist, R.id.reg_phone, "13912345678");
		type(regist, R.id.reg_code, "123456");
		submit.performClick();
		toast("验证码错误或已过期");
		// The server's refusal clears the phone field, so it is typed again below.
		assertEquals("", text(regist, R.id.reg_phone));
		type(regist, R.id.reg_phone, PHONE);
		type(regist, R.id.regist_password, "pass1234");
		// a registered phone gets no code
		regist.findViewById(R.id.reg_getcode).performClick();
		toast("该手机号已注册，请直接登录");
		type(regist, R.id.reg_phone, "13912345678");
		regist.findViewById(R.id.reg_getcode).performClick();
		Button getCode = (Button) regist.findViewById(R.id.reg_getcode);
		AppRun.until(() -> getCode.getText().toString().startsWith("重新获取"));
		String code = AppServer.lastSmsCode("13912345678");
		// Picks a code that surely differs from the one sent, whatever lastSmsCode returned.
		type(regist, R.id.reg_code, code.equals("000000") ? "111111" : "000000");
		submit.performClick();
		toast("验证码错误或已过期");
		// A wrong code clears all three fields and puts the code button back from its countdown to
		// its first text.
		assertEquals("", text(regist, R.id.reg_phone));
		assertEquals("", text(regist, R.id.reg_code));
		assertEquals("", text(regist, R.id.regist_password));
		assertEquals("获取验证码", getCode.getText().toString());
	}

	@Test
	public void registerScreenOpensTheUserAgreement() {
		LoginActivity login = startAtLogin();
		login.findViewById(R.id.register_textview).performClick();
		RegistActivity regist = AppRun.until(RegistActivity.class);
		regist.findViewById(R.id.regist_argeement).performClick();
		UserXieyiActivity xieyi = AppRun.until(UserXieyiActivity.class);
		// The agreement screen's title bar shows the user_xieyi_title string.
		assertEquals(xieyi.getString(R.string.user_xieyi_title), text(xieyi, R.id.baseTitleBarText));
	}

	@Test
	public void recoverPasswordStoresTheNewOneForTheNextLogin() {
		LoginActivity login = startAtLogin();
		login.findViewById(R.id.forget_textview).performClick();
		FindBackPasswordActivity find = AppRun.until(FindBackPasswordActivity.class);
		type(find, R.id.RegisterPhoneEdit, PHONE);
		find.findViewById(R.id.RegisterGetCheckButton).performClick();
		Button getCode = (Button) find.findViewById(R.id.RegisterGetCheckButton);
		AppRun.until(() -> getCode.getText().toString().startsWith("重新获取"));
		type(find, R.id.RegisterVerifyEdit, AppServer.lastSmsCode(PHONE));
		find.findViewById(R.id.RegisterNextButton).performClick();
		// A right code reveals the password section on the same screen; no new activity opens.
		assertEquals(View.VISIBLE, find.findViewById(R.id.RegisterPassRelatively).getVisibility());
		type(find, R.id.RegisterPassWord, "newpass1");
		type(find, R.id.RegisterPassWordAgain, "newpass1");
		find.findViewById(R.id.RegisterSubmitButton).performClick();
		AppRun.until(LoginActivity.class);
		// The login screen reached after recovery is taken from AppRun.current(), not the login
		// variable from the start of the test.
		login = (LoginActivity) AppRun.current();
		type(login, R.id.phone_numbEdit, PHONE);
		type(login, R.id.password_EditText, "newpass1");
		login.findViewById(R.id.login_button).performClick();
		// Logging in with the new password shows the server stored it.
		AppRun.until(MainActivity.class);
	}

	@Test
	public void recoverPasswordChecksEachStep() {
		LoginActivity login = startAtLogin();
		login.findViewById(R.id.forget_textview).performClick();
		FindBackPasswordActivity find = AppRun.until(FindBackPasswordActivity.class);
		View getCode = find.findViewById(R.id.RegisterGetCheckButton);
		View next = find.findViewById(R.id.RegisterNextButton);
		// Steps in order: empty phone, short phone, unregistered phone, empty code, then the
		// password fields.
		next.performClick();
		assertEquals(find.getString(R.string.toast_phone_number_empty), ShadowToast.getTextOfLatestToast());
		type(find, R.id.RegisterPhoneEdit, "1381234");
		next.performClick();
		assertEquals(find.getString(R.string.toast_error_phone_number), ShadowToast.getTextOfLatestToast());
		// an unregistered phone gets no code
		type(find, R.id.RegisterPhoneEdit, "13912345678");
		getCode.performClick();
		toast("该手机号尚未注册");
		type(find, R.id.RegisterPhoneEdit, PHONE);
		// Asserted directly, so an empty code is refused before any server call.
		next.performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(find, R.id.RegisterVerifyEdit, "123456");
		// Any code typed lets next reveal the password fields; the server checks the code only on
		// submit.
		next.performClick();
		View submit = find.findViewById(R.id.RegisterSubmitButton);
		submit.performClick();
		assertEquals(find.getString(R.string.toast_password_empty), ShadowToast.getTextOfLatestToast());
		type(find, R.id.RegisterPassWord, "new");
		submit.performClick();
		assertEquals(find.getString(R.string.toast_error_password), ShadowToast.getTextOfLatestToast());
		type(find, R.id.RegisterPassWord, "newpass1");
		submit.performClick();
		assertEquals(find.getString(R.string.toast_re_password_empty), ShadowToast.getTextOfLatestToast());
		type(find, R.id.RegisterPassWordAgain, "newpass2");
		submit.performClick();
		assertEquals(find.getString(R.string.toast_password_different), ShadowToast.getTextOfLatestToast());
		// the server refuses a code it never sent
		type(find, R.id.RegisterPassWordAgain, "newpass1");
		submit.performClick();
		toast("验证码错误或已过期");
		// After a refused submit the recovery screen is still on top.
		assertSame(find, AppRun.current());
	}

	@Test
	public void thirdPartySignInStoresTheLoginAndGoesOnToThePlanPick() throws Exception {
		LoginActivity login = startAtLogin();
		// textView6 opens the third-party sign-in page in JianLiWangActivity.
		login.findViewById(R.id.textView6).performClick();
		JianLiWangActivity page = AppRun.until(JianLiWangActivity.class);
		WebView web = (WebView) page.findViewById(R.id.main_web_view);
		// Waits until the web view has been given its first address, the sign-in page.
		AppRun.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The page's redirect after sign-in is the callback the app handles; it is held back until
		// the link checks below are done.
		String callback = signInPage(shadowOf(web).getLastLoadedUrl(), "zhangsan");
		// a phone link opens the dialer; a link that only names one in its query loads as it is
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
		AppRun.run(100);
		// The latest intent in AppRun.hostIntents must be ACTION_DIAL.
		assertEquals(Intent.ACTION_DIAL, AppRun.hostIntents.get(AppRun.hostIntents.size() - 1).getAction());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/help?q=tel:4001234567");
		// tel: inside the query does not count: the address loads in the web view.
		assertEquals("http://app.example/help?q=tel:4001234567", shadowOf(web).getLastLoadedUrl());
		assertTrue(callback.startsWith("http://sesame:"));
		// Passing the callback through the client, as the page's redirect would, completes the
		// sign-in.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
		AppRun.until(AutoPlanActivty.class);
		String[] uidToken = uidToken(callback);
		// The callback's uid and token are stored under "0" and "Token", ThirdLog records the
		// path, and no phone is stored.
		assertEquals(uidToken[0], stored("0"));
		assertEquals(uidToken[1], stored("Token"));
		assertEquals("JianLiWang", stored("ThirdLog"));
		assertEquals("", stored("USEPhone"));
	}

	@Test
	public void thirdPartyUserBindsAPhoneAndLogsInWithIt() throws Exception {
		// openBindPhone brings a third-party user without a phone to the bind screen.
		JLWModifyPhoneActivity phone = openBindPhone("wangwu");
		type(phone, R.id.RegisterPhoneEdit, "13712345678");
		phone.findViewById(R.id.RegisterGetCheckButton).performClick();
		Button getCode = (Button) phone.findViewById(R.id.RegisterGetCheckButton);
		AppRun.until(() -> getCode.getText().toString().startsWith("重新获取"));
		type(phone, R.id.RegisterVerifyEdit, AppServer.lastSmsCode("13712345678"));
		phone.findViewById(R.id.RegisterNextButton).performClick();
		JLWSettingPassActivity pass = AppRun.until(JLWSettingPassActivity.class);
		type(pass, R.id.RegisterPassWord, "bind1234");
		type(pass, R.id.RegisterPassWordAgain, "bind1234");
		pass.findViewById(R.id.RegisterSubmitButton).performClick();
		AppRun.until(MainActivity.class);
		// Asserted directly: the toast is still the latest when MainActivity is reached.
		assertEquals("绑定成功，下次您可以用此手机号码+密码登录", ShadowToast.getTextOfLatestToast());
		// the next start, logged out, logs in with that phone and password
		prefs().clear().putBoolean("isFirst", false).putString("VerSionname", "1.0").commit();
		AppRun.launch();
		LoginActivity login = AppRun.until(LoginActivity.class);
		type(login, R.id.phone_numbEdit, "13712345678");
		type(login, R.id.password_EditText, "bind1234");
		login.findViewById(R.id.login_button).performClick();
		AppRun.until(MainActivity.class);
	}

	@Test
	public void bindPhoneChecksEachStep() throws Exception {
		JLWModifyPhoneActivity phone = openBindPhone("zhaoliu");
		View getCode = phone.findViewById(R.id.RegisterGetCheckButton);
		// a code typed before asking for one
		type(phone, R.id.RegisterPhoneEdit, "13712345678");
		type(phone, R.id.RegisterVerifyEdit, "123456");
		phone.findViewById(R.id.RegisterNextButton).performClick();
		// Asserted right after the click, so this mismatch comes from the app's own check.
		assertEquals("亲，获取验证码的手机和当前的手机号码不一致", ShadowToast.getTextOfLatestToast());
		// a phone another account uses
		type(phone, R.id.RegisterPhoneEdit, PHONE);
		getCode.performClick();
		toast("该手机号已绑定其他账号");
		type(phone, R.id.RegisterPhoneEdit, "13712345678");
		getCode.performClick();
		AppRun.until(() -> ((Button) getCode).getText().toString().startsWith("重新获取"));
		type(phone, R.id.RegisterVerifyEdit, AppServer.lastSmsCode("13712345678"));
		// Changing the phone after the code was sent gives the same mismatch.
		type(phone, R.id.RegisterPhoneEdit, "13712345679");
		phone.findViewById(R.id.RegisterNextButton).performClick();
		assertEquals("亲，获取验证码的手机和当前的手机号码不一致", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.RegisterPhoneEdit, "13712345678");
		phone.findViewById(R.id.RegisterNextButton).performClick();
		JLWSettingPassActivity pass = AppRun.until(JLWSettingPassActivity.class);
		View save = pass.findViewById(R.id.RegisterSubmitButton);
		// Save checks in order: empty password, the four-letter bind, empty repeat, then a repeat
		// that differs.
		save.performClick();
		assertEquals(pass.getString(R.string.info30), ShadowToast.getTextOfLatestToast());
		type(pass, R.id.RegisterPassWord, "bind");
		save.performClick();
		assertEquals(pass.getString(R.string.json_exception), ShadowToast.getTextOfLatestToast());
		type(pass, R.id.RegisterPassWord, "bind1234");
		save.performClick();
		assertEquals(pass.getString(R.string.info29), ShadowToast.getTextOfLatestToast());
		type(pass, R.id.RegisterPassWordAgain, "bind1235");
		save.performClick();
		assertEquals(pass.getString(R.string.info44), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyWithCode4LogsOut() throws Exception {
		JLWModifyPhoneActivity phone = openBindPhone("sunqi");
		type(phone, R.id.RegisterPhoneEdit, "13712345678");
		phone.findViewById(R.id.RegisterGetCheckButton).performClick();
		Button getCode = (Button) phone.findViewById(R.id.RegisterGetCheckButton);
		AppRun.until(() -> getCode.getText().toString().startsWith("重新获取"));
		type(phone, R.id.RegisterVerifyEdit, AppServer.lastSmsCode("13712345678"));
		phone.findViewById(R.id.RegisterNextButton).performClick();
		JLWSettingPassActivity pass = AppRun.until(JLWSettingPassActivity.class);
		// the account signs in elsewhere: the token the app holds stops working
		signInPage(thirdPageUrl(), "sunqi");
		type(pass, R.id.RegisterPassWord, "bind1234");
		type(pass, R.id.RegisterPassWordAgain, "bind1234");
		// Submitting with the voided token gets the server's code 4 reply, which logs the user
		// out.
		pass.findViewById(R.id.RegisterSubmitButton).performClick();
		AppRun.until(LoginActivity.class);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		// Logout clears isLogin, the uid and ThirdLog but keeps InitUkey and isFirst, so the next
		// start skips the guide and the sign-in page still gets its key.
		assertFalse(flag("isLogin", false));
		assertEquals("", stored("0"));
		assertEquals("", stored("ThirdLog"));
		assertFalse(stored("InitUkey").isEmpty());
		assertFalse(flag("isFirst", true));
	}

	@Test
	public void aSecondBackWithinTwoSecondsEndsTheApp() throws Exception {
		// WelcomeActivity gets the exit intent in onNewIntent only with this launch mode
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), WelcomeActivity.class), 0).launchMode);
		startAtLogin();
		// Status 0 means the second back reached System.exit(0); WelcomeActivity is left on top
		// and finishing.
		assertEquals(Integer.valueOf(0), exitStatusOfTwoBacks());
		assertTrue(AppRun.current() instanceof WelcomeActivity);
		assertTrue(AppRun.current().isFinishing());
		// the same from the tab screen
		prefs().putBoolean("isLogin", true).putString("USEPhone", PHONE).putString("UserPass", MD5).commit();
		AppRun.launch();
		AppRun.until(MainActivity.class);
		assertEquals(Integer.valueOf(0), exitStatusOfTwoBacks());
		assertTrue(AppRun.current() instanceof WelcomeActivity);
	}

	// ---------------------------------------------------------------- helpers

	LoginActivity startAtLogin() {
		// Guide skipped and no login stored, so launch lands on LoginActivity.
		prefs().putBoolean("isFirst", false).putString("VerSionname", "1.0").commit();
		AppRun.launch();
		return AppRun.until(LoginActivity.class);
	}

	/**
	 * A third-party user who picked grade and country on an earlier run: signs in on the page,
	 * picks them (as AutoPlanActivty does), then starts the app, which replays getUserInfo.
	 */
	MainActivity startThirdPartyUserAtMain(String account) throws Exception {
		startAtLogin();
		String[] uidToken = uidToken(signInPage(thirdPageUrl(), account));
		// Stage 8 and country 1 are set on the server directly, so getUserInfo finds a grade and
		// start goes to MainActivity instead of the plan pick.
		ServerCall.post("upduserinfo/setCountryAndStage/?", "uid=" + uidToken[0] + "&stage=8&country=1&token=" + uidToken[1]);
		prefs().putBoolean("isLogin", true).putString("ThirdLog", "JianLiWang").putString("0", uidToken[0])
				.putString("Token", uidToken[1]).commit();
		AppRun.launch();
		return AppRun.until(MainActivity.class);
	}

	/** The Mine tab of a third-party user without a phone shows the bind row: opens it. */
	JLWModifyPhoneActivity openBindPhone(String account) throws Exception {
		MainActivity main = startThirdPartyUserAtMain(account);
		// run(200) lets the tab load before menu_layout is checked.
		main.findViewById(R.id.main_tab_button_3).performClick();
		AppRun.run(200);
		View bind = main.findViewById(R.id.menu_layout);
		assertEquals(View.VISIBLE, bind.getVisibility());
		bind.performClick();
		return AppRun.until(JLWModifyPhoneActivity.class);
	}

	/** Presses back twice with System.exit turned into an exception; the exit status, or null. */
	static Integer exitStatusOfTwoBacks() {
		// A one-element array lets the anonymous SecurityManager hand the status back.
		final Integer[] status = new Integer[1];
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so only exits are caught; checkExit records the code
		// and throws, which stops System.exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("System.exit(" + code + ")");
			}
		});
		try {
			AppRun.back();
			// The first back only shows the 再按一次退出 toast; the second must exit.
			assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
			AppRun.back();
		} catch (RuntimeException e) {
			// System.exit, refused
		} finally {
			// Restored in finally so a failing assertion does not leave exits blocked for later
			// tests.
			System.setSecurityManager(previous);
		}
		// Null if the second back never called System.exit.
		return status[0];
	}

	/** The sign-in page JianLiWangActivity loads, for this install's key. */
	static String thirdPageUrl() {
		// InitUkey comes from preferences, so an earlier launch must have stored it; if it is
		// missing, the query gets an empty key.
		return "http://app.example/sesame/third/sampleorg?ukey=" + stored("InitUkey");
	}

	/** Plays the third party's page: signs in with an account, returns where it redirects. */
	static String signInPage(String url, String account) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url + "&account=" + account).openConnection();
		// Redirects are not followed, so the Location header, the callback, is returned without
		// being visited.
		connection.setInstanceFollowRedirects(false);
		// Reading the header sends the request; the result is null if the page does not redirect.
		String location = connection.getHeaderField("Location");
		connection.disconnect();
		return location;
	}

	/** The uid and token in a callback address http://sesame:...{"uid":..,"token":..}_ */
	static String[] uidToken(String callback) throws Exception {
		// Decodes the address, drops everything before the first { and one trailing _, then reads
		// the JSON; e.g. decoded x{"uid":"7","token":"ab"}_ gives 7 and ab.
		org.json.JSONObject json = new org.json.JSONObject(java.net.URLDecoder.decode(callback, "UTF-8")
				.replaceAll("^[^{]*", "").replaceAll("_$", ""));
		return new String[] { json.getString("uid"), json.getString("token") };
	}

	static SharedPreferences.Editor prefs() {
		// Callers chain puts and end with commit, which writes before returning, so the values are
		// in place before launch.
		return PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit();
	}

	static String stored(String key) {
		// A missing key reads as the empty string, which the logout assertions rely on.
		return PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getString(key, "");
	}

	static boolean flag(String key, boolean otherwise) {
		// Each caller picks the default so that a missing key makes its assertion fail.
		return PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getBoolean(key, otherwise);
	}

	/**
	 * Sets the whole text at once, so a watcher that reformats only at lengths 4 and 9 leaves an
	 * 11-digit number unchanged.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the app until the latest toast shows the text (a server reply). */
	static void toast(String text) {
		// Runs the app until the latest toast matches; for toasts that appear only after a server
		// reply.
		AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

}
