/*
 * The constructor reads everything into a buffer that doubles when full. It then precomputes the
 * line and column of each character into parallel arrays, so a position query is an array lookup.
 * bufpos is the index of the last character read, and tokenBegin is where the current token
 * starts. readChar and backup move bufpos, while GetImage and GetSuffix slice the buffer between
 * the two. Done drops the arrays, so no later call may read them.
 */
package com.adventnet.builder.builderparser;

import java.io.IOException;
import java.io.Reader;

/**
 * LocalizedCharStream is the character stream of the parsers: it reads the whole
 * text from a Reader and gives each character's line and column (tab stops of 8).
 * Characters are passed on as read, without unicode escape decoding.
 */
public class LocalizedCharStream implements CharStream
{
	private char[] buffer;
	private int length;
	private int[] lines;
	private int[] columns;
	private int bufpos = -1;
	private int tokenBegin = 0;
	private int tabSize = 8;
	private boolean trackLineColumn = true;

	public LocalizedCharStream(Reader reader)
	{
		char[] chars = new char[4096];
		int count = 0;
		try
		{
			int n;
			while ((n = reader.read(chars, count, chars.length - count)) != -1)
			{
				count += n;
				// Doubles the capacity (4096, then 8192, and so on) once the array fills, so the
				// next read always has room.
				if (count == chars.length)
				{
					char[] newChars = new char[chars.length * 2];
					System.arraycopy(chars, 0, newChars, 0, count);
					chars = newChars;
				}
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Unable to read the source: " + e.getMessage());
		}
		buffer = chars;
		length = count;
		computeLinesAndColumns();
	}

	private void computeLinesAndColumns()
	{
		lines = new int[length];
		columns = new int[length];
		int line = 1;
		int column = 0;
		boolean prevCharIsCR = false;
		boolean prevCharIsLF = false;
		for (int i = 0; i < length; i++)
		{
			char c = buffer[i];
			// A line break takes effect on the character after it, which is reset to column 1 of
			// the next line.
			column++;
			if (prevCharIsLF)
			{
				prevCharIsLF = false;
				line++;
				column = 1;
			}
			else if (prevCharIsCR)
			{
				prevCharIsCR = false;
				// CR followed by LF counts as one break. The LF stays on the CR's line, and the
				// line advances only after the LF.
				if (c == '\n')
				{
					prevCharIsLF = true;
				}
				else
				{
					line++;
					column = 1;
				}
			}
			switch (c)
			{
				case '\r' :
					prevCharIsCR = true;
					break;
				case '\n' :
					prevCharIsLF = true;
					break;
				case '\t' :
					column--;
					// Moves to the next tab stop. With tabSize 8, a tab reached at column 3 goes
					// to column 8 (3-1=2, then 2+8-2), and the next character lands at 9.
					column += (tabSize - (column % tabSize));
					break;
				default :
					break;
			}
			lines[i] = line;
			columns[i] = column;
		}
	}

	public char readChar() throws IOException
	{
		if (bufpos + 1 >= length)
		{
			throw new IOException("End of stream");
		}
		return buffer[++bufpos];
	}

	public char BeginToken() throws IOException
	{
		char c = readChar();
		tokenBegin = bufpos;
		return c;
	}

	public void backup(int amount)
	{
		bufpos -= amount;
	}

	public String GetImage()
	{
		// The image spans tokenBegin through bufpos inclusive. For example, 10 to 12 gives three
		// characters.
		return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
	}

	public char[] GetSuffix(int len)
	{
		char[] suffix = new char[len];
		System.arraycopy(buffer, bufpos - len + 1, suffix, 0, len);
		return suffix;
	}

	public void Done()
	{
		buffer = null;
		lines = null;
		columns = null;
	}

	private int lineAt(int pos)
	{
		return (pos < 0) ? 1 : lines[pos];
	}

	private int columnAt(int pos)
	{
		return (pos < 0) ? 0 : columns[pos];
	}

	public int getBeginLine()
	{
		return lineAt(tokenBegin);
	}

	public int getBeginColumn()
	{
		return columnAt(tokenBegin);
	}

	public int getEndLine()
	{
		return lineAt(bufpos);
	}

	public int getEndColumn()
	{
		return columnAt(bufpos);
	}

	/** @deprecated */
	public int getLine()
	{
		return getEndLine();
	}

	/** @deprecated */
	public int getColumn()
	{
		return getEndColumn();
	}

	public void setTabSize(int i)
	{
		tabSize = i;
		// Positions depend on the tab width, so changing it recomputes all of them. This needs the
		// buffer, so it must come before Done.
		computeLinesAndColumns();
	}

	public int getTabSize()
	{
		return tabSize;
	}

	public boolean getTrackLineColumn()
	{
		return trackLineColumn;
	}

	public void setTrackLineColumn(boolean trackLineColumn)
	{
		// The flag is only stored; positions are computed regardless of its value.
		this.trackLineColumn = trackLineColumn;
	}
}
