/*
 * Runs one APIBase request per call on an AsyncTask and hands the outcome to a TaskCallBack on the
 * main thread. _execute creates a fresh task each time, because an AsyncTask runs only once; it
 * passes the service name, the request JSON and optional picture data as task parameters.
 * doInBackground checks connectivity, sends the request, reads the reply's error field and
 * decrypts result.data, storing any failure in the task's getError field. onPostExecute then calls
 * error when getError is non-empty and result otherwise. It reads taskCallBack at that moment, so
 * setTaskCallBack must be called before the task finishes.
 */
package com.telbetra.yuntuan.api;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.utils.StrUtil;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步执行API请求并回调结果
 */
public class APITaskManager {


    private static final String TAG = "APITaskManager";
    /**
     * Holds only the most recently started task. Earlier tasks keep running and still report to
     * the shared callback.
     */
    private APITask_NEW myTaskNew;

    /**
     * Defaults to a callback whose methods do nothing. Null is allowed and suppresses all
     * reporting.
     */
    private TaskCallBack taskCallBack=new TaskCallBack();
    public void setTaskCallBack(TaskCallBack taskCallBack) {
        this.taskCallBack = taskCallBack;
    }

    public void _execute (Context context, String action, String param) {
        myTaskNew = new APITask_NEW(context);
        myTaskNew.execute(action, param);
    }

    /**
     * An empty picdata sends the request through the plain, non-picture path in doInBackground.
     */
    public  void _execute (Context context, String action, String param, String picdata) {
        myTaskNew= new APITask_NEW(context);
        myTaskNew.execute(action, param, picdata);
    }


    protected class APITask_NEW extends AsyncTask<Object, Object, Object> {

        /**
         * Empty means success. Any text here is passed to error instead of result.
         */
        String getError = "";
        private Context context;

        public APITask_NEW(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onCancelled(Object result) {
        }

        /**
         * Returns the decrypted JSONObject, a plain String when decrypted content is neither array
         * nor object, or null. A non-empty getError marks failure. A slow network (type 2) is
         * logged and the request is still sent.
         */
        @Override
        protected Object doInBackground(Object... params) {
            Object retValue = null;
            JSONObject jsonSRC = null;
            String errorText = null;
            // Type 0 ends the task with a no-network message and sends no request.
            if (YCO.NetworkType(context) == 0) {
                getError = "网络不可用，无法连接服务器";
            } else {
                if (YCO.NetworkType(context) == 2) {
                    //低速网络连接
                    LogUtils.d("网络连接速度较慢，请耐心等候…");
                }
                try {
                    Log.d(TAG, "doInBackground: ");

                    // The picture overload is used only when a third, non-empty parameter is
                    // given.
                    if (params.length == 3 && params[2].toString().length() > 0) {
                        jsonSRC = APIBase.UseAPI(params[0].toString(), params[1].toString(), params[2].toString());
                    }else{
                        String param=params[1].toString();
                        // param must be valid JSON. A parse failure here is caught below and
                        // reported with the JSON_DECRYPTION_ERR_ prefix.
                        JSONObject jsonObject=new JSONObject(param);
                        String cityCode= UsrCacheManager.getCityId(context);
                        if(TextUtils.isEmpty(cityCode)){
                            jsonSRC = APIBase.UseAPI(params[0].toString(), param);
                        }else{
                            jsonSRC = APIBase.UseAPI(params[0].toString(), jsonObject.toString());
                        }

                    }
                    LogUtils.d("jsonSRC:"+jsonSRC);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null exception message leaves just the prefix.
                    getError = "JSON_DECRYPTION_ERR_" + (e.getMessage() == null ? "" : e.getMessage());
                }
                if (getError.length() == 0) {
                    try {
                        // org.json returns the text "null" for a JSON null, which marks a reply
                        // with no error. A missing error key throws and is reported as a format
                        // error.
                        errorText = jsonSRC.getString("error");
                        if (!errorText.equals("null")) {
                            JSONObject error = jsonSRC.getJSONObject("error");
                            getError = error.getString("msg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getError = "JSON数据格式错误";
                    }

                }
                if (getError.length() > 0) {
                    if (getError.equals("登录信息出错")) {
                    }
                    jsonSRC = null;
                } else {
                    errorText = StrUtil.null2Str(errorText);
                    if (errorText.equals("null")) {
                        try {
                            String resultText = jsonSRC.getString("result");
                            // indexOf != 0 means the result does not begin with force_update_. A
                            // result that does begin with it is returned as the whole undecrypted
                            // reply.
                            if (resultText.indexOf("force_update_") != 0) {
                                JSONObject res = jsonSRC.getJSONObject("result");
                                String data = res.getString("data");
                                String content = AES.decrypt(data);
                                LogUtils.e("content : " + content);
                                // Decrypted text starting with [ is wrapped as an object, so [1,2]
                                // becomes {"datalist":[1,2]}. Text starting with neither bracket
                                // is returned as a String, and empty text makes substring throw.
                                if (content.substring(0, 1).equals("[")) {
                                    content = "{\"datalist\":" + (new JSONArray(content)) + "}";
                                } else if (content.substring(0, 1).equals("{")) {
                                    content = content;
                                } else {
                                    // 非JSON内容直接返回
                                    return content;
                                }
                                jsonSRC = new JSONObject(content);

                                LogUtils.d(jsonSRC.toString());
                            }
                        } catch (Exception e) {
                            LogUtils.e("获取结果异常" + jsonSRC);
                            // A decoding failure leaves getError empty, so onPostExecute reports
                            // success with a null result.
                            jsonSRC = null;
                        }
                    } else {
                        jsonSRC = null;
                    }
                }
                retValue = jsonSRC;
            }
            return retValue;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Success is judged only by getError, not by whether result is null.
            boolean isSucceed = getError.length() == 0;
            if (isSucceed && taskCallBack!=null) {
                if (result != null) {
                    // Results reach the callback as strings, so a JSONObject is serialized again
                    // with toString.
                    taskCallBack.result(result.toString());
                } else {
                    taskCallBack.result(null);
                }
            }
            if (!isSucceed && taskCallBack!=null) {
                taskCallBack.error(getError);
            }
        }
    }

    /**
     * A concrete callback with no overrides, so every method stays a no-op unless a subclass
     * replaces it.
     */
    public  static  class  TaskCallBack extends  AbsTaskCallBack{}


}
