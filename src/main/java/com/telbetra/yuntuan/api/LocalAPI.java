/*
 * Wraps each remote operation the app calls (account, profile, address, order, tuan, points and
 * app update) in a static method that sends one request and turns the JSON reply into a typed
 * object for the caller. Each method builds a fresh APITaskManager, registers a TaskCallBack that
 * parses the reply and forwards it to the caller's APICallBack, fills in a device code and a
 * random value on the parameter object in all but two methods, and then calls _execute with an
 * operation name and the parameter's toString text. The manager reports back through result,
 * stopTask or error, which map onto success, stop and error of APICallBack. The class keeps no
 * state between calls, but it mutates the parameter object that the caller passes in.
 */
package com.telbetra.yuntuan.api;

import android.content.Context;

import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.IntegralParam;
import com.telbetra.yuntuan.model.param.IntegralReturn;
import com.telbetra.yuntuan.model.param.account.GetCodeParam;
import com.telbetra.yuntuan.model.param.account.GetCodeReturn;
import com.telbetra.yuntuan.model.param.account.RegisterParam;
import com.telbetra.yuntuan.model.param.account.RegisterReturn_1;
import com.telbetra.yuntuan.model.param.account.RepayPasswordParam;
import com.telbetra.yuntuan.model.param.account.RepayPasswordReturn;
import com.telbetra.yuntuan.model.param.account.RepayPasswordReturn_3;
import com.telbetra.yuntuan.model.param.account.UserInfoReturn;
import com.telbetra.yuntuan.model.param.accountinfo.PictureDataUpParam;
import com.telbetra.yuntuan.model.param.accountinfo.PictureDataUpReturn;
import com.telbetra.yuntuan.model.param.accountinfo.SaveUserInfoParam;
import com.telbetra.yuntuan.model.param.accountinfo.SaveUserInfoReturn;
import com.telbetra.yuntuan.model.param.accountinfo.UserCenterParam;
import com.telbetra.yuntuan.model.param.accountinfo.UserCenterReturn;
import com.telbetra.yuntuan.model.param.address.AddresslistParam;
import com.telbetra.yuntuan.model.param.address.AddresslistReturn;
import com.telbetra.yuntuan.model.param.address.DeleteAddParam;
import com.telbetra.yuntuan.model.param.address.DeleteAddReturn;
import com.telbetra.yuntuan.model.param.address.SaveAddressReturn;
import com.telbetra.yuntuan.model.param.order.CancleOrderParam;
import com.telbetra.yuntuan.model.param.order.OrderDetailsParam;
import com.telbetra.yuntuan.model.param.order.OrderDetailsReturn;
import com.telbetra.yuntuan.model.param.order.OrderListParam;
import com.telbetra.yuntuan.model.param.order.OrderListReturn;
import com.telbetra.yuntuan.model.param.order.ShouHuoParam;
import com.telbetra.yuntuan.model.param.order.ShouhuoReturn;
import com.telbetra.yuntuan.model.param.tuan.TuanListParam;
import com.telbetra.yuntuan.model.param.tuan.TuanListReturn;
import com.telbetra.yuntuan.model.param.update.UpdateParam;
import com.telbetra.yuntuan.model.param.update.UpdateReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.utils.StrUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * All methods are static and no field holds per-request data, so calls made at the same time share
 * nothing inside this class; each request's state lives only in its own manager and anonymous
 * callback.
 */
public class LocalAPI extends AbsAPI {
	@SuppressWarnings("unused")
	private static final String TAG = "LocalAPI";

	// 发送验证码
	public static void account_getcode(final Context ctxt,
			final GetCodeParam param, final APICallBack<GetCodeReturn> callBack) {
		// A new manager is made for every call, so this request's callback is never mixed up with
		// the callback of another request that is still running.
		APITaskManager manager = new APITaskManager();
		// The task callback is registered before _execute at the end of the method, so it is in
		// place whenever the manager reports a result, a stop or an error for this request.
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				// A reply that StrUtil.null2Str turns into an empty string is not parsed and goes
				// to the else branch, which reports it as an error with a fixed message.
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						// Building a JSONObject first checks that the reply is a single JSON
						// object; a JSON array or malformed text throws JSONException, which lands
						// in the catch below and reaches the caller as an error carrying the
						// exception message.
						JSONObject json = new JSONObject(resultJson);
						// Gson reads the object's re-serialized text; for a plain class the
						// anonymous TypeToken gives the same type as GetCodeReturn.class.
						GetCodeReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<GetCodeReturn>() {
								}.getType());
						// When callBack is null, the parsed result is simply dropped and nothing
						// else happens.
						if (callBack != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						// The try also wraps callBack.success, so an exception thrown inside the
						// caller's own success handler is caught here too and is then reported to
						// the same caller through error.
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				// A stop reported by the manager is passed through to the caller's stop handler;
				// the reply is not touched.
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				// Errors raised by the manager itself, rather than by parsing, are forwarded with
				// their message unchanged.
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		// The device code comes from UsrCacheManager when the cached value is nonempty; otherwise
		// YCO.UUID(ctxt) is used. getMobilecode is read twice, once for the test and once for the
		// assignment.
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		// A new value from AES.getRandomStr is set on every call, so sending the same param object
		// twice still gives two different random fields.
		param.setRandom(AES.getRandomStr());
		// The request body is param.toString(), so both setters above must run first;
		// "user.sendcode" names the server operation.
		manager._execute(ctxt, "user.sendcode", param.toString());
	}

	// 注册
	public static void account_register_1(final Context ctxt,
			final RegisterParam param,
			final APICallBack<RegisterReturn_1> callBack) {
		// Follows the same setup and callback wiring as account_getcode; only the reply type,
		// RegisterReturn_1, and the operation name differ.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						RegisterReturn_1 result = new Gson().fromJson(
								json.toString(),
								new TypeToken<RegisterReturn_1>() {
								}.getType());
						if (callBack != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "user.reglogin"; the body is the RegisterParam text with the device code and
		// random value just filled in.
		manager._execute(ctxt, "user.reglogin", param.toString());
	}

	// 获取会员资料
	public static void user_getuserinfo(final Context ctxt,
			final RegisterParam param,
			final APICallBack<UserInfoReturn> callBack) {
		// Takes a RegisterParam, the same parameter class as account_register_1, but reads the
		// reply as a UserInfoReturn.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						UserInfoReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<UserInfoReturn>() {
								}.getType());
						if (callBack != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		// The test here is written the other way round from the other methods, but the outcome is
		// the same: YCO.UUID when the cached code is empty, the cached code otherwise.
		if (StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(YCO.UUID(ctxt));
		} else {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "user.getuserinfo"; apart from the reply type, the request is built the same
		// way as the registration call.
		manager._execute(ctxt, "user.getuserinfo", param.toString());
	}

	// 会员中心
	public static void accountinfo_usercenter(final Context ctxt,
			final UserCenterParam param,
			final APICallBack<UserCenterReturn> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						UserCenterReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<UserCenterReturn>() {
								}.getType());
						// Success is tied to a non-null parse result; once the reply has parsed as
						// a JSON object, Gson returns an object here, so every parsed reply is
						// delivered.
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());

		// Operation "accountinfo.usercenter", sent after the device code and random value are set.
		manager._execute(ctxt, "accountinfo.usercenter", param.toString());
	}

	// 保存会员资料
	public static void accountinfo_saveuserinfo(final Context ctxt,
			final SaveUserInfoParam param,
			final APICallBack<SaveUserInfoReturn> callBack) {
		// Unlike most methods here, this one sets neither the device code nor the random value;
		// the param goes out exactly as the caller filled it.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						// The raw reply is written to the log through LogUtils at error level
						// before it is parsed, whatever its content.
						LogUtils.e("result : " + resultJson);
						// Gson reads the reply text directly, with no JSONObject pass first. A
						// reply that is JSON but not an object makes Gson throw
						// JsonSyntaxException, which the catch turns into an error, and a literal
						// null reply gives a null result that is passed to success.
						SaveUserInfoReturn result = new Gson().fromJson(
								resultJson,
								new TypeToken<SaveUserInfoReturn>() {
								}.getType());
						if (callBack != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		// The operation name "user.changeuserinfo" differs from the accountinfo_ prefix of the
		// method name; the string sent is what the server sees.
		manager._execute(ctxt, "user.changeuserinfo", param.toString());
	}

	// 图片上传
	public static void accountinfo_picturedataup(final Context ctxt,
			final PictureDataUpParam param,
			final APICallBack<PictureDataUpReturn> callBack) {
		// Like accountinfo_saveuserinfo, this method adds no device code or random value, and it
		// parses the reply with Gson alone.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						// Because there is no JSONObject check, a reply of literal null reaches
						// success as a null PictureDataUpReturn rather than as an error.
						PictureDataUpReturn result = new Gson()
								.fromJson(
										resultJson,
										new TypeToken<PictureDataUpReturn>() {
										}.getType());
						if (callBack != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		// The operation name starts with a capital letter, as in ingegral_getlist, and is sent
		// exactly as written.
		manager._execute(ctxt, "Accountinfo.picturedataup", param.toString());
	}

	// 确认是否设置支付密码
	public static void account_issetpaypassword(final Context ctxt,
			final RepayPasswordParam param,
			final APICallBack<RepayPasswordReturn> callBack) {
		// Uses RepayPasswordParam, the same class as both repaypassword methods, but reads the
		// reply into RepayPasswordReturn rather than RepayPasswordReturn_3.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						RepayPasswordReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<RepayPasswordReturn>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "accountinfo.issetpaypassword"; the random value is regenerated here even when
		// the caller reuses the param object.
		manager._execute(ctxt, "accountinfo.issetpaypassword", param.toString());
	}

	// 地址列表
	public static void useraddress_addresslist(final Context ctxt,
			final AddresslistParam param,
			final APICallBack<List<AddresslistReturn>> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// List replies carry their entries in a "datalist" array; getJSONArray
						// throws JSONException when that key is missing or is not an array, so
						// such a reply goes to the error path. The List TypeToken keeps the
						// element type, so Gson builds AddresslistReturn entries rather than
						// generic maps.
						List<AddresslistReturn> result = new Gson().fromJson(
								json.getJSONArray("datalist").toString(),
								new TypeToken<List<AddresslistReturn>>() {
								}.getType());
						// An empty datalist array gives an empty list, which is still delivered
						// through success rather than treated as an error.
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "address.addrs"; the method name says addresslist, but this string is what the
		// server receives.
		manager._execute(ctxt, "address.addrs", param.toString());
	}

	// 保存更新地址
	public static void address_save(final Context ctxt,
			final AddresslistParam param,
			final APICallBack<SaveAddressReturn> callBack) {
		// Takes AddresslistParam, the same class as useraddress_addresslist, but expects a single
		// SaveAddressReturn object at the top level of the reply rather than a datalist array.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						SaveAddressReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<SaveAddressReturn>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "address.save"; the caller's param fields go out as its toString renders them,
		// with the device code and random value added.
		manager._execute(ctxt, "address.save", param.toString());
	}

	// 删除地址
	public static void useraddress_deleteadd(final Context ctxt,
			final DeleteAddParam param,
			final APICallBack<DeleteAddReturn> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// The whole reply object maps onto DeleteAddReturn; nothing is pulled out
						// of a nested key first.
						DeleteAddReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<DeleteAddReturn>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "address.delete", sent with the same device code and random value setup as the
		// other address calls.
		manager._execute(ctxt, "address.delete", param.toString());
	}

	// 查询订单
	public static void order_getlist(final Context ctxt,
			final OrderListParam param,
			final APICallBack<List<OrderListReturn>> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// As in the address list, only the "datalist" array is read; any other
						// top-level fields of the reply are not passed to the caller.
						List<OrderListReturn> result = new Gson()
								.fromJson(
										json.getJSONArray("datalist")
												.toString(),
										new TypeToken<List<OrderListReturn>>() {
										}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "order.getlist"; paging or filter fields, if any, come only from what the
		// caller set on OrderListParam.
		manager._execute(ctxt, "order.getlist", param.toString());
	}

	// 查询拼团
	public static void tuan_getlist(final Context ctxt,
			final TuanListParam param,
			final APICallBack<List<TuanListReturn>> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// The entries of the "datalist" array become TuanListReturn objects; a
						// missing array goes to the catch and is reported as an error.
						List<TuanListReturn> result = new Gson()
								.fromJson(
										json.getJSONArray("datalist")
												.toString(),
										new TypeToken<List<TuanListReturn>>() {
										}.getType());
						// Success is gated on json, which cannot be null once the JSONObject
						// constructor has returned, so every reply that yields a datalist array is
						// delivered.
						if (json != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "tuan.gettuanlist", built the same way as the order list request.
		manager._execute(ctxt, "tuan.gettuanlist", param.toString());
	}

	// 取消订单
	public static void order_clearorder(final Context ctxt,
			final CancleOrderParam param,
			final APICallBack<OrderListReturn> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// The cancel reply is read as a single OrderListReturn, the same type that
						// order_getlist uses for each list entry.
						OrderListReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<OrderListReturn>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "order.cancelorder", sent with a CancleOrderParam filled with the device code
		// and random value.
		manager._execute(ctxt, "order.cancelorder", param.toString());
	}

	// 确认收货
	public static void order_shouhuo(final Context ctxt,
			final ShouHuoParam param,
			final APICallBack<ShouhuoReturn> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// The reply maps onto ShouhuoReturn as a whole object; the result check
						// below passes every parsed reply on.
						ShouhuoReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<ShouhuoReturn>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "order.endorder"; the method name and the operation name differ, and the
		// string is what the server receives.
		manager._execute(ctxt, "order.endorder", param.toString());
	}

	// 修改支付密码
	public static void account_repaypassword(final Context ctxt,
			final RepayPasswordParam param,
			final APICallBack<RepayPasswordReturn_3> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// The reply is read as RepayPasswordReturn_3, not the RepayPasswordReturn
						// used by account_issetpaypassword, though both take RepayPasswordParam.
						RepayPasswordReturn_3 result = new Gson().fromJson(
								json.toString(),
								new TypeToken<RepayPasswordReturn_3>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "user.changepaypassword", which account_repaypassword_3 sends as well.
		manager._execute(ctxt, "user.changepaypassword", param.toString());
	}

	// 修改支付密码
	public static void account_repaypassword_3(final Context ctxt,
			final RepayPasswordParam param,
			final APICallBack<RepayPasswordReturn_3> callBack) {
		// Has the same body as account_repaypassword, with the same parameter type, reply type and
		// operation name, so either method reaches the same server operation with the same result
		// handling.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						RepayPasswordReturn_3 result = new Gson().fromJson(
								json.toString(),
								new TypeToken<RepayPasswordReturn_3>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Same operation name as account_repaypassword; the two requests differ only in the random
		// value made at send time.
		manager._execute(ctxt, "user.changepaypassword", param.toString());
	}

	// 积分列表
	public static void ingegral_getlist(final Context ctxt,
			final IntegralParam param,
			final APICallBack<List<IntegralReturn>> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// Points entries are read from "datalist" just like the address and order
						// lists, into IntegralReturn objects.
						List<IntegralReturn> result = new Gson().fromJson(
								json.getJSONArray("datalist").toString(),
								new TypeToken<List<IntegralReturn>>() {
								}.getType());
						// As in tuan_getlist, the gate is on json rather than on result, so every
						// reply with a datalist array is delivered, an empty list included.
						if (json != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "Accountinfo.getintegral", with a capital first letter like the picture upload
		// call.
		manager._execute(ctxt, "Accountinfo.getintegral", param.toString());
	}

	// 更新APK
	public static void apk_getLatestApk(final Context ctxt,
			final UpdateParam param, final APICallBack<UpdateReturn> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						// A reply of the literal text null is passed to success as a null result
						// before any parsing, since new JSONObject would throw on that text;
						// callers must handle a null UpdateReturn apart from the error path.
						if (resultJson.equals("null")) {
							callBack.success(null);
						} else {

							JSONObject json = new JSONObject(resultJson);
							// Any other nonempty reply must be a JSON object; otherwise the
							// JSONException goes through the catch to the caller's error handler.
							UpdateReturn result = new Gson().fromJson(
									json.toString(),
									new TypeToken<UpdateReturn>() {
									}.getType());
							if (result != null) {
								callBack.success(result);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "apk.getLatestApk"; the param is filled with the device code and random value
		// like the account calls.
		manager._execute(ctxt, "apk.getLatestApk", param.toString());
	}

	// 订单信息
	public static void order_detail(final Context ctxt,
			final OrderDetailsParam param,
			final APICallBack<OrderDetailsReturn> callBack) {
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						JSONObject json = new JSONObject(resultJson);
						// The whole reply object maps onto OrderDetailsReturn; order_detail_unpay
						// calls the same operation but hands back the raw object instead.
						OrderDetailsReturn result = new Gson().fromJson(
								json.toString(),
								new TypeToken<OrderDetailsReturn>() {
								}.getType());
						if (result != null) {
							callBack.success(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					callBack.error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// Operation "order.detail", shared with order_detail_unpay, so both methods send the same
		// request shape.
		manager._execute(ctxt, "order.detail", param.toString());
	}

	// 订单信息
	public static void order_detail_unpay(final Context ctxt,
			final OrderDetailsParam param,
			final APICallBack<JSONObject> callBack) {
		// Sends the same "order.detail" request as order_detail, but passes the reply on as a
		// JSONObject instead of mapping it onto a model class.
		APITaskManager manager = new APITaskManager();
		manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
			@Override
			public void result(String resultJson) {
				if (!StrUtil.null2Str(resultJson).equals("")) {
					try {
						// The parsed JSONObject goes to the caller unconverted, so the caller
						// reads the fields itself; no Gson mapping takes place in this method.
						JSONObject json = new JSONObject(resultJson);
						if (callBack != null) {
							callBack.success(json);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.error(e.getMessage());
						}
					}
				} else {
					// An empty reply goes through this task callback's own error method, which
					// tests callBack for null before forwarding the fixed message.
					error("返回结果为空");
				}
			}

			@Override
			public void stopTask() {
				if (callBack != null) {
					callBack.stop();
				}
			}

			@Override
			public void error(String msg) {
				if (callBack != null) {
					callBack.error(msg);
				}
			}
		});
		if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(ctxt)).equals("")) {
			param.setMobilecode(UsrCacheManager.getMobilecode(ctxt));
		} else {
			param.setMobilecode(YCO.UUID(ctxt));
		}
		param.setRandom(AES.getRandomStr());
		// The request itself matches order_detail exactly; only the handling of the reply differs
		// between the two methods.
		manager._execute(ctxt, "order.detail", param.toString());
	}
}
