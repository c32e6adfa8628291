/*
 * A LinearLayout that works as a checkable refund-request button: a click calls toggle, which runs
 * setChecked, and only then is the externally set click listener called. setChecked refreshes the
 * drawable state so a checked selector can apply, enables and unchecks every dependent button,
 * rewrites the label, and notifies the checked-change listener. setReturnType stores person and
 * trip numbers and a refund state, which together with the checked state pick the label text.
 * Dependencies chain: checking a button enables its dependants, and unchecking it disables them,
 * so a dependant can be chosen only after the button it depends on.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ReturnCheckBtn  extends LinearLayout implements Checkable, View.OnClickListener {
    private boolean mChecked;
    
    private View.OnClickListener mInnerClickListener;
    
	/**
	 * Buttons whose enabled state follows this button's checked state; created lazily on the first
	 * addDependency.
	 */
	private List<ReturnCheckBtn> mDenpendList;
	private String mReturnBackText;
	private String mPersonNo;
	private String mTripNo;
	/**
	 * Refund state passed to setReturnType; 0 means no refund is under way, and only then does the
	 * label reflect the checked state.
	 */
	private int mBackState;
	/**
	 * True while the checked-change listener runs.
	 */
	private boolean mBroadcasting;
	
	public String getPersonNo() {
		return mPersonNo;
	}
	
	public String getTripNo() {
		return mTripNo;
	}

    /**
     * Interface definition for a callback to be invoked when the checked state
     * of this button changed.
     */
    public static interface OnCheckedChangeListener {
        /**
         * Called when the checked state of the button has changed.
         * 
         * @param buttonView
         *            The button view whose state has changed.
         * @param isChecked
         *            The new checked state of buttonView.
         */
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;

    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };
    
	public ReturnCheckBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setOnClickListener is overridden below to store the caller's listener, so registering
		// this object through super keeps toggle running before the caller's listener on every
		// click.
		super.setOnClickListener(this);
	}
	
    @Override
    public void onClick(View v) {
        toggle();
        if (mInnerClickListener != null) {
            mInnerClickListener.onClick(v);
        }
        
    }
    
	public void addDependency(ReturnCheckBtn depend) {
		if (mDenpendList == null) {
			mDenpendList = new ArrayList<ReturnCheckBtn>();
		}
		// Adding the same button twice has no effect, so it is updated only once per change.
		if (!mDenpendList.contains(depend)) {
			mDenpendList.add(depend);
		}
	}
	
	public void removeDependency(ReturnCheckBtn depend) {
		if (mDenpendList != null) {
			mDenpendList.remove(depend);
		}
	}
    
	public void setReturnType(String personNo, String tripNo, int backState) {
		mPersonNo = personNo;
		mTripNo = tripNo;
		mBackState = backState;
	    // Trip "1" gives outbound (去程), "2" gives return (返程), and any other value, including
	    // null, falls back to outbound.
	    if ("1".equals(tripNo)) {
	        mReturnBackText = "去程";
	    } else if ("2".equals(tripNo)) {
	        mReturnBackText = "返程";
	    } else {
	        mReturnBackText = "去程";
	    }
		changeText();
	}

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing: no redraw, no dependant update, no
        // callback.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            // Each dependant is unchecked; if it was checked, that runs its own setChecked and
            // cascades down its own dependants.
            changeDependencyState();
            changeText();
            // If the listener calls setChecked on this button, the nested change is applied but
            // not reported a second time.
            if (!mBroadcasting) {
                mBroadcasting = true;
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
                }
                mBroadcasting = false;
            }
        }
    }

	private void changeText() {
		// Scans children from last to first and stops at the first TextView found, so only the
		// last TextView child is relabelled.
		for(int i = getChildCount() -1;i >=0;i--) {
			View v = getChildAt(i);
			if (v instanceof TextView) {
			    // Example: backState 1 with trip "2" shows 返程退票成功; states other than 1, 2 and 9
			    // give an empty label.
			    if (mBackState != 0) {
			        ((TextView)v).setText(getStateByState(mBackState));
			    } else {
			        // Example: with trip "1", checked and enabled shows 已申请去程退票 and otherwise
			        // 申请去程退票.
			        if (mChecked && isEnabled()) {
	                    ((TextView)v).setText("已申请"+mReturnBackText+"退票");
	                } else {
	                    ((TextView)v).setText("申请"+mReturnBackText+"退票");
	                }
			    }
                break;
			}
		}
	}
	
	private String getStateByState(int value) {
	    String result = "";
		switch (value) {
		case 1:
			result = mReturnBackText+ "退票成功";
			break;
		case 2:
			result = mReturnBackText+ "退票失败" ; 
			break;
		case 9:
			result =  mReturnBackText+ "退票申请中..."; 
			break;
		}
		return result;
	}
	
	private void changeDependencyState() {
		if (mDenpendList != null) {
			int N = mDenpendList.size();
			for(int i = 0;i<N;i++) {
				mDenpendList.get(i).setEnabled(mChecked);
				mDenpendList.get(i).setChecked(false);
			}
		}
	}
	
    @Override
	public void setOnClickListener(View.OnClickListener l) {
		mInnerClickListener = l;
	}

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
    
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that state_checked can be merged into the array without
        // overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
    
    /**
     * <p>
     * Register a callback to be invoked when the checked state of this button
     * changes.
     * </p>
     * 
     * @param listener
     *            the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
