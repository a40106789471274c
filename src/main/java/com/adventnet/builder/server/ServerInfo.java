/*
 * Abstract per-server record holding port, running status, debug and auto-start flags, a
 * properties map, an output stream and a message listener, while subclasses supply starting,
 * stopping and the debug hook. A static table shared by all instances and installed through
 * setServerInfoHt maps server names to records for getServerInfo; toString combines name, port and
 * a status label.
 */
package com.adventnet.builder.server;

import com.adventnet.builder.utils.general.GenericOutputStream;
import com.adventnet.builder.utils.general.MessageListener;

import java.util.HashMap;
import java.util.Hashtable;

public abstract class ServerInfo 
{
	/**
	 * -1 until a port is assigned.
	 */
	private int port = -1;
	private boolean status=false;
	private boolean debug = false;	
	private boolean autoStart = false;
	private String running = "Running";//NO I18N	
	private String serverName = null;
	private GenericOutputStream outputStream = null;
	private MessageListener listener = null ;	
	private HashMap serverPropsHashMap = null;
	private static Hashtable serverInfoHt= null;
	
	public GenericOutputStream getOutputStream() {
		return outputStream;
	}		

	public int getPort() 
	{
		return port;
	}
	
	/**
	 * Recomputes the label from status on every call, so toString always shows the current state.
	 */
	public String getRunning()
	{	
		if (getStatus()!= true)
		{
			running = "Not Running";//No I18N
		}
		else
		{
			running = "Running";//No I18N
		}		
		return running;
	}
	
    /**
     * Returns null before a table is installed or for an unknown name.
     */
    public static ServerInfo getServerInfo(String serverName){
		
		if (serverInfoHt == null){
			return null;
		}		
		return  (ServerInfo) serverInfoHt.get(serverName);
	}

    public MessageListener getServerInfoListener() {
        return listener;
    }

	public String getServerName() 
	{
		return serverName;		
	}
	
    /**
     * Returns the same map as getServerPropertiesHashMap, not a separate copy.
     */
    public HashMap getServerPropertiesForSaving()
	{
		return serverPropsHashMap;
	}
	
	public HashMap getServerPropertiesHashMap ()
	{
		return serverPropsHashMap;
	}
	
	public boolean getStatus() 
	{
		return status;
	}
	
	public boolean isAutoStart() 
	{
		return autoStart;
	}
	
 	public boolean isDebug() 
 	{
		return debug;
 	}
	
 	/**
 	 * Base behaviour reports no error information; subclasses may override.
 	 */
 	public boolean isErrorInfoPresent()
 	{
 		return false;
 	}

 	public void setAutoStart(boolean autoStart)
 	{
 		this.autoStart = autoStart;
 	}

 	/**
 	 * The flag is stored before the subclass hook runs, so the hook sees isDebug already matching
 	 * the new state.
 	 */
 	public void setDebug(boolean state) 
 	{
 		debug = state;
 		setDebugOptions(debug);
 	}

 	public abstract void setDebugOptions(boolean state);

 	public void setOutputStream(GenericOutputStream outputStreamArg) {
		outputStream = outputStreamArg;
	}

    public void setPort(int portNumber) 
    {
		this.port = portNumber;
    }

    public static void setServerInfoHt(Hashtable serverInfoHtVal){
		serverInfoHt=	serverInfoHtVal;
	}

    public void setServerInfoListener(MessageListener messageListener) {
        this.listener = messageListener ;
    }

    public void setServerName(String serverName) 
    {
		this.serverName = serverName;
    }
    
	public void setServerPropertiesHashMap(HashMap serverPropsHashMap) 
	{
    	this.serverPropsHashMap = serverPropsHashMap;
	}
	public void setStatus(boolean status) 
	{
		this.status = status;
	}
	
	public abstract void startServer();
	public abstract void stopServer();
	
	  
	/**
	 * For example, a stopped server named "web" on port 8080 gives "web - 8080 - Not Running".
	 */
	public String toString() 
	{
		return serverName+" - "+getPort()+" - "+getRunning();//No Internationalization
	}

	
}
