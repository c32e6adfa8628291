/*
 * An ImageView used as a checkbox: it switches between a checked and an unchecked drawable. Its
 * own click handler flips the state, redraws, and then calls the optional custom listener.
 * setChecked changes the state from code without calling that listener.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selrevio.flightbooking.R;

public class UleCheckBox extends ImageView {
    
    private onClickListener mClickListener;
    private int checkRes = R.drawable.widget_enter_press;
    private int unCheckRes = R.drawable.widget_enter_no;
    private boolean state = false;

    public UleCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    public UleCheckBox(Context context) {
        super(context);
        initView(context);
    }
    public UleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context) {
        // setOnClickListener is not overridden, so a caller that uses it replaces this handler and
        // stops toggling; callers should use setListener.
        this.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                state = !state;
                setImage();
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                } 
            }
        });
        // Shows the unchecked image at first, since state starts false.
        setImage();
    }
    
    private void setImage() {
        if (state) {
            this.setImageResource(checkRes);
        } else {
            this.setImageResource(unCheckRes);
        }
    }
    
    public void setChecked(boolean value){
    	// Nothing happens when the value is unchanged, and no listener is called either way.
    	if(state != value) {
    	    state = value;
    	    setImage();
    	}
    	
    }
    
    public boolean getCheckedState(){
    	return state;
    }
    
    public void setListener(onClickListener click) {
        mClickListener = click;
    }
    
    public static interface onClickListener {
        void onClick(View view);
    }
}
