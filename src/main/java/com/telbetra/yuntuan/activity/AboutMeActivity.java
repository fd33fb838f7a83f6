/*
 * Shows the "about" page: the title and the version name read from the installed package.
 */
package com.telbetra.yuntuan.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.weight.BaseActivity;

/**
 * 关于云团：应用名称与版本号
 */
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        titleBar.setCenterTitle("关于云团");

        String versionName = "";
        try {
            // If the lookup fails, versionName stays "", so the label shows only "版本 ".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_version)).setText("版本 " + versionName);
    }
}
