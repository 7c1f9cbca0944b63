// Stand-in for the social share SDK (cn.sharesdk.framework): a share target, named by the NAME
// of Wechat, WechatMoments, QQ or QZone. share() reports to the listener on a background thread,
// as the share service does: onComplete(platform, 9, report), where the report holds the
// platform's name under "platform" and what was shared under "title", "text", "url",
// "imageUrl", "titleUrl", "site", "siteUrl" and "shareType" (an Integer).
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;

	/** The action code that share() reports. */
	static final int ACTION_SHARE = 9;

	final String name;

	private PlatformActionListener listener;

	/** The report of the last share(), as the share service records what was shared. */
	public HashMap<String, Object> lastShare;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		final PlatformActionListener target = listener;
		final HashMap<String, Object> report = new HashMap<String, Object>();
		report.put("platform", name);
		report.put("title", params.title);
		report.put("text", params.text);
		report.put("url", params.url);
		report.put("imageUrl", params.imageUrl);
		report.put("titleUrl", params.titleUrl);
		report.put("site", params.site);
		report.put("siteUrl", params.siteUrl);
		report.put("shareType", params.shareType);
		lastShare = report;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onComplete(Platform.this, ACTION_SHARE, report);
				}
			}
		}).start();
	}

	/**
	 * What is shared. Fields left unset stay null; shareType is 0 until set.
	 */
	public static class ShareParams {

		String title;
		String text;
		String url;
		String imageUrl;
		String titleUrl;
		String site;
		String siteUrl;
		int shareType;

		public ShareParams() {
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
