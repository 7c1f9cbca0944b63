/*
 * Chains field a, the list b and the size of b onto the builder from m.h(), then wraps the result
 * in a j with 10, 1, sid and userName. b must not be null, since its size is read.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.m;

import java.util.List;

public class c extends k {

    @com.google.gson.jpush.annotations.Expose
    long a;

    @com.google.gson.jpush.annotations.Expose
    List b;


    @Override
    protected final j a(long sid, String userName) {
        m content = m.h()
                .a(a)
                .a(b)
                .a(b.size())
                .a();

        return new j(10, 1, sid, userName, content);
    }

}
