/*
 * Offers three hotel filters, business area, brand and landmark, each opening
 * FilterPropertyActivity with a property code and the whereIn flag. Whatever that screen returns
 * with RESULT_OK is forwarded to this screen's caller, and "restore defaults" returns property 0
 * instead. The static fa and CITY_ID expose the current instance and the city id from the "cityid"
 * extra to other code.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

	public static final String WHEREIN = "wherein";
	public boolean whereIn;

	/**
	 * Set to the running instance in onCreate, so it refers to the most recent launch.
	 */
	public static FilterActivity fa;

	private RelativeLayout business_area;
	private RelativeLayout brand;
	private RelativeLayout landmark;
	private int type;// 为1时隐藏商圈和地标筛选
	/**
	 * Static, so each launch overwrites the city id from the previous one.
	 */
	public static String CITY_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter);
		fa = this;
		requestTitleBar().setTitle("筛选").setRightText("恢复默认",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// Property 0 tells the caller to reset the filters.
						intent.putExtra("property", 0);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		CITY_ID = getIntent().getStringExtra("cityid");
		whereIn = getIntent().getBooleanExtra(WHEREIN, false);
		// Defaults to 2, which keeps all three rows visible.
		type = getIntent().getIntExtra("query_type", 2);
		initView();

	}

	private void initView() {
		business_area = (RelativeLayout) findViewById(R.id.business_area);
		brand = (RelativeLayout) findViewById(R.id.brand);
		landmark = (RelativeLayout) findViewById(R.id.landmark);
		if (type == 1) {
			business_area.setVisibility(View.GONE);
			landmark.setVisibility(View.GONE);
		}

		business_area.setOnClickListener(this);
		brand.setOnClickListener(this);
		landmark.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Property codes: 1 for business area, 3 for brand, 2 for landmark; all three use request
		// code 30.
		switch (v.getId()) {
		case R.id.business_area:
			Intent i = new Intent(this, FilterPropertyActivity.class);
			i.putExtra("property", 1);
			i.putExtra(WHEREIN, whereIn);
			startActivityForResult(i, 30);
			break;
		case R.id.brand:
			Intent i1 = new Intent(this, FilterPropertyActivity.class);
			i1.putExtra("property", 3);
			i1.putExtra(WHEREIN, whereIn);
			startActivityForResult(i1, 30);
			break;
		case R.id.landmark:
			Intent i2 = new Intent(this, FilterPropertyActivity.class);
			i2.putExtra("property", 2);
			i2.putExtra(WHEREIN, whereIn);
			startActivityForResult(i2, 30);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; a non-OK result, such as pressing back, keeps this
		// screen open.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("property",
					data.getIntExtra("property", 0));
			intent.putExtra("property_id",
					data.getStringExtra("property_id"));
			intent.putExtra("property_NAME",
					data.getStringExtra("property_NAME"));
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * Starts c with selectType as the property extra, without waiting for a result.
	 */
	private void startActivityClass(Class<? extends Activity> c, int selectType) {
		Intent i = new Intent(this, c);
		i.putExtra("property", selectType);
		startActivity(i);
	}

}
