/*
 * Screen where the user types a joke and sends it by mail to a fixed address. The theme background
 * from preferences is applied to the toolbar and the container when the screen is created.
 */
package src.vicevi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Mail extends CoreActivity {
	EditText editText;
	ImageView button;
	LinearLayout toolbar;
	LinearLayout mailcontainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail);
		editText=(EditText) findViewById(R.id.editTextMail);
		button=(ImageView) findViewById(R.id.buttonmail);
		toolbar=(LinearLayout)findViewById(R.id.gornjiContainer2);
		// bojaTeme holds a drawable id, and without it the blue background is used.
		toolbar.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
		
		mailcontainer = (LinearLayout) findViewById(R.id.mailcontainer);
		mailcontainer.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
		}

	@Override
	public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up also counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }
        return false;
    }
	public void posaljiEMail(View v)
	{
		// Blank or whitespace-only text is ignored without any message.
		if(!editText.getText().toString().trim().equals(""))
		{
			if(!isOnline())
			{
				Toast t=Toast.makeText(this, "Veza na internet nije dostupna :(", Toast.LENGTH_SHORT);
				t.show();
			}else
			{
				// The text is read on the UI thread before the task starts, so later edits do not
				// change what is sent.
				final String tekst = editText.getText().toString();
				// The network may not be used on the UI thread, so the mail is sent by a task, which
				// catches any failure and then shows the result on the UI thread.
				new AsyncTask<Void, Void, Exception>() {
					@Override
					protected Exception doInBackground(Void... params) {
				        try {
							GMailSender sender = new GMailSender("sender@mail.example",
							        "PASSWORD_PLACEHOLDER");
							sender.sendMail("Novi vic",   
							        tekst,   
							        "Vicevi",   
							        "recipient@mail.example");
							return null;
				        } catch (Exception e) {   
				            Log.e("SendMail", e.getMessage(), e);  
							return e;
				        }   
					}

					@Override
					protected void onPostExecute(Exception e) {
						if(e == null)
						{
							Toast t=Toast.makeText(Mail.this, "Uspješno poslano. Hvala :)", Toast.LENGTH_SHORT);
							t.show();
							// After a successful send, the text field and the button stop
							// responding, so the same text cannot be sent twice from this screen.
							editText.setClickable(false);
							editText.setFocusable(false);
							button.setClickable(false);
						}else
						{
							// On failure the text stays editable, so the user can try again.
							Toast t=Toast.makeText(Mail.this, "Došlo je do greške pri slanju :(", Toast.LENGTH_SHORT);
							t.show();
						}
					}
				}.execute();
			}
		}
			
	}
	
}
