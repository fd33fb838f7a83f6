/*
 * Shared static helpers used across the app: a device id kept in SharedPreferences, a coarse
 * network class, toasts, timestamp and date conversion, regex checks, request headers built from
 * the cached user, site-host checks for links, simple view behaviours, and bitmap and file
 * helpers. The methods hold no state of their own. The only stored state is the "uuid" entry in
 * the "yco" preferences file, which UUID writes once and setCookieMap reads through it.
 */
package com.telbetra.yuntuan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.utils.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 全局公用方法
 */
public class YCO {

    /**
     * 设备唯一标识：第一次生成后保存在SharedPreferences中，以后一直返回同一个值
     */
    public static String UUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yco", Context.MODE_PRIVATE);
        String id = sp.getString("uuid", "");
        // An empty default means no id has been stored yet. commit() writes synchronously, so the
        // new id is on disk before it is returned, and every later call returns that same value.
        if (id.equals("")) {
            id = GUID();
            sp.edit().putString("uuid", id).commit();
        }
        return id;
    }

    /**
     * 网络类型：0 无网络，2 慢速网络(2G)，1 其它。
     * API 23起按当前网络的下行带宽判断(已知且低于100kbps为2G级)，带宽未知时为1；更早的系统按移动网络的子类型判断
     */
    public static int NetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled the same way as having no active network, and
        // both return 0.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected network that is not mobile, such as Wi-Fi, returns 1 whatever its speed.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // The bandwidth is an estimate, and an unknown value gives 0. Worked example: 50 kbps
            // gives 2, 0 kbps gives 1, and 3000 kbps gives 1.
            int kbps = nc == null ? 0 : nc.getLinkDownstreamBandwidthKbps();
            return kbps > 0 && kbps < 100 ? 2 : 1;
        }
        // Before API 23 only these five older radio subtypes count as slow. Every other subtype
        // falls through to 1.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
        }
        return 1;
    }

    /**
     * Uses Toast.LENGTH_SHORT as the duration.
     */
    public static void _TOAST(Context context, String msg) {
        _TOAST(context, msg, Toast.LENGTH_SHORT);
    }

    public static void _TOAST(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * 时间戳(秒)转为指定格式的日期，无法解析时返回""
     */
    public static String timeStamp2Date(String seconds, String format) {
        try {
            // Seconds are multiplied by 1000 to get the milliseconds Date expects. For example,
            // "60" becomes 60000 ms. Formatting uses the device's default locale and time zone. A
            // null or non-numeric input, or an invalid pattern, throws inside the try and gives
            // "".
            return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 时间戳(秒)转为指定格式的字符串
     */
    public static String getStrTime(String seconds, String format) {
        // Only delegates, so it returns exactly what timeStamp2Date returns, including "" when
        // parsing fails.
        return timeStamp2Date(seconds, format);
    }

    /**
     * yyyy-MM-dd 格式的日期转为时间戳(秒)，无法解析时返回""
     */
    public static String StringToDate(String date) {
        try {
            // The date is parsed in the device's time zone, so the same date string gives
            // different seconds on devices in different zones. The division drops the
            // milliseconds, and adding "" turns the long into a String.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000 + "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean MatchRegExp(String str, String regExp) {
        // matches() must cover the whole string, not just part of it. A null input returns false
        // without compiling the pattern.
        return str != null && Pattern.compile(regExp).matcher(str).matches();
    }

    /**
     * 网页请求头：用户id、设备id、登录码、小区、昵称、头像
     */
    public static void setCookieMap(Map map, Context context) {
        // The "MobileCode" header is this device's generated id. The login code stored after login
        // goes under "telbetra_logininfo".
        map.put("UserId", UsrCacheManager.getUserId(context));
        map.put("MobileCode", UUID(context));
        map.put("Source", "android");
        map.put("telbetra_logininfo", UsrCacheManager.getMobilecode(context));
        map.put("telbetra_app_type", "android");
        // The village id and village name are added only when a village id is cached, so the
        // header map has no empty village entries.
        if (!StrUtil.null2Str(UsrCacheManager.getVillageid(context)).equals("")) {
            map.put("villageid", UsrCacheManager.getVillageid(context));
            map.put("villagename", UsrCacheManager.getVillageName(context));
        }
        try {
            // The nickname is URL-encoded as UTF-8, and null becomes "". If encoding throws, the
            // catch leaves the Nickname key out of the map.
            map.put("Nickname", URLEncoder.encode(StrUtil.null2Str(UsrCacheManager.getNickname(context)), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("Picture", UsrCacheManager.getPicture(context));
    }

    /**
     * 链接是否在该网站（同一主机或其子域名）的 http/https 页面上
     */
    public static boolean isSiteUrl(String url, String domain) {
        String base = StrUtil.null2Str(domain);
        if (!base.contains("http://") && !base.contains("https://")) {
            base = "http://" + base;
        }
        Uri target = Uri.parse(StrUtil.null2Str(url));
        String scheme = target.getScheme();
        String host = target.getHost();
        String baseHost = Uri.parse(base).getHost();
        // A relative URL, an unparsable domain or an empty domain host means the link cannot be
        // matched, so the method returns false.
        if (scheme == null || host == null || baseHost == null || baseHost.length() == 0) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String b = baseHost.toLowerCase(Locale.US);
        return h.equals(b) || h.endsWith("." + b);
    }

    /**
     * 控件在指定时间(毫秒)内不响应点击
     */
    public static void addNoResponse(Context context, final View view, long millis) {
        // Clicks are blocked at once. Re-enabling is posted to the view's own message queue and
        // runs on the UI thread after millis.
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, millis);
    }

    /**
     * 触摸非输入框区域(页面空白处及传入的控件)时隐藏软键盘
     */
    public static void HideInputWhenTouchNoneEdit(final Activity act, List<View> views) {
        View.OnTouchListener hide = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture hides the keyboard, not each move event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The decor view's token stands for the whole window, so this works whichever
                    // field currently has focus.
                    imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the touched view still gets its
                // normal click and scroll handling.
                return false;
            }
        };
        // The content root catches touches on blank page areas. The listed views need the same
        // listener because they may consume touches before the root sees them.
        act.findViewById(android.R.id.content).setOnTouchListener(hide);
        for (View v : views) {
            v.setOnTouchListener(hide);
        }
    }

    /**
     * 图片文件转为JPEG的Base64字符串，读取失败返回""
     */
    public static String BitmapToBase64ForAvatar(String imgPath) {
        // decodeFile returns null for a missing or undecodable file, which gives "".
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 100 is the least lossy setting. NO_WRAP keeps the Base64 output on one line
        // with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 以文本文件保存在应用目录下，文件名为key
     */
    public static void StoreTextFileLocally(String key, String value, Context context) {
        try {
            // MODE_PRIVATE replaces any file already saved under the same key instead of appending
            // to it.
            FileOutputStream out = context.openFileOutput(key, Context.MODE_PRIVATE);
            out.write(value.getBytes("utf-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片以JPEG保存到存储卡的yuntuan目录
     */
    public static void SaveADVPicture(Bitmap bitmap, String fileName) {
        try {
            // The folder "yuntuan" sits under the external storage root. An existing file with the
            // same name is overwritten.
            File dir = new File(Environment.getExternalStorageDirectory(), "yuntuan");
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩放到 width x height 并切成圆角(圆角半径为短边一半，即圆形头像)
     */
    public static Bitmap RoundIMGCorner(Bitmap bitmap, int width, int height) {
        // The output always has the requested size, whatever the size of the source bitmap.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, width, height);
        // The radius is half the shorter side, so only square sizes give a circle. For example,
        // 100x60 gives r = 30, which makes a pill shape.
        float r = Math.min(width, height) / 2f;
        canvas.drawRoundRect(rect, r, r, paint);
        // The rounded rectangle drawn first acts as a mask. SRC_IN then keeps the bitmap's pixels
        // only where the mask is opaque.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        // A null source rect scales the whole bitmap into rect, so the aspect ratio may change.
        canvas.drawBitmap(bitmap, null, rect, paint);
        return output;
    }

    public static int DP2PX(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 3.0 is 30.5, which becomes 30, and 2.5 dp at density 1.5 is 4.25, which becomes 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String GUID() {
        // Removing the dashes from a random UUID leaves 32 hex characters.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
