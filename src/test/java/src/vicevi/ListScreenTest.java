package src.vicevi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ListScreenTest extends AppTest {

	@Test
	public void firstLaunchFillsTheDatabaseAndListsCrniHumor() {
		Preglednik activity = launch();
		assertFalse(activity.getProg().isShowing());
		assertEquals(59, activity.dbHandler.getResultCount());
		assertEquals("Crni humor", activity.labelaKategorija.getText().toString());
		assertEquals(3, activity.containerViceva.getChildCount());
		assertEquals("Pita mali vampir mamu: \"Mama, a zašto ja nemam odraz u ogledalu?\" Mama kaže: "
				+ "\"Šuti i pij juhu dok se ", row(activity, 0));
	}

	@Test
	public void laterLaunchDoesNotRefillAndOpensOnNewJokes() {
		Preglednik first = launch();
		first.myApplication.zadnjiBrojUpdateaSaStranice = 4;
		first.downloadUpdates(Arrays.asList("Novi vic s weba."));

		Preglednik later = launch();
		assertEquals(AsyncTask.Status.PENDING, later.getFd().getStatus());
		assertFalse(later.getProg().isShowing());
		assertEquals(60, later.dbHandler.getResultCount());
		assertEquals(4, later.dbHandler.getZadnjiUpdate());
		assertEquals("Novi vicevi", later.labelaKategorija.getText().toString());
		assertEquals(1, later.containerViceva.getChildCount());
		assertEquals("Novi vic s weba. ", row(later, 0));
	}

	@Test
	public void versionThreeDatabaseIsUpgradedThenListed() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("viceviDb"), null);
		old.execSQL("CREATE TABLE vic (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, text TEXT, favorit INTEGER)");
		old.execSQL("INSERT INTO vic (category, text, favorit) VALUES ('crni_humor', 'Stari vic.', 0)");
		old.setVersion(3);
		old.close();
		context.getSharedPreferences("preferences", 0).edit().putBoolean("firstLaunch", false).commit();

		Preglednik activity = launch();
		assertEquals(0, activity.dbHandler.getZadnjiUpdate());
		assertEquals(1, activity.containerViceva.getChildCount());
		assertEquals("Stari vic. ", row(activity, 0));
		assertEquals(4, activity.dbHandler.getReadableDatabase().getVersion());
	}
}
