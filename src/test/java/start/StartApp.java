package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.selrevio.flightbooking.LoadingActivity;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Wait;

/**
 * Starts the program: the server stand-in, then LoadingActivity under Robolectric through the manifest (App as
 * the Application); prints the screen it reaches with its visible texts. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(StartApp.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		StubServer.start(StubServer.DEFAULT_PORT);
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Wait.until(() -> shadowOf(loading).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
		Intent next = shadowOf(loading).getNextStartedActivity();
		if (next == null) {
			Dialog d = ShadowDialog.getLatestDialog();
			System.out.println("== dialog on " + loading.getClass().getSimpleName());
			print(d.getWindow().getDecorView());
			return;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(cls, next).setup().get();
		System.out.println("== " + cls.getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	static void print(View v) {
		Screens.texts(v).forEach(System.out::println);
	}
}
