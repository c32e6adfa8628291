/*
 * Sends a CardBindInfo as a signed short-pan message and returns a BindResult. toXml signs the
 * msgContent block and sets the signature on the request. It then builds the full message from the
 * header fields, the signature, the device info and the same content, and the pan value is sent
 * under the shortPan element. A ServiceException from send becomes a BindResult holding the
 * exception's detail and message.
 */
package unnamed;

import android.content.Context;

/**
 * 短卡号请求任务
 *
 */
public class ShortPanRequestTask extends BaseXmlService{
	/**
	 * Set by sendShortPanRequest; postXml passes it to XmlResponseParser.
	 */
	private CardBindInfo request;
	
	public BindResult sendShortPanRequest(CardBindInfo request,Context context){
		this.request=request;
		Object ob=null;
		try {
			ob=super.send(request,context);
		} catch (ServiceException ex) {
			// The detail goes to value and the message to extra, the same pairing the other
			// request tasks use.
			BindResult response=new BindResult();
			response.setValue(ex.getDetail());
			response.setExtra(ex.getMessage());
			return response;
		}
		// The cast throws ClassCastException if send returns anything other than a BindResult.
		return (BindResult)ob;
	}
	
	@Override
	protected Object parseResponse(String responseXml) throws ServiceException {
		return postXml(responseXml);
	}
	
	/**
	 * 解析短卡号请求的响应
	 */
	protected BindResult postXml(String responseXml)
			throws ServiceException {
		return XmlResponseParser.parse(request, responseXml);
	}
	
	@Override
	protected String serialize(Object obj) {
		// Only a CardBindInfo is accepted; other objects fail the cast.
		return toXml((CardBindInfo)obj);
	}
	
	/**
	 * 拼接请求XML报文
	 */
	  protected String toXml(CardBindInfo request) {
		    //第一次循环,取得签名字符串
		    StringBuilder temp = new StringBuilder();
		    temp.append("<msgContent>");
		    // getPan() is written under the shortPan tag. The second pass must use the same tag,
		    // or the sent content no longer matches what was signed.
		    if (request.getPan() != null){
		    	
			    temp.append("<shortPan>");
			    temp.append(request.getPan());
			    temp.append("</shortPan>");
		    }
		    if (request.getCustomerId() != null)
		    {
		      temp.append("<customerId>");
		      temp.append(request.getCustomerId());
		      temp.append("</customerId>");
		    }
		    if (request.getBankId() != null)
		    {
			    temp.append("<bankId>");
			    temp.append(request.getBankId());
			    temp.append("</bankId>");
		    }
		      if (request.getBankId() != null)
		      {
		    	  temp.append("<bankId>");
		    	  temp.append(request.getBankId());
		    	  temp.append("</bankId>");
		      }
			    
				    temp.append("</msgContent>");
				    
				    // Example: with only pan "1234" and customerId "c1" set, the signed text is
				    // <msgContent><shortPan>1234</shortPan><customerId>c1</customerId></msgContent>.
				    String sign = SignUtil.sign(temp.toString());
				    
				    // Must be set before the second pass reads getSign() into the sign element.
				    request.setSign(sign);
				    
				    
				    //第二次循环,生成请求XML报文
				    StringBuilder sb = new StringBuilder();
				    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				    sb.append("<message  xmlns=\"https://mobile.99bill.com/payment\">");
				    if(request.getVersion()!=null){
				      sb.append("<version>");
				      sb.append(request.getVersion());
				      sb.append("</version>");
				    }
				    if(request.getReqTime()!=null){
				      sb.append("<reqTime>");
				      sb.append(request.getReqTime());
				      sb.append("</reqTime>");
				    }if(request.getBizType()!=null){
				      sb.append("<bizType>");
				      sb.append(request.getBizType());
				      sb.append("</bizType>");
				    }if(request.getSignType()!=null){
				      sb.append("<signType>");
				      sb.append(request.getSignType());
				      sb.append("</signType>");
				    }if(request.getSign()!=null){
				      sb.append("<sign>");
				      sb.append(request.getSign());
				      sb.append("</sign>");
				    }if(request.getMebCode()!=null){
				      sb.append("<mebCode>");
				      sb.append(request.getMebCode());
				      sb.append("</mebCode>");
				    }
				    
				    // getDeviceInfo() must be non-null, which initAccountRequest ensures for the
				    // requests it prepares; null device values appear as the text "null".
				    sb.append("<deviceInfo>");
				    sb.append("<mac>");
				    sb.append(request.getDeviceInfo().getMac());
				    sb.append("</mac>");
				    sb.append("<imei>");
				    sb.append(request.getDeviceInfo().getImei());
				    sb.append("</imei>");
				    sb.append("<imsi>");
				    sb.append(request.getDeviceInfo().getImsi());
				    sb.append("</imsi>");
				    sb.append("</deviceInfo>");
				    // The content below repeats the signed block element for element, unescaped.
				    sb.append("<msgContent>");
				    
				    
			    if (request.getPan() != null){
			    	
			    	sb.append("<shortPan>");
			    	sb.append(request.getPan());
			    	sb.append("</shortPan>");
			    }
			    
			    if (request.getCustomerId() != null)
			    {
			    	sb.append("<customerId>");
			    	sb.append(request.getCustomerId());
			    	sb.append("</customerId>");
			    }
			    if (request.getBankId() != null)
			    {
				    sb.append("<bankId>");
				    sb.append(request.getBankId());
				    sb.append("</bankId>");
			    }
				      if (request.getBankId() != null)
				      {
				    	  sb.append("<bankId>");
				    	  sb.append(request.getBankId());
				    	  sb.append("</bankId>");
				      }
					    
						    
						    sb.append("</msgContent>");
						    
				    
				    
				    
				    sb.append("</message>");
				    
				    return sb.toString();
				  }
	  
}
