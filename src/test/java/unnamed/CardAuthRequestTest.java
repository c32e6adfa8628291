package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardAuthRequestTest {

	/** M006 (paying with a new card): the card form goes out under the gateway's names, idType and isBind always. */
	@Test
	public void cardFormIsSentUnderTheGatewayElementNames() {
		BindRequestMessage request = new BindRequestMessage();
		request.setBizType("M006");
		request.setDeviceInfo(new DeviceInfo());
		// as BrilaviaCreditCardPayActivity_01.checkBindStatus fills it, "绑定该信用卡号" switched on
		request.setCustomId("C100");
		request.setCardNumber("4512345678901234");
		request.setRemark("");
		request.setPhone("13800138000");
		request.setNumber(1);
		request.setIdNumber("E12345678");
		request.setRealName("张三");
		request.setExpiry("1228");
		request.setCvv("123");
		request.setAcceptState(0);

		String xml = new BindRequestHandler().buildXml(request);
		assertTrue(xml, xml.contains("<bizType>M006</bizType>"));
		assertTrue(xml, xml.endsWith("<msgContent><pan>4512345678901234</pan><customerId>C100</customerId>"
				+ "<phoneNo>13800138000</phoneNo><idType>1</idType><id>E12345678</id><holderName>张三</holderName>"
				+ "<expireDate>1228</expireDate><cvv2>123</cvv2><isBind>0</isBind></msgContent></message>"));
	}
}
