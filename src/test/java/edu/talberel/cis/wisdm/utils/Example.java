/*
 * Runs the form checks and the add-title dialog once under Robolectric, with an email, password
 * and title taken from system properties, and prints each outcome instead of asserting it. It
 * checks the email and password, and shows the form error dialog when either fails. It then stores
 * map index 1 in the activity's preferences and opens the title dialog for a titles file in the
 * activity's files directory. Finally it types and submits the title, then prints the latest toast
 * and the file's contents.
 */
package edu.talberel.cis.wisdm.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import edu.talberel.cis.wisdm.utils.file.SensorFileReader;
import edu.talberel.cis.wisdm.utils.preference.ActiTrackerKeys;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/* The host app's part: mvn -B test -Dtest=Example -Demail=.. -Dpassword=.. -Dtitle=.. */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText email = new EditText(activity);
		// A property that is not set becomes the empty string, which then fails the check.
		email.setText(System.getProperty("email", ""));
		EditText password = new EditText(activity);
		password.setText(System.getProperty("password", ""));
		boolean emailOk = FormChecker.checkEmail(email);
		boolean passwordOk = FormChecker.checkPasswordLength(password);
		System.out.println("email ok: " + emailOk + ", password ok: " + passwordOk);
		if (!(emailOk && passwordOk)) {
			FormChecker.showFormError(activity);
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("dialog: " + shadowOf(error).getMessage());
		}

		SharedPreferences prefs = activity.getPreferences(0);
		// Commit writes at once, so addTitle reads index 1 rather than the full day view's -1.
		prefs.edit().putInt(ActiTrackerKeys.MAP_INDEX, 1).commit();
		File titles = new File(activity.getFilesDir(), "titles.txt");
		// A null dismiss listener is passed, since nothing here counts dismissals.
		MessageBuilder.addTitle(activity, activity, new SensorFileReader(titles), prefs, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTitleText)).setText(System.getProperty("title", ""));
		dialog.findViewById(R.id.submitTitle).performClick();
		// Idling the main looper runs posted work, so the toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// The file may not exist when no title was saved, and then an empty string is printed.
		System.out.println("titles file: " + (titles.exists() ? Files.readString(titles.toPath()) : ""));
	}
}
