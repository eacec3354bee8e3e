/*
 * Decides on each launch whether to show a rate-the-app prompt, based on whole days since the
 * first launch or since the user last chose "later". All of that state lives in the private
 * "rate_app" preferences. app_launched reads and updates the state, calls showRateDialog when a
 * prompt is due, and commits. The dialog's buttons then write through the same editor, either
 * blocking every future prompt or restarting the wait.
 */
package src.vicevi;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private final static String APP_TITLE = "Vicevi";
    private final static String APP_PACKAGE_NAME = "src.vicevi";

    private final static int DAYS_UNTIL_PROMPT = 2;
     
    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        
        // The rate and "no thanks" buttons set this flag; once it is true, nothing is counted or
        // shown again.
        if (prefs.getBoolean("dontshowagain", false)) { return ; }
         
        SharedPreferences.Editor editor = prefs.edit();
         
        // Increment launch counter
        Long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
 
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        
        // Zero means no first-launch time was ever stored, so this launch becomes the first.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }
 
        Long date_kasnije = prefs.getLong("date_kasnije", 0);
        Long trenutnoVrijeme = System.currentTimeMillis();
        Long razlika = trenutnoVrijeme - date_firstLaunch;
        // Integer division keeps whole days only: 50 hours is 180,000,000 ms, which yields 2,
        // enough to prompt.
        Long razlikaDanaPocetak = razlika / 24 / 60 / 60 / 1000;
        Long razlikaKasnije = trenutnoVrijeme - date_kasnije;
        Long razlikaDanaKasnije = razlikaKasnije / 24 / 60 / 60 / 1000;
        
        // With no stored "later" time, the difference would be counted from the epoch and always
        // pass the limit. Forcing zero keeps the second branch off until the user picks "later".
        if(date_kasnije == 0) razlikaDanaKasnije = 0L;
        
        // First-launch age matters only while "later" was never chosen; after that, only the time
        // since the "later" tap counts.
        if(razlikaDanaPocetak >= DAYS_UNTIL_PROMPT && date_kasnije == 0){
        	showRateDialog(mContext, editor);
        }else if(razlikaDanaKasnije >= DAYS_UNTIL_PROMPT){
        	showRateDialog(mContext, editor);
        }
         
        // show() does not block, so this commit saves the counter and first-launch date before the
        // user taps anything. The button handlers commit again on their own.
        editor.commit(); 
        
    }   
    
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) { 	

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String message = "Hvala što se smijete skupa s nama, želite li odvojiti koju sekundu i ocijeniti ovu aplikaciju?";
        builder.setMessage(message)
        .setTitle("Ocijeni " + APP_TITLE)
        .setIcon(mContext.getApplicationInfo().icon)
        .setCancelable(false)
        .setPositiveButton("Ocijeni", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   editor.putBoolean("dontshowagain", true);
                   editor.commit();
                   try {
                       // The "market:" URI opens the store app; if no activity handles it, the
                       // catch falls back to the web store page.
                       mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
                   } catch (ActivityNotFoundException anfe) {
                       mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME)));
                   }
                   dialog.dismiss();
               }
             })
       .setNeutralButton("Kasnije", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {                           
                   // Restarts the wait, so the next prompt comes once two whole days have passed
                   // since this tap.
                   editor.putLong("date_kasnije", System.currentTimeMillis());
                   dialog.dismiss();
                   editor.commit();
               }
       })	
       .setNegativeButton("Ne hvala", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   if (editor != null) {
                       editor.putBoolean("dontshowagain", true);
                       editor.commit();
                   }
                   dialog.dismiss();
               }
       });
       builder.create().show();

}	
    
}
