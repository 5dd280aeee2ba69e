/*
 * Finds and rewrites the line for one index in a titles file, reading the whole file as UTF-8 and
 * splitting it on the two-character line end. Both methods read through the reader's file field
 * and let any read or write IOException reach the caller.
 */
package edu.talberel.cis.wisdm.utils.file;

import java.io.IOException;
import java.nio.file.Files;

/* Title lines are "index,title" and end in "\n\r". */
public class FileOps {

	private static final String LINE_END = "\n\r";

	private static String[] readLines(SensorFileReader reader)
			throws IOException {
		// Split drops trailing empty pieces, so "11,Swim\n\r1,Run\n\r" gives just two lines.
		return new String(Files.readAllBytes(reader.file.toPath()), "UTF-8")
				.split(LINE_END);
	}

	public static boolean checkTitle(SensorFileReader reader, int index)
			throws IOException {
		// The match needs the comma, so index 1 does not match "11,Swim".
		for (String line : readLines(reader))
			if (line.startsWith(index + ","))
				return true;
		return false;
	}

	public static boolean replaceTitle(SensorFileReader reader, int index,
			String line) throws IOException {
		StringBuilder content = new StringBuilder();
		for (String old : readLines(reader))
			content.append(old.startsWith(index + ",") ? line : old + LINE_END);
		Files.write(reader.file.toPath(), content.toString().getBytes("UTF-8"));
		return true;
	}
}
