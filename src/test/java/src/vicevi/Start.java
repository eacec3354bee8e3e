package src.vicevi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import jokessite.JokesSite;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Preglednik as a first launch does, with the jokes site's stand-in serving
 * stubs/site/pages, prints what the screen shows and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		JokesSite site = new JokesSite(Paths.get("stubs/site/pages"), 0);
		// Sends the app's HTTP traffic to the local site instead of AppTest's closed port.
		proxy(site.port());
		Preglednik activity = launch();
		// launch() has drained the tasks, so the site is no longer needed.
		site.stop();
		System.out.println("Label: " + activity.labelaKategorija.getText());
		System.out.println("Rows: " + activity.containerViceva.getChildCount());
		for (int i = 0; i < Math.min(3, activity.containerViceva.getChildCount()); i++) {
			System.out.println("  " + row(activity, i));
		}
		View screen = activity.getWindow().getDecorView();
		// The view is laid out by setup(); createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/start.png");
	}
}
