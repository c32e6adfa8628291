package testsupport;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.FlightListActivity;
import com.selrevio.flightbooking.FlightListDetailActivity;
import com.selrevio.flightbooking.FlightListReturnActivity;
import com.selrevio.flightbooking.FlightOrderActivity;
import com.selrevio.flightbooking.FlightTicketActivity;
import com.selrevio.flightbooking.R;

/**
 * Books a flight order through the app for the logged-in user: the default route's earliest flight (and earliest
 * return), cabin M, the given passengers and a contact; returns the order id the stand-in gave.
 */
public class Bookings {

	public static String book(boolean roundTrip, String contactPhone, ClientInfo... flyers) throws Exception {
		App.selectedFlyers.clear();
		App.selectedFlyers.addAll(Arrays.asList(flyers));
		FlightOrderActivity order = orderScreen(Robolectric.buildActivity(FlightTicketActivity.class).setup().get(), roundTrip);
		int shown = ShadowDialog.getShownDialogs().size();
		((EditText) order.findViewById(R.id.order_contact_name)).setText("周敏");
		((EditText) order.findViewById(R.id.order_phone_num)).setText(contactPhone);
		Wait.until(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
		Screens.click(order, R.id.order_btn_next);
		Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		return shadowOf(order).getNextStartedActivity().getStringExtra("order_id");
	}

	/** From the flight search form: the default route's earliest flight (and earliest return), cabin M, to the order screen. */
	public static FlightOrderActivity orderScreen(FlightTicketActivity ticket, boolean roundTrip) throws Exception {
		if (roundTrip)
			Screens.click(ticket, R.id.go_back);
		Screens.click(ticket, R.id.search_btn);
		FlightListActivity list = Screens.next(ticket);
		ListView flights = (ListView) list.findViewById(R.id.flight_listview);
		Wait.until(() -> flights.getAdapter() != null);
		flights.performItemClick(flights.getAdapter().getView(0, null, flights), 0, 0);
		ActivityController<FlightListDetailActivity> run = Robolectric
				.buildActivity(FlightListDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		FlightListDetailActivity detail = run.get();
		seatM(detail);
		if (roundTrip) {
			FlightListReturnActivity back = Screens.next(detail);
			ListView backs = (ListView) back.findViewById(R.id.flight_return_listview);
			Wait.until(() -> backs.getAdapter() != null);
			backs.performItemClick(backs.getAdapter().getView(0, null, backs), 0, 0);
			Screens.idle();
			run.pause();
			Screens.returnResult(detail, back);
			run.resume();
			seatM(detail);
		}
		return Screens.next(detail);
	}

	/** A passenger: type "01" adult, "02" child. */
	public static ClientInfo flyer(String name, String type, String idNo) throws Exception {
		return new ClientInfo(new JSONObject().put("cstmName", name).put("type", type).put("certType", "01").put("certNo", idNo)
				.put("personId", name).put("gender", "1").put("birthDate", idNo.substring(6, 10) + "/" + idNo.substring(10, 12) + "/"
						+ idNo.substring(12, 14)).put("mobile", ""));
	}

	private static void seatM(FlightListDetailActivity detail) {
		ListView seats = (ListView) detail.findViewById(R.id.flight_detail_listview);
		seats.getAdapter().getView(2, null, seats).findViewById(R.id.flight_seat_choice).performClick();
		Screens.idle();
	}
}
