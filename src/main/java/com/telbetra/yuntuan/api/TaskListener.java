package com.telbetra.yuntuan.api;

/**
 * @Description: 任务管理回调接口
 */
public interface TaskListener {

    /**
     * 成功时处理
     *
     * @param jsonResult
     *            json返回结果
     */
    void result(String jsonResult);

    /**
     * 如果出错或者没有权限, 停止任务
     */
    void stopTask();

    /**
     * 错误处理
     *
     * @param msg
     *            错误信息
     */
    void error(String msg);
}
