/*
 * Gives static access to the device ID, the subscriber ID and a MAC-like identifier. All of it
 * goes through one private instance that init creates from the first Context and links to the
 * PrefsStore singleton, so init must run before any getter.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceUtil {

    private static DeviceUtil instance = null;
    private Context context;
    private PrefsStore prefs;
    private TelephonyManager telephonyManager;

    private DeviceUtil(Context context){
        this.context = context;
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId(){
        return instance.telephonyManager.getDeviceId();
    }

    /**
     * Tries a stored value first, then the Wi-Fi MAC, then the Bluetooth address, then the current
     * time in milliseconds. Only that last fallback is saved under the key mac, so a Wi-Fi or
     * Bluetooth address is read again on each call.
     */
    public static String getMacAddress2(Activity activity){
        String macAddress = instance.prefs.getString2("mac");
        if(null == macAddress){
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            }else{
                Log.i("mess", "没有Wi-Fi设备");
                //判断有没有蓝牙
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if(null != adapter){
                    macAddress = adapter.getAddress();
                }else{
                    Log.i("mess", "没有蓝牙设备");
                    //生成一个时间戳
                    long mac = System.currentTimeMillis();
                    macAddress = String.valueOf(mac);
                    instance.prefs.putString("mac", macAddress);
                }
            }

        }
        return macAddress;
    }

    /**
     * Repeat calls keep the first instance and its Context, and only attach prefs if it is still
     * missing.
     */
    public static void init(Context context){
        if(null == instance)
            instance = new DeviceUtil(context);
        if(null == instance.prefs)
            instance.prefs = PrefsStore.getInstance(context);
    }

    public static String getSubscriberId(){
        return instance.telephonyManager.getSubscriberId();
    }
}
