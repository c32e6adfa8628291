package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.TerminalCallInfo;
import com.selrevio.flightbooking.R;

import java.util.List;

public class CallAdapter extends BaseAdapter {
    private static final String TAG = CallAdapter.class.getSimpleName();

    private List<TerminalCallInfo> mCalls;
    private Context mContext;
    private View.OnClickListener mCallListener;// 拨号，tag 为位置

    public CallAdapter(Context context, List<TerminalCallInfo> value, View.OnClickListener listener) {
        this.mContext = context;
        this.mCalls = value;
        this.mCallListener = listener;
    }

    @Override
    public int getCount() {
        return mCalls.size();
    }

    @Override
    public Object getItem(int position) {
        return mCalls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView || null == convertView.getTag()) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call_info, null);
            holder.call_typeName = (TextView) convertView.findViewById(R.id.call_typeName);
            holder.call_serviceCall = (TextView) convertView.findViewById(R.id.call_serviceCall);
            holder.call_img = (ImageView) convertView.findViewById(R.id.call_img);
            holder.call_img.setOnClickListener(mCallListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TerminalCallInfo info = mCalls.get(position);

        holder.call_typeName.setText("" + info.typeName);
        holder.call_serviceCall.setText("" + info.serviceCall);
        holder.call_img.setTag(position);
        return convertView;
    }
    
    public class ViewHolder{        
        private TextView call_typeName;
        private TextView call_serviceCall;
        private ImageView call_img;
    }

}
