// Stand-in for the push service SDK's IM internals: the content of a request, made by the
// builder from h(). The builder takes a long, then a list, then an int (the list's size), and
// a() builds the content that carries them.
package cn.jpush.im.proto;

import java.util.List;

public class m {

	public final long id;
	public final List list;
	public final int count;

	m(long id, List list, int count) {
		this.id = id;
		this.list = list;
		this.count = count;
	}

	public static Builder h() {
		return new Builder();
	}

	public static class Builder {

		private long id;
		private List list;
		private int count;

		public Builder a(long id) {
			this.id = id;
			return this;
		}

		public Builder a(List list) {
			this.list = list;
			return this;
		}

		public Builder a(int count) {
			this.count = count;
			return this;
		}

		public m a() {
			return new m(id, list, count);
		}
	}
}
