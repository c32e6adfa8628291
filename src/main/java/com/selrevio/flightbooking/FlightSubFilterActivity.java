/*
 * Second-level filter screen that builds one list of tappable rows for the filter kind named by
 * the filter_type extra (1000 time, 1001 airport, 1002 seat, 1003 airline) and returns the tapped
 * choice. getIntentData reads the kind, setTitleBar then reads the kind-specific extras and the
 * title, and setFilter fills the inherited container using values from both, so the three must run
 * in that order. Every row is kept in items, so a tap can reset all rows before marking the tapped
 * one. A tap stores the choice, and goBackWithFilter finishes with RESULT_OK at once.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.travel.domain.AirlineInfo;
import com.selrevio.flightbooking.obj.FilterSeatObj;
import com.selrevio.flightbooking.obj.FilterTimeObj;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.utils.Consts;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

public class FlightSubFilterActivity extends FlightFilterMainActivity {

    /**
     * Intent key for the text of the previously chosen sub-item; it is read for the time, airport
     * and airline kinds, while the seat kind uses filter_seat_type instead.
     */
    public static final String CHOOSEINFOFLAG = "chooseinfoflag";
    /**
     * 筛选的类型
     */
    protected int filterType;
    /**
     * 筛选结果
     */
    protected String seatType;// 舱位类型
    /**
     * Split from chooseiteminfo for the airport kind only; both stay null when that text is null
     * or has no slash.
     */
    protected String depairport;//出发机场
    protected String arrairport;//到达机场
    /**
     * 已选筛选小项信息
     */
    protected String chooseiteminfo;
    /**
     * 已选筛选项目
     */
    private FilterTimeObj time;// 时间选项
    /**
     * time, seat and company all start null, and each picker assigns only its own field, so
     * goBackWithFilter adds at most one extra; null also means the no-filter row was tapped.
     */
    private FilterSeatObj seat;// 舱位类型
    private AirlineInfo company;// 航空公司
    /**
     * 可选的数据集合
     */
    private List<FilterTimeObj> timeDatas;
    /**
     * Row data for the time, seat and airline kinds; the list index captured in each row's
     * listener selects the chosen entry.
     */
    private List<FilterSeatObj> seatDatas;
    private List<AirlineInfo> companyDatas;
    /**
     * 显示的标题名称
     */
    private String title;

    /**
     * 已添加的选项视图
     */
    private List<View> items = new ArrayList<View>();

    @Override
    protected void setFilter() {
        // Relies on filterType from getIntentData and on chooseiteminfo or seatType from
        // setTitleBar; 1001 builds nothing, and unknown kinds leave the container empty.
        switch (filterType) {
            case 1000:
                showTimePicker();
                break;

            case 1001:
                showAirportPicker();
                break;

            case 1002:
                showSeatPicker();
                break;

            case 1003:
                showCompanyPicker();
                break;

            default:
                break;
        }
    }

    @Override
    protected void setTitleBar() {

        TitleBar tittlebar = requestTitleBar();

        // For an unknown kind no case sets title, so setTitle receives null.
        switch (filterType) {

            case 1000:
                chooseiteminfo = getIntent().getStringExtra(CHOOSEINFOFLAG);
                title = getString(R.string.filter_time_choose);
                break;

            case 1001:
                chooseiteminfo = getIntent().getStringExtra(CHOOSEINFOFLAG);
                if (chooseiteminfo != null) {
                    // Splits at the first slash: "X/Y" gives depairport "X" and arrairport "Y",
                    // and "A/B/C" gives "A" and "B/C".
                    if (chooseiteminfo.indexOf("/") != -1) {
                        depairport = chooseiteminfo.substring(0, chooseiteminfo.indexOf("/"));
                        arrairport = chooseiteminfo.substring(chooseiteminfo.indexOf("/") + 1);
                    }
                }
                title = getString(R.string.filter_airport_choose);
                break;

            case 1002:
                title = getString(R.string.filter_seat_choose);
                seatType = getIntent().getStringExtra("filter_seat_type");
                break;

            case 1003:
                chooseiteminfo = getIntent().getStringExtra(CHOOSEINFOFLAG);
                title = getString(R.string.filter_company_choose_title);
                break;

            default:
                break;
        }
        tittlebar.setTitle(title);

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing filter_type falls back to 1000, the time kind; super runs first, so the
        // inherited intent data is read before this.
        filterType = getIntent().getIntExtra("filter_type", 1000);
    }

    /**
     * 时间筛选选择界面
     */
    private void showTimePicker() {
        // 初始化数据
        timeDatas = FilterTimeObj.getDefault(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        // The first row is the no-filter entry; it does not come from timeDatas, and tapping it
        // sends no time back.
        final View firstV = inflater.inflate(R.layout.filter_sub_item_layout, null);
        // Every row is 52 dp high, converted to pixels for the layout params.
        LinearLayout.LayoutParams Fparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UtilTools.dip2Px(this, 52));
        container.addView(firstV, Fparams);
        final TextView first = (TextView) firstV.findViewById(R.id.filter_sub_name);
        first.setText(R.string.filter_result_default);
        final ImageView firstIcon = (ImageView) firstV.findViewById(R.id.choosed_icon);
        firstV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**恢复所有条目的初始样式*/
                for (int j = 0; j < items.size(); j++) {
                    // Resets every row, this one included, to a hidden check icon and dark gray
                    // text; the null checks skip a row that lacks either view.
                    ImageView chose = (ImageView) items.get(j).findViewById(R.id.choosed_icon);
                    TextView choseText = (TextView) items.get(j).findViewById(R.id.filter_sub_name);
                    if (chose != null) {
                        chose.setVisibility(View.INVISIBLE);
                    }
                    if (choseText != null) {
                        choseText.setTextColor(Color.DKGRAY);
                    }

                }
                /**设置点击选项的展示样式*/
                ImageView t = (ImageView) v.findViewById(R.id.choosed_icon);
                t.setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.filter_sub_name))
                        .setTextColor(0xFF01B154);

                time = null;
                goBackWithFilter();
            }

        });
        // Adding the default row to items first lets the other rows' listeners reset it like any
        // other row.
        items.add(firstV);
        // Stays null unless some time matches the caller's previous choice; only then is the
        // default row left unhighlighted.
        ImageView chosenIcon = null;

        for (int i = 0; i < timeDatas.size(); i++) {

            // Final copy of i, needed because the listener captures it.
            final int temp = i;
            final View v = inflater.inflate(R.layout.filter_sub_item_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, UtilTools.dip2Px(this, 52));
            container.addView(v, params);
            TextView nameText = (TextView) v.findViewById(R.id.filter_sub_name);
            nameText.setText(timeDatas.get(i).showTime);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**恢复所有条目的初始样式*/
                    for (int j = 0; j < items.size(); j++) {
                        ImageView chose = (ImageView) items.get(j).findViewById(R.id.choosed_icon);
                        TextView choseText = (TextView) items.get(j).findViewById(R.id.filter_sub_name);
                        if (chose != null) {
                            chose.setVisibility(View.INVISIBLE);
                        }
                        if (choseText != null) {
                            choseText.setTextColor(Color.DKGRAY);
                        }

                    }
                    /**设置点击选项的展示样式*/
                    ImageView t = (ImageView) v.findViewById(R.id.choosed_icon);
                    t.setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.filter_sub_name))
                            .setTextColor(0xFF01B154);

                    // temp maps the tapped row back to its timeDatas entry; list index 0 is the
                    // second row on screen because the default row comes first.
                    time = timeDatas.get(temp);
                    goBackWithFilter();
                }
            });
            UleLog.debug(this.toString(), timeDatas.get(i).showTime + "=========================" + chooseiteminfo);
            // Highlights rows whose showTime equals the passed-in text exactly; with no match or a
            // null chooseiteminfo nothing is marked here, and the check below falls back to the
            // default row.
            if (timeDatas.get(i).showTime.equals(chooseiteminfo)) {
                ((TextView) v.findViewById(R.id.filter_sub_name))
                        .setTextColor(0xFF01B154);
                chosenIcon = (ImageView) v.findViewById(R.id.choosed_icon);
                chosenIcon.setVisibility(View.VISIBLE);
            }
            items.add(v);

        }

        if (chosenIcon == null) {
            first.setTextColor(0xFF01B154);
            firstIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 机场筛选，暂无内容
     */
    private void showAirportPicker() {

    }

    /**
     * 舱位类型筛选界面
     */
    private void showSeatPicker() {

        // 初始化数据
        seatDatas = FilterSeatObj.getDefault(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        // Unlike the time and airline lists, there is no no-filter row, so a tap always returns a
        // real seat; if no seatType matches, no row starts highlighted.
        for (int i = 0; i < seatDatas.size(); i++) {
            final int temp = i;
            View v = inflater.inflate(R.layout.filter_sub_item_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, UtilTools.dip2Px(this, 52));
            container.addView(v, params);
            TextView nameText = (TextView) v.findViewById(R.id.filter_sub_name);
            nameText.setText(seatDatas.get(i).seatName);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**恢复所有条目的初始样式*/
                    for (int j = 0; j < items.size(); j++) {
                        ImageView chose = (ImageView) items.get(j).findViewById(R.id.choosed_icon);
                        TextView choseText = (TextView) items.get(j).findViewById(R.id.filter_sub_name);
                        if (chose != null) {
                            chose.setVisibility(View.INVISIBLE);
                        }
                        if (choseText != null) {
                            choseText.setTextColor(Color.DKGRAY);
                        }

                    }
                    /**设置点击选项的展示样式*/
                    ImageView t = (ImageView) v.findViewById(R.id.choosed_icon);
                    t.setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.filter_sub_name))
                            .setTextColor(0xFF01B154);

                    seat = seatDatas.get(temp);
                    goBackWithFilter();
                }
            });
            UleLog.debug(this.toString(), seatDatas.get(i).seatType + "=========================" + seatType);
            // Matching uses the seatType code passed in filter_seat_type, not the displayed
            // seatName.
            if (seatDatas.get(i).seatType.equals(seatType)) {
                ((TextView) v.findViewById(R.id.filter_sub_name))
                        .setTextColor(0xFF01B154);
                ((ImageView) v.findViewById(R.id.choosed_icon)).setVisibility(View.VISIBLE);
            }
            items.add(v);
        }
    }

    /**
     * 航空公司筛选条件
     */
    private void showCompanyPicker() {

        // The airline list comes from the inherited filterHelper rather than from built-in
        // defaults.
        companyDatas = filterHelper.getCompanyDatas();

        LayoutInflater inflater = LayoutInflater.from(this);

        final View firstV = inflater.inflate(R.layout.filter_sub_item_layout, null);
        LinearLayout.LayoutParams fparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UtilTools.dip2Px(this, 52));
        container.addView(firstV, fparams);
        final TextView first = (TextView) firstV.findViewById(R.id.filter_sub_name);
        first.setText(R.string.filter_result_default);
        final ImageView firstIcon = (ImageView) firstV.findViewById(R.id.choosed_icon);
        // The default row also shows its company_icon view, with whatever image the layout gives
        // it, so it has the same icon slot as the airline rows.
        ImageView companyIconNull = (ImageView) firstV.findViewById(R.id.company_icon);
        companyIconNull.setVisibility(View.VISIBLE);
        firstV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**恢复所有条目的初始样式*/
                for (int j = 0; j < items.size(); j++) {
                    ImageView chose = (ImageView) items.get(j).findViewById(R.id.choosed_icon);
                    TextView choseText = (TextView) items.get(j).findViewById(R.id.filter_sub_name);
                    if (chose != null) {
                        chose.setVisibility(View.INVISIBLE);
                    }
                    if (choseText != null) {
                        choseText.setTextColor(Color.DKGRAY);
                    }

                }
                /**设置点击选项的展示样式*/
                ((ImageView) v.findViewById(R.id.choosed_icon)).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.filter_sub_name))
                        .setTextColor(0xFF01B154);
                company = null;
                goBackWithFilter();
            }

        });
        items.add(firstV);
        ImageView chosenIcon = null;

        for (int i = 0; i < companyDatas.size(); i++) {
            final int temp = i;
            final View v = inflater.inflate(R.layout.filter_sub_item_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, UtilTools.dip2Px(this, 52));
            container.addView(v, params);
            TextView nameText = (TextView) v.findViewById(R.id.filter_sub_name);
            nameText.setText(companyDatas.get(i).airName);
            ImageView companyIcon = (ImageView) v.findViewById(R.id.company_icon);
            // Builds the shared airline icon map the first time it is needed; later rows reuse it.
            if (Consts.airlineIcons == null) {
                Consts.initAirLineIcons(this);
            }
            // Codes are upper-cased before lookup, so "ab" and "AB" find the same icon; with no
            // entry, the layout's own image stays.
            Integer res_id = Consts.airlineIcons.get(companyDatas.get(i).airCode.toUpperCase());
            UleLog.debug(toString(), "airCode:" + companyDatas.get(i).airCode);
            if (res_id != null) {
                companyIcon.setImageResource(res_id);
            }

            companyIcon.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**恢复所有条目的初始样式*/
                    for (int j = 0; j < items.size(); j++) {
                        ImageView chose = (ImageView) items.get(j).findViewById(R.id.choosed_icon);
                        TextView choseText = (TextView) items.get(j).findViewById(R.id.filter_sub_name);
                        if (chose != null) {
                            chose.setVisibility(View.INVISIBLE);
                        }
                        if (choseText != null) {
                            choseText.setTextColor(Color.DKGRAY);
                        }

                    }
                    /**设置点击选项的展示样式*/
                    ImageView t = (ImageView) v.findViewById(R.id.choosed_icon);
                    t.setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.filter_sub_name))
                            .setTextColor(0xFF01B154);

                    company = companyDatas.get(temp);
                    goBackWithFilter();
                }
            });
            UleLog.debug(this.toString(), companyDatas.get(i).airName + "=========================" + chooseiteminfo);
            // The previous choice is matched by airline display name, not by code.
            if (companyDatas.get(i).airName.equals(chooseiteminfo)) {
                ((TextView) v.findViewById(R.id.filter_sub_name))
                        .setTextColor(0xFF01B154);
                chosenIcon = (ImageView) v.findViewById(R.id.choosed_icon);
                chosenIcon.setVisibility(View.VISIBLE);
            }
            items.add(v);
        }

        if (chosenIcon == null) {
            first.setTextColor(0xFF01B154);
            firstIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
    }

    /**
     * 把选择项带回上一个页面
     */
    private void goBackWithFilter() {
        // Extras are added only for non-null choices, so a no-filter tap returns RESULT_OK with an
        // intent carrying no result extra; finish follows at once, so each visit yields a single
        // result.
        Intent data = new Intent();

        if (time != null) {
            data.putExtra("result_time", time);
        }

        if (seat != null) {
            data.putExtra("result_seat", seat);
        }

        if (company != null) {
            data.putExtra("result_company", company);
        }

        setResult(RESULT_OK, data);
        finish();
    }

}
