/*
 * Declares the remote control point for the servers: clients register for callbacks, read and
 * change each server's port, debug, auto-start and properties, start or stop servers and persist
 * settings. Clients find it in the RMI registry on localhost under BIND_NAME, at RMI_PORT unless
 * the RMIPORT property overrides the port.
 */
package com.adventnet.builder.server;

import java.rmi.RemoteException;
import java.util.HashMap;

public interface ServerMaintainer extends java.rmi.Remote
{	
	/**
	 * Default registry port; ServerClientImpl uses it only when the RMIPORT system property is
	 * unset.
	 */
	public static final int RMI_PORT = 5099;
	public static final String BIND_NAME = "MANAGEMENT_BUILDER_SERVER_MAINTAINER";
	/**
	 * Built from the default port and bind name, so it ignores any RMIPORT override.
	 */
	public static final String FULL_PATH = "rmi://localhost:5099/MANAGEMENT_BUILDER_SERVER_MAINTAINER";

	/**
	 * Registers a client that the maintainer can call back.
	 */
	public void addClient(ServerClient client) throws RemoteException ;
	
	public int getPort(String serverName) throws RemoteException ;
    
    /**
     * Directory the maintainer runs in; clients compare it with their own working directory.
     */
    public String getServerLocation()throws RemoteException;
	
	public String[] getServerNames() throws RemoteException ;
    
	public HashMap getServerPropertiesHashMap(String serverName) throws RemoteException;

	public boolean getStatus(String serverName) throws RemoteException;

	public String getStatusID(String serverName) throws RemoteException;

	public String[] getStatusString() throws RemoteException;

	public boolean isAutoStart(String serverName) throws RemoteException;

	public boolean isDebug(String serverName) throws RemoteException;

	public boolean isErrorInfoPresent(String serverName) throws RemoteException;

	public void removeClient(ServerClient client) throws RemoteException ;
    
	public void saveServerSettings() throws RemoteException ;

	public void setAutoStart(boolean state,String serverName) throws RemoteException;
	
	public void setDebug(boolean state,String serverName) throws RemoteException;
	
	public void setPort(int portNumber,String serverName) throws RemoteException;
	public void setServerPropertiesHashMap(HashMap hashMap,String serverName) throws RemoteException ;
		
	public void startServer(String serverName) throws RemoteException;

	public void stopServer(String serverName) throws RemoteException;
	
    public void stopServers() throws RemoteException;
	
	/**
	 * ServerClientImpl calls this after re-registering itself on reconnect.
	 */
	public void updateClient(ServerClient client) throws RemoteException ;

}
