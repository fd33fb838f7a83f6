// Stand-in for AndroidPicker's AddressPicker (not served): a province / city / county picker over
// the list its caller passes, shown as a dialog with three wheels; "确定" hands the three chosen
// items to the OnAddressPickListener.
//
// assets/city.json is read by fastjson into Province (field names as below); every province has
// at least one city and every city at least one county:
// [{"areaId":"430000","areaName":"湖南","cities":[
//     {"areaId":"430100","areaName":"长沙","counties":[{"areaId":"430102","areaName":"芙蓉"}]}]}]
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {

    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() { return areaId; }
        public void setAreaId(String areaId) { this.areaId = areaId; }

        public String getAreaName() { return areaName; }
        public void setAreaName(String areaName) { this.areaName = areaName; }
    }

    public static class Province extends Area {
        private List<City> cities = new ArrayList<City>();

        public List<City> getCities() { return cities; }
        public void setCities(List<City> cities) { this.cities = cities; }
    }

    public static class City extends Area {
        private List<County> counties = new ArrayList<County>();

        public List<County> getCounties() { return counties; }
        public void setCounties(List<County> counties) { this.counties = counties; }
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private OnAddressPickListener listener;
    private NumberPicker provincePicker, cityPicker, countyPicker;

    public AddressPicker(Activity activity, List<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /** 打开时预先选中的名字（匹配以它开头的第一项） */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the three wheels as NumberPickers in an AlertDialog, unlike AndroidPicker, whose
     * AddressPicker draws its own wheel views in a popup at the bottom of the screen.
     */
    public void show() {
        LinearLayout row = new LinearLayout(activity);
        provincePicker = addPicker(row);
        cityPicker = addPicker(row);
        countyPicker = addPicker(row);
        fill(provincePicker, provinces, selectedProvince);
        fillCities(selectedCity, selectedCounty);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities("", ""));
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fill(countyPicker, city().getCounties(), ""));
        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(row)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onAddressPicked(provinces.get(provincePicker.getValue()), city(),
                                city().getCounties().get(countyPicker.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private City city() {
        return provinces.get(provincePicker.getValue()).getCities().get(cityPicker.getValue());
    }

    private void fillCities(String cityName, String countyName) {
        fill(cityPicker, provinces.get(provincePicker.getValue()).getCities(), cityName);
        fill(countyPicker, city().getCounties(), countyName);
    }

    private NumberPicker addPicker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static void fill(NumberPicker picker, List<? extends Area> areas, String name) {
        String[] names = new String[areas.size()];
        int selected = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
            if (selected < 0 && !name.isEmpty() && names[i].startsWith(name)) {
                selected = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(selected, 0));
    }
}
