/*
 * Form screen that creates or edits a delivery address. If the launching intent carries an
 * AddresslistReturn under ADDRESS_RETURN, initView prefills the fields and area ids from it and
 * the screen works in edit mode; otherwise it starts empty with default area ids. The region row
 * opens an AddressPicker loaded from assets, and a pick overwrites the three area ids and the
 * region text. The save button validates the fields in a fixed order, sends one address_save
 * request built from the form plus those ids, and finishes the activity once a non-null result
 * comes back.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.address.AddresslistParam;
import com.telbetra.yuntuan.model.param.address.AddresslistReturn;
import com.telbetra.yuntuan.model.param.address.SaveAddressReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.utils.AssetsUtils;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class AddAddressInfoActivity extends BaseActivity
{

    @Bind(R.id.edit_addaddress_name)
    EditText editAddaddressName;
    @Bind(R.id.edit_addaddress_tell)
    EditText editAddaddressTell;
    @Bind(R.id.edit_addaddress_region)
    TextView editAddaddressRegion;
    @Bind(R.id.edit_addaddress_address)
    EditText editAddaddressAddress;
    @Bind(R.id.cb_addaddress_default)
    CheckBox cbAddaddressDefault;
    @Bind(R.id.btn_sava_address)
    TextView btnSavaAddress;

    private String _id;
    private Activity act;

    /**
     * Intent extra key under which callers pass the address to edit; initView reads it.
     */
    public static String ADDRESS_RETURN = "ADDRESS_RETURN";

    /**
     * Area ids sent when the user never opens the picker and no address was passed in; edit mode
     * and each pick overwrite all three.
     */
    private String districtid = "430102";
    private String cityid = "430100";
    private String provinceid = "430000";

    /**
     * Non-null only in edit mode; saveAddress checks it to decide whether to send the stored id
     * and which success message to show.
     */
    private AddresslistReturn mAddresslistReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_info);

        // Binding must happen before initView, which writes into the bound views.
        ButterKnife.bind(this);

        act = this;

        // The new-address title is set first so initView can replace it with the edit title when
        // an address was passed.
        titleBar.setCenterTitle("新建收货信息");

        initView();
    }

    private void initView() {

        mAddresslistReturn = (AddresslistReturn) getIntent().getSerializableExtra(ADDRESS_RETURN);
        if(mAddresslistReturn != null)
        {
            titleBar.setCenterTitle("编辑收货信息");

            editAddaddressName.setText(mAddresslistReturn.getRealname());
            editAddaddressTell.setText(mAddresslistReturn.getMobile());
            // The region text is rebuilt from the stored province, city and district names joined
            // by single spaces, the same format the picker writes.
            editAddaddressRegion.setText(mAddresslistReturn.getProvince() + " " + mAddresslistReturn.getCity()+" "+mAddresslistReturn.getDistrict());
            editAddaddressAddress.setText(mAddresslistReturn.getAddress());

            provinceid = mAddresslistReturn.getProvinceid();
            cityid = mAddresslistReturn.getCityid();
            districtid = mAddresslistReturn.getDistrictid();

            // Only status 1 checks the default box; any other value leaves it unchecked, and
            // saveAddress sends the box back as 1 or 0.
            if(mAddresslistReturn.getStatus() == 1){
                cbAddaddressDefault.setChecked(true);
            }else{
                cbAddaddressDefault.setChecked(false);
            }

        }

    }
    @OnClick({R.id.linear3, R.id.btn_sava_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear3:
                try {
                    ArrayList<AddressPicker.Province> data = new ArrayList<>();
                    // The province, city and county tree is parsed from city.json in assets on
                    // every tap; a read or parse failure is caught below and only logged, so no
                    // picker appears.
                    String json = AssetsUtils.readText(this,"city.json");
                    data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
                    AddressPicker picker = new AddressPicker(this, data);
                    // The preselection is by these name strings, not by the stored ids, so even in
                    // edit mode the picker opens at these names.
                    picker.setSelectedItem("湖南", "长沙", "芙蓉");
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                        @Override
                        public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                        // The ids are what saveAddress sends; the displayed names only feed the
                        // non-empty region check.
                        districtid=county.getAreaId();
                        cityid=city.getAreaId();
                        provinceid=province.getAreaId();
                        editAddaddressRegion.setText(province.getAreaName()+" "+city.getAreaName()+" "+county.getAreaName());

                        }
                    });
                    picker.show();
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }

                break;
            case R.id.btn_sava_address:

                // saveAddress returns nothing and reports validation failures by toast, so the
                // addNoResponse call below runs whether or not a request was sent.
                saveAddress();
                YCO.addNoResponse(act,btnSavaAddress,2000L);

                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, mobile,
     * region, then detail address. Only when all pass is a request sent, wrapped in showProgress
     * and closeProgress.
     */
    public void saveAddress(){
        String name = editAddaddressName.getText().toString().trim();
        // The name is trimmed before counting, so a name of only spaces counts as empty; 31 or
        // more characters is rejected.
        if(name.length() == 0){
            Toast.makeText(act,"请填写收货人姓名！",Toast.LENGTH_SHORT).show();
        }else if(name.length() > 30){
            Toast.makeText(act,"收货人姓名过长！",Toast.LENGTH_SHORT).show();
        }else
        {
            String mobile = editAddaddressTell.getText().toString().trim();
            // Accepts exactly 11 digits starting with 1 followed by 3, 4, 5, 7 or 8: 13812345678
            // passes, while 12812345678 and 1381234567 fail.
            if (!YCO.MatchRegExp(mobile, "^1[34578][0-9]{9}$")) {
                Toast.makeText(act, "请正确填写收货人手机号码！", Toast.LENGTH_SHORT).show();
            } else
            {

            String region = editAddaddressRegion.getText().toString().trim();
            // Region text is only filled by initView or the picker, so an empty value means
            // neither ran. The detail address below is measured untrimmed through the EditText's
            // length, so spaces count: 100 characters pass and 101 are rejected. The untrimmed
            // text is also what gets sent.
            if (region.length() == 0)
            {
                YCO._TOAST(act,"请选择所在地区");
            } else if(editAddaddressAddress.length() == 0)
            {
                Toast.makeText(act,"请填写详细地址！",Toast.LENGTH_SHORT).show();
            }else if(editAddaddressAddress.length() > 100)
            {
                Toast.makeText(act,"详细地址不能超过100个字！",Toast.LENGTH_SHORT).show();
            }else
            {
                // The checkbox becomes the string 0 or 1 and is then converted to the int status
                // field.
                String isDefault = "0";
                if (cbAddaddressDefault.isChecked())isDefault = "1";

                showProgress();
                AddresslistParam param = new AddresslistParam();
                // Each request carries a device code from YCO.UUID, a fresh random string from
                // AES.getRandomStr and the cached user id alongside the form values.
                param.setMobilecode(YCO.UUID(act));
                param.setRandom(AES.getRandomStr());
                param.setUserid(UsrCacheManager.getUserId(act));
                param.setRealname(name);
                param.setMobile(mobile);
                param.setAddress(editAddaddressAddress.getText().toString());
                param.setStatus(StrUtil.str2Int(isDefault));
                param.setCityid(cityid);
                param.setDistrictid(districtid);
                param.setProvinceid(provinceid);

                // Edit mode sends the existing id with the same address_save call; a new address
                // goes without one.
                if (mAddresslistReturn != null)
                {
                    LogUtils.e("add : "+mAddresslistReturn.toString());
                    param.setId(mAddresslistReturn.getId());

                    LocalAPI.address_save(act, param, new APICallBack<SaveAddressReturn>() {
                        @Override
                        public void success(SaveAddressReturn result) {
                            closeProgress();
                            // A null result closes the progress but leaves the screen open with no
                            // message.
                            if (result != null)
                            {
                                Toast.makeText(act, "修改成功", Toast.LENGTH_SHORT).show();
                                act.finish();
                            }
                        }

                        @Override
                        public void error(String msg)
                        {
                            super.error(msg);
                            closeProgress();
                            // On error the server message is shown and the form keeps what was
                            // typed, so the user can press save again.
                            Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    LocalAPI.address_save(act, param, new APICallBack<SaveAddressReturn>() {
                        @Override
                        public void success(SaveAddressReturn result) {
                            closeProgress();
                            if (result!=null){
                                LogUtils.e(result.toString());
                                Toast.makeText(act, "新地址保存成功", Toast.LENGTH_SHORT).show();
                                act.finish();
                            }

                        }

                        @Override
                        public void error(String msg) {
                            super.error(msg);
                            closeProgress();
                            Toast.makeText(act,msg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
          }
        }
    }
}
