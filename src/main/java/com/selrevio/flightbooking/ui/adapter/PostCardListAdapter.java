/*
 * Lists TravelPostCardInfo cards as a masked number whose last four digits are enlarged, next to
 * an unbind label with an arrow icon. getView reuses a PayManagerCache kept in the row tag. A tap
 * on the unbind label passes the card and its position to the registered
 * PostBankCardCheckLisenter.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.TravelPostCardInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.List;

public class PostCardListAdapter extends ArrayAdapter<TravelPostCardInfo> {

	private Context mContext = getContext();
	private LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
	private PostBankCardCheckLisenter l;

	public PostCardListAdapter(Context context, int textViewResourceId, List<TravelPostCardInfo> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mLayoutInflater.inflate(R.layout.post_card_item_normal, null);
			PayManagerCache cache = new PayManagerCache(v);
			v.setTag(cache);
		}
		// Any recycled row is expected to carry this adapter's PayManagerCache tag.
		PayManagerCache cache = (PayManagerCache) v.getTag();
		cache.upData(getItem(position), position);
		// The listener is rebound on each getView so a recycled row reports its current position.
		cache.mUnbindPost.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (l != null) {
					l.PostBankCardCheck(getItem(position), position);
				}
			}
		});
		return v;
	}

	public class PayManagerCache extends BaseAdapterCache {
		public TextView mPostNo;
		public TravelPostCardInfo mPostCard;
		public TextView mUnbindPost;
		/**
		 * The arrow drawable is loaded once for each cache, when the cache is created.
		 */
		Drawable d = mContext.getResources().getDrawable(R.drawable.icons_arrow);

		public PayManagerCache(View v) {
			mUnbindPost = (TextView) v.findViewById(R.id.unbind_card);
			mPostNo = (TextView) v.findViewById(R.id.card_id);
			// setCompoundDrawables draws with whatever bounds are set, so the size is fixed here
			// at 9 by 12 dp converted to pixels.
			d.setBounds(0, 0, UtilTools.dip2Px(mContext, 9),UtilTools.dip2Px(mContext, 12));
		}

		public void upData(TravelPostCardInfo mPostCard, int position) {
			this.mPostCard = mPostCard;
			refreshData(position);
		}

		private void refreshData(int position) {
			// Example: a cardNo ending in 3456 gives "****    ****    ****  3456"; cardNo needs at
			// least four characters.
			String strs = "****    ****    ****  " + mPostCard.cardNo.subSequence(mPostCard.cardNo.length() - 4, mPostCard.cardNo.length());
			SpannableStringBuilder style = new SpannableStringBuilder(strs);
			// The span covers only the last four characters, so just the real digits grow to 25 dp
			// while the mask keeps its normal size.
			style.setSpan(new AbsoluteSizeSpan(UtilTools.dip2Px(mContext, 25)),strs.length()-4,strs.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			mPostNo.setText(style);
			mUnbindPost.setCompoundDrawables(null, null, d, null);
			mUnbindPost.setCompoundDrawablePadding(UtilTools.dip2Px(mContext, 5));
		}
	}

	public void setPostBankCardCheckLisenter(PostBankCardCheckLisenter l) {
		this.l = l;
	}

	public interface PostBankCardCheckLisenter {

		public void PostBankCardCheck(TravelPostCardInfo card, int position);
	}
}
