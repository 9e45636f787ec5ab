/*
 * Client-side proxy for RemoteDisplay: each of the seven interface methods forwards its arguments
 * to the remote object through the inherited RemoteRef and returns nothing. A static block decides
 * once, for the whole class, which of two call paths every method takes. When RemoteRef offers the
 * reflective invoke, each call passes a cached Method, the boxed arguments and a per-method hash.
 * Otherwise it opens a RemoteCall by index into the operations table, writes the arguments to its
 * stream, invokes, then finishes the call. Both paths map exceptions the same way.
 */
package valrovio.display;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class Display_Stub
    extends RemoteStub
    implements RemoteDisplay, Remote
{
    /**
     * Signatures for the older call path; a method's position here is the index it passes to
     * newCall, so reordering or inserting entries would make old-path calls name the wrong remote
     * operation.
     */
    private static final Operation[] operations = {
	new Operation("void markLocations(java.util.Collection, java.lang.String)"),
	new Operation("void start(int, int)"),
	new Operation("void stop()"),
	new Operation("void updateAgentScores(java.util.HashMap)"),
	new Operation("void updateCustomImages(java.util.HashMap)"),
	new Operation("void updateObjects(java.util.Collection)"),
	new Operation("void updateWalls(java.util.Collection)")
    };
    
    /**
     * Sent with newCall on the older path only; the reflective path sends a per-method hash
     * instead.
     */
    private static final long interfaceHash = 3832890964475971628L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Set by the static block and read by every method to pick the call path; true only if the
     * probe and all seven method lookups succeeded.
     */
    private static boolean useNewInvoke;
    /**
     * Cached RemoteDisplay methods for the reflective path; they stay null when useNewInvoke is
     * false, and that path is then never taken.
     */
    private static java.lang.reflect.Method $method_markLocations_0;
    private static java.lang.reflect.Method $method_start_1;
    private static java.lang.reflect.Method $method_stop_2;
    private static java.lang.reflect.Method $method_updateAgentScores_3;
    private static java.lang.reflect.Method $method_updateCustomImages_4;
    private static java.lang.reflect.Method $method_updateObjects_5;
    private static java.lang.reflect.Method $method_updateWalls_6;
    
    static {
	try {
	    // probe for the reflective invoke API; older RemoteRef implementations lack it
	    java.rmi.server.RemoteRef.class.getMethod("invoke", new java.lang.Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
	    // The flag is raised before the lookups below, so a NoSuchMethodException from any of them
	    // lands in the catch and turns it back to false.
	    useNewInvoke = true;
	    $method_markLocations_0 = valrovio.display.RemoteDisplay.class.getMethod("markLocations", new java.lang.Class[] {java.util.Collection.class, java.lang.String.class});
	    $method_start_1 = valrovio.display.RemoteDisplay.class.getMethod("start", new java.lang.Class[] {int.class, int.class});
	    $method_stop_2 = valrovio.display.RemoteDisplay.class.getMethod("stop", new java.lang.Class[] {});
	    $method_updateAgentScores_3 = valrovio.display.RemoteDisplay.class.getMethod("updateAgentScores", new java.lang.Class[] {java.util.HashMap.class});
	    $method_updateCustomImages_4 = valrovio.display.RemoteDisplay.class.getMethod("updateCustomImages", new java.lang.Class[] {java.util.HashMap.class});
	    $method_updateObjects_5 = valrovio.display.RemoteDisplay.class.getMethod("updateObjects", new java.lang.Class[] {java.util.Collection.class});
	    $method_updateWalls_6 = valrovio.display.RemoteDisplay.class.getMethod("updateWalls", new java.lang.Class[] {java.util.Collection.class});
	} catch (java.lang.NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    // constructors
    public Display_Stub() {
	super();
    }
    /**
     * The RemoteRef given here becomes the inherited ref field that every method below calls
     * through.
     */
    public Display_Stub(RemoteRef ref) {
	super(ref);
    }
    
    // methods
    public void markLocations(java.util.Collection $param_Collection_1, java.lang.String $param_String_2)
	throws java.rmi.RemoteException
    {
	try {
	    // Reflective path: the arguments go as an Object array, and the long is the operation hash
	    // for markLocations that the RemoteRef sends with the call.
	    if (useNewInvoke) {
		ref.invoke(this, $method_markLocations_0, new java.lang.Object[] {$param_Collection_1, $param_String_2}, -3290917733708555068L);
	    } else {
		// Older path: index 0 picks the markLocations entry of operations; the collection and
		// message are written in parameter order, which the receiving side must read in the same
		// order.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Collection_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException e) {
		    // An IOException while writing arguments surfaces as MarshalException, which is a
		    // RemoteException, so callers see a declared exception.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		// done is reached only when invoke returns normally; it ends the call after the remote
		// method has run.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void start(int $param_int_1, int $param_int_2)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The two ints are boxed into Integer for the Object array, while the older path below
		// writes them raw with writeInt, so start(800, 600) sends two 4-byte values.
		ref.invoke(this, $method_start_1, new java.lang.Object[] {new java.lang.Integer($param_int_1), new java.lang.Integer($param_int_2)}, 2774995216967796682L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    java.io.DataOutput out = call.getOutputStream();
		    out.writeInt($param_int_1);
		    out.writeInt($param_int_2);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void stop()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// stop takes no arguments, so null is passed as the argument array, and the older path
		// below writes nothing before invoking.
		ref.invoke(this, $method_stop_2, null, -2856118408655404442L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void updateAgentScores(java.util.HashMap $param_HashMap_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_updateAgentScores_3, new java.lang.Object[] {$param_HashMap_1}, 5405429425681475032L);
	    } else {
		// Index 3 matches the updateAgentScores entry; the whole map is written as one object, so
		// its keys and values must be serializable.
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_HashMap_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void updateCustomImages(java.util.HashMap $param_HashMap_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_updateCustomImages_4, new java.lang.Object[] {$param_HashMap_1}, -472271032359597646L);
	    } else {
		// Index 4, the updateCustomImages entry; the map is sent as a single serialized object.
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_HashMap_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void updateObjects(java.util.Collection $param_Collection_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_updateObjects_5, new java.lang.Object[] {$param_Collection_1}, 4013254936909735521L);
	    } else {
		// Index 5, the updateObjects entry; the collection travels as one serialized object.
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Collection_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void updateWalls(java.util.Collection $param_Collection_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_updateWalls_6, new java.lang.Object[] {$param_Collection_1}, 640850530280706295L);
	    } else {
		// Index 6, the last operations entry, for updateWalls.
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Collection_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
