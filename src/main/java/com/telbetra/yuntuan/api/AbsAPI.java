/*
 * Synchronous request helpers that check connectivity, send one request, detect an error in the
 * reply, and return the decrypted result JSON or null. Failures are shown by toast when there is
 * no network and are reported through an optional APICallBack. request and requestByImg use API,
 * where a null error field means success and result holds the encrypted payload directly. _request
 * uses APIBase, where status and result.data carry that information. Each helper blocks while the
 * request runs and may call callBack.error before returning.
 */
package com.telbetra.yuntuan.api;

import android.content.Context;
import android.widget.Toast;

import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.sys.AES;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: API请求原始返回格式
 */
@Deprecated
public abstract class AbsAPI {

	private static final String TAG = "AbsAPI";

	protected static JSONObject request(Context ctxt, String service, String data, APICallBack callBack) {
		JSONObject jsonSRC = null;
		String getError = "";
		// Type 0 shows a toast, reports the message and returns null without sending anything.
		// Type 2 only warns and continues.
		if (YCO.NetworkType(ctxt) == 0) {
			YCO._TOAST(ctxt, "网络不可用，无法连接服务器", Toast.LENGTH_LONG);
            getError = "网络不可用，无法连接服务器";
			if(callBack!=null){
				callBack.error(getError);
			}
			jsonSRC = null;
		} else {
			if (YCO.NetworkType(ctxt) == 2) {
				//低速网络连接
				YCO._TOAST(ctxt, "网络连接速度较慢，请耐心等候…", Toast.LENGTH_LONG);
			}
			try {
				jsonSRC = API.UseAPI(service, data);
			} catch (Exception e) {
				e.printStackTrace();
				// API.UseAPI turns network and parse failures into an error object, so this catch
				// only sees exceptions that UseAPI throws. A null message leaves just the
				// JSON_DECRYPTION_ERR_ prefix.
				getError = "JSON_DECRYPTION_ERR_" + (e.getMessage() == null ? "" : e.getMessage());
			}
			if (getError.length() == 0) {
				try {
					// A JSON null error reads as the text "null". Any other value must be an
					// object with msg, otherwise a format error is reported.
					if (!jsonSRC.getString("error").equals("null")) {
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
				if(callBack!=null){
					callBack.error(getError);
					jsonSRC = null;
				}
			} else {
				try {
					String resultText = jsonSRC.getString("result");
					// A result starting with force_update_ is returned as the undecrypted reply.
					// Any other result is decrypted whole and must decrypt to a JSON object, or
					// the catch reports 获取结果异常 and returns null.
					if(resultText.indexOf("force_update_")!=0) {
						jsonSRC = new JSONObject(AES.decrypt(jsonSRC.getString("result")));
						LogUtils.d(jsonSRC.toString());
					}
				} catch (Exception e) {
					LogUtils.d("获取结果异常"+jsonSRC);
					getError = "获取结果异常";
					if(callBack!=null){
						callBack.error(getError);
					}
					jsonSRC = null;
				}
			}
		}
		return jsonSRC;
	}

	protected static JSONObject requestByImg(Context ctxt, String service, String data, String base64img, APICallBack callBack) {
		JSONObject jsonSRC = null;
		String getError = "";
		if (YCO.NetworkType(ctxt) == 0) {
			YCO._TOAST(ctxt, "网络不可用，无法连接服务器", Toast.LENGTH_LONG);
			getError = "网络不可用，无法连接服务器";
			if(callBack!=null){
				callBack.error(getError);
			}
			jsonSRC = null;
		} else {
			if (YCO.NetworkType(ctxt) == 2) {
				//低速网络连接
				YCO._TOAST(ctxt, "网络连接速度较慢，请耐心等候…", Toast.LENGTH_LONG);
			}
			try {
				// An empty base64img falls back to the plain request. A null one throws inside the
				// try and is reported with the JSON_DECRYPTION_ERR_ prefix.
				if(base64img.length()>0) {
					jsonSRC = API.UseAPI(service, data, base64img);
				}else{
					jsonSRC = API.UseAPI(service, data);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getError = "JSON_DECRYPTION_ERR_" + (e.getMessage() == null ? "" : e.getMessage());
			}
			if (getError.length() == 0) {
				try {
					if (!jsonSRC.getString("error").equals("null")) {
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
				if(callBack!=null){
					callBack.error(getError);
					jsonSRC = null;
				}
			} else {
				try {
					String resultText = jsonSRC.getString("result");
					// Decoding works as in request: the whole result string is decrypted, not a
					// data field.
					if(resultText.indexOf("force_update_")!=0) {
						jsonSRC = new JSONObject(AES.decrypt(jsonSRC.getString("result")));
						LogUtils.d(jsonSRC.toString());
					}
				} catch (Exception e) {
					LogUtils.d("获取结果异常"+jsonSRC);
					getError = "获取结果异常";
					if(callBack!=null){
						callBack.error(getError);
					}
					jsonSRC = null;
				}
			}
		}
		return jsonSRC;
	}

	/**
	 * Uses APIBase's form, read as APITaskManager reads it: status 1 is success and the result is
	 * in result.data. Status 0 fails with error.msg as the message.
	 */
	protected static JSONObject _request(Context ctxt, String service, String data, APICallBack callBack) {
		JSONObject jsonSRC = null;
		String getError = "";
		// Stays 0 unless the reply parses, so only a reply with status 1 reaches the decryption
		// branch.
		int status = 0;
		if (YCO.NetworkType(ctxt) == 0) {
			YCO._TOAST(ctxt, "网络不可用，无法连接服务器", Toast.LENGTH_LONG);
			getError = "网络不可用，无法连接服务器";
			if (callBack != null) {
				callBack.error(getError);
			}
			jsonSRC = null;
		} else {
			if (YCO.NetworkType(ctxt) == 2) {
				//低速网络连接
				YCO._TOAST(ctxt, "网络连接速度较慢，请耐心等候…", Toast.LENGTH_LONG);
			}
			try {
                jsonSRC = APIBase.UseAPI(service, data);
			} catch (Exception e) {
				e.printStackTrace();
				getError = "JSON_DECRYPTION_ERR_" + (e.getMessage() == null ? "" : e.getMessage());
			}
			if (getError.length() == 0) {
				try {
					status = jsonSRC.getInt("status");
					// Status 0 with an empty error.msg leaves getError empty, so the call ends in
					// the non-1 branch below.
					if (status == 0) {
						getError = jsonSRC.getJSONObject("error").getString("msg");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					getError = "JSON数据格式错误";
				}
			}
			if (getError.length() > 0) {
				if (getError.equals("登录信息出错")) {
				}
				if (callBack != null) {
					callBack.error(getError);
					jsonSRC = null;
				}
			} else {
				// Any status other than 0 and 1 also lands in the else branch, where error
				// receives an empty message.
				if (status == 1) {
					try {
						String resultText = jsonSRC.getString("result");
						if (resultText.indexOf("force_update_") != 0) {
							// result must be an object whose data field decrypts to a JSON object.
							// For example, a data value that decrypts to {"id":1} returns
							// {"id":1}.
							jsonSRC = new JSONObject(AES.decrypt(jsonSRC.getJSONObject("result").getString("data")));
							LogUtils.d(jsonSRC.toString());
						}
					} catch (Exception e) {
						LogUtils.d("获取结果异常" + jsonSRC);
						getError = "获取结果异常";
						if (callBack != null) {
							callBack.error(getError);
						}
						jsonSRC = null;
					}
				} else {
					if (callBack != null) {
						callBack.error(getError);
					}
					jsonSRC = null;
				}

			}
		}
		return jsonSRC;
	}

}
