/*
 * Loads and saves the list of servers kept in a Servers.config XML file, whose directory comes
 * from the SERVERSUI_CONF_DIR system property or defaults to ./conf. parseConfigFile reads each
 * Server entry, creates an object of its stored class by reflection, applies the stored port,
 * debug, auto-start, name and extra properties, and registers the objects by name through
 * ServerInfo.setServerInfoHt. dumpConfigFile writes ServerInfo objects back under the same keys,
 * inside a Servers root. setConfDir must be called before parsing or dumping for either to use
 * another directory.
 */
package com.adventnet.builder.server;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class ParseAndDumpServers { 


    /**
     * Index 0 is the root element name, index 1 the name of each per-server entry.
     */
    private String[] keys = { "Servers", "Server" };
    /**
     * Declared before configFile so the directory is already set when the file path is built from
     * it.
     */
    private String confDir  = getConfDir() ; 
    private File configFile = new File (confDir + File.separator + "Servers.config"); 
    private ServerInfo[] servers = null ;

    public void dumpConfigFile(ServerInfo[] servers)
    {
        Vector mvf = new Vector();
        for (int i = 0; i < servers.length; i++) { 
            Hashtable ht = new Hashtable();
            
            ParseHolder.putHt("ServerName",servers[i].getServerName(),ht);            
            // The runtime class name is stored so parsing can recreate the same subclass with
            // Class.forName.
            ParseHolder.putHt("ClassName",servers[i].getClass().getName(),ht);
            ParseHolder.putBool("Debug",servers[i].isDebug(),ht);
            
            ParseHolder.putLong("Port",servers[i].getPort(),ht);
            ParseHolder.putBool("AutoStart", servers[i].isAutoStart(),ht);

            HashMap serverProps = servers[i].getServerPropertiesForSaving() ; 
            if ( serverProps != null) { 
                // Keys are cast to String, so a non-String key throws ClassCastException; their
                // order follows HashMap iteration.
                Object[] keys =  serverProps.keySet().toArray() ; 
                String[] strKeys = new String[serverProps.size()] ;
                for (int j = 0; j < serverProps.size() ; j++) {
                    strKeys[j] = (String) keys[j] ; 
                }
                // The key names are joined into one PropertyOrder value so parsing knows which
                // extra entries to read back; each key is then stored as its own entry.
                ParseHolder.putHt("PropertyOrder", Assorted.arrToSingleStr(strKeys), ht); 
                if (strKeys != null)  {
                    for (int j = 0; j < strKeys.length; j++) {
                        ParseHolder.putHt(strKeys[j], (String)serverProps.get(strKeys[j]), ht);
                    }
                }
            }
            
            mvf.addElement(ht);
            
        }
        Hashtable xml = new Hashtable();
        xml.put(keys[1],mvf);
        
        new XmlDumpConfig(configFile.getAbsolutePath(), xml,keys[0],true,null,StatusAndErrorClass.getErrListener());
        
    
    }

    public String getConfDir() { 

     confDir = System.getProperty ("SERVERSUI_CONF_DIR");
     if(confDir == null) { 
         confDir = "./conf";
     }
     return confDir;

    }
    
    public ServerInfo[] getServers()
    {

        // Returns an empty array rather than null when nothing has been parsed.
        return servers != null ? servers : new ServerInfo[0] ; 
    }
    
    public void parseConfigFile()
    {
        String nullString = "";
        XmlParseConfig  xc  = null ;
        // A null result means the file is readable; otherwise it is a message, shown only if the
        // file exists, so a missing file is skipped silently.
        String infoS = Assorted.isFileReadable(configFile);
        if (infoS == null)
            xc = new XmlParseConfig(configFile.getAbsolutePath());
        else if (configFile.exists() )
            StatusAndErrorClass.showErrorMessage(" Problem with the config file " 
                                                  + infoS,null);

        if (configFile.exists() && (!configFile.canWrite() ) )
            StatusAndErrorClass.showErrorMessage("Warning : The config file "+configFile.getAbsolutePath()
                +" is not writable " +"\n"+ " Any modifications done in the Tools Menu" +
                " will not be updated",null);

        
        // On any read or parse failure the method returns early and servers keeps its previous
        // value.
        if (xc == null) return ; 
        if (!xc.isInited()) return ;
        
        Vector vec = xc.getKeyWordVector(keys[1]);
        if (vec == null) vec = new Vector();
        // A slot stays null when its class cannot be loaded or is not a ServerInfo, so getServers
        // can return null elements.
        servers = new ServerInfo[vec.size()];
        
        Hashtable serverH = new Hashtable();
        for (int i = 0; i < vec.size(); i++) { 
            Hashtable ht = (Hashtable)vec.elementAt(i);
            String serverName =  ParseHolder.getHt("ServerName", ht, nullString);
            HashMap serverPropsHM = null ;

            String className = ParseHolder.getHt("ClassName",ht,nullString);
            boolean debug = ParseHolder.getBool("Debug",ht,false);
            // A missing Port becomes -1.
            int port = (int)ParseHolder.getLong("Port",ht,-1);
            boolean autoStart = ParseHolder.getBool("AutoStart", ht, false);
            String S = ParseHolder.getHt("PropertyOrder", ht, null);
            String[] propertyOrder = null ;
            if (S != null) { 
                propertyOrder = new String[Assorted.singleStrToArr(S).length];
                propertyOrder = Assorted.singleStrToArr(S);   
            }
            if (propertyOrder != null)  { 
                serverPropsHM = new HashMap();
                for (int j = 0 ; j < propertyOrder.length ; j++) {
                    // The key is trimmed for storage, but the lookup uses the untrimmed name.
                    serverPropsHM.put(propertyOrder[j].trim(), 
                                      ParseHolder.getHt(propertyOrder[j], ht , "")) ;
                }
            }

            Object obj  = null; 
            try { Class cl = Class.forName(className);
                obj = cl.newInstance();
            } catch(Exception exp)  {exp.printStackTrace();}
            if(obj instanceof ServerInfo)     { 
                servers[i] = (ServerInfo)obj ;
                servers[i].setPort(port);
                servers[i].setDebug(debug);
                servers[i].setAutoStart(autoStart);
                servers[i].setServerName(serverName);
                servers[i].setServerPropertiesHashMap(serverPropsHM);
                // If two entries share a name, the later one replaces the earlier one in this
                // table.
                serverH.put(serverName,obj);
            }
        }
        ServerInfo.setServerInfoHt(serverH);
        
    
    }
    
    public void setConfDir(String confDir) { 
        this.confDir = confDir ; 
        // configFile is rebuilt because it was derived from confDir when the object was created.
        configFile = new File (this.confDir + File.separator + "Servers.config");
    }
}
