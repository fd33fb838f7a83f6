/*
 * Sends form-encoded POST requests to the older service endpoint, with the request JSON encrypted
 * into a data field, and turns every outcome into a JSONObject whose error.msg carries any
 * failure. UseAPI encrypts the JSON, calls POST and then parses the reply. POST and GET catch
 * network failures and return an empty string, which the callers turn into an error object or
 * "Error". GPSToLocation uses GET to ask a reverse geocoding service for a province and city. Each
 * request builds and shuts down its own HttpClient, so no connection state is shared between
 * calls.
 */
package com.telbetra.yuntuan.api;

import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.sys.AppConfig;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@Deprecated
public class API {

	public static final String SECRET = "";
	/**
	 * Sent as the key query parameter in every GPSToLocation request.
	 */
	public static final String TX_GPS_LOCATION_KEY = "YOUR_TX_MAP_KEY";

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
		// On failure the result is an object like {"result":null,"error":{"msg":...}}, an empty
		// reply (a failed request) included.
		String returnStr;
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
    	try {
            // If encryption throws, the catch returns an error object at once and no request is
            // made.
            nameValuePairs.add(new BasicNameValuePair("data", new String(AES.encrypt(_json))));
            returnStr = "";
    	} catch (Exception e) {
    		return new JSONObject("{\"result\":null,\"error\":{\"msg\":\"加密错误\"}}");
		}
        JSONObject object;
		try {
			returnStr = POST(_service, nameValuePairs);
			if (returnStr.equals("")) {
				returnStr = "{\"result\":null,\"error\":{\"msg\":\"服务器无响应\"}}";
			}
			object = new JSONObject(returnStr);
		} catch (Exception e) {
			// Only the first 200 characters of the unparsable reply are kept. Double quotes become
			// single quotes so the text can sit inside the JSON string literal below. A
			// 500-character HTML error page yields SERVER_ERROR： followed by its first 200
			// characters.
			if (returnStr.length() > 200) {
				returnStr = returnStr.substring(0, 200);
			}
			object = new JSONObject("{\"result\":null,\"error\":{\"msg\":\"SERVER_ERROR："+returnStr.replace("\"", "'")+"\"}}");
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
            returnStr = "";
    	} catch (Exception e) {
    		return new JSONObject("{\"result\":null,\"error\":{\"msg\":\"加密错误\"}}");
		}
        JSONObject object;
		try {
			returnStr = POST(_service, nameValuePairs);
			// Unlike the one-argument form, there is no empty-reply substitute here. An empty
			// reply makes new JSONObject("") throw, giving SERVER_ERROR： with nothing after it.
			object = new JSONObject(returnStr);
		} catch (Exception e) {
			if (returnStr.length() > 200) {
				returnStr = returnStr.substring(0, 200);
			}
			object = new JSONObject("{\"result\":null,\"error\":{\"msg\":\"SERVER_ERROR："+returnStr.replace("\"", "'")+"\"}}");
		}
		return object; 
	}

	
	/**
	 * @param lat 纬度
	 * @param lng 经度
	 * @return 省份^城市
	 */
	public static String GPSToLocation(String lat, String lng){
		String result;
		try {
			// Lat and lng are inserted unencoded as "lat,lng", and coord_type=1 is always sent.
			result = GET("http://apis.map.qq.com/ws/geocoder/v1?location="
					+ lat
					+ ","
					+ lng
					+ "&coord_type=1&key="
					+ TX_GPS_LOCATION_KEY);
			JSONObject jsonObject = new JSONObject(result);
			// Walks result.address_component. A missing key, or the empty string GET returns on
			// failure, throws and ends in "Error".
			jsonObject=(JSONObject) jsonObject.get("result");
			jsonObject=(JSONObject) jsonObject.get("address_component")	;
			String province=jsonObject.getString("province");
			String city=jsonObject.getString("city");
			result = province+"^"+city;
			// An empty half gets a placeholder name. When both are empty the result stays "^".
			if(province.length()>0&&city.length()==0){
				result=province+"^未知城市";
			}else if(province.length()==0&&city.length()>0){
				result="未知省份^"+city;
			}else if(province.length()==0&&city.length()==0){
			}

		} catch (Exception e) {
			result="Error";
		}
		return result;
	}

	/**
	 * Reads the body line by line and joins the lines with no separator, so a body with lines "a"
	 * and "b" returns "ab". Protocol or I/O failures are logged and return "".
	 */
	public static String GET(String _url) {
		String str = "";
		HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(_url);
        try {
            HttpResponse response = httpClient.execute(httpget);
            InputStream is = response.getEntity().getContent();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = rd.readLine()) != null) {
				str += line;
			}
        } catch (ClientProtocolException e) {
        	 LogUtils.d("Networking " + e.getLocalizedMessage() + ",");
        	 str = "";
        } catch (IOException e) {
        	 LogUtils.d("Networking " + e.getLocalizedMessage() + ",");
        	 str = "";
        } finally {
        	// Shutting down the connection manager releases the client created for this call,
        	// whether or not the request succeeded.
        	httpClient.getConnectionManager().shutdown();
        }
		return str;
	}
	private static String POST(String _service, List<NameValuePair> _nvp) {
		String str = "";
		HttpClient httpClient = new DefaultHttpClient();
        // The [service] placeholder in OLD_API_DOMAIN is replaced by the service name, and the
        // pairs go out as a UTF-8 form body.
        HttpPost httppost = new HttpPost(AppConfig.OLD_API_DOMAIN.replace("[service]", _service));
        try {
            httppost.setEntity(new UrlEncodedFormEntity(_nvp, "UTF-8"));
			HttpResponse response = httpClient.execute(httppost);
            InputStream is = response.getEntity().getContent();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = rd.readLine()) != null) {
            	str += line;
            }
        } catch (ClientProtocolException e) {
        	 LogUtils.d("Networking " + e.getLocalizedMessage() + ",");
        	 str = "";
        } catch (IOException e) {
        	 LogUtils.d("Networking " + e.getLocalizedMessage() + ",");
        	 str = "";
        } catch (Error er) {
        	 LogUtils.d("Networking " + er.getLocalizedMessage() + ",");
        	 System.gc();
        	 str = "";
        } finally {
        	httpClient.getConnectionManager().shutdown();
        }
		return str;
	}
}
