/*
 * Shows one joke on a full screen between two coloured bars, with buttons to copy, share,
 * favourite and step to the neighbouring jokes in the shared list myApplication.listaViceva.
 * onCreate builds the views, reads the joke id and text from the intent extras, and attaches each
 * button's handlers through the click* helpers, so each helper must run after its button is looked
 * up. The left and right handlers find the current joke by idVica, move one position, then update
 * idVica, the text and the favourite icon. The options menu opens a theme colour list and a font
 * size slider, which save to the preferences "bojaTeme" and "textSize" and restyle the screen at
 * once.
 */
package src.vicevi;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PreglednikDetaljno extends CoreActivity {

	ImageView buttonFavorite;
	ImageView buttonCopy;
	TextView tekst;
	ImageView buttonShare;
	ImageView buttonLeft;
	ImageView buttonRight;
	LinearLayout toolbar;
	LinearLayout containerVica;
	LinearLayout master;
	/**
	 * Id of the joke on screen: it is replaced by the intent extra in onCreate and on each left or
	 * right step, and the favourite lookups and navigation are keyed on it.
	 */
	int idVica = 0;
	/**
	 * Position of the current joke in listaViceva; each arrow click works it out again from idVica
	 * before moving.
	 */
	int index = 0;
	ImageView buttonPovratak;
	LinearLayout donjiContainer;

	LayoutParams params, paramsLeft, paramsRight;
	/**
	 * Copy of the bundle given to onCreate.
	 */
	Bundle savedInstanceState;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// Three layout params. params has no margins. paramsLeft puts 15 px on the right, for the
		// left arrow. paramsRight puts 15 px on the left, for the right arrow.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramsLeft = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramsLeft.setMargins(0, 0, 15, 0);
		paramsRight = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramsRight.setMargins(15, 0, 0, 0);

		setContentView(R.layout.detaljnipregled);

		toolbar = (LinearLayout) findViewById(R.id.gornjiContainer2);
		// The theme background is a drawable id read from "bojaTeme", with blue as the default;
		// odaberiBojuTeme writes the same key, so both bars follow the chosen theme.
		toolbar.setBackgroundResource(mPref.getInt("bojaTeme",
				R.drawable.bbgplavo));
		// Each bar is one fifteenth of the screen height, e.g. 1920 px gives 128 px.
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dm.heightPixels / 15));

		donjiContainer = (LinearLayout) findViewById(R.id.donjiContainer2);
		donjiContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dm.heightPixels / 15));
		donjiContainer.setBackgroundResource(mPref.getInt("bojaTeme",
				R.drawable.bbgplavo));

		buttonPovratak = (ImageView) findViewById(R.id.buttonPovratak);
		buttonPovratak.setBackgroundResource(R.drawable.back);
		buttonPovratak.setLayoutParams(params);
		clickPovratak();

		buttonCopy = (ImageView) findViewById(R.id.buttonCopy);
		buttonCopy.setBackgroundResource(R.drawable.copy);
		buttonCopy.setLayoutParams(params);
		clickCopy();

		buttonShare = (ImageView) findViewById(R.id.buttonShare);
		buttonShare.setBackgroundResource(R.drawable.share);
		buttonShare.setLayoutParams(params);
		clickShareFacebook();

		buttonFavorite = (ImageView) findViewById(R.id.buttonFavorit);
		int favorit = dbHandler.isFavorit(idVica);
		if (favorit == 1) {
			buttonFavorite.setBackgroundResource(R.drawable.fav);
		} else {
			buttonFavorite.setBackgroundResource(R.drawable.fav1);
		}
		buttonFavorite.setLayoutParams(params);
		buttonFavorite.setOnTouchListener(this);
		clickFavorite();

		containerVica = (LinearLayout) findViewById(R.id.containerviceva2);
		LinearLayout text = new LinearLayout(this);
		text.setBackgroundColor(Color.WHITE);
		text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Weight 1 lets the white box fill the free space of containerVica; the margins are
		// padding at the sides and half of it at the top and bottom.
		LayoutParams paramsContainer = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		paramsContainer.setMargins(padding, padding / 2, padding, padding / 2);
		text.setLayoutParams(paramsContainer);

		containerVica.addView(text);

		tekst = new TextView(this);
		tekst.setTextColor(Color.BLACK);
		tekst.setTextSize(TypedValue.COMPLEX_UNIT_SP, myApplication.fontSize);
		tekst.setPadding(textPadding, textPadding, textPadding, textPadding);
		Intent intent = getIntent();
		// The caller must pass extras holding "idVica" and "tekstVica"; if there are no extras,
		// getExtras() returns null and this line throws.
		idVica = intent.getExtras().getInt("idVica");
		tekst.setText(intent.getExtras().getString("tekstVica"));
		// The icon is set again here because idVica now holds the id from the intent.
		int daLiJeFavorit = dbHandler.isFavorit(idVica);
		if (daLiJeFavorit == 1) {
			buttonFavorite.setBackgroundResource(R.drawable.fav);
		} else {
			buttonFavorite.setBackgroundResource(R.drawable.fav1);
		}
		text.addView(tekst);

		buttonLeft = (ImageView) findViewById(R.id.buttonLeft);
		clickLeft();
		buttonLeft.setLayoutParams(paramsLeft);
		buttonLeft.setBackgroundResource(R.drawable.back);

		buttonRight = (ImageView) findViewById(R.id.buttonRight);
		buttonRight.setBackgroundResource(R.drawable.forward);
		clickRight();
		buttonRight.setLayoutParams(paramsRight);

		// The banner is built in code and appended as the last child of the master layout.
		AdView mAdView = new AdView(this);
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mAdView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		master = (LinearLayout) findViewById(R.id.masterDetaljno);
		master.addView(mAdView);

		// This counter lives on the application object; opening the screen adds one and each arrow
		// step adds one more.
		myApplication.brojUlazaIzmedjuInterstitial++;

		// The rating prompt is only triggered when isOnline reports a connection.
		if (isOnline()) {
			AppRater.app_launched(this);
		}

		boolean infoEkranPrikazan = mPref.getBoolean("infoEkranPrikazan", false);

		// the info dialog is shown only once
		if (!infoEkranPrikazan) {
			// The width is the screen width minus a twentieth, and the height is 1.55 times the
			// width minus a tenth, e.g. 1080 gives 1026 by (int)(972 * 1.55) = 1506.
			prikaziInfoNoveAplikacije(sirinaEkrana - sirinaEkrana / 20,
					(int) ((sirinaEkrana - sirinaEkrana / 10) * 1.55));
			// The flag is committed right away, so later visits skip the dialog.
			Editor prefEdit = mPref.edit();
			prefEdit.putBoolean("infoEkranPrikazan", true);
			prefEdit.commit();
		}
	}

	private void clickCopy() {
		buttonCopy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Older systems only have the text clipboard API; both branches put the shown text
				// on the clipboard as plain text.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(tekst.getText().toString());
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("vic", tekst.getText()
							.toString());
					clipboard.setPrimaryClip(clip);
				}

				Toast.makeText(PreglednikDetaljno.this, "Kopirano",
						Toast.LENGTH_SHORT).show();
			}
		});
		buttonCopy.setOnTouchListener(this);
	}

	private void clickShareFacebook() {

		buttonShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text is whatever the TextView shows at that moment, so after arrow
				// steps it is the joke on screen, not the one from the intent.
				sendIntent.putExtra(Intent.EXTRA_TEXT, tekst.getText());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}
		});
		buttonShare.setOnTouchListener(this);

	}

	private void clickFavorite() {
		buttonFavorite.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The icon follows setFavorit's return value, with 1 meaning favourite, so it
				// reflects the state the handler reports after the toggle.
				int daLiJeFavorit = dbHandler.setFavorit(idVica);
				if (daLiJeFavorit == 1) {
					buttonFavorite.setBackgroundResource(R.drawable.fav);

				} else {
					buttonFavorite.setBackgroundResource(R.drawable.fav1);
				}
			}
		});
	}

	public void clickLeft() {
		buttonLeft.setOnTouchListener(this);
		buttonLeft.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Vic vic = null;
				// The position is looked up by id on every click; if the shown id is not in the
				// list, the click does nothing.
				for (Vic vv : myApplication.listaViceva) {
					if (vv.getId() == idVica) {
						vic = vv;
						break;
					}
				}
				if (vic != null) {
					index = myApplication.listaViceva.indexOf(vic);
				} else {
					return;
				}

				// This stops at the first joke, e.g. at index 0 nothing changes, and at index 2
				// the joke at index 1 is shown.
				if (index <= 0) {
					return;
				}

				index--;

				idVica = myApplication.listaViceva.get(index).getId();

				// This second search finds the Vic whose id is at the new index, and its text is
				// shown below.
				for (Vic vv : myApplication.listaViceva) {
					if (vv.getId() == idVica) {
						vic = vv;
						break;
					}
				}

				int daLiJeFavorit = dbHandler.isFavorit(idVica);
				if (daLiJeFavorit == 1) {
					buttonFavorite.setBackgroundResource(R.drawable.fav);
				} else {
					buttonFavorite.setBackgroundResource(R.drawable.fav1);
				}
				tekst.setText(vic.getTekst());
				myApplication.brojUlazaIzmedjuInterstitial++;
				System.err.println(index);

			}
		});
	}

	public void clickRight() {
		buttonRight.setOnTouchListener(this);
		buttonRight.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Vic vic = null;
				for (Vic vv : myApplication.listaViceva) {
					if (vv.getId() == idVica) {
						vic = vv;
						break;
					}
				}
				if (vic != null) {
					index = myApplication.listaViceva.indexOf(vic);
				} else {
					return;

				}
				// This stops at the last joke, e.g. with 5 jokes, index 4 returns without a
				// change.
				if (index >= myApplication.listaViceva.size() - 1) {
					return;
				}

				index++;

				idVica = myApplication.listaViceva.get(index).getId();

				for (Vic vv : myApplication.listaViceva) {
					if (vv.getId() == idVica) {
						vic = vv;
						break;
					}
				}

				int daLiJeFavorit = dbHandler.isFavorit(idVica);
				if (daLiJeFavorit == 1) {
					buttonFavorite.setBackgroundResource(R.drawable.fav);
				} else {
					buttonFavorite.setBackgroundResource(R.drawable.fav1);
				}

				tekst.setText(vic.getTekst());
				myApplication.brojUlazaIzmedjuInterstitial++;
				System.err.println(index);

			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 1 and 2 are the values that onOptionsItemSelected checks.
		menu.add(0, 1, 0, R.string.bojaTeme);
		menu.add(0, 2, 0, R.string.velicinaTeksta);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			odaberiBojuTeme();
		}
		if (item.getItemId() == 2) {
			odaberiVelicinuTeksta();

		}

		// Returns true for every item, including ones not added here.
		return true;
	}

	public void odaberiBojuTeme() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The array order matches which (0 to 4), and each position maps to one background
		// drawable below.
		final String[] boje = { "Plavo", "Crveno", "Zeleno", "Roza", "Sivo" };
		builder.setTitle(R.string.bojaTeme).setItems(boje,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Editor prefEdit = mPref.edit();
						int boja = R.drawable.bbgplavo;
						if (which == 0) {
							boja = R.drawable.bbgplavo;
						} else if (which == 1) {
							boja = R.drawable.bbgcrveno;
						} else if (which == 2) {
							boja = R.drawable.bbgzeleno;
						} else if (which == 3) {
							boja = R.drawable.bbgroza;
						} else if (which == 4) {
							boja = R.drawable.bbgsivo;
						}
						// The drawable resource id itself is stored, and onCreate and onResume
						// read it back.
						prefEdit.putInt("bojaTeme", boja);
						prefEdit.commit();
						toolbar.setBackgroundResource(mPref.getInt("bojaTeme",
								R.drawable.bbgplavo));
						donjiContainer.setBackgroundResource(mPref.getInt("bojaTeme",
								R.drawable.bbgplavo));

					}
				});
		builder.create().show();
	}

	public void odaberiVelicinuTeksta() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		RelativeLayout lay = new RelativeLayout(this);
		// The slider is the screen width minus 30 px.
		LayoutParams params = new LayoutParams(dm.widthPixels - 30,
				LayoutParams.WRAP_CONTENT);

		SeekBar mSeekBar = new SeekBar(this);
		mSeekBar.setMax(50);
		// The progress is set before the listener is attached, so opening the dialog does not
		// write a size.
		mSeekBar.setProgress(myApplication.fontSize);
		mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Each slider move saves the size and applies it at once; the range is 0 to 50 sp,
				// so 0 makes the text zero-sized.
				Editor prefEdit = mPref.edit();
				prefEdit.putInt("textSize", progress);
				prefEdit.commit();
				// This reads back the value just written; 18 is used only if the key is missing.
				myApplication.fontSize = mPref.getInt("textSize", 18);
				tekst.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						myApplication.fontSize);
			}
		});
		mSeekBar.setLayoutParams(params);
		lay.addView(mSeekBar);
		lay.setGravity(Gravity.CENTER);
		builder.setTitle(R.string.velicinaTeksta).setView(lay);

		builder.create().show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the top bar is restyled here; the bottom bar keeps the background it got in
		// onCreate or from the colour dialog.
		toolbar.setBackgroundResource(mPref.getInt("bojaTeme",
				R.drawable.bbgplavo));
	}

	@SuppressWarnings("deprecation")
	private void prikaziInfoNoveAplikacije(int width, int height) {
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// The custom layout supplies the cancel and goToApps buttons looked up below.
		final View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) findViewById(R.id.layout_root));
		imageDialog.setView(layout);

		final AlertDialog ad = imageDialog.create();

		Button cancel = (Button) layout.findViewById(R.id.cancelInfo);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});

		Button goToApps = (Button) layout.findViewById(R.id.goToApps);
		goToApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ad.dismiss();
					// The store app link is tried first; if no activity can handle it, the handler
					// opens the web store search instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://developer?id=exampledev")));
				} catch (android.content.ActivityNotFoundException anfe) {
					ad.dismiss();
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/search?q=pub:exampledev")));
				}
			}
		});

		ad.show();
		// The size is applied after show(), once the dialog window exists.
		ad.getWindow().setLayout(width, height);
	}

	private void clickPovratak() {
		buttonPovratak.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closes this screen and returns to whichever activity started it.
				finish();
			}
		});
		buttonPovratak.setOnTouchListener(this);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

}
