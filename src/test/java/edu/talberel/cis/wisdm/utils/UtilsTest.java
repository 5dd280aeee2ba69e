package edu.talberel.cis.wisdm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import edu.talberel.cis.wisdm.utils.file.SensorFileReader;
import edu.talberel.cis.wisdm.utils.preference.ActiTrackerKeys;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the form checks, the message and dialog helpers and the add-title flow under Robolectric,
 * reading results back through shadow dialogs, the latest toast and the titles file. JUnit builds
 * a new instance for each test, so every test gets its own activity, titles file, click list and
 * dismissal count. Title tests store a map index in preferences, open the dialog with
 * openTitleDialog, then type a title and click submit.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final File titles = new File(activity.getFilesDir(), "titles.txt");
	private final List<Integer> clicks = new ArrayList<>();
	/**
	 * Records the button constant of each click in order, so tests can compare the whole sequence.
	 */
	private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
	/**
	 * Raised by the dismiss listener that openTitleDialog passes to addTitle.
	 */
	private int dismissals;

	/**
	 * Idling after the click lets posted work such as toasts and dismissals run before the test
	 * asserts.
	 */
	private static void click(android.view.View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertLatestDialog(String title, String message) {
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(title, dialog.getTitle().toString());
		assertEquals(message, dialog.getMessage().toString());
	}

	private EditText field(String text) {
		EditText editText = new EditText(activity);
		editText.setText(text);
		return editText;
	}

	@Test
	public void formChecksNeedAnAtWithADotAfterItAndEightCharacters() {
		assertTrue(FormChecker.checkEmail(field("ann@example.org")));
		assertFalse(FormChecker.checkEmail(field("ann.example.org")));
		assertFalse(FormChecker.checkEmail(field("ann@example")));
		assertFalse(FormChecker.checkEmail(field("a.b@c")));
		assertFalse(FormChecker.checkEmail(field("a.b@")));
		assertFalse(FormChecker.checkPasswordLength(field("1234567")));
		assertTrue(FormChecker.checkPasswordLength(field("12345678")));
	}

	@Test
	public void showFormErrorShowsTheFormErrorDialog() {
		FormChecker.showFormError(activity);
		assertLatestDialog("Form Error",
				"Your email or password format seems to be incorrect.\nPlease try again.");
	}

	@Test
	public void toastsShowTheTextShortOrLong() {
		MessageBuilder.showToast("short", activity);
		// Only the duration of the first toast is checked; the second one checks both text and
		// duration.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		MessageBuilder.showLongToast("long", activity);
		assertEquals("long", getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void showMessageShowsTheExtraOnTheNextLineWithOk() {
		MessageBuilder.showMessage(activity, "Title", "message", "extra");
		// The extra text is joined to the message with a newline.
		assertLatestDialog("Title", "message\nextra");
		assertEquals("Ok", ShadowAlertDialog.getLatestAlertDialog()
				.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void progressScreenIsShownThenCancelled() {
		ProgressDialog progress = MessageBuilder.createProgressScreen(activity, "Wait", "Loading");
		assertTrue(progress.isShowing());
		MessageBuilder.removeProgressScreen(progress);
		assertFalse(progress.isShowing());
	}

	@Test
	public void reminderIsNotShownAndDontShowAgainCallsTheListener() {
		// The reminder is built but not shown, so the test shows it itself before clicking.
		AlertDialog reminder = MessageBuilder.showReminder(activity, listener, "Tip", "Hi");
		assertFalse(reminder.isShowing());
		reminder.show();
		click(reminder.getButton(AlertDialog.BUTTON_NEUTRAL));
		assertEquals(List.of(AlertDialog.BUTTON_NEUTRAL), clicks);
	}

	@Test
	public void tourGoAndNoThanksShareTheListenerUnderTheStudentIcon() {
		AlertDialog tour = MessageBuilder.showTour(activity, listener, "Tour", "Go?");
		tour.show();
		ImageView icon = tour.findViewById(android.R.id.icon);
		assertEquals(R.drawable.student, shadowOf(icon.getDrawable()).getCreatedFromResId());
		click(tour.getButton(AlertDialog.BUTTON_POSITIVE));
		// Both buttons go to the same listener, so the list holds the positive click and then the
		// neutral one.
		click(tour.getButton(AlertDialog.BUTTON_NEUTRAL));
		assertEquals(List.of(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL), clicks);
	}

	@Test
	public void infoDialogsShowTheResourceTextAndTheTask() {
		MessageBuilder.showInfo(activity, "Help", android.R.string.ok);
		// The title gets the "About " prefix, and the resource text ends with a newline.
		assertLatestDialog("About Help", activity.getString(android.R.string.ok) + "\n");
		MessageBuilder.showTrainInfo(activity, new TrainingTask("Jog", "Moderate", "10 min"));
		// Time comes before the description, which is shown as the activity level.
		assertLatestDialog("About: Jog", "Time: 10 min\nPhysical activity level: Moderate\n");
	}

	private AlertDialog openTitleDialog(int index, File file) {
		SharedPreferences prefs = activity.getPreferences(0);
		// Commit comes before addTitle so that the index is already stored when the dialog opens.
		prefs.edit().putInt(ActiTrackerKeys.MAP_INDEX, index).commit();
		MessageBuilder.addTitle(activity, activity, new SensorFileReader(file), prefs,
				dialog -> dismissals++);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void submit(AlertDialog dialog, String title) {
		((EditText) dialog.findViewById(R.id.editTitleText)).setText(title);
		click(dialog.findViewById(R.id.submitTitle));
	}

	private String readTitles() throws Exception {
		return new String(Files.readAllBytes(titles.toPath()), "UTF-8");
	}

	@Test
	public void addTitleSavesThenReplacesOnlyThatIndexesLine() throws Exception {
		// "11,Swim" checks that saving index 1 does not match a line whose index only starts with
		// 1.
		Files.write(titles.toPath(), "11,Swim\n\r".getBytes("UTF-8"));
		AlertDialog dialog = openTitleDialog(1, titles);
		submit(dialog, "Run");
		assertEquals("Title Saved : Run", getTextOfLatestToast());
		// The first submit finds no "1," line and appends one, and the dialog closes afterwards.
		assertEquals("11,Swim\n\r1,Run\n\r", readTitles());
		assertFalse(dialog.isShowing());

		// A second dialog for the same index replaces that line and leaves "11,Swim" in place.
		submit(openTitleDialog(1, titles), "Walk");
		assertEquals("Title Replaced: Walk", getTextOfLatestToast());
		assertEquals("11,Swim\n\r1,Walk\n\r", readTitles());
	}

	@Test
	public void addTitleKeepsLongTitlesOpenAndDropsSeparators() throws Exception {
		AlertDialog dialog = openTitleDialog(2, titles);
		submit(dialog, "a title of over twenty characters");
		// A title of more than 20 characters is rejected with a toast, and the dialog stays open
		// so the user can edit it.
		assertEquals("Title cannot be longer than 20 characters", getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		click(dialog.findViewById(R.id.back));
		assertFalse(dialog.isShowing());
		// The back button dismisses the dialog, and the listener counts that dismissal once.
		assertEquals(1, dismissals);

		submit(openTitleDialog(2, titles), "Run-Walk");
		// The dash is rejected like a comma or dot, but this time the dialog closes.
		assertEquals("No ',' or '.' or '-' allowed", getTextOfLatestToast());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Neither rejected title was written to the titles file.
		assertEquals("", readTitles());
	}

	@Test
	public void addTitleRefusesTheFullDayViewAndReportsAnUnwritableFile() {
		openTitleDialog(-1, titles);
		// Index -1 is refused with an error dialog before any title can be typed.
		assertLatestDialog("Error", "Cannot add title to full day view.\n");

		// The target file sits under titles.txt, which is not a directory, so it cannot be written
		// and the error toast shows.
		submit(openTitleDialog(3, new File(titles, "titles.txt")), "Run");
		assertEquals("Error: title not saved", getTextOfLatestToast());
	}
}
