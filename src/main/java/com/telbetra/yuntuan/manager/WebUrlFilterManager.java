/*
 * Decides whether a URL is blocked, using filter rules fetched as a JSON list from the Umeng
 * online parameter named filterUrl. initFilter parses that list into the static filterUrl list,
 * which every instance shares. isForbid scans the list and returns true at the first rule whose
 * type and content match the URL. Constructing an instance reloads the shared list, so the rules
 * must be loaded before isForbid is asked, and with no rules every URL passes.
 */
package com.telbetra.yuntuan.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WebUrlFilterManager {

    private static final String         type_contains   = "contains";
    private static final String         type_equals     = "equals";
    private static final String         type_no_starts  = "no_startsWith";//不以..开头的
    private static final String         type_starts     = "startsWith";
    private static final List<CustomFilter> filterUrl       = new ArrayList<>();

    public WebUrlFilterManager(Context context) {
        initFilter(context);
    }

    public static void initFilter(Context context) {
        String listStr = MobclickAgent.getConfigParams(context, "filterUrl");
        // The list is cleared before parsing, so a reload replaces the old rules rather than
        // appending to them. If Gson yields null, the list stays empty.
        filterUrl.clear();
        List<CustomFilter> temp = new Gson().fromJson(listStr.toString(), new TypeToken<List<CustomFilter>>() {
        }.getType());
        if (temp != null)
            filterUrl.addAll(temp);
    }


    public boolean isForbid(String url) {
        boolean isForbid = false;
        // Example: with one rule of type no_startsWith and content "ab", the URL "xyz" is blocked
        // and "abc" passes. A rule whose type is none of the four constants matches nothing.
        for (CustomFilter forbidUrl : filterUrl) {

            //不以....开头的
            if(forbidUrl.type.equals(type_no_starts)&& !url.startsWith(forbidUrl.content)){
                isForbid = true;
                break;
            }
            //开头
            if (forbidUrl.type.equals(type_starts) && url.startsWith(forbidUrl.content)) {
                isForbid = true;
                break;
            }
            //包含
            if(forbidUrl.type.equals(type_contains) && url.contains(forbidUrl.content)){
                isForbid = true;
                break;
            }
            //等于
            if (forbidUrl.type.equals(type_equals) && url.equals(forbidUrl.content)) {
                isForbid = true;
                break;
            }
        }

        if (isForbid)
            LogUtils.d(url + " isForbid " + isForbid);

        return isForbid;
    }


    /**
     * 自定义过滤器
     */
    static class CustomFilter {

        String type;//类型  比如 startsWith no_startsWith contains equals
        String content;// 内容 要过滤的内容

        public CustomFilter(String type, String content) {
            this.type = type;
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
