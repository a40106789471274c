package com.adventnet.editor;

import java.io.File;

/**
 * BlockInterface - given by a host program, names the blocks of lines (first and last line, counted
 * from 1) the user may not edit.
 */
public interface BlockInterface {
	public int[][] getBlocksForFile(File file);
	public int[][] getBlocksForString(String text);
}
