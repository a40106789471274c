/*
 * Turns the options chosen on one command panel into a list of CVS command-line arguments and
 * checks that the options needing text have some. The command string picks which panel type comp
 * is cast to, so the two must match or the cast throws. getArgumentString reads each panel's
 * package-visible widgets and appends a flag for each ticked option, in a fixed order per command.
 * validateOptions walks the same panels and returns the first complaint it finds.
 */
package com.adventnet.tools.versioning.cvs;

import java.awt.Component;
import java.util.ArrayList;

public class ArgumentBuilder
{
	private String command = null;
	private Component comp = null;
	/**
	 * Month names indexed from 0, so a calendar month of 1 maps to "Jan" and 12 to "Dec"; any
	 * other month value throws ArrayIndexOutOfBoundsException.
	 */
	private String month[]={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

	public ArgumentBuilder(String command ,Component comp)
		{
		this.command =command;
		this.comp = comp;
		}
	public String getArgumentString()
		{
		// Each recognised command fills the list from its panel; an unrecognised command leaves it
		// empty.
		ArrayList argList = new ArrayList();
		if(command.equals("Add File"))
			{
			Add addPanel = (Add)comp;
			if(addPanel.checkinCheckBox.isSelected())
				{
				argList.add("-m");
				// The list is rendered with ", " separators, so commas inside the message get a
				// backslash to set them apart from separators. For example, the message "a, b"
				// becomes the element "a\, b".
				argList.add(addPanel.logMsgText.getText().replace(",", "\\,"));
				}
			}
		else if(command.equals("Check in"))
			{
			Checkin commitPanel = (Checkin)comp;
			argList.add("-m");
			argList.add(commitPanel.logMsgText.getText().replace(",", "\\,"));
			}
		else if(command.equals("Check out"))
			{
			CheckOut checkoutPanel = (CheckOut)comp;
			if(checkoutPanel.coOptionCheckBox1.isSelected())
				argList.add("-D"+Integer.toString(checkoutPanel.coCalendar.getDay())+" "+month[checkoutPanel.coCalendar.getMonth()-1]+" "+checkoutPanel.coCalendar.getYear()+" "+checkoutPanel.coCalendar.getHour()+":"+checkoutPanel.coCalendar.getMinute()+":"+checkoutPanel.coCalendar.getSecond()); // NO i18N
			if(checkoutPanel.coOptionCheckBox2.isSelected())	
				argList.add("-r"+checkoutPanel.coOptionText.getText());
			if(checkoutPanel.coOptionCheckBox3.isSelected())
				argList.add("-f");
			// The module name always comes last, after any option flags.
			argList.add(checkoutPanel.moduleText.getText());
			}
		else if(command.equals("Diff"))
			{
			Diff diffPanel = (Diff)comp;
			// The flags are checked one by one, so any combination of the five boxes adds its
			// flags in this fixed order.
			if(diffPanel.diffSetCheckBox1.isSelected())
				argList.add("-l");
			if(diffPanel.diffSetCheckBox2.isSelected())
				argList.add("-w");
			if(diffPanel.diffSetCheckBox3.isSelected())
				argList.add("-i");
			if(diffPanel.diffSetCheckBox4.isSelected())
				argList.add("-c");
			if(diffPanel.diffSetCheckBox5.isSelected())
				argList.add("-u");
			if(diffPanel.diffRadio2.isSelected())
				argList.add("-r"+diffPanel.diffOptionText1.getText());
			// Each of these radio checks is independent; whichever is selected adds one -r or -D
			// option, or two for the revision-pair and date-pair choices.
			if(diffPanel.diffRadio3.isSelected())	
				argList.add("-D"+Integer.toString(diffPanel.Calendar1.getDay())+" "+month[diffPanel.Calendar1.getMonth()-1]+" "+diffPanel.Calendar1.getYear()+" "+diffPanel.Calendar1.getHour()+":"+diffPanel.Calendar1.getMinute()+":"+diffPanel.Calendar1.getSecond()); // NO i18N
			if(diffPanel.diffRadio4.isSelected())
				{
				argList.add("-r"+diffPanel.revText1.getText());
				argList.add("-r"+diffPanel.revText2.getText());
				}
			if(diffPanel.diffRadio5.isSelected())
				{
				argList.add("-D"+Integer.toString(diffPanel.revCalendar1.getDay())+" "+month[diffPanel.revCalendar1.getMonth()-1]+" "+diffPanel.revCalendar1.getYear()+" "+diffPanel.revCalendar1.getHour()+":"+diffPanel.revCalendar1.getMinute()+":"+diffPanel.revCalendar1.getSecond()); // NO i18N
				argList.add("-D"+Integer.toString(diffPanel.revCalendar2.getDay())+" "+month[diffPanel.revCalendar2.getMonth()-1]+" "+diffPanel.revCalendar2.getYear()+" "+diffPanel.revCalendar2.getHour()+":"+diffPanel.revCalendar2.getMinute()+":"+diffPanel.revCalendar2.getSecond()); // NO i18N
				}
			}
		else if(command.equals("Import"))
			{
			Import importPanel = (Import)comp;
			argList.add("-m");
			argList.add(importPanel.messageText.getText().replace(",", "\\,"));
			// Vendor and release tags are positional and follow the message; ticking the checkbox
			// adds the literal word checkout after them.
			argList.add(importPanel.vendorText.getText());
			argList.add(importPanel.releaseText.getText());
			if(importPanel.checkoutCheckBox.isSelected())
				argList.add("checkout");
			}
		else if(command.equals("Log"))
			{	
			Log logPanel = (Log)comp;
			if(logPanel.logSetCheckBox1.isSelected())
				argList.add("-b");
			if(logPanel.logSetCheckBox2.isSelected())
				argList.add("-l");
			if(logPanel.logSetCheckBox3.isSelected())
				argList.add("-R");
			if(logPanel.logSetCheckBox4.isSelected())
				argList.add("-N");
			if(logPanel.logSetCheckBox5.isSelected())
				argList.add("-h");
			if(logPanel.logFilterCheckBox1.isSelected())
				argList.add("-r"+logPanel.logFilterText1.getText());
			if(logPanel.logFilterCheckBox2.isSelected())
				argList.add("-d"+Integer.toString(logPanel.logCalendar.getDay())+" "+month[logPanel.logCalendar.getMonth()-1]+" "+logPanel.logCalendar.getYear()+" "+logPanel.logCalendar.getHour()+":"+logPanel.logCalendar.getMinute()+":"+logPanel.logCalendar.getSecond()); // NO i18N
			if(logPanel.logFilterCheckBox3.isSelected())
				argList.add("-s"+logPanel.getSelectedItem());
			if(logPanel.logFilterCheckBox4.isSelected())
				argList.add("-w"+logPanel.logFilterText3.getText());	
			}
		else if(command.equals("Update"))
			{
			Update updatePanel = (Update)comp;
			if(updatePanel.settingCheckBox1.isSelected())
				argList.add("-p");
			if(updatePanel.settingCheckBox2.isSelected())
				argList.add("-l");
			if(updatePanel.settingCheckBox3.isSelected())
				argList.add("-A");
			if(updatePanel.settingCheckBox4.isSelected())
				argList.add("-d");
			if(updatePanel.stickyCheckBox1.isSelected())
				argList.add("-D"+Integer.toString(updatePanel.stickyCalendar.getDay())+" "+month[updatePanel.stickyCalendar.getMonth()-1]+" "+updatePanel.stickyCalendar.getYear()); // NO i18N
			if(updatePanel.stickyCheckBox2.isSelected())
				argList.add("-r"+updatePanel.stickyText.getText());
			if(updatePanel.stickyCheckBox3.isSelected())
				argList.add("-f");
                        // Merge text goes straight after -j with no space, as with the other
                        // revision flags.
                        if(updatePanel.mergeRadio2.isSelected())
				argList.add("-j"+updatePanel.mergeText.getText());
			}
		// Null means no arguments at all, for example an add with the check-in box unticked or an
		// unknown command.
		if(argList.size()==0)
			return null;
		// Produces the bracketed form, for example "[-m, my message]" for a check-in.
		return argList.toString();
		}
	// Returns a message describing the first missing option, or null if all are valid
	public String validateOptions()
		{
		// This test is a separate if, so after it the check-in/checkout chain is still tested,
		// though only one command can match.
		if(command.equals("Add File"))
			{	
			Add addPanel = (Add)comp;
			if(addPanel.checkinCheckBox.isSelected())
				{
				String logMsg = addPanel.logMsgText.getText();
				// A message made only of whitespace counts as missing; getArgumentString still
				// passes texts through untrimmed.
				if(logMsg==null || logMsg.trim().equals(""))
					return "Please enter the log message";				
				}
			}
		if(command.equals("Check in"))
			{
			Checkin commitPanel = (Checkin)comp;
			String logMsg = commitPanel.logMsgText.getText();
			if(logMsg==null || logMsg.trim().equals(""))
				return "Please enter the log message";
			}
		else if(command.equals("Check out"))
			{
			CheckOut checkoutPanel = (CheckOut)comp;
			String module = checkoutPanel.moduleText.getText();
			if(module==null || module.trim().equals(""))
				return "Please enter the checkout module name";
			if(checkoutPanel.coOptionCheckBox2.isSelected())
				{
				String revision = checkoutPanel.coOptionText.getText();
				if(revision==null || revision.trim().equals(""))
					return "Please enter the checkout revision/tag/branch";
				}
			}
		else if(command.equals("Diff"))
			{
			Diff diffPanel = (Diff)comp;
			// When the single-revision radio passes, the method returns at once and the
			// revision-pair check below is skipped.
			if(diffPanel.diffRadio2.isSelected())
				{
				String revision = diffPanel.diffOptionText1.getText();
				if(revision==null || revision.trim().equals(""))
					return "Please enter the revision/tag/branch another revison";
				return null;
				}
			if(diffPanel.diffRadio4.isSelected())
				{
				String revision = diffPanel.revText1.getText();
				if(revision==null || revision.trim().equals(""))
					return "Please enter the revision/tag/branch another revison";
				revision = diffPanel.revText2.getText();
				if(revision==null || revision.trim().equals(""))
					return "Please enter the revision/tag/branch another revison";
				}
			}
		else if(command.equals("Import"))
				{
				// Import fields are checked in order message, vendor, release, so only the first
				// empty one is reported.
				Import importPanel = (Import)comp;
				String logMsg = importPanel.messageText.getText();
				if(logMsg==null || logMsg.trim().equals(""))
					return "Please enter the log message";	
				String vendor = importPanel.vendorText.getText();
				if(vendor==null || vendor.trim().equals(""))
					return "Please enter the vendor tag";
				String release = importPanel.releaseText.getText();
				if(release==null || release.trim().equals(""))
					return "Please enter the release tag";
				}
		else if(command.equals("Log"))
				{
				Log logPanel = (Log)comp;
				if(logPanel.logFilterCheckBox1.isSelected())
					{
					String revision = logPanel.logFilterText1.getText();
					if(revision==null || revision.trim().equals(""))
						return "Please enter the revision for log";
					}
				if(logPanel.logFilterCheckBox4.isSelected())
					{
					String user = logPanel.logFilterText3.getText();
					if(user==null || user.trim().equals(""))
						return "Please enter the user for log";
					}
				}
		else if(command.equals("Update"))
			{
			Update updatePanel = (Update)comp;
			if(updatePanel.stickyCheckBox2.isSelected())
				{
				String sticky = updatePanel.stickyText.getText();
				if(sticky==null || sticky.trim().equals(""))
					return "Please enter the revision for sticky";
				}
			if(updatePanel.mergeRadio2.isSelected())
				{
				String merge = updatePanel.mergeText.getText();
				if(merge==null || merge.trim().equals(""))
					return "Please enter the revision for merge";
				}
			}
		// Reached when every check passed, or when the command has no checks.
		return null;
		}

}
