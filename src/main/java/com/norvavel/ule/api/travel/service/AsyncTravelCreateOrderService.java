/*
 * Builds a long parameter string from a TravelCreateOrderInfo and sends it to the
 * /travel/airticket/createOrder.do path. The reply is turned into a TravelCreateOrderViewModle for
 * a registered listener. The caller fills the nested TravelCreateOrderInfo holder and passes it to
 * the constructor. initPostParams later reads every field of it, plus the device string and the
 * inherited clmID, marketID and baseInfo. The inherited Start, Complete and Error callbacks
 * forward to the listener. Error reschedules the request while the inherited retry count allows
 * it, and reports Failure once the count is used up or retries are off.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.TravelCreateOrderViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncTravelCreateOrderService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelCreateOrderService";

	/**
	 * This stays null until setTravelCreateOrderServiceLinstener is called, and every callback
	 * checks it before use.
	 */
	protected TravelCreateOrderServiceLinstener serviceLinstener;

	/**
	 * This holder is kept by reference and read field by field only when initPostParams runs. It
	 * must be non-null by then, and so must its terminal field.
	 */
	public TravelCreateOrderInfo createOrderInfo;
	/**
	 * This plain string is sent as the device parameter. It is separate from the DeviceInfo object
	 * handed to the base constructor.
	 */
	public String device;

	/**
	 * Success is called only after the reply parsed into a view model. Failure is called only from
	 * Error once no resend is scheduled. Start mirrors the base Start callback.
	 */
	public interface TravelCreateOrderServiceLinstener {
		public void Success(httptaskresult result, TravelCreateOrderViewModle item);

		public void Failure(httptaskresult result);

		public void Start(httptaskresult result);
	}

	/**
	 * The deviceInfo object goes to the base class, while the device string is kept here for the
	 * body. The two are not linked by this code.
	 */
	public AsyncTravelCreateOrderService(String Server, AppInfo app, UserInfo user, DeviceInfo deviceInfo, String clm_id, String market_id, String base_info,
			TravelCreateOrderInfo create_order_info, String device) {
		super("/travel/airticket/createOrder.do", Server, app, user, deviceInfo, clm_id, market_id, base_info);
		this.createOrderInfo = create_order_info;
		this.device = device;
	}

	public void setTravelCreateOrderServiceLinstener(TravelCreateOrderServiceLinstener l) {
		this.serviceLinstener = l;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each error with retries enabled and a positive _count spends one retry and starts a new
		// Timer. After _delay, that Timer's thread posts message 2046 to the handler from
		// getHttpTaskHandler.
		if (_retryAble && _count>0){
			_count--;
			// retry: ask the http task to reconnect after the delay
			(new Timer()).schedule(new TimerTask() {
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}, _delay);
		}else if (serviceLinstener != null) {
			serviceLinstener.Failure(result);
		}

	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		TravelCreateOrderViewModle item;
		// A failure to cast, parse or build the view model is routed through Error. It therefore
		// counts against the retry budget just like a network error would.
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new TravelCreateOrderViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}

		// Success receives the same result object the base class passed in, together with the
		// parsed item.
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// The pairs are emitted in a fixed order, each joined by "&". Only cstmName, mailName and
		// mailAddress go through the inherited encode helper; every other value is appended as it
		// stands, so null becomes "null". Before appending terminal, each '%' in it is replaced
		// with '#', so "T%2" is sent as "T#2". Calling replace requires terminal to be non-null.
		sb.append("usrId=").append(createOrderInfo.usrId).append("&flightNo=").append(createOrderInfo.flightNo).append("&departairPort=").append(createOrderInfo.departairPort)
				.append("&arriveairPort=").append(createOrderInfo.arriveairPort).append("&departCity=").append(createOrderInfo.departCity).append("&arriveCity=").append(createOrderInfo.arriveCity)
				.append("&departDate=").append(createOrderInfo.departDate).append("&depTime=").append(createOrderInfo.depTime).append("&arrTime=").append(createOrderInfo.arrTime)
				.append("&flightModel=").append(createOrderInfo.flightModel).append("&yprice=").append(createOrderInfo.yprice).append("&airportTax=").append(createOrderInfo.airportTax)
				.append("&fuelSurTax=").append(createOrderInfo.fuelSurTax).append("&airline=").append(createOrderInfo.airline).append("&seatCode=").append(createOrderInfo.seatCode)
				.append("&seatRebate=").append(createOrderInfo.seatRebate).append("&seatPrice=").append(createOrderInfo.seatPrice).append("&personNum=").append(createOrderInfo.personNum)
				.append("&cstmName=").append(encode(createOrderInfo.cstmName)).append("&certType=").append(createOrderInfo.certType).append("&certNo=").append(createOrderInfo.certNo)
				.append("&mobile=").append(createOrderInfo.mobile).append("&mailName=").append(encode(createOrderInfo.mailName)).append("&mailPhone=").append(createOrderInfo.mailPhone)
				.append("&mileage=").append(createOrderInfo.mileage).append("&flightType=").append(createOrderInfo.flightType).append("&type=").append(createOrderInfo.type)
				.append("&tripFlag=").append(createOrderInfo.tripFlag).append("&mailType=").append(createOrderInfo.mailType).append("&mailTime=").append(createOrderInfo.mailTime)
				.append("&mailAddress=").append(encode(createOrderInfo.mailAddress)).append("&terminal=").append((createOrderInfo.terminal.replace('%', '#')))
				.append("&lRebate=").append(createOrderInfo.lRebate).append("&lPrice=").append(createOrderInfo.lPrice).append("&depPortName=").append(createOrderInfo.depPortName)
				.append("&arrPortName=").append(createOrderInfo.arrPortName).append("&brokerage=").append(createOrderInfo.brokerage).append("&stopSign=").append(createOrderInfo.stopSign)
				.append("&spaceExplain=").append(createOrderInfo.spaceExplain).append("&remaining=").append(createOrderInfo.remaining).append("&remExplain=").append(createOrderInfo.remExplain)
				.append("&childPrice=").append(createOrderInfo.childPrice).append("&babyPrice=").append(createOrderInfo.babyPrice).append("&office=").append(createOrderInfo.office)
				.append("&childFuel=").append(createOrderInfo.childFuel).append("&insureNum=").append(createOrderInfo.insureNum).append("&gender=").append(createOrderInfo.gender)
				.append("&birthDate=").append(createOrderInfo.birthDate).append("&personId=").append(createOrderInfo.personId).append("&device=").append(device)
				 .append("&mailId=").append(createOrderInfo.mailId).append("&clmID=").append(clmID)
				.append("&marketID=").append(marketID).append("&baseInfo=").append(baseInfo);

		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// Every order field travels in the body, so no query string is added.
		return "";
	}

	/**
	 * This is a plain holder of public String fields with no logic or checks. The service reads
	 * the fields only when it builds the request body, and empty or null values pass through
	 * unchanged.
	 */
	public static class TravelCreateOrderInfo {
		public String usrId;
		public String flightNo;
		public String departairPort;
		public String arriveairPort;
		public String departCity;
		public String arriveCity;
		public String departDate;
		public String depTime;
		public String arrTime;
		public String flightModel;
		public String yprice;
		public String airportTax;
		public String fuelSurTax;
		public String airline;
		public String seatCode;
		public String seatRebate;
		public String seatPrice;
		public String personNum;
		public String cstmName;
		public String certType;
		public String certNo;
		public String mobile;
		public String mailName;
		public String mailPhone;
		public String mileage;
		public String flightType;
		public String type;
		public String tripFlag;
		public String mailType;
		public String mailTime;
		public String mailAddress;
		public String terminal;
		public String lRebate;
		public String lPrice;
		public String depPortName;
		public String arrPortName;
		public String brokerage;
		public String stopSign;
		public String spaceExplain;
		public String remaining;
		public String remExplain;
		public String childPrice;
		public String babyPrice;
		public String office;
		public String childFuel;
		public String insureNum;
		public String gender;
		public String birthDate;
		public String personId;
		public String mailId;
	}
}
