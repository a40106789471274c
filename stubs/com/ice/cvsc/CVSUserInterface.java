package com.ice.cvsc;

/**
 * Stand-in for jCVS (com.ice.cvsc), which no registry serves: the callback a CVS request reports to.
 */
public interface CVSUserInterface
{
	public void uiDisplayProgramError(String error);

	public void uiDisplayProgressMsg(String message);

	public void uiDisplayResponse(CVSResponse response);
}
