/*
 * Robolectric tests that drive KaraokeListeActivity through its views and check what it shows and
 * stores. Each test gets a fresh activity from start(), clicks buttons by id and idles the main
 * looper so that posted work runs before it reads list rows, checked rows, toasts or started
 * intents. Favourites are read and seeded straight in the "Favs" preferences, where "FavSize"
 * holds the count and entries sit under keys "0" to count minus one. Several tests also read
 * activity fields directly, such as isMain, counter, songs, deutscheList and the handler h.
 */
package com.galrovan.karaokeliste;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KaraokeListeActivityTest {

	/**
	 * Rows take the form "Artist - Title   >code", with three spaces before '>'; the lyrics test
	 * relies on those three spaces when it cuts the code off.
	 */
	private static final String QUEEN_1 = "Queen - Bohemian Rhapsody   >009A";
	private static final String QUEEN_2 = "Queen - We Are The Champions   >010C";
	private static final String HOSEN = "Die Toten Hosen - Tage wie diese   >717A";
	private static final String FISCHER = "Helene Fischer - Atemlos durch die Nacht   >716C";

	/**
	 * The activity is replaced per test; the restart test reassigns it so that a new instance
	 * reads the favourites the old one saved.
	 */
	private KaraokeListeActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so its layout and song
		// lists are ready before any test step.
		activity = Robolectric.buildActivity(KaraokeListeActivity.class).setup().get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// The click may post a view swap; idling runs it so that the next findViewById sees the
		// new screen.
		shadowOf(getMainLooper()).idle();
	}

	private ListView list() {
		// Idling comes first because an earlier step may have swapped the content view; the result
		// is null while no list is shown, which the tests that assert null rely on.
		shadowOf(getMainLooper()).idle();
		return activity.findViewById(R.id.list);
	}

	private List<String> rows() {
		ListView list = list();
		String[] rows = new String[list.getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (String) list.getItemAtPosition(i);
		}
		return Arrays.asList(rows);
	}

	private void tick(int position) {
		ListView list = list();
		// The position also serves as the row id, and no idle happens here, so the next list() or
		// click() runs any work the tick posted.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private void longPress(int position) {
		// getChildAt counts visible children, so it matches the adapter position only while the
		// list is scrolled to its top, as it is for the first rows used here.
		list().getChildAt(position).performLongClick();
		shadowOf(getMainLooper()).idle();
	}

	private void search(String words) {
		setText(R.id.suchtext, words);
		click(R.id.btnSuchen);
	}

	private List<String> favourites() {
		SharedPreferences pref = activity.getSharedPreferences("Favs", 0);
		// A missing "FavSize" gives 0 and so an empty list; a missing entry key shows up as a null
		// element.
		String[] favs = new String[pref.getInt("FavSize", 0)];
		for (int i = 0; i < favs.length; i++) {
			favs[i] = pref.getString(String.valueOf(i), null);
		}
		return Arrays.asList(favs);
	}

	private void storeFavourites(String... favs) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("Favs", 0).edit();
		editor.putInt("FavSize", favs.length);
		for (int i = 0; i < favs.length; i++) {
			editor.putString(String.valueOf(i), favs[i]);
		}
		// commit() writes synchronously, so the activity sees the seeded favourites on the very
		// next click.
		editor.commit();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void setText(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so calling this twice without a new
	 * send fails on a null chooser.
	 */
	private Intent mail() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("kontakt@nordlicht-karaoke.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		return mail;
	}

	// Job 1
	@Test
	public void startShowsTheMainMenuWithTheSongListsLoaded() {
		assertTrue(activity.isMain);
		assertEquals("www.nordlicht-karaoke.example ", text(R.id.tvLink1));
		assertNotNull(((TextView) activity.findViewById(R.id.tvKaeptn)).getTypeface());
		// counter is the number of songs loaded; the same 32 comes back as the row count of the
		// full list in later tests.
		assertEquals(32, activity.counter);
		assertEquals(9, activity.deutscheList.size());
	}

	// Job 2
	@Test
	public void tapOnTheImageShowsARandomSong() {
		activity.findViewById(R.id.ivToast).performClick();
		assertTrue(activity.findViewById(R.id.ivToast).getAnimation() instanceof ScaleAnimation);
		// Only the first counter entries of songs are candidates, the same count as the full list.
		List<String> songs = Arrays.asList(activity.songs).subList(0, activity.counter);
		assertTrue(songs.contains(text(R.id.tvZufall)));
	}

	// Job 3
	@Test
	public void searchListsHitsAndTicksAddAndRemoveFavourites() {
		EditText suchtext = activity.findViewById(R.id.suchtext);
		suchtext.setText("qUEEN");
		// Enter in the search field searches like the button; matching ignores case, so "qUEEN"
		// finds three rows in the order asserted.
		suchtext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(Arrays.asList("ABBA - Dancing Queen   >012A", QUEEN_1, QUEEN_2), rows());

		// Ticking the last hit and leaving with Finish saves exactly that row as the only
		// favourite.
		tick(2);
		click(R.id.btnFinish);
		assertEquals(Arrays.asList(QUEEN_2), favourites());

		search("champions");
		// A stored favourite comes back checked in a new search; ticking it again unchecks it, and
		// Finish then saves an empty list.
		assertTrue(list().isItemChecked(0));
		tick(0);
		click(R.id.btnFinish);
		assertEquals(Arrays.asList(), favourites());
	}

	@Test
	public void searchWithoutHitOrWordsStaysOnTheMainMenu() {
		search("gibtesnicht");
		assertEquals("Leider nichts gefunden ! ", ShadowToast.getTextOfLatestToast());
		// A null list means the main menu is still shown; the empty search that follows raises no
		// toast at all.
		assertNull(activity.findViewById(R.id.list));

		ShadowToast.reset();
		search("");
		assertNull(ShadowToast.getLatestToast());
		assertNotNull(activity.findViewById(R.id.suchtext));
	}

	// Job 4
	@Test
	public void allSongsSavesTheTickedRowsAsFavourites() {
		storeFavourites(QUEEN_1);
		click(R.id.btnAlle);
		assertEquals(32, list().getCount());
		// The row is looked up by text rather than by a fixed index, so this test does not depend
		// on the list order.
		int queen = rows().indexOf(QUEEN_1);
		assertTrue(list().isItemChecked(queen));

		tick(0);
		activity.onBackPressed();
		// Back saves the ticks: the newly ticked first row comes before the favourite seeded
		// earlier.
		assertEquals(Arrays.asList(activity.songs[0], QUEEN_1), favourites());
		assertTrue(activity.isMain);
	}

	// Job 5
	@Test
	public void newSongsAreNumberedFrom717AndTicksAddFavourites() {
		click(R.id.btnNeu);
		List<String> rows = rows();
		// Seven new songs: the one coded 717A is listed, while the 716C song and a song with a
		// letter-led code are left out.
		assertEquals(7, rows.size());
		assertTrue(rows.contains(HOSEN));
		assertFalse(rows.contains(FISCHER));
		assertFalse(rows.contains("Culture Club - Karma Chameleon   >D05A"));

		tick(rows.indexOf(HOSEN));
		click(R.id.btnFinish);
		assertEquals(Arrays.asList(HOSEN), favourites());
	}

	// Job 6
	@Test
	public void germanSongsListTheGermanListAndTicksRemoveFavourites() {
		storeFavourites(HOSEN);
		click(R.id.btnDeutsch);
		assertEquals(activity.deutscheList, rows());
		int hosen = rows().indexOf(HOSEN);
		assertTrue(list().isItemChecked(hosen));

		tick(hosen);
		click(R.id.btnFinish);
		assertEquals(Arrays.asList(), favourites());
	}

	// Job 7
	@Test
	public void favouritesAskBeforeRemovingAndSurviveARestart() {
		click(R.id.btnAlle);
		tick(0);
		tick(1);
		click(R.id.btnFinish);

		// A second activity in the same application shares its preferences, so this behaves like a
		// restart of the app.
		activity = Robolectric.buildActivity(KaraokeListeActivity.class).setup().get();
		click(R.id.btnFavs);
		assertEquals(Arrays.asList(activity.songs[0], activity.songs[1]), rows());

		ListView list = list();
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bitte bestätigen !", shadowOf(dialog).getTitle());
		// The negative button keeps both rows; the positive button further down removes the row
		// from the list and from the stored favourites.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(2, rows().size());

		list = list();
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList(activity.songs[1]), rows());
		assertEquals(Arrays.asList(activity.songs[1]), favourites());
	}

	// Job 8
	@Test
	public void longPressOpensTheLyricsAndTheirButtonReturnsToTheList() {
		click(R.id.btnAlle);
		String song = rows().get(2);
		longPress(2);
		WebView wv = activity.findViewById(R.id.wvSongtext);
		// For a row "X - Y   >009A", cutting at the index of '>' minus three leaves "X - Y", which
		// is URL-encoded into the expected search address.
		String words = song.substring(0, song.indexOf(">") - 3);
		assertEquals("http://www.songlyrics.com/index.php?section=search&searchW=" + Uri.encode(words) + "&submit=Search",
				shadowOf(wv).getLastLoadedUrl());

		// gotozeigealle returns to the list shown before the lyrics, the full list here and the
		// search hits later on, and it also accepts a null view.
		activity.gotozeigealle(wv);
		assertEquals(32, list().getCount());

		click(R.id.btnFinish);
		search("bohemian");
		longPress(0);
		activity.gotozeigealle(null);
		assertEquals(Arrays.asList(QUEEN_1), rows());
	}

	@Test
	public void backOnTheLyricsShowsTheMainMenuAndKeepsTheFavourites() {
		storeFavourites(QUEEN_1);
		click(R.id.btnAlle);
		longPress(0);
		activity.onBackPressed();
		assertTrue(activity.isMain);
		assertNotNull(activity.findViewById(R.id.suchtext));
		assertEquals(Arrays.asList(QUEEN_1), favourites());
	}

	@Test
	public void longPressOfflineShowsTheNoInternetToastAndKeepsTheList() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected mobile network makes the long press show a toast in place of loading the
		// lyrics.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		click(R.id.btnDeutsch);
		longPress(0);
		// The toast carries its own view, so its text is read from that TextView rather than
		// through getTextOfLatestToast.
		TextView toast = (TextView) ShadowToast.getLatestToast().getView();
		assertEquals(activity.getString(R.string.nointernet), toast.getText().toString());
		assertNotNull(activity.findViewById(R.id.list));
		assertNull(activity.findViewById(R.id.wvSongtext));
	}

	// Job 9
	@Test
	public void songRequestMailsArtistAndTitle() {
		click(R.id.btnVorschlag);
		setText(R.id.etInterpret, "Nena");
		setText(R.id.etSongtitel, "Leuchtturm");
		click(R.id.btnVorschlagSenden);
		Intent mail = mail();
		assertEquals("Songwunsch aus Karaoke-App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Interpret: Nena - Songtitel: Leuchtturm", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void songRequestWithAnEmptyFieldOnlyWarns() {
		click(R.id.btnVorschlag);
		setText(R.id.etInterpret, "Nena");
		click(R.id.btnVorschlagSenden);
		assertEquals("Nicht vollständig ausgefüllt !", ShadowToast.getTextOfLatestToast());
		// A null next activity shows that no mail chooser was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private void fillEventRequestButTheTime() {
		click(R.id.btnVeranstaltung);
		setText(R.id.etName, "Muster");
		setText(R.id.etVorname, "Erika");
		setText(R.id.etTelefonnr, "0401234");
		setText(R.id.etDatum, "1.5.2027");
		setText(R.id.etOrt, "Kiel");
	}

	// Job 10
	@Test
	public void eventRequestMailsTheForm() {
		fillEventRequestButTheTime();
		setText(R.id.etUhrzeit, "20 Uhr");
		click(R.id.btnAnfrage);
		Intent mail = mail();
		assertEquals("Veranstaltungsanfrage über Karaoke-App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Empty optional fields keep their labels with nothing after them, and the entertainment
		// type is filled in by default.
		assertEquals("Name: Muster\nVorname: Erika\nTelefonnr.: 0401234\n\nDatum: 1.5.2027\nUhrzeit: 20 Uhr\n"
				+ "Ort: Kiel\n\nAnlass: \n\nUnterhaltungsart: DJ Nordlicht\n\nAnmerkungen: ",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void eventRequestWithoutARequiredFieldOnlyWarns() {
		fillEventRequestButTheTime();
		// Only the time is missing here, which is enough to raise the warning toast.
		click(R.id.btnAnfrage);
		assertEquals("Name, Vorname, Telefonnr., Ort, Datum und Uhrzeit müssen ausgefüllt werden !",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// Job 11
	@Test
	public void backLeavesAFormForTheMainMenuAndTheMainMenuForGood() {
		click(R.id.btnVeranstaltung);
		activity.onBackPressed();
		assertTrue(activity.isMain);
		// Back on a form returns to the main menu without finishing the activity.
		assertFalse(activity.isFinishing());

		search("queen");
		click(R.id.btnFinish);
		search("");
		// The first back on the main menu leaves the activity open; only the second back finishes
		// it.
		activity.onBackPressed();
		assertTrue(activity.isMain);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	// Job 12
	@Test
	public void adsLoadAtStartAndShowNothingWhenNoneCame() {
		assertNotNull(activity.interstitial);
		// showIS is posted on h at start; once ten seconds of looper time have passed it has run,
		// and adloaded stays false because no ad loaded.
		assertTrue(activity.h.hasCallbacks(activity.showIS));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(activity.h.hasCallbacks(activity.showIS));
		assertFalse(activity.adloaded);

		click(R.id.btnFavs);
		RelativeLayout layout = activity.findViewById(R.id.relativelayout);
		// The banner is added as the last child of the layout when the favourites are shown.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}
}
