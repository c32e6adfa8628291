/*
 * Holds one order summary read from a JSON object: creation and operate times, amount, route
 * cities, departure time, order and ticketing status codes, and two order identifiers. Every value
 * is kept as a string exactly as received. The only constructor takes the JSON object, so there is
 * no empty instance. QueryOrdersViewModle fills its list with one instance per element of its
 * orderInfo array.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderInfo implements Serializable{
    
    /**
     * @Field serialVersionUID : 序列化标识
     */
    private static final long serialVersionUID = 7269873432461896691L;
    /**
     * 订单创建时间
     */
    public String orderCreateTime;
    /**
     * 订单金额
     */
    public String amount;
    public String escOrderid;
    /**
     * 航程类型0 单程，1 往返
     */
    public String flightType;
    public String operateTime;
    /**
     * 订单状态(01已支付, 02已退款,03待支付)
     */
    public String status;
    /**
     * 出票状态(0,等待出票 1,失败 2,成功，3，处理中)
     */
    public String ticketType;
    public String ticketNum;
    /**
     * 出发城市 
     */
    public String departCity;
    /**
     * 乐巡订单号
     */
    public String orderid;
    /**
     * 订单状态
     */
    public String orderStatus;
    /**
     * 到达城市 
     */
    public String arriveCity;
    /**
     * 出发时间
     */
    public String depTime;

    
    /**
     * Copies each of the thirteen keys only if present and leaves the field null otherwise. Status
     * codes are not checked against the documented sets: a status of 04 or a ticketType of 9 is
     * stored as is. amount stays text, so a caller must parse it before doing any arithmetic.
     */
    public OrderInfo(JSONObject jsn) {
        if (jsn.has("orderCreateTime")) {
            this.orderCreateTime = jsn.optString("orderCreateTime");
        }
        if (jsn.has("amount")) {
            this.amount = jsn.optString("amount");
        }
        if (jsn.has("escOrderid")) {
            this.escOrderid = jsn.optString("escOrderid");
        }
        if (jsn.has("flightType")) {
            this.flightType = jsn.optString("flightType");
        }
        if (jsn.has("operateTime")) {
            this.operateTime = jsn.optString("operateTime");
        }
        if (jsn.has("status")) {
            this.status = jsn.optString("status");
        }
        if (jsn.has("ticketType")) {
            this.ticketType = jsn.optString("ticketType");
        }
        if (jsn.has("ticketNum")) {
            this.ticketNum = jsn.optString("ticketNum");
        }
        if (jsn.has("departCity")) {
            this.departCity = jsn.optString("departCity");
        }
        if (jsn.has("orderid")) {
            this.orderid = jsn.optString("orderid");
        }
        if (jsn.has("orderStatus")) {
            this.orderStatus = jsn.optString("orderStatus");
        }
        if (jsn.has("arriveCity")) {
            this.arriveCity = jsn.optString("arriveCity");
        }
        if (jsn.has("depTime")) {
            this.depTime = jsn.optString("depTime");
        }
    }
}
