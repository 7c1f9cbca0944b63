// Stand-in for the push service SDK (cn.jpush.android.api): the callback that reports the
// outcome of setting an alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/**
	 * Called with code 0 when the alias and tags were set; any other code is a failure.
	 */
	void gotResult(int code, String alias, Set<String> tags);
}
