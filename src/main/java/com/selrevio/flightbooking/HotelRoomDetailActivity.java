/*
 * Shows one hotel room's details from values passed in the launching intent, and lets the user
 * either close the screen or go on to book the room. onCreate reads the extras into fields, binds
 * the views, and then fills them. That order must hold because the filling step reads both the
 * fields and the views. The reserve button forwards the hotel, room, room-type and position
 * values, plus the two dates, to HotelOrderInputActivity and then closes this screen.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.HotelRoomInfo;
import com.selrevio.flightbooking.ui.component.image.ImageViewEx;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.Arrays;
import java.util.List;

public class HotelRoomDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageViewEx hotel_room_detail_bg;
	private TextView hotel_room_detail_room;
	private TextView hotel_room_detail_price;
	private Button hotel_room_detail_reserve;
	private ImageView hotel_room_detail_close;
	private TextView hotel_room_detail_area;
	private TextView hotel_room_detail_floor;
	private TextView hotel_room_detail_breakfast;
	private TextView hotel_room_detail_bed;
	private TextView hotel_room_detail_meeting;
	private TextView hotel_room_detail_exercise;
	private LinearLayout hotel_room_meeting_layout;
	private LinearLayout hotel_room_exercise_layout;
	private HotelRoomInfo roomInfo;
	private String facilities = "";
	private String hotelId = "";
	private String roomId = "";
	private String roomTypeId = "";
	private int roomPosition = 0;
	private String checkinDate = "";
	private String checkoutDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_hotel_room_detail);
		initIntentDatas();
		initViews();
		fillDataToViews();
	}

	private void initIntentDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// roomInfo stays null when no extras arrive, and fillDataToViews dereferences it
			// straight away, so the launcher must supply hotel_room_info.
			roomInfo = (HotelRoomInfo) bundle.getSerializable("hotel_room_info");
			// The empty-string defaults hold only when there is no bundle at all. If the bundle
			// exists but lacks a key, Bundle.getString returns null and overwrites the default,
			// and getInt gives roomPosition 0.
			facilities = bundle.getString("hotel_facilities");
			hotelId = bundle.getString("hotel_id");
			roomId = bundle.getString("room_id");
			roomTypeId = bundle.getString("room_type_id");
			roomPosition = bundle.getInt("hotel_room_position");
			checkinDate = bundle.getString("checkinDate");
			checkoutDate = bundle.getString("checkoutDate");
		}
	}

	private void initViews() {
		hotel_room_detail_bg = (ImageViewEx) findViewById(R.id.hotel_room_detail_bg);
		hotel_room_detail_room = (TextView) findViewById(R.id.hotel_room_detail_room);
		hotel_room_detail_price = (TextView) findViewById(R.id.hotel_room_detail_price);
		hotel_room_detail_reserve = (Button) findViewById(R.id.hotel_room_detail_reserve);
		hotel_room_detail_reserve.setOnClickListener(this);
		hotel_room_detail_close = (ImageView) findViewById(R.id.hotel_room_detail_close);
		hotel_room_detail_close.setOnClickListener(this);
		hotel_room_detail_area = (TextView) findViewById(R.id.hotel_room_detail_area);
		hotel_room_detail_floor = (TextView) findViewById(R.id.hotel_room_detail_floor);
		hotel_room_detail_breakfast = (TextView) findViewById(R.id.hotel_room_detail_breakfast);
		hotel_room_detail_bed = (TextView) findViewById(R.id.hotel_room_detail_bed);
		hotel_room_detail_meeting = (TextView) findViewById(R.id.hotel_room_detail_meeting);
		hotel_room_detail_exercise = (TextView) findViewById(R.id.hotel_room_detail_exercise);

		hotel_room_meeting_layout = (LinearLayout) findViewById(R.id.hotel_room_meeting_layout);
		hotel_room_exercise_layout = (LinearLayout) findViewById(R.id.hotel_room_exercise_layout);
	}

	private void fillDataToViews() {
		// Appending an empty string turns a null field into the text "null" instead of throwing.
		// The breakfast and bed lines below behave the same way.
		hotel_room_detail_room.setText(roomInfo.roomName + "");
		hotel_room_detail_price.setText("￥" + roomInfo.totalRate); // 房间总价
		// Prefers the HD image and falls back to the regular one. When neither passes the check,
		// no remote image is requested and the background keeps what the layout gives it.
		if (ValueUtils.isStrNotEmpty(roomInfo.roomImgHD)) {
			hotel_room_detail_bg.SetRemoteImgUrl(roomInfo.roomImgHD, imagataskbase.ImageType.O);
		} else if (ValueUtils.isStrNotEmpty(roomInfo.roomImg)) {
			hotel_room_detail_bg.SetRemoteImgUrl(roomInfo.roomImg, imagataskbase.ImageType.O);
		}
		hotel_room_detail_area.setText(roomInfo.roomArea + "m²");
		hotel_room_detail_floor.setText(roomInfo.roomFloor + "层");
		hotel_room_detail_breakfast.setText(roomInfo.breakfast + "");
		hotel_room_detail_bed.setText(roomInfo.bedTypeName + "");

		setHotelService(facilities);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_room_detail_reserve:// 预订
			//进入预订页面
			goHotelDetailOrder(hotelId, roomId, roomTypeId, roomPosition);
			// Finishing right after launching removes this detail screen, so pressing Back on the
			// order page does not return here.
			finish();
			break;
		case R.id.hotel_room_detail_close:
			finish();
			break;
		default:
			break;
		}

	}
	
	private void goHotelDetailOrder(String hotelIds,String roomId,String roomTypeId,int position){
		Bundle bundle = new Bundle();
		bundle.putString("hotel_id", hotelIds);
		bundle.putString("room_id", roomId);
		bundle.putString("room_type_id", roomTypeId);
		bundle.putInt("hotel_room_position", position);
		bundle.putString("checkinDate", checkinDate);
		bundle.putString("checkoutDate", checkoutDate);
		goActy(HotelOrderInputActivity.class, bundle);
	}

	// Shows the meeting room / gym rows from the comma-separated facility codes
	private void setHotelService(String hotel_facilities) {
		System.out.println("facilities=="+hotel_facilities);
		// split needs a non-null string, so hotel_facilities must be present in the extras. Tokens
		// are compared exactly, so "9, 11" with a space yields " 11", which does not match "11".
		String str_facilities[] = hotel_facilities.split(",");
		List list = Arrays.asList(str_facilities);
		// For "9,11" both rows show, labelled meeting room and gym. For "10" alone only the
		// meeting row shows.
		if (list.contains("9") || list.contains("10")) {
			hotel_room_meeting_layout.setVisibility(View.VISIBLE);
			hotel_room_detail_meeting.setText("会议室");
			if (list.contains("11")) {
				hotel_room_exercise_layout.setVisibility(View.VISIBLE);
				hotel_room_detail_exercise.setText("健身房");
			}
		} else if (list.contains("11")) {
			hotel_room_meeting_layout.setVisibility(View.VISIBLE);
			hotel_room_detail_meeting.setText("健身房");
			hotel_room_exercise_layout.setVisibility(View.INVISIBLE);
		}
	}

}
