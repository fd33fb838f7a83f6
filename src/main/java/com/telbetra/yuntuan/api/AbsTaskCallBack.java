package com.telbetra.yuntuan.api;

/**
 * @Description: 任务管理回调接口
 */
public class AbsTaskCallBack implements TaskListener {

    /**
     * 成功时处理
     *
     * @param jsonResult
     *            json返回结果
     */
    @Override
    public void result(String jsonResult) {

    }

    /**
     * 如果出错或者没有权限, 停止任务
     */
    @Override
    public void stopTask() {

    }

    /**
     * 错误处理
     *
     * @param msg
     *            错误信息
     */
    @Override
    public void error(String msg) {

    }
}
