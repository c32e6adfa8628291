/*
 * Builds one row per passenger directly inside a given LinearLayout and sends taps on those rows
 * to an OnClientInfoListener. setData stores the list and posts a message to a Handler. The
 * Handler runs reLoading, which empties the layout and then inflates and fills one row per entry,
 * so the rebuild happens later on the Handler's thread. Each clickable part carries its row index
 * as its tag, and that index equals both the child position in the layout and the position in the
 * data list. Insurance counts picked in a ProvinceDialog are written back into the data and passed
 * on to the listener.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.FlightOrderActivity;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.dialog.ProvinceDialog;

import java.util.ArrayList;
import java.util.List;

//旅客信息
public class OrderClientInfoAdapter implements View.OnClickListener {
    /**
     * Choices for the insurance-count dialog, "0" to "5". A picked position doubles as the count,
     * because position n holds the string "n"; for example, position 3 means 3 units.
     */
    private static List<String> mInsureData = new ArrayList<String>();

    // 实例化保险数据
    static {
        mInsureData.add("0");// 不投保
        mInsureData.add("1");// 1份
        mInsureData.add("2");
        mInsureData.add("3");
        mInsureData.add("4");
        mInsureData.add("5");
    }

    public interface OnClientInfoListener {
        public void onCheckChanged(int postion, boolean isChecked);

        public void onItemClicked(int postion);

        public void onInsureCountChanged(int postion, int cnt);

        public void onDeletContact(int postion);
    }

    private Context mContext;

    private LinearLayout mRootLayout;

    /**
     * Price of one insurance unit as text; rows show it multiplied by the unit count.
     */
    private String insureAmount;

    private LayoutInflater mInflater;

    private List<FlightOrderActivity.ClientInfoWripper> mData;

    private OnClientInfoListener mListener;

    private Handler mHandler;

    /**
     * 初始化
     *
     * @param context      上下文
     * @param root         根布局
     * @param insureAmount 保险金额
     */
    public OrderClientInfoAdapter(Context context, LinearLayout root, String insureAmount) {
        this.mContext = context;
        this.insureAmount = insureAmount;
        mInflater = LayoutInflater.from(context);
        mRootLayout = root;

        // The Handler is bound to the thread that builds the adapter, and that thread needs a
        // Looper; every message triggers a full rebuild of the rows.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                reLoading();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 设置监听事件
     *
     * @param l
     */
    public void setOnClientInfoListener(OnClientInfoListener l) {
        mListener = l;
    }

    /**
     * 设置数据
     *
     * @param data 旅客信息
     */
    public void setData(List<FlightOrderActivity.ClientInfoWripper> data) {
        this.mData = data;

        // Message code 0 is the only one used. reLoading removes any code-0 messages still queued,
        // so several setData calls in a row collapse into one rebuild with the latest data.
        mHandler.sendEmptyMessage(0);

    }

    /**
     * 填充数据
     */
    private void reLoading() {
        // Drops any rebuild still queued, because this run already uses the current mData.
        mHandler.removeMessages(0);

        if (mData != null && mData.size() > 0) {
            // 清空旧视图后重新填充
            mRootLayout.removeAllViews();

            int N = mData.size();

            for (int i = 0; i < N; i++) {
                // With a root given, inflate attaches the new row to mRootLayout. The row is then
                // fetched by index i, which is correct only because the layout was emptied first.
                mInflater.inflate(R.layout.item_list_travel_people, mRootLayout);
                // 填充item
                final View view = mRootLayout.getChildAt(i);
                // Passes the list size so the row can tell whether it is the last one.
                setPeopleData(i, view, mData.get(i), mData.size());
            }
        } else {
            mRootLayout.removeAllViews();
        }
    }

    private void setPeopleData(final int index, View view, FlightOrderActivity.ClientInfoWripper data, final int size) {

        View v = view.findViewById(R.id.item_people_layout);
        v.setOnClickListener(this);
        // The row index is stored as an Integer tag; the click handlers read it back to find the
        // matching data entry.
        v.setTag(index);

        v = view.findViewById(R.id.item_people_delete);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onDeletContact(index);
            }
        });
        v.setTag(index);

        if (data.isChecked) {
            data.isChecked = false;

            onClick(v);
        }

        ((TextView) view.findViewById(R.id.item_people_name)).setText(data.wripper.cstmName);

        v = view.findViewById(R.id.item_people_insure_num_layout);
        v.setOnClickListener(this);
        v.setTag(index);
        if (data.insuranceNum != 1) {
            changeInsureData(index, data.insuranceNum);
        }

        ((TextView) view.findViewById(R.id.item_people_idcard)).setText("" + data.wripper.certNo);

        ((TextView) view.findViewById(R.id.item_people_insure)).setText("￥" + insureAmount
                + "×1份");

        v = view.findViewById(R.id.item_insure_layout);
        v.setOnClickListener(this);
        v.setTag(index);

        v = view.findViewById(R.id.item_people_dashed_line_bottom);

        v.setTag(index);

        // The last row hides its bottom dashed line; INVISIBLE keeps the line's space in the
        // layout.
        if (index == size - 1) {// 底部的虚线样式
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }

        // Runs after the default "×1" text is written, so it replaces that text; for example, a
        // count of 3 ends up shown as amount×3. It also fires onInsureCountChanged on every
        // rebuild.
        if (data.insuranceNum != 1) {// 保险
            changeInsureData(index, data.insuranceNum);
        }

    }

    /**
     * Dispatches by view id: both insurance areas open the count dialog and the row body reports
     * an item click. Any other id is ignored; the delete view has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_insure_layout:
                insureClick(v);
                break;
            case R.id.item_people_insure_num_layout:
                insureClick(v);
                break;
            case R.id.item_people_layout:
                itemClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    void checkClick(View v) {
        // Flips the entry's isChecked, then sets the check image, the visibility of the count area
        // and the insure text (1 unit when checked, 0 when not), and reports the new state. v must
        // be an ImageView whose tag is the row index.
        Integer index = (Integer) v.getTag();
        if (index != null) {
            mData.get(index).isChecked = !mData.get(index).isChecked;

            if (mData.get(index).isChecked) {// 已选中
                ((ImageView) v).setImageResource(R.drawable.btn_check_on);
                View child = mRootLayout.getChildAt(index);
                child.findViewById(R.id.item_people_insure_num_layout).setVisibility(View.VISIBLE);
                ((TextView) child.findViewById(R.id.item_people_insure)).setText("￥" + insureAmount
                        + "×1份");
            } else {// 未选中
                ((ImageView) v).setImageResource(R.drawable.btn_check_off);
                View child = mRootLayout.getChildAt(index);
                ((TextView) child.findViewById(R.id.item_people_insure)).setText("￥" + insureAmount
                        + "×0份");
                child.findViewById(R.id.item_people_insure_num_layout).setVisibility(View.GONE);
            }
            if (mListener != null)
                mListener.onCheckChanged(index, mData.get(index).isChecked);

        }
    }

    /**
     * 旅客进入修改页面
     */
    void itemClick(View v) {
        Integer index = (Integer) v.getTag();

        // Does nothing when the view has no index tag or no listener is set.
        if (index != null && mListener != null) {
            mListener.onItemClicked(index);

        }
    }

    /**
     * 选择购买保险数量
     */
    void insureClick(final View v) {
        // The tag is read once and captured, so the dialog's choice applies to the row that opened
        // it.
        final Integer index = (Integer) v.getTag();

        ProvinceDialog dialog = new ProvinceDialog(mContext, R.style.dialog_style2);
        dialog.setDatas(mInsureData);
        dialog.setTitle("请选择保险份数");
        dialog.setOnProvinceItemClick(new ProvinceDialog.OnProvinceItemClick() {

            @Override
            public void OnProvinceClick(View v, int potion) {
                int cnt = mData.get(index).insuranceNum;
                // Picking the current count again changes nothing and sends no callback.
                if (cnt != potion) {// 数值有改变
                    changeInsureData(index, potion);
                }

            }
        });
        dialog.setPosition(mData.get(index).insuranceNum);
        dialog.show();
    }

    /**
     * Updates the data entry and the row's text, then notifies the listener; index must be valid
     * in both mData and mRootLayout. Example: index 2 with cnt 3 shows "￥" + amount + "×3份" on the
     * third row.
     */
    void changeInsureData(int index, int cnt) {// 改变保险数量的显示内容和数据
        mData.get(index).insuranceNum = cnt;
        TextView tv = (TextView) mRootLayout.getChildAt(index).findViewById(R.id.item_people_insure);
        tv.setText("￥" + insureAmount + "×" + cnt + "份");
        if (mListener != null)
            mListener.onInsureCountChanged(index, cnt);
    }
}
