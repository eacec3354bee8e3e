/*
 * Lists jokes from the local database as tappable preview rows, adds rows in batches of 50 as the
 * user scrolls, and lets the user switch category or search through drop-down popups. Every
 * category, favourites or search action sets the three dbHandler filters (text, category,
 * favourite) and then calls napuniTextViceve, which reloads the shared myApplication.listaViceva
 * and rebuilds the first 50 rows. Scrolling calls provjeriIDodajItemeUScroll, which appends the
 * next 50 rows from that same list. Tapping a row opens PreglednikDetaljno, sometimes showing an
 * interstitial ad first. Theme and font size are kept in shared preferences and applied again in
 * onResume and from the options menu.
 */
package src.vicevi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Vector;

public class Preglednik extends CoreActivity implements OnTouchListener 
{
	ImageView buttonMenu, buttonTrazi;
	LinearLayout.LayoutParams params;
	private LayoutInflater inflater;
	private View popupView,popupViewTrazi;
	private PopupWindow pw;
	/**
	 * Scroll view whose listener drives the batch loading; its scrollY is compared against the
	 * height of containerViceva.
	 */
	MyScrollView scrollView;
	/**
	 * Both fields are bound to the same view id, so toolbar and gornjiContainer name one view.
	 */
	LinearLayout gornjiContainer,toolbar;
	TextView labelaKategorija;
	MyLinearLayout containerViceva;
	/**
	 * Text shown in labelaKategorija; null means a search result is showing and napuniTextViceve
	 * must leave the label alone.
	 */
	String odabranaKategorija = "Crni humor";
	/**
	 * Index one past the last row that should be built; starts at 50 and grows by 50 with each
	 * loaded batch.
	 */
	int maxRezova = 50;
	/**
	 * Set when a row is tapped, just before the detail screen is started.
	 */
	Vic odabraniVic = null;
	/**
	 * Container height at which the last batch was added; a batch is only considered once the
	 * height differs from this value.
	 */
	int staraUkupnaVisina = 0;
	/**
	 * Every preview TextView built so far, kept so primjeniVelicinuSlova can resize them all when
	 * the font size changes.
	 */
	List<TextView> texts ;
	/**
	 * Time of the last back press that showed the exit hint, in milliseconds; 0 means none yet.
	 */
	long vrijemeBackKlika=0;
	LinearLayout master;
	/**
	 * Current interstitial ad; replaced by pripremiInterstitial both at start-up and after each
	 * showing.
	 */
	private InterstitialAd interstitial;
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.pregled);
	        pripremiInterstitial();
	        // The font size is loaded before any rows are built, because each row reads
	        // myApplication.fontSize when it is created.
	        myApplication.fontSize = mPref.getInt("textSize", 18);
	        
	        texts = new Vector<TextView>();
	        
	        //delcaration of gui elements primarly
	        toolbar = (LinearLayout) findViewById(R.id.gornjiContainer);
	        // The preference stores a drawable resource id, so the stored value is passed straight
	        // to setBackgroundResource, with bbgplavo as the default.
	        toolbar.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
	        params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
	        gornjiContainer = (LinearLayout) findViewById(R.id.gornjiContainer);
	        // Toolbar height is one fifteenth of the screen height, e.g. 1920 px / 15 = 128 px.
	        gornjiContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dm.heightPixels/15));
	        labelaKategorija = (TextView) findViewById(R.id.labelaKategorija);
	        buttonTrazi = (ImageView) findViewById(R.id.buttonTrazi);
	        buttonTrazi.setBackgroundResource(R.drawable.search);
	        buttonTrazi.setLayoutParams(params);
	        clickButtonTrazi();
	        buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
	        buttonMenu.setBackgroundResource(R.drawable.menu);
	        buttonMenu.setLayoutParams(params);
	        clickButtonMenu();
	        // The touch listener only swaps the overlay image, and onTouch returns false, so the
	        // click listener set just above still fires.
	        buttonMenu.setOnTouchListener(this);
	        labelaKategorija.setVisibility(View.VISIBLE);
	        labelaKategorija.setText(odabranaKategorija);
	        labelaKategorija.setShadowLayer(1, 1, 0, Color.BLACK);
	        containerViceva = (MyLinearLayout) findViewById(R.id.containerviceva);
	        //end of definitions
	        
	        //inflation of two popup windows(for Menu and for search)
	        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        // Both popup views are inflated once here and reused every time a popup is opened, so
	        // their theme background must be reset whenever the theme changes.
	        popupView = inflater.inflate(R.layout.menu_layout, null, false);
	        popupView.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
	        popupViewTrazi = inflater.inflate(R.layout.trazi_layout, null, false);
	        popupViewTrazi.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
	        
	        scrollView = (MyScrollView) findViewById(R.id.scrollView1);
	        // Fires on every scroll change; provjeriIDodajItemeUScroll itself filters out calls
	        // that should not add rows.
	        scrollView.setScrollViewListener(new ScrollViewListener() {
	            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
	            	provjeriIDodajItemeUScroll();
	            }
	        });
	        
	        //checkout if is a first launch 
	        if(mPref.getBoolean("firstLaunch",true))
	        {
	        	// On first launch, rows are not built here; napuniTextViceve is not called in this
	        	// branch.
	        	prog.show();
	        	//if first launch fill db and initialize layout the first time
	        	fd.execute(1);
	        	
	        }
	        else
	        {
	        	//if not first time straight initialize layout
	        	checkUpdates();
	        	// When getZadnjiUpdate() is above zero, the filters are switched to new jokes
	        	// before the first fill, so the list opens on "Novi vicevi" instead of the default
	        	// category.
	        	if(dbHandler.getZadnjiUpdate() > 0) // if new joke available change 'category'
	        	{
	        		odabranaKategorija = "Novi vicevi";
	        		dbHandler.setUvjetText("");
	    	        dbHandler.setUvjetKategorija("Novi vicevi");
	    	        dbHandler.setUvjetFavorit(null);
	        	}
	        	// Builds the first 50 rows from whatever filters dbHandler holds at this point.
	        	napuniTextViceve();
	        }
	        
	        //banner ad: set the ad unit id, load an ad and add it to the layout
	        AdView adView = new AdView(this);
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        adView.setAdSize(AdSize.BANNER);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        // The banner is appended as the last child of master, after the views already in the
	        // layout.
	        master = (LinearLayout) findViewById(R.id.master);
	        master.addView(adView);
	      
	    }
	  
	  //we have "load more" functionality
	  private void provjeriIDodajItemeUScroll() 
	  {
		  // Loads more when the user has scrolled past three quarters of the content: for
		  // container height 4000, the trigger is 3000, and a scrollY of 3000 or more builds rows
		  // 50 to 99. The height check means each batch runs at most once per container height,
		  // because adding rows grows the container. If nothing was added, the height stays the
		  // same and no further batch is tried.
		  int ukupnaVisina = containerViceva.getHeight();
			if (staraUkupnaVisina != ukupnaVisina)
			{
				// Integer division comes first, e.g. height 1001 gives 250 * 3 = 750.
				int trigerVisina = (ukupnaVisina / 4) * 3; // ako je pozicija veca od ovoga -> dodaj jos rezova
				int trenutnaPozicija = scrollView.getScrollY();
				if (trenutnaPozicija >= trigerVisina)
				{
					int oldMaxRezova = maxRezova;
					maxRezova+=50;
					
					for (int i = oldMaxRezova; i < maxRezova; i++) 
					{
						// Stops at the end of the list, e.g. with 60 jokes, indices 50 to 59 are
						// built and the loop breaks at 60.
						if(myApplication.listaViceva.size()-1>=i)
						{

							
							final Vic vic = myApplication.listaViceva.get(i);
			
							final LinearLayout l = new LinearLayout(this);
							l.setBackgroundColor(Color.WHITE);
							l.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									dm.heightPixels/7);
							layoutParams.setMargins(padding, padding/2, padding, padding/2);
							l.setLayoutParams(layoutParams);
							TextView t = new TextView(this);
							
							t.setTextColor(Color.BLACK);
							t.setText(vic.getPreviewText());
							t.setPadding(textPadding, textPadding, textPadding,textPadding);
							t.setTextSize(myApplication.fontSize);
							// Registered in texts so later font-size changes reach this row too.
							texts.add(t);
							l.addView(t);
							containerViceva.addView(l);
							
							l.setOnClickListener(new View.OnClickListener()
							{
	
							public void onClick(View v)
							{
								// The interstitial check happens on the tap, and the detail
								// activity is started right after it either way.
								if(myApplication.brojUlazaIzmedjuInterstitial>=5)
								{
									prikaziInterstitial();
								}
								Intent in = new Intent(Preglednik.this, PreglednikDetaljno.class);
								in.putExtra("idVica", vic.getId());
								odabraniVic = vic;
								in.putExtra("tekstVica", vic.getTekst());
								startActivity(in);
							}
							});
						}
						else
							break;
					}
					// Recorded only when a batch was attempted, so a scroll that stays below the
					// trigger leaves the height check open for the next scroll.
					staraUkupnaVisina = ukupnaVisina;
				}
			}
			
		  
	  }
	  /**
	   * Shows the ad only when one has finished loading; otherwise nothing happens and the counter
	   * keeps its value, so the next row tap tries again.
	   */
	  public void prikaziInterstitial()
		{
			// The counter is reset only when an ad is actually shown.
			if(interstitial!=null&&interstitial.isLoaded()){
			myApplication.brojUlazaIzmedjuInterstitial=0;
			interstitial.show();
			// A fresh ad request is made right after showing, so another ad can be loaded before
			// the next threshold is reached.
			pripremiInterstitial();
			}
		}

	  @Override
	  public void napuniTextViceve()
	  {
		  // Skipped when a search set the label and cleared odabranaKategorija, so the "Sadrže"
		  // text survives the reload.
		  if(odabranaKategorija!=null)
		  {
		  labelaKategorija.setText(odabranaKategorija);
		  
		  }
		  // Jumps back to the top, so the new list starts at its first row and the load-more
		  // trigger is measured from there.
		  scrollView.scrollTo(0, 0);
		  if(myApplication.listaViceva!=null&&myApplication.listaViceva.size()>0)
		  {
			  	// The previous list is emptied in place before the field is pointed at the new
			  	// query results.
			  	myApplication.listaViceva.clear();
		  }
		  // Results come from the filters currently set on dbHandler, so those setters must be
		  // called before this method.
		  myApplication.listaViceva = dbHandler.getResults();
		  containerViceva.removeAllViews();
		  // Resetting both values restarts the batch logic: the next batch starts at index 50, and
		  // any container height counts as new.
		  maxRezova = 50;
		  staraUkupnaVisina = 0;
		  // At most 50 rows are built here; the rest wait for provjeriIDodajItemeUScroll.
		  for (int i = 0; i < 50; i++) 
		  {
			  if(myApplication.listaViceva.size()-1>=i)
			  {
					final Vic vic = myApplication.listaViceva.get(i);
	
					final LinearLayout l = new LinearLayout(this);
					l.setBackgroundColor(Color.WHITE);
					l.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							dm.heightPixels/7);
					layoutParams.setMargins(padding, padding/2, padding, padding/2);
					l.setLayoutParams(layoutParams);
					TextView t = new TextView(this);
					
					t.setTextColor(Color.BLACK);
					t.setText(vic.getPreviewText());
					t.setPadding(textPadding, textPadding, textPadding,
							textPadding);
					t.setTextSize(myApplication.fontSize);
					
					l.addView(t);
					texts.add(t);
					containerViceva.addView(l);
	
					// Each row's listener captures its own Vic, so a tap always opens the joke
					// that row shows.
					l.setOnClickListener(new View.OnClickListener() {
	
						public void onClick(View v) {
	
							Intent in = new Intent(Preglednik.this,
									PreglednikDetaljno.class);
							
							if(myApplication.brojUlazaIzmedjuInterstitial>=5)
							{
								prikaziInterstitial();
							}
							odabraniVic = vic;
							in.putExtra("tekstVica", vic.getTekst());
							in.putExtra("idVica", vic.getId());
							startActivity(in);
	
						}
					});
				}
		  }//end of for loop
		  //at the end edit this property in shared pref file
		  //this means it is not a first launch anymore
		  
			Editor prefEdit = mPref.edit();
			// After the first fill the flag is false, so onCreate takes the non-first-launch
			// branch from then on.
			prefEdit.putBoolean("firstLaunch", false);
			prefEdit.commit();
	     
	  }//end of method
	  
	  
    
    //This method create a pop up window with categories of jokes
    public void showPopup(View view) 
    {
    	// A new PopupWindow is created on every call, and pw always refers to the most recently
    	// opened popup, menu or search.
    	pw = new PopupWindow(getApplicationContext());
        pw.setTouchable(true);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        

    	//dismiss it when touched outside
        pw.setTouchInterceptor(new OnTouchListener() {
			
			// Dismisses the popup on ACTION_OUTSIDE and reports the event as consumed; other
			// events pass through.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean res = false;
				if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
				{
					pw.dismiss();
					res = true;
				}
				return res;
			}
		});
        
        
        // Width is about 90% of the screen, with division before multiplication: 1080 / 100 = 10,
        // so 10 * 90 = 900 px.
        pw.setWidth(dm.widthPixels/100*90);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(false);
        pw.setContentView(popupView);
        
        //here setup proper font size to each item in menu
        LinearLayout l = (LinearLayout) popupView.findViewById(R.id.ttt1);
        // The text views qqq and qqq1 to qqq29 are sized in sp from the current font setting each
        // time the popup opens, so a font change shows up the next time it is opened.
        TextView t = (TextView) popupView.findViewById(R.id.qqq);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq1);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq2);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq3);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq4);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq5);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq6);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq7);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq8);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq9);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq10);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq11);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq12);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq13);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq14);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq15);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq16);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq17);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq18);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq19);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq20);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq21);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq22);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq23);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq24);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq25);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq26);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq27);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq28);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        t = (TextView) popupView.findViewById(R.id.qqq29);
	    t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
        
	    // One params object, a fifteenth of the screen height tall, is shared by all 30 rows ttt1
	    // to ttt30.
	    LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT, dm.heightPixels/15);
        // Each row is registered with this activity's onTouch, which takes the non-ImageView
        // branch and swaps the row background between selback1 and selback.
        l.setLayoutParams(lpp);
        //registration of listeners for each item in popup window
        l.setOnTouchListener(this);
        l = (LinearLayout) popupView.findViewById(R.id.ttt2);
        l.setLayoutParams(lpp);
        l.setOnTouchListener(this);
        l = (LinearLayout) popupView.findViewById(R.id.ttt3);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt4);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt5);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt6);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt7);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt8);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt9);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt10);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt11);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt12);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt13);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt14);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt15);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt16);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt17);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt18);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt19);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt20);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt21);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt22);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt23);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt24);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt25);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt26);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt27);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt28);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt29);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        l = (LinearLayout) popupView.findViewById(R.id.ttt30);
        l.setOnTouchListener(this);
        l.setLayoutParams(lpp);
        
        
        //show it as a dropdown
        pw.showAsDropDown(view, 0, 0);
      }
      /**
       * Opens the search popup, forces the soft keyboard up, and wires three ways to run the
       * search: the editor action, the search image, and izvediTrazi itself.
       */
      public void showPopupTrazi(View view) 
      {
      	pw = new PopupWindow(getApplicationContext());
          pw.setTouchable(true);
          pw.setFocusable(true);
          pw.setOutsideTouchable(true);
          pw.setTouchInterceptor(new OnTouchListener() {
  			
  			@Override
  			public boolean onTouch(View v, MotionEvent event) {
  				boolean res = false;
  				if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
  				{
  					pw.dismiss();
  					res = true;
  				}
  				return res;
  			}
  		});
          pw.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
          pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
          EditText editText = (EditText) popupViewTrazi.findViewById(R.id.editText1);
          // Returning true consumes the touch, so the field's default touch handling is skipped;
          // on finger up, only the keyboard toggle runs.
          editText.setOnTouchListener(new OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if (event.getAction()==MotionEvent.ACTION_UP) {
                      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                      imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                  }
                  return true;
              }
          });
          editText.setOnEditorActionListener(new OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Done, Search and Go all run the same search; returning false lets the editor
					// keep its default action handling.
					if(actionId == EditorInfo.IME_ACTION_DONE||actionId==EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_ACTION_GO)
					{
						izvediTrazi(buttonTrazi);
					}
					return false;
				}
			});
          // The search image only gets the pressed-overlay listener here; onTouch returns false,
          // so it does not stop other click handling on this view.
          ImageView b = (ImageView) popupViewTrazi.findViewById(R.id.buttonIzvediTrazi);
          b.setBackgroundResource(R.drawable.search);
          b.setOnTouchListener(this);
          
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
          imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
          
          pw.setOutsideTouchable(false);
          
          pw.setContentView(popupViewTrazi);
          pw.showAsDropDown(view, 0, 0);
        }
      
      /**
       * Runs a text search: a blank or whitespace-only query does nothing; otherwise the category
       * and favourite filters are cleared, the popup and keyboard are closed, and the list is
       * rebuilt. If the result list is empty, a toast tells the user nothing was found.
       */
      public void izvediTrazi(View v)
      {
    	  EditText editText = (EditText) popupViewTrazi.findViewById(R.id.editText1);
       if(editText.getText().toString()!=null)
       {
    	  String uvjet = editText.getText().toString().trim();
    	  if(!uvjet.equals(""))
    	  {
          dbHandler.setUvjetText(uvjet);
          dbHandler.setUvjetKategorija("");
          dbHandler.setUvjetFavorit(null);
          InputMethodManager imm = (InputMethodManager) getSystemService(
                  INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
          editText.setText("");
          // Checked because the search can also be started from the keyboard action while pw may
          // already be closed or refer to another popup.
          if(pw!=null&&pw.isShowing())
          {
          pw.dismiss();
          }
          
          // Clearing the category before the reload keeps napuniTextViceve from replacing the
          // search label set on the next line.
          odabranaKategorija=null;
          labelaKategorija.setText("Sadrže: '"+uvjet+"'");
          napuniTextViceve();
          // Read after napuniTextViceve has replaced listaViceva, so it reflects this search.
          if(myApplication.listaViceva.size()==0)
          {
        	  Toast.makeText(this, "Nije pronađen niti jedan rezultat", Toast.LENGTH_SHORT).show();
          }
    	  }
       }
      }
      
      
      //member areas(click on search button, or menu button)
     
	private void clickButtonTrazi()
	{
		buttonTrazi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts as a toggle: any open popup, including the category menu, is closed;
				// otherwise the search popup opens.
				if (pw != null && pw.isShowing()) 
		        {
		        pw.dismiss();
		        }
		        else
		        {
		        	showPopupTrazi(buttonTrazi);	
		        }
				
			}
			
		});
		
		// Also gets the pressed-overlay touch handling from onTouch.
		buttonTrazi.setOnTouchListener(this);
		
	}
	
	private void clickButtonMenu()
	{
		// Each tap opens a new menu popup, even if one is already showing.
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopup(buttonMenu);	
				
			}
			
		});
		
	}
	
	//member area for menu items(categories)
	public void clickCrniHumor(View view)
	{
		
		
		// All category handlers follow this order: set the label text, close the menu, clear the
		// text filter, set the category key, clear the favourite filter, then rebuild the list.
		// The label text and the database key differ, e.g. "Crni humor" and crni_humor. These
		// methods take a View, the signature Android needs for layout-declared click handlers, and
		// call pw.dismiss() without a null check, so pw must already hold the open menu.
		odabranaKategorija = "Crni humor";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("crni_humor");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickChuck(View view)
	{
	
		odabranaKategorija = "Chuck Norris";
		
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("chuck");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickDoktori(View view)
	{
		odabranaKategorija = "Doktori";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("doktori");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickGrafiti(View view)
	{
		
		odabranaKategorija = "Grafiti";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("grafiti");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickHomo(View view)
	{
		odabranaKategorija = "Homoseksualci";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("homo");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickIzreke(View view)
	{
		odabranaKategorija = "Izreke";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("izreke");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickKompijuterski(View view)
	{
		odabranaKategorija = "Kompijuterski";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("kompijuterski");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickLudjaci(View view)
	{
		odabranaKategorija = "Luđaci";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("ludjaci");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickMaliIvica(View view)
	{
		odabranaKategorija = "Mali Ivica";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("mali_ivica");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickMama(View view)
	{
		odabranaKategorija = "Mama-mama";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("mama");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickMujoIHaso(View view)
	{
		odabranaKategorija = "Mujo i Haso";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("mujo_i_haso");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickNarodni(View view)
	{
		odabranaKategorija = "Narodni";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("narodni");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickNesvrstani(View view)
	{
		odabranaKategorija = "Nesvrstani";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("nesvrstani");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickOglasi(View view)
	{
		odabranaKategorija = "Oglasi";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("oglasi");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickPijanci(View view)
	{
		odabranaKategorija = "Pijanci";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("pijanci");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickPitanje(View view)
	{
		odabranaKategorija = "Pitanje-odgovor";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("pitanje-odgovor");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickPlavuse(View view)
	{
		odabranaKategorija = "Plavuše";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("plavuse");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickPolicajci(View view)
	{
		odabranaKategorija = "Policajci";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("policajci");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickPoliticari(View view)
	{
		odabranaKategorija = "Političari";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("politicari");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickRatni(View view)
	{
		odabranaKategorija = "Ratni";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("ratni");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickSex(View view)
	{
		odabranaKategorija = "Sex";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("sex");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickSms(View view)
	{
		odabranaKategorija = "Sms";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("sms");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickSportski(View view)
	{
		odabranaKategorija = "Sportski";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("sportski");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickUpucavanja(View view)
	{
		odabranaKategorija = "Upucavanja";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("upucavanja");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickUvrede(View view)
	{
		odabranaKategorija = "Uvrede";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("uvrede");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickZene(View view)
	{
		odabranaKategorija = "Žene";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("zene");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	public void clickZivotinje(View view)
	{
		odabranaKategorija = "Životinje";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("zivotinje");
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickFavoriti(View view)
	{
		// Favourites use an empty category plus favourite filter 1 instead of a category key.
		odabranaKategorija = "Favoriti";
		pw.dismiss();
		dbHandler.setUvjetText("");
        dbHandler.setUvjetKategorija("");
        dbHandler.setUvjetFavorit(1);
		napuniTextViceve();
		
	}
	
	public void clickNoviVicevi(View view)
	{
		odabranaKategorija = "Novi vicevi";
		pw.dismiss();
		dbHandler.setUvjetText("");
        // Here the display text itself, "Novi vicevi", is passed as the category key, the same
        // value onCreate uses.
        dbHandler.setUvjetKategorija(odabranaKategorija);
        dbHandler.setUvjetFavorit(null);
		napuniTextViceve();
		
	}
	
	public void clickPosalji(View view)
	{
		
		// Closes the menu and opens the Mail activity; the list and filters stay as they are.
		pw.dismiss();
		Intent in = new Intent(this, Mail.class); 
		startActivity(in);
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		//region ekstenzije menu dugmeta
		if(v instanceof ImageView)
		{
		// Views reaching this branch are the search and menu images; pressing stacks the overlay
		// drawable on the image's own background, and release or cancel restores the plain one.
		// Any other registered view must be a LinearLayout, or the cast in the else branch fails.
		final ImageView image = (ImageView) v;
		 // The field background keeps the plain background, which ACTION_UP and ACTION_CANCEL put
		 // back as the image.
		 background = image.getBackground();
			switch (event.getAction())
			{
				// The overlay is set as the image drawable, not the background, so getBackground
				// still returns the plain drawable on later events.
				case MotionEvent.ACTION_DOWN:
				
					Resources r = getResources();
			  		Drawable[] layers = new Drawable[2];
			  		layers[0] = image.getBackground();
			  		layers[1] = r.getDrawable(R.drawable.overlay);
			  		LayerDrawable layerDrawable = new LayerDrawable(layers);
			  		image.setImageDrawable(layerDrawable);
			  		image.invalidate();
				break;
				case MotionEvent.ACTION_UP:
					
						
						image.setImageDrawable(background);
						image.invalidate();
					
				
					break;
				case MotionEvent.ACTION_CANCEL:
					
					image.setImageDrawable(background);
					image.invalidate();
				break;	
			}
		}
		//endregion
			else
			{
				// Menu rows show selback1 while pressed and go back to selback on release or
				// cancel.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					LinearLayout l = (LinearLayout) v;
					l.setBackgroundResource(R.drawable.selback1);
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					LinearLayout l = (LinearLayout) v;
					l.setBackgroundResource(R.drawable.selback);
				}
				if(event.getAction()==MotionEvent.ACTION_CANCEL)
				{
					LinearLayout l = (LinearLayout) v;
					l.setBackgroundResource(R.drawable.selback);
				}
				
			}
		
		// Always returns false, so click listeners and onClick handlers still receive the gesture
		// after the visual feedback.
		return false;
	}
	
	//member area for tools menu(font size,theme)
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
	    
	    super.onCreateOptionsMenu(menu);
	    // Item ids 1 and 2 are the values onOptionsItemSelected checks for.
	    menu.add(0,1,0,R.string.bojaTeme);
	    menu.add(0,2,0,R.string.velicinaTeksta);
	    return true;
	}
	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
	    // Reports true for every item, including any id other than 1 and 2.
	    if(item.getItemId()==1)
	    {
	    	odaberiBojuTeme();
	    }
	    if(item.getItemId()==2)
	    {
	    	odaberiVelicinuTeksta();
	    }
	    return true;
    }
    public void odaberiBojuTeme()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The list positions 0 to 4 map to the drawables in the if chain below; any other position
    	// keeps the bbgplavo default.
    	final CharSequence[] boje =
    	{ "Plavo", "Crveno", "Zeleno","Roza","Sivo" };
    	builder.setTitle(R.string.bojaTeme).setItems(boje,
    			new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					
    					Editor prefEdit = mPref.edit();
    					int boja = R.drawable.bbgplavo;
    					if(which==0)
    					{
    						boja = R.drawable.bbgplavo;
    					}
    					else if(which==1)
    					{
    						boja = R.drawable.bbgcrveno;
    					}
    					else if(which==2)
    					{
    						boja = R.drawable.bbgzeleno;
    					}
    					else if(which==3)
    					{
    						boja = R.drawable.bbgroza;
    					}
    					else if(which==4)
    					{
    						boja = R.drawable.bbgsivo;
    					}
    					// The resource id is saved and read back from preferences, so the toolbar
    					// and both popup views get the same value onCreate and onResume use.
    					prefEdit.putInt("bojaTeme", boja);
    					prefEdit.commit();
    					toolbar.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
    					popupViewTrazi.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
    			    	popupView.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
    			    	
    					
    				}
    			});
    	builder.create().show();

    }
    /**
     * Shows a dialog with a seek bar from 0 to 50; every step is saved to preferences and applied
     * at once to the label and all preview rows.
     */
    public void odaberiVelicinuTeksta()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	RelativeLayout lay = new RelativeLayout(this );
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels-30, LinearLayout.LayoutParams.WRAP_CONTENT);
    	final SeekBar mSeekBar  = new SeekBar(this);
    	mSeekBar.setMax(50);
    	// The current size is set before the listener is attached, so this initial value does not
    	// trigger a preference write.
    	mSeekBar.setProgress(myApplication.fontSize);
    	mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Runs for every progress change while dragging, including 0, with one commit per
				// step.
				Editor prefEdit = mPref.edit();
				prefEdit.putInt("textSize", progress);
				prefEdit.commit();
				// Reading the stored value back keeps myApplication.fontSize equal to what was
				// saved.
				myApplication.fontSize = mPref.getInt("textSize", 18);
				primjeniVelicinuSlova();
				
			}
		});
    	mSeekBar.setLayoutParams(params);
    	lay.addView(mSeekBar);
    	lay.setGravity(Gravity.CENTER);
    	
    	builder.setTitle(R.string.velicinaTeksta).setView(lay);
    	builder.create().show();

    }
    
    //checks shared preferances one more time(for theme)
    //and sets it to our components
    @Override
	protected void onResume() {
		super.onResume();
		 // The theme and font size are applied again on every resume, so values changed while this
		 // activity was paused are picked up.
		 toolbar.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
		 popupViewTrazi.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
	     popupView.setBackgroundResource(mPref.getInt("bojaTeme", R.drawable.bbgplavo));
		primjeniVelicinuSlova();
	}
    
    /**
     * Applies the current size in sp to the category label and to every preview TextView in texts;
     * popup menu text is sized separately in showPopup.
     */
    public void primjeniVelicinuSlova()
    {
    	  labelaKategorija.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
          for (TextView t : texts) {
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP,myApplication.fontSize);
			
		}
    }
    
    
    
    @Override
    public void onBackPressed() 
    {
    	// Two presses within 1500 ms exit: a press at 10000 ms shows the hint, and one at 11000 ms
    	// (1000 ms later) finishes. A press at 12000 ms (2000 ms later) only shows the hint again
    	// and restarts the window. A gap of exactly 1500 ms matches neither branch, so that press
    	// does nothing.
    	long trenutnoVrijeme = System.currentTimeMillis();

		if (vrijemeBackKlika == 0
				|| (trenutnoVrijeme - vrijemeBackKlika) > 1500) 
		{
			vrijemeBackKlika = System.currentTimeMillis();
			final Toast toast = Toast.makeText(this, "Pritisnite još jednom za izlaz iz aplikacije",
					Toast.LENGTH_SHORT);
			toast.show();
			// The hint toast is cancelled after 1000 ms, ahead of the short toast duration.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					toast.cancel();

				}
			}, 1000);
		} 
		else 
		{
			if (trenutnoVrijeme - vrijemeBackKlika < 1500) 
			{

				finish();

			}// end of if(trenutnoVrijeme-vrijemeBackKlika<1500)
		}// end of second if
    }//end of method backpressed
    
    /**
     * Creates a new interstitial and starts loading it; prikaziInterstitial later shows it only if
     * loading has finished.
     */
    public void pripremiInterstitial()
	{
		  interstitial = new InterstitialAd(this);
		  interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		  
		  AdRequest adRequest = new AdRequest.Builder().build();
		 
		  // Load ads into Interstitial Ads
		  
		  interstitial.loadAd(adRequest);
		  // Counts prepared ads in brojPrikazaInterstitial, a different counter from
		  // brojUlazaIzmedjuInterstitial, which the row taps check.
		  myApplication.brojPrikazaInterstitial+=1;
		  
		  
		  
	}

}
