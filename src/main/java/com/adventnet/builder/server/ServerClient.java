/*
 * RMI remote interface with two string-taking calls, each able to throw RemoteException.
 */
package com.adventnet.builder.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServerClient extends Remote
{
    public void updateUI(String s) throws java.rmi.RemoteException;
    public void addMessage(String s) throws java.rmi.RemoteException;
}
