package src.vicevi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared set-up: AsyncTasks run when run() says so, and the web is a closed port on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	PausedExecutorService executor;

	@Before
	public void pauseTasks() throws Exception {
		executor = new PausedExecutorService();
		// Every AsyncTask now waits in executor until run() drains it, so a test can check state
		// before a task finishes.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// The port is bound and then released, so it is closed when the app connects: web requests
		// fail at once and never reach the internet.
		try (ServerSocket closed = new ServerSocket(0)) {
			proxy(closed.getLocalPort());
		}
	}

	@After
	public void drainTasks() {
		// Leftover tasks must not run into the next test, and the proxy properties are JVM-wide.
		run();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs the queued tasks and whatever they post to the main thread, until none is left. */
	void run() {
		// Tasks can post work that queues new tasks, so this loops until the queue stays empty.
		do {
			executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.hasQueuedTasks());
	}

	/** Starts the launcher activity and lets its tasks finish. */
	Preglednik launch() {
		Preglednik activity = Robolectric.buildActivity(Preglednik.class).setup().get();
		run();
		return activity;
	}

	static String row(Preglednik activity, int i) {
		return ((TextView) ((ViewGroup) activity.containerViceva.getChildAt(i)).getChildAt(0)).getText().toString();
	}

	/** Opens the menu popup, clicks its row ttt{number} and gives that row's text. */
	static String menu(Preglednik activity, int number) {
		activity.buttonMenu.performClick();
		View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The tests use rows ttt1 to ttt30, looked up by resource name.
		ViewGroup row = root.findViewById(root.getResources().getIdentifier("ttt" + number, "id", "src.vicevi"));
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	/** Taps row i of the list and starts the detail screen that the tap asks for. */
	static PreglednikDetaljno open(Preglednik activity, int i) {
		activity.containerViceva.getChildAt(i).performClick();
		// The tap only records the Intent; the detail screen is built from it here.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(PreglednikDetaljno.class, intent).setup().get();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View parent, int id) {
		parent.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
