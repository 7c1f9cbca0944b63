/*
 * Drives the planning features end to end under Robolectric against AppServer: registration and
 * the first pick of grade and country, the assessment that finds a country when 待定 is picked, the
 * planning tab's list and its grade and country changes, and the plan detail with its web screens.
 * startServer marks the guide as seen and sets VerSionname before any launch, so both register and
 * seededUser reach their screens from AppRun.launch. The view helpers find views by visible text,
 * tap list rows through their adapters, and read row texts back as comma-joined strings that the
 * assertions compare whole.
 */
package com.zenteza.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import appserver.AppServer;
import appstart.AppRun;

import com.zenteza.sesame.util.PrefsHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The planning jobs, each driven from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanningJobsTest {
	AppServer server;
	/**
	 * The application context, used to read and write preferences through PrefsHelper.
	 */
	Context app;

	@Before
	public void startServer() {
		server = AppServer.start();
		app = RuntimeEnvironment.getApplication();
		PrefsHelper.putValue(app, "isFirst", false);
		PrefsHelper.putValue(app, "VerSionname", "1.0");
	}

	@After
	public void stopServer() {
		server.stop();
		AppRun.endProcess();
	}

	/** Registers a new user through the app (no grade, no country): the app opens the first pick. */
	AutoPlanActivty register(String phone) {
		AppRun.launch();
		LoginActivity login = AppRun.until(LoginActivity.class);
		login.rightButton.performClick();
		RegistActivity regist = AppRun.until(RegistActivity.class);
		regist.phoneEdit.setText(phone);
		// The SMS code is read from AppServer only after the app has asked for it, so this click
		// must come before the wait or the wait never ends.
		regist.getCodeButton.performClick();
		AppRun.until(() -> AppServer.lastSmsCode(phone) != null);
		regist.codeEdit.setText(AppServer.lastSmsCode(phone));
		regist.passwordView.setText("pass1234");
		regist.submitButton.performClick();
		return AppRun.until(AutoPlanActivty.class);
	}

	/** The seeded user (初一, 美国) logged in before: the splash replays the stored login. */
	MainActivity seededUser() {
		// UserPass holds the same value that logInElsewhere in NewsJobsTest posts for this phone.
		PrefsHelper.putValue(app, "isLogin", true);
		PrefsHelper.putValue(app, "USEPhone", "13800138000");
		PrefsHelper.putValue(app, "UserPass", "e99a18c428cb38d5f260853678922e03");
		AppRun.launch();
		MainActivity main = AppRun.until(MainActivity.class);
		AppRun.until(() -> planList(main).getCount() > 0);
		return main;
	}

	/** First pick of a grade and a country on AutoPlanActivty, then submit. */
	void firstPick(AutoPlanActivty auto, String grade, String country) {
		// Order matters because popup() reads the latest popup window: the grade popup is answered
		// by button text, and only then is the country dropdown opened and its dropdownDialogList
		// row picked.
		auto.findViewById(R.id.autoPlanTopLayout).performClick();
		click(popup(), grade);
		auto.findViewById(R.id.autoPlanBottomLayout).performClick();
		pick((ListView) popup().findViewById(R.id.dropdownDialogList), country);
		auto.findViewById(R.id.autoPlanSubmitButton).performClick();
	}

	/**
	 * Fails the test when the latest popup has already been dismissed; popupShowing returns false
	 * instead, also when no popup was ever shown.
	 */
	static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	static boolean popupShowing() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window != null && window.isShowing();
	}

	/** Clicks the button with the given text inside a view tree. */
	static void click(View root, String text) {
		View button = find(root, text);
		assertNotNull("no " + text, button);
		button.performClick();
	}

	/**
	 * Depth first, this returns the first visible TextView (Buttons included) whose text equals
	 * the given text exactly. Only the view's own visibility is checked, so a visible child inside
	 * a hidden parent can still match.
	 */
	static View find(View view, String text) {
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView
				&& text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the list row that shows the given text. */
	static void pick(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is a fresh view from the adapter, not the one on screen. The first matching
			// row is clicked; if none matches, the AssertionError names the text.
			View row = adapter.getView(i, null, list);
			if (find(row, text) != null) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The texts of a list's rows, one view id per row. */
	static String rows(ListView list, int id) {
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A comma goes before every row but the first, so rows A, B, C give "A,B,C", and an
			// empty adapter gives "".
			sb.append(sb.length() == 0 ? "" : ",");
			sb.append(((TextView) adapter.getView(i, null, list).findViewById(id)).getText());
		}
		return sb.toString();
	}

	/**
	 * Resolves an id by its name at run time. getIdentifier returns 0 when no such id exists, so
	 * findViewById then gives null.
	 */
	static int getId(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	static ListView planList(Activity main) {
		return (ListView) main.findViewById(R.id.lv_planninglist);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	String pref(String key) {
		return PrefsHelper.getString(app, key, "");
	}

	// ---------------------------------------------------------------- first pick

	@Test
	public void firstPickStoresGradeAndCountryThenOpensMain() {
		AutoPlanActivty auto = register("13900000011");
		// submit checks the grade first, then the country
		auto.findViewById(R.id.autoPlanSubmitButton).performClick();
		assertEquals("请选择当前就读年级", ShadowToast.getTextOfLatestToast());
		// each of the 20 grade buttons shows its label and finds its grade id among init's stages
		String[] grades = { "研一", "研二", "研三", "大一", "大二", "大三", "大四", "高一", "高二", "高三", "初一", "初二",
				"初三", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "幼儿园" };
		for (int i = 0; i < grades.length; i++) {
			auto.findViewById(R.id.autoPlanTopLayout).performClick();
			// The index is padded to two digits: i=3 gives autoPlanPop03 and i=12 gives
			// autoPlanPop12. Each click must close the popup and set both planText and a non-null
			// planCode.
			Button button = (Button) popup().findViewById(getId("autoPlanPop" + (i < 10 ? "0" : "") + i));
			assertEquals(grades[i], button.getText().toString());
			button.performClick();
			assertEquals(false, popupShowing());
			assertEquals(grades[i], auto.planText.getText().toString());
			assertNotNull(grades[i], auto.planCode);
		}
		auto.findViewById(R.id.autoPlanSubmitButton).performClick();
		assertEquals("请选择意向国家", ShadowToast.getTextOfLatestToast());

		auto.findViewById(R.id.autoPlanTopLayout).performClick();
		click(popup(), "高一");
		auto.findViewById(R.id.autoPlanBottomLayout).performClick();
		ListView countries = (ListView) popup().findViewById(R.id.dropdownDialogList);
		assertEquals("待定,美国,英国,澳大利亚,加拿大,新西兰", rows(countries, R.id.cityName));
		// the 评估 badge marks 待定 only, also when its row is recycled for another country
		ListAdapter adapter = countries.getAdapter();
		// Passes the 待定 row's view back to the adapter as the convertView for row 1 (美国), so the
		// badge must be reset to GONE when a row is reused.
		View recycled = adapter.getView(1, adapter.getView(0, null, countries), countries);
		assertEquals(View.GONE, recycled.findViewById(R.id.dotView).getVisibility());
		pick(countries, "英国");
		assertEquals("英国", auto.stateText.getText().toString());
		auto.findViewById(R.id.autoPlanSubmitButton).performClick();

		MainActivity main = AppRun.until(MainActivity.class);
		// Grade and country are read back under the preference keys 初一 and 美国, which hold the
		// chosen values 高一 and 英国.
		assertEquals("高一", pref("初一"));
		assertEquals("英国", pref("美国"));
		// the plans come for the stage and country the stand-in stored
		AppRun.until(() -> planList(main).getCount() > 0);
		assertEquals("高一", text(main, R.id.tv_grade));
		assertEquals("英国", text(main, R.id.tv_country));
		assertEquals("英国本科预科规划", rows(planList(main), R.id.itemTitle));
	}

	// ---------------------------------------------------------------- undecided country

	ZenteZaAddAssessActivity assessment(String phone, String grade) {
		firstPick(register(phone), grade, "待定");
		ZenteZaAddAssessActivity assess = AppRun.until(ZenteZaAddAssessActivity.class);
		// namesN is the option list for the first row, and the assessment can be answered only
		// once it has arrived.
		AppRun.until(() -> assess.namesN != null);
		return assess;
	}

	/** Taps a row of the assessment and picks an option from its popup. */
	static void choose(ZenteZaAddAssessActivity assess, int row, String option) {
		assess.findViewById(row).performClick();
		pick((ListView) popup().findViewById(R.id.popup_address_list), option);
	}

	@Test
	public void undecidedCountryIsFoundByTheAssessment() {
		ZenteZaAddAssessActivity assess = assessment("13900000012", "初三");
		// level 1 answered the targets for the education the grade gives (初三 -> 初中)
		assertEquals("[高中, 本科]", assess.namesN.toString());
		choose(assess, R.id.add_assess_n, "本科");
		// Each choice waits for the next row's option list, so the rows are answered strictly in
		// the order n, m, l, k, j, i.
		AppRun.until(() -> assess.namesM != null);
		choose(assess, R.id.add_assess_m, "英语");
		AppRun.until(() -> assess.namesL != null);
		choose(assess, R.id.add_assess_l, "每年20-40万元");
		AppRun.until(() -> assess.namesK != null);
		choose(assess, R.id.add_assess_k, "2年");
		AppRun.until(() -> assess.namesJ != null);
		choose(assess, R.id.add_assess_j, "无移民意向");
		AppRun.until(() -> assess.namesI != null);
		choose(assess, R.id.add_assess_i, "需要工作签证");
		assertEquals("需要工作签证", text(assess, R.id.add_assess_i_v));
		assess.findViewById(R.id.cb_confirm).performClick();

		// level 7: the countries that take every key picked (新西兰 costs less)
		ZenteZaAssessResultActivity result = AppRun.until(ZenteZaAssessResultActivity.class);
		ListView list = (ListView) result.findViewById(R.id.plan_list_view);
		AppRun.until(() -> list.getAdapter() != null);
		assertEquals("4", text(result, R.id.assess_plan_count));
		assertEquals("美国,英国,澳大利亚,加拿大", rows(list, R.id.planTitle));
		// Row 1 is 英国; its 选择 button stores that country and goes to MainActivity.
		find(list.getAdapter().getView(1, null, list), "选择").performClick();

		MainActivity main = AppRun.until(MainActivity.class);
		// The grade stored is the one from the first pick, 初三, and the country is the one chosen
		// from the result.
		assertEquals("初三", pref("初一"));
		assertEquals("英国", pref("美国"));
		AppRun.until(() -> planList(main).getCount() > 0);
		assertEquals("英国", text(main, R.id.tv_country));
		assertEquals("英国高中留学规划", rows(planList(main), R.id.itemTitle));
	}

	@Test
	public void assessmentAsksInOrderClearsBelowAChangeAndOffersToChooseAgain() {
		ZenteZaAddAssessActivity assess = assessment("13900000013", "初二");
		// a row tapped before the rows above it, and submit before row 1, show the tip
		assess.findViewById(R.id.add_assess_m).performClick();
		assertEquals("请先选择“现有学历”", ((TextView) popup().findViewById(R.id.dialog_new_version_or_count)).getText().toString());
		click(popup(), "我知道了");
		assertEquals(false, popupShowing());
		assess.findViewById(R.id.cb_confirm).performClick();
		assertEquals("请先选择“现有学历”", ((TextView) popup().findViewById(R.id.dialog_new_version_or_count)).getText().toString());
		click(popup(), "我知道了");

		choose(assess, R.id.add_assess_n, "高中");
		AppRun.until(() -> assess.namesM != null);
		// With only row n answered, tapping row l brings up the tip naming the missing row m, 语种.
		assess.findViewById(R.id.add_assess_l).performClick();
		assertEquals("请先选择“语种”", ((TextView) popup().findViewById(R.id.dialog_new_version_or_count)).getText().toString());
		click(popup(), "我知道了");
		choose(assess, R.id.add_assess_m, "法语");
		AppRun.until(() -> assess.namesL != null);
		choose(assess, R.id.add_assess_l, "每年40万元以上");
		AppRun.until(() -> assess.namesK != null);
		// The duration options depend on the answers so far; this cost gives three.
		assertEquals("[1年, 2年, 3-4年]", assess.namesK.toString());

		// no country takes 法语 at that cost: the popup's button goes back to the assessment
		assess.findViewById(R.id.cb_confirm).performClick();
		ZenteZaAssessResultActivity result = AppRun.until(ZenteZaAssessResultActivity.class);
		AppRun.until(() -> popupShowing());
		assertEquals("0", text(result, R.id.assess_plan_count));
		// 再选一次 returns to the very same ZenteZaAddAssessActivity instance rather than a new one.
		click(popup(), "再选一次");
		assertEquals(assess, AppRun.until(ZenteZaAddAssessActivity.class));

		// a changed row 1 clears the rows below and asks level 2 again
		List asked = assess.namesM;
		choose(assess, R.id.add_assess_n, "本科");
		assertEquals("本科", text(assess, R.id.add_assess_n_v));
		assertEquals("", text(assess, R.id.add_assess_m_v));
		assertEquals("", text(assess, R.id.add_assess_l_v));
		AppRun.until(() -> assess.namesM != asked);
		assertEquals("[英语, 法语]", assess.namesM.toString());
	}

	// ---------------------------------------------------------------- planning tab

	@Test
	public void planningTabListsThePlansAndNoPlanOffersLiveChat() {
		MainActivity main = seededUser();
		assertEquals("初一", text(main, R.id.tv_grade));
		assertEquals("美国", text(main, R.id.tv_country));
		assertEquals("美国高中留学规划", rows(planList(main), R.id.itemTitle));
		// The seeded 初一 and 美国 give one plan group, whose schemeCount reads 共 3 种方案.
		assertEquals("共 3 种方案", rows(planList(main), R.id.schemeCount));

		// the stand-in has no plan for 新西兰: code "2", the no-plan popup
		main.findViewById(R.id.layout_country).performClick();
		pick((ListView) popup().findViewById(R.id.lv_country), "新西兰");
		AppRun.until(() -> popupShowing() && find(popup(), "人工规划") != null);
		assertEquals("新西兰", text(main, R.id.tv_country));
		click(popup(), "人工规划");
		LiewEight chat = AppRun.until(LiewEight.class);
		// The chat screen gets type Live8 and loads a chatbox.jsp URL.
		assertEquals("Live8", chat.getIntent().getStringExtra("type"));
		assertTrue(shadowOf(chat.webView).getLastLoadedUrl().contains("chatbox.jsp"));
	}

	@Test
	public void expiredTokenOnTheTabLogsOut() {
		MainActivity main = seededUser();
		// An expired Token makes the next tab request fail; the logout also empties the grade
		// stored under key 初一.
		PrefsHelper.putValue(app, "Token", "expired");
		main.findViewById(R.id.main_tab_button_1).performClick();
		AppRun.until(LoginActivity.class);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", pref("初一"));
	}

	// ---------------------------------------------------------------- change grade or country

	@Test
	public void changingGradeOrCountryOnTheTabStoresItAndReloads() {
		MainActivity main = seededUser();
		main.findViewById(R.id.layout_grade).performClick();
		// the current grade is the selected button
		assertTrue(popup().findViewById(R.id.grade11).isSelected());
		click(popup(), "高二");
		// Picking 高二 reloads the list to two plans and stores 高二 under key 初一.
		AppRun.until(() -> planList(main).getCount() == 2);
		assertEquals("高二", text(main, R.id.tv_grade));
		assertEquals("高二", pref("初一"));
		assertEquals("美国本科申请规划,美国高中转学规划", rows(planList(main), R.id.itemTitle));

		main.findViewById(R.id.layout_country).performClick();
		ListView countries = (ListView) popup().findViewById(R.id.lv_country);
		// Row 1 of lv_country is 美国 and is shown selected, because it is the stored country.
		assertTrue(find(countries.getAdapter().getView(1, null, countries), "美国").isSelected());
		pick(countries, "加拿大");
		AppRun.until(() -> "加拿大".equals(text(main, R.id.tv_country)));
		AppRun.until(() -> planList(main).getCount() == 1);
		assertEquals("加拿大", pref("美国"));
		assertEquals("加拿大本科申请规划", rows(planList(main), R.id.itemTitle));

		// 待定 names no region: the stand-in refuses and the stored country stays
		main.findViewById(R.id.layout_country).performClick();
		pick((ListView) popup().findViewById(R.id.lv_country), "待定");
		AppRun.until(() -> "请选择有效的意向国家".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("加拿大", text(main, R.id.tv_country));
		assertEquals("加拿大", pref("美国"));
	}

	// ---------------------------------------------------------------- plan detail

	GuiHuaDetailActivity openPlan(MainActivity main, int row) {
		ListView list = planList(main);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		GuiHuaDetailActivity detail = AppRun.until(GuiHuaDetailActivity.class);
		// The detail counts as loaded once detailContainer has at least one section.
		AppRun.until(() -> ((ViewGroup) detail.findViewById(R.id.detailContainer)).getChildCount() > 0);
		return detail;
	}

	@Test
	public void planDetailShowsItsSectionsAndSendsTheTransferWish() {
		MainActivity main = seededUser();
		GuiHuaDetailActivity detail = openPlan(main, 0);
		assertEquals("美国高中留学规划", text(detail, R.id.baseTitleBarText));
		ViewGroup sections = (ViewGroup) detail.findViewById(R.id.detailContainer);
		assertEquals(3, sections.getChildCount());
		assertNotNull(find(sections, "方案一：私立寄宿高中"));
		assertNotNull(find(sections, "申请要求"));
		// the transfer button is for university grades only
		assertEquals(View.GONE, detail.findViewById(R.id.detailContactButton01).getVisibility());
		AppRun.back();
		AppRun.until(MainActivity.class);

		main.findViewById(R.id.layout_grade).performClick();
		click(popup(), "大二");
		AppRun.until(() -> "美国硕士申请规划".equals(rows(planList(main), R.id.itemTitle)));
		detail = openPlan(main, 0);
		// The list passes the grade to the detail as the nianji extra.
		assertEquals("大二", detail.getIntent().getStringExtra("nianji"));
		assertEquals("美国硕士申请规划", text(detail, R.id.baseTitleBarText));
		detail.findViewById(R.id.detailContactButton01).performClick();
		assertEquals("有转学意愿？", ((TextView) popup().findViewById(R.id.confirmTitleText)).getText().toString());
		// Confirming sends the transfer wish, and the toast 提交成功！ reports it.
		click(popup(), "确定");
		AppRun.until(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailWebScreensReportToTheirHandlersAndGoBack() {
		GuiHuaDetailActivity detail = openPlan(seededUser(), 0);

		// live chat
		detail.findViewById(R.id.detailBackButton2).performClick();
		LiewEight chat = AppRun.until(LiewEight.class);
		WebView web = chat.webView;
		String first = shadowOf(web).getLastLoadedUrl();
		// The history is built by hand with pushEntryToHistory, first and then next, so back has
		// two entries to step through.
		shadowOf(web).pushEntryToHistory(first);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "在线咨询");
		// The chat's client returns true and loads the link itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://chat.example/next"));
		AppRun.run(100);
		assertEquals("在线咨询", text(chat, R.id.title_header));
		assertEquals("http://chat.example/next", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://chat.example/next");
		// After an error the title becomes 找不到网页 and the page is hidden.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "http://chat.example/next");
		AppRun.run(100);
		assertEquals("找不到网页", text(chat, R.id.title_header));
		assertEquals(View.INVISIBLE, web.getVisibility());
		// back steps through the page history, then closes
		chat.findViewById(R.id.liew_button).performClick();
		// The first back returns to the first page; the second, with no history left, closes the
		// chat.
		assertEquals(first, web.getOriginalUrl());
		chat.findViewById(R.id.liew_button).performClick();
		AppRun.until(GuiHuaDetailActivity.class);
		// the chat going to the portal's home page closes it
		detail.findViewById(R.id.detailBackButton2).performClick();
		chat = AppRun.until(LiewEight.class);
		// A link to the root of the wap.portal host closes the chat instead of loading.
		shadowOf(chat.webView).getWebViewClient().shouldOverrideUrlLoading(chat.webView, "http://wap.portal.example/");
		AppRun.until(GuiHuaDetailActivity.class);

		// school picker
		detail.findViewById(R.id.detailSaveButton2).performClick();
		XuanZeCollageActivity schools = AppRun.until(XuanZeCollageActivity.class);
		web = schools.webView;
		assertEquals("http://m.schools.example/app/school/index", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "选择学校");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.schools.example/app/school/12");
		AppRun.run(100);
		assertEquals("选择学校", text(schools, R.id.title_text));
		assertEquals("http://m.schools.example/app/school/12", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
		// Idling the main looper lets the dial intent be started before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@b");
		AppRun.run(100);
		// A mailto link is refused with the 地址不存在 toast instead of being opened.
		assertEquals("地址不存在", ShadowToast.getTextOfLatestToast());
		// back from a page seen twice goes to the page before its last visit
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.schools.example/app/school/index");
		AppRun.run(100);
		// Trace: index, then 12, then index again; the first back loads 12, the second loads
		// index, and the third closes the picker and shows GuiHuaDetailActivity.
		schools.findViewById(R.id.action_button).performClick();
		assertEquals("http://m.schools.example/app/school/12", shadowOf(web).getLastLoadedUrl());
		schools.findViewById(R.id.action_button).performClick();
		assertEquals("http://m.schools.example/app/school/index", shadowOf(web).getLastLoadedUrl());
		schools.findViewById(R.id.action_button).performClick();
		AppRun.until(GuiHuaDetailActivity.class);
	}
}
