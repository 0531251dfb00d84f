package com.galrovan.karaokeliste;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, and prints the texts that the main menu shows.
 * Not a test: run it with {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		KaraokeListeActivity activity = Robolectric.buildActivity(KaraokeListeActivity.class).setup().get();
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	/**
	 * Only a TextView's own visibility is checked, so children of a hidden group still print. An
	 * empty field prints its hint in brackets.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			TextView tv = (TextView) view;
			System.out.println(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
