package src.vicevi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
		toolbar.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
		
		mailcontainer = (LinearLayout) findViewById(R.id.mailcontainer);
		mailcontainer.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
		}

	@Override
	public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }
        return false;
    }
	public void posaljiEMail(View v)
	{
		// Blank or whitespace-only text is ignored silently.
		if(!editText.getText().toString().trim().equals(""))
		{
			if(!isOnline())
			{
				// 450 is passed as the Toast duration, and it is not one of the LENGTH constants.
				Toast t=Toast.makeText(this, "Veza na internet nije dostupna :(", 450);
				t.show();
			}else
			{
		        try {
					// The mail is sent on the calling UI thread, and any failure, including one
					// thrown by the network, is caught below.
					GMailSender sender = new GMailSender("sender@mail.example",
					        "PASSWORD_PLACEHOLDER");
					sender.sendMail("Novi vic",   
					        editText.getText().toString(),   
					        "Vicevi",   
					        "recipient@mail.example");
					Toast t=Toast.makeText(this, "Uspješno poslano. Hvala :)", 450);
					t.show();
					// After a successful send, the field and button are disabled so the same joke
					// is not sent twice.
					editText.setClickable(false);
					editText.setFocusable(false);
					button.setClickable(false);
		        } catch (Exception e) {   
		            Log.e("SendMail", e.getMessage(), e);  
					Toast t=Toast.makeText(this, "Došlo je do greške pri slanju :(", 450);
					t.show();
		        }   
			}
		}
			
	}
	
}
