/*
 * Robolectric tests of the detail screen PreglednikDetaljno, reached by launching the list screen
 * and tapping a row, so its text comes from the application's shared joke list. They check the
 * favourite toggle against the database, copy and share, and left and right stepping that stops at
 * both ends of the list. They also cover the options menu, which stores theme and text size in
 * preferences, and the info and rate dialogs, whose showing depends on SharedPreferences values.
 */
package src.vicevi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailScreenTest extends AppTest {

	static String text(PreglednikDetaljno detail) {
		return detail.tekst.getText().toString();
	}

	/**
	 * Gives the drawable resource the favourite button's background was built from: fav1 when the
	 * joke is not a favourite, fav when it is.
	 */
	static int icon(PreglednikDetaljno detail) {
		return shadowOf(detail.buttonFavorite.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheWholeJokeAndTogglesItsFavourite() {
		Preglednik list = launch();
		Vic vic = list.myApplication.listaViceva.get(0);
		PreglednikDetaljno detail = open(list, 0);
		assertEquals(vic.getTekst(), text(detail));
		assertEquals(R.drawable.fav1, icon(detail));

		detail.buttonFavorite.performClick();
		assertEquals("Vic dodan u favorite", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fav, icon(detail));
		// The database flag reads 1 after the first tap and 0 after the second, so each tap flips
		// both the stored value and the icon.
		assertEquals(1, detail.dbHandler.isFavorit(vic.getId()));

		detail.buttonFavorite.performClick();
		assertEquals("Vic maknut iz favorita", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fav1, icon(detail));
		assertEquals(0, detail.dbHandler.isFavorit(vic.getId()));
	}

	@Test
	public void copiesAndSharesTheText() {
		PreglednikDetaljno detail = open(launch(), 0);
		detail.buttonCopy.performClick();
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text(detail), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Kopirano", ShadowToast.getTextOfLatestToast());

		detail.buttonShare.performClick();
		Intent sent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(text(detail), sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void leftAndRightStepThroughTheListAndBackCloses() {
		Preglednik list = launch();
		PreglednikDetaljno detail = open(list, 1);
		detail.buttonRight.performClick();
		assertEquals(list.myApplication.listaViceva.get(2).getTekst(), text(detail));
		// The launched list holds three jokes (indices 0 to 2). From row 1 one tap right reaches 2
		// and a second stays there; two lefts reach 0 and a third stays there.
		detail.buttonRight.performClick();
		assertEquals(list.myApplication.listaViceva.get(2).getTekst(), text(detail));
		detail.buttonLeft.performClick();
		detail.buttonLeft.performClick();
		assertEquals(list.myApplication.listaViceva.get(0).getTekst(), text(detail));
		detail.buttonLeft.performClick();
		assertEquals(list.myApplication.listaViceva.get(0).getTekst(), text(detail));

		detail.buttonPovratak.performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void optionsMenuSavesAndAppliesThemeColourAndTextSize() {
		PreglednikDetaljno detail = open(launch(), 0);
		Menu menu = shadowOf(detail).getOptionsMenu();
		// Item id 1 is the theme-colour chooser. Clicking entry 2 stores bbgzeleno under bojaTeme
		// and applies it to both the toolbar and the bottom bar at once.
		detail.onOptionsItemSelected(menu.findItem(1));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(R.drawable.bbgzeleno, detail.mPref.getInt("bojaTeme", 0));
		assertEquals(R.drawable.bbgzeleno, shadowOf(detail.toolbar.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bbgzeleno, shadowOf(detail.donjiContainer.getBackground()).getCreatedFromResId());

		assertEquals("Veličina teksta", menu.findItem(2).getTitle().toString());
		detail.onOptionsItemSelected(menu.findItem(2));
		// The dialog's first child is a SeekBar. Progress 25 is stored as textSize and applied in
		// sp, so the pixel size is 25 times scaledDensity, e.g. 50 px at scaledDensity 2.
		ViewGroup dialogView = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		((SeekBar) dialogView.getChildAt(0)).setProgress(25);
		assertEquals(25, detail.mPref.getInt("textSize", 0));
		assertEquals(25 * detail.getResources().getDisplayMetrics().scaledDensity, detail.tekst.getTextSize(), 0.01);
	}

	@Test
	public void infoDialogShowsOnlyOnTheFirstOpening() {
		Preglednik list = launch();
		PreglednikDetaljno detail = open(list, 0);
		// Only the first opening shows the info dialog. Its goToApps button closes it and starts
		// the store intent.
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		info.findViewById(R.id.goToApps).performClick();
		assertFalse(info.isShowing());
		assertEquals("market://developer?id=exampledev", shadowOf(detail).getNextStartedActivity().getDataString());

		// reset forgets the remembered dialog, so a null latest dialog proves the second opening
		// showed none.
		ShadowDialog.reset();
		open(list, 0);
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Opens the detail screen with the rate prompt's preferences set to values. */
	static AlertDialog openWithRatePrefs(Preglednik list, long firstLaunch, long later) {
		// Resetting first makes the returned dialog one shown by this opening, or null if none was
		// shown.
		ShadowDialog.reset();
		// commit writes synchronously, so the detail screen opened next already reads these
		// values.
		list.getSharedPreferences("rate_app", 0).edit().putLong("date_first_launch", firstLaunch)
				.putLong("date_kasnije", later).commit();
		open(list, 0);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void ratePromptFromTheSecondDayUntilNoThanks() {
		Preglednik list = launch();
		long now = System.currentTimeMillis();
		// 3 × 24 × 60 × 60 × 1000 = 259200000 ms.
		long threeDaysAgo = now - 3L * 24 * 60 * 60 * 1000;
		open(list, 0); // the info dialog of the first opening
		// A first launch only an hour ago gives no prompt; the three-day-old one below does.
		assertNull(openWithRatePrefs(list, now - 60 * 60 * 1000, 0));

		AlertDialog rate = openWithRatePrefs(list, threeDaysAgo, 0);
		assertEquals("Ocijeni Vicevi", shadowOf(rate).getTitle().toString());
		// After the neutral button, the next opening, with the preferences as the press left them,
		// shows no prompt.
		press(rate, DialogInterface.BUTTON_NEUTRAL);
		ShadowDialog.reset();
		open(list, 0);
		assertNull(ShadowDialog.getLatestDialog());

		// Setting date_kasnije back three days as well brings the prompt back.
		rate = openWithRatePrefs(list, threeDaysAgo, threeDaysAgo);
		press(rate, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=src.vicevi", shadowOf(list).getNextStartedActivity().getDataString());
		// After the positive button the prompt stays away even with old dates.
		assertNull(openWithRatePrefs(list, threeDaysAgo, threeDaysAgo));

		// Without a store app, Ocijeni opens the app's web page.
		list.getSharedPreferences("rate_app", 0).edit().putBoolean("dontshowagain", false).commit();
		// With checkActivities on, startActivity fails for an intent no activity resolves. The
		// store intent therefore fails, and only the registered web intent can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=src.vicevi"));
		shadowOf(list.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		press(openWithRatePrefs(list, threeDaysAgo, threeDaysAgo), DialogInterface.BUTTON_POSITIVE);
		assertEquals(web.getDataString(), shadowOf(list).getNextStartedActivity().getDataString());

		// Clearing dontshowagain again re-enables the prompt that the positive press turned off.
		list.getSharedPreferences("rate_app", 0).edit().putBoolean("dontshowagain", false).commit();
		press(openWithRatePrefs(list, threeDaysAgo, threeDaysAgo), DialogInterface.BUTTON_NEGATIVE);
		// The negative button also stops all further prompts.
		assertNull(openWithRatePrefs(list, threeDaysAgo, threeDaysAgo));
	}
}
