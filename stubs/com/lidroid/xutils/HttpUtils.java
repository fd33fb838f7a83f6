// Stand-in for xUtils 2's HttpUtils (not served): sendSync makes a blocking HTTP request through
// Apache httpclient 4.5 (form body for POST, query string for GET, UTF-8) and returns the whole
// reply body; a failed request or a non-2xx status throws HttpException.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private final CloseableHttpClient client = HttpClients.createDefault();

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpRequestBase request;
        if (method == HttpRequest.HttpMethod.POST) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params.getBodyParams(), StandardCharsets.UTF_8));
            request = post;
        } else if (params.getBodyParams().isEmpty()) {
            request = new HttpGet(url);
        } else {
            request = new HttpGet(url + (url.contains("?") ? "&" : "?")
                    + URLEncodedUtils.format(params.getBodyParams(), StandardCharsets.UTF_8));
        }
        try (CloseableHttpResponse response = client.execute(request)) {
            int code = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (code < 200 || code >= 300) {
                throw new HttpException("HTTP " + code + " " + response.getStatusLine().getReasonPhrase());
            }
            return new ResponseStream(body);
        } catch (IOException e) {
            throw new HttpException(e.toString());
        }
    }
}
