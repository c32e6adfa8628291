/*
 * Reads one hotel order's details from a reply. returnCode comes from the top level and every
 * other field from the nested orderDetail object. All values are kept as strings, including
 * coordinates, amount, nights and room count, and each stays null when its key is absent. The
 * order status is written to the Android log before the remaining fields are copied.
 */
package com.norvavel.ule.common.travel.domain;

import android.util.Log;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONObject;

public class QueryHotelOrderDetails extends ResultViewModle{
    
    /**
     * 返回值
     */
    public String returnCode;
    /**
     * 订单状态， 01已支付， 02已退款或已取消，03待支付
     */
    public String orderStatus;
    
    /**
     * 开始工作时间
     */
    public String startTime;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude ;
    /**
     * 离开时间
     */
    public String apartTime ;
    /**
     * 地址
     */
    public String address ;
    /**
     * 酒店ID
     */
    public String hotelId ;
    /**
     * 金额
     */
    public String amount ;
    /**
     * 支付方式
     */
    public String payWays ;
    /**
     * 房型
     */
    public String roomType ;
    /**
     * 房间数
     */
    public String roomNum;
    /**
     * 酒店名称
     */
    public String hotelName ;
    /**
     * 联系人
     */
    public String contact ;
    /**
     * 手机
     */
    public String mobile ;
    /**
     * 所有人
     */
    public String customerName ;
    /**
     * 入住晚数
     */
    public String night ;
    /**
     * 电话
     */
    public String telephone ;
    /**
     * 离开日期
     */
    public String checkoutTime ;
    /**
     * 入住日期
     */
    public String checkinTime ;
    /**
     * 确认状态， 1未确认， 2已确认，3已付款
     */
    public String assureStatus ;
    
    /**
     * There is no super(js) call, so the implicit no-argument ResultViewModle constructor runs and
     * never sees js. Only the fields this constructor assigns come from the reply.
     */
    public QueryHotelOrderDetails(JSONObject js) {
        if(js.has("returnCode")){
            this.returnCode = js.optString("returnCode");
        }
        // Without an orderDetail key only returnCode is set, and every detail field stays null.
        if (js.has("orderDetail")) {
            JSONObject json = js.optJSONObject("orderDetail");
            if(json.has("orderStatus")){
                this.orderStatus = json.optString("orderStatus");
            }
            // Logs at warning level with the tag devuser. When orderStatus is absent the message
            // is orderStatusnull, because string concatenation turns null into the word null.
            Log.w("devuser", "orderStatus" + this.orderStatus);
            if(json.has("startTime")){
                this.startTime = json.optString("startTime");
            }
            // longitude and latitude stay as text, so a caller needing numbers must parse them,
            // for example with Double.parseDouble.
            if(json.has("longitude")){
                this.longitude = json.optString("longitude");
            }
            if(json.has("latitude")){
                this.latitude = json.optString("latitude");
            }
            if(json.has("apartTime")){
                this.apartTime = json.optString("apartTime");
            }
            if(json.has("address")){
                this.address = json.optString("address");
            }
            if(json.has("hotelId")){
                this.hotelId = json.optString("hotelId");
            }
            if(json.has("amount")){
                this.amount = json.optString("amount");
            }
            if(json.has("payWays")){
                this.payWays = json.optString("payWays");
            }
            if(json.has("roomType")){
                this.roomType = json.optString("roomType");
            }
            if(json.has("roomNum")){
                this.roomNum = json.optString("roomNum");
            }
            if(json.has("hotelName")){
                this.hotelName = json.optString("hotelName");
            }
            if(json.has("contact")){
                this.contact = json.optString("contact");
            }
            if(json.has("mobile")){
                this.mobile = json.optString("mobile");
            }
            if(json.has("customerName")){
                this.customerName = json.optString("customerName");
            }
            // night, roomNum and amount come through optString, so a numeric 2 arrives as the text
            // 2.
            if(json.has("night")){
                this.night = json.optString("night");
            }
            if(json.has("telephone")){
                this.telephone = json.optString("telephone");
            }
            if(json.has("checkoutTime")){
                this.checkoutTime = json.optString("checkoutTime");
            }
            if(json.has("checkinTime")){
                this.checkinTime = json.optString("checkinTime");
            }
            // Codes are stored as sent and are not checked against the documented 1 to 3 range.
            if(json.has("assureStatus")){
                this.assureStatus = json.optString("assureStatus");
            }
        }
    }
    

}
