// Stand-in for xUtils 2's HttpRequest (not served): only its HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
