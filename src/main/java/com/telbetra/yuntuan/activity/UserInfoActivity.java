/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, gender and
 * birthday, see the pay-password state, open the address screen and log out. initInfo fills the
 * text views from UsrCacheManager. Each popup writes its choice back into a text view, then save()
 * reads all of them again and sends the whole profile, updating the cache only when the server
 * reports success. The avatar flow runs the camera or album, then the system crop screen, then
 * UploadAvatar, whose returned URL is stored through save(). isSetPwd runs on create and on every
 * resume and decides where the password row leads.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.account.RepayPasswordParam;
import com.telbetra.yuntuan.model.param.account.RepayPasswordReturn;
import com.telbetra.yuntuan.model.param.accountinfo.PictureDataUpParam;
import com.telbetra.yuntuan.model.param.accountinfo.PictureDataUpReturn;
import com.telbetra.yuntuan.model.param.accountinfo.SaveUserInfoParam;
import com.telbetra.yuntuan.model.param.accountinfo.SaveUserInfoReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.utils.ImageUtil;
import com.telbetra.yuntuan.utils.MD5;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;
import com.telbetra.yuntuan.weight.BirthDayPopupwindow;
import com.telbetra.yuntuan.weight.CustomDialog;
import com.telbetra.yuntuan.weight.GenderPopupWindow;
import com.telbetra.yuntuan.weight.NicknamePopupWindow;
import com.telbetra.yuntuan.weight.WheelView;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * 个人信息界面
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Context for popups, cache reads, API calls and toasts, used by the anonymous listeners and
     * callbacks below in place of this.
     */
    Activity act;
    /**
     * Birthday as it is shown: the placeholder when none is cached, otherwise the yyyy-MM-dd text.
     */
    String both = "";
    String nickname = "";
    String mobile = "";
    String userId = "";
    String picUrl = "";
    /**
     * Gender code 0, 1 or 2. initInfo uses it as an index into the label array, and save()
     * recomputes it from the shown label before sending.
     */
    int genderId = 0;
    @Bind(R.id.rl_user_head)
    RelativeLayout rlUserHead;
    @Bind(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @Bind(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    @Bind(R.id.rl_user_birth)
    RelativeLayout rlUserBirth;
    @Bind(R.id.rl_user_tell)
    RelativeLayout rlUserTell;
    @Bind(R.id.rl_user_pwd)
    RelativeLayout rlUserPwd;
    @Bind(R.id.rl_user_address)
    RelativeLayout rlUserAddress;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    @Bind(R.id.imgInformationIcon)
    ImageView imgInformationIcon;
    @Bind(R.id.txtInfomationPhone)
    TextView txtInfomationPhone;
    @Bind(R.id.txtInformationName)
    TextView txtInformationName;
    @Bind(R.id.txtInformationGender)
    TextView txtInformationGender;
    @Bind(R.id.txtInformationDate)
    TextView txtInformationDate;
    @Bind(R.id.txtSetPwd)
    TextView txtSetPwd;
    //弹窗
    private GenderPopupWindow genderWindow;//性别修改
    private NicknamePopupWindow nicknameWindow;//昵称修改
    private BirthDayPopupwindow birthDayPopupwindow;//出生日期修改
    private EditText inputNickname;
    private WheelView inputYear;
    private WheelView inputMonth;
    private WheelView inputDay;
    /**
     * Item 0 of the year wheel is START_YEAR, so the wheel index equals the year minus START_YEAR;
     * for example, 1990 gives 95. Both values are static, so the reassignment of END_YEAR in
     * onClick carries over to later instances.
     */
    private static int START_YEAR = 1895, END_YEAR = 2700;
    private Calendar mCalendar;
    //上传头像的文件路径
    private String cutAvtImgPath = "";
    /**
     * Assigned only in the IMAGE_CODE result, where it is the camera's output file handed to
     * cropping.
     */
    private File tempFile;//拍照保存的图片文件


/*********************************************************************************************/
/**
 * 操 作 后 传 值
 *********************************************************************************************/
    private final int IMAGE_CODE = 3;
    /**
     * Name of the camera output file in external storage. The camera intent and the IMAGE_CODE
     * result both build the same path from it.
     */
    private static final String PHOTO_FILE_NAME = "head.jpg";
    /**
     * Together with IMAGE_CODE, these request codes let onActivityResult tell the camera, album
     * and crop results apart, so the three values must stay distinct.
     */
    private final int REQUEST_SYS_IMAGE = 5;
    private final int REQUEST_CROP = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must come after setContentView, because the binder looks up every bound id in the
        // content view and fails on a missing one.
        ButterKnife.bind(this);
        act = this;
        titleBar.setCenterTitle("个人资料");

        initInfo();
        isSetPwd();
    }

    /**
     * Masked phone number, also used as the displayed nickname when none is cached. It stays empty
     * when the number has seven characters or fewer.
     */
    String hideNum = "";

    private void initInfo() {
        userId = UsrCacheManager.getUserId(act);
        picUrl = UsrCacheManager.getPicture(act);
        if (!StrUtil.null2Str(picUrl).equals("")) {
            ImageUtil.showImageByRounded(act, imgInformationIcon, picUrl);
        }
        mobile = UsrCacheManager.getMobile(act);
        // Keeps the first three characters and everything from index 7 on; for example,
        // 12345678901 becomes 123****8901.
        if (StrUtil.null2Str(mobile).length() > 7) {
            hideNum = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        }
        txtInfomationPhone.setText(hideNum);

        nickname = UsrCacheManager.getNickname(act);//获取用户昵称
        nickname = StrUtil.null2Str(nickname).equals("") ? hideNum : nickname;//判断昵称是否为空
        txtInformationName.setText(nickname);

        genderId = StrUtil.str2Int(UsrCacheManager.getGender(act));//获取用户性别的值(0,1,2)
        String[] genders = {"保密", "男", "女"};
        txtInformationGender.setText(genders[genderId]);        //判断用户性别的值

        both = UsrCacheManager.getBirthday(act);//获取用户的出生日期
        // The conversion runs before the empty check below, but strTime is only shown when a
        // birthday is actually cached.
        String strTime = YCO.getStrTime(StrUtil.null2Str(both), "yyyy-MM-dd");//生日转为yyyy-MM-dd格式
        // The birthday branch of onClick and save() compare against this placeholder text, so the
        // strings must stay identical.
        both = StrUtil.null2Str(both).equals("") ? "未设置生日" : strTime;
        txtInformationDate.setText(both);
    }

    @OnClick({R.id.rl_user_head, R.id.rl_user_name, R.id.rl_user_sex, R.id.rl_user_birth, R.id.rl_user_tell, R.id.rl_user_pwd, R.id.rl_user_address})
    public void onClick(View view) {
        // The phone and pay-password rows fall through to default here. The pay-password row gets
        // its real behavior from the listener that isSetPwd installs over the bound one.
        switch (view.getId()) {
            case R.id.rl_user_head:
                // The avatar picker reuses the gender popup: its title changes, the two gender
                // items are hidden and the album and camera items are shown. showPop builds a new
                // window on each call, so these changes apply only to this instance and do not
                // reach the gender branch.
                showPop();

                ((TextView) genderWindow.mMenuView.findViewById(R.id.txtPopTitle)).setText("修改账户头像");
                genderWindow.mMenuView.findViewById(R.id.txtMale).setVisibility(View.GONE);
                genderWindow.mMenuView.findViewById(R.id.txtFemale).setVisibility(View.GONE);
                LinearLayout txtBDpz = (LinearLayout) genderWindow.mMenuView.findViewById(R.id.txtBDpz);
                txtBDpz.setVisibility(View.VISIBLE);
                LinearLayout txtpz = (LinearLayout) genderWindow.mMenuView.findViewById(R.id.txtpz);
                txtpz.setVisibility(View.VISIBLE);
                txtBDpz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genderWindow.dismiss();
                        OpenSystemAlbum();
                    }
                });
                txtpz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genderWindow.dismiss();
                        Intent getCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The output file is requested only when external storage is mounted. The
                        // IMAGE_CODE result checks the mount again before reading that same file.
                        if (hasSdcard()) {
                            getCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
                        }
                        startActivityForResult(getCamera, IMAGE_CODE);
                    }
                });

                break;
            case R.id.rl_user_name:
                //弹出修改昵称窗口
                nicknameWindow = new NicknamePopupWindow(act, itemsClick);
                inputNickname = (EditText) nicknameWindow.mMenuView.findViewById(R.id.inputNickname);
                // Prefills the current nickname and places the cursor after it, so editing starts
                // from the end.
                inputNickname.setText(txtInformationName.getText().toString());
                setEditTextCursorLocation(inputNickname);
                nicknameWindow.showAtLocation((View) act.findViewById(R.id.linearPersonInformation), Gravity.CENTER, 0, 0);

                break;
            case R.id.rl_user_sex:
                //弹出修改性别窗口
                showPop();
                break;
            case R.id.rl_user_birth:
                birthDayPopupwindow = new BirthDayPopupwindow(act, itemsClick);
                inputYear = (WheelView) birthDayPopupwindow.mMenuView.findViewById(R.id.year);
                inputMonth = (WheelView) birthDayPopupwindow.mMenuView.findViewById(R.id.month);
                inputDay = (WheelView) birthDayPopupwindow.mMenuView.findViewById(R.id.day);

                // Any text other than the placeholder is taken as year-month-day and split on '-'
                // to position the three wheels.
                if (!txtInformationDate.getText().toString().equals("未设置生日")) {
                    String[] dates = txtInformationDate.getText().toString().split("-");
                    LogUtils.d(dates[0] + "-" + dates[1] + "-" + dates[2]);
                    // The wheels are zero-based. For 1990-5-3, the year item is 1990 - 1895 = 95,
                    // the month item is 4 and the day item is 2, which is the reverse of the
                    // btn_sure formula.
                    inputYear.setCurrentItem(Integer.valueOf(dates[0]) - START_YEAR);
                    inputMonth.setCurrentItem(Integer.valueOf(dates[1]) - 1);
                    inputDay.setCurrentItem(Integer.valueOf(dates[2]) - 1);
                } else {
                    // With no birthday set, the wheels start at today's date. Calendar.MONTH is
                    // already zero-based, so it is used directly as the month item, while the day
                    // still needs minus one.
                    mCalendar = Calendar.getInstance();
                    int year = mCalendar.get(Calendar.YEAR);
                    END_YEAR = mCalendar.get(Calendar.YEAR);
                    int month = mCalendar.get(Calendar.MONTH);
                    int day = mCalendar.get(Calendar.DATE);
                    inputYear.setCurrentItem(year - START_YEAR);
                    inputMonth.setCurrentItem(month);
                    inputDay.setCurrentItem(day - 1);
                }
                //弹出日期选择窗口
                birthDayPopupwindow.showAtLocation((View) act.findViewById(R.id.linearPersonInformation), Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_user_address:
                //跳转到地址主界面
                Intent intent = new Intent(this, AddressInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /*********************************************************************************************/
    /**
     * 检查是否有内存卡
     **********************************************************************************************/
    private boolean hasSdcard() {
        // Only the fully mounted state counts; any other storage state, including read-only,
        // returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 打开系统相册
     **********************************************************************************************/

    public void OpenSystemAlbum() {
        // The picked image's URI comes back in the REQUEST_SYS_IMAGE result and is passed on to
        // the crop screen.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SYS_IMAGE);
    }

    //弹出修改性别窗口
    private void showPop() {
        //实例化GenderPopupWindow
        genderWindow = new GenderPopupWindow(act, itemsClick);
        //显示窗口
        genderWindow.showAtLocation((View) act.findViewById(R.id.linearPersonInformation), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    //初始化修改支付密码的界面布局
    private void isSetPwd() {
        // Shows a progress indicator that both callbacks close. The mobilecode here comes from
        // YCO.UUID, while save and UploadAvatar read it from the cache.
        showProgress();
        RepayPasswordParam resetPwdParam = new RepayPasswordParam();
        resetPwdParam.setMobilecode(YCO.UUID(act));//获取mobilecode
        resetPwdParam.setRandom(AES.getRandomStr());//随机参数
        resetPwdParam.setUserid(UsrCacheManager.getUserId(act));//获取设备中的用户id

        LocalAPI.account_issetpaypassword(act, resetPwdParam, new APICallBack<RepayPasswordReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(RepayPasswordReturn resetPwdReturn) {
                closeProgress();
                int st = resetPwdReturn.getStatus();
                // Status 1 means a pay password exists, so the row opens UpdatePwdActivity; status
                // 0 makes it open SetPwdActivity. Any other status leaves the row's text and
                // listener as they were.
                if (st == 1) {
                    txtSetPwd.setText("******");
                    rlUserPwd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(act, UpdatePwdActivity.class));
                        }
                    });
                } else if (st == 0) {
                    txtSetPwd.setText("设置支付密码");
                    rlUserPwd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(act, SetPwdActivity.class));
                        }
                    });
                }
            }
        });
    }

    /**
     * Kept as fields so the save callback caches exactly the values that were sent.
     */
    String newDate;
    String newName;

    //修改信息专用方法
    public void save() {
        //获取性别的值
        if (txtInformationGender.getText().toString().trim().equals("男")) {//获取性别的值
            // The shown label is the only source for the code: 男 gives 1, 女 gives 2, and anything
            // else, including 保密, gives 0.
            genderId = 1;
        } else if (txtInformationGender.getText().toString().trim().equals("女")) {
            genderId = 2;
        } else {
            genderId = 0;
        }

        //  获取用户设置的昵称
        newName = txtInformationName.getText().toString();

        //获取用户更改的生日（占位文字“未设置生日”表示没有生日，发送空值）
        newDate = txtInformationDate.getText().toString();
        if (newDate.equals("未设置生日")) {
            newDate = "";
        }

        SaveUserInfoParam param = new SaveUserInfoParam();
        param.setUserid(userId);//设置用户id
        param.setMobilecode(UsrCacheManager.getMobilecode(act));//设置mobilecode
        param.setRandom(AES.getRandomStr());//设置随机参数
        param.setGender(genderId);//设置性别的值(0,1,2)
        param.setNickname(newName);//设置用户昵称
        param.setBoths(newDate);//设置用户设置的生日
        // This is the cached URL, unless UploadAvatar has just replaced it with the one the server
        // returned.
        param.setPicture(picUrl);//设置用户设置的头像路径

        // Every save sends all fields, so changing one item resends the others exactly as they are
        // displayed.
        LocalAPI.accountinfo_saveuserinfo(act, param, new APICallBack<SaveUserInfoReturn>() {
            @Override
            public void success(SaveUserInfoReturn result) {
                // Only a true status updates the cache. On a false status the edited text stays on
                // screen, but the cache keeps the previous values, which initInfo shows the next
                // time the screen opens.
                if (result.getStatus()) {//保存成功
                    //设置用户头像路径
                    UsrCacheManager.setPicture(act, picUrl);
                    //设置用户的生日
                    String time = YCO.StringToDate(newDate);
                    UsrCacheManager.setBirthday(act, time);
                    //设置用户的昵称
                    UsrCacheManager.setNickname(act, newName);
                    //设置用户的性别
                    UsrCacheManager.setGender(act, "" + genderId);
                } else {//保存失败
                    YCO._TOAST(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }
        });


    }

    //修改信息的点击事件
    private View.OnClickListener itemsClick = new View.OnClickListener() {
        // One listener serves the birthday, nickname and gender popups and dispatches on the
        // clicked view's id. Every confirm path writes the text view before calling save(),
        // because save() reads its values from those views.
        public void onClick(View v) {
            switch (v.getId()) {
                //修改生日
                case R.id.btn_sure:
                    // Builds the date without zero padding, so items 95, 4 and 2 give 1990-5-3,
                    // which the split in onClick parses back.
                    txtInformationDate.setText(inputYear.getCurrentItem() + START_YEAR + "-" + (inputMonth.getCurrentItem() + 1) + "-" + (inputDay.getCurrentItem() + 1));
                    birthDayPopupwindow.dismiss();
                    //保存修改信息
                    save();
                    break;
                case R.id.btn_cancle:
                    birthDayPopupwindow.dismiss();
                    break;
                //修改昵称
                case R.id.btnNicknameConfirm:
                    // Lengths 1 to 16 are kept as typed. Lengths 17 to 30 are cut to the first 15
                    // characters plus '...', so 20 characters become 18, and that shortened text
                    // is what save() sends. An empty name or one over 30 characters only shows a
                    // toast and leaves the window open.
                    if (inputNickname.getText().length() <= 0) {
                        YCO._TOAST(act, "昵称不能为空", Toast.LENGTH_SHORT);
                    } else if (inputNickname.getText().length() > 30) {
                        YCO._TOAST(act, "昵称输入过长", Toast.LENGTH_SHORT);
                    } else if (inputNickname.getText().length() > 16) {
                        nicknameWindow.dismiss();
                        txtInformationName.setText(inputNickname.getText().toString().substring(0, 15) + "...");
                        //保存修改信息
                        save();
                    } else {
                        nicknameWindow.dismiss();
                        txtInformationName.setText(inputNickname.getText().toString());
                        //保存修改信息
                        save();
                    }
                    break;
                //修改性别
                case R.id.txtMale:
                    genderWindow.dismiss();
                    txtInformationGender.setText("男");
                    //保存修改信息
                    save();
                    break;
                case R.id.txtFemale:
                    genderWindow.dismiss();
                    txtInformationGender.setText("女");
                    //保存修改信息
                    save();
                    break;
                default:
                    break;
            }
        }
    };

    //退出登陆的点击事件
    @OnClick(R.id.btn_logout)
    public void onClick() {
        // Bound to btn_logout through the no-argument overload. Nothing is cleared until the
        // dialog's confirm button is pressed.
        final CustomDialog confirmDialog = CustomDialog.createConfirmDialog(act, "确定", "取消");
        confirmDialog.setConfirmMessage("确定退出登录？");
        confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Blanks every cached profile value, including the user id and mobilecode that
                // later requests read. It then clears web cookies before closing the screen.
                UsrCacheManager.setMobilecode(act, "");
                UsrCacheManager.setUserId(act, "");
                UsrCacheManager.setPicture(act, "");
                UsrCacheManager.setBirthday(act, "");
                UsrCacheManager.setNickname(act, "");
                UsrCacheManager.setStatus(act, "");
                UsrCacheManager.setMoney(act, "");
                UsrCacheManager.setGender(act, "");
                UsrCacheManager.setScore(act, "");
                removeCookie(getApplication());
                finish();
                YCO._TOAST(getApplicationContext(), "已经退出登录！", Toast.LENGTH_SHORT);
            }
        });
        confirmDialog.show();
    }

    /**
     * 清空X5内核cookies
     *
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    private void removeCookie(Context context) {
        // The sync manager is created first so that getInstance at the end has an instance to
        // return. removeAllCookie clears the X5 cookie store, and sync writes the change out.
        CookieSyncManager.createInstance(context);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync(); //同步cookie
    }

    /* 设置输入框光标的位置到末尾 */
    public void setEditTextCursorLocation(EditText editText) {
        // Only Spannable text can carry a selection. Setting it at the text's length puts the
        // cursor after the last character.
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

   /**
     头像上传(接口返回选择的图片)
     **********************************************************************************************/
    public void UploadAvatar(final String imgPath) {
        // Sends the image file as Base64 with the extension jpg. The picture URL the server
        // returns then goes through save(), so the stored profile and the cache point to it.
        showProgress();
        PictureDataUpParam param = new PictureDataUpParam();
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setMobilecode(UsrCacheManager.getMobilecode(act));
        param.setRandom(AES.getRandomStr());
        param.setExp("jpg");
        param.setPicturedata(YCO.BitmapToBase64ForAvatar(imgPath));

        LocalAPI.accountinfo_picturedataup(act, param, new APICallBack<PictureDataUpReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                showAlert(msg);
                // On failure, both the locally recorded avatar file name and the cached picture
                // URL are cleared.
                YCO.StoreTextFileLocally("avatar", "", act);
                UsrCacheManager.setPicture(act, "");
                YCO._TOAST(act, "头像上传失败！请稍后再试", Toast.LENGTH_LONG);
            }

            @Override
            public void success(PictureDataUpReturn pictureDataUpReturn) {
                closeProgress();
                // picUrl must be set before save(), which sends it and, on success, caches it.
                picUrl = pictureDataUpReturn.getPicture();
                save();
                YCO._TOAST(act, "头像上传成功！", Toast.LENGTH_LONG);

                // The local copy is made and displayed only after a successful upload.
                saveImageByLocal(imgPath);

                LogUtils.e("data imgpath : " + imgPath);
            }
        });
    }


   /**
     * 保存图片到本地,并在全局记录
     * @param imgPath 用户选择的图片路径
     */
    private void saveImageByLocal(String imgPath) {
        try {
            InputStream is = new FileInputStream(imgPath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes with RGB_565, which uses 2 bytes per pixel, and a 100 KB temporary decode
            // buffer.
            opts.inTempStorage = new byte[100 * 1024];
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;//设置位图可以被回收
            opts.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
            // The file name is the MD5 of the source path, so the same path always maps to the
            // same local file. That name is then recorded under the avatar key.
            String localImgFilename = MD5.getMD5(imgPath) + ".jpg";
            YCO.SaveADVPicture(bitmap, localImgFilename);//调用保存图片的方法
            YCO.StoreTextFileLocally("avatar", localImgFilename, act);
            // Shows the decoded bitmap rounded to an 80 dp square, replacing the image that
            // initInfo loaded from the URL.
            imgInformationIcon.setImageBitmap(YCO.RoundIMGCorner(bitmap, YCO.DP2PX(act, 80), YCO.DP2PX(act, 80)));
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
     选完图片后，系统裁剪图片
     **********************************************************************************************/
    public void SystemAvatarCut(Uri _imgUri) {
        // Asks the system crop screen for a square JPEG written to a new GUID-named file at the
        // root of external storage.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(_imgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//裁切框的比例1 ：1
        intent.putExtra("aspectY", 1);
        // The crop output is scaled to 150 by 150 pixels, and scaleUpIfNeeded lets smaller
        // selections be enlarged to that size.
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true); //去黑边
        // Because no bitmap comes back in the result intent, the output file path is remembered in
        // cutAvtImgPath for the REQUEST_CROP result.
        intent.putExtra("return-data", false);//不在Intent中返回图片数据

        File skRoot = Environment.getExternalStorageDirectory(); //返回文件目录
        String savePath = skRoot.getAbsolutePath(); //返回文件路径
        String photoName = YCO.GUID();
        cutAvtImgPath = savePath + "/" + photoName + ".jpg"; //保存图片路径为原路径+GUID+jpg

        intent.putExtra("output", Uri.parse("file:///" + cutAvtImgPath)); //输出路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //关闭人脸识别
        startActivityForResult(intent, REQUEST_CROP);//启动Activity
    }



    @Override
    /*********************************************************************************************/
    /**
     获取图片后返回
     **********************************************************************************************/
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so backing out of the camera, album or crop
        // screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CODE:
                    if (hasSdcard()) {
                        // Rebuilds the path the camera intent was told to write to and hands that
                        // file to cropping.
                        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        SystemAvatarCut(Uri.fromFile(tempFile));//裁剪图片
                        break;
                    } else {
                        Toast.makeText(act, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                        break;
                    }

   /**
     从相册返回
     **********************************************************************************************/
                case REQUEST_SYS_IMAGE:
                    // The album returns the picked image as the intent's data URI, which goes
                    // straight to cropping.
                    Uri uri = data.getData();
                    SystemAvatarCut(uri);
                    break;
                    /**
                     裁剪后返回
                     **********************************************************************************************/
                case REQUEST_CROP:
                    // The crop screen wrote to cutAvtImgPath, which was set before it launched, so
                    // that file is what gets uploaded.
                    UploadAvatar(cutAvtImgPath);//上传图片
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the pay-password status each time the screen comes back to the front, for
        // example after returning from SetPwdActivity, so the row's text and target are updated.
        isSetPwd();
    }
}
