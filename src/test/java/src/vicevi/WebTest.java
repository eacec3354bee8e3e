/*
 * Serves pages to the app from a temporary folder through JokesSite, started on a free port at the
 * first serve() and set as the HTTP proxy. The tests then check how the list screen handles update
 * pages and new-app notices. The server reads files at each request, so pages written before
 * launch() are what the activity's tasks fetch. stopSite drains the tasks before stopping the
 * server.
 */
package src.vicevi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import jokessite.JokesSite;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class WebTest extends AppTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	JokesSite site;

	void serve(String name, String page) throws Exception {
		// The file is written first, so even the first request after the server starts finds it.
		Files.write(folder.getRoot().toPath().resolve(name), page.getBytes(StandardCharsets.UTF_8));
		// One server per test; later calls only add files to its folder.
		if (site == null) {
			site = new JokesSite(folder.getRoot().toPath(), 0);
			proxy(site.port());
		}
	}

	@After
	public void stopSite() {
		run();
		if (site != null) {
			site.stop();
		}
	}

	static String joke(int number, String text) {
		// Builds one divVic block, with the joke number in front of its tekst paragraph.
		return "<div class=\"divVic\">" + number + "<p class=\"tekst\">" + text + "</p></div>";
	}

	@Test
	public void newJokesAreCountedAndStoredOnlyOnUredu() throws Exception {
		// Page 82 holds three jokes, numbered 3 down to 1, and the found dialog reports 3.
		serve("82.html", "<html><body>" + joke(3, "Treći.") + joke(2, "Drugi.") + joke(1, "Prvi.") + "</body></html>");
		Preglednik activity = launch();
		AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.updatesFound, "3"), shadowOf(found).getMessage().toString());
		// The negative button stores nothing, so the last update stays 0.
		press(found, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, activity.dbHandler.getZadnjiUpdate());

		activity.checkUpdates();
		run();
		// Confirming installs them: the last update becomes 3, and the Novi vicevi row lists all
		// three.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.updatesInstalled),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(3, activity.dbHandler.getZadnjiUpdate());
		menu(activity, 29);
		assertEquals(3, activity.containerViceva.getChildCount());

		ShadowDialog.reset();
		// A further check finds nothing new and shows no dialog.
		activity.checkUpdates();
		run();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void newAppNoticeShowsItsPictureOnceAndOpensItsLink() throws Exception {
		Files.copy(Paths.get("stubs/site/pages/aplikacija.png"), folder.getRoot().toPath().resolve("aplikacija.png"));
		// Page 1400 announces app 12 with a link and a picture address. Both go through the proxy
		// to this server, which answers the picture by its file name.
		serve("1400.html", "<div class=\"aplikacija\" id=\"12\"><span class=\"link\">http://jokes-site.example/app</span>"
				+ "<span class=\"linkSlike\">http://jokes-site.example/aplikacija.png</span></div>");
		Preglednik activity = launch();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		ImageView picture = notice.findViewById(R.id.slikaZaPrikaz);
		// A width of 64 shows that the picture was fetched and decoded.
		assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		notice.findViewById(R.id.goToApps).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://jokes-site.example/app", view.getDataString());
		// The announced id is saved, so the next check skips the same notice.
		assertEquals("12", activity.mPref.getString("idZadnjeObavjestiONovojAplikaciji", ""));

		ShadowDialog.reset();
		activity.checkNoveAplikacije();
		run();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void unreachableSiteShowsNoDialog() {
		Preglednik activity = launch();
		// With nothing listening on the proxy port, the latest dialog is still the progress
		// dialog, so no update or notice dialog appeared.
		assertSame(activity.getProg(), ShadowDialog.getLatestDialog());
		assertEquals(0, activity.dbHandler.getZadnjiUpdate());
	}
}
