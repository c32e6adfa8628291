/*
 * Holds the mac, imei and imsi strings that initAccountRequest fills and the serializers write,
 * unescaped, inside the deviceInfo element.
 */
package unnamed;

public class DeviceInfo {
	  private String mac;
	  private String imei;
	  private String imsi;
	  
	  public String getMac()
	  {
	    return this.mac;
	  }
	  
	  public void setMac(String mac)
	  {
	    this.mac = mac;
	  }
	  
	  public String getImei()
	  {
	    return this.imei;
	  }
	  
	  public void setImei(String imei)
	  {
	    this.imei = imei;
	  }
	  
	  public String getImsi()
	  {
	    return this.imsi;
	  }
	  
	  public void setImsi(String imsi)
	  {
	    this.imsi = imsi;
	  }
}
