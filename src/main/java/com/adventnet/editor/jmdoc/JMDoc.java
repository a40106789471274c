/*
 * Builds a tree of nodes over a Swing text document, with each node tracking a span of text
 * through two Position objects so its offsets follow later edits. The root constructor registers
 * for undoable edits and parses the whole text into class nodes, recording package and import
 * statements along the way. Class nodes parse the text between their braces into child statement,
 * method and class nodes. add, delete and setText change the document text first and then build or
 * re-span nodes to match, and reparse may replace a node in its parent with the several nodes
 * found in its text. delete records the removed path on the path's top node so that undoDelete can
 * put the node back and undo the text change.
 */
package com.adventnet.editor.jmdoc;

import com.adventnet.editor.readers.Definition;
import com.adventnet.editor.readers.JMClassReader;
import com.adventnet.editor.readers.JMReader3;
import com.adventnet.editor.text.JMDocument;

import java.awt.Point;
import java.util.Vector;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class JMDoc extends DefaultMutableTreeNode implements UndoableEditListener
{
	JMDocument doc;
	/**
	 * Positions shift with inserts and removals before them; for child nodes end is the offset of
	 * the last character (inclusive), while the root uses the document's own start and end
	 * positions.
	 */
	Position start;
	Position end;
	boolean root=false;
	boolean parsed=false;
	/**
	 * Codes as used in the comments below: 0 statement, 1 method, 2 class, 3 file, the last set
	 * only by parseRoot.
	 */
	int node_type;
	public String type="";
	public String name="<Unknown>";
	public String packagename=null;
	public String[] imports=null;
	String modifiers="";
	String postmodifiers="";
	/**
	 * Filled by delete on the top node of the deleted node's path and read by undoDelete;
	 * deletedindex of -1 means the last deletion was already restored.
	 */
	public TreeNode[] deletednodes;
	public int deletedindex;
	UndoManager undo=new UndoManager();

	/**
	 * Root node over the whole document; registering as edit listener lets its undo manager
	 * collect every document edit, which undoDelete later relies on.
	 */
	public JMDoc(String title,Document doc)
	{
		this.doc=(JMDocument)doc;
		doc.addUndoableEditListener(this);
		root=true;
		name=title;
		start=doc.getStartPosition();
		end=doc.getEndPosition();
		undo=new UndoManager();
		parseRoot();
	}
	/**
	 * Child node over the inclusive range begin..end, parsed at once; on a bad offset the error is
	 * printed and the fields keep their defaults.
	 */
	public JMDoc(Document doc,int begin,int end)
	{
		this.doc=(JMDocument)doc;
		try {
		start=doc.createPosition(begin);
		this.end=doc.createPosition(end);
		parse();
	} catch (BadLocationException ble)
	{
		System.out.println("BLE JMDoc.JMDoc-2:"+ble);
	}

	}

	/**
	 * Inserts text and wraps it in a new child node, returning the child's index or -1 if the
	 * insert fails. A valid index inserts right after child index-1 (or at child 0's start), a
	 * childless node inserts just after its first '{', and otherwise text goes after the last
	 * child. For example, index 2 with child 1 spanning 40..75 inserts at 76.
	 */
	public int add(String text,int index)
	{
		int ipos=end.getOffset();
		// The root's end position lies one past the last character, so stepping back inserts at
		// the document length.
		if(node_type==3) //file node
		{
			ipos--;
		}

		try
		{
			if(index <getChildCount() && index > -1)
			{
				ipos=index>0?((JMDoc)getChildAt(index-1)).getLocation().y+1:((JMDoc)getChildAt(0)).getLocation().x;
			}
			else
				if(getChildCount()==0)
			{
				Segment seg=new Segment();
				int begin=this.start.getOffset();
				int end=this.end.getOffset();
				doc.getText(begin,end-begin+1,seg); //to be optimized later on to get block locations
				JMReader3 reader= new JMReader3(seg);
				reader.eolIsSignificant(false);
				int type;
				boolean tell=false;
				//insert right after the opening brace
				while((tell==false)&&((type=reader.nextToken())!=JMReader3.TT_EOF&&type!=JMReader3.TT_ERROR))
				{
					if(reader.token_value.startsWith("{"))
					{
						// Converts the reader's segment index of the brace to a document offset
						// and adds one to land after it; a brace at offset 120 gives 121. With no
						// brace, ipos stays at the node's end.
						ipos=reader.startindex-seg.offset+begin+1;
						tell=true;
					}
				}
			} else if(node_type!=3)
			{
				ipos=((JMDoc)getLastChild()).getLocation().y+1;
			}
			doc.insertString(ipos,text,null);
			// An insert at offset 0 leaves child 0's start Position at 0, covering the new text,
			// so it is recreated just past the inserted length.
			if(index==0&&ipos==0&&getChildCount()>0) //a position at 0 stays at 0
				((JMDoc)getChildAt(0)).start=doc.createPosition(text.length());
		}catch(BadLocationException ble)
		{
			System.out.println("BLE JMDoc.add():"+ble);
			return -1;
		}
		// The new node spans the inserted text inclusively, ipos..ipos+length-1, and parses
		// itself.
		JMDoc jmdoc=new JMDoc(doc,ipos,ipos+text.length()-1);
		if(index <getChildCount() && index > -1)
			insert(jmdoc,index);
		else
				{
			add(jmdoc);
			index=getIndex(jmdoc);
		}
		return index;
	}

	/**
	 * Both bounds are inclusive.
	 */
	public boolean consists(int loc)
	{
		if(loc>=start.getOffset()&&loc<=end.getOffset())
			return true;
		return false;
	}
	/**
	 * Removes the child's text, inclusive of both ends, then the child itself; returns its former
	 * index, or -1 with nothing removed when node is not a child.
	 */
	public int delete(JMDoc node)
	{
		int index=getIndex(node);
		if(index > -1)
		{
			Point location=node.getLocation();
			// A file child whose end equals the document length would reach past the text, so the
			// removed range is cut by one.
			if ( node_type==3 && location.y == end.getOffset() - 1)
			{
				location.y -- ;
			}
			doc.remove(location.x,location.y+1-location.x,true);
			// The path is read before remove(node), since afterwards the parent's getIndex would
			// return -1; path[0] is the top node and path[length-2] the parent.
			TreeNode[] deletednodes=node.getPath();
			if(deletednodes!=null&&deletednodes.length>1)
			{
				JMDoc anode=(JMDoc)deletednodes[0];
				anode.deletednodes=deletednodes;
				anode.deletedindex=anode.deletednodes[anode.deletednodes.length-2].getIndex(node);
			}
			remove(node);
		}
		else
		{
			System.out.println("Trying to remove someother node");
		}
		return index;
	}
	public void dispose()
	{
		//for gc
		doc=null;
	}
	public Definition getDefinition()
	{
		return new Definition(type,name);
	}
	public void getDocumentText(Segment s) throws BadLocationException
	{
		doc.getText(0,doc.getLength(),s);
	}

/**
 * returns the total number of lines
 */
	public int getLineCount()
	{
		return doc.getDefaultRootElement().getElementCount();
	}
/**
* returns the line offset of the node start line
*/
	public int getLineOffset()
	{
		return doc.getDefaultRootElement().getElementIndex(start.getOffset());
	}
	/**
	* returns the position of the start of the line
	*/
		public int getLineStartOffset(int line)
		{
			Element root=doc.getDefaultRootElement();
			if(line<0)
			return -1;
			else if(line >=root.getElementCount())
				return -1;
			else
			{
				return root.getElement(line).getStartOffset();
			}
		}
	/**
	 * Joins the path's toString values with "->", skipping the top node; a method bar in class Foo
	 * gives "Foo{}->bar()", and the root alone gives only its name.
	 */
	public String getLineage()
	{
		TreeNode[] nodes=getPath();
		StringBuffer buff=new StringBuffer("");
		for(int i=1; i<nodes.length-1;i++)
			buff.append(((JMDoc)nodes[i]).toString()).append("->");
		buff.append(this.toString());
		return buff.toString();
	}

	/**
	 * x is the start offset and y the inclusive end offset.
	 */
	Point getLocation()
	{
		return new Point(start.getOffset(),end.getOffset());
	}
	public String getName()
	{
		return name;
	}

	/**
	 * Child spans are inclusive, hence length end-begin+1, shortened by one when end reaches the
	 * document length; the root's end is one past the text, so end-begin-1 yields the whole text.
	 * Returns null on a bad range.
	 */
	public String getText()
	{
		int begin=start.getOffset();
		int end=this.end.getOffset();
		if(!root&&end==doc.getLength())
			end--;
		try{
			if(root)
				return doc.getText(begin,end-begin-1);
			else
					return doc.getText(begin,end-begin+1);
		}catch(BadLocationException ble)
		{
			System.out.println("BLE JMDoc.getText():"+ble);
			return null;
		}
	}
	public String getToolTipText()
	{
		if(node_type==3) //file
			return "File:"+name;
		else if(node_type==2||node_type==1||node_type==0) //class, method or statement
			return modifiers+" "+name+" "+postmodifiers;
		else
				return name;
	}
	public int getType()
	{
		return node_type;
	}
	public boolean isParsed()
	{
		return parsed;
	}
	/**
	 * Reads the node's text, takes the first block the reader finds and fills type, name,
	 * modifiers and node_type from it. For a class it builds children from the brace contents; for
	 * a method with arguments it puts the argument types before postmodifiers. parsed ends up true
	 * and true is returned, even after a bad location.
	 */
	public boolean parse()
	{
	    		Segment seg=new Segment();
    		int begin=start.getOffset();
    		int end=this.end.getOffset();
    		int exactsegbegin=0;
    		Vector methods=new Vector();
    		try
    		{
    			doc.getText(begin,end-begin+1,seg);
    			// Reader indexes are relative to the segment array, so adding exactsegbegin turns
    			// them into document offsets.
    			if(begin!=seg.offset)
    				exactsegbegin=begin-seg.offset;

    			JMClassReader jmreader=new JMClassReader(seg);

    			Point blocklocation=jmreader.nextBlockLocation();
    			// PRE and TYPE are joined with no separator.
    			modifiers=jmreader.PRE!=null?jmreader.PRE:"";
    			modifiers+=(jmreader.TYPE!=null?jmreader.TYPE:"");
    			type=jmreader.TYPE;
    			name=jmreader.NAME;
    			node_type=jmreader.JM_TYPE;
    			postmodifiers=(jmreader.POST!=null?jmreader.POST:"");
    			if(blocklocation==null) //no definitions found like => {} (); => -> are not seen .
    			{
    				if(name==null) //the doc has junks
    					name="<parsing error>";
    			}
    			else // if blocklocation is not null it must be class or method or statement . Block type is never expected
    			{
    				if(name==null)
    				{
    					name="<unresolved block of code>";
    				}
    				else
    				{
    					if(jmreader.JM_TYPE==2) //class
    					{
    						Segment contents=new Segment();
    						// The contents start one past the opening brace, and the length
    						// endblock-startblock-1 leaves out both braces.
    						doc.getText(exactsegbegin+jmreader.startblock+1,jmreader.endblock-jmreader.startblock-1,contents);
    						parseClass(contents,exactsegbegin+jmreader.startblock+1);
    					}
    					else if(node_type==1&&jmreader.ARGS_VECTOR!=null&&jmreader.ARGS_VECTOR.size()>0) //method with arguments
    					{
    						StringBuffer temp=new StringBuffer("(");
    						 for ( int a = 0; a < jmreader.ARGS_VECTOR.size(); a++)
    						 {
    							 temp.append(((Definition)jmreader.ARGS_VECTOR.elementAt(a)).type);
    							 if ( a < jmreader.ARGS_VECTOR.size() - 1 )
    							 {
    								 temp.append(", ");
    							 }
    						}
    						temp.append(")");
    						// Argument types int and String with postmodifiers " throws X" give
    						// "(int, String) throws X".
    						postmodifiers=temp.toString()+postmodifiers;
    					}
    				}
    			}
    		}catch(BadLocationException ble)
    		{
    			System.out.println("BLE JMDoc.parse(): "+ble.offsetRequested());
    		}

    		parsed=true;
    		return true;
    	}
	/**
	 * Replaces the children with one node per statement, method or class block in seg, where start
	 * is the document offset of seg's first character. On a reader error all children are dropped
	 * and false is returned.
	 */
	public boolean parseClass(Segment seg, int start)
	{
		if(getChildCount()>0)
			removeAllChildren();
		JMClassReader jmreader=new JMClassReader(seg);
		int exactsegbegin=start-seg.offset;
		Point blocklocation;
		while((blocklocation=jmreader.nextBlockLocation())!=null)
		{
			if(jmreader.JM_TYPE==0||jmreader.JM_TYPE==1||jmreader.JM_TYPE==2) //statement, method or class
				add(new JMDoc(doc,(blocklocation.x+exactsegbegin),(blocklocation.y+exactsegbegin)));
		}
		if(jmreader.error)
		{
			removeAllChildren();
			return false;
		}
			return true;
	}
	/**
	*parses the root and adds the children methods to the root
	*/
    	public void parseRoot()
    	{
    		// Old children are cleared first, so a failed parse leaves the root empty.
    		removeAllChildren();
    		Segment seg=new Segment();
    		Vector methods=new Vector();
    		try
    		{
    			//this method parses the entire file contents
    			doc.getText(start.getOffset(),end.getOffset(),seg);
    			JMClassReader jmreader=new JMClassReader(seg);
    			Point blocklocation;
    			node_type=3; //file
    			Vector imports=new Vector();
    			while((blocklocation=jmreader.nextBlockLocation())!=null)
    			{
    				if(jmreader.JM_TYPE==2) //class
    				{
    					// Class nodes are kept aside and added only if the reader finishes without
    					// error.
    					methods.addElement(new JMDoc(doc,blocklocation.x+start.getOffset()-seg.offset,blocklocation.y+start.getOffset()-seg.offset));
    				}

    				else if(jmreader.JM_TYPE==0 && jmreader.TYPE!=null) //statement
    				{
    					if(jmreader.TYPE.equals("package"))
    					{
    						packagename=jmreader.NAME;
    					}
    					else if(jmreader.TYPE.equals("import"))
    					{
    						imports.addElement(jmreader.NAME);
    					}
    				}
    			}
    				// imports is only replaced when at least one import was found, while
    				// packagename and imports are set even when the parse then fails.
    				if(imports.size()>0)
    				{
    					this.imports=new String[imports.size()];
    					imports.copyInto(this.imports);
    				}
    			if(jmreader.error)
    			{
					methods.removeAllElements();
					parsed=false;
    				return;
    			}

    			for(int i=0;i<methods.size();i++)
    			{
    				add((JMDoc)methods.elementAt(i));
    			}
    			parsed=true;
    		}catch( BadLocationException ble)
    		{
    			System.out.println("BLE JMDoc.parseRoot():"+ble);
   				parsed=false;
    		}
	}
	public void print() throws BadLocationException
	{
		System.out.println("JMDoc");
		System.out.println("Loc: ("+start.getOffset()+", "+end.getOffset()+")");
		System.out.println(getText());
	}

	/**
	 * A file node is parsed again from scratch. Otherwise the node's text is scanned for blocks: a
	 * reader error re-runs parse and returns this node, exactly one block re-parses this node in
	 * place, and zero or several blocks replace this node in its parent with the new nodes, which
	 * are returned.
	 */
	public DefaultMutableTreeNode[] reparse()
	{
		if(node_type==3) //file
		{
			parseRoot();
			return new DefaultMutableTreeNode[]{this};
		}
		Segment seg=new Segment();
		int begin=start.getOffset();
		int end=this.end.getOffset();
		Vector jmnodes=new Vector();
		try
		{
			doc.getText(begin,end-begin+1,seg);
			int segbegin=0;
			if(begin!=seg.offset)
				segbegin=begin-seg.offset;

			JMClassReader jmreader=new JMClassReader(seg);
			Point blocklocation;
			while((blocklocation=jmreader.nextBlockLocation())!=null)
			{
				if(jmreader.JM_TYPE==0||jmreader.JM_TYPE==1||jmreader.JM_TYPE==2) //statement, method or class
					jmnodes.addElement(new JMDoc(doc,(blocklocation.x+segbegin),(blocklocation.y+segbegin)));
			}
			if(jmreader.error)
			{
				jmnodes.removeAllElements();
				// parse() sets parsed to true, so the flag is cleared after it.
				parse(); //reparse the node as there occured some error
				parsed=false;
				DefaultMutableTreeNode lnode[]= {this};
				return lnode;
			}
			parsed=true;
			if(jmnodes.size()!=1)
			{
				//replace this node by the nodes found in its text
				JMDoc parent=(JMDoc)getParent();
				// New nodes take this node's old index in order, so siblings keep their relative
				// places.
				int index=parent.getIndex(this);
				parent.remove(this);
				for(int i=0;i<jmnodes.size();i++)
					parent.insert((JMDoc)jmnodes.elementAt(i),index+i);
				DefaultMutableTreeNode[] nodes=new DefaultMutableTreeNode[jmnodes.size()];
				jmnodes.copyInto(nodes);
				return nodes;
			}
			parse();
			return  new DefaultMutableTreeNode[]{this};
		}catch(BadLocationException ble)
		{
			System.out.println("BLE  JMDoc.reparse(): "+ble.offsetRequested());
			parsed=false;
			return null;
		}
	}
	/**
	 * Replaces the node's text. Without reparse the node is re-spanned and marked JM_ERROR without
	 * parsing; with it, the root swaps the whole text and other nodes their own span, then
	 * reparse's result is returned. Returns null on a bad location.
	 */
	public DefaultMutableTreeNode[] setText(String text, boolean reparse)
	{
		int begin=start.getOffset();
		int end=this.end.getOffset();
		try
		{
			if(!reparse)
			{
				if(end==doc.getLength())
					end--;
				doc.remove(begin,end+1-begin,true);
				doc.insertString(begin,text,null);
				start=doc.createPosition(begin);
				// The new end is inclusive: begin+length-1, so empty text gives begin-1.
				this.end=doc.createPosition(begin+text.length()-1);
				type="<unknown>";
				name="<unknown>";
				node_type=JMClassReader.JM_ERROR;
				return new DefaultMutableTreeNode[]{this};
			}
			if(node_type==3) //file
			{
				// For the root, end is one past the text, so end-begin-1 removes the whole text.
				doc.remove(begin,end-begin-1,true);
				doc.insertString(0,text,null);
				start=doc.getStartPosition();
				this.end=doc.getEndPosition();
			} else
			{
				if(end==doc.getLength())
					end--;
				doc.remove(begin,end+1-begin,true);
				doc.insertString(begin,text,null);
				start=doc.createPosition(begin);
				this.end=doc.createPosition(begin+text.length()-1);
			}
			return reparse();
		} catch (BadLocationException ble)
		{
			System.out.println("BLE JMDoc.setText(): "+ble);
			return null;
		}
	}

   	/**
   	 * resolve has no effect.
   	 */
   	public DefaultMutableTreeNode[] setText(String text, boolean reparse,boolean resolve)
	{
        	return setText(text,reparse);
    	}

	public String toString()
	{
		if(node_type==2) //class
			return name+"{}";
		else if(node_type==1) //method
        		return name+"()";
		return name;
	}
	/**
	 * Puts the last deleted node back under its former parent at the recorded index and then
	 * undoes through this node's manager to bring back its text. Returns the stored path, or null
	 * when nothing is recorded or the undo fails.
	 */
	public TreeNode[] undoDelete()
	{
		try
		{
			if(deletedindex!=-1&&deletednodes!=null)
			{
				((JMDoc)deletednodes[deletednodes.length-2]).insert((JMDoc)deletednodes[deletednodes.length-1],deletedindex);
				undo.undo();
				deletedindex=-1;
				return deletednodes;
			}
		}catch(CannotUndoException ce)
		{
			System.out.println("Unable to undo: "+ce);
			ce.printStackTrace();
		}
		return null;
	}


	public void undoableEditHappened(UndoableEditEvent e)
	{
		undo.addEdit(e.getEdit());
	}
}
