/*
 * Shows a loading message next to a frame animation, which starts when the window focus changes.
 * The first message comes from the constructor, and the setMsg overloads change the text or the
 * image after onCreate has found the views.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class UleLoadingDialog extends AlertDialog{
	
	public AnimationDrawable animationDrawable;
	private ImageView imageView;
    private TextView  textView;
	protected String Message;

	public UleLoadingDialog(Context context, int theme,String msg) {
		super(context, theme);
		Message=msg;
	}
	
	public UleLoadingDialog(Context context,String msg) {
		super(context);
		Message=msg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.toastbackground);
        imageView = (ImageView) findViewById(R.id.customertoast_icon);
        imageView.setBackgroundResource(R.anim.loadinganim_40_40);
        textView = (TextView) findViewById(R.id.customertoast_text);
        textView.setText(Message);
        // The image background was set from an animation resource, so it is cast to
        // AnimationDrawable to drive its frames.
        animationDrawable=(AnimationDrawable)imageView.getBackground();
        setCanceledOnTouchOutside(false);
	}
	
    /**
     * The animation is started here, once the window exists, rather than in onCreate; this runs on
     * every focus change, gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	animationDrawable.start();
        super.onWindowFocusChanged(hasFocus);
    }
    
    public void setMsg(String msg){
    	textView.setText(msg);
    	textView.postInvalidate();
    }
    /**
     * Replaces the icon background; animationDrawable still points to the earlier drawable, not
     * the new one.
     */
    public void setMsg(int imgRes){
    	imageView.setBackgroundResource(imgRes);
    	imageView.postInvalidate();
    }
}
