/*
 * Checks, in the background, the newest app announced on a web page and, if it is newer than the
 * last one shown, downloads its image and shows it in a dialog that links to it. doInBackground
 * parses the page with Jsoup and fills the link, image-link and id fields. It then fetches the
 * bitmap and hands off to prikaziInfoNoveAplikacije, which posts the dialog to the UI thread. The
 * shown app's id is saved in the activity's mPref so the same announcement is not repeated. The
 * dialog takes 90% of the screen size that CoreActivity stores statically.
 */
package src.vicevi;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CheckNewAppsTask extends AsyncTask<Integer, Integer, Integer> {

	boolean foundUpdates = false;
	/**
	 * doInBackground fills this from the page and the dialog later reads it on the UI thread; an
	 * empty value means nothing new was found.
	 */
	String link = "";
	String linkSlike = "";
	String idAplikacije = "";
	CoreActivity activity;
	Bitmap bitmap;

	public CheckNewAppsTask(CoreActivity activity){
		this.activity=activity;
	}

	/**
	 * Calls onProgressUpdate directly on the caller's thread, not through publishProgress.
	 */
	public void progressUpdate(int mProgress){
		this.onProgressUpdate(mProgress);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		int cur = progress[0];
		activity.getProg().setProgress(cur);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Integer... params) {

		int max = 6;
		String url = "http://jokes-site.example/?p=1400";
		// The stored id is a string: "0" means nothing was shown yet, and -1 turns the check off.
		int zadnjiUpdate = Integer.parseInt(activity.mPref.getString("idZadnjeObavjestiONovojAplikaciji", "0"));

		if(zadnjiUpdate == -1)
			return max;

		try{
			Document doc = Jsoup.connect(url).get();
			Elements elements = doc.getElementsByClass("aplikacija");

			// The page is read as listing the newest app first, and only the first element is
			// examined. It is skipped when its id is not above the stored one: stored 5 with page
			// 7 shows app 7, while stored 7 with page 7 leaves link empty.
			for(int i=0;i<elements.size();i++){
				Element divAplikacija = elements.get(i);
				// This is set before the comparison, so it holds the id even when no dialog
				// follows; only the dialog saves it.
				idAplikacije = divAplikacija.attr("id");
				int brojUpdatea = Integer.parseInt(divAplikacija.attr("id"));
				if(brojUpdatea < zadnjiUpdate){
					break;
				}else if(brojUpdatea == zadnjiUpdate){
					break;
				}
				Elements elementsLink = divAplikacija.getElementsByClass("link");
				// When there are several "link" elements, the text of the last one wins; the image
				// loop below works the same way.
				for(int j = 0;j<elementsLink.size();j++){
					Element elementLink = elementsLink.get(j);
					this.link = elementLink.ownText();
				}
				Elements elementsImage = divAplikacija.getElementsByClass("linkSlike");
				for(int j = 0;j<elementsImage.size();j++){
					Element elementImage = elementsImage.get(j);
					this.linkSlike = elementImage.ownText();
				}
				// only the first listed app is looked at
				break;
			}
		}catch (Exception e) {
			// Network and parse failures are only logged; link then stays empty, and the check
			// below stops the dialog.
			e.printStackTrace();
		}
		
		if(!link.equals("") && !linkSlike.equals("")){
			// A null bitmap, from a failed download or undecodable data, means no dialog is shown.
			bitmap = getBitmapFromUrl(linkSlike);
			// The dialog covers 90% of each screen side, e.g. a width of 1080 gives 1080 - 108 =
			// 972.
			if(bitmap != null)prikaziInfoNoveAplikacije(CoreActivity.sirinaEkrana-CoreActivity.sirinaEkrana/10, CoreActivity.visinaEkrana-CoreActivity.visinaEkrana/10);
		}

		return max;
	}

	/**
	 * Returns null on an IOException or when BitmapFactory cannot decode the stream.
	 */
	public Bitmap getBitmapFromUrl(String src) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent","Mozilla/5.0 ( compatible ) ");
			connection.setRequestProperty("Accept","*/*");
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input); 
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private void prikaziInfoNoveAplikacije(final int width, final int height){
		// doInBackground runs on a worker thread, so all view and dialog work is posted to the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				AlertDialog.Builder imageDialog = new AlertDialog.Builder(activity);
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.custom_fullimage_dialog2,(ViewGroup) activity.findViewById(R.id.layout_root));
				imageDialog.setView(layout);

				ImageView slika = (ImageView) layout.findViewById(R.id.slikaZaPrikaz);
				slika.setImageBitmap(bitmap);

				final AlertDialog ad = imageDialog.create();

				Button cancel = (Button) layout.findViewById(R.id.cancelInfo);
				cancel.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View arg0) {
						ad.dismiss();
					}
				});

				Button goToApps = (Button) layout.findViewById(R.id.goToApps);
				goToApps.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View arg0) {				
						try {
							ad.dismiss();
							// If no app can open the announced link, this falls back to a store
							// search page.
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(link)));
						} catch (ActivityNotFoundException anfe) {
							ad.dismiss();
							activity.startActivity(new Intent(Intent.ACTION_VIEW ,										   
									Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));
						}
					}
				});
				
				// The id is saved as soon as the dialog is built, before any tap, so just closing
				// the dialog still marks this app as shown.
				SharedPreferences.Editor editor = activity.mPref.edit();
				editor.putString("idZadnjeObavjestiONovojAplikaciji", idAplikacije);
				editor.commit();

				ad.show();
				// The size is applied after show(), to the window the dialog has created.
				ad.getWindow().setLayout(width, height);
			}
		});
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);	
	}

}
