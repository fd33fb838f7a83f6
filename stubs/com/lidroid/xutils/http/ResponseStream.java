// Stand-in for xUtils 2's ResponseStream (not served): the reply body read by HttpUtils.sendSync.
package com.lidroid.xutils.http;

import java.io.IOException;

public class ResponseStream {

    private final String body;

    public ResponseStream(String body) {
        this.body = body;
    }

    public String readString() throws IOException {
        return body;
    }
}
