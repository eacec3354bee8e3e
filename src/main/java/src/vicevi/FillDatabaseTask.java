/*
 * Opens the database on a background thread, which runs the first-run fill or the upgrade when
 * needed, and keeps the activity's progress bar in step with DatabaseHandler's inserted-row count.
 * When it finishes, it loads the jokes into the activity, closes the dialog, lets the screen turn
 * off and checks for web updates.
 */
package src.vicevi;

import android.os.AsyncTask;
import android.view.WindowManager;

public class FillDatabaseTask extends AsyncTask<Integer, Integer, Integer> {
	
	CoreActivity activity;
	
	public FillDatabaseTask(CoreActivity activity) {
		this.activity=activity;
	}
	/**
	 * Update progress bar
	 * @param x
	 */
	public void progressUpdate(int x)
	{
		// Calls onProgressUpdate directly on the caller's thread instead of going through
		// publishProgress.
		this.onProgressUpdate(x);
	}
	
	@Override
	protected void onProgressUpdate(Integer... x) {
		int cur = x[0];
		activity.getProg().setProgress(cur);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		int count = params.length;
		int max = 6200;
		// Runs once per parameter passed to execute; with none, the database is not opened here.
		for(int i=0; i< count; i++) {
			
			DatabaseHandler dbHandler= activity.dbHandler;
			dbHandler.getReadableDatabase();
			activity.getProg().setProgress(dbHandler.getInsertedRows());
			publishProgress(dbHandler.getInsertedRows());
			
		}
		return max;
	}
	@Override
	protected void onPostExecute(Integer result) {
		// tu sve zavrsava
		activity.napuniTextViceve();
		activity.getProg().dismiss();
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		activity.checkUpdates();
		
		super.onPostExecute(result);
	}
}
