/*
 * Builds one authenticated SMTP session when constructed and reuses it for every mail. Host and
 * port are read from JVM system properties at that moment, so they must be set before an instance
 * is made. sendMail fills a MimeMessage from the session and hands it to Transport, which logs in
 * through the Authenticator with the stored credentials.
 */
package src.vicevi;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail through Gmail's SMTP server, logged in as the given account. The JVM system
 * properties mail.smtp.host and mail.smtp.port point it at another server.
 */
public class GMailSender {

	private final String user;
	private final Session session;

	public GMailSender(final String user, final String password) {
		this.user = user;
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.put("mail.smtp.auth", "true");
		// STARTTLS upgrades the plain connection to an encrypted one before login.
		props.put("mail.smtp.starttls.enable", "true");
		session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		});
	}

	/**
	 * Calls on one instance run one at a time. recipients is a comma-separated address list. The
	 * From address is always the login user, and sender is only its display name.
	 */
	public synchronized void sendMail(String subject, String body, String sender, String recipients)
			throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(user, sender));
		message.setSubject(subject);
		message.setText(body);
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		// Opens a connection, sends and closes it. A refused login or an unreachable server is
		// thrown to the caller.
		Transport.send(message);
	}
}
