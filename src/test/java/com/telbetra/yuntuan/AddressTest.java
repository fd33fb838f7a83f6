/*
 * Robolectric tests drive the address list and the add/edit address form against the backend that
 * AppTestBase starts fresh for each test, seeded with one default address. List rows are read back
 * from the RecyclerView's laid-out children through openList, text and rowView. Saved results are
 * checked both on screen and in the backend's "addresses" array read through serverState. Each
 * save is followed by reopening the list, so the tests see what the server stored rather than what
 * the form remembered.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telbetra.yuntuan.activity.AddAddressInfoActivity;
import com.telbetra.yuntuan.activity.AddressInfoActivity;
import com.telbetra.yuntuan.adapter.AddressInfoAdapter;
import com.telbetra.yuntuan.model.param.address.AddresslistReturn;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address list and the address form, and the form's field checks. */
public class AddressTest extends AppTestBase {

    /**
     * Builds and resumes the list, then runs the looper until the loaded rows are laid out.
     * Callers pass the row count they expect, so a wrong count fails by timing out.
     */
    private AddressInfoActivity openList(int rows) {
        AddressInfoActivity list = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Three things must all hold: an adapter is attached, exactly rows children exist, and the
        // empty view is visible only for rows == 0. For example, openList(2) returns only after
        // two rows are laid out and the empty view is gone.
        idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() == rows
                && list.findViewById(R.id.empty_view).getVisibility() == (rows == 0 ? View.VISIBLE : View.GONE));
        return list;
    }

    /**
     * row is an index into the laid-out children, so this reads only rows that are currently on
     * screen.
     */
    private static String text(AddressInfoActivity list, int row, int id) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static View rowView(AddressInfoActivity list, int row, int id) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(id);
    }

    @Test
    public void listSetsDefaultOpensFormAndDeletesAfterConfirm() {
        signIn();
        // The seeded address is the only row and starts as the default, hence the checked box.
        AddressInfoActivity list = openList(1);
        assertEquals("李明", text(list, 0, R.id.rv_item_address_info_name));
        assertEquals("湖南省 长沙市 芙蓉区 五一大道100号", text(list, 0, R.id.rv_item_address_info_address));
        assertTrue(((CheckBox) rowView(list, 0, R.id.rv_item_address_info_defualt_ck)).isChecked());

        // the default toggles off on the server; the reloaded row shows it
        tap(rowView(list, 0, R.id.rv_item_address_info_defualt_ll));
        idleUntil(() -> !((CheckBox) rowView(list, 0, R.id.rv_item_address_info_defualt_ck)).isChecked());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("设为默认地址", text(list, 0, R.id.rv_item_address_info_defualt_txt));

        tap(rowView(list, 0, R.id.rv_item_address_info_edit));
        // getNextStartedActivity pops the intent, so the add tap below reads its own intent, not
        // this one.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("3001", ((AddresslistReturn) edit.getSerializableExtra(AddAddressInfoActivity.ADDRESS_RETURN)).getId());
        tap(list.findViewById(R.id.activity_address_info_add_address));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressInfoActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getSerializableExtra(AddAddressInfoActivity.ADDRESS_RETURN));

        // Delete first asks for confirmation; nothing is sent until the dialog's button is tapped.
        tap(rowView(list, 0, R.id.rv_item_address_info_delete));
        Dialog confirm = MyOrderTest.dialog();
        assertEquals("确定要删除该收货信息吗？", ((TextView) confirm.findViewById(R.id.confirm_msg)).getText().toString());
        TextView yes = confirm.findViewById(R.id.btnCancelConfirm);
        assertEquals("确定", yes.getText().toString());
        tap(yes);
        idleUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Reopening with zero rows shows the delete reached the server, not just the local list.
        openList(0);
    }

    @Test
    public void failedListLoadClosesItsProgress() {
        signIn();
        // With the server down, every load fails; the test checks that the failure path still
        // dismisses the progress dialog.
        server.stop();
        Robolectric.buildActivity(AddressInfoActivity.class).setup();
        idleUntil(() -> ShadowToast.shownToastCount() == 2); // onCreate and onResume both load
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recycledRowBoundToTheDefaultSaysSo() {
        // TypeToken keeps the generic List type for Gson; only status is set, so the other fields
        // stay unset.
        List<AddresslistReturn> rows = new Gson().fromJson("[{\"status\":0},{\"status\":1}]",
                new TypeToken<List<AddresslistReturn>>() {}.getType());
        AddressInfoAdapter adapter = new AddressInfoAdapter(context, R.layout.rv_item_address_info, rows);
        // One holder is bound twice, as a recycled row would be. The second bind (status 1) must
        // overwrite the label left by the first (status 0).
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("默认地址", ((TextView) row.itemView.findViewById(R.id.rv_item_address_info_defualt_txt)).getText().toString());
    }

    /** Chooses 湖南省 长沙市 岳麓区 in the region picker (it opens on 湖南 长沙 芙蓉). */
    private static void pickRegion(AddAddressInfoActivity form) {
        // The picker's NumberPickers sit some levels below the custom panel; the loop walks first
        // children until it reaches the row holding them.
        tap(form.findViewById(R.id.linear3));
        AlertDialog picker = (AlertDialog) MyOrderTest.dialog();
        android.view.ViewGroup row = picker.findViewById(android.R.id.custom);
        while (!(row.getChildAt(0) instanceof NumberPicker)) {
            row = (android.view.ViewGroup) row.getChildAt(0);
        }
        ((NumberPicker) row.getChildAt(2)).setValue(2);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void formAddsWithPickedRegionAndEditsKeepingRegion() {
        signIn();
        AddAddressInfoActivity form = Robolectric.buildActivity(AddAddressInfoActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_addaddress_name)).setText("王芳");
        ((EditText) form.findViewById(R.id.edit_addaddress_tell)).setText("13912345678");
        pickRegion(form);
        assertEquals("湖南省 长沙市 岳麓区", ((TextView) form.findViewById(R.id.edit_addaddress_region)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_addaddress_address)).setText("麓山南路1号");
        // Save finishes the form only after the server accepts, so the test idles until finishing.
        tap(form.findViewById(R.id.btn_sava_address));
        idleUntil(form::isFinishing);
        assertEquals("新地址保存成功", ShadowToast.getTextOfLatestToast());

        // Index 1 is the new entry, placed after the seeded address at index 0.
        JsonObject added = ((JsonArray) serverState("addresses")).get(1).getAsJsonObject();
        // Joining the fields checks them all in one assertion. The status is 0 because the default
        // box was left unchecked.
        assertEquals("王芳|13912345678|430000|430100|430104|麓山南路1号|0", String.join("|", field(added, "realname"),
                field(added, "mobile"), field(added, "provinceid"), field(added, "cityid"), field(added, "districtid"),
                field(added, "address"), field(added, "status")));
        AddressInfoActivity list = openList(2);
        assertEquals("王芳", text(list, 1, R.id.rv_item_address_info_name));
        assertEquals("13912345678", text(list, 1, R.id.rv_item_address_info_tell));
        assertEquals("湖南省 长沙市 岳麓区 麓山南路1号", text(list, 1, R.id.rv_item_address_info_address));

        tap(rowView(list, 0, R.id.rv_item_address_info_edit));
        // The intent the list started is passed to the form, so the form opens filled from that
        // row.
        AddAddressInfoActivity edit = Robolectric.buildActivity(AddAddressInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.edit_addaddress_name);
        assertEquals("李明", name.getText().toString());
        assertEquals("湖南省 长沙市 芙蓉区", ((TextView) edit.findViewById(R.id.edit_addaddress_region)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_addaddress_default)).isChecked());
        name.setText("李华");
        tap(edit.findViewById(R.id.btn_sava_address));
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        list = openList(2);
        assertEquals("李华", text(list, 0, R.id.rv_item_address_info_name));
        assertEquals("湖南省 长沙市 芙蓉区 五一大道100号", text(list, 0, R.id.rv_item_address_info_address));
    }

    @Test
    public void formRefusesEachBadFieldAndAcceptsTheLimits() {
        signIn();
        AddAddressInfoActivity form = Robolectric.buildActivity(AddAddressInfoActivity.class).setup().get();
        EditText name = form.findViewById(R.id.edit_addaddress_name);
        EditText phone = form.findViewById(R.id.edit_addaddress_tell);
        EditText street = form.findViewById(R.id.edit_addaddress_address);
        // 30 and 100 characters are the largest accepted lengths; each case adds one character to
        // go over.
        String name30 = "张".repeat(30);
        String street100 = "路".repeat(100);
        // The cases run in order and keep earlier fields. A null name means "keep name and phone,
        // set only the street". Checks go name, phone, region, street, so each case fails at the
        // first bad field.
        Object[][] cases = {
                {"", "", "请填写收货人姓名！"},
                {"   ", "", "请填写收货人姓名！"},
                {name30 + "张", "", "收货人姓名过长！"},
                {name30, "12800000000", "请正确填写收货人手机号码！"},
                {name30, "1380013800", "请正确填写收货人手机号码！"},
                {name30, "13800138000", "请选择所在地区"},
                {null, "", "请填写详细地址！"},
                {null, street100 + "路", "详细地址不能超过100个字！"},
        };
        for (Object[] c : cases) {
            if (c[0] == null) {
                // The region is picked once, at the first street case; it stays filled after that.
                if (((TextView) form.findViewById(R.id.edit_addaddress_region)).length() == 0) {
                    pickRegion(form);
                }
                street.setText((String) c[1]);
            } else {
                name.setText((String) c[0]);
                phone.setText((String) c[1]);
            }
            tap(form.findViewById(R.id.btn_sava_address));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Each refusal must leave the form open; only the final valid save may finish it.
            assertFalse(form.isFinishing());
        }
        // None of the refused saves reached the server: only the seeded address is there.
        assertEquals(1, ((JsonArray) serverState("addresses")).size());
        // Exactly 100 characters is accepted, while 101 was refused above.
        street.setText(street100);
        tap(form.findViewById(R.id.btn_sava_address));
        idleUntil(form::isFinishing);
        assertEquals("新地址保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((JsonArray) serverState("addresses")).size());
    }

    /**
     * getAsString also turns numeric JSON values into text, so ids and status compare as strings.
     */
    private static String field(JsonObject o, String name) {
        return o.get(name).getAsString();
    }
}
