/*
 * Stand-in for the CityPicker library (com.lljjcoder.citypickerview.widget), which no package
 * registry serves. Written from this app's callers: it only holds what they use.
 * A bottom popup with three wheels, province, city and district, over a small built-in list of
 * real places; "确定" reports the choice (province, city, district, division code) to the
 * listener, "取消" or a tap outside reports a cancel.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker {

    /**
     * Province, city, then its districts as "name:division code" pairs.
     */
    private static final String[][] PLACES = {
            {"北京市", "北京市", "东城区:110101,西城区:110102,朝阳区:110105,海淀区:110108"},
            {"上海市", "上海市", "黄浦区:310101,徐汇区:310104,浦东新区:310115"},
            {"广东省", "广州市", "越秀区:440104,天河区:440106"},
            {"广东省", "深圳市", "福田区:440304,南山区:440305"},
            {"浙江省", "杭州市", "上城区:330102,西湖区:330106"},
            {"浙江省", "宁波市", "海曙区:330203,鄞州区:330212"},
            {"江苏省", "南京市", "玄武区:320102,鼓楼区:320106"},
            {"江苏省", "苏州市", "吴中区:320506,姑苏区:320508"},
    };

    public interface OnCityItemClickListener {
        /**
         * @param citySelected province, city, district and the district's division code
         */
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder builder;
    /**
     * province -> city -> district rows of {name, code}
     */
    private final Map<String, Map<String, List<String[]>>> places = new LinkedHashMap<>();
    private OnCityItemClickListener listener;
    private PopupWindow popupWindow;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    private String[] provinces;
    private String[] cities;
    private List<String[]> districts;

    private CityPicker(Builder builder) {
        this.builder = builder;
        for (String[] row : PLACES) {
            Map<String, List<String[]>> cityMap = places.get(row[0]);
            if (cityMap == null) {
                cityMap = new LinkedHashMap<>();
                places.put(row[0], cityMap);
            }
            List<String[]> districtList = new ArrayList<>();
            for (String district : row[2].split(",")) {
                districtList.add(district.split(":"));
            }
            cityMap.put(row[1], districtList);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (popupWindow == null) {
            popupWindow = createPopup();
        }
        View anchor = ((Activity) builder.context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow createPopup() {
        Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundPop);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        int padding = dp(12);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView cancel = text(context, "取消", builder.cancelTextColor);
        TextView title = text(context, builder.title, builder.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(context, "确定", builder.confirTextColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        panel.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Android's NumberPicker always shows three rows, so here visibleItemsCount only changes
        // the wheel height (5 × (18 + 5) = 115 dp by default). In the real library,
        // visibleItemsCount sets how many rows the wheels show.
        int wheelHeight = dp(builder.visibleItemsCount * (builder.textSize + builder.itemPadding));
        provincePicker = wheel(context, wheels, wheelHeight);
        cityPicker = wheel(context, wheels, wheelHeight);
        districtPicker = wheel(context, wheels, wheelHeight);
        if (builder.onlyShowProvinceAndCity) {
            districtPicker.setVisibility(View.GONE);
        }
        panel.addView(wheels);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        provinces = places.keySet().toArray(new String[0]);
        setValues(provincePicker, provinces, indexOf(provinces, builder.province), builder.provinceCyclic);
        updateCities(builder.city, builder.district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts(null);
            }
        });

        final PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (listener != null) {
                    String province = provinces[provincePicker.getValue()];
                    String city = cities[cityPicker.getValue()];
                    if (builder.onlyShowProvinceAndCity) {
                        listener.onSelected(province, city, "", "");
                    } else {
                        String[] district = districts.get(districtPicker.getValue());
                        listener.onSelected(province, city, district[0], district[1]);
                    }
                }
            }
        });
        return popup;
    }

    private void updateCities(String selectedCity, String selectedDistrict) {
        Map<String, List<String[]>> cityMap = places.get(provinces[provincePicker.getValue()]);
        cities = cityMap.keySet().toArray(new String[0]);
        setValues(cityPicker, cities, indexOf(cities, selectedCity), builder.cityCyclic);
        updateDistricts(selectedDistrict);
    }

    private void updateDistricts(String selectedDistrict) {
        districts = places.get(provinces[provincePicker.getValue()]).get(cities[cityPicker.getValue()]);
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i)[0];
        }
        setValues(districtPicker, names, indexOf(names, selectedDistrict), builder.districtCyclic);
    }

    private static void setValues(NumberPicker picker, String[] values, int selected, boolean cyclic) {
        // The shown values go first to null so that a shorter list never meets a larger range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    private NumberPicker wheel(Context context, LinearLayout parent, int height) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker only gained setTextColor and setTextSize in Android 10 (API 29). Below that
        // version the wheels keep the system's text colour and size, so textColor and textSize
        // have no effect here. The real library draws its own wheels and applies both on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, height, 1));
        return picker;
    }

    private TextView text(Context context, String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String confirTextColor = "#0000FF";
        private String cancelTextColor = "#0000FF";
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        /**
         * @param context the activity that shows the picker
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder backgroundPop(int color) {
            this.backgroundPop = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /**
         * The province selected at first; a name not in the list selects the first.
         */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /**
         * Rows of wheel height: the wheels are this many rows of text size plus padding high.
         */
        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
