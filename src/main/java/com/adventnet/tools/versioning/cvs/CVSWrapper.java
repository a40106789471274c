/*
 * Runs CVS commands for a host tool by driving the com.ice.cvsc client library through the
 * VersioningInterface contract. executeCommand turns a command name into a property set with
 * CVSProperties, and setProperties copies those properties into fields. setProjectDetails then
 * builds a fresh project from the fields, and createCVSRequest builds a request while sorting the
 * named files into text, binary, module and unknown lists. executeCommand sends one or more
 * requests from those lists, sometimes calling itself for a follow-up command, and then clears the
 * shared state. UIDisplay receives the library's callbacks and forwards every message to the
 * plugin set by registerPlugin, which must be registered before any command runs.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.tools.versioning.common.VersioningFrameWorkInterface;
import com.adventnet.tools.versioning.common.VersioningInterface;
import com.ice.cvsc.CVSArgumentVector;
import com.ice.cvsc.CVSClient;
import com.ice.cvsc.CVSEntry;
import com.ice.cvsc.CVSEntryVector;
import com.ice.cvsc.CVSMode;
import com.ice.cvsc.CVSProject;
import com.ice.cvsc.CVSRequest;
import com.ice.cvsc.CVSResponse;
import com.ice.cvsc.CVSUserInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Fields hold the state of one command at a time: each executeCommand call overwrites them and
 * clears the collections at its end, and nested calls for follow-up commands reuse the same
 * fields.
 */
public class CVSWrapper implements VersioningInterface
{
	/**
	 * Rebuilt by setProjectDetails for each command and set to null when executeCommand finishes.
	 */
	private ExtendedCVSProject cvsProject = null;
	/**
	 * Non-binary entries for the current request; binary ones go to binaryFilesVector so they can
	 * be sent separately with -kb.
	 */
	private CVSEntryVector cvsEntryVector = null;
	private CVSEntryVector binaryFilesVector = null;
	/**
	 * Leaf entries flattened from the project's entry tree by createEntryList; locateEntry
	 * searches only this list.
	 */
	private CVSEntryVector rootEntryList = null;
	/**
	 * Paths recorded by createCVSEntryVector when File.list returns null; each one later replaces
	 * the module argument in an extra import request.
	 */
	private Vector moduleVector = null;
	private UIDisplay uiDisplay = null;
	private String hostName = null;
	/**
	 * Kept whenever the Port property is missing or not a number, because integerValue falls back
	 * to the current value.
	 */
	private int port = 2401;
	private int gzipStreamLevel = 0;
	private String userName = "";
	private String password = "";
	private String rootDir = null;
	private String rootRepository = null;
	private String localRootDir = null;
	private String vendorTag = null;
	private String releaseTag = null;
	private String logMesg = null;
	private String tempDir = null;
	private String repository = null;
	private String command = null;
	private String files = null;
	private String serverCommand = "";
	/**
	 * Default connection method, kept when connectMethod is absent or not numeric.
	 */
	private int connectionMethod = 1;
	private String argument = null;
	private String fileName = null;
	private boolean pServer = false;
	private boolean sendEntries = false;
	private boolean sendEntryFiles = false;
	private boolean verificationOnly = false;
	private boolean traceTCPData = false;
	private boolean traceRequest = false;
	private boolean traceResponse = false;
	private boolean traceProcessing = false;
	private boolean sendModifieds = false;
	private boolean allowOverWrites = false;
	private boolean sendArguments = false;
	private boolean handleUpdated = false;
	private boolean handleEntries = false;
	private boolean debugEntryIO = false;
	private boolean deepDebug = false;
	/**
	 * These three default to true and are overwritten only when their property is present; every
	 * other flag becomes false when its property is missing.
	 */
	private boolean includeNotifies = true;
	private boolean allowGzipFileMode = true;
	private boolean queueResponse = true;
	private boolean displayResponse = false;
	private boolean execInCurDir = false;
	private boolean overTraceRequest = false;
	private boolean overTraceResponse = false;
	private boolean overTraceProcessing = false;
	private boolean overTraceTCP = false;
	private boolean sendEmptyMods = false;
	private boolean ignoreResult = false;
	/**
	 * Set when a file-based command matched none of the requested files, so executeCommand reports
	 * an error instead of sending a request.
	 */
	private boolean unknownFile = false;
	/**
	 * Set when the argument list contains the token "checkout"; an import then ends with a nested
	 * check-out.
	 */
	private boolean checkout = false;
	private int coArgCount = 0;
	/**
	 * Requested file names with no entry in the working copy; createErrorMessage and UIDisplay
	 * report them.
	 */
	private ArrayList unknownFileList = null;
	/**
	 * Non-binary files an add request skipped because an entry for them already exists.
	 */
	private ArrayList alreadyAddedList = null;
	/**
	 * Receives all user-visible messages; the message paths use it without a null check.
	 */
	private VersioningFrameWorkInterface builderPlugin = null;

	/**
	 * The collections are created once and reused for every command; UIDisplay keeps a reference
	 * back so it can read the current command, files and unknown list.
	 */
	public CVSWrapper()
	{
		cvsEntryVector = new CVSEntryVector();
		binaryFilesVector = new CVSEntryVector();
		rootEntryList = new CVSEntryVector();
		moduleVector = new Vector();
		uiDisplay = new UIDisplay(this);
		
		unknownFileList = new ArrayList();
		alreadyAddedList = new ArrayList();
	}//end constructor

	/**
	 * Boolean.valueOf is true only for "true" in any case, so null or any other text gives false.
	 */
	private boolean booleanValue(String str)
	{
		return Boolean.valueOf(str).booleanValue();
	}//end booleanValue()

	/**
	 * Lists the commands that work on entries already in the working copy; for these,
	 * setProjectDetails reads the entries and createCVSRequest resolves each requested file with
	 * locateEntry.
	 */
	private boolean checkCommand(String str)
	{
		boolean flag = false;
		String cmd[] = {"lock","unlock","ci","diff","log","status","history","update","admin"};
		for(int i=0; i<cmd.length; i++)
		{
			if(cmd[i].equals(str))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}//end checkCommand(String str)

	/**
	 * Compares the extension from getExtension without regard to case: "img/Logo.PNG" gives "PNG"
	 * and counts as binary, while "README" gives "" and does not.
	 */
	private boolean checkForBinary(String fileName)
	{
		boolean isBinary = false;
		String fileExt[] = { "jpg",
			"png", "gif", "zip",
			"jar", "class", "obj",
			"exe", "ppt", "tar",
			"gz", "tgz", "bmp", "ico",
			"jpe", "gzip", "bzip", "nar",
			"jpeg", "rar", "war", "sar","ear",
			"projectrc","sourcerc","licenserc","licensesrc" };
		for (int i = 0; i < fileExt.length; ++i)
		{
			if (fileExt[i].equalsIgnoreCase(getExtension(fileName)))
			{
				isBinary = true;
				break;
			}
		}
		return isBinary;
	}//end checkForBinary(String fileName)

	/**
	 * On Windows, backslashes become forward slashes so that the later splits on "/" and the
	 * "/CVS/" filter work; on other systems, and for null, the text is returned unchanged.
	 */
	private String checkForSlash(String files)
	{
		if(files == null)
		{
			return files;
		}
		String os = System.getProperty("os.name");
		if(os.startsWith("Window"))
		{
			files = files.replace('\\','/');
		}
		return files;
	}//end checkForSlash(String files)

	/**
	 * Parses the argument property. If a "[" appears anywhere, the first and last characters are
	 * dropped, as for ArrayList.toString output. Text is split only on commas not preceded by a
	 * backslash, and "\," then becomes a literal comma, so "[-m, a\, b, checkout]" yields "-m" and
	 * "a, b" and sets checkout.
	 */
	private CVSArgumentVector createArgumentVector()
	{
		CVSArgumentVector argVector = new CVSArgumentVector();
		StringTokenizer st = null;
		String value = null;
		if(argument == null)
		{
			// With no argument property, the request has an empty argument list.
			return argVector;
		}
		if(argument.indexOf("[") != -1)
		{
			argument = argument.substring(1, argument.length() - 1);
		}
		if(argument.indexOf(",") != -1)
		{
			String[] values = argument.split("(?<!\\\\),");
			for(int i=0; i<values.length; i++)
			{
				value = values[i].trim().replace("\\,", ",");
				if(value.equals("checkout"))	//check out after the import
				{
					checkout = true;
				}
				else
				{
					argVector.appendArgument(value);
				}
			}
			// Puts the repository in the third position, so "[-m,log,vendor,rel]" becomes -m, log,
			// repository, vendor, rel; at least two arguments must come before it.
			if(command.equals("import"))
			{
				argVector.insertElementAt(repository,2);
			}
		}
		else
		{
			// A single argument is neither split nor checked for the checkout token.
			argVector.appendArgument(argument.replace("\\,", ","));
		}
		if(command.equals("co"))
		{
			// During the check-out nested inside an import, checkout is still true, so the
			// arguments become the requested file names instead.
			if(checkout)
			{
				argVector.removeAllElements();
				if(files.indexOf("[") != -1)
				{
					files = files.substring(1, files.length() - 1);
				}
				st = new StringTokenizer(files,",");
				while(st.hasMoreTokens())
				{
					value = st.nextToken().trim();
					argVector.appendArgument(value);
					coArgCount++;
				}
			}
			else
			{
				// Moves the last argument to the end, then adds its ".proj" companion, so "mod"
				// becomes "mod", "mod.proj".
				value = (String) argVector.lastElement();
				argVector.remove(value);
				argVector.appendArgument(value);
				coArgCount++;
				argVector.appendArgument(value + ".proj"); //proj file
				coArgCount++;
			}
		}
		return argVector;
	}//end createArgumentVector()

	/**
	 * Walks a local directory recursively for import. moduleName gathers the relative prefix, so
	 * "src/" plus subdirectory "util" gives "src/util/". For a file, the local directory is that
	 * prefix (or "." at the top). The repository is root + "/" + home plus the prefix without its
	 * trailing slash; with root "R", home "T" and prefix "src/", a file maps to "R/T/src".
	 */
	private void createCVSEntryVector(String root, String home, String moduleName, String dirName)
	{
		File file = new File(dirName);
		CVSEntry entry = null;
		String moduleID = moduleName;
		String[] list = file.list();
		String fileName, rootPath, localDir;
		boolean fileType;
		// File.list returns null when the path cannot be listed; that path, prefixed by the
		// module, is kept for a separate module import.
		if (list == null)
		{
			if (moduleID.trim().equals(""))
			{
				moduleVector.addElement(dirName);
			}
			else
			{
				moduleVector.addElement(moduleID + "/" + dirName);
			}
			return;
		}
		for (int i = 0; i < list.length; i++)
		{
			entry = new CVSEntry();
			fileName = list[i];
			fileType = checkForBinary(fileName);
			file = new File(dirName, fileName);
			if (file.isDirectory())
			{
				createCVSEntryVector(root, home, moduleID + fileName + "/", file.getPath());
			}
			else
			{
				localDir = moduleID;
				if (localDir.length() == 0)
				{
					localDir = ".";
				}
				rootPath = root + "/" + home;
				if(moduleName.length() > 0)
				{
					rootPath = rootPath + "/" + moduleName.substring(0,moduleName.length() -1);
				}
				entry.setName(fileName);
				entry.setLocalDirectory(localDir);
				entry.setRepository(rootPath);
				entry.setMode(new CVSMode());
				entry.setNewUserFile(true);
				// Binary files get the -kb option and their own list, so executeCommand can send
				// them in a separate request.
				if (fileType)
				{
					entry.setOptions("-kb");
					binaryFilesVector.appendEntry(entry);
				}
				else
				{
					cvsEntryVector.appendEntry(entry);
				}
			}
		}
		return;
	}//end createCVSEntryVector(String root, String home, String moduleName, String dirName)

	/**
	 * Copies the fields onto a new request, then collects entries in a different way for each
	 * command. createArgumentVector runs here, so checkout is known before executeCommand sends
	 * anything. Every branch except add attaches cvsEntryVector at the end.
	 */
	private CVSRequest createCVSRequest()
	{
		CVSRequest request = new CVSRequest();
		request.setHostName(hostName);
		request.setPort(port);
		request.setUserName(userName);
		request.setPassword(password);
		request.setRepository(repository);
		request.setRootRepository(rootRepository);
		request.setRootDirectory(rootDir);
		request.setCommand(command);
		request.setGzipStreamLevel(gzipStreamLevel);
		request.setPServer(pServer);
		request.setLocalDirectory(localRootDir);
		request.setUserInterface(uiDisplay);
		request.setArguments(createArgumentVector());
		request.sendArguments = sendArguments;
		request.allowOverWrites = allowOverWrites;
		request.handleUpdated = handleUpdated;
		request.handleEntries = handleEntries;
		request.sendEntries = sendEntries;
		request.sendEntryFiles = sendEntryFiles;
		request.verificationOnly = verificationOnly;
		request.sendModifieds = sendModifieds;
		request.traceRequest = traceRequest;
		request.traceResponse = traceResponse;
		request.traceProcessing = traceProcessing;
		request.traceTCPData = traceTCPData;
		request.includeNotifies = includeNotifies;
		request.allowGzipFileMode = allowGzipFileMode;
		request.queueResponse = queueResponse;
		request.displayReponse = displayResponse;
		request.execInCurDir = execInCurDir;
		request.sendEmptyMods = sendEmptyMods;
		request.ignoreResult = ignoreResult;
		
		//Default command TRACE for CVSProject
		request.traceRequest = true;
		request.traceTCPData = true;
		
		// Check-out first ensures the local root exists; a failed mkdir is only printed and the
		// request is still returned. The project is set as response handler so it can write the
		// files the server returns.
		if(command.equals("co"))
		{
			boolean dirAlreadyCreated = createDirectory();
			request.setLocalDirectory(localRootDir);
			if(!dirAlreadyCreated)
			{
				System.err.println("directory creation failed");
			}
			request.responseHandler = cvsProject;	//returns all the files back from the server
		}
		else if(checkCommand(command))
		{
			// Flattens the project's entry tree so that locateEntry can find existing files.
			createEntryList(((CVSProject)cvsProject).getRootEntry());
			// The literal text "null" counts as no file list; in that case every known leaf entry
			// is sent.
			if(files == null || files.equals("null"))
			{
				cvsEntryVector.addAll(rootEntryList);
			}
			else
			{
				if(files.indexOf("[") != -1)
				{
					files = files.substring(1, files.length() - 1);
				}
				StringTokenizer st = new StringTokenizer(files,",");
				String fileName = null, relativePath = null, version = null;
				CVSEntry entry = null;
				String fileTarget = null, targetPath = null;
				while(st.hasMoreTokens())
				{
					fileName = st.nextToken().trim();
					int index =  fileName.lastIndexOf("/");
					relativePath = "";
					if(index != -1)
					{
						relativePath = relativePath + fileName.substring(0,index);
						fileTarget = fileName.substring(index + 1);
						targetPath = rootDir + "/" + repository + "/" + relativePath;
					}
					else
					{
						fileTarget = fileName;
						relativePath = "./";
						targetPath = rootDir + "/" + repository ;
					}
					// Entries are looked up as "./" plus the requested path, which is why paths
					// must be relative to the local root and use forward slashes.
					entry = locateEntry("./" + fileName);
					version = "";
					if(entry == null)
					{
						unknownFileList.add(fileName);
					}
					if(entry != null)
					{
						version = entry.getVersion();
						cvsEntryVector.appendEntry(entry);
					}
					if(command.equals("ci"))
					{
						// A file with version "0" (added but never committed) or with no entry at
						// all leaves version blank, switches the request to send the module, and
						// stops it sending entry files.
						if(version.equals("0") || version.trim().equals(""))
						{
							request.sendModule = true;
							request.sendEntryFiles = false;
						}
						
					}
				}
			}
			if(cvsEntryVector.size() == 0)
			{
				unknownFile = true;
			}
		}
		else if(command.equals("import"))
		{
			if(files == null || files.equals("null"))	//do nothing, just return the request back
			{
			}
			else
			{
				if(files.indexOf("[") != -1)
				{
					files = files.substring(1, files.length() - 1);
				}
				StringTokenizer st = new StringTokenizer(files,",");
				String fileName = null, relativePath = null;
				CVSEntry entry = null;
				String fileTarget = null, targetPath = null;
				boolean fileType,dirType;
				while(st.hasMoreTokens())
				{
					entry = new CVSEntry();
					fileName = st.nextToken().trim();
					fileType = checkForBinary(fileName);
					int index =  fileName.lastIndexOf("/");
					relativePath = "";
					if(index != -1)
					{
						relativePath = relativePath + fileName.substring(0,index);
						fileTarget = fileName.substring(index + 1);
						targetPath = rootDir + "/" + repository + "/" + relativePath;
					}
					else
					{
						fileTarget = fileName;
						relativePath = ".";
						targetPath = rootDir + "/" + repository;
					}
					File file = new File(localRootDir,fileName);
					dirType = file.isDirectory();
					// A named directory is walked whole, adding its files to the same text and
					// binary lists.
					if(dirType)
					{
						createCVSEntryVector(rootRepository,targetPath,fileName+"/",new File(localRootDir,fileName).getPath());
						continue;
					}
					entry.setName(fileTarget);
					entry.setLocalDirectory(relativePath);
					entry.setRepository(targetPath);
					entry.setMode(new CVSMode());
					entry.setNewUserFile(true);
					if(fileType)
					{
						entry.setOptions("-kb");
						binaryFilesVector.appendEntry(entry);
					}
					else
					{
						cvsEntryVector.appendEntry(entry);
					}
				}
			}
		}
		else if(command.equals("add"))
		{
			createEntryList(((CVSProject)cvsProject).getRootEntry());
			if(files.indexOf("[") != -1)
			{
				files = files.substring(1, files.length() - 1);
			}
			StringTokenizer st = new StringTokenizer(files,",");
			String fileName = null, relativePath = null;
			CVSEntry entry = null;
			String fileTarget = null, targetPath = null;
			boolean fileType;
			while(st.hasMoreTokens())
			{
				fileName = st.nextToken().trim();
				fileType = checkForBinary(fileName);
				int index =  fileName.lastIndexOf("/");
				relativePath = "";
				if(index != -1)
				{
					relativePath = relativePath + fileName.substring(0,index);
					fileTarget = fileName.substring(index + 1);
					targetPath = rootDir + "/" + repository + "/" + relativePath;
				}
				else
				{
					fileTarget = fileName;
					relativePath = "./";
					targetPath = rootDir + "/" + repository;
				}
				// A file already known in the working copy is skipped; only non-binary ones are
				// reported as already added.
				entry = locateEntry("./" + fileName);
				if(entry != null)
				{
					if(!fileType)
					{
						alreadyAddedList.add(fileName);
					}
					continue;
				}else
				{
					if(relativePath.equals("./"))
					{
						((CVSProject)cvsProject).getDirEntryForLocalDir(relativePath + "/");
					}
					else
					{
						((CVSProject)cvsProject).getDirEntryForLocalDir("./" + relativePath + "/");
					}
				}
				// New entries carry version "0" and a timestamp taken from the local file through
				// the project.
				entry = new CVSEntry();
				entry.setName(fileTarget);
				entry.setLocalDirectory(relativePath);
				entry.setRepository(targetPath);
				entry.setTimestamp(((CVSProject)cvsProject).getEntryFile(entry));
				entry.setNewUserFile(true);
				entry.setVersion("0");
				
				if(fileType)
				{
					binaryFilesVector.appendEntry(entry);
				}
				else
				{
					cvsEntryVector.appendEntry(entry);
				}
			}
			// Returns without setting entries, because executeCommand sends each added file in its
			// own request with its directory entry.
			request.sendEntries = false;
			request.allowOverWrites = false;
			return request;
		}
		request.setEntries(cvsEntryVector);
		return request;
	}//end createCVSRequest()

	/**
	 * Returns true when the directory already exists or mkdir succeeds; mkdir creates only the
	 * last level, so a missing parent gives false.
	 */
	private boolean createDirectory()
	{
		boolean dirFlag = true;	//already local root dir has been created
		File file = new File(localRootDir);
		if(!file.exists())
		{
			if(!file.mkdir())
			{
				dirFlag = false;
			}
		}
		return dirFlag;
	}//end createDirectory()

	/**
	 * Depth-first walk: an entry with a null entry list is treated as a file and appended, and any
	 * other entry is recursed into. Nothing is cleared here; executeCommand empties rootEntryList
	 * at the end.
	 */
	private void createEntryList(CVSEntry rootEntry)
	{
		CVSEntry entry = rootEntry;
		CVSEntryVector entryList = entry.getEntryList();
		if(entryList != null)
		{
			int len = entryList.size();
			for(int i=0; i<len; i++)
			{
				createEntryList(entryList.entryAt(i));
			}
		}
		else
		{
			rootEntryList.appendEntry(entry);
		}
	}//end createEntryList(CVSEntry entry)

	/**
	 * Reads the names back from ArrayList.toString, so "[x.java, y.java]" yields "x.java" and "
	 * y.java", with the leading space kept. For status it builds a block in the server's
	 * unknown-file style; for other commands it gives one name per line.
	 */
	private String createErrorMessage()
	{
		String errorMessage = "The following file(s) have not been checked in\n";
		String unknownFiles = unknownFileList.toString();
		unknownFiles = unknownFiles.substring(1,unknownFiles.length() - 1);
		StringTokenizer st = new StringTokenizer(unknownFiles,",");
		String fileName = null;
		while(st.hasMoreTokens())
		{
			fileName = st.nextToken();
			if(command.equals("status"))	//returned from the server
			{
				errorMessage = errorMessage +
					"cvs server: use `cvs add' to create an entry for " + fileName + "\n" + 
					"====================================================" + "===============" + "\n" + 
					"File: " + fileName + "\t" + "Status: Unknown"  + "\n\n\t" + 
					" Working revision:    " + "No entry for " + fileName + "\n\t" + 
					"Repository revision: No revision control file" + "\n\n\n";
			}
			else
			{
				errorMessage = errorMessage +
					fileName + "\n";
			}
		}
		return errorMessage;
	}//end createErrorMessage()

	/**
	 * Strips the brackets when present and lists one token per line after a leading space; tokens
	 * keep any space that followed a comma.
	 */
	private String createStatusMessage(String fileNames)
	{
		if(fileNames.indexOf("[") != -1)
		{
			fileNames = fileNames.substring(1, fileNames.length() - 1);
		}
		StringTokenizer st = new StringTokenizer(fileNames,",");
		String fileName = null;
		String statusMesg = " ";
		while(st.hasMoreTokens())
		{
			fileName = st.nextToken();
			statusMesg = statusMesg + fileName + "\n";
		}
		return statusMesg;
	}//end createStatusMessage(String fileNames)
	
	/**
	 * The parameter is a display name that CVSProperties maps to properties; the protocol command
	 * comes from the "command" property and is stored in this.command. The steps must run in this
	 * order: properties, then project, then request. The password is set on the project only after
	 * the request exists. Any nested call overwrites every field loaded by setProperties, so once
	 * it returns, those fields describe the nested command.
	 */
	public boolean executeCommand(String command, Properties props)
	{
		CVSRequest request = null;
		boolean flag = false;
		CVSEntry entry = null;
		
		Properties localProps = CVSProperties.getProperties(command, props);
		cvsProject = null;
		cvsEntryVector.removeAllElements();
		setProperties(localProps);
		setProjectDetails();
		request = createCVSRequest();
		setPassword(password);
		// Each added file gets its own request with its directory entry and a one-entry vector;
		// the same request object is reused, so flag reflects only the last send.
		if(this.command.equals("add"))
		{
			int len = cvsEntryVector.size();
			for(int i=0; i<len; i++)
			{
				CVSResponse response = new CVSResponse();
				CVSEntryVector vector = new CVSEntryVector();
				entry = (CVSEntry)cvsEntryVector.elementAt(i);
				CVSEntry dEntry = ((CVSProject)cvsProject).
					getDirEntryForLocalDir("./"+entry.getLocalDirectory());
				request.setDirEntry(dEntry);
				vector.appendEntry(entry);
				request.setEntries(vector);
				flag = cvsProject.performCVSRequest(request, response);
			}
			int binarylen = binaryFilesVector.size();
			if(binarylen > 0)
			{
				// Before the binary loop, the argument list is replaced once with just -kb, so all
				// binary adds share it.
				CVSArgumentVector argVector = new CVSArgumentVector();
				argVector.appendArgument("-kb");
				request.setArguments(argVector);
			}
			for(int i=0; i<binarylen; i++)
			{
				CVSResponse response = new CVSResponse();
				CVSEntryVector vector = new CVSEntryVector();
				entry = (CVSEntry)binaryFilesVector.elementAt(i);
				CVSEntry dEntry = ((CVSProject)cvsProject).
					getDirEntryForLocalDir("./"+entry.getLocalDirectory());
				request.setDirEntry(dEntry);
				vector.appendEntry(entry);
				request.setEntries(vector);
				flag = cvsProject.performCVSRequest(request, response);
			}
			// If an argument (such as a log message) was given and the last add succeeded, a
			// nested check-in runs with the same properties.
			if(argument != null && flag)
			{
				executeCommand("Check in", props);
			}
			if(alreadyAddedList.size() > 0)
			{
				String statusMesg = "The following file(s) have been already added in the repository\n\n";
				statusMesg = statusMesg + createStatusMessage(alreadyAddedList.toString());
				builderPlugin.displayProgramError(statusMesg);
				alreadyAddedList.clear();
			}
		}
		else if(this.command.equals("import"))
		{
			// The first import sends the text entries. If there are binaries, the same request is
			// reused with -kb put in front of the arguments, which moves the repository argument
			// from position 2 to 3.
			CVSResponse response = new CVSResponse();
			flag = cvsProject.performCVSRequest(request, response);
			int len = binaryFilesVector.size();
			if(len > 0)
			{
				request.setEntries(binaryFilesVector);
				CVSArgumentVector addArgument = new CVSArgumentVector();
				addArgument.appendArgument("-kb"); 
				addArgument.addAll(request.getArguments());
				request.setArguments(addArgument);
				CVSResponse binaryResponse = new CVSResponse();
				flag = cvsProject.performCVSRequest(request, binaryResponse);
			}
			//import each collected module directory with its own request
			int moduleLen = moduleVector.size();
			if(moduleLen > 0)
			{
				request.setEntries(new CVSEntryVector());
				for(int i=0; i<moduleLen; i++)
				{
					// Once any request fails, no further module imports are sent.
					if(flag)
					{
						if(((String)request.getArguments().elementAt(0)).equals("-kb"))
						{
							request.getArguments().setElementAt(moduleVector.elementAt(i),3);
						}
						else
						{
							request.getArguments().setElementAt(moduleVector.elementAt(i),2);
						}
						request.sendEntries = false;
						CVSResponse moduleResponse = new CVSResponse();
						flag = cvsProject.performCVSRequest(request, moduleResponse);
					}
				}
			}
			// checkout is still set here, so the nested check-out takes its arguments from the
			// files list.
			if(flag && checkout)
			{
				flag = executeCommand("Check out", props);
			}
		}
		else if(unknownFileList.size() > 0)
		{
			if(this.command.equals("ci"))
			{
				String files = this.files; //change files to add and checkin operation
				String arguments = this.argument; 
				props.put("files",unknownFileList.toString());
				props.remove("argument");
				this.argument = null;
				unknownFileList.clear();
				flag = executeCommand("Add File", props);
				if(flag)
				{
					props.put("files",files);
					props.put("argument",arguments);
					unknownFileList.clear();
					flag = executeCommand("Check in", props);
				}
			}
			else
			{
				// If some files matched, the request is sent and UIDisplay reports the unmatched
				// names afterwards; if none matched, only the error is shown.
				if(!unknownFile)
				{
					CVSResponse response = new CVSResponse();
					flag = cvsProject.performCVSRequest(request, response);
				}
				else
				{
					String errorMessage = createErrorMessage();
					builderPlugin.displayProgramError(errorMessage);
				}
			}
		}
		else
		{
			CVSResponse response = new CVSResponse();
			flag = cvsProject.performCVSRequest(request, response);
		}
		// Resets every per-command collection and flag, so the next call (or an outer call
		// resuming after a nested one) starts empty; alreadyAddedList is cleared only in the add
		// branch.
		cvsEntryVector.removeAllElements();
		binaryFilesVector.removeAllElements();
		moduleVector.removeAllElements();
		checkout = false;
		unknownFile = false;
		unknownFileList.clear();
		cvsProject = null; //old value not needed
		request = null;
		entry = null;
		rootEntryList.removeAllElements();
		return flag;
	}//end executeCommand(String command, Properties props)

	/**
	 * Takes the text after the last dot only if that dot comes after the last slash:
	 * "dir/x.tar.gz" gives "gz", "a.b/README" gives "", and a name with neither gives "" because
	 * -1 is not greater than -1.
	 */
	private String getExtension(String fileName)
	{
		String ext = null;
		int i = fileName.lastIndexOf('.') > fileName.lastIndexOf("/") ? fileName.lastIndexOf('.') : -1;
		if (i != -1)
		{
			ext = fileName.substring(i + 1);
		}
		else
		{
			ext = "";
		}
		return ext;
	}//end getExtension(String fileName)

	//falls back to the given value when the string is not a number
	private int integerValue(String str, int num)
	{
		// parseInt also throws for null, so integerValue("8080", 2401) gives 8080 while
		// integerValue(null, 2401) gives 2401.
		try
		{
			num = Integer.parseInt(str);
		}catch(Exception e)
		{
		}
		return num;
	}//end integerValue(String str, int num)

	/**
	 * Linear search comparing the full name exactly; it returns the first match, or null when none
	 * matches or the list is empty.
	 */
	private CVSEntry locateEntry(String fileName)
	{
		CVSEntry retVal = null;
		int len = rootEntryList.size();
		CVSEntry entry = null;
		for(int i=0; i<len; i++)
		{
			entry = (CVSEntry)rootEntryList.elementAt(i);
			if(fileName.equals(entry.getFullName()))
			{
				retVal = entry;
				break;
			}
		}
		return retVal;
	}//end locateEntry(String fileName)()

	/**
	 * Builds a project from the given properties and checks the decrypted password against the
	 * server without sending a command request.
	 */
	public boolean login(Properties p)
	{
		boolean flag = false;
		setProperties(p);
		setProjectDetails();
		flag = ((CVSProject)cvsProject).verifyPassword
			(uiDisplay, userName, Encryptor.decryptPassword(this.password),
				true);	
		return flag;
	}//end login(Properties p)

	public void registerPlugin(VersioningFrameWorkInterface plugin)
	{
		builderPlugin = plugin;
	}//end registerPlugin(VersioningFrameWorkInterface plugin)

	/**
	 * Drops every comma-separated token that contains "/CVS/", then rejoins the rest with a
	 * trailing comma. If the character before that comma is "]" the comma is removed, so
	 * "[a.java,b.java]" comes back unchanged. Unbracketed input such as "a,b" ends as "a,b,", and
	 * later tokenizers ignore the empty token at the end.
	 */
	private String removeCVSFiles(String files)
	{
		if(files == null)
		{
			return files;
		}
		StringTokenizer st = new StringTokenizer(files.trim(),",");
		String line = null;
		String newFiles = "";
		while(st.hasMoreTokens())
		{
			line = st.nextToken();
			if(line.indexOf("/CVS/") == -1)
			{
				newFiles = newFiles + line + ",";
			}
		}
		if(newFiles.length() > 1 && newFiles.charAt(newFiles.length() - 2) == ']')
		{
			newFiles = newFiles.substring(0,newFiles.length() - 1);
		}
		return newFiles;
	}//end removeCVSFiles(String files)

	/**
	 * Static so callers can produce the stored Password form, which login passes through
	 * Encryptor.decryptPassword.
	 */
	public static String scramblePassword(String plainTextPassword)
	{
		return Encryptor.encryptPassword(plainTextPassword);
	}//end scramblePassword(String plainTextPassword)

	/**
	 * Requires cvsProject to have been created by setProjectDetails.
	 */
	private void setPassword(String password)
	{
		((CVSProject)cvsProject).setPassword(password);
	}//end setPassword(String password)

	/**
	 * Creates a new project for every call. The debug and over-trace flags are static on
	 * CVSProject, so they apply to every project. When no command is set (as in a login without
	 * one), setup stops before the local root is assigned. File-based commands and add read the
	 * working-copy entries; check-out only sets up the root entry; import reads nothing.
	 */
	private void setProjectDetails()
	{
		cvsProject = new ExtendedCVSProject();
		((CVSProject)cvsProject).setPServer(pServer);
		((CVSProject)cvsProject).setUserName(userName);
		((CVSProject)cvsProject).setRootDirectory(rootDir);
		((CVSProject)cvsProject).setRepository(repository);
		((CVSProject)cvsProject).setTempDirectory(tempDir);
		((CVSProject)cvsProject).setConnectionMethod(connectionMethod);
		((CVSProject)cvsProject).setClient(new CVSClient(hostName, port));
		CVSProject.debugEntryIO = debugEntryIO;
		CVSProject.deepDebug = deepDebug;
		CVSProject.overTraceTCP = overTraceTCP;
		CVSProject.overTraceRequest = overTraceRequest;
		CVSProject.overTraceResponse = overTraceResponse;
		CVSProject.overTraceProcessing = overTraceProcessing;
		if(this.command == null)
		{
			return;
		}
		((CVSProject)cvsProject).setLocalRootDirectory(localRootDir);
		if(checkCommand(this.command))
		{
			((CVSProject)cvsProject).establishRootEntry(rootDir);
			if(!((CVSProject)cvsProject).readEntries())
			{
				return ;
			}
		}
		else  if(this.command.equals("add"))
		{
			((CVSProject)cvsProject).establishRootEntry(rootDir);
			if(!((CVSProject)cvsProject).readEntries())
			{
				return ;
			}
		}else if(this.command.equals("co"))
		{
			((CVSProject)cvsProject).establishRootEntry(rootDir);
		}
	}//end setProjectDetails()

	/**
	 * Overwrites every setting: missing text properties become null, missing flags become false
	 * apart from the three guarded ones, and integers keep their earlier value. rootRepository
	 * falls back to rootDir. The file list is normalised to forward slashes before CVS admin paths
	 * are filtered out, so the "/CVS/" test also matches Windows paths.
	 */
	private void setProperties(Properties props)
	{
		hostName = props.getProperty("HostName");
		port = integerValue(props.getProperty("Port"), port);
		gzipStreamLevel = integerValue(props.getProperty("gzipStreamLevel"), gzipStreamLevel);
		userName = props.getProperty("UserName");
		password = props.getProperty("Password");
		connectionMethod = integerValue(props.getProperty("connectMethod"), connectionMethod);
		rootDir = props.getProperty("RootDirectory");
		rootRepository = props.getProperty("rootRepository");
		repository = props.getProperty("repository");
		if(rootRepository == null)
		{
			rootRepository = rootDir;
		}
		localRootDir = props.getProperty("LocalRootDirectory");
		vendorTag = props.getProperty("vendorTag");
		releaseTag = props.getProperty("releaseTag");
		logMesg = props.getProperty("logMessage");
		tempDir = props.getProperty("tempDirectory");
		command = props.getProperty("command");
		serverCommand = props.getProperty("serverCommand");
		argument = props.getProperty("argument");
		fileName = props.getProperty("fileName");
		files = props.getProperty("files");
		pServer = booleanValue(props.getProperty("PServer"));
		sendEntries = booleanValue(props.getProperty("sendEntries"));
		sendEntryFiles = booleanValue(props.getProperty("sendEntryFiles"));
		traceTCPData = booleanValue(props.getProperty("traceTCPData"));
		verificationOnly = booleanValue(props.getProperty("verificationOnly"));
		traceRequest = booleanValue(props.getProperty("traceRequest"));
		traceResponse = booleanValue(props.getProperty("traceResponse"));
		traceProcessing = booleanValue(props.getProperty("traceProcessing"));
		sendModifieds = booleanValue(props.getProperty("sendModifieds"));
		allowOverWrites = booleanValue(props.getProperty("allowOverWrites"));
		sendArguments = booleanValue(props.getProperty("sendArguments"));
		handleUpdated = booleanValue(props.getProperty("handleUpdated"));
		handleEntries = booleanValue(props.getProperty("handleEntries"));
		debugEntryIO = booleanValue(props.getProperty("debugEntryIO"));
		deepDebug = booleanValue(props.getProperty("deepDebug"));
		sendEmptyMods = booleanValue(props.getProperty("sendEmptyMods"));
		ignoreResult = booleanValue(props.getProperty("ignoreResult"));
		if(props.getProperty("includeNotifies") != null)
		{
			includeNotifies = booleanValue(props.getProperty("includeNotifies"));
		}
		if(props.getProperty("allowGzipFileMode") != null)
		{
			allowGzipFileMode = booleanValue(props.getProperty("allowGzipFileMode"));
		}
		if(props.getProperty("queueResponse") != null)
		{
			queueResponse = booleanValue(props.getProperty("queueResponse"));
		}
		displayResponse = booleanValue(props.getProperty("displayResponse"));
		execInCurDir = booleanValue(props.getProperty("execInCurDir"));
		overTraceRequest = booleanValue(props.getProperty("overTraceRequest"));
		overTraceResponse = booleanValue(props.getProperty("overTraceResponse"));
		overTraceProcessing = booleanValue(props.getProperty("overTraceProcessing"));
		overTraceTCP = booleanValue(props.getProperty("overTraceTCP"));
		files = checkForSlash(files);
		files = removeCVSFiles(files);
	}//end setProperties(Properties props)

	/**
	 * Implements the library's user-interface callbacks by forwarding them to the wrapper's
	 * plugin; as a static nested class it holds the wrapper explicitly and reads its private
	 * fields.
	 */
	static class UIDisplay extends JFrame implements CVSUserInterface
	{
		private final CVSWrapper cvsWrapper;
		/**
		 * True from construction; after any blank program error it turns false for good, which
		 * stops the up-to-date notice.
		 */
		private boolean defaultErrorMsg = false;

		public UIDisplay(CVSWrapper wrapper)
		{
			cvsWrapper = wrapper;
			defaultErrorMsg = true;
		}
		
		public void uiDisplayProgramError(String msg)
		{
			if (msg == null || msg.trim().equals(""))
			{
				defaultErrorMsg = false;
			}
			cvsWrapper.builderPlugin.displayProgramError(msg);
		}//end uiDisplayProgramError(String msg)

		public void uiDisplayProgressMsg(String msg)
		{
			cvsWrapper.builderPlugin.displayProgressMsg(msg);
		}//end uiDisplayProgressMsg(String msg)

		/**
		 * Forwards stderr and stdout. When both are blank, no files are unknown and the flag is
		 * still set, a diff or update reports the requested files as up to date. Unknown files are
		 * reported after every response.
		 */
		public void uiDisplayResponse(CVSResponse response)
		{
			cvsWrapper.builderPlugin.displayResponseError(response.getStderr());
			cvsWrapper.builderPlugin.displayResponseMsg(response.getStdout());
			if (response.getStdout().trim().equals(""))
			{
				if (response.getStderr().trim().equals(""))
				{
					if (cvsWrapper.unknownFileList.size() == 0 && defaultErrorMsg)
					{
						if (cvsWrapper.command.equals("diff") || cvsWrapper.command.equals("update"))
						{
							String statusMesg = "The following file(s) are up-to-date\n\n";
							statusMesg = statusMesg + cvsWrapper.createStatusMessage(cvsWrapper.files);
							cvsWrapper.builderPlugin.displayProgramError(statusMesg);
						}
					}
				}
			}
			if(cvsWrapper.unknownFileList.size() > 0)
			{
				String errorMessage = cvsWrapper.createErrorMessage();
				cvsWrapper.builderPlugin.displayProgramError(errorMessage);
			}
		}//end uiDisplayResponse(CVSResponse response)
	}//end inner class UIDisplay
}//end class CVSWrapper
