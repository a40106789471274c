/*
 * Tokenizes the tagged param text with StreamTokenizer and sorts it by keyword. nextToken folds a
 * tag such as <Bean> into the word "bean" or "/bean". load skips tokens until one equals a
 * keyword, reading a version line if it meets one. fillUpVector then reads param entries into one
 * Hashtable, appended to that keyword's Vector, until the matching closing tag. The constructors
 * open the file or URL and parse it all at once, recording success in inited instead of throwing.
 */
package com.adventnet.builder.xmlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads keyword-tagged blocks of name/value params from a file or URL
 * into one vector of hashtables per keyword.
 */

public class ParseConfig
{
	private String fileNameAbsPath  = null;
	private boolean inited = false;
	private String[] keyWords;

	/**
	 * Parallel to keyWords: entry i holds one Hashtable per block of keyWords[i], each mapping a
	 * param name to its ParseHolder.
	 */
	public Vector[] keyWordVectors ;

	public static String multiLine = "__MULTILINE__" ;
	/**
	 * Static, so it is shared by all instances and reset to a single space by every parse.
	 */
	public static String version = " ";

	private void cout (String str){}
	private void cout (String str, Exception e){}

	/**
	 * Only prints; callers then return, so blocks read so far are kept.
	 */
	void eofError(StreamTokenizer in) {
		System.err.println("Unexpected end of file"+" while reading " +"File: "+fileNameAbsPath+ " Line: "+ in.lineno());
	}

	/**
	 * Always throws, so the String return is never produced.
	 */
	String error(String s, StreamTokenizer in) throws IOException {
		IOException beuf = new IOException("Error reading map: "+s+"\n"+"File: "+fileNameAbsPath+ " Line: "+ in.lineno());
		throw beuf;
	}

	/**
	 * The table is added before any reading, so a truncated block still leaves an entry. The first
	 * token read is the '>' closing the opening tag, and it is discarded.
	 */
	private void fillUpVector(int keyVectorIndex, StreamTokenizer in) throws IOException
	{
		Hashtable param = new Hashtable();

		this.keyWordVectors[keyVectorIndex].addElement(param);

		String key = nextToken(in);
		String value = "";
		if (key == null) return;

		String token = nextToken(in);
		if (token == null) {
			eofError(in);
			return;
		}

		while (true)
		{
			// Tag names arrive lower-cased, so keyWords must be lower-case both for this closing
			// match and for getKeyWordIndex.
			if (token.equals("/"+(keyWords[keyVectorIndex])))
			{
				break;
			}
			else if (token.equals("param"))
			{
				String n = null;
				String v = null;

				// Reads name= and value= pairs in either order. The first other token, normally
				// the closing '>', ends the param and is consumed.
				while ((token = nextToken(in)) != null) 
				{
					if (token.equals("name"))
						n = param(in);
					else if (token.equals("value"))
					{
						v = param(in);
						if (v.equalsIgnoreCase(multiLine))
						{
							String multi = "";
							String lineBreak = "";

							// Skips the '>' and the opening quoted __MULTILINE__ line that
							// DumpConfig writes. The quoted lines up to "/__MULTILINE__" are then
							// joined with newlines, so "a" and "b" give "a\nb".
							nextToken(in);
							nextToken(in);

							token = nextToken(in);

							String multiEnd = "/"+multiLine;

							while(!(token.equalsIgnoreCase(multiEnd)))
							{
								multi = multi + lineBreak + token;
								lineBreak = "\n";
								token = nextToken(in);
							}

							v = multi;

							break;
						}
					}
					else
						break;
				}
				key = n;
				value = v; 
				ParseHolder pH = new ParseHolder(key,value);

				// A repeated name within one block replaces the earlier entry.
				param.put(pH.propertyName,pH);
			}
				
			token = nextToken(in);
				
			if (token == null)
			{
				eofError(in);	
				return;
			}
		}
	}

	/*
	 * Returns the next token; a tag opened by '<' yields its lower-cased
	 * name, prefixed by '/' for a closing tag.
	 */
	String nextToken(StreamTokenizer in) throws IOException {
		if (in.nextToken() == StreamTokenizer.TT_EOF) return null;
	
		if (in.ttype == '<')
		{
			in.nextToken();
			if (in.ttype == StreamTokenizer.TT_WORD)
			{
				if ( !in.sval.equals("/") )
				{
					return in.sval.toLowerCase();
				}
				else
				{
					in.nextToken();
					if (in.ttype == StreamTokenizer.TT_WORD)
						return ("/"+in.sval.toLowerCase());
					else
						error("< / ? in map", in);
				}
			}
			error("< ? in map", in);
		}

		// Unquoted words are lower-cased and numbers are cut to int, so value=2.7 reads back as
		// "2"; only quoted strings keep their exact text.
		if (in.ttype == StreamTokenizer.TT_WORD) 
			return in.sval.toLowerCase();
		else if (in.ttype == StreamTokenizer.TT_NUMBER)
			return Integer.toString((int)in.nval);
		else if (in.ttype == '"')
			return in.sval;
		else
			return new Character((char)in.ttype).toString();	
	}

	/**
	 * Expects "=" and then the value, so name = "x" yields x; a missing "=" or end of input throws
	 * through error.
	 */
	String param(StreamTokenizer in) throws IOException {
		String s = nextToken(in);
 		if (s == null || !s.equals("=")) error("Invalid parameter", in);
		s = nextToken(in);
		if (s == null) error("Premature EOF?", in);
		return s;
	}

	/** Reads a map from the tokenizer provided.
 	*/
	void	load(StreamTokenizer in) throws IOException 
	{
		// wordChars covers almost all printable ASCII, so the calls after it are needed to carve
		// '"', '=', '<' and '>' back out as separate tokens.
		in.wordChars('!', '}');
		in.quoteChar('"');
		in.ordinaryChar('=');
		in.ordinaryChar('<');
		in.ordinaryChar('>');
		StringBuffer multi = new StringBuffer();
		String token ;

		int keyVectorIndex = 0;

		version = " ";

		while ((token = nextToken(in)) != null)
		{
			// A line such as version = "2" stores 2 in version; the token after it is then tested
			// as a keyword.
			if (token.equals("version"))
			{
				nextToken(in);
				version = nextToken(in);
				token = nextToken(in);
			}

			keyVectorIndex = getKeyWordIndex(token);
			if (keyVectorIndex != -1 )
				fillUpVector(keyVectorIndex, in);
		}
	}


	void	load(String protocol, String host, int port, String fileNameAbsPath) throws Exception 
	{

		StreamTokenizer in;

		// Fresh vectors are made before the input is opened, so a failed open leaves them empty
		// rather than null.
		keyWordVectors = new Vector[keyWords.length];
		for (int i = 0; i < keyWords.length ; ++i)
		{
			keyWordVectors[i] = new Vector();
		}

		try {
			URL url = null;
			InputStream in1 = null;
			// For other protocols, a null host means fileNameAbsPath is itself a full URL, which
			// is how the first constructor passes http paths.
			if (protocol.equals("file"))
				url = new URL("file","",fileNameAbsPath);
			else
			{
				if (host != null)
					url = new URL(protocol,host,port,fileNameAbsPath);
				else
					url = new URL (fileNameAbsPath);
			}
			URLConnection conn = url.openConnection();
			in1 = conn.getInputStream();
			InputStreamReader reader = new InputStreamReader(in1);
			BufferedReader rd = new BufferedReader(reader);
			in = new StreamTokenizer(rd);
		} catch (Exception e) { System.err.println(e); throw e; }
		try {
			load(in);
		} catch (IOException e) {
			System.err.println("Reading map file: "+fileNameAbsPath+": "+e);
			throw e;
		}
	}

	public ParseConfig(String fileNameAbsPath,String[] keyWords)
	{
		setKeyWords(keyWords);
		this.fileNameAbsPath = fileNameAbsPath ;
		try
		{
			if(fileNameAbsPath.startsWith("http://")) //NO I18N
				load("http",null,-1,fileNameAbsPath); //NO I18N
			else	
				load("file",null,-1,fileNameAbsPath);
			// Reached only when the whole parse succeeded; on failure the vectors keep whatever
			// was read.
			inited = true;
		}
		catch (Exception e)
		{inited = false;}
	}

	public ParseConfig(String fileNameAbsPath,String protocol,String host,int port,String[] keyWords)
	{
		setKeyWords(keyWords);
		this.fileNameAbsPath = fileNameAbsPath ;
		try
		{
			load(protocol,host,port,fileNameAbsPath);
			inited = true;
		}
		catch (Exception e)
		{inited = false;}
	}
	
	private int getKeyWordIndex(String kW)
	{
		for (int i = 0 ; i < (keyWords.length) ; ++ i)
			if (kW.equals(keyWords[i]))
				return i;
		return -1;
	}

	/**
	 * Returns null for a name that is not a keyword; matching is case-sensitive.
	 */
	public Vector getKeyWordVector (String kW)
	{ 
		for (int i = 0 ; i < (keyWords.length) ; ++ i)
			if (kW.equals(keyWords[i]))
				return keyWordVectors[i];
		return null;
	}	
			
	public String[] getKeyWords()
	{ return keyWords;}
	
	public boolean isInited ()
	{ return inited;}

	private void setKeyWords (String[] keyW) {keyWords = keyW;}
}
