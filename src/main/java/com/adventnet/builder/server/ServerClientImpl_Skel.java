/*
 * Receives remote calls for ServerClientImpl's two callbacks, addMessage and updateUI, each taking
 * one String. dispatch resolves the operation either from the method hash when opnum is negative
 * or by checking the interface hash, reads the argument, invokes the method on the target object
 * and opens a result stream to acknowledge a normal return.
 */
package com.adventnet.builder.server;

public final class ServerClientImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Array order defines operation numbers: index 0 is addMessage, index 1 is updateUI.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addMessage(java.lang.String)"),
	new java.rmi.server.Operation("void updateUI(java.lang.String)")
    };
    
    private static final long interfaceHash = 7606361650826437604L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot change the shared table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by hash; an unknown hash is rejected.
	if (opnum < 0) {
	    if (hash == -6848557845382953658L) {
		opnum = 0;
	    } else if (hash == -246497764344873685L) {
		opnum = 1;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	com.adventnet.builder.server.ServerClientImpl server = (com.adventnet.builder.server.ServerClientImpl) obj;
	switch (opnum) {
	case 0:
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally so the input stream is freed whether or not unmarshalling succeeded,
		// before the method runs.
		call.releaseInputStream();
	    }
	    server.addMessage($param_String_1);
	    try {
		// Signals a normal return; the methods are void, so nothing is written to the stream.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1:
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateUI($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    // Any opnum other than 0 or 1 is rejected.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
