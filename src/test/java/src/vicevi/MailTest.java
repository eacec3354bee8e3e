/*
 * Runs the Mail screen's send against a GreenMail SMTP server on a free local port. GMailSender
 * reaches it through the mail.smtp.host and mail.smtp.port properties, which are set before each
 * test and cleared after it. send() opens Mail from the list menu, types the text and taps send.
 * The sending task waits in the paused executor until run(), so a test can check the state both
 * before and after it runs.
 */
package src.vicevi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MailTest extends AppTest {

	GreenMail greenMail;

	@Before
	public void startSmtp() {
		// dynamicPort takes a free port, so the server never depends on a fixed one being open.
		greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		// Only this login is accepted. Changing the password later makes the server refuse the
		// app's login.
		greenMail.setUser("sender@mail.example", "PASSWORD_PLACEHOLDER");
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
	}

	@After
	public void stopSmtp() {
		greenMail.stop();
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
	}

	/** Opens Mail from the menu's last row and taps the send button with the text. */
	Mail send(String text) {
		Preglednik activity = launch();
		assertEquals("Pošalji vic", menu(activity, 30));
		Mail mail = Robolectric.buildActivity(Mail.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		mail.editText.setText(text);
		// Cleared so that any toast found afterwards came from the tap.
		ShadowToast.reset();
		click(mail.findViewById(android.R.id.content), R.id.buttonmail);
		return mail;
	}

	@Test
	public void sendsTheJokeAndLocksTheField() throws Exception {
		Mail mail = send("Moj vic o Muji.");
		// The tap only starts the task: nothing is sent on the UI thread.
		assertEquals(0, greenMail.getReceivedMessages().length);
		assertNull(ShadowToast.getLatestToast());
		// Lets the task send and post its toast to the main thread.
		run();
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("Novi vic", received[0].getSubject());
		assertEquals("Moj vic o Muji.", GreenMailUtil.getBody(received[0]));
		assertEquals("recipient@mail.example", received[0].getAllRecipients()[0].toString());
		assertEquals("Uspješno poslano. Hvala :)", ShadowToast.getTextOfLatestToast());
		// After a successful send the field stops being focusable and the button stops being
		// clickable.
		assertFalse(mail.editText.isFocusable());
		assertFalse(mail.button.isClickable());
	}

	@Test
	public void blankTextSendsNothing() {
		send("   ");
		assertEquals(0, greenMail.getReceivedMessages().length);
		// Checked before run(), so this covers what the tap itself does with blank text.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void offlineShowsAToastAndSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen reports it on the tap itself, without any run().
		shadowOf(cm).setActiveNetworkInfo(null);
		send("Vic bez mreže.");
		assertEquals("Veza na internet nije dostupna :(", ShadowToast.getTextOfLatestToast());
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void refusedOrMissingServerShowsTheErrorToast() {
		// The account now expects another password, so the app's login is refused. The error toast
		// appears and the field stays editable.
		greenMail.setUser("sender@mail.example", "another password");
		Mail mail = send("Vic za krivu lozinku.");
		run();
		assertEquals("Došlo je do greške pri slanju :(", ShadowToast.getTextOfLatestToast());
		assertEquals(0, greenMail.getReceivedMessages().length);
		assertTrue(mail.editText.isFocusable());

		// With the server stopped, a second tap cannot connect and gives the same toast.
		greenMail.stop();
		ShadowToast.reset();
		click(mail.findViewById(android.R.id.content), R.id.buttonmail);
		run();
		assertEquals("Došlo je do greške pri slanju :(", ShadowToast.getTextOfLatestToast());
	}
}
