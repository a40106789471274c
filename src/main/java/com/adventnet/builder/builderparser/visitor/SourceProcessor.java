/*
 * Scans source text with a shared static LineParser to find builder tag regions. getBlocks turns
 * BEGIN_TAG and END_TAG lines and USER_CODE spans into pairs of begin and end lines.
 * getUserCodeHash gathers each USER_CODE region into a UserCodeObject keyed by its id. Errors go
 * to the interface given to setParserInterface, or to standard error when none is set.
 */
package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.builderparser.LineParser;
import com.adventnet.builder.builderparser.LineParserConstants;
import com.adventnet.builder.builderparser.LocalizedCharStream;
import com.adventnet.builder.builderparser.Token;
import com.adventnet.builder.utils.general.IntVector;
import com.adventnet.builder.utils.string.UserCodeObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.util.Hashtable;

public class SourceProcessor implements LineParserConstants
{
	/**
	 * Created on first use and re-initialised with each new reader, so every call shares this
	 * parser's state.
	 */
	private static LineParser lineParser;
	private static BuilderParserInterface builderParserInterface;
	
	public static int[][] getBlocks (Reader reader)
	{
		Token  t1, token = new Token();
		IntVector intVect = new IntVector();

		int pairCount = 0;
		int[][] array;
		try  {
			initParser(reader);
				
			while ( true )
			{
				// Each token is fetched and then read back as the current token through
				// getToken(0).
				t1 = LineParser.getNextToken();    // Fetching the tokens 

				if ( t1.kind == EOF )
				{
					break;
				}
				t1 = LineParser.getToken(0);
				// BEGIN_TAG and END_TAG mark a single line, USER_CODE spans a begin and an end line
				if ( t1.kind == BEGIN_TAG ) 
				{
					// A tag adds one line and user code adds two, read in pairs: BEGIN at 3, END
					// at 10 and USER_CODE over 12 to 15 give {3,10} and {12,15}.
					intVect.add ( t1.beginLine) ;
				}
				if ( t1.kind == END_TAG ) 
				{
					intVect.add ( t1.beginLine) ;
				}
				if ( t1.kind == USER_CODE ) 
				{
					intVect.add ( t1.beginLine);
					intVect.add (t1.endLine);
				}
	
			}
			int[] ptArray = intVect.getValueArray();
			int len = intVect.getCount();
			array = new int[len/2][2];
			// An odd count, such as 5 against 5/2*2 = 4, leaves a line without a partner. A single
			// {0,0} row is returned, as on any exception.
			if  ( len > len / 2  * 2) // Assurance that every beginline corresponds to different endline
			{
				if ( builderParserInterface != null )
				{
					builderParserInterface.processErrorMsg ("Source Processor : The tags are corrupted. Blocking of source could not be done");
				}
				else
				{
					System.err.println("SourceProcessor : The tags are corrupted . Blocking of source could not be done");
				}		
				return new int [][]{new int [2]};
			}
			int count = 0 ;
			int index = 0 ;
			while ( index < len )
			{
				array[count][0] = ptArray[index] ;
				array[count][1] = ptArray[index+1];
				index++;
				index++;
				count++;
			}
		}
		catch( Exception e)
		{
			if ( builderParserInterface != null )
			{
				builderParserInterface.processErrorMsg ( " parsing exception : "+e);
			}
			else
			{
				System.err.println(e);
			}
			array = new int[][]{new int[2]};
		}
		return array;
	}
	
/**
 * The getUserCodeHash() method returns the Hashtable containing the
 * USER_CODE kind of token image that is given.
 *
 */

	public static Hashtable getUserCodeHash(File file)
	{
		BufferedReader reader =  null;
		try
		{
			// Returns null when the file cannot be opened.
			reader = new BufferedReader ( new FileReader(file) );
		}
		catch ( FileNotFoundException e )
		{
			e.printStackTrace();
			return null;
		}
		return getUserCodeHash(reader);
	}
	
	public static Hashtable getUserCodeHash (Reader reader)
	{
		Token  token = new Token();
		// Returns null on any exception. Otherwise each USER_CODE region is keyed by its id, and a
		// repeated id replaces the earlier entry.
		Hashtable hash = new Hashtable();
		int pairCount = 0;
		try  {
			initParser(reader);				
			while ( true )
			{
				token = LineParser.getNextToken();    // Fetching the tokens 

				if ( token.kind == EOF )
				{
					break;
				}
				token = LineParser.getToken(0);
				if ( token.kind == USER_CODE ) 
				{
					processImage(token.image, hash);
				}
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return hash;
	}


	public static Hashtable getUserCodeHash (String str)
	{
		File file = new File (str);
		return getUserCodeHash (file);
	}
	
	private static void initParser(Reader reader)
	{
		if ( lineParser == null )
		{
			lineParser = new LineParser(new LocalizedCharStream(reader) );
		}
		else
		{
			LineParser.ReInit(new LocalizedCharStream(reader));
		}
	}
		
	private static void processImage ( String image , Hashtable hash)
	{
		String startString = "//<UserCode_Begin_";
		String endString = "//<UserCode_End_";
		// The id runs from after the begin marker to the first newline, trimmed, with its last
		// character dropped: //<UserCode_Begin_init> gives init.
		String coderId = image.substring(startString.length(), image.indexOf('\n')).trim();
		coderId = coderId.substring(0, coderId.length() - 1);
		String actualCode = "";
		// The code runs from after that newline up to, but not including, the character just
		// before the end marker. If that span is empty, the code is the empty string.
		int begin = image.indexOf('\n') + 1;
		int end = image.indexOf(endString) - 1; 
		if ( begin < end )
		{
			actualCode = image.substring(begin, end);
		}
		UserCodeObject ucObj = new UserCodeObject();
		ucObj.setUserCodeId( coderId );
		ucObj.setUserCode (actualCode);
		hash.put(coderId, ucObj);
	}

	public static void setParserInterface (BuilderParserInterface builderParserInterface)
	{
		SourceProcessor.builderParserInterface = builderParserInterface;
	}

	
}
