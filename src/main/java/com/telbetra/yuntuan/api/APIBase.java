/*
 * Sends encrypted JSON requests to the current API domain through one shared, synchronous
 * HttpUtils and returns replies as JSONObjects of the form {error, status, result, code}.
 * Encryption, network and parse failures are each turned into an object of that same form, with
 * status 0 and a message in error, instead of being thrown. The post helper blocks the calling
 * thread until the reply has been read.
 */
package com.telbetra.yuntuan.api;

import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.MLogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * APIBase封装了网络请求
 */
public class APIBase {


	/**
	 * One HttpUtils instance is shared by every request made through this class.
	 */
	private static HttpUtils httpUtils = new HttpUtils();

	/**
	 * 主用接口
	 * 
	 * @param _service
	 *            服务地址
	 * @param _json
	 *            待加密传输JSON
	 * @throws Exception
	 */
	public static JSONObject UseAPI(String _service, String _json) throws Exception {
		String returnStr;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			LogUtils.d("before AES data:" +_json);
			String data = new String(AES.encrypt(_json));
			nameValuePairs.add(new BasicNameValuePair("data", data));
			returnStr = "";
    	} catch (Exception e) {
			return new JSONObject("{\"error\":\"加密错误\",\"status\":0,\"result\":\"\",\"code\":null}");
		}
        JSONObject object;
		try {
			returnStr = post(_service, nameValuePairs);
			if (returnStr.equals("")) {
				returnStr = "{\"error\":\"空数据\",\"status\":0,\"result\":\"\",\"code\":null}";
			}
			MLogUtils.logD("reponse returnStr:"+returnStr);
			// Text before the first brace is dropped. A reply with no brace gives indexOf -1, so
			// substring(-1) throws and the catch reports it as SERVER_ERROR with up to 200
			// characters.
			int jsonstartIdx = returnStr.indexOf("{");
			returnStr = returnStr.substring(jsonstartIdx);
			object = new JSONObject(returnStr);
		} catch (Exception e) {
			if (returnStr.length() > 200) {
				returnStr = returnStr.substring(0, 200);
			}
			object = new JSONObject("{\"error\":\"SERVER_ERROR："+returnStr.replace("\"", "'")+"\",\"status\":0,\"result\":\"\",\"code\":null}");
		}
		return object;
	}

	/**
	 * @param _service 图片上传使用接口
	 * @param _json 待加密传输JSON
	 * @param _pictureData Base64图片
	 * @throws Exception
	 */
	public static JSONObject UseAPI(String _service, String _json, String _pictureData) throws Exception {
		String returnStr;
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
    	try {
            nameValuePairs.add(new BasicNameValuePair("data", new String(AES.encrypt(_json))));
            nameValuePairs.add(new BasicNameValuePair("picturedata", _pictureData));
			LogUtils.e("data : " + _pictureData);
            returnStr = "";
    	} catch (Exception e) {
    		return new JSONObject("{\"error\":\"加密错误\",\"status\":0,\"result\":\"\",\"code\":null}");
		}
        JSONObject object;
		try {
			// This path has neither the empty-reply substitute nor the leading-text trimming of
			// the one-argument form, so an empty reply is reported as SERVER_ERROR： with nothing
			// after it.
			returnStr = post(_service, nameValuePairs);
			object = new JSONObject(returnStr);
			LogUtils.e(object.toString());
		} catch (Exception e) {
			if (returnStr.length() > 200) {
				returnStr = returnStr.substring(0, 200);
			}
			object = new JSONObject("{\"error\":\"SERVER_ERROR："+returnStr.replace("\"", "'")+"\",\"status\":0,\"result\":\"\",\"code\":null}");
		}
		return object; 
	}

	/**
	 *  发送网路请求
	 * @param _service 服务名
	 * @param _nvp 请求的参数
	 * @return String
     */
	private static String post(String _service, List<NameValuePair> _nvp) {
		String content = "";
		RequestParams params = new RequestParams();
		params.addBodyParameter(_nvp);
		// [service] in API_DOMAIN is replaced by the service name to form the URL.
		String url = AppConfig.API_DOMAIN.replace("[service]", _service);
		LogUtils.d(url);
		try {
			// sendSync blocks until the whole body has been read as a string. The failures below
			// become a status-0 error object, so UseAPI parses them like a server reply.
			content = httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params).readString();
			LogUtils.d("response = "+ content);
		} catch (HttpException e) {
			e.printStackTrace();
			content="{\"error\":\"网络请求："+e.getMessage()+"\",\"status\":0,\"result\":\"\",\"code\":null}";
		} catch (IOException e) {
			e.printStackTrace();
			content="{\"error\":\"网络请求："+e.getMessage()+"\",\"status\":0,\"result\":\"\",\"code\":null}";
		} catch (OutOfMemoryError err){
			err.printStackTrace();
			content="{\"error\":\"网络请求："+err.getMessage()+"\",\"status\":0,\"result\":\"\",\"code\":null}";
			System.gc();
		}
		return content;
	}

}
