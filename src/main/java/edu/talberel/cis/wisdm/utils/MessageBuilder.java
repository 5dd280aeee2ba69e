/*
 * Shows Android toasts, progress spinners and alert dialogs, and every alert except the one in
 * addTitle starts from buildCreator so title and icon are set the same way. The message, reminder
 * and tour dialogs differ only in their buttons; reminder and tour return the dialog unshown, so
 * the caller decides when to show it. addTitle is the one stateful flow: it reads a saved map
 * index from preferences, opens the sensor file reader and shows a dialog whose submit button
 * checks a title, then appends or replaces the line for that index, closing the reader on
 * dismissal.
 */
package edu.talberel.cis.wisdm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import edu.talberel.cis.wisdm.utils.file.FileOps;
import edu.talberel.cis.wisdm.utils.file.SensorFileReader;
import edu.talberel.cis.wisdm.utils.preference.ActiTrackerKeys;
import edu.talberel.cis.wisdm.utils.view.Resource;

import java.io.IOException;

public class MessageBuilder {

	public static String PLEASE_TRY_AGAIN = "Please try again.";

	public static void showToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String message, Context con) {
		Toast.makeText(con, message, Toast.LENGTH_LONG).show();
	}

	public static AlertDialog.Builder buildCreator(final Context context,
			String messageTitle) {
		AlertDialog.Builder dialogBox = new AlertDialog.Builder(context);
		// An icon id of 0 means no icon; showTour replaces it afterwards.
		dialogBox.setIcon(0).setTitle(messageTitle);

		return dialogBox;
	}

	public static ProgressDialog createProgressScreen(Context context,
			String title, String message) {
		// The spinner is indeterminate; keep the returned dialog and pass it to
		// removeProgressScreen to close it.
		return ProgressDialog.show(context, title, message, true);
	}

	public static void removeProgressScreen(ProgressDialog progress) {
		progress.cancel();
	}

	/* Popup alert with an OK button. */
	public static void showMessage(final Context context, String messageTitle,
			String message, String extraMessage) {

		// The newline is always added, so callers passing an empty extraMessage get a trailing
		// blank line.
		buildCreator(context, messageTitle).setPositiveButton("Ok", null)
				.setMessage(message + "\n" + extraMessage).create().show();

	}

	public static AlertDialog showReminder(Context context,
			DialogInterface.OnClickListener onClick, String messageTitle,
			String message) {

		// Only the neutral button runs onClick; Ok just closes the dialog.
		return buildCreator(context, messageTitle).setPositiveButton("Ok", null)
				.setNeutralButton("Don't Show Again", onClick)
				.setMessage(message).create();

	}

	public static AlertDialog showTour(Context context,
			DialogInterface.OnClickListener onClick, String title,
			String message) {

		// Go and No Thanks share one listener, so it must tell them apart by the button index it
		// receives.
		return buildCreator(context, title).setPositiveButton("Go", onClick)
				.setNegativeButton("Maybe Later", null)
				.setNeutralButton("No Thanks", onClick).setMessage(message)
				.setIcon(context.getResources().getDrawable(R.drawable.student))
				.create();
	}

	/*
	 * Popup for an "About" screen whose text comes from a string resource.
	 */

	public static void showInfo(final Context context, String messageTitle,
			int stringResId) {

		String message = Resource.getResourceString(context, stringResId);
		String extraMessage = "";
		showMessage(context, "About " + messageTitle, message, extraMessage);
	}

	public static void showTrainInfo(final Context context, TrainingTask task) {

		String message = "Time: " + task.getTaskTime() + "\n"
				+ "Physical activity level: " + task.getDescription();
		String extraMessage = "";
		showMessage(context, "About: " + task.getName(), message, extraMessage);
	}

	public static void addTitle(final Context context, final Activity act,
			final SensorFileReader reader, SharedPreferences sprefs,
			DialogInterface.OnDismissListener listener) {
		// Unset defaults to 0; -1 marks the full day view, which cannot take a title.
		final int index = sprefs.getInt(ActiTrackerKeys.MAP_INDEX, 0);
		if (index == -1) {
			showMessage(context, "Error",
					"Cannot add title to full day view.", "");
		} else {
			// The reader is opened before the dialog appears and closed when it is dismissed.
			reader.openFConn(true);

			LayoutInflater li = LayoutInflater.from(context);
			final View dialogView = li.inflate(R.layout.titledialog, null);
			AlertDialog.Builder build = new AlertDialog.Builder(act);
			// The dialog is created before the listeners so the click handlers below can capture
			// and dismiss it.
			final AlertDialog alert = build.create();
			try {
				// Closing the reader here covers both the back and submit paths, then the caller's
				// listener runs.
				alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						try {
							reader.closeFConn();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (listener != null)
							listener.onDismiss(d);
					}
				});
			} catch (Exception e2) {
			}
			Button backButton = dialogView.findViewById(R.id.back);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alert.dismiss();
				}

			});
			Button submit = dialogView.findViewById(R.id.submitTitle);
			submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					EditText titleField = dialogView
							.findViewById(R.id.editTitleText);
					// An over-long title only shows a toast and leaves the dialog open for
					// editing.
					if (titleField.getText().toString().length() > 20)
						MessageBuilder.showToast("Title cannot be longer than "
								+ "20 characters", context);
					else {
						boolean success = false;
						boolean lineSuccess = true;
						boolean checked = false;
						String text = titleField.getText().toString();
						// A comma is the field separator of the saved line, so titles with it, a
						// period or a hyphen are rejected.
						if (text.contains(",") || text.contains(".")
								|| text.contains("-"))
							lineSuccess = false;
						if (lineSuccess) {
							// For index 3 and title "Run" this gives "3,Run\n\r".
							StringBuilder line = new StringBuilder(index + ",");
							line.append(titleField.getText().toString() + "\n"
									+ "\r");
							try {
								// True means the index already has a title, so it is replaced;
								// false means the line is appended.
								success = FileOps.checkTitle(reader, index);
								checked = true;
							} catch (IOException e1) {
								e1.printStackTrace();
							}

							String message;
							// If checkTitle threw, nothing is written to the file.
							if (!checked)
								message = "Error: title not saved";
							else if (!success) {
								if (reader
										.writeLine(line.toString()))
									message = "Title Saved : "
											+ titleField.getText().toString();
								else
									message = "Error: title not saved";

							} else {
								boolean suc = false;
								try {
									suc = FileOps.replaceTitle(
											reader, index, line.toString());
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (suc)
									message = "Title Replaced: "
											+ titleField.getText().toString();
								else
									message = "Error: title not replaced";
							}
							MessageBuilder.showToast(message, context);
						} else
							MessageBuilder.showToast(
									"No ',' or '.' or '-' allowed", context);
						// Reached for both accepted and rejected text, so the reader is closed
						// either way.
						alert.dismiss();
					}
				}
			});
			// The view must be attached before show so the dialog displays the inflated layout.
			alert.setView(dialogView);
			alert.show();
		}
	}

}
