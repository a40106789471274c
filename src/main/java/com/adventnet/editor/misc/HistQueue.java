/*
 * Keeps a most-recent-first list of opened files as menu items, mirrored in a Swing menu and in
 * the file named by JMPref.historyfile. add moves or inserts an entry at the front, trims the list
 * to histsize, rebuilds the menu and rewrites the file. loadHistory replays saved paths through
 * add, and clicking an item reopens its file through jmacs.
 */
package com.adventnet.editor.misc;

import com.adventnet.editor.JMacs;
import com.adventnet.editor.global.JMPref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JMenu;

public class HistQueue extends Vector implements ActionListener{
	
	JMenu menu;
	JMacs jmacs;
	/**
	 * Maximum number of entries that add and setHistSize keep.
	 */
	int histsize;
	int location;
	
	public HistQueue(JMacs jmacs,JMenu menu,int histsize){
		super();
		this.jmacs = jmacs;
		this.menu = menu;
		this.histsize = histsize;
	}

	public void actionPerformed(ActionEvent evt){
		HistMenuItem temp = (HistMenuItem)evt.getSource();
		jmacs.openFile(temp.file);		
	}

	public void add(File file){
		HistMenuItem tempitem = new HistMenuItem(file.getName(),file);
		tempitem.addActionListener(this);
		// Matching uses File.equals, so the same file reached by a different path string counts as
		// a new entry.
		int index=-1;
		for(int i=0;i<size();i++){
			if(((HistMenuItem)elementAt(i)).file.equals(file)){		
				index =  i;
			}
		}
		if(index != -1){
			// When the file is already listed, its existing item is moved to the front and
			// tempitem is discarded.
			for(int i=0;i<size();i++){
				menu.remove((HistMenuItem)elementAt(i));
			}
			HistMenuItem temp = (HistMenuItem)elementAt(index);
			removeElement(temp);
			insertElementAt(temp,0);
			// The menu is emptied and refilled so its order always matches the list order.
			for(int i=0;i<size();i++)
				menu.add((HistMenuItem)elementAt(i));
		}else{
			int size = size();
			for(int i=0;i<size;i++)
				menu.remove((HistMenuItem)elementAt(i));
			// With histsize 5 and 5 entries, the oldest one is dropped before the new one goes in,
			// so the size stays 5.
			if(size >= histsize)
				removeElementAt(size-1);
			insertElementAt(tempitem,0);
			for(int i=0;i<size();i++)
				menu.add((HistMenuItem)elementAt(i));
		}
		// The file is rewritten on every add, including once per entry replayed by loadHistory.
		saveHistory();
	}
			
	public void loadHistory(){
		BufferedReader reader = null;
		File histfile = new File(JMPref.historyfile);		
		if(!histfile.exists())
			return;
		try{
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(histfile)));
			String temp;
			Vector files = new Vector();
			while((temp=reader.readLine())!=null){
				files.addElement(temp);
			}
			reader.close();
			// each add goes to the front: add the oldest first
			for(int i=files.size()-1;i>=0;i--)
				add(new File((String)files.elementAt(i)));
			return;
		}catch(FileNotFoundException e){
			System.out.println((new StringBuffer("History File Not Found: ").append(histfile.getName())).toString());
		}catch(IOException e){
			System.out.println((new StringBuffer("IOException: ").append(histfile.getName())).toString());
		}
	}
	public void saveHistory(){
		BufferedWriter writer=null;
		File histfile = new File(JMPref.historyfile);
		try{
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(histfile)));
			for(int i=0;i<size();i++){
				// Absolute paths are written one per line, newest first, which is why loadHistory
				// replays them in reverse.
				writer.write(((HistMenuItem)elementAt(i)).file.getAbsolutePath());
				writer.newLine();
			}
			writer.close();
			return;
		}catch(FileNotFoundException e){
			System.out.println((new StringBuffer("History File Not Found: ").append(histfile.getName())).toString());
		}catch(IOException e){
			System.out.println((new StringBuffer("IOException: ").append(histfile.getName())).toString());
		}
	}
	/**
	 * Shrinking drops the oldest entries from the list and the menu, but the history file is not
	 * rewritten here.
	 */
	public void setHistSize(int size){
		histsize = size;
		if(size() > histsize)
			// remove from the end so no entry is skipped by shifting indices
			for(int i=size()-1;i>=histsize;i--){
				menu.remove((HistMenuItem)elementAt(i));
				removeElementAt(i);
			}
	}			
}
