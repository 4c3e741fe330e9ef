/*
 * Gives a Java object the reference-counting and interface-lookup side of a COM object.
 * buildVTables wraps each caller-supplied COMVTable in a new table that starts with three methods
 * (with 3, 1 and 1 arguments) bound to a fresh COMStdUnknown, builds it natively and records its
 * GUID in a parallel array. Native lookups reach queryInterfaceInternal, which tries the IUnknown
 * rule, then the stored GUIDs, then the owner's COMServer. AddRef_Impl and Release_Impl share the
 * count of the getThis object, and Release_Impl tears everything down when it reaches zero.
 */
package com.pelririo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

public class COMStdUnknown extends JCallback {
	/**
	 * Cached for the reflective lookup in queryInterfaceInternal and each loaded by loadClass the
	 * first time it is needed.
	 */
	private static Class stringClass, objectClass;
	static public boolean TRACEON=false;	
	/**
	 * Reference count; the counting and lookup methods act on the object returned by getThis
	 * rather than on this directly.
	 */
	private int count;
	/**
	 * Parallel to guids: vtables[i] is the native table for interface guids[i], and a null pair
	 * marks a skipped slot. Both arrays are null before a build and after final release.
	 */
	private COMVTable vtables[];
	private GUID guids[];
	
	public int m_ua = 0;
	private PrintStream printStream = null;
		
	/**
	 * Compared against each requested IID so IUnknown requests get the identity answer in
	 * queryInterfaceInternal.
	 */
	static GUID IUnkGUID;
	static GUID ICPC;
	static {
		IUnkGUID = new GUID(Coroutine.s5109(unscramble("")));
		ICPC = new GUID(Coroutine.s5109(unscramble("")));
	}

	public int refCount() {
		return count;
	}

	public COMStdUnknown() { 
		super();
		count = 0;
		vtables = null; 
		guids = null;
		// Points the instance at itself so getThis-based methods read this object's state.
		this.setThis(this);
	}
	
	public COMVTable vtable()[] { return vtables; }

	public String toString() {
        return super.toString() + Coroutine.s5109(unscramble("")) + count + Coroutine.s5109("") + m_ua;
	}

	static public void SetTrace(boolean b) { TRACEON = b; }
	
	/**
	 * Java-side lookup: on the first stored GUID equal to riid it writes that table's pointer to
	 * ppvObject[0], adds a reference through the native table and returns 0. Otherwise it returns
	 * E_NOINTERFACE and leaves ppvObject untouched. The tables must already be built.
	 */
	public COMHResult QueryInterface(GUID riid, int ppvObject[]) {
		COMStdUnknown p = (COMStdUnknown)this.getThis();
		for (int i=0;i<p.guids.length;i++)
			if (p.guids[i] != null && p.vtables[i] != null)
				if (riid.isEqual(p.guids[i])) {
					ppvObject[0] = p.vtables[i].asWin32VTable();
					AddRefGeneric(ppvObject[0]);
					return new COMHResult(0L);
				}			
				return new COMHResult(COMHResult.E_NOINTERFACE);
	}
	
	/**
	 * Delegates to queryInterfaceInternal().
	 */
	public int QueryInterface_Impl(int thisPtr, int riidPtr, int ppvPtr) {
		return queryInterfaceInternal(thisPtr, riidPtr, ppvPtr);
	}
	
	/**
	 * Native entry point: riidPtr points at a 16-byte GUID and ppvPtr at a 4-byte slot. Every path
	 * writes that slot, either with a pointer or with 0, and returns 0 or E_NOINTERFACE
	 * (0x80004002).
	 */
	private int queryInterfaceInternal(int thisPtr, int riidPtr, int ppvPtr) {
		COMStdUnknown p = (COMStdUnknown)this.getThis();
		final int QUERY_SUCCESS = 0;
		final int E_NOINTERFACE = -2147467262;
		byte riid[] = Coroutine.byteArrayFromPtr(riidPtr, 16);
		GUID guid = new GUID(riid);
		logMessage(Coroutine.s5109(unscramble("")) + Integer.toString(thisPtr, 16) + Coroutine.s5109(unscramble("")) + guid + Coroutine.s5109(unscramble("")) + p.getPrivateData() + Coroutine.s5109(unscramble("")) + p);
		// IUnknown requests always get the first table's pointer, so every interface reports the
		// same identity. If there is no table or its pointer is 0, thisPtr itself is returned.
		if (guid.isEqual(IUnkGUID)) {
			if (p != null && p.vtables != null) {
				int n = p.vtables.length;
				if (n > 0) {
					n = p.vtables[0].asWin32VTable();
					logMessage(Coroutine.s5109(unscramble("")) + Integer.toString(n, 16));
					if (n != 0) {
						new Coroutine().intAtPut(ppvPtr, n);
						this.AddRef_Impl(n);
						return QUERY_SUCCESS;
					}
				}
			}			
			new Coroutine().intAtPut(ppvPtr, thisPtr);
			this.AddRef_Impl(thisPtr);
			return QUERY_SUCCESS;
		}
		// Exact match against the GUIDs recorded by buildVTables; the count is raised once for a
		// hit.
		for (int i=0;i<p.vtables.length;i++) {
			new Coroutine().logout(Coroutine.s5109(unscramble("")) + p.guids[i] + Coroutine.s5109(unscramble("")) + p.vtables[i],0);			
			if (p.guids[i] != null && p.vtables[i] != null) {
				if (guid.isEqual(p.guids[i])) {
					new Coroutine().logout(Coroutine.s5109(unscramble("")),0);
					new Coroutine().intAtPut(ppvPtr, p.vtables[i].asWin32VTable());
					this.AddRef_Impl(thisPtr);
					logMessage(Coroutine.s5109(unscramble("")) + Integer.toString(p.vtables[i].asWin32VTable(), 16) + Coroutine.s5109(unscramble("")) + i + Coroutine.s5109("") + guid);
					return QUERY_SUCCESS;
				}
			}
		}
		// Fallback for an owner that is a COMInterfaceImplementor: index i in the server's
		// interface IDs also picks the skeleton class and the Java class, so those three arrays
		// must stay aligned.
		Object privateData = null;
		try {privateData = p.getPrivateData();} catch (Exception e) {
			COMServer.OutputDebugString(e);
		}
		try {
			if (privateData instanceof COMInterfaceImplementor) {
				COMInterfaceImplementor ciif = (COMInterfaceImplementor)privateData;
				if (ciif != null) {
					COMServer cs = (COMServer)ciif.getCOMServer(); 
					if (cs != null) {
						GUID[] interfaceIds = cs.getInterfaceIds();
						if (interfaceIds != null && interfaceIds.length > 0) {
							for (int i=0;i<interfaceIds.length;i++) {
								if (interfaceIds[i].isEqual(guid)) {
									Class marshalerClass = cs.getJavaSkeletonClasses()[i];
									// Reflectively calls a static method of the skeleton class
									// that takes a String and an Object, passing the Java class
									// name and the server. A nonzero int result is written out as
									// the interface pointer.
									Method meth = marshalerClass.getDeclaredMethod(Coroutine.s5109(unscramble("")), new Class[]{stringClass == null?(stringClass = loadClass(unscramble(""))):stringClass, objectClass == null?(objectClass = loadClass(unscramble(""))):objectClass});
									int itfImplPtr = ((Integer)meth.invoke(null, new Object[]{cs.getJavaClasses()[i].getName(), cs})).intValue();
									if (itfImplPtr != 0) {
										new Coroutine().intAtPut(ppvPtr, itfImplPtr);
										return QUERY_SUCCESS;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {COMServer.OutputDebugString(e);}
		
		// Reached when all three lookups miss or the fallback throws; zeroing the out slot on
		// failure follows the COM convention.
		logMessage(Coroutine.s5109(unscramble("")) + Integer.toString(thisPtr, 16) + Coroutine.s5109(unscramble("")) + guid);
		new Coroutine().intAtPut(ppvPtr, 0);
		return E_NOINTERFACE;
	}
	
	/**
	 * Passes 0 as the pointer, which only shows up in the log text.
	 */
	public int AddRef() {
		return this.AddRef_Impl(0);
	}
	
	public int Release() {
		return this.Release_Impl(0);
	}
	
	/**
	 * Returns the new count; thisPtr is used only in the log line.
	 */
	public int AddRef_Impl(int thisPtr) {
		COMStdUnknown p = (COMStdUnknown)this.getThis();
		p.count++;
		logMessage(Coroutine.s5109(unscramble("")) + Integer.toString(thisPtr, 16) + Coroutine.s5109(unscramble("")) + p.count + Coroutine.s5109("") + p + Coroutine.s5109(unscramble("")) + this.getPrivateData());
		return p.count;
	}
	
	/**
	 * Captures the stack trace in memory so it goes out through the same native log channel.
	 */
	private void logException(Throwable e) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		e.printStackTrace(new PrintStream(bos));
		logMessage(bos.toString());
	}
	
	/**
	 * Returns the new count. When it is exactly 0, a sink owner gets OnSinkFinalRelease. An
	 * interface owner is unregistered from its server, its listener is notified, and its apartment
	 * is closed and released. Each owner step catches its own exceptions, so table cleanup still
	 * runs afterward.
	 */
	public int Release_Impl(int thisPtr) {
		COMStdUnknown p = (COMStdUnknown)this.getThis();
		p.count--;
		logMessage(Coroutine.s5109(unscramble("")) + Integer.toString(thisPtr, 16) + Coroutine.s5109(unscramble("")) + p.count  + Coroutine.s5109("") + p + Coroutine.s5109(unscramble("")) + this.getPrivateData());
		if (p.count == 0) {
			Object privateData = this.getPrivateData();
			if (privateData != null) {
				try {
					if (privateData instanceof COMSinkImplementor) {
						COMSinkImplementor csi = (COMSinkImplementor)privateData;		
						csi.OnSinkFinalRelease();
					}
				} catch (Exception e) {COMServer.OutputDebugString(e);}
				try {
					if (privateData instanceof COMInterfaceImplementor) {
						COMInterfaceImplementor ciim = (COMInterfaceImplementor)privateData;
						COMServer cs = (COMServer)ciim.getCOMServer();
						if (cs != null) {
							cs.registerCOMInterfaceImplementor(thisPtr, null);							
							COMServerEventListener listener = cs.getCOMServerEventListener();
							if (listener != null)
								listener.OnObjectFinalRelease(new COMServerEvent(cs, privateData));
							Apartment appart = ciim.getApartment();
							if (appart != null) {
								logMessage(Coroutine.s5109(unscramble("")) + appart);
								appart.close();
								appart.release();
							}
						}
					}
				} catch (Exception e) {COMServer.OutputDebugString(e);}
			}
			logMessage(Coroutine.s5109(unscramble("")) + Integer.toString(thisPtr, 16) + Coroutine.s5109(unscramble("")) + p.vtables.length);
			// Frees from last to first and nulls both arrays, so isValidCOMObject returns false
			// afterwards.
			for (int i=p.vtables.length-1;i>=0;i--) {
				if (p.vtables[i] != null) p.vtables[i].freeNativeVTable();
				p.vtables[i] = null;
			}
			p.guids = null;
			p.vtables = null;
		}
		return p.count;
	}

	
	/**
	 * Frees this instance's tables and resets the count to 0 without any owner callbacks; does
	 * nothing when no tables exist. buildVTables uses it to undo a partial build.
	 */
	public void destroy() {
		if (this.vtables != null) {
			logMessage(Coroutine.s5109(unscramble("")) + this.vtables.length);
			for (int i=this.vtables.length-1;i>=0;i--) {
				if (this.vtables[i] != null) this.vtables[i].freeNativeVTable();
				this.vtables[i] = null;
			}
			this.guids = null;
			this.vtables = null;
			this.count = 0;
		}
	}

	
	/**
	 * Invokes slot 2 of the object's native table, which is Release in the standard IUnknown
	 * layout; AddRefGeneric uses slot 1, which is AddRef.
	 */
	static public void ReleaseGeneric(int objectPtr) {
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(objectPtr, 2);
		c.invoke();
	}
	
	static public void AddRefGeneric(int objectPtr) {
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(objectPtr, 1);
		c.invoke();
	}
	
	public int BuildStdUnknown(GUID riid, COMVTable vtable) throws Exception {
		return this.BuildStdUnknown(riid, vtable, null);
	}
	
	/**
	 * Wraps the pair in one-element arrays and returns the single pointer, which is 0 when riid or
	 * vtable is null.
	 */
	public int BuildStdUnknown(GUID riid, COMVTable vtable, Object owner) throws Exception {
		GUID guids[] = {riid};
		COMVTable vtables[] = {vtable};
		return this.BuildStdUnknown(guids, vtables, owner)[0];
	}
	
	public int[] BuildStdUnknown(GUID riid[], COMVTable vtable[]) throws Exception {
		return this.BuildStdUnknown(riid, vtable, null);
	}
	
	public int[] BuildStdUnknown(GUID riid[], COMVTable vtable[], Object owner) throws Exception {		
		return buildVTables(riid, vtable, owner);
	}
	
	/**
	 * Returns null and changes nothing when the array lengths differ; otherwise any previous
	 * tables are freed first. Slots with a null GUID or table produce 0 in the result.
	 */
	private int[] buildVTables(GUID riid[], COMVTable vtable[], Object owner) throws Exception {	
		if (riid.length != vtable.length) return null;		
		if (this.vtables != null) {
			for (int i=0;i<this.vtables.length;i++)
				if (this.vtables[i] != null) this.vtables[i].freeNativeVTable();
			vtables = null;
		}
		vtables = new COMVTable[riid.length];
		guids = new GUID[riid.length];
		COMStdUnknown ub[] = new COMStdUnknown[riid.length];
		for (int i=0;i<riid.length;i++) {
			if (vtable[i] == null || riid[i] == null) {
				vtables[i] = null;
				guids[i] = null;
				continue;
			}
			// If building any table throws, destroy frees the tables already built and the
			// exception is rethrown.
			COMVTable c = new COMVTable();
			try {				
				COMStdUnknown unknown = new COMStdUnknown();
				ub[i] = unknown;
				c.addMethod(unknown, Coroutine.s5109(unscramble("")), 3);
				c.addMethod(unknown, Coroutine.s5109(unscramble("")), 1);
				c.addMethod(unknown, Coroutine.s5109(unscramble("")), 1);
				c.merge(vtable[i]);
				c.buildNativeVTable(owner, this);
				vtables[i] = c;
				guids[i] = riid[i];
				this.setThis(this);
			} catch (Exception e) {destroy();throw e;}
		}
		// Only one initial reference is taken however many interfaces are built. For example,
		// three pairs with the middle one null give {p0, 0, p2} and a count of 1.
		int count = 0;
		int[] result = new int[riid.length];
		for (int i=0;i<riid.length;i++) {
			if (vtables[i] != null) {
				result[i] = vtables[i].asWin32VTable();									
				// the first built interface takes the initial reference
				if (count++ == 0) {
					AddRef();
				}
			}
			else
				result[i] = 0;
		}
		// This owner drives the final-release callbacks and the QueryInterface fallback.
		this.setPrivateData(owner);
		return result;
	}
	
	/**
	 * Returns the first table's pointer, or 0 when that slot is null, the array is empty or
	 * nothing is built; the exception in the last two cases is swallowed.
	 */
	public int asNativePtr() {
		try {
			return vtables[0] == null?0:vtables[0].asWin32VTable();
		} catch (Exception e) {return 0;}
	}
	
	public int asCOMObjectPtr() {
		return asNativePtr();
	}
	
	public COMIUnknown asCOMIUnknown() {
		return new COMIUnknown(this.asNativePtr());
	}

	public void setPrintStream(PrintStream ps) {
		this.printStream = ps;
	}

	public PrintStream getPrintStream() {
		return this.printStream;
	}

	/**
	 * Does nothing when no tables exist. Otherwise it calls a native function with the object
	 * pointer and 0. A failed call raises a coroutine error, and a nonzero returned HRESULT is
	 * thrown as is.
	 */
	public void DisconnectObject() throws COMException {
		if (!isValidCOMObject()) return;
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(this.asNativePtr());
		c.addArg(0);
		int hr = c.invoke();
		if (hr != 0) throw new COMException(COMHResult.CoroutineError());
		hr = c.answerAsInteger();
		if (hr != 0)
			throw new COMException(new COMHResult(hr));
	}

	public int getReferenceCount() {
		return count;
	}

	/**
	 * True from a successful build until final release or destroy.
	 */
	public boolean isValidCOMObject() {
		return vtables != null;
	}

	/* private methods */

	private void logMessage(String message) {
        // Each message goes to a native function as a Unicode string with a suffix appended.
        Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArgUnicodeString(message + Coroutine.s5109(unscramble("")));
		c.invoke();
	}

	/**
	 * Passes the IID bytes, the interface pointer and a 4-byte out buffer. After a successful call
	 * with a success HRESULT, it returns the int written into the third argument.
	 */
	public static int MarshalInterThreadInterfaceInStream(GUID iid, int unknownPtr) throws COMException {
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(iid.bytes());
		c.addArg(unknownPtr);
		c.addArg(new byte[4]);
		if (0 != c.invoke())
			throw new COMException(COMHResult.CoroutineError());
		COMHResult hr = new COMHResult(c.answerAsInteger());
		if (!hr.success())
			throw new COMException(hr);
		return c.intFromParameterAt(2);
	}
	
	public static int GetInterfaceAndReleaseStream(int unknownPtr, GUID iid) throws COMException {		
		// First calls slot 5 of the object's table with a zero 64-bit value, 0 and an 8-byte
		// buffer. It then passes the pointer, the IID bytes and a 4-byte out buffer to a native
		// function and returns the int written there.
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(unknownPtr, 5);
		c.addArg(0L);
		c.addArg(0);
		c.addArg(new byte[8]);
		if (0 != c.invoke())
			throw new COMException(COMHResult.CoroutineError());
		Coroutine c2 = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c2.addArg(unknownPtr);
		c2.addArg(iid.bytes());
		c2.addArg(new byte[4]);
		if (0 != c2.invoke())
			throw new COMException(COMHResult.CoroutineError());
		COMHResult hr = new COMHResult(c2.answerAsInteger());
		if (!hr.success())
			throw new COMException(hr);
		return c2.intFromParameterAt(2);
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError so the inline caching expressions need no
	 * checked-exception handler.
	 */
	static Class loadClass(String clname) {
		try {
			return Class.forName(clname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}		
	}
	// XOR-decodes an obfuscated string literal
	private static String unscramble(String s) {
		char chars[] = s.toCharArray();
		int length = chars.length;
		    for (int i = 0; i < length; i++) {
				// The key cycles by position: indexes 0, 5, 10… use 15, 1, 6… use 76, then 64, 103
				// and 23; for example index 7 uses 64. Applying it twice restores the input.
				switch (i % 5) {
					case 0 :
			        chars[i] = (char) (chars[i] ^ 15);
			        break;
			        
					case 1 :
			        chars[i] = (char) (chars[i] ^ 76);
			        break;
			        
					case 2 :
					chars[i] = (char) (chars[i] ^ 64);
			        break;
			        
					case 3 :
					chars[i] = (char) (chars[i] ^ 103);
			        break;
			        
					default :
					chars[i] = (char) (chars[i] ^ 23);
		            	
		        }
		    }
		return new String(chars);
	}
}
