// Stand-in for xUtils 2's RequestParams (not served): the form fields of one request.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }
}
