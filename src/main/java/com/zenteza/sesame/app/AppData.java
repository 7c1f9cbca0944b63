/*
 * Holds application-wide mutable state as public static fields that any code in the process can
 * read and change without synchronization. The lists are raw and untyped, so code reading them
 * must cast each element itself. The share icon and share name arrays are parallel, four entries
 * each, and the same index in both describes one share target.
 */
package com.zenteza.sesame.app;

import android.os.Build;

import com.zenteza.sesame.R;
import com.zenteza.sesame.entity.ZenteZaParentEntity;

import java.util.ArrayList;
import java.util.List;

public class AppData {
	public static int currentTab = -1;
	// 设备型号
	public static final String deviceModel = Build.MODEL;
	public static int tabIndex =0;
	public static int retryCount = 0;
	// 分享弹窗图标
	public static int[] shareIconIds = { R.drawable.weixin, R.drawable.pengyouquan,
			R.drawable.qq, R.drawable.kongjian };
	// 分享弹窗 分享名称
	public static String[] shareNames = { "微信好友", "微信朋友圈", "QQ", "QQ空间" };
	
	/**
	 * Created eagerly when the class loads, so it is non-null on first access unless some code
	 * assigns null to it.
	 */
	public static ZenteZaParentEntity parentEntity = new ZenteZaParentEntity();
	public static List cachedItems = new ArrayList();
	public static int signInState = -1;
	public static List stageList = new ArrayList();
	public static List regionList = new ArrayList();
	public static List stageNames = new ArrayList();
	public static List regionNames = new ArrayList();
	public static List countryList = new ArrayList();
}
