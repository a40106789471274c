/*
 * Finds the declared type of identifier key as seen from caret position offset, storing it in
 * modifier. JMClassReader2 scans a document range block by block. For each block that encloses the
 * caret, the method records that block's arguments and then recurses into the block's interior.
 * modlevel holds the nesting depth of the best match so far. Because later matches at equal or
 * deeper levels replace earlier ones, inner declarations override outer ones. Both fields persist
 * between calls, so each lookup needs a fresh instance started at level 0.
 */
package com.adventnet.editor.jmdoc;

import com.adventnet.editor.readers.Definition;
import com.adventnet.editor.readers.JMClassReader2;

import java.awt.Point;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

public class DefParser
{
	public String modifier=null;
	int modlevel=0;
	public void getDefinition(Document doc,int begin,int end, int offset, String key, int level )
	{
		Segment seg = new Segment();
		boolean done=false;
		try
		{
			// The end is inclusive. Reader positions are relative to seg.offset, so adding begin
			// and subtracting segbegin gives document offsets.
			doc.getText(begin, end - begin +1,seg);
			int segbegin = seg.offset;
			JMClassReader2 jmreader=new JMClassReader2(seg);
			while(!done)
			{
				Point blocklocation=jmreader.nextBlockLocation();
				if(blocklocation==null)
				{
					if(jmreader.eof)
					{
						done=true;
					}
					else if(jmreader.startblock==-1)
					{
						//file consists of only one block, which has already been looked against
						done=true;
					}
					else
					{
						// Arguments belong to the block body, so they are recorded one level
						// deeper than the block itself.
						if((modlevel<=level+1)&&jmreader.ARGS_VECTOR!=null)
						{
							for(int i=0;i<jmreader.ARGS_VECTOR.size();i++)
							{
								Definition def=(Definition)jmreader.ARGS_VECTOR.elementAt(i);
								if(def.name.equals(key))
								{
									modifier=def.type;
									modlevel=level+1;
								}
							}
						}
						// The +1 and -1 skip the braces; for example, begin=100, segbegin=0,
						// startblock=10 and endblock=50 recurse over 111..149.
						getDefinition(doc,begin+jmreader.startblock-segbegin+1,begin+jmreader.endblock-segbegin-1,offset,key,level+1);
						done=true;
					}
					continue;
				}
				// Declarations at this level count whether they appear before or after the caret.
				if(jmreader.JM_TYPE==0&&jmreader.NAME!=null&&jmreader.TYPE!=null) //statement
				{
					//kelavaram irukira definitions
					if(key.equals(jmreader.NAME)&&modlevel<=level)
					{
						modifier=jmreader.TYPE;
						modlevel=level;
					}
					continue;
				}

				// Blocks that do not enclose the caret are skipped.
				if(offset < blocklocation.x + begin - segbegin || offset > blocklocation.y + begin - segbegin)
				{
					continue;
				}
				//the cursor falls inside the block
				if(jmreader.JM_TYPE==0) //statement
				{
					if(jmreader.NAME!=null&&jmreader.TYPE!=null&&key.equals(jmreader.NAME)&&modlevel<=level)
					{
						modifier=jmreader.TYPE;
						modlevel=level;
					}
				}
				else
				{
					if(modlevel<=level+1&&jmreader.JM_TYPE==1&&jmreader.ARGS_VECTOR!=null) //method arguments
					{
						for(int i=0;i<jmreader.ARGS_VECTOR.size();i++)
						{
							Definition def=(Definition)jmreader.ARGS_VECTOR.elementAt(i);
							if(def.name.equals(key))
							{
								modifier=def.type;
								modlevel=level+1;
							}
						}
					}
					getDefinition(doc, begin+jmreader.startblock-segbegin+1, begin+ jmreader.endblock-segbegin-1, offset,key,level+1);
				}

			}
		} catch (BadLocationException ble)
		{
			// On a bad range, modifier keeps whatever was found before.
			System.out.println("BLE JMDoc.parseRoot():"+ble);
		}

	}
}
