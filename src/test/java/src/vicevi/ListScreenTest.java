/*
 * Robolectric tests of the list screen Preglednik. They cover first and later launches against the
 * database, the upgrade of an older database, the category menu rows, search, paging by scroll,
 * the options menu, double back, ads, and the favourites and new-jokes rows. Each test starts from
 * launch(), which runs the activity's AsyncTasks and main-thread posts to the end. AppTest points
 * HTTP at a closed local port, so only bundled jokes and those handed to downloadUpdates appear.
 */
package src.vicevi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ListScreenTest extends AppTest {

	@Test
	public void firstLaunchFillsTheDatabaseAndListsCrniHumor() {
		Preglednik activity = launch();
		// getProg is the progress dialog of the fill task. It must be closed once that task has
		// finished.
		assertFalse(activity.getProg().isShowing());
		// The first launch writes 59 jokes, and the list shows only the three of the opening
		// category.
		assertEquals(59, activity.dbHandler.getResultCount());
		assertEquals("Crni humor", activity.labelaKategorija.getText().toString());
		assertEquals(3, activity.containerViceva.getChildCount());
		// A row shows the start of a joke followed by a space; the short jokes below keep their
		// whole text plus that trailing space.
		assertEquals("Pita mali vampir mamu: \"Mama, a zašto ja nemam odraz u ogledalu?\" Mama kaže: "
				+ "\"Šuti i pij juhu dok se ", row(activity, 0));
	}

	@Test
	public void laterLaunchDoesNotRefillAndOpensOnNewJokes() {
		Preglednik first = launch();
		// Setting the update number to 4 before downloadUpdates makes the database record 4 as its
		// last update, which the later launch reads back.
		first.myApplication.zadnjiBrojUpdateaSaStranice = 4;
		first.downloadUpdates(Arrays.asList("Novi vic s weba."));

		Preglednik later = launch();
		// A PENDING fill task means the second launch never started it. The database is not
		// refilled and holds 59 + 1 = 60 jokes.
		assertEquals(AsyncTask.Status.PENDING, later.getFd().getStatus());
		assertFalse(later.getProg().isShowing());
		assertEquals(60, later.dbHandler.getResultCount());
		assertEquals(4, later.dbHandler.getZadnjiUpdate());
		// With new jokes stored, the later launch opens on Novi vicevi instead of Crni humor.
		assertEquals("Novi vicevi", later.labelaKategorija.getText().toString());
		assertEquals(1, later.containerViceva.getChildCount());
		assertEquals("Novi vic s weba. ", row(later, 0));
	}

	@Test
	public void versionThreeDatabaseIsUpgradedThenListed() {
		Context context = RuntimeEnvironment.getApplication();
		// Builds a version-3 viceviDb by hand, without last-update data, holding one crni_humor
		// joke.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("viceviDb"), null);
		old.execSQL("CREATE TABLE vic (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, text TEXT, favorit INTEGER)");
		old.execSQL("INSERT INTO vic (category, text, favorit) VALUES ('crni_humor', 'Stari vic.', 0)");
		old.setVersion(3);
		old.close();
		// Clearing firstLaunch makes the app open this database instead of filling a new one.
		context.getSharedPreferences("preferences", 0).edit().putBoolean("firstLaunch", false).commit();

		Preglednik activity = launch();
		assertEquals(0, activity.dbHandler.getZadnjiUpdate());
		assertEquals(1, activity.containerViceva.getChildCount());
		assertEquals("Stari vic. ", row(activity, 0));
		// Opening it upgraded the database to version 4, keeping the old joke and reporting last
		// update 0.
		assertEquals(4, activity.dbHandler.getReadableDatabase().getVersion());
	}

	@Test
	public void eachMenuCategoryRefillsTheListAndTheLabel() {
		Preglednik activity = launch();
		Set<String> categories = new HashSet<String>();
		// Menu rows ttt1 to ttt27 are categories. Each must give at least two jokes, all of one
		// category, with one row per joke, and together the 27 rows must reach 27 distinct
		// categories.
		for (int number = 1; number <= 27; number++) {
			String name = menu(activity, number);
			assertEquals(name, activity.labelaKategorija.getText().toString());
			List<Vic> list = activity.myApplication.listaViceva;
			assertTrue(name, list.size() >= 2 && list.size() == activity.containerViceva.getChildCount());
			for (Vic vic : list) {
				assertEquals(list.get(0).getKategorija(), vic.getKategorija());
			}
			categories.add(list.get(0).getKategorija());
		}
		assertEquals(27, categories.size());
	}

	/** Opens the search popup with the search button. */
	static View searchPopup(Preglednik activity) {
		activity.buttonTrazi.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void searchListsTheJokesThatContainTheText() {
		Preglednik activity = launch();
		View popup = searchPopup(activity);
		EditText field = popup.findViewById(R.id.editText1);

		// A blank query leaves the label, and so the list, as they were.
		field.setText("   ");
		click(popup, R.id.buttonIzvediTrazi);
		assertEquals("Crni humor", activity.labelaKategorija.getText().toString());

		field.setText("vampir");
		click(popup, R.id.buttonIzvediTrazi);
		assertEquals("Sadrže: 'vampir'", activity.labelaKategorija.getText().toString());
		assertEquals(1, activity.containerViceva.getChildCount());
		// A search that runs also empties the field.
		assertEquals("", field.getText().toString());

		field.setText("Chuck");
		// The keyboard's search action runs the same search as the button.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Sadrže: 'Chuck'", activity.labelaKategorija.getText().toString());
		assertEquals(3, activity.containerViceva.getChildCount());

		field.setText("qwxyz");
		click(popup, R.id.buttonIzvediTrazi);
		// No match empties the list and shows a toast instead.
		assertEquals(0, activity.containerViceva.getChildCount());
		assertEquals("Nije pronađen niti jedan rezultat", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scrollingPastThreeQuartersLoadsTheNextRowsOfEachNewList() {
		Preglednik activity = launch();
		// For each new search only the first 50 rows are added. A scroll to half height adds none,
		// and a scroll to the end, past three quarters, loads the rest, 59 in both cases, so
		// paging restarts with every list.
		for (String letter : new String[] { "a", "e" }) {
			View popup = searchPopup(activity);
			((EditText) popup.findViewById(R.id.editText1)).setText(letter);
			click(popup, R.id.buttonIzvediTrazi);
			assertEquals(50, activity.containerViceva.getChildCount());
			activity.scrollView.scrollTo(0, activity.containerViceva.getHeight() / 2);
			assertEquals(50, activity.containerViceva.getChildCount());
			activity.scrollView.scrollTo(0, activity.containerViceva.getHeight());
			assertEquals(59, activity.containerViceva.getChildCount());
		}
	}

	@Test
	public void optionsMenuSavesAndAppliesThemeColourAndTextSize() {
		Preglednik activity = launch();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals("Boja teme", menu.findItem(1).getTitle().toString());
		// Item 1 is the theme chooser, and its entry 1 is bbgcrveno.
		activity.onOptionsItemSelected(menu.findItem(1));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(R.drawable.bbgcrveno, activity.mPref.getInt("bojaTeme", 0));
		assertEquals(R.drawable.bbgcrveno, shadowOf(activity.toolbar.getBackground()).getCreatedFromResId());

		activity.onOptionsItemSelected(menu.findItem(2));
		ViewGroup dialogView = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		((SeekBar) dialogView.getChildAt(0)).setProgress(30);
		assertEquals(30, activity.mPref.getInt("textSize", 0));
		// The size is also kept in the application object, and rows already shown are resized at
		// once.
		assertEquals(30, activity.myApplication.fontSize);
		TextView firstRow = (TextView) ((ViewGroup) activity.containerViceva.getChildAt(0)).getChildAt(0);
		assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, firstRow.getTextSize(), 0.01);
	}

	@Test
	public void backLeavesOnlyWhenPressedTwice() {
		Preglednik activity = launch();
		// The first back only warns; the second one, right after, finishes the activity.
		activity.onBackPressed();
		assertEquals("Pritisnite još jednom za izlaz iz aplikacije", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerIsAddedAndTheInterstitialIsTriedAfterFiveOpenings() {
		Preglednik activity = launch();
		// The banner AdView is added as the last child of master.
		assertTrue(activity.master.getChildAt(activity.master.getChildCount() - 1) instanceof AdView);
		for (int i = 0; i < 5; i++) {
			open(activity, 0);
		}
		// Five openings raise the counter to 5. The sixth tap resets it to 0, and the show counter
		// then reads 2.
		assertEquals(5, activity.myApplication.brojUlazaIzmedjuInterstitial);
		activity.containerViceva.getChildAt(0).performClick();
		assertEquals(0, activity.myApplication.brojUlazaIzmedjuInterstitial);
		assertEquals(2, activity.myApplication.brojPrikazaInterstitial);
	}

	@Test
	public void favouritesAndNewJokesHaveTheirMenuRows() {
		Preglednik activity = launch();
		String text = activity.myApplication.listaViceva.get(1).getTekst();
		// Marks row 1 as favourite through the detail screen's favourite button.
		click(open(activity, 1).findViewById(android.R.id.content), R.id.buttonFavorit);
		activity.downloadUpdates(Arrays.asList("Prvi novi vic.", "Drugi novi vic."));

		// Row ttt28 lists the one favourite, and ttt29 the two jokes just added.
		assertEquals("Favoriti", menu(activity, 28));
		assertEquals(1, activity.myApplication.listaViceva.size());
		assertEquals(text, activity.myApplication.listaViceva.get(0).getTekst());

		assertEquals("Novi vicevi", menu(activity, 29));
		assertEquals("Novi vicevi", activity.labelaKategorija.getText().toString());
		assertEquals(2, activity.containerViceva.getChildCount());
	}
}
