/*
 * Serves as a shared base activity. onCreate sets up the preferences, database handler, progress
 * dialogs and screen measurements that the background tasks read through its fields. It also plays
 * one sound resource at a time, cancels queued Handler callbacks when paused or stopped, starts
 * the two web checks, and installs downloaded jokes. It draws a pressed-state overlay on touched
 * images too. The screen size is kept in static fields so that CheckNewAppsTask can size its
 * dialog.
 */
package src.vicevi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class CoreActivity extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener, View.OnTouchListener {

	/**
	 * Set in onCreate from the display metrics; stays zero until some CoreActivity has been
	 * created.
	 */
	public static int sirinaEkrana;
	public static int visinaEkrana;
	public MediaPlayer mediaPlayer;
	DatabaseHandler dbHandler;
	Drawable background;
	MyProgressDialog prog;
	ProgressDialog progNadogradnja;
	public LinearLayout glavniContainer;
	FillDatabaseTask fd;
	public LinearLayout overlay;
	public Handler mHandler = new Handler();
	public Runnable mRunnable;

	protected MyApplication myApplication;

	/**
	 * Guards playResource so only one MediaPlayer exists at a time; onCompletion clears it.
	 */
	public boolean playerRunning = false;

	/**
	 * onPause and onStop cancel each runnable listed here on mHandler and then empty the list.
	 */
	List<Runnable> activeRunnables = new Vector<Runnable>(); 

	SharedPreferences mPref;

	Random random;
	public DisplayMetrics dm;

	int padding;
	int textPadding;

	CheckUpdatesTask checkUpdatesTask;
	CheckNewAppsTask checkNewAppsTask;

	ViewGroup.LayoutParams paramsFill = new TableLayout.LayoutParams (
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f);

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		myApplication = (MyApplication) getApplication();

		fd = new FillDatabaseTask(this);
		mPref = getSharedPreferences("preferences", MODE_PRIVATE);
		// The font size defaults to 18 when none was saved.
		myApplication.fontSize = mPref.getInt("textSize", 18);

		prog = new MyProgressDialog(this);
		prog.setTitle("");
		prog.setMessage("Punjenje baze, ovo je jednokratna operacija pri prvom korištenju aplikacije."
				+ "Brzina ovisi o performansama Vašeg uređaja." +
				"Hvala na strpljenju.");
		prog.setIndeterminate(false);
		prog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Progress set through getProg() is measured against this maximum of 6200.
		prog.setMax(6200);
		prog.setCancelable(false);

		progNadogradnja = new ProgressDialog(this);
		progNadogradnja.setTitle("");
		progNadogradnja.setMessage("Nadogradnja aplikacije u tijeku...");
		progNadogradnja.setIndeterminate(false);
		progNadogradnja.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progNadogradnja.setCancelable(false);		

		dbHandler = new DatabaseHandler(this,this);

		glavniContainer = new LinearLayout(this);
		glavniContainer.setLayoutParams(paramsFill);

		random = new Random();

		getWindow().setWindowAnimations(android.R.style.Animation_Toast);

		//Get display attributes and values
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sirinaEkrana = dm.widthPixels;
		visinaEkrana = dm.heightPixels;

		// Padding is half of 5% of the width, e.g. 1080 pixels gives (1080 - 1026) / 2 = 27, and
		// textPadding becomes 13.
		padding = (int) ((dm.widthPixels - dm.widthPixels * 0.95)/2);
		textPadding = padding/2; 
	}

	public void playResource(int idResource){
		// A request made while a sound is playing is ignored, not queued.
		if(!playerRunning){
			mediaPlayer = MediaPlayer.create(this, idResource);
			mediaPlayer.start();
			playerRunning = true;
			mediaPlayer.setOnCompletionListener(this);
		}
	}

	public void onCompletion(MediaPlayer mp) {
		// Releasing here frees the player created in playResource, and clearing the flag allows
		// the next sound.
		mp.release();
		playerRunning = false;
	}

	@Override
	protected void onPause() {
		// The iterator's remove empties the list as each callback is cancelled, so a later pause
		// or stop finds nothing left to cancel.
		if(mHandler != null && activeRunnables.size() > 0){
			Iterator<Runnable> it = activeRunnables.iterator();
			while(it.hasNext()){
				Runnable mRun = it.next();
				mHandler.removeCallbacks(mRun);
				it.remove();
			}
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if(mHandler != null && activeRunnables.size() > 0){
			Iterator<Runnable> it = activeRunnables.iterator();
			while(it.hasNext()){
				Runnable mRun = it.next();
				mHandler.removeCallbacks(mRun);
				it.remove();
			}
		}
		super.onStop();
	}

	public void onClick(View v) {
		if(playerRunning)
			return;
	}

	public MyProgressDialog getProg() {
		return prog;
	}

	public void setProg(MyProgressDialog prog) {
		this.prog = prog;
	}

	public FillDatabaseTask getFd() {
		return fd;
	}

	public void setFd(FillDatabaseTask fd) {
		this.fd = fd;
	}

	public void napuniTextViceve(){
	}

	public void checkUpdates(){
		// Each call creates new task objects, because an AsyncTask instance can be executed only
		// once.
		checkUpdatesTask = new CheckUpdatesTask(this);
		checkUpdatesTask.execute(1);
		checkNoveAplikacije();
	}

	public void checkNoveAplikacije(){
		checkNewAppsTask = new CheckNewAppsTask(this);
		checkNewAppsTask.execute(1);
	}

	public void downloadUpdates(List<String> tekstovi){
		// Only a non-empty list is inserted, but the "installed" message is shown either way.
		if(tekstovi.size()>0)
			dbHandler.createNoveViceve(tekstovi);
		final AlertDialog alertDialog = new AlertDialog.Builder(
				this).create();
		alertDialog.setTitle("Info");
		alertDialog.setMessage(getString(R.string.updatesInstalled));
		alertDialog.setButton("Uredu", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// True when an active network exists and is connected or connecting; false when there is
		// no active network.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null when either 5-second timeout expires, when any other IOException occurs, or
	 * when the data cannot be decoded.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);
			connection.setDoInput(true);
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input); 
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Views registered with this listener must be ImageViews, or this cast fails.
		ImageView image = (ImageView) v;
		background = image.getBackground();
		switch (event.getAction())
		{    
		case MotionEvent.ACTION_DOWN:
		{
			Resources r = getResources();
			// On press, the image becomes the view's background with the overlay drawable on top.
			// Release or cancel puts the plain background back as the image.
			Drawable[] layers = {image.getBackground(),r.getDrawable(R.drawable.overlay)};
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			image.setImageDrawable(layerDrawable);
			image.invalidate();
			break;
		}
		case MotionEvent.ACTION_UP:
		{
			image.setImageDrawable(background);
			image.invalidate();
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		{
			image.setImageDrawable(background);
			image.invalidate();
			break;
		}    
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

}
