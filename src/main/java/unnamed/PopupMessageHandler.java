/*
 * Handler that dismisses the BaseActivity's floating window and then passes the message to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PopupMessageHandler extends Handler
{
	final BaseActivity popup;
	
	PopupMessageHandler(BaseActivity popup)
	{
		this.popup = popup;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
		popup.dismiss();//退出浮动窗口
		popup.handlerMessage_(msg);
	}
}
