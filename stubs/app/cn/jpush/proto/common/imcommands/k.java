// Stand-in for the push service SDK's IM internals: a command that builds the request it sends
// for a session id and user name.
package cn.jpush.proto.common.imcommands;

public abstract class k {

	protected abstract j a(long sid, String userName);
}
