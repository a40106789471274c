/*
 * Builds a set of CVS client settings keyed by a user-facing action name, writing them into a
 * caller-supplied Properties object and returning that same object. A shared block of gzip,
 * verification and debug flags is written first. One branch of an if-else chain then adds the
 * flags and the "command" value for the chosen action. Nothing is cleared, so keys the caller
 * already set, or that an earlier call wrote, stay in place unless the chosen branch overwrites
 * them.
 */
package com.adventnet.tools.versioning.cvs;

import java.util.Properties;

public class CVSProperties
{
	/**
	 * Package-private and empty; all behaviour is in the static method, so callers need no
	 * instance.
	 */
	CVSProperties() {

	}
	
	/**
	 * Mutates props in place and returns it. A null actionIden throws NullPointerException at the
	 * first equals call, and a null props throws at the first setProperty. Action names are
	 * compared exactly and case-sensitively, so "Check in" matches but "check in" falls through
	 * every branch.
	 */
	public static Properties getProperties(String actionIden, Properties props) {
		// These six keys are written for every action, including names that match no branch. An
		// unrecognised action such as "Commit" returns props with only these six set, plus
		// whatever it already held.
		props.setProperty("gzipStreamLevel", "6");
		props.setProperty("allowGzipFileMode", "true");
		props.setProperty("verificationOnly", "false");
		props.setProperty("deepDebug", "true");
		props.setProperty("debugEntryIO", "true");
		props.setProperty("traceProcessing", "true");
		
		// At most one branch runs. Values are stored as the strings "true" or "false" rather than
		// booleans, so readers of these properties must parse them.
		if(actionIden.equals("Import")) {
			props.setProperty("sendModifieds", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "false");
			props.setProperty("command", "import");
		} 
		else if(actionIden.equals("Admin")) {
			props.setProperty("sendModifieds", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("command", "admin");
			props.setProperty("displayReponse", "true");
			props.setProperty("handleUpdated", "true");
			props.setProperty("handleEntries", "true");
			props.setProperty("queueResponse", "true");
		}
		else if(actionIden.equals("Diff")) {
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendModifieds", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("ignoreResult", "true");
			props.setProperty("displayResponse", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "diff");
		}
		else if(actionIden.equals("Check in")) {
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEmptyMods", "false");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendModifieds", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("allowOverWrites", "true");
			props.setProperty("displayReponse", "true");		
			props.setProperty("handleUpdated", "true");
			props.setProperty("handleEntries", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "ci");
		}
		else if(actionIden.equals("Update")) {
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendModifieds", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("allowOverWrites", "true");
			props.setProperty("displayReponse", "true");
			props.setProperty("handleUpdated", "true");
			props.setProperty("handleEntries", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "update");
		}
		else if(actionIden.equals("Log")) {
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("displayReponse", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "log");
		}
		else if(actionIden.equals("Status")) {
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("sendModifieds", "true");
			props.setProperty("displayReponse", "true");
			props.setProperty("handleEntries", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "status");
		}
		else if(actionIden.equals("Check out")) {
			// These explicit "false" values replace any "true" left for sendModifieds or
			// queueResponse by an earlier call on a reused props object.
			props.setProperty("sendModifieds", "false");
			props.setProperty("sendArguments", "true");
			props.setProperty("displayReponse", "true");
			props.setProperty("handleUpdated", "true");
			props.setProperty("handleEntries", "true");
			props.setProperty("queueResponse", "false");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "co");
		}
		else if(actionIden.equals("Add File")) {
			props.setProperty("execInCurDir", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendModifieds", "true");
			props.setProperty("sendEmptyMods", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("displayReponse", "true");
			props.setProperty("handleUpdated", "true");
			props.setProperty("handleEntries", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("queueResponse", "true");
			// Add File sets sendEntries and allowOverWrites to "false" while sending entry files
			// and empty modifications. Check in does the opposite for these keys: it sends
			// entries, allows overwrites and sets sendEmptyMods to "false".
			props.setProperty("sendEntries", "false");
			props.setProperty("allowOverWrites", "false");
			props.setProperty("command", "add");
		}
		else if(actionIden.equals("Export")) {
			props.setProperty("sendArguments", "true");
			props.setProperty("allowOverWrites", "true");
			props.setProperty("handleUpdated", "true");
			props.setProperty("includeNotifies", "false");
			props.setProperty("queueResponse", "false");
			props.setProperty("displayReponse", "true");
			props.setProperty("command", "export");
		}
		else if(actionIden.equals("remove")) {
			// This branch is reached only by the lowercase name "remove", unlike the capitalised
			// names the other branches test.
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("displayReponse", "true");
			props.setProperty("handleEntries", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "remove");
		}
		else if(actionIden.equals("Watch Off") || actionIden.equals("Watch On") || actionIden.equals("Watch Add") || actionIden.equals("Watch Remove")
			 || actionIden.equals("Watchers") || actionIden.equals("Editors") || actionIden.equals("Lock") || actionIden.equals("Unlock") || actionIden.equals("Annotate")) {
			// Nine action names share these six flags; only the command value chosen below differs
			// between them.
			props.setProperty("sendEntries", "true");
			props.setProperty("sendEntryFiles", "true");
			props.setProperty("sendArguments", "true");
			props.setProperty("displayReponse", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "true");
			// The inner chain picks the command string. Lock and Unlock both map to "admin", so
			// the two names produce identical properties and nothing written here tells them
			// apart.
			if(actionIden.equals("Watch Off"))
				props.setProperty("command", "watch-off");
			else if(actionIden.equals("Watch On"))
				props.setProperty("command", "watch-on");
			else if(actionIden.equals("Watch Add"))
				props.setProperty("command", "watch-add");
			else if(actionIden.equals("Watch Remove"))
				props.setProperty("command", "watch-remove");
			else if(actionIden.equals("Watchers"))
				props.setProperty("command", "watchers");
			else if(actionIden.equals("Editors"))
				props.setProperty("command", "editors");
			else if(actionIden.equals("Lock") || actionIden.equals("Unlock"))
				props.setProperty("command", "admin");
			else if(actionIden.equals("Annotate"))
				props.setProperty("command", "annotate");
		}
		else if(actionIden.equals("UnEdit") || actionIden.equals("Edit")) {
			// Edit and UnEdit get the same flags and the "noop" command, so the two names also
			// yield identical properties.
			props.setProperty("sendArguments", "true");
			props.setProperty("ignoreResult", "true");
			props.setProperty("queueResponse", "true");
			props.setProperty("includeNotifies", "true");
			props.setProperty("command", "noop");
		}
		// Returns the same instance that was passed in, so the caller can use either the return
		// value or its own reference.
		return props;
	}
}
