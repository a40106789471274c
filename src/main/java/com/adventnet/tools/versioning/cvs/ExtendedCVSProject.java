package com.adventnet.tools.versioning.cvs;

import com.ice.cvsc.CVSEntry;
import com.ice.cvsc.CVSEntryVector;
import com.ice.cvsc.CVSProject;
import com.ice.cvsc.CVSRequest;
import com.ice.cvsc.CVSResponse;

import java.io.File;
import java.util.Vector;

public class ExtendedCVSProject extends CVSProject
{
	CVSRequest cvsReq = null;

	public boolean performCVSRequest(final CVSRequest aRequest, final CVSResponse aResponse)
	{
		// remember the request so that writeAdminEntriesFile can check the command being executed
		cvsReq = aRequest;
		return super.performCVSRequest(aRequest, aResponse);
	}

	/** Update Entries by appending new Entries.
	 * @param newEntries is the new Entries of the file which is checked out
	 * @param targetEntries Entries of the file which is locally existing.
	 */
	private CVSEntryVector updateEntries(CVSEntryVector newEntries, CVSEntryVector targetEntries)
	{
		if(newEntries == null || newEntries.size() ==0)
			return targetEntries;
		int nEntriesSize = newEntries.size();

		for(int i =0;i < nEntriesSize;i++)
		{
			CVSEntry newEntry = (CVSEntry)(newEntries.elementAt(i));
			CVSEntry entryToBeChanged = targetEntries.locateEntry(newEntry.getName());
			if(entryToBeChanged != null)
			{
				int index = (targetEntries).indexOf(entryToBeChanged); 
				targetEntries.setElementAt(newEntry,index);
			}
			else
				targetEntries.appendEntry(newEntry);
		}
		return targetEntries;
	}

	/**
	 * Override the supers action in order to append the newEntries with the local Entries.
	 */ 
	public boolean writeAdminEntriesFile(File aEntryFile, CVSEntryVector entries){
		
		if(cvsReq.getCommand().equals("co"))
		{
			String cvsAdddedFilePath = aEntryFile.getPath();
			if(cvsAdddedFilePath != null)
			{
				// Searching for strings like /a/b/c/CVS/Entries
				String sEntriesFileSuffix = File.separator+"CVS"+File.separator+"Entries";
				int folderIndex = cvsAdddedFilePath.indexOf(sEntriesFileSuffix);
				if(folderIndex != -1)
				{
					String sEntriesDir = cvsAdddedFilePath.substring(0,folderIndex);
					CVSEntryVector localEntries = (CVSEntryVector)readEntriesFile(getRootEntry(), new File(sEntriesDir));
					if(localEntries != null)
						entries = (CVSEntryVector)updateEntries(entries, localEntries);
				}
			}
		}		
	return(super.writeAdminEntriesFile( aEntryFile, entries));
	}
	
}
