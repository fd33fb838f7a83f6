/*
 * Lists the user's delivery addresses and lets each entry be edited, toggled as default or
 * deleted. initData fetches the list from useraddress_addresslist and swaps it into the shared
 * mData and the adapter. It runs from onCreate and again on every onResume, so returning from
 * AddAddressInfoActivity shows fresh data. Toggling the default rewrites the whole entry through
 * address_save and then reloads; deleting calls useraddress_deleteadd and removes the row locally.
 * Edits and new addresses are handed to AddAddressInfoActivity, which saves them itself.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.adapter.AddressInfoAdapter;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.address.AddresslistParam;
import com.telbetra.yuntuan.model.param.address.AddresslistReturn;
import com.telbetra.yuntuan.model.param.address.DeleteAddParam;
import com.telbetra.yuntuan.model.param.address.DeleteAddReturn;
import com.telbetra.yuntuan.model.param.address.SaveAddressReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.sys.Usr;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;
import com.telbetra.yuntuan.weight.CustomDialog;
import com.telbetra.yuntuan.weight.CustomProgressDialog;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressInfoActivity extends BaseActivity
{

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.activity_address_info_add_address)
    TextView mTextViewAddAddress;
    @Bind(R.id.empty_view)
    FrameLayout emptyView;
    private Activity act;

    /**
     * Backing list for the adapter, indexed by row position in every click handler; initData
     * replaces it with each non-empty server result.
     */
    private List<AddresslistReturn> mData = new ArrayList<>();


    /**
     * Used only by initData; the other requests use BaseActivity's showProgress and closeProgress
     * instead.
     */
    private CustomProgressDialog progress;
    private AddressInfoAdapter mAdapter;
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        act = this;
        ButterKnife.bind(this);

        // Read once here for the list request, while saves and deletes take the user id from
        // UsrCacheManager.
        userId = Usr.GetUserInfo(act, "userid");
        progress = CustomProgressDialog.createDialog(act);

        titleBar.setCenterTitle("收货信息");

        initRecyclerView();
        initData();
    }

    private void initRecyclerView()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here but attached to the RecyclerView only inside initData's
        // success callback.
        mAdapter = new AddressInfoAdapter(this, R.layout.rv_item_address_info, mData);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener()
        {
            // A tap on the row body passes that entry as Serializable under ADDRESS_RETURN, which
            // puts AddAddressInfoActivity in edit mode, the same as the edit child view.
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position)
            {
                Intent intent = new Intent(act, AddAddressInfoActivity.class);
                intent.putExtra(AddAddressInfoActivity.ADDRESS_RETURN, (Serializable) mData.get(position));
                startActivity(intent);
            }
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()){
                    case R.id.rv_item_address_info_defualt_ll:
                        // The request sends the opposite of the current status: a default entry
                        // (1) is sent as 0, and any other value is sent as 1.
                        if (mData.get(position).getStatus() == 1){
                            setDefaultAddress(mData.get(position),0);
                        }else {
                            setDefaultAddress(mData.get(position),1);
                        }
                        break;
                    case R.id.rv_item_address_info_edit:
                        Intent intent = new Intent(act, AddAddressInfoActivity.class);
                        intent.putExtra(AddAddressInfoActivity.ADDRESS_RETURN, (Serializable) mData.get(position));
                        startActivity(intent);
                        break;
                    case R.id.rv_item_address_info_delete:
                        // Deletion waits for the confirm button; the position captured at tap time
                        // is reused when the dialog is confirmed.
                        final CustomDialog confirmDialog = CustomDialog.createConfirm(act, "取消", "确定");
                        confirmDialog.setConfirmMessage("确定要删除该收货信息吗？");
                        confirmDialog.buttonCancelConfirm().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确定也就是要执行的操作
                                deleteAddress(mData.get(position),position);
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Sends every stored field of the entry back unchanged except status, together with its id, so
     * the save targets that existing entry. On a non-null result the whole list is reloaded rather
     * than patched.
     */
    public void setDefaultAddress(AddresslistReturn addresslistReturn,int status){
        showProgress();
        AddresslistParam param = new AddresslistParam();
        param.setMobilecode(YCO.UUID(act));
        param.setRandom(AES.getRandomStr());
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setRealname(addresslistReturn.getRealname());
        param.setMobile(addresslistReturn.getMobile());
        param.setAddress(addresslistReturn.getAddress());
        param.setStatus(status);
        param.setCityid(addresslistReturn.getCityid());
        param.setDistrictid(addresslistReturn.getDistrictid());
        param.setProvinceid(addresslistReturn.getProvinceid());
        param.setId(addresslistReturn.getId());

        LocalAPI.address_save(act, param, new APICallBack<SaveAddressReturn>() {
            @Override
            public void success(SaveAddressReturn result) {
                closeProgress();
                if (result != null)
                {
                    Toast.makeText(act, "修改成功", Toast.LENGTH_SHORT).show();
                    initData();
                }
            }

            @Override
            public void error(String msg)
            {
                super.error(msg);
                closeProgress();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*
    * 删除收货信息
    * */
    private  void deleteAddress(final AddresslistReturn addressInfoParam , final int position)
    {
        // Only the id, user id and request tokens are sent, and no progress dialog is shown for
        // this request.
        DeleteAddParam param=new DeleteAddParam();
        param.setId(addressInfoParam.getId());
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setRandom(AES.getRandomStr());
        param.setMobilecode(YCO.UUID(act));

        LocalAPI.useraddress_deleteadd(act,param,new APICallBack<DeleteAddReturn>() {
            @Override
            public void success(DeleteAddReturn result) {
                if (result!=null){
                    Toast.makeText(act, "删除成功", Toast.LENGTH_SHORT).show();
                    // On success the row is removed locally at the captured position instead of
                    // reloading the list; when this empties the list, the empty view is shown.
                    mData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    if (mData.size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }



    private void initData()
    {
        // progress is shown here and dismissed in both callbacks.
        progress.show();
        AddresslistParam param = new AddresslistParam();
        param.setUserid(userId);
        // A cached mobile code is preferred; when StrUtil.null2Str of it gives an empty string, a
        // code from YCO.UUID is sent instead.
        if(!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")){
            param.setMobilecode(UsrCacheManager.getMobilecode(act));
        }else {
            param.setMobilecode(YCO.UUID(act));
        }

        param.setRandom(AES.getRandomStr());
        LocalAPI.useraddress_addresslist(act,param, new APICallBack<List<AddresslistReturn>>() {
            @Override
            public void success(List<AddresslistReturn> result)
            {
                    progress.dismiss();
                    // A non-empty result replaces mData and the adapter data and hides the empty
                    // view. An empty result keeps the old mData but shows the empty view. Both
                    // paths attach the adapter.
                    if (!(result.size() == 0)) {
                        mData = result;
                        LogUtils.e("mData="+mData);
                        mAdapter.setNewData(mData);
                        mRecyclerView.setAdapter(mAdapter);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setAdapter(mAdapter);
                        emptyView.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void error(String msg)
            {
                super.error(msg);
                progress.dismiss();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onResume also follows onCreate on first launch, so the list is requested twice at
        // startup and again each time the screen returns to the foreground.
        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.activity_address_info_add_address)
    public void onClick() {
        //只是跳转至 没给address数据 . 是一个新建操作
        startActivity(new Intent(act, AddAddressInfoActivity.class));
    }
}
