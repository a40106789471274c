package com.adventnet.builder.builderparser.visitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

/**
 * DefaultParserInterfaceImpl.
 * 
 */
public class DefaultParserInterfaceImpl implements BuilderParserInterface
{
	
	/** Modidied file for <code>origFile</code>. */
	File modFile;
	
	/** Merge Engine Object. */
	MergeEngine mergeEngine = new MergeEngine();

	 /** Difernet Error Types. */
	public static final String[] types={"TOOLSRC","USERSRC"};
	
	/** Original File. */
	File origFile;

	/**
	 * Constructs a DefaultParserInterfaceImpl object.
	 * @param fileName 
	 */
	public DefaultParserInterfaceImpl(String fileName)
	{
		mergeEngine.setParserInterface(this);
		origFile = new File(fileName);
		modFile = new File(origFile.getAbsoluteFile().getParentFile(), "Mod"+ origFile.getName());
	}
	
	/**
	 * Method checkIfParsingNeeded.
	 * @return boolean
	 * 
	 * Checks if the Parsing is necessary.
	 * @see com.adventnet.builder.builderparser.visitor.BuilderParserInterface#checkIfParsingNeeded()
	 */
	public boolean checkIfParsingNeeded(){
		return modFile.exists();
	}

	/**
	 * Method main.
	 * @param args
	 * 
	 * Prints the package of the given file.
	 */
	public static void main(String args[]){
		if(args.length != 1){
			System.out.println(" Usage DefaultParserInterfaceImpl <fileName>");
			System.exit(-1);
		}
		try{
			DefaultParserInterfaceImpl defaultParserInterfaceImpl = new DefaultParserInterfaceImpl(args[0]);
			defaultParserInterfaceImpl.printPackage();
		}catch(Exception exception){
			System.out.println(" Exception occured "+ exception.getMessage());
			exception.printStackTrace();
		}
		System.exit(0);
	}
	/**
	 * Method parsingCompleted.
	 * @param type
	 * 
	 * Prints the parsing completion.<br>
	 * @see com.adventnet.builder.builderparser.visitor.BuilderParserInterface#parsingCompleted(int)
	 */
	public void parsingCompleted(int type){
		System.out.println(" Parsing Completed for "+types[type]);
	}
	
	/**
	 * Method printBlockLocs.
	 * @throws Exception
	 * 
	 * Prints the Location of the Blocks.
	 */
	public void printBlockLocs() throws Exception{

		BufferedReader reader = new BufferedReader(new FileReader(origFile));

		int [][] blocks = MergeEngine.getBlocks(reader);
		
		for(int i=0;i<blocks.length;i++){
			System.out.println(i+" "+blocks[i][0]+" "+blocks[i][1]);
		}
		reader.close();
	}
	
	/**
	 * Method printPackage.
	 * @throws Exception
	 * 
	 * Prints the package based on <code>MergeEngine.getPackage()</code>.
	 */
	public void printPackage() throws Exception{
		
		BufferedReader reader = new BufferedReader(new FileReader(origFile));
		
		System.out.println("==== package is "+ MergeEngine.getPackage(reader));
	}

	/** Method processErrorMsg.
	 * @param errorMsg */
	public void processErrorMsg(String errorMsg){
		System.err.println(errorMsg);
	}

	/**	Method recoverableErrorsOccured.
	 * @param type
	 * @param errorMsg
	 * 	 
	 * Used to print the details of the recoverable errors.
	 */
	public void recoverableErrorsOccured(int type,String errorMsg){
		
		System.err.println(types[type]+"  : "+errorMsg);
	}

	/** Method start
	 * @throws Exception
	 */
	public void start() throws Exception
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));		
		
		do{
			RandomAccessFile rf = new RandomAccessFile(origFile, "r");
	        
	        byte[] buffFirst = new byte[(int)rf.length()];
	        rf.readFully(buffFirst);
	        
	        String toolSrcText = new String(buffFirst);
			
			mergeEngine.merge(toolSrcText,modFile);
			System.out.println(" Do you want to continue ? ");
		}while(reader.readLine().trim().equalsIgnoreCase("y"));
		System.out.println(" Exitting ...");
		reader.close();
	}

	/** Method unrecoverableErrorsOccured.
	 * @param type
	 * @param errorMsg
	 * @param exception	 
	 * @throws Exception
	 */
	 public void unrecoverableErrorsOccured(int type,String errorMsg,Throwable exception) throws Exception{
	
		System.err.println(types[type]+"  : "+errorMsg);
		System.err.println(types[type]+"  : ");
		exception.printStackTrace();
	}

	/** Method write
	 * @param f
	 * @param data
	 * @throws IOException 
	 */
	private void write(File f, String data) throws IOException {
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileOutputStream(f));
			writer.write(data);
			if (writer.checkError()) {
				throw new IOException("Unable to  write to file " + f);
			}
		}
		finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
