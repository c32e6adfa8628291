/*
 * Requests a code for binding a bank card from "/api/payment/getCodeForBindBankCard.do". The card
 * holder's details arrive bundled in a BindBanckCardInfo, which is stored at construction and read
 * field by field when the post body is built. Complete parses the reply into a ResultViewModle for
 * the listener's Success. On a parse exception or a request error, Error retries while the
 * inherited _retryAble flag and _count permit it and otherwise calls Failure. Unlike the travel
 * services in this package, none of the event handlers log anything.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncUleBindBankCodeService extends BaseAsyncService {

	/**
	 * info is held by reference, so changing its fields after construction still affects the body
	 * that initPostParams builds.
	 */
	public AsyncUleBindBankCodeService(String url, AppInfo appinfo,
			UserInfo userinfo, DeviceInfo deviceinfo, String clmID,
			String marketID, String baseInfo, BindBanckCardInfo info) {

		super("/api/payment/getCodeForBindBankCard.do", url, appinfo, userinfo,
				deviceinfo, clmID, marketID, baseInfo);
		_bindBanckCardInfo = info;
	}

	/**
	 * Bundles the nine values the bind-card request posts; every field is a public String,
	 * including needPay, which the constructor converts from a boolean.
	 */
	public static class BindBanckCardInfo {

		public String userID;

		public String userName;

		public String userMobile;

		public String certType;

		public String certNo;

		public String cardNo;

		public String needPay;

		public String amount;

		public String orderId;

		public BindBanckCardInfo(String userID, String userName,
				String userMobile, String certType, String certNo,
				String cardNo, boolean needPay, String amount, String orderId) {
			this.userID = userID;
			this.userName = userName;
			this.userMobile = userMobile;
			this.certType = certType;
			this.certNo = certNo;
			this.cardNo = cardNo;
			// The server receives needPay as the text "Y" or "N", e.g. true gives needPay=Y.
			if (needPay)
				this.needPay = "Y";
			else
				this.needPay = "N";
			this.amount = amount;
			this.orderId = orderId;
		}
	}

	public interface BindBankCodeServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle item);

		public void Failure(httptaskresult result);
	}

	protected BindBankCodeServiceLinstener serviceLinstener;

	public void setBindBankCodeServiceLinstener(
			BindBankCodeServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}

	/**
	 * This must be non-null when initPostParams runs, because that method reads each of its fields
	 * without a check.
	 */
	private BindBanckCardInfo _bindBanckCardInfo;

	@Override
	public void Start(httptaskresult result) {
		if (serviceLinstener != null)
			serviceLinstener.Start(result);
	}

	/**
	 * Progress events are accepted and ignored.
	 */
	@Override
	public void Progress(httptaskresult result) {
	}

	@Override
	public void Complete(httptaskresult result) {
		ResultViewModle item = null;

		try {
			String content = (String) result.Response;
			JSONObject js = new JSONObject(content);
			item = new ResultViewModle(js);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			// The parse failure is passed to Error, which may resend the request instead of
			// reporting failure immediately.
			this.Error(result);
			return;
		}

		if (serviceLinstener != null)
			serviceLinstener.Success(result, item);
	}

	@Override
	public void Error(final httptaskresult result) {

		// Once retries are disabled or _count is 0, the listener's Failure is the final callback
		// for this request.
		if (this._retryAble && _count > 0) {
			_count--;
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					// ask the task handler to run the request again
					try {
						Handler handler = getHttpTaskHandler();
						Message msg = handler.obtainMessage(2046);
						handler.sendMessage(msg);
					} catch (Exception e) {
						// An exception while posting the resend is only printed, so neither a
						// retry nor Failure follows.
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null)
				serviceLinstener.Failure(result);
		}
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {

		StringBuilder sb = new StringBuilder();

		sb.append("userID=" + _bindBanckCardInfo.userID);

		// userName is the only card field passed through encode; the others, including certNo and
		// cardNo, are appended as stored.
		sb.append("&userName=" + encode(_bindBanckCardInfo.userName));

		sb.append("&userMobile=" + _bindBanckCardInfo.userMobile);

		sb.append("&certType=" + _bindBanckCardInfo.certType);

		sb.append("&certNo=" + _bindBanckCardInfo.certNo);

		sb.append("&cardNo=" + _bindBanckCardInfo.cardNo);

		sb.append("&needPay=" + _bindBanckCardInfo.needPay);

		sb.append("&amount=" + _bindBanckCardInfo.amount);

		// Example: needPay=N&amount=0&orderId=o1, followed by the three shared values clmID,
		// marketID and baseInfo.
		sb.append("&orderId=" + _bindBanckCardInfo.orderId);

		sb.append("&clmID=" + clmID);
		sb.append("&marketID=" + marketID);
		sb.append("&baseInfo=" + baseInfo);

		return sb.toString();
	}

}
