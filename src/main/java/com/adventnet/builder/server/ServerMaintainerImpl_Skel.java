/*
 * Turns incoming RMI calls into direct method calls on a ServerMaintainerImpl object. dispatch
 * first settles the operation number, either from a per-method hash when the caller sends a
 * negative number or by checking the interface hash otherwise. It then reads the arguments from
 * the call's input stream in declared order, releases that stream and invokes the matching method.
 * Finally it obtains the result stream and writes any return value. The operations table lists the
 * 21 signatures in the same order as the switch cases, so index and case number must stay aligned.
 * Failures while reading arguments surface as UnmarshalException, and failures while writing
 * results as MarshalException.
 */
package com.adventnet.builder.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.HashMap;

public final class ServerMaintainerImpl_Skel
    implements Skeleton
{
    /**
     * Index in this array is the operation number used by the switch in dispatch, so inserting or
     * reordering entries shifts every method that callers reach by number.
     */
    private static final Operation[] operations = {
        new Operation("void addClient(com.adventnet.builder.server.ServerClient)"),
        new Operation("int getPort(java.lang.String)"),
        new Operation("java.lang.String getServerLocation()"),
        new Operation("java.lang.String getServerNames()[]"),
        new Operation("java.util.HashMap getServerPropertiesHashMap(java.lang.String)"),
        new Operation("boolean getStatus(java.lang.String)"),
        new Operation("java.lang.String getStatusID(java.lang.String)"),
        new Operation("java.lang.String getStatusString()[]"),
        new Operation("boolean isAutoStart(java.lang.String)"),
        new Operation("boolean isDebug(java.lang.String)"),
        new Operation("boolean isErrorInfoPresent(java.lang.String)"),
        new Operation("void removeClient(com.adventnet.builder.server.ServerClient)"),
        new Operation("void saveServerSettings()"),
        new Operation("void setAutoStart(boolean, java.lang.String)"),
        new Operation("void setDebug(boolean, java.lang.String)"),
        new Operation("void setPort(int, java.lang.String)"),
        new Operation("void setServerPropertiesHashMap(java.util.HashMap, java.lang.String)"),
        new Operation("void startServer(java.lang.String)"),
        new Operation("void stopServer(java.lang.String)"),
        new Operation("void stopServers()"),
        new Operation("void updateClient(com.adventnet.builder.server.ServerClient)")
    };
    
    /**
     * Only checked when the caller supplies a non-negative operation number; a caller using
     * per-method hashes never has this value compared.
     */
    private static final long interfaceHash = 767670240324738739L;
    
    
    /**
     * Hands out a clone so callers cannot replace or reorder entries in the shared static table;
     * the clone is shallow, so the Operation objects themselves are the same instances.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    /**
     * Exceptions thrown by the invoked server method are not caught here, so they leave dispatch
     * directly and no result stream is opened for that call.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// A negative number means the caller named the method by its hash; each known hash is
	// rewritten to the matching index into operations, and an unknown hash fails before any
	// argument is read.
	if (opnum < 0) {
	    if (hash == -7789493368082106089L) {
		opnum = 0;
	    } else if (hash == -7631377441934967759L) {
		opnum = 1;
	    } else if (hash == -2389282400534032468L) {
		opnum = 2;
	    } else if (hash == -6357531571633762889L) {
		opnum = 3;
	    } else if (hash == 1527402715919261451L) {
		opnum = 4;
	    } else if (hash == 3564696747318121461L) {
		opnum = 5;
	    } else if (hash == -4681858968814321215L) {
		opnum = 6;
	    } else if (hash == -4432444997460262163L) {
		opnum = 7;
	    } else if (hash == -6877723046491483106L) {
		opnum = 8;
	    } else if (hash == -2493665014591969799L) {
		opnum = 9;
	    } else if (hash == 7795674088114484805L) {
		opnum = 10;
	    } else if (hash == -5673967959031172806L) {
		opnum = 11;
	    } else if (hash == -2102347863984355747L) {
		opnum = 12;
	    } else if (hash == 998060404345461143L) {
		opnum = 13;
	    } else if (hash == -7472356479663753645L) {
		opnum = 14;
	    } else if (hash == -6192652096363526451L) {
		opnum = 15;
	    } else if (hash == -5755894370663052453L) {
		opnum = 16;
	    } else if (hash == 4025584258759146969L) {
		opnum = 17;
	    } else if (hash == 6001002318804188470L) {
		opnum = 18;
	    } else if (hash == 8556142839035002843L) {
		opnum = 19;
	    } else if (hash == 8737682574654268971L) {
		opnum = 20;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With a non-negative number the value is used as given, after the interface hash matches;
	    // a number past the last entry still reaches the default branch below.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	// If obj is not a ServerMaintainerImpl, this cast throws ClassCastException before the input
	// stream is touched or released.
	ServerMaintainerImpl server = (ServerMaintainerImpl) obj;
	switch (opnum) {
	// Every case follows the same order: read arguments, release the input stream, call the
	// method, then open the result stream; opening the result stream before the call would report
	// success even if the method then threw.
	case 0:
	    {
		com.adventnet.builder.server.ServerClient $param_ServerClient_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_ServerClient_1 
			= (com.adventnet.builder.server.ServerClient) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Sits in finally so the input stream is released whether the read succeeds, fails
		    // with an IOException, or fails on an unknown class.
		    theCall.releaseInputStream();
		}
		
		// Runs only after the argument is fully read and the input released; an exception from
		// addClient propagates without a result being written.
		server.addClient($param_ServerClient_1);
		try {
		    // Nothing is written for a void method, but the result stream is still requested with
		    // true so the caller receives a normal return.
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	// Reads one String argument and answers with a primitive int written by writeInt, so the
	// receiving side must read an int rather than an object.
	case 1:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		int $result = server.getPort($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeInt($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 2:
	    {
		
		// No arguments are sent for this operation, but the input stream is still released before
		// the method runs, matching the cases that read arguments.
		theCall.releaseInputStream();
		java.lang.String $result = server.getServerLocation();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 3:
	    {
		
		theCall.releaseInputStream();
		// The whole array goes out as one object through writeObject, so the caller gets it back
		// in a single readObject.
		java.lang.String[] $result = server.getServerNames();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 4:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		// The returned map is written as a single object; a null result is written as null rather
		// than failing.
		java.util.HashMap $result = server.getServerPropertiesHashMap($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 5:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		// Boolean results use writeBoolean, the same primitive encoding used by cases 8, 9 and 10.
		boolean $result = server.getStatus($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 6:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		java.lang.String $result = server.getStatusID($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 7:
	    {
		
		theCall.releaseInputStream();
		// Same no-argument pattern as case 3: release first, then return the array as one object.
		java.lang.String[] $result = server.getStatusString();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 8:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		// Same read-one-String and write-boolean shape as cases 5, 9 and 10; only the invoked
		// method differs.
		boolean $result = server.isAutoStart($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 9:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		boolean $result = server.isDebug($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 10:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		boolean $result = server.isErrorInfoPresent($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 11:
	    {
		// Mirrors case 0: a single ServerClient is read as an object and cast, and nothing is
		// written back.
		com.adventnet.builder.server.ServerClient $param_ServerClient_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_ServerClient_1 
			= (com.adventnet.builder.server.ServerClient) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.removeClient($param_ServerClient_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 12:
	    {
		
		// No arguments are read; settings are saved and a bare successful result is returned.
		theCall.releaseInputStream();
		server.saveServerSettings();
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 13:
	    {
		// Two arguments arrive in declaration order, a primitive boolean and then a String object;
		// the reads must follow that order or the String read would consume the wrong bytes.
		boolean $param_boolean_1;
		java.lang.String $param_String_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_boolean_1 = in.readBoolean();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.setAutoStart($param_boolean_1, $param_String_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 14:
	    {
		boolean $param_boolean_1;
		java.lang.String $param_String_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // Same boolean-then-String order as case 13, for setDebug.
		    $param_boolean_1 = in.readBoolean();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.setDebug($param_boolean_1, $param_String_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 15:
	    {
		int $param_int_1;
		java.lang.String $param_String_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // The int is read with readInt before the String; for example, a port value followed
		    // by a server name must be read in exactly that sequence.
		    $param_int_1 = in.readInt();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.setPort($param_int_1, $param_String_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 16:
	    {
		java.util.HashMap $param_HashMap_1;
		java.lang.String $param_String_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // A value that is not a HashMap causes ClassCastException, which neither catch
		    // handles, so it leaves unwrapped while finally still releases the input stream.
		    $param_HashMap_1 = (java.util.HashMap) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.setServerPropertiesHashMap($param_HashMap_1, $param_String_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 17:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // startServer and stopServer below both take one String and return nothing, using the
		    // same read, release, call, and empty-result steps.
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.startServer($param_String_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 18:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.stopServer($param_String_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 19:
	    {
		
		theCall.releaseInputStream();
		// No argument is read, so this call acts on whatever set of servers the implementation
		// holds.
		server.stopServers();
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 20:
	    {
		// Third operation taking a ServerClient, alongside cases 0 and 11; each reads exactly one
		// object and returns no value.
		com.adventnet.builder.server.ServerClient $param_ServerClient_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_ServerClient_1 
			= (com.adventnet.builder.server.ServerClient) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		
		server.updateClient($param_ServerClient_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	default:
	    // Reached only when a non-negative operation number with a matching interface hash is 21
	    // or more, since hash lookup always yields 0 through 20.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
