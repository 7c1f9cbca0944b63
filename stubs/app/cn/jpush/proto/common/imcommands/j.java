// Stand-in for the push service SDK's IM internals: a request as a command builds it. It keeps
// the command code, version, session id, user name and content it is given.
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.m;

public class j {

	public final int command;
	public final int version;
	public final long sid;
	public final String userName;
	public final m content;

	public j(int command, int version, long sid, String userName, m content) {
		this.command = command;
		this.version = version;
		this.sid = sid;
		this.userName = userName;
		this.content = content;
	}
}
