/*
 * Single click handler for the profile fragment's views, dispatching on view id. Most ids build an
 * Intent into the shared field and open an activity through the fragment's transition helper.
 * Other ids show popups, send the sign request, or launch the camera or gallery for a result,
 * using request codes 1 and 201, which the host activity receives. The share button sets the
 * static sharing flag before it shows the menu popup.
 */
package com.zenteza.sesame.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zenteza.sesame.JLWModifyPhoneActivity;
import com.zenteza.sesame.MessageActivity;
import com.zenteza.sesame.MineInfomationActivity;
import com.zenteza.sesame.R;
import com.zenteza.sesame.SettingActivity;
import com.zenteza.sesame.SettingModifyPassword;
import com.zenteza.sesame.ShareGiftActivty;
import com.zenteza.sesame.util.PrefsHelper;

import java.io.File;

class MineClickListener implements View.OnClickListener {
	final MineFragment fragment;
	/**
	 * Holds the most recently built navigation Intent. Each navigating case overwrites it; the
	 * camera case uses its own local variable instead.
	 */
	Intent intent;
	MineClickListener( MineFragment fragment ) {
		this.fragment = fragment;
		intent = null;
	}
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View view) {
		switch (view.getId()) {
			// Ids with no matching case fall through the switch and do nothing.
			case R.id.address_layout: // 设置
				intent = new Intent(fragment.context, SettingActivity.class);
				fragment.startActivityWithTransition(intent);
				break;
			case R.id.menu_layout: // 修改手机
				intent = new Intent(fragment.context, JLWModifyPhoneActivity.class);
				fragment.startActivityWithTransition(intent);
				break;
			case R.id.rl_bind_phone: // 修改密码
				intent = new Intent(fragment.context, SettingModifyPassword.class);
				fragment.startActivityWithTransition(intent);
				break;
			case R.id.rl_points: // 送福利
				intent = new Intent(fragment.context, ShareGiftActivty.class);
				fragment.startActivityWithTransition(intent);
				break;
			// The camera and gallery cases below close this same popup after launching their
			// intent.
			case R.id.avatar_view: // 分享
				fragment.showSharePopup(fragment.context);
				break;
			case R.id.share_button:
				MineFragment.sharing = true;
				fragment.showMenuPopup(fragment.context);
				break;
			case R.id.signButton: // 签到
				// Uses the stored values under the keys "0" and "Token", each falling back to its
				// own key name when missing, plus a fixed "0" argument.
				fragment.sendAuthRequest(fragment.context, PrefsHelper.getString(fragment.context, "0", "0"),PrefsHelper.getString(fragment.context, "Token", "Token"),"0");
				break;

			case R.id.free_share_btn_sms: { // 打开相机
				// The target path is kept in the shared app.userName and handed to the camera as
				// EXTRA_OUTPUT, so the full-size photo is written to headBig.jpg under the send
				// folder.
				fragment.app.userName = fragment.app.headPicDir + "send" + File.separator +"headBig.jpg";
				// This local Intent shadows the field of the same name within this block only.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fragment.app.userName)));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// Starting from the host activity sends the request-code-1 result to the
				// activity's onActivityResult, not to the fragment's.
				fragment.getActivity().startActivityForResult(intent, 1);
				fragment.dismissSharePopup();
				break;
			}
			case R.id.free_share_btn_wechat: // 打开相册
				// Request code 201 marks a gallery pick in the same activity result callback.
				Intent intent1 = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent1.setType("image/*");
				fragment.getActivity().startActivityForResult(intent1, 201);

				fragment.dismissSharePopup();
				break;
			case R.id.rl_free_sms: // 消息
				// Clears the visible badge and both stored message markers before opening the
				// message list, so the badge stays empty on return.
				fragment.messageBadge.setText("");
				PrefsHelper.putValue(fragment.context, "hasMSG", false);
				PrefsHelper.putValue(fragment.context, "MessageNum", "");
				intent = new Intent(fragment.context, MessageActivity.class);
				fragment.startActivityWithTransition(intent);
				break;
			case R.id.header_layout: // 个人信息
				intent = new Intent(fragment.context, MineInfomationActivity.class);
				fragment.startActivityWithTransition(intent);
				break;

		}
	}
}
