package com.ice.cvsc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for jCVS (com.ice.cvsc), which no registry serves: a working copy and the requests made on it.
 * It does not speak the CVS protocol itself; it runs Debian's cvs client (the system property
 * cvs.command names another), with the pserver password in a private temporary CVS_PASSFILE.
 */
public class CVSProject
{
	/**
	 * This stub never reads these switches, so setting them traces nothing; in jCVS they turn on
	 * tracing of entry I/O and of the protocol exchange.
	 */
	public static boolean debugEntryIO = false;
	public static boolean deepDebug = false;
	public static boolean overTraceTCP = false;
	public static boolean overTraceRequest = false;
	public static boolean overTraceResponse = false;
	public static boolean overTraceProcessing = false;

	private static final String SCRAMBLE =
		"rx5O`mHlF@LCtJDWo4Kw1\"RQ_ApVvnzi)9S+.f(Y&g-2*{[#}76B|~;/\\GsNXkj8$yuhedEIc?^]'%=0:q Z,b<3!a>MTPU";

	private boolean pServer = false;
	private String userName = "";
	private String password = "";
	private String rootDirectory = "";
	private String tempDirectory = null;
	private String localRootDirectory = ".";
	private CVSClient client = null;
	private CVSEntry rootEntry = null;
	private Hashtable dirEntries = new Hashtable();

	public CVSProject()
	{
	}

	public void setPServer(boolean pServer)
	{
		this.pServer = pServer;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/** The password in the scrambled form "A..." that CVS/.cvspass keeps. */
	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setRootDirectory(String rootDirectory)
	{
		this.rootDirectory = rootDirectory;
	}

	/**
	 * This stub ignores the repository, unlike jCVS, which stores it on the project; here only the
	 * root directory reaches the cvs command line.
	 */
	public void setRepository(String repository)
	{
	}

	public void setTempDirectory(String tempDirectory)
	{
		this.tempDirectory = tempDirectory;
	}

	/**
	 * This stub ignores the method, unlike jCVS, which keeps it; here setPServer alone chooses
	 * between a plain root and a :pserver: root.
	 */
	public void setConnectionMethod(int method)
	{
	}

	public void setClient(CVSClient client)
	{
		this.client = client;
	}

	public void setLocalRootDirectory(String dir)
	{
		localRootDirectory = dir;
	}

	/**
	 * This stub does not use the argument and always makes a root entry named "." at "./" with an
	 * empty list, whereas jCVS uses it for the root entry.
	 */
	public void establishRootEntry(String root)
	{
		rootEntry = new CVSEntry();
		rootEntry.setName(".");
		rootEntry.setLocalDirectory("./");
		rootEntry.setEntryList(new CVSEntryVector());
		dirEntries.put("./", rootEntry);
	}

	public CVSEntry getRootEntry()
	{
		return rootEntry;
	}

	/** Reads the CVS/Entries tree of the local root; false when the root has none. */
	public boolean readEntries()
	{
		CVSEntryVector entries = readEntriesFile(rootEntry, new File(localRootDirectory));
		if (entries == null)
		{
			return false;
		}
		rootEntry.setEntryList(entries);
		return true;
	}

	/** The entries of dir/CVS/Entries, with the sub-folders that hold a CVS folder; null without one. */
	public CVSEntryVector readEntriesFile(CVSEntry dirEntry, File dir)
	{
		File file = new File(dir, "CVS" + File.separator + "Entries");
		if (!file.isFile())
		{
			return null;
		}
		String localDir = dirEntry.getLocalDirectory();
		CVSEntryVector entries = new CVSEntryVector();
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line;
			while ((line = in.readLine()) != null)
			{
				CVSEntry entry = CVSEntry.parseEntryLine(line, localDir);
				if (entry != null)
				{
					entries.appendEntry(entry);
				}
			}
			in.close();
		}
		catch (IOException ex)
		{
			return null;
		}
		String[] names = dir.list();
		for (int i = 0; names != null && i < names.length; i++)
		{
			File sub = new File(dir, names[i]);
			if (!names[i].equals("CVS") && new File(sub, "CVS").isDirectory())
			{
				// its files live in localDir/name/; the directory entry itself in localDir
				CVSEntry subEntry = new CVSEntry();
				subEntry.setName(names[i]);
				subEntry.setLocalDirectory(localDir + names[i]);
				CVSEntryVector subEntries = readEntriesFile(subEntry, sub);
				subEntry.setEntryList(subEntries == null ? new CVSEntryVector() : subEntries);
				subEntry.setLocalDirectory(localDir);
				dirEntries.put(localDir + names[i] + "/", subEntry);
				entries.appendEntry(subEntry);
			}
		}
		return entries;
	}

	public boolean writeAdminEntriesFile(File entriesFile, CVSEntryVector entries)
	{
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(entriesFile));
			for (int i = 0; i < entries.size(); i++)
			{
				out.print(entries.entryAt(i).getEntryLine() + "\n");
			}
			out.close();
			return true;
		}
		catch (IOException ex)
		{
			return false;
		}
	}

	public CVSEntry getDirEntryForLocalDir(String localDir)
	{
		while (localDir.startsWith("././"))
		{
			localDir = localDir.substring(2);
		}
		return (CVSEntry)dirEntries.get(localDir.endsWith("/") ? localDir : localDir + "/");
	}

	public File getEntryFile(CVSEntry entry)
	{
		return new File(localRootDirectory, relativePath(entry));
	}

	private static String relativePath(CVSEntry entry)
	{
		String path = entry.getFullName();
		while (path.startsWith("./"))
		{
			path = path.substring(2);
		}
		return path;
	}

	/** Checks the user's password by asking the server for its version. */
	public boolean verifyPassword(CVSUserInterface ui, String user, String plainPassword, boolean trace)
	{
		StringBuffer scrambled = new StringBuffer("A");
		for (int i = 0; i < plainPassword.length(); i++)
		{
			char c = plainPassword.charAt(i);
			scrambled.append(c >= 32 && c < 127 ? SCRAMBLE.charAt(c - 32) : c);
		}
		userName = user;
		password = scrambled.toString();
		CVSResponse response = new CVSResponse();
		Vector args = new Vector();
		args.addElement("version");
		boolean ok = false;
		try
		{
			File dir = Files.createTempDirectory(getTempDir().toPath(), "cvslogin").toFile();
			ok = runCVS(ui, args, dir, response, 0);
			deleteTree(dir);
		}
		catch (IOException ex)
		{
			response.appendStderr(ex.getMessage() + "\n");
		}
		response.appendStdout("Authentication of '" + user + "' " + (ok ? "succeeded." : "failed.") + "\n");
		ui.uiDisplayResponse(response);
		return ok;
	}

	/**
	 * Runs the request: cvs COMMAND [arguments] [the entries' files] in the local root. An import runs in a
	 * temporary copy of the entries' files; a checkout runs in a temporary folder whose files and CVS
	 * folders are then copied over the local root.
	 */
	public boolean performCVSRequest(CVSRequest request, CVSResponse response)
	{
		CVSUserInterface ui = request.getUserInterface();
		String command = request.getCommand();
		Vector args = new Vector();
		args.addElement(command);
		if (request.sendArguments)
		{
			args.addAll(request.getArguments());
		}
		CVSEntryVector entries = request.getEntries();
		if (request.sendEntryFiles && !request.sendModule && entries != null)
		{
			for (int i = 0; i < entries.size(); i++)
			{
				args.addElement(relativePath(entries.entryAt(i)));
			}
		}
		boolean ok = false;
		try
		{
			File localRoot = new File(localRootDirectory);
			if (command.equals("import") || command.equals("co"))
			{
				File temp = Files.createTempDirectory(getTempDir().toPath(), "cvs" + command).toFile();
				if (command.equals("import"))
				{
					for (int i = 0; entries != null && i < entries.size(); i++)
					{
						File to = new File(temp, relativePath(entries.entryAt(i)));
						to.getParentFile().mkdirs();
						Files.copy(getEntryFile(entries.entryAt(i)).toPath(), to.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
					}
					ok = runCVS(ui, args, temp, response, request.getGzipStreamLevel());
				}
				else
				{
					ok = runCVS(ui, args, temp, response, request.getGzipStreamLevel());
					copyCheckedOut(temp, localRoot, "./");
				}
				deleteTree(temp);
			}
			else
			{
				ok = runCVS(ui, args, localRoot, response, request.getGzipStreamLevel());
			}
		}
		catch (IOException ex)
		{
			ui.uiDisplayProgramError(ex.getMessage());
		}
		ok = ok || request.ignoreResult;
		ui.uiDisplayResponse(response);
		return ok;
	}

	/** Copies a checked-out folder over the local one: files with their times, admin files where missing, Entries merged. */
	private void copyCheckedOut(File from, File to, String localDir) throws IOException
	{
		to.mkdirs();
		String[] names = from.list();
		for (int i = 0; i < names.length; i++)
		{
			File src = new File(from, names[i]);
			File dest = new File(to, names[i]);
			if (names[i].equals("CVS"))
			{
				dest.mkdirs();
				String[] admin = src.list();
				for (int j = 0; j < admin.length; j++)
				{
					if (!admin[j].startsWith("Entries") && !new File(dest, admin[j]).exists())
					{
						Files.copy(new File(src, admin[j]).toPath(), new File(dest, admin[j]).toPath());
					}
				}
				CVSEntry dirEntry = new CVSEntry();
				dirEntry.setLocalDirectory(localDir);
				CVSEntryVector entries = readEntriesFile(dirEntry, from);
				writeAdminEntriesFile(new File(dest, "Entries"), entries == null ? new CVSEntryVector() : entries);
			}
			else if (src.isDirectory())
			{
				copyCheckedOut(src, dest, localDir + names[i] + "/");
			}
			else
			{
				Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
	}

	private boolean runCVS(CVSUserInterface ui, Vector args, File dir, CVSResponse response, int gzipLevel) throws IOException
	{
		String root = rootDirectory;
		if (pServer)
		{
			root = ":pserver:" + userName + "@" + client.getHostName() + ":" + client.getPort() + rootDirectory;
		}
		Vector cmd = new Vector();
		cmd.addElement(System.getProperty("cvs.command", "cvs"));
		cmd.addElement("-f");
		cmd.addElement("-d");
		cmd.addElement(root);
		if (gzipLevel > 0)
		{
			cmd.addElement("-z" + gzipLevel);
		}
		cmd.addAll(args);
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < cmd.size(); i++)
		{
			line.append(i == 0 ? "" : " ").append(cmd.elementAt(i));
		}
		ui.uiDisplayProgressMsg(line.toString());

		File temp = getTempDir();
		File passFile = Files.createTempFile(temp.toPath(), "cvspass", null).toFile();
		File out = File.createTempFile("cvsout", null, temp);
		File err = File.createTempFile("cvserr", null, temp);
		try
		{
			FileWriter pass = new FileWriter(passFile);
			pass.write("/1 " + root + " " + password + "\n");
			pass.close();
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.directory(dir);
			pb.environment().put("CVS_PASSFILE", passFile.getPath());
			pb.redirectOutput(out);
			pb.redirectError(err);
			Process p = pb.start();
			p.getOutputStream().close();
			int exit = p.waitFor();
			response.appendStdout(new String(Files.readAllBytes(out.toPath())));
			response.appendStderr(new String(Files.readAllBytes(err.toPath())));
			return exit == 0;
		}
		catch (InterruptedException ex)
		{
			throw new IOException("cvs was interrupted");
		}
		finally
		{
			passFile.delete();
			out.delete();
			err.delete();
		}
	}

	private File getTempDir()
	{
		return new File(tempDirectory != null ? tempDirectory : System.getProperty("java.io.tmpdir"));
	}

	private static void deleteTree(File file)
	{
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			deleteTree(files[i]);
		}
		file.delete();
	}
}
