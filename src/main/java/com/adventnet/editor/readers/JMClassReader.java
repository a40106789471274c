/*
 * Splits Java source held in a char array into successive declarations. Each nextBlockLocation
 * call reads JMReader3 tokens until a member ending in ';', a parenthesised list followed by a
 * body or ';', or a brace block. It then fills the public fields describing that declaration and
 * returns its start and end indices. The fields are overwritten on every call, so callers read
 * them straight after it. getType, isParsable and nextBlock all drive nextBlockLocation, and
 * failures set error plus the static PARSING_ERROR message.
 */
package com.adventnet.editor.readers;

import java.awt.Point;
import java.util.Vector;

import javax.swing.text.Segment;

public class JMClassReader{

	public final static int JM_MEMBER = 0;
	public final static int JM_METHOD = 1;
	public final static int JM_CLASS = 2;
	public final static int JM_ROOT = 3;
	public final static int JM_STATEMENT = 4;
	/**
	 * Also the JM_TYPE left when no declaration completed.
	 */
	public static int JM_ERROR = -1;
	/**
	 * Sentinel returned by the end-index helpers, kept apart from any real array index.
	 */
	int ERROR=-2;
	public boolean error=false;
	/**
	 * Static, so all instances share it and the latest failure's text wins.
	 */
	public static String PARSING_ERROR;
	/**
	 * Once set it is never cleared, so later nextBlockLocation calls skip the read loop.
	 */
	public boolean eof=false;
	
	char[] input;
	int currentPos=0;

	public int JM_TYPE;
	public int startindex;
	public int endindex;
	JMReader3 jmr3;
	public String NAME;
	public String TYPE;
	public String PRE;
	public String POST;
	public Vector ARGS_VECTOR;
	public String ARRAY;
	/**
	 * Array indices of the argument list or brace block of the last declaration; -1 when there is
	 * none.
	 */
	public int startblock;
	public int endblock;
	
	/**
	 * Constructor
	 * @param s Java Text
	 */

	public JMClassReader(String s){
		input = s.toCharArray();
		jmr3 = new JMReader3(input);
	}

	/**
	 * Indices refer into seg.array from seg.offset on; '.' is made a word character so dotted type
	 * names come as one word.
	 */
	public JMClassReader(Segment seg){
		input = seg.array;
		currentPos = seg.offset;
		jmr3 = new JMReader3(seg);
		jmr3.wordChars((int)'.',(int)'.');
	}

	public JMClassReader(char[] inputarr){
		input = inputarr;
		jmr3 = new JMReader3(input);
	}

	/**
	 * Consumes tokens up to ';', skipping any initializer, and returns its end index; on EOF or a
	 * tokenizer error it sets error and returns ERROR, reporting the line where the declaration
	 * began.
	 */
	int getMemberEndIndex(JMReader3 jmreader){
		int endType=-1;
		int retindex=ERROR;
		boolean gotEnd = false;
 		int lineNo = jmreader.lineno;
		while((!error) && (!gotEnd)){
 			endType = jmreader.nextToken();
 			if(endType == jmreader.TT_EOF){
 				error = true;
 				PARSING_ERROR = (new StringBuffer(String.valueOf(lineNo))).append(": member declaration incomplete. ';' exppected").toString();
 				retindex = ERROR;
 			}else if(endType == jmreader.TT_ERROR){
 				error = true;
 				PARSING_ERROR = jmreader.token_value;
 				retindex = ERROR;
 			}else if(jmreader.token_value.equals(";")){
 				retindex = jmreader.endindex;
 				gotEnd = true;
 			}
 		}
 		return retindex;					
	}

	/**
	 * Ends at the first token starting with '{' (the body, whose bounds go to startblock and
	 * endblock) or at ';' for a bodiless method.
	 */
	int getMethodEndIndex(JMReader3 jmreader){
		int endType;
		int retindex=ERROR;
		boolean gotEnd = false;
 		int lineNo = jmreader.lineno;
		while((!error) && (!gotEnd)){
 			endType = jmreader.nextToken();
 			if(endType == jmreader.TT_EOF){
 				error = true;
 				PARSING_ERROR = (new StringBuffer(String.valueOf(lineNo))).append(": method declaration incomplete. ';' exppected").toString();
 				retindex = ERROR;
 			}else if(endType == jmreader.TT_ERROR){
 				error = true;
				// An unclosed body still records its bounds so callers can search inside it.
				if(input[jmreader.startindex] == '{'){
					startblock=jmreader.startindex;
					endblock=jmreader.endindex-1;
 				}
 				PARSING_ERROR = jmreader.token_value;
 				retindex = ERROR;
 			}else if(jmreader.token_value.startsWith("{")){
				startblock=jmreader.startindex;	
				endblock=jmreader.endindex;	
 				retindex = jmreader.endindex;
 				gotEnd = true;
 			}else if(jmreader.token_value.equals(";")){
 				retindex = jmreader.endindex;
 				gotEnd = true;
 			}
 		}
 		return retindex;					
	}
	
	/**
	 * Consumes declarations: JM_ERROR unless the text holds exactly one complete declaration.
	 */
	public int getType(){
		if(nextBlockLocation() == null){ return JM_ERROR;}
		if(error){ return JM_ERROR;}
		
		int retType = JM_TYPE;
		if(nextBlockLocation() != null)
			return JM_ERROR;

		else return retType;
	}

	/**
	 * Consumes every declaration; empty input counts as an error with "No content found.".
	 */
	public boolean isParsable(){
		Point temp=null;
		int tot=0;
		while((temp=nextBlockLocation())!=null){
			tot++;
		}
		if(!error && tot==0){
			error = true;
			PARSING_ERROR = "No content found.";
		}		
		if(error)
			return false;
		else
			return true;		
	}	

	/**
	 * Bounds are inclusive, hence the length p.y-p.x+1.
	 */
	public Object nextBlock(){
		Point p = nextBlockLocation();
		if(p!=null)
			return (new String(input,p.x,p.y-p.x+1));
		else
			return null;
	}
		
	public Point nextBlockLocation(){

		// Clear per-declaration fields so values from the previous call don't leak into this one.
		JM_TYPE = JM_ERROR;
		error = false;
		NAME=null;
		TYPE=null;
		PRE=null;
		POST=null;
		ARGS_VECTOR=null;
		ARRAY=null;

		boolean gotEnd=false;
		boolean gotName=false;
		boolean isClass=false;
		startblock=-1;
		endblock=-1;

		Vector p_v = new Vector();

		int t;
		// Skip blank lines so startindex lands on the first real token, which is pushed back for
		// the main loop.
		startindex = jmr3.currentPos;
		while((t=jmr3.nextToken())==jmr3.TT_EOL){
			startindex = jmr3.currentPos;
		}
		if(t == jmr3.TT_EOF){
			return null;
		}
		else jmr3.pushBack();

		while((!eof) && (!error) && (!gotEnd)){
			t = jmr3.nextToken();
			if(t == jmr3.TT_EOF){
				eof = true;
				continue;
			}
			// An unclosed '(' or '{' still records block bounds for callers such as
			// DefinitionParser.
			if(t==jmr3.TT_ERROR){
				if(input[jmr3.startindex] == '(' || input[jmr3.startindex] == '{'){
					startblock = jmr3.startindex;
					endblock = jmr3.endindex;
				}
				error = true;
				PARSING_ERROR = jmr3.token_value;
				continue;
			}
			// '=' starts an initializer; ';' is pushed back so getMemberEndIndex reads it and
			// returns its end.
			if(jmr3.token_value.equals("=") || jmr3.token_value.equals(";")){
				if(jmr3.token_value.equals(";")){
					jmr3.pushBack();
				}
				endindex = getMemberEndIndex(jmr3);
				if(endindex!=ERROR){
					gotEnd = true;
					JM_TYPE = JM_MEMBER;
				}
			}else if(jmr3.token_value.startsWith("(")){
				parseArgs(jmr3.startindex,jmr3.endindex);
				startblock = jmr3.startindex;
				endblock = jmr3.endindex;
				endindex = getMethodEndIndex(jmr3);
				if(endindex!=ERROR){
					gotEnd = true;
				JM_TYPE = JM_METHOD;
				}
			}else if(jmr3.token_value.startsWith("{")){
				startblock = jmr3.startindex;
				endblock = jmr3.endindex;
				endindex = jmr3.endindex;
				gotEnd = true;
				if(isClass)
					JM_TYPE = JM_CLASS;
				else
					JM_TYPE = JM_METHOD;
			}else if(!error){
				// Collect the declaration's words; a token starting with '[' is kept apart in
				// ARRAY.
				if(!(t == jmr3.TT_COMMENT || jmr3.token_value.equals(";") || jmr3.token_value.equals("=")))
					if(jmr3.token_value.startsWith("[")){
						ARRAY = jmr3.token_value;
					}else if(t != jmr3.TT_EOL)
						p_v.addElement(jmr3.token_value);
				if(jmr3.token_value.equals("class") ||
					jmr3.token_value.equals("interface"))
					isClass = true;
				// Any word read means a declaration began, so failing to finish it is reported as
				// incomplete.
				if(!gotName && (t == jmr3.TT_WORD || t == jmr3.TT_CHAR))
					gotName = true;
			}
		}
		int state=-1;
		int namestate = 0;
		int valuestate = 1;
		StringBuffer tempsb1 = new StringBuffer("");
		StringBuffer tempsb2 = new StringBuffer("");
		// Example: "public class A extends B" gives PRE "public ", TYPE "class", NAME "A", POST
		// "extends B ".
		if(JM_TYPE == JM_CLASS){
			for(int j = 0;j< p_v.size(); j++){
				String tmpString = (String)p_v.elementAt(j);
				if(tmpString.equals("class") || tmpString.equals("interface")){
					state = namestate;
					TYPE = tmpString;
				}else{
					if(state == -1)
						tempsb1.append(tmpString).append(" ");
					else if(state == namestate){
						NAME = tmpString;
						state = valuestate;
					}else if(state == valuestate)
						tempsb2.append(tmpString).append(" ");
				}
			}
		}else{
			// The last two words are TYPE and NAME, and earlier ones form PRE; "private static int
			// count;" gives PRE "private static ", TYPE "int", NAME "count".
			for(int j = 0; j<p_v.size()-2; j++)
				tempsb1.append((String)p_v.elementAt(j)).append(" ");
			if(p_v.size() > 1)
				TYPE = (String)p_v.elementAt(p_v.size()-2);
			if(p_v.size() > 0)
				NAME = (String)p_v.elementAt(p_v.size()-1);
		}
		if(tempsb1.length() > 0)
			PRE = tempsb1.toString();
		if(tempsb2.length() > 0)
			POST = tempsb2.toString();
		// Let the returned range run over trailing comments and line ends.
		if(JM_TYPE!=JM_ERROR){
			while((t=jmr3.nextToken())==jmr3.TT_COMMENT){
				endindex = jmr3.endindex;
			}	
			if(t != jmr3.TT_EOF)	jmr3.pushBack();
			while((t=jmr3.nextToken())==jmr3.TT_EOL){
				endindex = jmr3.endindex;
			}
			if(t != jmr3.TT_EOF)	jmr3.pushBack();
			endindex = jmr3.endindex;
			return (new Point(startindex,endindex));
		}
		else{
			if(gotName){
				error = true;
				PARSING_ERROR = (new StringBuffer(String.valueOf(jmr3.lineno))).append(": declaration incomplete.").toString();
			}
			return null;
		}
	}
				
	/**
	 * Pairs the last two words before each ',' or '=' and before the end as type and name; "(int
	 * a, String b)" yields (int,a) and (String,b). Any other token stops the scan, and "()" leaves
	 * ARGS_VECTOR null.
	 */
	void parseArgs(int starti, int endi){
		JMReader3 jmr4;
		String two=null,one=null;
		boolean gotEnd = false;
		if(endi > starti+1){	
			jmr4 = new JMReader3(new Segment(input,starti+1,endi-1-starti));
			ARGS_VECTOR = new Vector();
			while(!gotEnd){
				int tempint = jmr4.nextToken();
				if(tempint == jmr4.TT_WORD){
					two = one;
					one = jmr4.token_value;
				}else if(tempint == jmr4.TT_EOF){
					if(two != null && one !=null)
						ARGS_VECTOR.addElement(new Definition(two, one));
				gotEnd = true;
				}else if(jmr4.token_value.equals(",") || jmr4.token_value.equals("=")){
					if(two != null && one !=null){
						ARGS_VECTOR.addElement(new Definition(two, one));
						two = one = null;
					}else
						gotEnd = true;
				}else
					gotEnd = true;
			}
		}
	}					
}
