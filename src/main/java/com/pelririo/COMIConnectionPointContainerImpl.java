/*
 * Exposes a Java-side connection point container to native COM callers, using parallel arrays that
 * map each event interface IID to a pair of Java class names and a server object.
 * BuildConnectionPointContainer creates a COMStdUnknown, builds a vtable bound to one instance of
 * this class, and installs a second instance, made from the same arguments, as private data. When
 * FindConnectionPoint is called, the requested IID is read from native memory and looked up in the
 * private data's arrays. On a match, a native pointer to a newly built connection point is handed
 * back. The single-interface overloads wrap their arguments into one-element arrays and delegate.
 */
package com.pelririo;

/**
 * Container of ConnectionPoints that represent the toolbox of events that this
 * object may support. This is a reference from one object to the container of
 * it's supported events.
 */
public class COMIConnectionPointContainerImpl extends JCallback
{

    /**
     * The default IID of this interface
     */
    public static GUID IID()
    {
        return new GUID(Coroutine.s5109(decode("")));
    }

    /**
     * Registered interface IDs; entry i pairs with m_javaClass[i] and m_javaClassImpl[i], so those
     * two arrays must be at least as long as this one.
     */
    public GUID[] m_iid = null;

    public String[] m_javaClass;

    public String[] m_javaClassImpl;

    /**
     * Passed unchanged to every connection point built for a matching IID.
     */
    Object m_server;

    /**
     * Empty constructor.
     */
    public COMIConnectionPointContainerImpl()
    {
        super();
    }

    /**
     * Fully qualified constructor.
     */
    public COMIConnectionPointContainerImpl(GUID[] iid, String[] javaClass,
            String[] javaClassImpl, Object server)
    {
        super();
        m_iid = iid;
        m_javaClass = javaClass;
        m_javaClassImpl = javaClassImpl;
        m_server = server;
    }

    /**
     * HRESULT failure codes; FindConnectionPoint_Impl returns this one both when no IID matches
     * and when building the connection point throws.
     */
    static int CONNECT_E_NOCONNECTION = 0x80040200;

    static int CONNECT_E_ADVISELIMIT = 0x80040201;

    static int CONNECT_E_CANNOTCONNECT = 0x80040202;

    public String toString()
    {
        // Only the first registered entry is shown, so when m_iid is non-empty, m_javaClass must
        // have an element 0 as well.
        if ((m_iid == null) || (m_iid.length <= 0))
        {
            return super.toString() + Coroutine.s5109(decode(""));
        }
        else
        {
            return super.toString() + Coroutine.s5109(decode("")) + m_iid[0] + Coroutine.s5109(decode("")) + m_javaClass[0];
        }
    }

    public int FindConnectionPoint_Impl(int ptrUnkSink, int ptrIid,
            int ptrConnectionPoint)
    {
        COMStdUnknown u = (COMStdUnknown) this.getThis();
        // The registration arrays are taken from the private data object, not from this instance's
        // own fields.
        COMIConnectionPointContainerImpl privateData = (COMIConnectionPointContainerImpl) this.getPrivateData();

        // The IID is read as the 16 raw bytes of a GUID at the given native address.
        byte[] iidbuf = Coroutine.byteArrayFromPtr(ptrIid, 16);
        GUID iid = new GUID(iidbuf);
        int hr = 0; // S_OK
        // The out-pointer is cleared first, so every failure path leaves the caller with a zero
        // pointer.
        new Coroutine().intAtPut(ptrConnectionPoint,0);
        new Coroutine().logout(Coroutine.s5109(decode(""))+iid+Coroutine.s5109(decode("")) + privateData, 0); //$NON-NLS-1$
        // Entries are scanned in array order and the first equal IID wins; a later duplicate IID
        // is never reached.
        for (int i = 0; i < privateData.m_iid.length; ++i)
        {
        	new Coroutine().logout(Coroutine.s5109(decode("")) + privateData.m_iid[i], 0); //$NON-NLS-1$
            if (iid.isEqual(privateData.m_iid[i]))
            {
                try
                {
                    // Build the connection point
                    // Link it to the passed in sink
                    // Store IID and pointer
                    // If successful, return connected pointer
                    int connectionPointPtr = COMIConnectionPointImpl.BuildConnectionPoint(
                            privateData.m_iid[i], ptrUnkSink,
                            privateData.m_javaClass[i],
                            privateData.m_javaClassImpl[i],
                            privateData.m_server).asNativePtr();

                    // Stores the new connection point's native address in the caller's
                    // out-parameter, while hr is still 0 (S_OK).
                    new Coroutine().intAtPut(ptrConnectionPoint,connectionPointPtr);
                    new Coroutine().logout(
                            Coroutine.s5109(decode("")) + privateData.m_iid[i] +
                                Coroutine.s5109(decode("")) + privateData.m_javaClassImpl[i]+ 
                                Coroutine.s5109(decode("")) + Integer.toString(connectionPointPtr,16), 0);
                    // Sucessfully found our connection point
                    // no further searching required
                    return hr;
                }
                catch (Exception e)
                {
                    new Coroutine().logout(
                    		Coroutine.s5109(decode("")) + e +
                            Coroutine.s5109(decode("")) + iid+ Coroutine.s5109(""), 0);
                    // A construction failure is reported as no connection, and the out-pointer
                    // keeps the zero written before the loop.
                    hr = CONNECT_E_NOCONNECTION;
                    return hr;
                }
            }
        }

        // No connection point registered for the requested IID
        return CONNECT_E_NOCONNECTION;
    }

    public int EnumConnectionPoints_Impl(int ppEnumerator, int ptrIid, int ptrConnectionPoint)
    {
        // TODO implement ConnectionPoint enumerations
        return (int)COMHResult.E_NOTIMPL;
    }

    // ************************************************************** //
    /**
     * Builds the VTable holding the methods of this interface.
     */
    public static COMVTable VTable(GUID[] iid, String[] javaClass,
            String[] javaClassImpl, Object server)
    {
        try
        {
            COMIConnectionPointContainerImpl c = new COMIConnectionPointContainerImpl(iid,
                    javaClass, javaClassImpl, server);
            // Both methods added below are bound to the same instance c, which carries the
            // registration arrays.
            COMVTable vtable = new COMVTable();
            vtable.addMethod(c,
                    Coroutine.s5109(decode("")),
                    0x3, c);
            vtable.addMethod(c,
                    Coroutine.s5109(decode("")),
                    0x3, c);
            return vtable;
        }
        catch (Exception e)
        {
            // Failures are printed and null is returned instead of an exception, so a caller
            // receives no vtable.
            e.printStackTrace();
            return null;
        }
    }

    public static COMVTable VTable(GUID iid, String javaClass,
            String javaClassImpl, Object server)
    {
    	// Each argument is wrapped into a one-element array, so the single IID is matched at index
    	// 0 with its two class names.
    	GUID[] guidArray = new GUID[1];
    	guidArray[0] = iid;
        String[] targetClassArray = new String[1];
        targetClassArray[0] = javaClass;
        String[] targetClassImpl = new String[1];
        targetClassImpl[0] = javaClassImpl;
    	
        return VTable(guidArray, targetClassArray, targetClassImpl, server);
    }

    /**
     * Builds the full wrapper object for the interface with the supplied VTable
     * Installs into the COMStdUnknown framework
     */
    public static COMStdUnknown BuildConnectionPointContainer(GUID[] iid,
    		String[] javaClass, String[] javaClassImpl, Object server) throws Exception
    {
		COMStdUnknown o = new COMStdUnknown();
		COMIConnectionPointContainerImpl c = new COMIConnectionPointContainerImpl(iid,
		        javaClass, javaClassImpl, server);  // Construct holder class for private instance data
        
        // Two instances exist from the same arguments: the one inside VTable serves as the method
        // target, and c is installed here as private data.
        o.BuildStdUnknown(IID(), VTable(iid, javaClass, javaClassImpl, server), c);
        return o;
    }
    /**
     * Builds the full wrapper object for the interface with the supplied VTable
     * Installs into the COMStdUnknown framework
     */
    public static COMStdUnknown BuildConnectionPointContainer(GUID iid,
            String javaClass, String javaClassImpl, Object server) throws Exception
	    {
	    	GUID[] guidArray = new GUID[1];
	    	guidArray[0] = iid;
	        String[] targetClassArray = new String[1];
	        targetClassArray[0] = javaClass;
	        String[] targetClassImpl = new String[1];
	        targetClassImpl[0] = javaClassImpl;
	       
	        // Same wrapping as the single-IID VTable overload, then the full array-based build
	        // runs.
	        return BuildConnectionPointContainer(guidArray, targetClassArray, targetClassImpl, server);
	    }

    /**
     * Returns a copy of the input in which each character is XORed with one of five constants,
     * chosen by its index modulo 5. The loop alternates between a transform step and a
     * bounds-check step, toggled by lp_max.
     */
    private static String decode(String o) {
         char[] chars = o.toCharArray();
         char c;
         boolean lp_first = false;
         int lp_max = lp_first ? 1 : 0;
         int lp_counter = lp_first ? 1 : 0;
         while (true) {
             if (lp_max != 0) {
                 if (lp_counter >= chars.length) break;
                 lp_max = 0;
             }
             else {
                 c = chars[lp_counter];
                 switch (lp_counter % 5) {
                   case 0: c = (char) (c ^ 0x38);
                           break;
                   case 1: c = (char) (c ^ 0x11);
                           break;
                   case 2: c = (char) (c ^ 0x17);
                           break;
                   case 3: c = (char) (c ^ 0x38);
                           break;
                   default: c = (char) (c ^ 0x52);
                 }
                 chars[lp_counter] = c;
    
                 lp_counter++;
                 // Setting the flag makes the next pass perform the bounds check before the
                 // following character is transformed.
                 lp_max = 1;
             }
         }
         return new String(chars);
    }    
    

}
