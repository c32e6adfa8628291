/*
 * Swaps the OK image on press and release, reading the view, image loader and path prefix from the
 * register activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaNextRegisterActivity;

/**
 * 注册界面错误提示悬浮窗口中《确定》按钮的触摸监听，抬起时关闭窗口
 */

public class RegisterErrorOkTouchListener implements View.OnTouchListener{
	
	final BrilaviaNextRegisterActivity myReg;
	public RegisterErrorOkTouchListener(BrilaviaNextRegisterActivity myReg) {this.myReg = myReg;}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)

	{		
		
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			myReg.errorButton.setImageBitmap(myReg.picture.loadBitmap(this.myReg, myReg.path+"a00000ok_sel"));
		}
		else if(event.getAction()==MotionEvent.ACTION_UP){
			myReg.errorButton.setImageBitmap(myReg.picture.loadBitmap(this.myReg, myReg.path+"a00000ok"));
			myReg.errorPopup.dismiss();         
		}
		
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
		 
	}

}
