/*
 * An RMI remote object that loads server definitions from a configuration file, lets clients
 * start, stop, query and reconfigure those servers by name, and pushes output and state changes
 * back to registered clients. The constructor parses the configuration and attaches the same
 * output stream and listener (this object) to each server entry, and addMessage relays text to
 * every client. main builds the maintainer, starts the auto-start servers, then creates a
 * localhost registry and binds the maintainer in it. Each start, stop or setter call ends with
 * updateClients for the affected name so that client views refresh.
 */
package com.adventnet.builder.server;

import com.adventnet.builder.utils.general.GenericOutputStream;
import com.adventnet.builder.utils.general.MessageListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;

public class ServerMaintainerImpl extends UnicastRemoteObject implements ServerMaintainer,MessageListener{

	/**
	 * Kept after construction so that saveServerSettings can write the in-memory entries back
	 * through the same parser.
	 */
	private ParseAndDumpServers 		parseServers 		= null;

	/**
	 * Entries in configuration order; getServerNames and getStatusString return arrays
	 * index-aligned with this one, and every by-name lookup below scans it linearly, so the
	 * lookups need the parser to have produced an array.
	 */
	private ServerInfo[] 			serverInfos 		= null;
	/**
	 * One stream, built with this maintainer, is shared by all server entries.
	 */
	private GenericOutputStream 		serverStream 		= null;

	/**
	 * Remote ServerClient stubs added by addClient; the notification loops walk it by index.
	 */
	private ArrayList 			clientList		= new ArrayList();

	/**
	 * Set to the working directory here and set again once the maintainer is bound.
	 */
	private String				serverLocation		= System.getProperty("user.dir");

	// the clients look the maintainer up on localhost, so the registry and the maintainer listen there only
	private static final RMIServerSocketFactory LOCALHOST = new RMIServerSocketFactory() {
		public ServerSocket createServerSocket(int port) throws IOException {
			// Backlog 50, bound only to the loopback address, so remote hosts cannot connect to
			// the registry or the exported object.
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}
	};

	public ServerMaintainerImpl() throws RemoteException {
		// Port 0 exports on a port the system chooses; the null client factory leaves clients on
		// default sockets, and the loopback factory is used for the server side.
		super(0, null, LOCALHOST);
		this.parseServers = new ParseAndDumpServers();
		// Parsing must come first, because getServers returns what this call loaded.
		this.parseServers.parseConfigFile();
		this.serverInfos = this.parseServers.getServers();
		
		this.serverStream = new GenericOutputStream(this);
		if(this.serverInfos!=null)
        {
        	for(int i=0;i<serverInfos.length;++i)
        	{
        		serverInfos[i].setOutputStream(serverStream);
        		serverInfos[i].setServerInfoListener(this);
        	}
        }
	}

	public void addClient(ServerClient client) throws RemoteException{

		this.clientList.add(client);
	}

	/**
	 * Each client is called in its own try block, so an exception from one client, such as a
	 * disconnected one, is dropped and the rest still get the message.
	 */
	public void addMessage(String errorstr){

	    for(int i=0;i<this.clientList.size();++i)
        {
	    	try{
	    		ServerClient client = (ServerClient)clientList.get(i);
	    		client.addMessage(errorstr);
	    	}catch(Exception ex){}	    	
        }
	}

	public void createRegistry(){
		
		try
		{
			// Port choice: RMIPORT unset gives 5099, "6000" gives 6000, and "abc" makes parseInt
			// throw, prints the warning and falls back to 5099.
			String portStr=System.getProperty("RMIPORT");
			int port=5099;
			try
			{
				if(portStr!=null)
				{
					port=Integer.parseInt(portStr);
				}
			}
			catch(NumberFormatException ex)
			{
				System.err.println(" The given RMI port "+portStr+" is invalid.Setting RMI port for server to 5099");
				port=5099;
			}
			// The registry has to exist before the rebind below, since Naming.rebind contacts the
			// registry on that port.
			LocateRegistry.createRegistry(port, null, LOCALHOST);
		    // rebind replaces any object already bound under this name instead of failing.
		    Naming.rebind("rmi://localhost:"+port+"/"+"MANAGEMENT_BUILDER_SERVER_MAINTAINER",this);
		    this.serverLocation = System.getProperty("user.dir");
		    System.err.println("ServerMaintainer bound");
		}
		catch(Exception remexp)
		{
			// Any failure here is only logged; the maintainer stays exported, but clients cannot
			// look it up by name.
			System.err.println("ServerMaintainer exception: "+remexp.getMessage());
			remexp.printStackTrace();
		}
	}

	public void disposeServer(){
		
		try{
		    // Any exception from stopping is reduced to a console message.
		    this.stopServers();		    
		}catch(Exception ex){
			System.out.println("Unable to stop The Servers");
		}
	}

	/**
	 * Returns the port of the first entry whose name matches, or -1 when no name matches.
	 */
	public int getPort(String serverName) throws RemoteException
	{
		ServerInfo info = null;
        	for(int i=0;i<this.serverInfos.length;++i)
        	{
        		info = this.serverInfos[i];
        		if(info.getServerName().equals(serverName))
        		{        			
        			return info.getPort();
        		}
        	}
        	return -1;
	}

	public String getServerLocation()throws RemoteException{

		return this.serverLocation;
	}
	public String[] getServerNames() throws RemoteException{
		
		String[] names = new String[this.serverInfos.length];
    		for(int index = 0; index < this.serverInfos.length; index++){
    			names[index] = this.serverInfos[index].getServerName();
    		}
	    	return names;
	}

	public HashMap getServerPropertiesHashMap(String serverName)throws RemoteException
	{
		ServerInfo info = null;
        	for(int i=0;i<this.serverInfos.length;++i)
        	{
        		info = this.serverInfos[i];
        		if(info.getServerName().equals(serverName))
        		{        			
        			return info.getServerPropertiesHashMap();
        		}
        	}
        	// null signals an unknown server name.
        	return null;
	}

	public boolean getStatus(String serverName) throws RemoteException{
		
	    ServerInfo info = null;
        for(int i=0;i<this.serverInfos.length;++i)
        {
        	info = this.serverInfos[i];
        	if(info.getServerName().equals(serverName))
        	{        			
        		return info.getStatus();
        	}
        }
        // An unknown name reads as not running, the same result as a stopped server.
        return false;
	}

	public String getStatusID(String serverName) throws RemoteException{
		
		ServerInfo info = null;
        	for(int i=0;i<this.serverInfos.length;++i)
        	{
        		info = this.serverInfos[i];
        		if(info.getServerName().equals(serverName))
        		{        			
        			return info.toString();
        		}
        	}
        	return null;
	}

	public String[] getStatusString() throws RemoteException{
		
		String[] info =  new String [this.serverInfos.length];
	    	for(int index = 0; index < this.serverInfos.length; index++)
	    		info[index] = this.serverInfos[index].toString();
	    	return info;
	}

	public boolean isAutoStart(String serverName)throws RemoteException
	{
		ServerInfo info = null;
        	for(int i=0;i<this.serverInfos.length;++i)
        	{
        		info = this.serverInfos[i];
        		if(info.getServerName().equals(serverName))
        		{        			
        			return info.isAutoStart();
        		}
        	}
        	return false;
	}

	public boolean isDebug(String serverName)throws RemoteException
	{
		ServerInfo info = null;
        	for(int i=0;i<this.serverInfos.length;++i)
        	{
        		info = this.serverInfos[i];
        		if(info.getServerName().equals(serverName))
        		{        			
        			return info.isDebug();
        		}
        	}
        	return false;
	}

	public boolean isErrorInfoPresent(String serverName) throws RemoteException
	{
		ServerInfo info = null;
        	for(int i=0;i<this.serverInfos.length;++i)
        	{
        		info = this.serverInfos[i];
        		if(info.getServerName().equals(serverName))
        		{        			
        			return info.isErrorInfoPresent();
        		}
        	}
        	return false;
	}

	/**
	 * Servers start before the registry exists, so no client can be registered yet and the
	 * updateClients calls made while starting reach nobody.
	 */
	public static void main(String[] args) throws RemoteException
	{
		ServerMaintainerImpl maintainer = new ServerMaintainerImpl();
		maintainer.startDefaultServers();
		maintainer.createRegistry();
	}

	public void removeClient(ServerClient client)throws RemoteException
	{		
		// An unregistered client gives indexOf -1, and remove(-1) throws
		// IndexOutOfBoundsException.
		this.clientList.remove(this.clientList.indexOf(client));		
	}
	
	public void saveServerSettings()throws RemoteException{

		// The setters only change memory; this call is what persists them to the configuration
		// file.
		this.parseServers.dumpConfigFile(this.serverInfos);
	}

	/**
	 * The flag is set on every entry with a matching name, not just the first, and clients are
	 * notified even when nothing matched.
	 */
	public void setAutoStart(boolean isAutoStart,String serverName)throws RemoteException{
		
		ServerInfo info = null;
        	for(int i=0;i<this.serverInfos.length;++i)
        	{
        		info = this.serverInfos[i];
        		if(info.getServerName().equals(serverName))
        		{        			
        			info.setAutoStart(isAutoStart);
        		}
        	}
        	this.updateClients(serverName);
	}

	public void setDebug(boolean isDebug,String serverName)throws RemoteException{
		
		ServerInfo info = null;
    	for(int i=0;i<this.serverInfos.length;++i)
    	{
    		info = this.serverInfos[i];
    		if(info.getServerName().equals(serverName))
    		{        			
    			info.setDebug(isDebug);
    		}
    	}
    	this.updateClients(serverName);
	}

	public void setPort(int port,String serverName)throws RemoteException{
	    ServerInfo info = null;
    	for(int i=0;i<this.serverInfos.length;++i)
    	{
    		info = this.serverInfos[i];
    		if(info.getServerName().equals(serverName))
    		{        			
    			info.setPort(port);
    		}
    	}
    	this.updateClients(serverName);
	}

	public void setServerPropertiesHashMap(HashMap serverProperties,String serverName)throws RemoteException{
		
		ServerInfo info = null;
	        	for(int i=0;i<this.serverInfos.length;++i)
	        	{
	        		info = this.serverInfos[i];
	        		if(info.getServerName().equals(serverName))
	        		{        			
	        			info.setServerPropertiesHashMap(serverProperties);
	        		}
	        	}
	        	this.updateClients(serverName);
	}
	/**
	 * Auto-start entries are started without a status check, unlike startServer.
	 */
	public void startDefaultServers() throws RemoteException{
		
    	for(int index = 0; index < this.serverInfos.length; index++)
    	{
    		if(this.serverInfos[index].isAutoStart())
    		{
    			this.serverInfos[index].startServer();
    			updateClients(this.serverInfos[index].getServerName());
    		}
    	}
	}

	public void startServer(String serverName) throws RemoteException{
		
	    for(int i=0;i<this.serverInfos.length;++i)
	    {
	    	if(this.serverInfos[i].getServerName().equals(serverName))
	    	{
	    		// The status check keeps an already running server from being started a second
	    		// time.
	    		if(!this.serverInfos[i].getStatus())
	    		{		    			
		    		this.serverInfos[i].startServer();
	    		}
	    	}
	    }
	    this.updateClients(serverName);
	}

	public void stopServer(String serverName) throws RemoteException{
		
    	for(int i=0;i<this.serverInfos.length;++i)
    	{
    		if(this.serverInfos[i].getServerName().equals(serverName))
    		{
    			// Only running servers are stopped; clients are still notified either way.
    			if(this.serverInfos[i].getStatus())
    			{
    		    		this.serverInfos[i].stopServer();
    			}
    		}
    	}
    	this.updateClients(serverName);
	}
	
	/**
	 * Clients hear only about servers that were actually running and have now been stopped.
	 */
	public void stopServers() throws RemoteException{
	
	    for(int i=0;i<this.serverInfos.length;++i)
	    {
	    	if(this.serverInfos[i].getStatus())
	    	{
	    		this.serverInfos[i].stopServer();
	    		this.updateClients(this.serverInfos[i].getServerName());
	    	}
	    }
	}
	
	public void updateClient(ServerClient client)throws RemoteException{
		
	    for(int i=0;i<this.serverInfos.length;++i)
	    {	        		
	    	// Sends every server name to this one client; a RemoteException here is not caught, so
	    	// it reaches the caller.
	    	client.updateUI(this.serverInfos[i].getServerName());   	        		
	    }
	}

	public void updateClients(String serverName) throws RemoteException{
			
		for(int i=0;i<this.clientList.size();++i)
	    {
	    	try{
	    		ServerClient client = (ServerClient)this.clientList.get(i);
	    		// Only RemoteException is ignored, so one unreachable client does not block the
	    		// others, while a ClassCastException or runtime error from a client still ends the
	    		// loop.
	    		client.updateUI(serverName);
	    	}catch(RemoteException ex){}
        }
	}	
}
