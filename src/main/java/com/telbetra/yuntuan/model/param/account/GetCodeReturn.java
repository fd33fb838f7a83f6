/*
 * Response to a verification code request. Gson fills types from the reply.
 */
package com.telbetra.yuntuan.model.param.account;

/**
 * 发送验证码结果。types：sms 短信，voice 语音来电
 */
public class GetCodeReturn {
    private String types;

    public String getTypes() {
        return types;
    }
}
