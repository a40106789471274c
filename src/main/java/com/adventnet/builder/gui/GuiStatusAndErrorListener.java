/*
 * Callback contract for reporting errors and messages, either as dialogs or as status-line text.
 */
package com.adventnet.builder.gui;

public interface GuiStatusAndErrorListener{
	public void showError(String msg);
	public void showError(String msg,Throwable t);
	public void showError(String msg,Throwable t,String title);
	public void showMessage(String msg);
	public void showStatusError(String msg);
	public void showStatusMessage(String msg);
}
