/*
 * Finds the declared type of a named variable at a position in a Swing Document range. The
 * constructor copies the range into a Segment, and the public getDefinition then walks its
 * declarations with JMClassReader. The walk recurses into the argument list or body of each
 * declaration that encloses the position. The type of the deepest matching field or method
 * argument is left in type. Call getDefinition after construction; type stays null when nothing
 * matches.
 */
package com.adventnet.editor.readers;

import java.awt.Point;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

public class DefinitionParser{
	
	public String type = null;
	/**
	 * Subtracted from a document position to get an index into docarray. For example, startPos 100
	 * with segment offset 4 gives 96, so position 130 maps to index 34.
	 */
	int offsetdiff;
	char[] docarray;
	int offset;
	int count;
	/**
	 * Nesting depth of the match held in type; a later match replaces it only at the same or a
	 * deeper depth.
	 */
	int modlevel=0;
	int location;
	String variable;

	public DefinitionParser(Document doc, int startPos,int length){
		try{
			Segment tempsegment = new Segment();
			doc.getText(startPos,length, tempsegment);
			docarray = tempsegment.array;
			offset = tempsegment.offset;
			count = tempsegment.count;
			offsetdiff = startPos - offset;
		}catch(BadLocationException ble){
			// With an empty range every search finds nothing and type stays null.
			docarray = new char[0];
			offset = 0;
			count = 0;
			System.out.println((new StringBuffer("DefinitionParser():").append(ble)).toString());
		}

	}
	
	void getDefinition(int offset, int count, int modlevel1){

		boolean endSet = false;
		Segment tocheck = new Segment(docarray,offset,count);
		int tempsegoffset = offset-tocheck.offset;
		JMClassReader localjcr = new JMClassReader(tocheck);
		while(!endSet){
			Point temp_p = localjcr.nextBlockLocation();

			if(temp_p == null){
				if(localjcr.eof){
					endSet = true;	
					continue;
				}
				else if(localjcr.startblock == -1){
					endSet = true;
					continue;	
				}
				if(modlevel <= modlevel1+1){
					
					if(localjcr.ARGS_VECTOR != null){
						for(int i = 0; i< localjcr.ARGS_VECTOR.size();i++){
							Definition temp_def = (Definition)localjcr.ARGS_VECTOR.elementAt(i);
							if(temp_def.name.equals(variable)){
								type = temp_def.type;
								modlevel = modlevel1+1;
							}
						}
					}
				}	
				// The reader stopped on an error but recorded an open block, such as an unfinished
				// body; search inside it, then stop.
				getDefinition(localjcr.startblock-tempsegoffset+1, localjcr.endblock-localjcr.startblock-1, modlevel1+1);
				endSet = true;
				continue;
			}
			// Members at this level are checked before the location test, so a field outside the
			// enclosing block still counts.
			if(localjcr.JM_TYPE == JMClassReader.JM_MEMBER){
				if(localjcr.NAME != null && localjcr.TYPE != null){
					if(variable.equals(localjcr.NAME) && modlevel <= modlevel1){
						type = localjcr.TYPE;
						modlevel = modlevel1;
					}
				}
				continue;
			}
	
			if(!(location >= temp_p.x-tempsegoffset && location <= temp_p.y+tempsegoffset)){ continue;}

			if(localjcr.JM_TYPE == JMClassReader.JM_MEMBER){
				if((localjcr.NAME != null) && (localjcr.TYPE != null))
					if(variable.equals(localjcr.NAME) && modlevel <= modlevel1){
						type = localjcr.TYPE;
						modlevel = modlevel1;
					}
				continue;
			}

			if(modlevel <= modlevel1+1)
				if(localjcr.JM_TYPE == JMClassReader.JM_METHOD){
					if(localjcr.ARGS_VECTOR != null){
						for(int i = 0; i< localjcr.ARGS_VECTOR.size();i++){
							Definition temp_def = (Definition)localjcr.ARGS_VECTOR.elementAt(i);
							if(temp_def.name.equals(variable)){
								type = temp_def.type;
								modlevel = modlevel1+1;
							}
						}
					}
				}
			getDefinition(localjcr.startblock-tempsegoffset+1, localjcr.endblock-localjcr.startblock-1, modlevel1+1);
		}
	}

	public void getDefinition(int location_new, String variable){
		location = location_new - offsetdiff;
		this.variable = variable; 
		getDefinition(offset,count,0);
	}
}
