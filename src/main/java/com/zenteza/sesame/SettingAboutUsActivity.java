/*
 * About screen: shows the app version name, a bold title, an underlined link whose click
 * `CallPhoneClickListener` handles, and body text loaded from the asset file about.txt.
 */
package com.zenteza.sesame;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenteza.sesame.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 关于我们页面
 */
public class SettingAboutUsActivity extends BaseActivity {
	private TextView titleText;
	private TextView versionText;
	TextView linkText;
	private TextView contentText;

	/**
	 * 读取assets下指定文件的内容
	 */
	private StringBuilder readAssetFile(String file) {
		StringBuilder text = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
					getAssets().open(file), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				text.append("\n" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	private void initViews() {
		rightButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.about_title);
		versionText = (TextView) findViewById(R.id.version_name);
		linkText = (TextView) findViewById(R.id.about_link);
		contentText = (TextView) findViewById(R.id.about_content);
		// Fake bold thickens the stroke of the current typeface without needing a bold font.
		titleText.getPaint().setFakeBoldText(true);
		// 给TextView设置下划线
		linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linkText.getPaint().setAntiAlias(true);
		contentText.setText(readAssetFile("about.txt"));
		// The version name from `CommonUtils` is shown with a "V" prefix.
		versionText.setText("V"
				+ CommonUtils.getVersionName(SettingAboutUsActivity.this));
		linkText.setOnClickListener(new CallPhoneClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_aboutus);
		initTitleBar(getString(R.string.title_setting_aboutus));
		initViews();
	}
}
