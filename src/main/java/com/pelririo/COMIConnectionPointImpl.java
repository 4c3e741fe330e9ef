/*
 * Implements the COM connection-point methods in Java: it hands out the stored interface id and
 * container pointer, and it accepts or drops event sinks. VTable and BuildConnectionPoint create
 * instances that hold an interface id, a container pointer, two class names and a server, and they
 * put five methods into a COMVTable wrapped in a COMStdUnknown. Each _Impl method reads its state
 * from getPrivateData(), not from this. Advise checks the sink pointer, sets a proxy blanket when
 * the server has auth info, and queries the sink for m_iid. It then registers the sink through a
 * static method of m_javaClassImpl found by reflection, stores it under a new cookie and writes
 * that cookie out. Unadvise removes the sink by cookie, unregisters it and releases it.
 */
package com.pelririo;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * IConnectionPoint implementation that registers COM event sinks with a Java class.
 */
public class COMIConnectionPointImpl extends JCallback{
	/**
	 * The sink interface id: GetConnectionInterface_Impl copies it out, Advise_Impl uses it as the
	 * interface to query the sink for, and it is passed to the register and unregister methods.
	 */
	GUID  m_iid = null;
	/**
	 * Container pointer, written back unchanged by GetConnectionPointContainer_Impl.
	 */
	int m_pCPC = 0;
	/**
	 * Maps each cookie (as an Integer) to the COMIUnknown of the sink it was issued for; entries
	 * are added only after a successful Advise and removed by Unadvise.
	 */
	Hashtable m_hashTable;
	Object m_server;
	/**
	 * Standard COM connection-point HRESULTs, held in int so the high bit makes them negative.
	 */
	static int CONNECT_E_NOCONNECTION	= 0x80040200;
	static int CONNECT_E_ADVISELIMIT	= 0x80040201;
	static int CONNECT_E_CANNOTCONNECT	= 0x80040202;
	public String m_javaClass;
	/**
	 * Class whose static methods, found by reflection, register and unregister sinks.
	 */
	public String m_javaClassImpl;
	
	 public String toString(){
		return super.toString() + Coroutine.s5109(unmask("")) + m_hashTable.size() + Coroutine.s5109(unmask("")) + m_server;
	 }
	 
	 /**
	  * Leaves every field at its default, including a null m_hashTable, so toString on such an
	  * instance throws NullPointerException.
	  */
	 public COMIConnectionPointImpl(){
	 }
	 
	 public COMIConnectionPointImpl(GUID iid,int pCPC,String javaCPRemote,String javaCPLocal,Object server){
		 m_hashTable = new Hashtable();
		 m_iid = iid;
		 m_pCPC = pCPC;
		 m_server = server;
		 m_javaClass = javaCPRemote;
		 m_javaClassImpl = javaCPLocal;
	 }

	static int g_cookieNext = 1;
	/**
	 * Pre-increments under the class lock, so the first cookie issued is 2 and cookies are unique
	 * across all instances until the int wraps around.
	 */
	static synchronized int getNextCookie(){
		g_cookieNext++;
		return g_cookieNext;
	}
	
	// IConnectionPoint
	public int GetConnectionInterface_Impl(int instP, int eiidP){
		COMIConnectionPointImpl impl = (COMIConnectionPointImpl)getPrivateData();
		new Coroutine().logout(Coroutine.s5109(unmask("")) + impl + Coroutine.s5109(unmask("")) + impl.m_server,0);
		// Wraps the 16 GUID bytes so copyMemory can write them to the caller's buffer at eiidP;
		// returns 0 (success).
		ExternalObject obj = new ExternalObject(impl.m_iid.bytes(),16);
		new Coroutine().copyMemory(eiidP,obj.getValue(),16);
		return 0;
	}

	public int GetConnectionPointContainer_Impl(int instP, int retUnkProxyR){
		COMIConnectionPointImpl impl = (COMIConnectionPointImpl)getPrivateData();
		new Coroutine().logout(Coroutine.s5109(unmask("")) + impl,0);
		// Overwrites this instance's m_iid with the one held by the instance from
		// getPrivateData().
		m_iid = impl.m_iid;
		try{
			Coroutine coroutine2 = Coroutine.BuildCoroutineFromObjectPtr(impl.m_pCPC, 1);
			coroutine2.invoke();
		}catch(Exception e){
		}	
		new Coroutine().intAtPut(retUnkProxyR,impl.m_pCPC);
		return 0;
	}

	public int Advise_Impl(int instP, int pIUnknownInput, int pCookie){
		int hr = COMHResult.b;
		COMIConnectionPointImpl impl = (COMIConnectionPointImpl)getPrivateData();
		COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + impl + Coroutine.s5109(unmask("")) + impl.m_server);
		// -(Integer.MAX_VALUE-4) is -2147483643, which is 0x80000005 as an int; it is returned for
		// a zero sink pointer or a zero cookie pointer before anything else is touched.
		if (hr == 0) if (pIUnknownInput==0) return -(Integer.MAX_VALUE-4);
		if (hr == 0) if (pCookie==0) return -(Integer.MAX_VALUE-4);
		if (hr == 0){
			COMIUnknown iUnknown = new COMIUnknown(pIUnknownInput);
			// The event refers to the same COMIUnknown object that setIfPtr later repoints at the
			// queried interface.
			COMServerEvent ev = new COMServerEvent(impl.m_server,iUnknown);
			try{
				// call OnSinkSetProxyBlanket on sink iUnknown
				COMAuthInfo authInfo = ((COMServer)impl.m_server).getAuthInfo();
				Object server = authInfo;
				if (hr == 0) if (authInfo!=null){
					COMHResult result = iUnknown.CoSetProxyBlanket(authInfo);
					COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + result);
					// A failed CoSetProxyBlanket throws here and ends in the outer catch, which
					// returns CONNECT_E_CANNOTCONNECT.
					if (hr == 0) if (!result.success()){
						throw new COMException(result);
					}
					server = impl.m_server;
				}else server = impl.m_server;
				if (hr == 0) if (server!=null){
					COMServerEventListener listener = ((COMServer)impl.m_server).getCOMServerEventListener();
					if (hr == 0) if (listener!=null){
						listener.OnSinkSetProxyBlanket(ev);
					}
				}
				// QueryInterface event sink
				Coroutine coroutine2 = Coroutine.BuildCoroutineFromObjectPtr(pIUnknownInput, 0);
				coroutine2.addArg(impl.m_iid.bytes());
				coroutine2.addArg(new byte[4]);
				int status = coroutine2.invoke();
				if (hr == 0){
					// A nonzero invoke status is treated as a call failure. After this check,
					// status is reset to 0, so the next test succeeds only when the call's answer
					// is also 0.
					if (status!=0){ // check stub status
						throw new COMException(COMHResult.CoroutineError());
					}
					status = 0;
				}
				if (status==coroutine2.answerAsInteger()){
					// enwrap event sink
					iUnknown.setIfPtr(coroutine2.intFromParameterAt(2));
					// call OnSinkSetProxyBlanket on sink iUnknown
					Object sinkServer = authInfo;
					// The proxy blanket is set again, this time on the queried sink pointer; on
					// failure the sink is released before the exception is thrown.
					if (hr == 0) if (authInfo!=null){
						COMHResult result = iUnknown.CoSetProxyBlanket(authInfo);
						if (hr == 0) if (!result.success()){
							iUnknown.Release();
							throw new COMException(result);
						}
						sinkServer = impl.m_server;
					}else sinkServer = impl.m_server;
					if (hr == 0) if (sinkServer!=null){
						COMServerEventListener listener = ((COMServer)impl.m_server).getCOMServerEventListener();
						try{
							if (hr == 0) if (listener!=null){
								listener.OnSinkSetProxyBlanket(ev);
							}
						}catch(Exception e){
							COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + e + Coroutine.s5109(unmask("")));
							COMServer.OutputDebugString(e);
							iUnknown.Release();
							// A listener exception after the query releases the sink and reports
							// CONNECT_E_ADVISELIMIT, not CANNOTCONNECT.
							return CONNECT_E_ADVISELIMIT;
						}
					}
				}else{
					// A nonzero query answer becomes the HRESULT of the COMException, which the
					// outer catch turns into CONNECT_E_CANNOTCONNECT without releasing anything.
					throw new COMException(new COMHResult(coroutine2.answerAsInteger()));
				}
			}catch(Exception e){
				COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + e + Coroutine.s5109(unmask("")));
				COMServer.OutputDebugString(e);
				return CONNECT_E_CANNOTCONNECT;
			}
			// A cookie is taken only after the sink has been queried and its blanket set, so a
			// failed attempt uses none.
			int connectionId = getNextCookie();
			if (hr == 0) if (!impl.RegisterSinkInterface(impl.m_javaClassImpl, impl.m_iid, iUnknown,connectionId)){
				iUnknown.Release();
				// Zero is written as the cookie only on a registration failure; the CANNOTCONNECT
				// paths leave pCookie unwritten.
				new Coroutine().intAtPut(pCookie,0);
				return CONNECT_E_ADVISELIMIT;
			}
			try{
				if (hr == 0){
					if (impl.m_server!=null){
						COMServerEventListener listener = ((COMServer)impl.m_server).getCOMServerEventListener();
						if (listener!=null){
							listener.OnSinkSetProxyBlanket(ev);
						}
					}
					// The sink enters the table only after the listener returns. If the listener
					// throws, the catch below unregisters and releases a sink that was never
					// stored.
					impl.m_hashTable.put(new Integer(connectionId),iUnknown);
				}
				// The cookie reaches the caller only on the success path, just before 0 is
				// returned.
				new Coroutine().intAtPut(pCookie,connectionId);
				COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + impl);
				return 0;
			}catch(Exception e){
				COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + e + Coroutine.s5109(unmask("")));
				COMServer.OutputDebugString(e);
				impl.UnregisterSinkInterface(impl.m_javaClassImpl, impl.m_iid, iUnknown, connectionId);
				iUnknown.Release();
			}
			return CONNECT_E_CANNOTCONNECT;
		}
		// Reached only when COMHResult.b is nonzero; the sink pointer argument is then returned as
		// the result.
		return pIUnknownInput;
	}

	COMIUnknown GetConnection(Hashtable hashTable, int dwCookie){
		// Lookup and removal are one step: a second Unadvise with the same cookie gets null.
		COMIUnknown iUnknown = (COMIUnknown)hashTable.remove(new Integer(dwCookie));
		new Coroutine().logout(Coroutine.s5109(unmask("")) + dwCookie + Coroutine.s5109(unmask("")) + iUnknown,1);
		return iUnknown;
	}

	public int Unadvise_Impl(int instP, int dwCookie){
		COMIConnectionPointImpl impl = (COMIConnectionPointImpl)getPrivateData();
		new Coroutine().logout(Coroutine.s5109(unmask("")) + impl + Coroutine.s5109(unmask("")) + dwCookie,0);
		COMIUnknown iUnknown = GetConnection(impl.m_hashTable,dwCookie);
		// An unknown or already removed cookie yields CONNECT_E_NOCONNECTION.
		if (COMHResult.b == 0) if (iUnknown==null) return CONNECT_E_NOCONNECTION;		
		try{
			// The boolean result of unregistration is ignored, and exceptions from it or from
			// Release are only logged, so 0 is returned either way.
			if (COMHResult.b == 0) impl.UnregisterSinkInterface(impl.m_javaClassImpl, impl.m_iid, iUnknown,dwCookie);
			iUnknown.Release();	
		}catch(Exception e){
			COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + e + Coroutine.s5109(unmask("")));
			COMServer.OutputDebugString(e);
		}
		return 0;
	}

	public int EnumConnections_Impl(int instP, int enumConnectionsR){
		
		return (int)COMHResult.E_NOTIMPL;
	} 

	
	/**
	 * Parameter-type classes are loaded on first use and cached for later calls.
	 */
	static Class guidClass = null;
	static Class comIUnknownClass = null;
	static Class objectClass = null;
	public boolean RegisterSinkInterface(String strClass,GUID iid,COMIUnknown sinkIUnknown,int cookie)  {
		COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + sinkIUnknown + Coroutine.s5109(unmask("")) + iid + Coroutine.s5109(unmask("")) + strClass);
		try {
			Class implClass = Class.forName(strClass);
			Class[] parameterTypes = new Class[] {guidClass!=null?guidClass:(guidClass=loadClass(unmask(""))),
					comIUnknownClass!=null?comIUnknownClass:(comIUnknownClass=loadClass(unmask(""))),Integer.TYPE,
					objectClass!=null?objectClass:(objectClass=loadClass(unmask("")))};
			Integer lCookie = new Integer(cookie);
			// Arguments match the four parameter types in order; the int cookie is boxed so that
			// Method.invoke can unbox it.
			Object[] arguments = new Object[] {iid,sinkIUnknown,lCookie,m_server};
			Method method = implClass.getMethod(Coroutine.s5109(unmask("")),parameterTypes);
			if (method==null) return false;
			// Invoked with a null target, so the method must be static and return a Boolean. The
			// listener hears of the registration only when it returns true.
			Boolean lRet = (Boolean)method.invoke(null,arguments);
			if (lRet.booleanValue()){
				if (m_server!=null){
					COMServerEventListener listener = ((COMServer)m_server).getCOMServerEventListener();
					if (listener!=null) listener.OnRegisterEventSink(new COMServerEvent(m_server,iid));
				}
			}
			return lRet.booleanValue();
		} catch (Exception e) {
			COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + e + Coroutine.s5109(unmask("")));
			COMServer.OutputDebugString(e);
		}		
		return false;
	}
	 	
	public boolean UnregisterSinkInterface(String strClass,GUID iid,COMIUnknown sinkIUnknown,int cookie)  {
		COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + sinkIUnknown + Coroutine.s5109(unmask("")) + iid + Coroutine.s5109(unmask("")) + strClass);
		try {
			Class implClass = Class.forName(strClass);
			Class[] parameterTypes = new Class[] {guidClass!=null?guidClass:(guidClass=loadClass(unmask(""))),
					comIUnknownClass!=null?comIUnknownClass:(comIUnknownClass=loadClass(unmask(""))),Integer.TYPE};
			Integer lCookie = new Integer(cookie);
			// Unregistration takes three arguments, without the server that registration receives.
			Object[] arguments = new Object[] {iid,sinkIUnknown,lCookie};
			Method method = implClass.getMethod(Coroutine.s5109(unmask("")),parameterTypes);
			COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + method);
			if (method==null) return false;
			Boolean lRet = (Boolean)method.invoke(null,arguments);
			COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + lRet.booleanValue());
			if (lRet.booleanValue()){
				if (m_server!=null){
					COMServerEventListener listener = ((COMServer)m_server).getCOMServerEventListener();
					if (listener!=null) listener.OnUnregisterEventSink(new COMServerEvent(m_server,iid));
				}
			}
			return lRet.booleanValue();
		} catch (Exception e) {
			COMServer.OutputDebugString(Coroutine.s5109(unmask("")) + e + Coroutine.s5109(unmask("")));
			COMServer.OutputDebugString(e);
		}		
		return false;
	}

	
	public static GUID IID(){
		return new GUID(Coroutine.s5109(unmask("")));
	}
	
	/**
	 * Exceptions while building the table are printed, and null is returned in their place.
	 */
	public static COMVTable VTable(GUID iid,int pCPC,String javaClass,String javaClassImpl,Object server){
		try{
			COMIConnectionPointImpl iConnectionPointImpl = new COMIConnectionPointImpl(iid,pCPC,javaClass,javaClassImpl,server);
			COMVTable vTable = new COMVTable();
			// Each entry binds a named method of the new instance with an argument count;
			// Advise_Impl is the only _Impl method with three parameters.
			vTable.addMethod(iConnectionPointImpl,Coroutine.s5109(unmask("")), 2, iConnectionPointImpl);
			vTable.addMethod(iConnectionPointImpl,Coroutine.s5109(unmask("")), 2, iConnectionPointImpl);
			vTable.addMethod(iConnectionPointImpl,Coroutine.s5109(unmask("")), 3, iConnectionPointImpl);
			vTable.addMethod(iConnectionPointImpl,Coroutine.s5109(unmask("")), 2, iConnectionPointImpl);
			vTable.addMethod(iConnectionPointImpl,Coroutine.s5109(unmask("")), 2, iConnectionPointImpl);
			return vTable;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates a IConnectionPoint stub
	 */
	public static COMStdUnknown BuildConnectionPoint(GUID iid,int pCPC, String javaCPRemote,String javaCPLocal,Object server) throws Exception{
		COMStdUnknown unknown = new COMStdUnknown();
		// This instance becomes the private data, while VTable builds a second, separate instance
		// for the method entries.
		COMIConnectionPointImpl connectionPointImpl = new COMIConnectionPointImpl(iid,pCPC,javaCPRemote,javaCPLocal,server);
		unknown.BuildStdUnknown(IID(), VTable(iid,pCPC,javaCPRemote,javaCPLocal,server), connectionPointImpl);
		return unknown;
	}

    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
    		// Turns the checked ClassNotFoundException into an Error, so callers need not declare
    		// it.
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }   	
    /**
     * Returns a string of the same length in which each character is XORed with one of five keys,
     * chosen by its index mod 5.
     */
    private static String unmask(String input) {
    	char[] chars = input.toCharArray();
    	int size = chars.length; int i = 0;
    	boolean b = size > 1 ? true : false;
        loop:while (true) {
        	// The flag b alternates between a bounds check and the processing of one character, so
        	// the loop stops once i reaches size.
        	if(b) {
        		if(i < size) {
        			b = false;
        			continue loop;
        		} else {
        			break loop;
        		}
        	} else {
        		char[] cs = chars; int pos = i;
        		do {
        			char c = cs[pos];
        			char key = 0;
        			switch (i%5) {
        			case 0:
        				key = 125;
        				break;
        			case 1:
        				key = 95;
        				break;
        			case 2:
        				key = 66;
        				break;
        			case 3:
        				key = 127;
        				break;
        			default:
        				key = 96;
        			}
                	// XOR is its own inverse, so applying the same key at the same index twice
                	// gives back the original character.
                	cs[pos] = (char)(c^key);
                	i++;
                	if (size != 0) {
                		b = true;
                		break;
                	}
                	cs = chars; pos = size;
        		}while(true);
        	}
        }
        return new String(chars);
    }

}
