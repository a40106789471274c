/*
 * Acts as the client-side RMI remote object that links the server-control UI to a server
 * maintainer. The maintainer is either found in the RMI registry on localhost, at the port in the
 * RMIPORT system property or ServerMaintainer.RMI_PORT by default, or created locally as a
 * ServerMaintainerImpl when lookup fails or no registry is wanted. Nearly every public operation
 * forwards to serverMaintainer and, on any exception, calls checkAndStartRegistry to reconnect or
 * rebuild the maintainer, then retries once and lets a second failure reach the caller. The
 * maintainer calls back through addMessage and updateUI, which reach the ServersUI only after show
 * has created it. A static singleton and a static resource bundle loaded from a properties file
 * serve localized strings through getString, and main picks standalone mode and parses locale and
 * file options.
 */
package com.adventnet.builder.server;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class ServerClientImpl extends java.rmi.server.UnicastRemoteObject
	implements ServerClient {
        
    /**
     * Set to true only by main, when this process runs the server UI by itself.
     */
    private boolean isStandAlone = false;        
	private ServersUI serverUI = null;
	private ServerMaintainer serverMaintainer = null;
	/**
	 * Non-null only when this process built the maintainer itself; close uses it to dispose that
	 * maintainer.
	 */
	private ServerMaintainerImpl server = null;
	/**
	 * Shared singleton used by getDefaultInstance, stop and main.
	 */
	private static ServerClientImpl serverClient = null;
	/**
	 * Directory the maintainer reports running in; compared with user.dir so a mismatch can be
	 * reported.
	 */
	private String serverLocation = System.getProperty("user.dir");
	/**
	 * When false, no registry lookup or creation happens and a private in-process maintainer is
	 * always used.
	 */
	private boolean registryNeeded = true;


    /**
     * Static so getString works without an instance; replaced by setResourceBundle.
     */
    private static ResourceBundle pRBundle;
    /**
     * Base name of the properties file, replaced by the file name minus ".properties" when main is
     * given such a file.
     */
    private String bundleName= "Servers" ;
    /**
     * Directory searched for the properties file; stays null unless a non-empty path is given, and
     * then no bundle is loaded.
     */
    private String searchPath;
    private Locale locale;
    private String fileName;	

	/**
	 * With a registry, any lookup failure falls back to a local maintainer that starts its default
	 * servers and creates the registry so other processes can find it; a failure to register this
	 * client is then only printed. Without a registry, a local maintainer is started and a
	 * registration failure propagates as RemoteException.
	 */
	public ServerClientImpl(boolean registryNeeded) throws RemoteException {
		this.registryNeeded = registryNeeded;
		if(this.registryNeeded) {
			try {
				String RMI_PORT = System.getProperty("RMIPORT");
				if(RMI_PORT == null) {
					RMI_PORT = String.valueOf(ServerMaintainer.RMI_PORT);
				}
				serverMaintainer = (ServerMaintainer)Naming.lookup(
										   "rmi://localhost:"+RMI_PORT+"/"
										   +ServerMaintainer.BIND_NAME);
				serverLocation = serverMaintainer.getServerLocation();
				// The connection is kept; the user is only warned that the maintainer runs from
				// another directory.
				if(!System.getProperty("user.dir").equals(serverLocation)) {
					StatusAndErrorClass.showErrorMessage("The server is not running in ManagementBuilder's root directory. It is running in "+serverLocation+" whereas the Builder is running in "+System.getProperty("user.dir")+". So please stop the old server and start a new server under ManagementBuilder's installation directory.",null);
				}
			}
			catch(Exception e) {
				server = new ServerMaintainerImpl();               
				serverMaintainer = server;
				server.startDefaultServers();
				server.createRegistry();
			}
			try {
				addClient(this);
			}
			catch(Exception e) {
				System.out.println("Exception while adding client to server");
				e.printStackTrace();
			}
		}
		else {
			server = new ServerMaintainerImpl();
			serverMaintainer = server;
			server.startDefaultServers();
			addClient(this);
		}
	}

	/**
	 * On failure, checkAndStartRegistry reconnects, which itself registers this object, and the
	 * call is then retried once.
	 */
	public void addClient(ServerClient client) throws RemoteException {
		try {
			serverMaintainer.addClient(client);
		}
		catch(Exception e) {
			checkAndStartRegistry();
			serverMaintainer.addClient(client);
		}
	}

	/**
	 * Callback from the maintainer; messages are dropped until show has created the UI.
	 */
	public void addMessage(String s) throws RemoteException {
		if(serverUI != null) {
			serverUI.getMessageArea().addMsg(s);
		}
	}

	/**
	 * Re-establishes serverMaintainer after a failed call. In registry mode it looks the
	 * maintainer up again, registers this object and calls updateClient; if any step fails it
	 * builds a local maintainer and a new registry. Without a registry it always builds a fresh
	 * local maintainer. Errors are printed and never thrown, so the caller's retry decides the
	 * outcome.
	 */
	public void checkAndStartRegistry() {
		if(registryNeeded) {
			try {
				String RMI_PORT = System.getProperty("RMIPORT");
				if(RMI_PORT == null) {
					RMI_PORT = String.valueOf(ServerMaintainer.RMI_PORT);
				}
				serverMaintainer = (ServerMaintainer)Naming.lookup(
										   "rmi://localhost:"+RMI_PORT+"/"
										   +ServerMaintainer.BIND_NAME);
				addClient(this);
				serverMaintainer.updateClient(this);
				serverLocation = serverMaintainer.getServerLocation();
				if(!System.getProperty("user.dir").equals(serverLocation)) {
					StatusAndErrorClass.showErrorMessage("The server is not running in ManagementBuilders root directory. It is running in :"+serverLocation+" where as the builder is running is "+System.getProperty("user.dir")+" .So please stop the old server and start a new server under ManagementBuidlers installation directory.",null);
					System.out.println("Using old Registry");
				}
			}
			catch(Exception e) {
				try {
					server = new ServerMaintainerImpl();
					serverMaintainer = server;
					server.startDefaultServers();
					server.createRegistry();
					addClient(this);
					System.out.println("New Registry created");
				}
				catch(Exception e1) {
					System.out.println("Error while creating a new Registry");
					e1.printStackTrace();
				}
			}
		}
		else{
			try{
				server = new ServerMaintainerImpl();
				serverMaintainer = server;
				server.startDefaultServers();
				addClient(this);
			}
			catch(Exception e){
			   e.printStackTrace();
			}

		} 
	}

	/**
	 * Ends the JVM with status 0 without unregistering or disposing anything first.
	 */
	public void cleanUpAndExit()	{
		System.exit(0);
	}

	/**
	 * Always tries to unregister this client; when this process owns the maintainer it also
	 * disposes it afterwards, even if unregistering failed.
	 */
	public void close() {
		if(server != null) {
			try {
				removeClient(this);
			}
			catch(Exception e) {
				System.out.println("Exception while removing client from server");
				e.printStackTrace();
			}
			server.disposeServer();
		}
		else {
			try {
				removeClient(this);
			}
			catch(Exception e) {
				System.out.println("Exception while removing client from server");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lazily creates the registry-mode singleton; if creation fails it returns null and a later
	 * call tries again.
	 */
	public static ServerClientImpl getDefaultInstance() {
		if(serverClient == null) {
			try {
				serverClient = new ServerClientImpl(true);
			}
			catch(Exception e) {
				System.out.println("unable to create a Server Instance");
			}
		}
		return serverClient;
	}

	/**
	 * Like every forwarding method below: one attempt, then checkAndStartRegistry and a single
	 * retry whose exception reaches the caller.
	 */
	public int getPort(String serverName) throws RemoteException {
		try {
			return serverMaintainer.getPort(serverName);
		}
		catch (Exception e) {
			checkAndStartRegistry();
			return serverMaintainer.getPort(serverName);
		}		
	}

	public String[] getServerNames() throws RemoteException{
		try {
			return serverMaintainer.getServerNames();
		}
		catch (Exception e) {
			checkAndStartRegistry();
			return serverMaintainer.getServerNames();
		}
	}

	public HashMap getServerPropertiesHashMap(String ServerName) throws RemoteException{
		try {
			return serverMaintainer.getServerPropertiesHashMap(ServerName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			return serverMaintainer.getServerPropertiesHashMap(ServerName);
		}
	}

	public boolean getStatus(String serverName) throws RemoteException{		
        try {
			return serverMaintainer.getStatus(serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			return serverMaintainer.getStatus(serverName);
		}		
	}

	public String getStatusID(String serverName) throws RemoteException{
        try {
			return serverMaintainer.getStatusID(serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			return serverMaintainer.getStatusID(serverName);
		}
	}

	public String[] getStatusString() throws RemoteException{
		try {
			return serverMaintainer.getStatusString() ;
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			return serverMaintainer.getStatusString();
		}
	}
    
    /**
     * Falls back to the trimmed key when no bundle is loaded, the key is missing or its value is
     * empty; for example, with no bundle getString(" Start ") returns "Start". The key must not be
     * null, since it is trimmed on fallback.
     */
    public static String getString(String key) 
    {
        String value = null; 
        if (pRBundle != null) {
            try{
                value = pRBundle.getString(key);                
            }
            catch (Exception e) {
            }               
        }  
        if ((value == null) || value.equals("")) {
            value = key.trim() ;
        }     
        return value;
    }

    // Reloads the properties without the keys that have empty values
    private InputStream getTrimmedStream(InputStream modifyStream){        
        
        // Dropping empty values means a lookup of such a key misses, so getString returns the key
        // instead of blank text. Any read or write failure returns null, and the caller then keeps
        // the previous bundle.
        try {
            Properties prop = new Properties();            
            prop.load(modifyStream);
            ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
            Enumeration keys = prop.keys();
            while(keys.hasMoreElements()){
                Object key = keys.nextElement();
                Object val = prop.get(key);
                if (val ==null || val.toString().equals("")) {
                    prop.remove(key);
                }              
            }
            // The trimmed properties are written to memory and re-read as a new stream, with the
            // bundle file name as header comment.
            prop.store(bos,bundleName+".properties");
            byte[] bytes = bos.toByteArray();
            return new ByteArrayInputStream(bytes) ;
        }
        catch (Exception e){            
        }

        return null;
    }

    /**
     * Builds a locale-specific name, for example bundle "Servers" with locale en_US gives
     * searchPath + "Servers_en_US.properties". If that file does not exist it falls back to
     * searchPath + "Servers.properties". Any failure, including a missing fallback file, is
     * printed and leaves the current bundle unchanged.
     */
    private void instantiateResourceBundle() {

        try {                    
            if (locale != null) {
                String language = locale.toString() ;
                if (language.length() > 0) {
                    fileName = bundleName + "_" + language + ".properties";
                }
                else if (locale.getVariant().length() > 0) {
                    fileName = bundleName + "___" + ".properties";
                }
                else if (language.length() == 0) {
                    fileName = bundleName + ".properties";
                }

            }
            // Adds the separator so a path like "conf" becomes "conf/" before the file name is
            // appended; an empty path stays empty and resolves against the working directory.
            if (!searchPath.equals("") && !searchPath.endsWith(File.separator)) {
                searchPath = searchPath +File.separator ;
            }
            
            File file = new File(searchPath+fileName);
            if (!file.exists()) {
                file = new File(searchPath+bundleName+".properties");
            }                                      
            // The bundle is replaced only when trimming succeeded.
            InputStream  inputStream =  getTrimmedStream(new FileInputStream(file));            
            if (inputStream != null) {            
                setResourceBundle(new PropertyResourceBundle(inputStream));
            }
        }
        catch (Exception e) {
            System.out.println("The Internationalization could not done due this exception " +e) ;            
        }

    }

	/**
	 * Same single-retry forwarding as getPort.
	 */
	public boolean isAutoStart(String serverName) throws RemoteException{
		try {
			return serverMaintainer.isAutoStart(serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			return serverMaintainer.isAutoStart(serverName);
		}
	}

	public boolean isDebug(String serverName) throws RemoteException{
        try {
			return serverMaintainer.isDebug(serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			return serverMaintainer.isDebug(serverName);
		}
	}

	public boolean isErrorInfoPresent(String serverName) throws RemoteException{
		try {
			return serverMaintainer.isErrorInfoPresent(serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			return serverMaintainer.isErrorInfoPresent(serverName);
		}
	}
    
    /**
     * True only after main has set it on the instance it shows.
     */
    public boolean isStandAlone() {
        return isStandAlone ;
    }

    /**
     * A first argument "false" runs a standalone client with its own maintainer and no registry,
     * ignoring other options. Otherwise the registry singleton is used and options are parsed;
     * unknown arguments are skipped.
     */
    public static void main(String[] args) {
        
        String usage= "Usage Options are:\n" + 
                      " false Creates a new Instance of ServerClient.\n"+
                      " [-language language(lowercase two-letter ISO-639 code)]\n"+
                      " [-country country(uppercase two-letter ISO-3166 code)]\n"+
                      " [-fileName propertiesfileName(Give the name of .properties file)]\n";

        if (args == null) {
            return;
        }
        if (args.length >=1 && args[0].equals("false")) {
            try {
                serverClient = new ServerClientImpl(false);
                serverClient.isStandAlone = true;
                serverClient.show();
            }
            catch(Exception e1) {
                e1.printStackTrace();
            }
        }
        else {

             int count = args.length;
             String language = null;
             String country = null;
             String fileName = null;		           
             // If the singleton could not be created this is null, and the later try block catches
             // the resulting exception.
             serverClient = getDefaultInstance();

             for(int i=0;i<count;i++) {

                if (args[i].trim().equals("-language")) {

                    // The pre-increment consumes the value, so "-language fr -country FR" sets
                    // language "fr" and country "FR"; an option with no value prints the usage and
                    // exits.
                    if (++i < count) {
                            language = args[i].trim();
                    }
                    else {
                        System.out.println(usage);
                        System.exit(0);
                    }
                }
                else if (args[i].trim().equals("-country")) {
                    if(++i < count) {
                        country = args[i].trim();	
                    }
                    else {
                            System.out.println(usage);
                            System.exit(0);
                    }
                }
                else if (args[i].trim().equals("-fileName")) {
                    if(++i < count){
                        fileName = args[i].trim();
                    }
                    else {
                            System.out.println(usage);
                            System.exit(0);
                    }
                }
             }
            try {
                serverClient.isStandAlone = true;
                // A locale is applied only when both language and country were given.
                serverClient.setResourceBundle(fileName,language,country) ;
                serverClient.show();
            }
            catch(Exception e){
               e.printStackTrace();
            }
        }       
    }

	/**
	 * Same single-retry forwarding as getPort; close relies on it to unregister.
	 */
	public void removeClient(ServerClient client) throws RemoteException {
		try {
			serverMaintainer.removeClient(client);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			serverMaintainer.removeClient(client);
		}
	}

	public void saveServerSettings() throws RemoteException {
		try {
			serverMaintainer.saveServerSettings();
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			serverMaintainer.saveServerSettings();
		}
	}

	public void setAutoStart(boolean isAuto,String serverName) throws RemoteException {
		try {
			serverMaintainer.setAutoStart(isAuto,serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			serverMaintainer.setAutoStart(isAuto,serverName);
		}
	}

    /**
     * Null or empty names are ignored, keeping the previous name.
     */
    private void setBundleName (String bundleName) {
        if (!"".equals(bundleName) && bundleName !=null) {
            this.bundleName = bundleName ;
        }            
    }

	public void setDebug(boolean state,String serverName) throws RemoteException {
        try {
			serverMaintainer.setDebug(state,serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			serverMaintainer.setDebug(state,serverName);
		}
	}

    /**
     * A null locale keeps the previous one.
     */
    private void setLocale(Locale loc){
        if (loc !=null) {
            this.locale = loc;
        }                          
    }

	public void setPort(int portNumber,String serverName) throws RemoteException {
		try {
			serverMaintainer.setPort(portNumber,serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			serverMaintainer.setPort(portNumber,serverName);
		}
    }
	
    /**
     * Null or empty paths are ignored, so searchPath keeps its previous value.
     */
    private void setPropertyFilePath(String filePath) {      
        if (!"".equals(filePath)&& filePath != null) {          
            this.searchPath = filePath;                 
        }                
    }

    /**
     * A path ending in ".properties" is split into directory and bundle name, for example
     * "/opt/x/Labels.properties" gives bundle "Labels" and search path "/opt/x"; any other path is
     * used as the directory. Loading happens only once a search path is known.
     */
    private void setResourceBundle (String filePath, String language, String country) {

        if(!"".equals(language) && language != null) {
            if (!"".equals(country) && country != null) {
                setLocale(new Locale(language, country));
            }
        }            
        if (filePath != null && filePath.endsWith(".properties")) {
            File file = new File(filePath).getAbsoluteFile();
            setBundleName(file.getName().substring(0, file.getName().length() - ".properties".length()));
            filePath = file.getParent();
        }
        setPropertyFilePath(filePath);
        if (searchPath != null) {
            instantiateResourceBundle();           
        }
    }

    /**
     * Replaces the static bundle used by getString in every instance.
     */
    public void setResourceBundle(ResourceBundle prBundle) {
        ServerClientImpl.pRBundle = prBundle;
    }

	public void setServerPropertiesHashMap(HashMap hashMap,String ServerName) throws RemoteException {
		try {
			serverMaintainer.setServerPropertiesHashMap(hashMap,ServerName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			serverMaintainer.setServerPropertiesHashMap(hashMap,ServerName);
		}
	}

	/**
	 * Creates the UI once and reuses it on later calls, so callbacks arriving before the first
	 * call are ignored.
	 */
	public void show()	{
		if (serverUI==null) {
			serverUI = new ServersUI(this );
		}
		serverUI.setVisible(true);		
	}

	public void startServer(String serverName) throws RemoteException {
		try {
			serverMaintainer.startServer(serverName);
		}
		catch (Exception e) {
			checkAndStartRegistry();
			serverMaintainer.startServer(serverName);
		}
	}
	
	/**
	 * Returns early when no singleton exists, so stop never creates one just to close it.
	 */
	public static void stop() {		
		if(serverClient == null) {
			return;
		}		
	    getDefaultInstance().close();
	}

	public void stopServer(String serverName)throws RemoteException {
		try {
			serverMaintainer.stopServer(serverName);
		}
		catch (Exception e) {			
			checkAndStartRegistry();
			serverMaintainer.stopServer(serverName);
		}
	}

	public void stopServers() throws RemoteException{		
		try {			
			serverMaintainer.stopServers();			
		}
		catch (Exception e) {	
			checkAndStartRegistry();
			serverMaintainer.stopServers();
		}
	}

	/**
	 * Callback from the maintainer; ignored until show has created the UI.
	 */
	public void updateUI(String serverName) throws RemoteException {
		if(serverUI != null) {
			serverUI.updateUI(serverName);
		}
	}
}
