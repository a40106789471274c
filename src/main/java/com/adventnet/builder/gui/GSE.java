package com.adventnet.builder.gui;

/**
 * One central place for showing GUI status and error messages.
 */
public class GSE{
	private static GuiStatusAndErrorListener gseLis;
	/**
	 * Default Constructor
	 */
	private GSE(){
	}
	/**
	 * Sets the GuiStatusAndErrorListener of this Application.
	 * @param lis The new GuiStatusAndErrorListener.
	 */
	public static final void setGuiStatusAndErrorListener(GuiStatusAndErrorListener lis){
		gseLis = lis;
	}
	/**
	 * Shows the Error through the GuiStatusAndErrorListener for this application.
	 */
	public static final void showError(String text){
		if(gseLis != null) gseLis.showError(text);
		else System.out.println(text);
	}
	/**
	 * Shows the Error through the GuiStatusAndErrorListener for this application.
	 */
	public static final void showError(String text,Throwable t){
		if(gseLis != null) gseLis.showError(text,t);
		else{
			System.out.println(text);
			t.printStackTrace();
		}
	}
	/**
	 * Shows the Error through the GuiStatusAndErrorListener for this application.
	 */
	public static final void showError(String text,Throwable t,String title){
		if(gseLis != null) gseLis.showError(text,t,title);
		else{
			System.out.println(text);
			t.printStackTrace();
		}
	}
	/**
	 * Shows the Message through the GuiStatusAndErrorListener for this application.
	 */
	public static final void showMessage(String text){
		if(gseLis != null) gseLis.showMessage(text);
	}

	public static final void showStatusError(String text){
		if(gseLis != null) gseLis.showStatusError(text);
	}

	/**
	 * Shows the Status Message through the GuiStatusAndErrorListener for this application.
	 */
	public static final void showStatusMessage(String text){
		if(gseLis != null) gseLis.showStatusMessage(text);
	}
}
