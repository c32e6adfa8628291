/*
 * Places a hotel order by posting its details to the /travel/order/createHotelOrder.do path and
 * reports the outcome to one registered listener. The caller fills a HotelCreateOrderInfo and
 * passes it, with a device string and the shared app, user and device context, to the constructor,
 * then registers a CreatHotelOrderListener before the request starts. initPostParams flattens the
 * order and the inherited clmID, marketID and baseInfo into one form body. Complete turns the
 * response into a CreatHotelOrderModle for Success, and any failure there goes through Error,
 * which schedules a retry while the inherited count lasts or else reports Failure.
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
import com.norvavel.ule.common.travel.domain.CreatHotelOrderModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncCreateHotelOrderService extends BaseAsyncService {

	private static final String TAG = AsyncCreateHotelOrderService.class.getSimpleName();

	/**
	 * Holder for everything the order request sends. Fields are only read when initPostParams
	 * builds the body, so they must be set before then. Unset ints and doubles stay 0 and unset
	 * strings stay null.
	 */
	public static class HotelCreateOrderInfo {
	
		
		public String userOnlyId;				
		
		public String buyerName;						

		public String buyerPhone;																			

		public String buyerEmail;																			

		public String buyerNote;																							

		public String buyerContactName; 					

		public String userNickName;	
		
		public String roomPersistDate;
		
		public int roomNumber;
		
		public int guaranteed;

		public double guaranteedAmount;

		public double orderAmount;

		public String checkinDate;

		public String checkoutDate;

		public String ruleDescription;

		public String hotelId;

		public String hotelName;

		public String hotelAddress;

		public String hotelPhone;

		public int hotelStarRate;

		public String creditCardInfo;

		public String roomId;

		public String roomTypeId;

		public String roomName;

		public String ratePlanId;
		
		public String roomBreakfast;
		
		public String roomBedType;
		
		public int roomBroadnet;
		
		public String roomImageUrl;
		
		public int nightlyRates;
		
		public int customerType;

		public int paymentType;

		public int needPhoneNo;

		public String cardBank;

		public String cardNo;

		public String cardholderName;  
		public String cardholderPapersType;     
		public String cardholderPapersNo;       

		public String cardCvv;

		public String cvvVerify;

		public String cardValidYear;

		public String cardValidMonth;
	}

	/**
	 * Start is forwarded when the request begins, Success carries the parsed order model, and
	 * Failure comes only after retries are disabled or used up.
	 */
	public interface CreatHotelOrderListener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,CreatHotelOrderModle item);
		public void Failure(httptaskresult result);
	}
	
	/**
	 * Null until setCreatHotelOrderLinstener is called; every callback checks for null, so results
	 * are dropped silently when no listener is set.
	 */
	protected CreatHotelOrderListener serviceListener;

	public void setCreatHotelOrderLinstener(CreatHotelOrderListener l){
		serviceListener = l;
	}
	
	/**
	 * The request path is fixed here and the rest of the context goes to the base class; orderInfo
	 * is kept as the same object reference, not a copy.
	 */
	public AsyncCreateHotelOrderService(String Server, AppInfo app, UserInfo user,DeviceInfo deviceInfo,String clm_id,String market_id,
			String base_info,HotelCreateOrderInfo orderInfo, String device) {
		super("/travel/order/createHotelOrder.do", Server, app, user,deviceInfo,clm_id,market_id,base_info);
		this.orderInfo = orderInfo;
		this.device = device;
	}

	private HotelCreateOrderInfo orderInfo;
	/**
	 * Appended without encode as the device field, just before the shared context fields.
	 */
	public String device;

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceListener != null){
			serviceListener.Start(result);
		}

	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");

	}

	/**
	 * Retries while the inherited _retryAble is set and _count is above zero, lowering _count each
	 * time. For example, with _count at 2, the first two errors each schedule a resend after
	 * _delay milliseconds and the third calls Failure.
	 */
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) {
			_count--;
			// A new Timer is made for each retry. Its task runs on the timer's own thread, so the
			// resend is posted as a Message to the handler from getHttpTaskHandler rather than run
			// here.
			Timer timer = new Timer();		
			TimerTask task = new TimerTask()
			{
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// resend the request through the task handler
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					} catch (Exception e) {
						// An exception here is only printed, so that resend produces neither
						// another retry nor a Failure callback.
						e.printStackTrace();
					}
				}			
			};
			timer.schedule(task, _delay);			
		} else {
			// Reached when retrying is off or _count is 0; this is the only place the caller hears
			// of the failure.
			if (serviceListener != null){
				serviceListener.Failure(result);
			}
		}
	}

	/**
	 * Treats the response as a JSON string and builds the model from it. Any exception from the
	 * cast, the parse or the model constructor is stored in result.Message and handed to Error, so
	 * a malformed body is retried like a failed request and never reaches Success.
	 */
	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		CreatHotelOrderModle item;
		try {
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			
			item = new CreatHotelOrderModle(jsn);
		} catch (Exception e){
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			// Returns here so that Success is not also reported after Error.
			return;
		}
		if (serviceListener != null){
			serviceListener.Success(result, item);
		}

	}

	/**
	 * Builds name=value pairs joined by &. Free-text fields go through encode; ids, dates, numbers
	 * and the remaining card fields are appended as they are. A null string that skips encode is
	 * written as the text null. Doubles use Java's default form, so an orderAmount of 300 becomes
	 * orderAmount=300.0.
	 */
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();	
		// The first pair has no & prefix; every later pair starts with one.
		sb.append( "userOnlyId" )					           .append( "=" ).append( orderInfo.userOnlyId					                );
		sb.append("&buyerName" )                               .append( "=" ).append( encode( orderInfo.buyerName )              );			            			
		sb.append("&buyerPhone" )                              .append( "=" ).append( encode( orderInfo.buyerPhone )             );			            			
		sb.append("&buyerEmail" )                              .append( "=" ).append( encode( orderInfo.buyerEmail )             );			            			
		sb.append("&buyerNote" )                               .append( "=" ).append( encode( orderInfo.buyerNote )             );			            			
		sb.append("&buyerContactName" )                        .append( "=" ).append( encode( orderInfo.buyerContactName )       );			            			
		sb.append("&userNickName" )                            .append( "=" ).append( encode( orderInfo.userNickName )           );

		
		sb.append("&roomPersistDate" )                         .append( "=" ).append( orderInfo.roomPersistDate                  );
		sb.append("&roomNumber" )                              .append( "=" ).append( orderInfo.roomNumber                       );
		sb.append("&guaranteed" )                          	   .append( "=" ).append( orderInfo.guaranteed                       );			            			
		sb.append("&guaranteedAmount" )                        .append( "=" ).append( orderInfo.guaranteedAmount                 );
		sb.append("&orderAmount" )                             .append( "=" ).append( orderInfo.orderAmount                      );
		sb.append("&checkinDate" )                             .append( "=" ).append( orderInfo.checkinDate                      );
		sb.append("&checkoutDate" )                            .append( "=" ).append( orderInfo.checkoutDate                     );
		sb.append("&ruleDescription" )                         .append( "=" ).append( encode( orderInfo.ruleDescription )        );			            			
		sb.append("&hotelId" )                            	   .append( "=" ).append( orderInfo.hotelId                    		);
																							             
		sb.append("&hotelName" )                               .append( "=" ).append( encode( orderInfo.hotelName )              );			            			
		sb.append("&hotelAddress" )                            .append( "=" ).append( encode( orderInfo.hotelAddress )           );
		sb.append("&hotelPhone" )                              .append( "=" ).append( encode( orderInfo.hotelPhone )             );
		sb.append("&hotelStarRate" )                           .append( "=" ).append( orderInfo.hotelStarRate                    );
		
		                                                                                                           
		sb.append("&roomId" )                           	   .append( "=" ).append( orderInfo.roomId                           );					            			
		sb.append("&roomTypeId" )                              .append( "=" ).append( orderInfo.roomTypeId                       );
		sb.append("&roomName" )                                .append( "=" ).append( encode( orderInfo.roomName )               );
		sb.append("&ratePlanId" )                              .append( "=" ).append( orderInfo.ratePlanId                       );
		sb.append("&roomBreakfast" )                           .append( "=" ).append( encode( orderInfo.roomBreakfast )          );
		sb.append("&roomBedType" )                             .append( "=" ).append( encode( orderInfo.roomBedType )            );
		sb.append("&roomBroadnet" )                            .append( "=" ).append( orderInfo.roomBroadnet                     );
		sb.append("&roomImageUrl" )                            .append( "=" ).append( encode( orderInfo.roomImageUrl )           );
		sb.append("&nightlyRates" )                            .append( "=" ).append( orderInfo.nightlyRates                     );
		                            
		                                                                                                          
		sb.append("&customerType" )                            .append( "=" ).append( orderInfo.customerType                    );
		sb.append("&paymentType" )                             .append( "=" ).append( orderInfo.paymentType                     );
		sb.append("&needPhoneNo" )                             .append( "=" ).append( orderInfo.needPhoneNo                     );
		sb.append("&cardBank" )                                .append( "=" ).append( encode( orderInfo.cardBank )               );					            			
		sb.append("&cardNo" )                           	   .append( "=" ).append( orderInfo.cardNo                          );
		sb.append("&cardholderName" )                          .append( "=" ).append( encode( orderInfo.cardholderName )         );
		sb.append("&cardholderPapersType" )                    .append( "=" ).append( orderInfo.cardholderPapersType             );
		sb.append("&cardholderPapersNo" )                      .append( "=" ).append( orderInfo.cardholderPapersNo               );
		sb.append("&cardCvv" )                                 .append( "=" ).append( orderInfo.cardCvv                          );					            			
		sb.append("&cvvVerify" )                               .append( "=" ).append( orderInfo.cvvVerify                        );					            			
		sb.append("&cardValidYear" )                           .append( "=" ).append( orderInfo.cardValidYear                    );
		sb.append("&cardValidMonth" )                          .append( "=" ).append( orderInfo.cardValidMonth		             );
		sb.append("&device" )                          	       .append( "=" ).append( device		             				  );
																	          
	
		

		// Shared context inherited from the base class, sent last and not passed through encode.
		sb.append("&clmID" )                           	  .append( "=" ).append( clmID	);
	    sb.append("&marketID" )                          .append( "=" ).append( marketID);
	    sb.append("&baseInfo" )                          .append( "=" ).append( baseInfo);


		return sb.toString();
	}

	/**
	 * Everything travels in the POST body, so no query string is added.
	 */
	@Override
	protected String initQueryParams() {
		return "";
	}

}
