/*
 * Acts as the client-side proxy for ServerMaintainer: each interface method forwards its arguments
 * through the stub's RemoteRef to the remote object and returns the reply. A static initializer
 * picks the calling path once and caches reflective Method handles. With the reflective
 * RemoteRef.invoke, each call sends an argument array plus a per-method hash. Otherwise a
 * RemoteCall is opened by index into the operations table, arguments and results are streamed by
 * hand, and done closes the call. All methods map failures alike: runtime and remote exceptions
 * pass through, and other checked exceptions become UnexpectedException.
 */
package com.adventnet.builder.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteStub;

public final class ServerMaintainerImpl_Stub
    extends RemoteStub
    implements ServerMaintainer, Remote
{
    /**
     * Signature table for the RemoteCall path. Each method passes its own position here to
     * newCall, from addClient at 0 to updateClient at 20. Adding, removing or reordering entries
     * shifts those positions, so the index constant in every affected method would have to change
     * to match.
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
     * Handed to newCall with every RemoteCall. The reflective path does not use it and sends a
     * per-method hash instead.
     */
    private static final long interfaceHash = 767670240324738739L;
    
    /**
     * Set once in the static initializer and then only read, by every method, to choose between
     * the reflective invoke and the RemoteCall path.
     */
    static private boolean useNewInvoke;
    
    /**
     * Method handles for the reflective path, one per interface method, each looked up on
     * ServerMaintainer in the static initializer. Only the useNewInvoke branch reads them, so any
     * left null after a fallback are never used.
     */
    static private java.lang.reflect.Method addClientMethod;
    
    static private java.lang.reflect.Method getPortMethod;
    
    static private java.lang.reflect.Method getServerLocationMethod;
    
    static private java.lang.reflect.Method getServerNamesMethod;
    
    static private java.lang.reflect.Method getServerPropertiesHashMapMethod;
    
    static private java.lang.reflect.Method getStatusMethod;
    
    static private java.lang.reflect.Method getStatusIDMethod;
    
    static private java.lang.reflect.Method getStatusStringMethod;
    
    static private java.lang.reflect.Method isAutoStartMethod;
    
    static private java.lang.reflect.Method isDebugMethod;
    
    static private java.lang.reflect.Method isErrorInfoPresentMethod;
    
    static private java.lang.reflect.Method removeClientMethod;
    
    static private java.lang.reflect.Method saveServerSettingsMethod;
    
    static private java.lang.reflect.Method setAutoStartMethod;
    
    static private java.lang.reflect.Method setDebugMethod;
    
    static private java.lang.reflect.Method setPortMethod;
    
    static private java.lang.reflect.Method setServerPropertiesHashMapMethod;
    
    static private java.lang.reflect.Method startServerMethod;
    
    static private java.lang.reflect.Method stopServerMethod;
    
    static private java.lang.reflect.Method stopServersMethod;
    
    static private java.lang.reflect.Method updateClientMethod;
    
    /**
     * Instances are serializable through RemoteObject, so this value has to stay fixed for
     * serialized stubs to remain readable after the class is rebuilt.
     */
    private static final long serialVersionUID = 2;
    
    static {
	// Use the reflective invoke API when RemoteRef supports it, otherwise fall back to RemoteCall.
	try {
	    (java.rmi.server.RemoteRef.class).
		getMethod("invoke", new Class[] {
		    java.rmi.Remote.class,
		    java.lang.reflect.Method.class,
		    java.lang.Object[].class,
		    long.class
		});
	    // This is set before the interface lookups. A NoSuchMethodException from any getMethod
	    // call below, not only from the RemoteRef probe, therefore lands in the catch and turns
	    // the reflective path off for the whole class.
	    useNewInvoke = true;
	    // Each lookup names the exact parameter types. If a parameter type in ServerMaintainer
	    // changed, that lookup would fail and every method of the stub would switch to the
	    // RemoteCall path.
	    addClientMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("addClient", new Class[] {
		    com.adventnet.builder.server.ServerClient.class
		});
	    getPortMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("getPort", new Class[] {
		    java.lang.String.class
		});
	    // Methods without parameters are looked up with an empty type array, and their calls later
	    // pass null as the argument array.
	    getServerLocationMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("getServerLocation", new Class[] {});
	    getServerNamesMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("getServerNames", new Class[] {});
	    getServerPropertiesHashMapMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("getServerPropertiesHashMap", new Class[] {
		    java.lang.String.class
		});
	    getStatusMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("getStatus", new Class[] {
		    java.lang.String.class
		});
	    getStatusIDMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("getStatusID", new Class[] {
		    java.lang.String.class
		});
	    getStatusStringMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("getStatusString", new Class[] {});
	    isAutoStartMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("isAutoStart", new Class[] {
		    java.lang.String.class
		});
	    isDebugMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("isDebug", new Class[] {
		    java.lang.String.class
		});
	    isErrorInfoPresentMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("isErrorInfoPresent", new Class[] {
		    java.lang.String.class
		});
	    removeClientMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("removeClient", new Class[] {
		    com.adventnet.builder.server.ServerClient.class
		});
	    saveServerSettingsMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("saveServerSettings", new Class[] {});
	    // Primitive parameters are matched by their primitive class objects, boolean.class and
	    // int.class, not by the wrapper classes used later to box the values.
	    setAutoStartMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("setAutoStart", new Class[] {
		    boolean.class,
		    java.lang.String.class
		});
	    setDebugMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("setDebug", new Class[] {
		    boolean.class,
		    java.lang.String.class
		});
	    setPortMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("setPort", new Class[] {
		    int.class,
		    java.lang.String.class
		});
	    setServerPropertiesHashMapMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("setServerPropertiesHashMap", new Class[] {
		    java.util.HashMap.class,
		    java.lang.String.class
		});
	    startServerMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("startServer", new Class[] {
		    java.lang.String.class
		});
	    stopServerMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("stopServer", new Class[] {
		    java.lang.String.class
		});
	    stopServersMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("stopServers", new Class[] {});
	    updateClientMethod = (com.adventnet.builder.server.ServerMaintainer.class).
		getMethod("updateClient", new Class[] {
		    com.adventnet.builder.server.ServerClient.class
		});
	} catch (java.lang.NoSuchMethodException $e) {
	    // Handles assigned before the failing lookup stay set and the rest stay null, but none are
	    // read once this flag is false.
	    useNewInvoke = false;
	}
    }
    
    /**
     * RemoteStub's no-argument constructor leaves ref null. Every remote method dereferences ref,
     * so a stub made this way cannot make calls until a reference is in place.
     */
    public ServerMaintainerImpl_Stub(){
	super();
    }
    
    /**
     * All calls on this stub are sent through the given reference.
     */
    public ServerMaintainerImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    /* From ServerMaintainer : public abstract void addClient(ServerClient client) throws RemoteException */
    public void addClient(com.adventnet.builder.server.ServerClient $param_ServerClient_1)
	throws RemoteException
    {
	// On the reflective path the single ServerClient travels in a one-element array and the void
	// reply is ignored. On the RemoteCall path, operation 0 is opened, the client is written with
	// writeObject, then invoke sends it and done lets the reference clean up or reuse the
	// connection. No return value is read.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, addClientMethod, new Object[] {$param_ServerClient_1}, -7789493368082106089L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ServerClient_1);
		} catch (java.io.IOException $e) {
		    // MarshalException is a RemoteException, so the outer catch rethrows it unchanged
		    // instead of wrapping it as UnexpectedException.
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    // RuntimeException and RemoteException are caught before Exception, so only undeclared
	    // checked exceptions reach the wrapping catch. Moving the Exception catch above them would
	    // make them unreachable and fail to compile.
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract int getPort(java.lang.String) throws RemoteException */
    public int getPort(java.lang.String $param_String_1)
	throws RemoteException
    {
	// The server name is sent as an object. The reflective path gets the int back boxed as an
	// Integer and unboxes it, while operation 1 on the RemoteCall path reads a raw int with
	// readInt, so both paths return the same primitive.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getPortMethod, new Object[] {$param_String_1}, -7631377441934967759L);
		return ((Integer) $result).intValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		int $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (int) in.readInt();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    // done runs in finally, so the call is released whether the int was read successfully
		    // or unmarshalling threw.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract java.lang.String getServerLocation() throws RemoteException */
    public java.lang.String getServerLocation()
	throws RemoteException
    {
	// With no arguments, the reflective path passes null for the argument array. Operation 2 on
	// the RemoteCall path never opens the output stream and goes straight from newCall to invoke
	// before reading the String reply.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getServerLocationMethod, null, -2389282400534032468L);
		return (java.lang.String) $result;
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
		ref.invoke(call);
		java.lang.String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (java.lang.String) in.readObject();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    // readObject can also fail with ClassNotFoundException when the class of the returned
		    // object cannot be loaded locally. It is reported as an UnmarshalException, the same
		    // as an I/O failure.
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract java.lang.String[] getServerNames() throws RemoteException */
    public java.lang.String[] getServerNames()
	throws RemoteException
    {
	// Operation 3, with no arguments. On either path the reply is cast to String[], so a reply of
	// another type raises ClassCastException, which, as a RuntimeException, reaches the caller
	// unchanged.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getServerNamesMethod, null, -6357531571633762889L);
		return (java.lang.String[]) $result;
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
		ref.invoke(call);
		java.lang.String[] $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (java.lang.String[]) in.readObject();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract java.util.HashMap getServerPropertiesHashMap(java.lang.String) throws RemoteException */
    public java.util.HashMap getServerPropertiesHashMap(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Operation 4 sends the server name and casts the reply to a raw HashMap. Its keys and values
	// come back typed as Object and are not checked here.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getServerPropertiesHashMapMethod, new Object[] {$param_String_1}, 1527402715919261451L);
		return (java.util.HashMap) $result;
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		java.util.HashMap $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (java.util.HashMap) in.readObject();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract boolean getStatus(java.lang.String) throws RemoteException */
    public boolean getStatus(java.lang.String $param_String_1)
	throws RemoteException
    {
	// On the reflective path a Boolean is unwrapped. Operation 5 on the RemoteCall path reads the
	// primitive directly with readBoolean, and the (boolean) casts on both branches change
	// nothing.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getStatusMethod, new Object[] {$param_String_1}, 3564696747318121461L);
		return (boolean) ((Boolean) $result).booleanValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (boolean) in.readBoolean();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract java.lang.String getStatusID(java.lang.String) throws RemoteException */
    public java.lang.String getStatusID(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Operation 6 has the same shape as getServerLocation plus one String argument: the name goes
	// out with writeObject and a String comes back, with both unmarshalling failures reported as
	// UnmarshalException.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getStatusIDMethod, new Object[] {$param_String_1}, -4681858968814321215L);
		return (java.lang.String) $result;
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		java.lang.String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (java.lang.String) in.readObject();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract java.lang.String[] getStatusString() throws RemoteException */
    public java.lang.String[] getStatusString()
	throws RemoteException
    {
	// Operation 7, with no arguments. The reply is a String array read with readObject, or
	// returned directly from the reflective invoke.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getStatusStringMethod, null, -4432444997460262163L);
		return (java.lang.String[]) $result;
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
		ref.invoke(call);
		java.lang.String[] $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (java.lang.String[]) in.readObject();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract boolean isAutoStart(java.lang.String) throws RemoteException */
    public boolean isAutoStart(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Operation 8 has the same pattern as getStatus: one String out and one boolean back. Its
	// index and hash constants belong to this method alone and must not be swapped with the
	// neighbouring boolean queries.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, isAutoStartMethod, new Object[] {$param_String_1}, -6877723046491483106L);
		return (boolean) ((Boolean) $result).booleanValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (boolean) in.readBoolean();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract boolean isDebug(java.lang.String) throws RemoteException */
    public boolean isDebug(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Operation 9, with one String out and a boolean read back with readBoolean. On the reflective
	// path the boxed Boolean is unwrapped instead.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, isDebugMethod, new Object[] {$param_String_1}, -2493665014591969799L);
		return (boolean) ((Boolean) $result).booleanValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (boolean) in.readBoolean();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract boolean isErrorInfoPresent(java.lang.String) throws RemoteException */
    public boolean isErrorInfoPresent(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Operation 10, with one String out and a boolean back. It uses the same marshalling, the same
	// release of the call in finally and the same exception mapping as the other boolean queries.
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, isErrorInfoPresentMethod, new Object[] {$param_String_1}, 7795674088114484805L);
		return (boolean) ((Boolean) $result).booleanValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (boolean) in.readBoolean();
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void removeClient(ServerClient client) throws RemoteException */
    public void removeClient(com.adventnet.builder.server.ServerClient $param_ServerClient_1)
	throws RemoteException
    {
	// Operation 11 mirrors addClient. The ServerClient is serialized with writeObject on the
	// RemoteCall path or placed in a one-element array on the reflective path, and nothing is read
	// back.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, removeClientMethod, new Object[] {$param_ServerClient_1}, -5673967959031172806L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ServerClient_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void saveServerSettings() throws RemoteException */
    public void saveServerSettings()
	throws RemoteException
    {
	// With no arguments and no result, the RemoteCall path is just newCall, invoke and done with
	// no streams touched. The reflective path passes null arguments and discards the reply.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, saveServerSettingsMethod, null, -2102347863984355747L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void setAutoStart(boolean, java.lang.String) throws RemoteException */
    public void setAutoStart(boolean $param_boolean_1, java.lang.String $param_String_2)
	throws RemoteException
    {
	// On the RemoteCall path (operation 13), the flag is written first with writeBoolean and then
	// the name with writeObject, following the parameter order. The reflective path boxes the flag
	// as a Boolean because the argument array holds only objects.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, setAutoStartMethod, new Object[] {new Boolean($param_boolean_1),$param_String_2}, 998060404345461143L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeBoolean($param_boolean_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void setDebug(boolean, java.lang.String) throws RemoteException */
    public void setDebug(boolean $param_boolean_1, java.lang.String $param_String_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The flag is boxed for the reflective array. On the RemoteCall path it stays primitive
		// and goes out ahead of the name, as in setAutoStart.
		ref.invoke(this, setDebugMethod, new Object[] {new Boolean($param_boolean_1),$param_String_2}, -7472356479663753645L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeBoolean($param_boolean_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void setPort(int, java.lang.String) throws RemoteException */
    public void setPort(int $param_int_1, java.lang.String $param_String_2)
	throws RemoteException
    {
	// For example, setPort(8080, "x") on the RemoteCall path opens operation 15, writes 8080 with
	// writeInt and then "x" with writeObject. On the reflective path it sends the two-element
	// array {Integer 8080, "x"} together with this method's hash.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, setPortMethod, new Object[] {new Integer($param_int_1),$param_String_2}, -6192652096363526451L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeInt($param_int_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void setServerPropertiesHashMap(java.util.HashMap, java.lang.String) throws RemoteException */
    public void setServerPropertiesHashMap(java.util.HashMap $param_HashMap_1, java.lang.String $param_String_2)
	throws RemoteException
    {
	// Operation 16 writes both arguments as objects in parameter order, the map first and then the
	// server name. If the map or an entry is not serializable, writeObject throws an IOException,
	// which surfaces here as MarshalException.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, setServerPropertiesHashMapMethod, new Object[] {$param_HashMap_1,$param_String_2}, -5755894370663052453L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_HashMap_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void startServer(java.lang.String) throws RemoteException */
    public void startServer(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Operation 17 sends one String and returns nothing. The call is closed with done right after
	// invoke, and no input stream is opened.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, startServerMethod, new Object[] {$param_String_1}, 4025584258759146969L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void stopServer(java.lang.String) throws RemoteException */
    public void stopServer(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Operation 18 has the same shape as startServer, differing only in its operation index and
	// its reflective hash.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, stopServerMethod, new Object[] {$param_String_1}, 6001002318804188470L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 18, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void stopServers() throws RemoteException */
    public void stopServers()
	throws RemoteException
    {
	// Operation 19 has no arguments and no reply, like saveServerSettings. It is a separate
	// operation from the single-server stopServer, which takes a name.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, stopServersMethod, null, 8556142839035002843L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 19, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /* From ServerMaintainer : public abstract void updateClient(ServerClient client) throws RemoteException */
    public void updateClient(com.adventnet.builder.server.ServerClient $param_ServerClient_1)
	throws RemoteException
    {
	// Operation 20, the last entry in the operations table. The ServerClient is sent the same way
	// as in addClient and removeClient, and nothing is read back.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, updateClientMethod, new Object[] {$param_ServerClient_1}, 8737682574654268971L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((RemoteObject) this, operations, 20, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ServerClient_1);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
}
