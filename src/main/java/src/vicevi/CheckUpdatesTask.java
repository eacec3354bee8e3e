/*
 * Checks a web page in the background for jokes newer than the last update number held by the
 * database, then offers to install them on the UI thread. doInBackground collects the joke texts
 * and counts the new entries into fields that onPostExecute reads. Confirming the dialog passes
 * the texts to CoreActivity.downloadUpdates.
 */
package src.vicevi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.List;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CheckUpdatesTask extends AsyncTask<Integer, Integer, Integer> {

	boolean foundUpdates = false;
	int brojUpdateova = 0;
	List<String> tekstovi;
	CoreActivity activity;
	
	public CheckUpdatesTask(CoreActivity activity){
		this.activity=activity;
	}
	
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
		String url = "http://jokes-site.example/?p=82";
		int zadnjiUpdate = activity.dbHandler.getZadnjiUpdate();
		
		// A value of -1 from the database turns the check off.
		if(zadnjiUpdate == -1)
			return max;
		
		try{
			Document doc = Jsoup.connect(url).get();
			Elements elements = doc.getElementsByClass("divVic");
			
			tekstovi = new Vector<String>();
			// Entries are read as newest first, and reading stops at the first number not above
			// the stored one. For example, stored 40 with page 43, 42, 41, 40 gives three entries,
			// and 43 is recorded as the newest.
			for(int i=0;i<elements.size();i++){
				Element divVic = elements.get(i);
			
				int brojUpdatea = Integer.parseInt(divVic.ownText());
				if(brojUpdatea < zadnjiUpdate){ 
					break;
				}else if(brojUpdatea == zadnjiUpdate){
					break;
				}
				// Only the first, newest entry sets the number kept on the application object.
				if(i==0){
					activity.myApplication.zadnjiBrojUpdateaSaStranice = brojUpdatea;
				}
				Elements elementsTekst = divVic.getElementsByClass("tekst");
				for(int j = 0;j<elementsTekst.size();j++){
					Element elementTekst = elementsTekst.get(j);
					tekstovi.add(elementTekst.text());
				}
				brojUpdateova++;	
				foundUpdates = true;
			}
			
		}catch (Exception e) {
			// A failure partway through the page is only logged; entries read before it stay
			// counted and can still be offered.
			e.printStackTrace();
		}
		
		return max;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		// onPostExecute runs on the UI thread, which is why the dialog is built here rather than
		// in doInBackground.
		if(foundUpdates){
			final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
			alertDialog.setTitle("Upozorenje");
			alertDialog.setMessage(activity.getString(R.string.updatesFound, String.valueOf(brojUpdateova)));
			alertDialog.setButton("Uredu", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.downloadUpdates(tekstovi);
					alertDialog.dismiss();
				}
			});
			alertDialog.setButton2("Odustani", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			});
			alertDialog.show();
		}
		super.onPostExecute(result);
	}

}
