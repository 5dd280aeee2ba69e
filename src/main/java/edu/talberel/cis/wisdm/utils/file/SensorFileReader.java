package edu.talberel.cis.wisdm.utils.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/* Writes lines to a file, such as the host's titles file. */
public class SensorFileReader {

	final File file;
	private Writer writer;

	public SensorFileReader(File file) {
		this.file = file;
	}

	/* Opens the file for writing; with append, what it holds is kept. */
	public void openFConn(boolean append) {
		try {
			writer = new FileWriter(file, append);
		} catch (IOException e) {
			writer = null;
			e.printStackTrace();
		}
	}

	/* Writes the line as given; false when nothing is open or the write failed. */
	public boolean writeLine(String line) {
		if (writer == null)
			return false;
		try {
			writer.write(line);
			writer.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void closeFConn() throws IOException {
		if (writer != null)
			writer.close();
		writer = null;
	}
}
