/*
 * Runs the whole karaoke app in one activity and switches screens with setContentView instead of
 * starting other activities. onResume reads the song catalogue and a second song list from asset
 * text files each time the activity resumes. Every list screen loads the favourites from the
 * "Favs" preferences through getchecked, ticks the matching rows, and stores its own name in
 * checkcheckboxes. On back, backtomaintest uses that name to merge the ticks into favList and
 * write them back. A long press on a row opens a lyrics search in a WebView; the form screens
 * build email intents; banner and interstitial ads come from the Google Mobile Ads library.
 */
package com.galrovan.karaokeliste;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The activity keeps all screen state in public fields, so a method that draws a screen and a
 * later callback (back press, long press, dialog answer) share data only through these fields.
 */
@SuppressLint({ "DefaultLocale", "CutPasteId" })
public class KaraokeListeActivity extends Activity {

	// Holds the favourites as full catalogue lines. getchecked replaces the list from preferences,
	// and backtomaintest, zeigeFavs and savechecked write it back under keys "0", "1" and so on.
	public ArrayList<String> favList = new ArrayList<String>();
	// Holds the lines of deutschlist.txt in file order. onResume clears and refills it, so row i
	// of the zeigedeutsche screen is element i.
	public ArrayList<String> deutscheList = new ArrayList<String>();
	public ArrayList<String> favNameList = new ArrayList<String>();
	// Points to the ListView of the layout shown now. Each list screen looks it up again after
	// setContentView, because the previous ListView belonged to the replaced layout.
	public ListView list;
	public TextView tv1, tv2, tv3;
	public EditText suchtext;
	// counter is the number of catalogue lines loaded into songs and bounds every loop over songs.
	// suchcounter counts search hits, clickedpos keeps the tapped favourite row for the dialog
	// rerun, sop is the end index of the lyrics search term, and c is reset by zeigeFavs and
	// counted up by its dialog.
	public int counter, suchcounter, clickedpos, sop, c;
	// suche2 keeps the last search in upper case so gotozeigealle can run it again. line is the
	// read cursor of onResume. checkcheckboxes names the current screen: "zeigealle", "suchen",
	// "alleneuen", "zeigedeutsche", "zeigefavs", "vorschlag" or "veranstaltung".
	public String suche2, line, checkcheckboxes;
	// Collects the row positions of the current list that match a favourite, so they can be ticked
	// after the adapter is set.
	public ArrayList<Integer> favPosList = new ArrayList<Integer>();
	public ArrayAdapter<String> listAdapter, listAdapter2, spinnerAdapter;
	public InputStream in;
	public BufferedReader reader;
	// Holds the search hits as a list of exactly suchcounter entries. Row i of the search screen
	// is results2.get(i), and backtomaintest depends on that mapping.
	public ArrayList<String> results2 = new ArrayList<String>();
	public SparseBooleanArray checked;
	// Set by the remove dialog and read on the next zeigeFavs call, which then deletes the
	// favourite at clickedpos and clears the flag.
	public boolean yesclicked = false;
	public boolean comefromlyrics = false;
	// Fixed capacity; only the first counter slots are filled by onResume. Slots after that can
	// still hold lines from an earlier, longer load, because onResume overwrites in place.
	public String[] songs = new String[10242];
	// Search buffer with the same capacity as songs. Hits come only from the first counter songs,
	// so suchcounter never exceeds counter.
	public String[] results = new String[10242];
	// onBackPressed reads this flag: true closes the activity, false returns to the main menu
	// through backtomaintest.
	public boolean isMain = false;
	// Catalogue lines whose number after ">" is at least 717, rebuilt by onResume in catalogue
	// order.
	public ArrayList<String> neuheitenliste = new ArrayList<String>();
	public VideoView vvLeft, vvRight;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	// Interstitials
	public static final String AD_UNIT_ID2 = "ca-app-pub-0000000000000000/1111111111";
	// A new interstitial is created by each loadIS call. adloaded turns true only in onAdLoaded
	// and false again on a failed load.
	public InterstitialAd interstitial;
	public boolean adloaded = false;
	private AdView adView;

	// Created in onCreate on the main thread, so showIS runs on the UI thread when it fires.
	public Handler h;
	
	// Shows the interstitial only if it has already loaded. If the load is still pending when this
	// runs, no ad appears and this runnable is not posted again.
	public Runnable showIS = new Runnable() {
        @Override
        public void run() {
        	if(adloaded) interstitial.show();
        }
    };
    

	// onResume runs after this method, so songs, neuheitenliste and deutscheList are empty while
	// the first menu is built and are filled before any user input.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		h = new Handler();
		initmain();
		// The interstitial is loaded now and shown once the load has had time to finish.
		loadIS();
		// Waits 5000 ms after start, giving loadIS time to finish before showIS checks adloaded.
		h.postDelayed(showIS, 5000);
	}


	// Rebuilds the main menu from its layout. Because setContentView makes new views, the key
	// listener, fonts and links are bound again on every return to the menu.
	public void initmain() {
		// Marks the menu as current so the next back press finishes the activity instead of
		// merging ticks.
		isMain = true;
		setContentView(R.layout.mainmenu);

		// Animation
		Animation slideAnim = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		// Plays the slide-in animation on the image each time the menu is shown.
		View iv = findViewById(R.id.ivToast);
		iv.startAnimation(slideAnim);

		// The search field is looked up again here because views from the previous menu instance
		// are gone. suchen and gotozeigealle read it by the same id.
		suchtext = (EditText) findViewById(R.id.suchtext);
		suchtext.clearFocus();
		suchtext.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Reacts only to key-down, so Enter starts one search per press and not a second
				// one on release. Other keys return false, so the field still receives typed
				// characters.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:

						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(suchtext.getWindowToken(), 0);
						// v is the EditText itself; suchen ignores its argument and finds the
						// search field by id.
						suchen(v);
						return true;

					}
				}

				return false;
			}
		});

		// Schriftart soopafresh für Textview
		Typeface schriftart = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		// Applies the app font from assets; the same font is loaded again for each view below.
		TextView txtSampleTxt = (TextView) findViewById(R.id.tvKaeptn);
		txtSampleTxt.setTypeface(schriftart);
		// TextView mit Link

		TextView tv1 = (TextView) findViewById(R.id.tvLink1);

		String link = "<a href='http://www.nordlicht-karaoke.example'>www.nordlicht-karaoke.example</a> ";
		// Html.fromHtml turns the anchor into a clickable span, and LinkMovementMethod lets a tap
		// on it open the link. Without the movement method the text would show but not react.
		tv1.setText(Html.fromHtml(link));
		tv1.setMovementMethod(LinkMovementMethod.getInstance());
		

		// Schriftart soopafresh für Textview
		Typeface schriftart6 = Typeface
				.createFromAsset(getAssets(), "soopafresh.ttf");
		TextView txtSampleTxt6 = (TextView) findViewById(R.id.tvLink1);
		txtSampleTxt6.setTypeface(schriftart6);
		// TextView mit Link

		TextView tv2 = (TextView) findViewById(R.id.tvLink2);

		String link2 = "<a href='http://www.nordlicht-karaoke.example/oeffentliche-termine.html'>Aktuelle Termine</a> ";
		tv2.setText(Html.fromHtml(link2));
		tv2.setMovementMethod(LinkMovementMethod.getInstance());

		// Schriftart soopafresh für Textview
		Typeface schriftart7 = Typeface
				.createFromAsset(getAssets(), "soopafresh.ttf");
		TextView txtSampleTxt7 = (TextView) findViewById(R.id.tvLink2);
		txtSampleTxt7.setTypeface(schriftart7);

		
		
		// Tastatur beim Start ausblenden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// Zeige alle Songs

	public void zeigealle(View v) {
		// Set before the layout changes so backtomaintest knows that this screen lists the whole
		// catalogue.
		checkcheckboxes = "zeigealle";
		isMain = false;
		// Replaces the menu with the shared list layout. The screens for search, new songs, second
		// list and favourites use this same layout and these same view ids.
		setContentView(R.layout.activity_karaoke_liste);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Typeface schriftart = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		TextView txtSampleTxt = (TextView) findViewById(R.id.tvKaeptn2);
		txtSampleTxt.setTypeface(schriftart);

		Typeface schriftart2 = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		Button txtSampleTxt2 = (Button) findViewById(R.id.btnFinish);
		txtSampleTxt2.setTypeface(schriftart2);
		
		TextView hinweis = (TextView) findViewById(R.id.hinweis);
		hinweis.setText("Setzen Sie rechts einen Haken, um diesen Song in Ihre Favoritenliste aufzunehmen. Durch Entfernen des Hakens wird der Song aus der Favoritenliste entfernt. Klicken Sie lange auf einen Song, so erhalten Sie einen Link zum Songtext.");

		list = (ListView) findViewById(R.id.list);
		// Arrays.copyOf trims the array to the counter loaded songs, so the adapter sees no empty
		// trailing slots. For example, counter 3 gives an adapter of length 3 whose row i is
		// songs[i].
		listAdapter = new ArrayAdapter<String>(this, R.layout.test, Arrays.copyOf(songs, counter));

		// Multiple choice mode makes the ListView keep a tick per row. backtomaintest reads those
		// ticks with isItemChecked before the layout is replaced.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(listAdapter);
		list.setFastScrollEnabled(true);

		// favPosList is emptied first because it keeps row positions from the previous screen.
		// getchecked then reloads favList from preferences.
		favPosList.clear();
		getchecked();

		// Favourites are matched against songs by substring containment, not equality. The nested
		// loop is favList.size() times counter contains() calls.
		if (favList.size() != 0) {
			for (int i = 0; i < favList.size(); i++) {
				for (int x = 0; x < counter; x++) {
					// songs must already be filled by onResume here. Only the first counter of the
					// 10242 slots hold songs.
					if (favList.get(i).contains(songs[x])) {
						// A favourite that contains more than one catalogue line adds each of
						// those positions, and a position can be added more than once. Ticking the
						// same row twice has no further effect.
						favPosList.add(x);
					}
				}
			}

			for (int i = 0; i < favPosList.size(); i++) {
				list.setItemChecked(favPosList.get(i), true);
			}
		}

		// A long press builds a lyrics search from the row text. The loop keeps the index of the
		// last ">" and takes three less as the end: with ">" at index 20, sop is 17 and the search
		// term is the first 17 characters.
		list.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int index, long arg3) {
				int c;

				// sop is reset for each press so a row does not reuse the end index of the
				// previous row.
				sop = 0;

				// connected shows the offline toast itself when there is no network; in that case
				// the list stays on screen.
				if (connected()) {

					// The lyrics layout replaces the list and its ticks. A later back press finds
					// no list, so backtomaintest only returns to the menu and the favourites stay
					// as stored.
					setContentView(R.layout.songtextlayout);

					Typeface song = Typeface.createFromAsset(getAssets(),
							"soopafresh.ttf");
					TextView txtSampleTxt88 = (TextView) findViewById(R.id.tvKaeptn88);
					txtSampleTxt88.setTypeface(song);
					WebView wv = (WebView) findViewById(R.id.wvSongtext);

					for (c = 0; c < songs[index].length(); c++) {
						if (songs[index].substring(c, c + 1).equals(">")) {
							sop = c - 3;
						}
					}
					String searchw = songs[index].substring(0, sop);

					// Uri.encode escapes spaces and special characters in the song text so it can
					// be used as the searchW query value.
					String url = "http://www.songlyrics.com/index.php?section=search&searchW="
							+ Uri.encode(searchw) + "&submit=Search";
					wv.loadUrl(url);
					// Returns false, so the long press is not reported as consumed; when offline
					// it returns true.
					return false;
				} else {

					return true;
				}
			}
		});

		// ADs einbinden
		  adView = new AdView(this);
	      // A new banner is made for every list screen, because the banner of the previous layout
	      // was removed with it.
	      adView.setAdSize(AdSize.BANNER);
	      adView.setAdUnitId(AD_UNIT_ID);

	      // The banner is added to the layout root first and then given parameters that pin it
	      // bottom-centre. The parameters are copied from the ones addView assigned.
	      RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativelayout);
	      layout.addView(adView);


	      // Initiate a generic request to load it with an ad
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
	      RelativeLayout.LayoutParams params =
	          new RelativeLayout.LayoutParams(adView.getLayoutParams());
	      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	      adView.setLayoutParams(params);
	}

	// Searches the loaded catalogue for the text in the search field, ignoring case, and shows the
	// hits as a tickable list. With no hits the menu stays and only a toast appears.
	public void suchen(View v) {
		isMain = false;
		checkcheckboxes = "suchen";
		suchtext = (EditText) findViewById(R.id.suchtext);
		suchtext.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(suchtext.getWindowToken(), 0);

		suchtext = (EditText) findViewById(R.id.suchtext);
		String suche1;

		// matches("") is true only for an empty string, so an empty field starts no search. A
		// field of spaces does search, and for a line containing a space it matches.
		if (!suchtext.getText().toString().matches("")) {
			suchcounter = 0;
			// Only the first counter slots of songs are searched, because those are the lines the
			// current onResume loaded.
			for (int b = 0; b <= counter - 1; b++) {
				String aktuellerSong = songs[b];
				// Upper-casing both sides makes the match case-insensitive: "love" becomes "LOVE"
				// and matches a line containing "Lovely".
				suche1 = suchtext.getText().toString().toUpperCase();
				// Keeps the upper-cased query so gotozeigealle can put it back in the field and
				// run it again.
				suche2 = suche1;
				if (aktuellerSong.toUpperCase().contains(suche1)) {
					// Hits are stored in catalogue order, so results[k] is the k-th matching line.
					results[suchcounter] = aktuellerSong;
					suchcounter++;
				}
			}
			// The screen does not change here, but checkcheckboxes is already "suchen" and isMain
			// is false, so back goes through backtomaintest.
			if (suchcounter == 0) {
				Toast myt = Toast.makeText(
						KaraokeListeActivity.this,
						"Leider nichts gefunden ! ",
						Toast.LENGTH_LONG);

				myt.show();

			} else {
				// Copies the hits into a list of exactly suchcounter entries, so the adapter has
				// no empty slots and row i maps to results2.get(i).
				results2.clear();
				for (int k = 0; k <= suchcounter - 1; k++) {
					results2.add(results[k]);
				}

				// The list layout replaces the menu only when there is at least one hit.
				setContentView(R.layout.activity_karaoke_liste);
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				Typeface schriftart = Typeface.createFromAsset(getAssets(),
						"soopafresh.ttf");
				TextView txtSampleTxt = (TextView) findViewById(R.id.tvKaeptn2);
				txtSampleTxt.setTypeface(schriftart);

				Typeface schriftart2 = Typeface.createFromAsset(getAssets(),
						"soopafresh.ttf");
				Button txtSampleTxt2 = (Button) findViewById(R.id.btnFinish);
				txtSampleTxt2.setTypeface(schriftart2);

				TextView hinweis = (TextView) findViewById(R.id.hinweis);
				hinweis.setText("Setzen Sie rechts einen Haken, um diesen Song in Ihre Favoritenliste aufzunehmen. Durch Entfernen des Hakens wird der Song aus der Favoritenliste entfernt. Klicken Sie lange auf einen Song, so erhalten Sie einen Link zum Songtext.");

				// The ListView is found after setContentView so it belongs to the new layout.
				list = (ListView) findViewById(R.id.list);
				listAdapter2 = new ArrayAdapter<String>(this, R.layout.test,
						results2);

				list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				list.setAdapter(listAdapter2);
				list.setFastScrollEnabled(true);

				list.setOnItemLongClickListener(new OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> arg0, View v,
							int index, long arg3) {
						int c;

						sop = 0;

						if (connected()) {

							setContentView(R.layout.songtextlayout);

							Typeface song = Typeface.createFromAsset(
									getAssets(), "soopafresh.ttf");
							TextView txtSampleTxt88 = (TextView) findViewById(R.id.tvKaeptn88);
							txtSampleTxt88.setTypeface(song);
							WebView wv = (WebView) findViewById(R.id.wvSongtext);

							// Same search-term rule as the all-songs screen, applied to the search
							// hit at the pressed row.
							for (c = 0; c < results2.get(index).length(); c++) {
								if (results2.get(index).substring(c, c + 1)
										.equals(">")) {
									sop = c - 3;
								}
							}
							String searchw = results2.get(index).substring(0,
									sop);

							String url = "http://www.songlyrics.com/index.php?section=search&searchW="
									+ Uri.encode(searchw) + "&submit=Search";
							wv.loadUrl(url);
							return false;
						} else {
							return true;
						}

					}
				});

				// CheckBox
				getchecked();

				// Here a row is ticked when its text contains a favourite, the reverse of the test
				// on the all-songs screen, where the favourite must contain the song.
				if (favList.size() != 0) {
					favPosList.clear();
					for (int i = 0; i < results2.size(); i++) {
						for (int x = 0; x < favList.size(); x++) {
							if (results2.get(i).contains(favList.get(x))) {
								favPosList.add(i);
							}
						}
					}

					for (int i = 0; i < favPosList.size(); i++) {
						list.setItemChecked(favPosList.get(i), true);
					}
				}

				
				
				// ADs einbinden
				  adView = new AdView(this);
			      adView.setAdSize(AdSize.BANNER);
			      adView.setAdUnitId(AD_UNIT_ID);

			      RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativelayout);
			      layout.addView(adView);


			      // Initiate a generic request to load it with an ad
			      AdRequest adRequest = new AdRequest.Builder().build();
			      adView.loadAd(adRequest);
			      RelativeLayout.LayoutParams params =
			          new RelativeLayout.LayoutParams(adView.getLayoutParams());
			      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			      adView.setLayoutParams(params);
			      
			}
		}

	}

	// Returns to the menu without reading any ticks, so changes made on the current list are not
	// saved.
	public void backtomain(View q) {
		initmain();
	}

	// Merges the ticks of the current list screen into favList and stores it before returning to
	// the menu. Which list and which rule apply depends on checkcheckboxes.
	public void backtomaintest(View q) {

		// Reloads favList from preferences first, so every merge below starts from the stored
		// favourites.
		getchecked();
		// Screens that show no list (the lyrics, the forms, the main menu after a search without
		// hits) have no ticks to read: the main menu is shown and the favourites stay.
		if (findViewById(R.id.list) == null) {
			initmain();
			return;
		}
		// On the all-songs screen every catalogue row is present, so the ticks are taken as the
		// whole favourites list and favList is built again from them.
		if (checkcheckboxes.equals("zeigealle")) {
			favList.clear();
			list = (ListView) findViewById(R.id.list);
			// Row i of this screen is songs[i] because its adapter is an in-order copy of songs.
			for (int i = 0; i <= 10242; i++) {

				if (list.isItemChecked(i)) {
					favList.add(songs[i]);
				}
			}
			// Favourites are stored as "FavSize" plus one string per index. Shrinking from 3 to 2
			// writes keys "0" and "1" and FavSize 2; the old key "2" remains but getchecked never
			// reads it.
			SharedPreferences pref = getSharedPreferences("Favs", MODE_PRIVATE);
			Editor editor = pref.edit();

			editor.putInt("FavSize", favList.size());
			// initmain runs here and the method still continues, so FavSize 0 is committed and
			// initmain runs again after the commit.
			if (favList.size() == 0)
				initmain();

			for (int i = 0; i < favList.size(); i++) {
				String iname = String.valueOf(i);
				editor.putString(iname, favList.get(i));

			}
			// commit writes the preferences at once, so a getchecked on the next screen sees the
			// new favourites.
			editor.commit();
			initmain();
		}
		// Search results show only part of the catalogue, so favourites outside them must survive.
		// Ticked rows are added and unticked rows are removed, and favList is not cleared.
		if (checkcheckboxes.equals("suchen")) {
			list = (ListView) findViewById(R.id.list);
			for (int i = 0; i < results2.size(); i++) {

				if (list.isItemChecked(i)) {
					// getposition returns -1 when no favourite is a substring of the row, so only
					// rows that are not favourites yet are added.
					if (getposition(results2.get(i)) == -1) {
						favList.add(results2.get(i));
					}

				}
			}
			for (int i = 0; i < results2.size(); i++) {

				// The single & evaluates both sides, so getposition runs even for ticked rows; the
				// result is the same as with &&.
				if ((!list.isItemChecked(i))
						& (getposition(results2.get(i)) != -1)) {

					// remove(Object) drops the first favourite equal to the row text. A favourite
					// that only matched as a substring stays.
					favList.remove(results2.get(i));
				}

			}
			SharedPreferences pref = getSharedPreferences("Favs", MODE_PRIVATE);
			Editor editor = pref.edit();

			editor.putInt("FavSize", favList.size());
			if (favList.size() == 0)
				initmain();

			for (int i = 0; i < favList.size(); i++) {
				String iname = String.valueOf(i);
				editor.putString(iname, favList.get(i));

			}
			editor.commit();
			initmain();
		}

		// The new-songs screen is merged with the same add and remove rule as search, using
		// neuheitenliste for the row mapping.
		if (checkcheckboxes.equals("alleneuen")) {
			list = (ListView) findViewById(R.id.list);
			for (int i = 0; i < neuheitenliste.size(); i++) {

				if (list.isItemChecked(i)) {
					if (getposition(neuheitenliste.get(i)) == -1) {
						favList.add(neuheitenliste.get(i));
					}

				}
			}
			for (int i = 0; i < neuheitenliste.size(); i++) {

				if ((!list.isItemChecked(i))
						& (getposition(neuheitenliste.get(i)) != -1)) {

					favList.remove(neuheitenliste.get(i));
				}

			}
			SharedPreferences pref = getSharedPreferences("Favs", MODE_PRIVATE);
			Editor editor = pref.edit();

			editor.putInt("FavSize", favList.size());
			if (favList.size() == 0)
				initmain();

			for (int i = 0; i < favList.size(); i++) {
				String iname = String.valueOf(i);
				editor.putString(iname, favList.get(i));

			}
			editor.commit();

			initmain();
		}

		// The second list screen is merged with the same rule, mapping row i to
		// deutscheList.get(i).
		if (checkcheckboxes.equals("zeigedeutsche")) {
			list = (ListView) findViewById(R.id.list);
			for (int i = 0; i < deutscheList.size(); i++) {

				if (list.isItemChecked(i)) {
					if (getposition(deutscheList.get(i)) == -1) {
						favList.add(deutscheList.get(i));
					}

				}
			}
			for (int i = 0; i < deutscheList.size(); i++) {

				if ((!list.isItemChecked(i))
						& (getposition(deutscheList.get(i)) != -1)) {

					favList.remove(deutscheList.get(i));
				}

			}
			SharedPreferences pref = getSharedPreferences("Favs", MODE_PRIVATE);
			Editor editor = pref.edit();

			editor.putInt("FavSize", favList.size());
			if (favList.size() == 0)
				initmain();

			for (int i = 0; i < favList.size(); i++) {
				String iname = String.valueOf(i);
				editor.putString(iname, favList.get(i));

			}
			
			editor.commit();
			initmain();
		}

		// Reached for every marker. For "zeigefavs", "vorschlag" and "veranstaltung" no ticks are
		// merged; removals on the favourites screen were already saved by zeigeFavs.
		initmain();

	}

	// Both form screens send their text through this method as a share intent to the fixed contact
	// address.
	public void sendEmail(String betreff, String text) {
		// ACTION_SEND with the message/rfc822 type limits the choice to apps that handle email.
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "kontakt@nordlicht-karaoke.example" });

		email.putExtra(Intent.EXTRA_SUBJECT, betreff);
		email.putExtra(Intent.EXTRA_TEXT, text);
		// need this to prompts email client only
		email.setType("message/rfc822");

		// createChooser lets the user pick the mail app each time, with the given text as the
		// chooser title.
		startActivity(Intent.createChooser(email,
				"E-Mail an Nordlicht senden mit: "));
	}

	// Shows the song request form. Its marker matches no merge branch in backtomaintest, and the
	// form has no list, so back only returns to the menu.
	public void vorschlag(View v) {
		isMain = false;
		checkcheckboxes = "vorschlag";
		setContentView(R.layout.nichtdabeilayout);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Schriftart soopafresh für Textview
		Typeface schriftart3 = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		TextView txtSampleTxt3 = (TextView) findViewById(R.id.tvKaeptn3);
		txtSampleTxt3.setTypeface(schriftart3);

		// ADs einbinden
		  adView = new AdView(this);
	      adView.setAdSize(AdSize.BANNER);
	      adView.setAdUnitId(AD_UNIT_ID);

	      RelativeLayout layout = (RelativeLayout)findViewById(R.id.vorschlaglayout);
	      layout.addView(adView);

	      // Initiate a generic request to load it with an ad
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
	      RelativeLayout.LayoutParams params =
	          new RelativeLayout.LayoutParams(adView.getLayoutParams());
	      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	      adView.setLayoutParams(params);
	      
	}

	public void vorschlagsenden(View v) {
		EditText interpreteditText = (EditText) findViewById(R.id.etInterpret);
		EditText songeditText = (EditText) findViewById(R.id.etSongtitel);

		String eingeintrepret = interpreteditText.getText().toString();
		String eingeinsong = songeditText.getText().toString();
		// Both interpreter and title must be non-empty; | evaluates both matches calls. A field
		// with only spaces counts as filled.
		if (eingeintrepret.matches("") | eingeinsong.matches("")) {
			Toast myt = Toast.makeText(
					KaraokeListeActivity.this,
					"Nicht vollständig ausgefüllt !",
					Toast.LENGTH_LONG);
			myt.show();
		} else {
			// The text is sent as one line, for example "Interpret: A - Songtitel: B".
			String text = "Interpret: " + eingeintrepret + " - Songtitel: "
					+ eingeinsong;
			sendEmail("Songwunsch aus Karaoke-App", text);
		}
	}

	// Shows the event request form with a spinner of six fixed entertainment types. No banner is
	// added to this screen.
	public void veranstaltung(View v) {
		isMain = false;
		checkcheckboxes = "veranstaltung";
		setContentView(R.layout.veranstaltung);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Spinnerfeld erstellen
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinnerlayout,
				new String[] { "DJ Nordlicht", "KJ Nordlicht",
						"Nordlicht - Schlagersänger", "Der Berliner Hochzeits-DJ",
						"Die Lachnummern", "Mara & Jonas - Swingtanz" });
		spinner.setAdapter(spinnerAdapter);

		// Schriftart soopafresh für Überschrift
		Typeface schriftart4 = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		TextView txtSampleTxt4 = (TextView) findViewById(R.id.tvKaeptn4);
		txtSampleTxt4.setTypeface(schriftart4);

	}

	// Reads every field of the event form and emails them as a multi-line text. Anlass and the
	// remarks field may be empty; the six fields in the check below may not.
	public void anfrageabsenden(View v) {
		EditText nameeditText = (EditText) findViewById(R.id.etName);
		EditText vornameeditText = (EditText) findViewById(R.id.etVorname);
		EditText telefonnreditText = (EditText) findViewById(R.id.etTelefonnr);
		EditText datumeditText = (EditText) findViewById(R.id.etDatum);
		EditText uhrzeiteditText = (EditText) findViewById(R.id.etUhrzeit);
		EditText anlasseditText = (EditText) findViewById(R.id.etAnlass);
		EditText orteditText = (EditText) findViewById(R.id.etOrt);
		EditText frageditText = (EditText) findViewById(R.id.etPlatz);
		Spinner spinner1 = (Spinner) findViewById(R.id.spinner);
		String einname = nameeditText.getText().toString();
		String einvorname = vornameeditText.getText().toString();
		String eintelefonnr = telefonnreditText.getText().toString();
		String eindatum = datumeditText.getText().toString();
		String einuhrzeit = uhrzeiteditText.getText().toString();
		String einanlass = anlasseditText.getText().toString();
		String einort = orteditText.getText().toString();
		String einfragen = frageditText.getText().toString();
		// The spinner adapter has six entries and a spinner selects its first entry by default, so
		// getSelectedItem returns one of them.
		String spinnerart = spinner1.getSelectedItem().toString();

		if (einname.matches("") | einvorname.matches("")
				| eintelefonnr.matches("") | eindatum.matches("")
				| einuhrzeit.matches("") | einort.matches("")) {

			Toast myt = Toast
					.makeText(
							KaraokeListeActivity.this,
							"Name, Vorname, Telefonnr., Ort, Datum und Uhrzeit müssen ausgefüllt werden !",
							Toast.LENGTH_LONG);
			myt.show();

		} else {
			// Blank lines separate the contact, the time and place, the occasion, the
			// entertainment type and the remarks, which are the last block.
			String textvier = "Name: " + einname + "\n" + "Vorname: "
					+ einvorname + "\n" + "Telefonnr.: " + eintelefonnr + "\n"
					+ "\n" + "Datum: " + eindatum + "\n" + "Uhrzeit: "
					+ einuhrzeit + "\n" + "Ort: " + einort + "\n" + "\n"
					+ "Anlass: " + einanlass + "\n" + "\n"
					+ "Unterhaltungsart: " + spinnerart + "\n" + "\n"
					+ "Anmerkungen: " + einfragen;

			sendEmail("Veranstaltungsanfrage über Karaoke-App", textvier);
		}

	}

	// Shows the songs collected as new by onResume. Rows map to neuheitenliste, and backtomaintest
	// merges them with the add and remove rule.
	public void zeigealleneuen(View v) {
		isMain = false;
		checkcheckboxes = "alleneuen";
		setContentView(R.layout.activity_karaoke_liste);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Typeface schriftart = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		TextView txtSampleTxt = (TextView) findViewById(R.id.tvKaeptn2);
		txtSampleTxt.setTypeface(schriftart);

		Typeface schriftart2 = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		Button txtSampleTxt2 = (Button) findViewById(R.id.btnFinish);
		txtSampleTxt2.setTypeface(schriftart2);

		TextView hinweis = (TextView) findViewById(R.id.hinweis);
		hinweis.setText("Setzen Sie rechts einen Haken, um diesen Song in Ihre Favoritenliste aufzunehmen. Durch Entfernen des Hakens wird der Song aus der Favoritenliste entfernt. Klicken Sie lange auf einen Song, so erhalten Sie einen Link zum Songtext.");

		list = (ListView) findViewById(R.id.list);
		// The adapter is backed by neuheitenliste itself, so the rows follow the list that
		// onResume rebuilds.
		listAdapter = new ArrayAdapter<String>(this, R.layout.test,
				neuheitenliste);

		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(listAdapter);
		list.setFastScrollEnabled(true);

		list.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int index, long arg3) {
				int c;

				sop = 0;

				if (connected()) {

					setContentView(R.layout.songtextlayout);

					Typeface schriftart = Typeface.createFromAsset(getAssets(),
							"soopafresh.ttf");
					TextView txtSampleTxt88 = (TextView) findViewById(R.id.tvKaeptn88);
					txtSampleTxt88.setTypeface(schriftart);
					WebView wv = (WebView) findViewById(R.id.wvSongtext);

					for (c = 0; c < neuheitenliste.get(index).length(); c++) {
						if (neuheitenliste.get(index).substring(c, c + 1)
								.equals(">")) {
							sop = c - 3;
						}
					}
					  String searchw = neuheitenliste.get(index).substring(0, sop);

					String url = "http://www.songlyrics.com/index.php?section=search&searchW="
							+ Uri.encode(searchw) + "&submit=Search";
					wv.loadUrl(url);
					return false;
				} else {

					return true;
				}

			}
		});

		getchecked();

		if (favList.size() != 0) {
			favPosList.clear();
			for (int i = 0; i < neuheitenliste.size(); i++) {
				for (int x = 0; x < favList.size(); x++) {
					// A row is ticked when its text contains a favourite, as on the search and
					// second list screens.
					if (neuheitenliste.get(i).contains(favList.get(x))) {
						favPosList.add(i);
					}

				}
			}

			for (int i = 0; i < favPosList.size(); i++) {
				list.setItemChecked(favPosList.get(i), true);
			}

		}
		// ADs einbinden
		  adView = new AdView(this);
	      adView.setAdSize(AdSize.BANNER);
	      adView.setAdUnitId(AD_UNIT_ID);

	      RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativelayout);
	      layout.addView(adView);

	      // Initiate a generic request to load it with an ad
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
	      RelativeLayout.LayoutParams params =
	          new RelativeLayout.LayoutParams(adView.getLayoutParams());
	      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	      adView.setLayoutParams(params);
	      
	}

	// Runs after onCreate and after every return to the activity, for example from the mail
	// chooser, so the asset lists are read again each time.
	@Override
	protected void onResume() {
		super.onResume();

		// The list and the count are reset so a repeated resume does not append the same lines
		// twice.
		neuheitenliste.clear();
		counter = 0;
		try {
			in = getAssets().open("karalist050120.txt");
		} catch (IOException e) {
		}

		try {
			reader = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}

		try {
			line = reader.readLine();
		} catch (IOException e) {
		}

		// Each catalogue line is stored as it is. Only the part after the first ">", without its
		// last character and trimmed, is tested for the new-song rule.
		while (line != null) {
			songs[counter] = line;
			String teilstring;
			// indexOf finds the first ">". The long-press handlers end their search term at the
			// last ">" instead.
			int postrenner = line.indexOf(">");
			teilstring = line.substring(postrenner + 1, line.length() - 1);
			teilstring = teilstring.trim();
			// Songs mit Nummer ab 717 gelten als Neuheiten
			if (!teilstring.substring(0, 1).matches("[a-zA-Z]+") && !teilstring.substring(2, 3).matches(" ")) {
				// This check runs only when the first character is not a letter and the third is
				// not a space. Tracing "723x": '7' is no letter, '3' is no space, and "723" parses
				// to 723 ≥ 717, so the line is added. "12 x" is skipped at the space test.
				if( (Integer.parseInt(teilstring.substring(0, 3)) >= 717)){
				neuheitenliste.add(line);
				}
					
			}

			// counter ends as the number of lines read and bounds every later use of songs.
			counter++;
			try {
				line = reader.readLine();
			} catch (IOException e) {
			}
		}
		try {
			reader.close();
		} catch (IOException e) {
		}

		// The second list is rebuilt the same way; its lines are kept as they are, without
		// parsing.
		deutscheList.clear();

		try {
			in = getAssets().open("deutschlist.txt");
		} catch (IOException e) {
		}

		try {
			reader = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}

		try {
			line = reader.readLine();
		} catch (IOException e) {
		}

		while (line != null) {
			deutscheList.add(line);
		

			try {
				line = reader.readLine();
			} catch (IOException e) {
			}
		}
		try {
			reader.close();
		} catch (IOException e) {
		}

	}

	// Takes the ticked rows of the current list as the whole favourites list. It writes only when
	// at least one row is ticked, so with no ticks the stored favourites stay.
	public void savechecked() {
		checked.clear();
		favList.clear();
		list = (ListView) findViewById(R.id.list);

		// Rows are mapped to songs[i], which matches the layout of the all-songs screen.
		for (int i = 1; i <= 10242; i++) {

			if (list.isItemChecked(i)) {
				favList.add(songs[i]);

			}
		}
		// FavSize and the entries are written together, so getchecked reads exactly the stored
		// count.
		if (favList.size() != 0) {

			SharedPreferences pref = getSharedPreferences("Favs", MODE_PRIVATE);
			Editor editor = pref.edit();

			editor.putInt("FavSize", favList.size());
			for (int i = 0; i < favList.size(); i++) {
				String iname = String.valueOf(i);
				editor.putString(iname, favList.get(i));

			}

			editor.commit();
		}

	}

	// Replaces favList with the stored favourites: FavSize gives the count and keys "0" to
	// "FavSize-1" hold the lines. Without stored data FavSize reads 0 and favList ends empty; for
	// example, FavSize 2 reads keys "0" and "1".
	public void getchecked() {

		SharedPreferences pref = getSharedPreferences("Favs", MODE_PRIVATE);
		favList.clear();
		int favsize = pref.getInt("FavSize", 0);
		if (favsize != 0) {
			for (int i = 0; i < favsize; i++) {
				String iname = String.valueOf(i);

				// A missing key yields "", so the entry still takes its slot and the count stays
				// equal to FavSize.
				favList.add(pref.getString(iname, ""));
			}

		}

	}

	public void zeigeFavs(View v) {
		// Resets the field counter that the remove dialog counts up.
		c = 0;
		isMain = false;
		checkcheckboxes = "zeigefavs";
		// The favourites screen uses the list layout without multiple choice; a tap asks whether
		// to remove the song.
		setContentView(R.layout.activity_karaoke_liste);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Typeface schriftart = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		TextView txtSampleTxt = (TextView) findViewById(R.id.tvKaeptn2);
		txtSampleTxt.setTypeface(schriftart);

		Typeface schriftart2 = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		Button txtSampleTxt2 = (Button) findViewById(R.id.btnFinish);
		txtSampleTxt2.setTypeface(schriftart2);

		TextView hinweis = (TextView) findViewById(R.id.hinweis);
		hinweis.setText("Tippen Sie auf einen Song, um diesen aus der Liste zu entfernen. Klicken Sie lange auf einen Song, so erhalten Sie einen Link zum Songtext.");

		getchecked();
		list = (ListView) findViewById(R.id.list);
		// The adapter is backed by favList, which getchecked has just refilled, so row i is
		// favList.get(i).
		listAdapter = new ArrayAdapter<String>(this, R.layout.listlayout,
				favList);
		list.setAdapter(listAdapter);
		list.setFastScrollEnabled(true);
		list.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int index, long arg3) {
				int c;

				sop = 0;

				if (connected()) {

					setContentView(R.layout.songtextlayout);

					Typeface schriftart = Typeface.createFromAsset(getAssets(),
							"soopafresh.ttf");
					TextView txtSampleTxt88 = (TextView) findViewById(R.id.tvKaeptn88);
					txtSampleTxt88.setTypeface(schriftart);
					WebView wv = (WebView) findViewById(R.id.wvSongtext);

					// Same search-term rule as the other screens, applied to the favourite at the
					// pressed row.
					for (c = 0; c < favList.get(index).length(); c++) {
						if (favList.get(index).substring(c, c + 1).equals(">")) {
							sop = c - 3;
						}
					}
					  String searchw = favList.get(index).substring(0, sop);

					String url = "http://www.songlyrics.com/index.php?section=search&searchW="
							+ Uri.encode(searchw) + "&submit=Search";
					wv.loadUrl(url);
					return false;
				} else {

					return true;
				}

			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Keeps the tapped row for the rerun of zeigeFavs, which performs the removal.
				clickedpos = pos;

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passes the current list as the view argument; zeigeFavs only hands it on
						// to itself.
						View v = findViewById(R.id.list);
						c++;
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							// The answer is only recorded here. The zeigeFavs call below reads
							// yesclicked, removes the entry, stores the list and draws the screen
							// again.
							yesclicked = true;
							zeigeFavs(v);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							yesclicked = false;
							zeigeFavs(v);
							break;

						default:
							dialog.dismiss();
						}
					}
				};
				String toast = "Wollen Sie \n" + favList.get(clickedpos)
						+ "\nwirklich aus der Favoritenliste entfernen ?";
				AlertDialog.Builder builder = new AlertDialog.Builder(
						KaraokeListeActivity.this);
				builder.setTitle("Bitte bestätigen !");
				// show() on the builder creates and displays the confirmation dialog, whose
				// buttons both go to dialogClickListener.
				builder.setMessage(toast)
						.setPositiveButton("Ja", dialogClickListener)
						.setNegativeButton("Nein", dialogClickListener).show();
				AlertDialog alert = builder.create();
				if (c == 1)
					alert.show();

			}

		});

		// Runs during the zeigeFavs call made after "Ja". It removes the entry at clickedpos,
		// writes FavSize and the shifted keys, clears the flag, and calls zeigeFavs once more to
		// draw the shorter list.
		if (yesclicked == true) {
			// remove(Object) drops the first entry equal to the tapped text, so with duplicates
			// the earliest copy goes.
			favList.remove(favList.get(clickedpos));
			SharedPreferences pref = getSharedPreferences("Favs", MODE_PRIVATE);
			Editor editor = pref.edit();

			editor.putInt("FavSize", favList.size());
			// When the last favourite is removed the menu is shown, but the method goes on: it
			// commits FavSize 0, and the call below draws the empty favourites screen.
			if (favList.size() == 0)
				initmain();
			for (int i = 0; i < favList.size(); i++) {
				String iname = String.valueOf(i);
				editor.putString(iname, favList.get(i));

			}
			editor.commit();
			// The flag is cleared before the recursive call, so that call does not remove another
			// entry.
			yesclicked = false;
			zeigeFavs(v);
		}

		// ADs einbinden
		  adView = new AdView(this);
	      adView.setAdSize(AdSize.BANNER);
	      adView.setAdUnitId(AD_UNIT_ID);

	      RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativelayout);
	      layout.addView(adView);

	      // Initiate a generic request to load it with an ad
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
	      RelativeLayout.LayoutParams params =
	          new RelativeLayout.LayoutParams(adView.getLayoutParams());
	      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	      adView.setLayoutParams(params);
	      
	}

	// Returns the index of the last favourite that is a substring of song, or -1 if there is none.
	// For example, favList ["A", "AB"] and song "ABC" give 1; callers use it only to compare with
	// -1.
	public Integer getposition(String song) {
		int pos = -1;

		for (int i = 0; i < favList.size(); i++) {

			if (song.contains(favList.get(i))) {

				pos = i;
			}
		}

		return pos;

	}

	// Draws again the list screen named by checkcheckboxes. Markers without a branch, such as the
	// form screens, leave the screen as it is.
	public void gotozeigealle(View v) {
		if (checkcheckboxes.equals("zeigealle")) {
			zeigealle(v);
		}

		if (checkcheckboxes.equals("suchen")) {
			// The menu layout is set first because suchen reads the search field by id and, when
			// there are no hits, stays on the menu.
			setContentView(R.layout.mainmenu);
			suchtext = (EditText) findViewById(R.id.suchtext);
			// suche2 is upper case, so the field shows the query upper-cased; the search ignores
			// case, so the hits are the same.
			suchtext.setText(suche2);
			suchen(v);

		}

		if (checkcheckboxes.equals("alleneuen")) {
			zeigealleneuen(v);

		}

		if (checkcheckboxes.equals("zeigefavs")) {
			zeigeFavs(v);

		}

		if (checkcheckboxes.equals("zeigedeutsche")) {
			zeigedeutsche(v);

		}
	}

	@Override
	public void onBackPressed() {
		View v = findViewById(R.layout.mainmenu);
		// isMain is true only while the menu from initmain is showing; every other screen sets it
		// false.
		if (isMain) {
			finish();
		} else {
			backtomaintest(v);
		}

	}

	public void bounceit(View v) {
		// Animation
		Animation bounceAnim = AnimationUtils
				.loadAnimation(this, R.anim.pulse);
		View iv = findViewById(R.id.ivToast);
		iv.startAnimation(bounceAnim);
		// nextInt requires a positive bound, so counter must be at least 2 here; with counter 1 or
		// 0 the call throws IllegalArgumentException.
		int min = 1;
		int max = counter;
		TextView zf = (TextView) findViewById(R.id.tvZufall);

		// nextInt(max - min) yields 0..counter-2, so randomIndex lies in 1..counter-1 and songs[0]
		// is never chosen.
		int randomIndex = min + new Random().nextInt(max - min);
		zf.setText(songs[randomIndex].trim());
	}

	// The offline toast appears only when neither the mobile network nor wifi is connected or
	// connecting and at least one reports DISCONNECTED.
	public final boolean connected() {
		// Returns true when the mobile network or wifi is connected or connecting. The toast below
		// is a side effect, so each call while offline shows one toast.
		boolean isconnected = false;

		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// ARE WE CONNECTED TO THE NET
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

			// A network that is only connecting counts as online, so the WebView may open before
			// the connection is ready.
			isconnected = true;
		}

		// IF NOT CONNECTED TO THE NET
		else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

			showToast(R.string.nointernet);

		}

		return isconnected;
		}
	
	// Builds a toast around a custom TextView instead of the standard layout, so the app font,
	// yellow-on-black colours and centre position apply.
	public void showToast(int txt_id){
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0); //hier die position am bildschirm einstellen
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView tvToast = new TextView(this);
       
        tvToast.setText(txt_id);
        tvToast.setTextColor(getResources().getColor(R.color.yellow));
        tvToast.setTextSize(15); //größe des textes einstellen
        tvToast.setBackgroundColor(this.getResources().getColor(R.color.black)); // in colors.xml die farben einstellen
        Typeface schriftart = Typeface
				.createFromAsset(getAssets(), "soopafresh.ttf");
        tvToast.setTypeface(schriftart);
        tvToast.setGravity(Gravity.CENTER);
        toast.setView(tvToast);
        toast.show();

    
        
    }
    // Shows the second asset list with ticks. Rows map to deutscheList, and backtomaintest merges
    // them with the add and remove rule.
    public void zeigedeutsche(View v) {
    	checkcheckboxes = "zeigedeutsche";
		isMain = false;
		setContentView(R.layout.activity_karaoke_liste);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Typeface schriftart = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		TextView txtSampleTxt = (TextView) findViewById(R.id.tvKaeptn2);
		txtSampleTxt.setTypeface(schriftart);

		Typeface schriftart2 = Typeface.createFromAsset(getAssets(),
				"soopafresh.ttf");
		Button txtSampleTxt2 = (Button) findViewById(R.id.btnFinish);
		txtSampleTxt2.setTypeface(schriftart2);
		
		TextView hinweis = (TextView) findViewById(R.id.hinweis);
		hinweis.setText("Setzen Sie rechts einen Haken, um diesen Song in Ihre Favoritenliste aufzunehmen. Durch Entfernen des Hakens wird der Song aus der Favoritenliste entfernt. Klicken Sie lange auf einen Song, so erhalten Sie einen Link zum Songtext.");

		list = (ListView) findViewById(R.id.list);
		listAdapter = new ArrayAdapter<String>(this, R.layout.test, deutscheList);

		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(listAdapter);
		list.setFastScrollEnabled(true);

		list.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int index, long arg3) {
				int c;

				sop = 0;

				if (connected()) {

					setContentView(R.layout.songtextlayout);

					Typeface song = Typeface.createFromAsset(getAssets(),
							"soopafresh.ttf");
					TextView txtSampleTxt88 = (TextView) findViewById(R.id.tvKaeptn88);
					txtSampleTxt88.setTypeface(song);
					WebView wv = (WebView) findViewById(R.id.wvSongtext);

					// Same search-term rule as the other screens, applied to the pressed row of
					// deutscheList.
					for (c = 0; c < deutscheList.get(index).length(); c++) {
						if (deutscheList.get(index).substring(c, c + 1).equals(">")) {
							sop = c - 3;
						}
					}
					String searchw = deutscheList.get(index).substring(0, sop);

					String url = "http://www.songlyrics.com/index.php?section=search&searchW="
							+ Uri.encode(searchw) + "&submit=Search";
					wv.loadUrl(url);
					return false;
				} else {

					return true;
				}

			}
		});

		getchecked();

		if (favList.size() != 0) {
			favPosList.clear();
			// A row is ticked when its text contains a stored favourite, so favourites from the
			// catalogue also tick matching lines of the second list.
			for (int i = 0; i < deutscheList.size(); i++) {
				for (int x = 0; x < favList.size(); x++) {
					if (deutscheList.get(i).contains(favList.get(x))) {
						favPosList.add(i);
					}

				}
			}

			for (int i = 0; i < favPosList.size(); i++) {
				list.setItemChecked(favPosList.get(i), true);
			}

		}
		// ADs einbinden
		  adView = new AdView(this);
	      adView.setAdSize(AdSize.BANNER);
	      adView.setAdUnitId(AD_UNIT_ID);

	      RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativelayout);
	      layout.addView(adView);

	      // Initiate a generic request to load it with an ad
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
	      RelativeLayout.LayoutParams params =
	          new RelativeLayout.LayoutParams(adView.getLayoutParams());
	      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	      adView.setLayoutParams(params);
		
	}
	
	// Interstitials
	
	public void loadIS() {

		// A new interstitial replaces any earlier one, and adloaded keeps its old value until the
		// listener reports the outcome of this load.
		interstitial = new InterstitialAd(this);

		
		// The interstitial uses a separate ad unit from the banners.
		interstitial.setAdUnitId(AD_UNIT_ID2);

		
		AdRequest.Builder adRequest = new AdRequest.Builder();
		
		
		
		// The listener is the only place where adloaded changes, so showIS depends on these
		// callbacks having run before its delay ends.
		interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		    	 adloaded = true;
		    }

		    // Nothing happens when the ad is closed, so no new interstitial is loaded afterwards.
		    @Override
		    public void onAdClosed() {
		      
		    }

		    @Override
		    public void onAdFailedToLoad(int errorCode){
		    	adloaded = false;
		    }
		  });

		
		// The request is built at call time and loads in the background; the load result arrives
		// through the listener above.
		interstitial.loadAd(adRequest.build());

	}


}
