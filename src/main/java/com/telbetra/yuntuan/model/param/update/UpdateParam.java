/*
 * Update-check request carrying the installed version code as an int. toString gives the Gson
 * JSON, in which an unset code appears as 0.
 */
package com.telbetra.yuntuan.model.param.update;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 检查新版本请求，version_code 为已安装版本号
 */
public class UpdateParam extends BaseParam {
    private int version_code;

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
