// Stand-in for the social share SDK: the share target "QZone" (QQ space); only its name is used.
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
