/*
 * Checks that WebUrlFilterManager reads its rules from the filterUrl JSON in the online_config
 * preferences, and how each rule type decides isForbid.
 */
package com.telbetra.yuntuan.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telbetra.yuntuan.AppTestBase;

import org.junit.Test;

public class WebUrlFilterManagerTest extends AppTestBase {

    private void setOnlineRules(String json) {
        context.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("filterUrl", json).commit();
    }

    @Test
    public void rulesComeFromOnlineConfig() {
        WebUrlFilterManager manager = new WebUrlFilterManager(context);
        assertFalse(manager.isForbid("weixin://pay"));

        setOnlineRules("[{\"type\":\"no_startsWith\",\"content\":\"http\"}]");
        // The manager was built before the rules were stored, yet it forbids afterwards, so the
        // rules that initFilter loads are expected to be held outside the instance.
        WebUrlFilterManager.initFilter(context);
        assertTrue(manager.isForbid("weixin://pay"));
    }

    @Test
    public void fourRuleTypes() {
        setOnlineRules("[{\"type\":\"startsWith\",\"content\":\"http://ads.\"},"
                + "{\"type\":\"no_startsWith\",\"content\":\"http\"},"
                + "{\"type\":\"contains\",\"content\":\"/track?\"},"
                + "{\"type\":\"equals\",\"content\":\"http://m.example.org/pay\"}]");
        WebUrlFilterManager manager = new WebUrlFilterManager(context);
        assertTrue(manager.isForbid("http://ads.example.org/1"));
        // startsWith looks only at the start of the URL, so the same prefix inside the query
        // forbids nothing.
        assertFalse(manager.isForbid("http://m.example.org/?from=http://ads."));
        // no_startsWith forbids any URL not beginning with http, such as a tel: link.
        assertTrue(manager.isForbid("tel:4005550123"));
        assertTrue(manager.isForbid("https://m.example.org/track?id=1"));
        assertTrue(manager.isForbid("http://m.example.org/pay"));
        // equals needs the whole URL to match, so an added query string escapes the rule.
        assertFalse(manager.isForbid("http://m.example.org/pay?order_no=1"));
        assertFalse(manager.isForbid("https://m.example.org/goods"));
    }
}
