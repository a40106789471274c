package com.adventnet.apiutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * FileUtility holds static helpers to move, read and write files.
 */
public class FileUtility {

	public static void moveFile(String from, String to) throws IOException {
		Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Writes the bytes to the file, creating its parent directories if makeDirs is true.
	 */
	public static void writeToFile(byte[] data, String path, boolean makeDirs) throws IOException {
		File file = new File(path);
		if (makeDirs && file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(data);
		}
		finally {
			fos.close();
		}
	}

	/**
	 * Reads the stream to its end without closing it; the size is only a hint.
	 */
	public static byte[] getBytes(InputStream in, int sizeHint) throws IOException {
		return in.readAllBytes();
	}

	public static void generateFile(String fileName, String content) throws IOException {
		FileWriter fw = new FileWriter(fileName);
		try {
			fw.write(content);
		}
		finally {
			fw.close();
		}
	}
}
