/*
 * Exposes Java classes to native clients as a class factory. A BuildClassFactory overload builds a
 * COMStdUnknown from IID(), the two-entry table from VTable() and a factory holding parallel
 * arrays of interface GUIDs, Java class names and implementation class names. When a client asks
 * for an instance, CreateInstance_Impl matches the requested GUID to an array index. It then
 * reflectively calls a static method on the implementation class, passing the Java class name and
 * the optional server object, and writes the returned native pointer to the caller's out slot.
 * Exceptions inside creation become HRESULT return values, and tracing goes through native calls
 * made with Coroutine.
 */
package com.pelririo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
* Class factory implementation that creates instances through Java classes.
*/

public class COMIClassFactoryImpl extends com.pelririo.JCallback {

	private static int[] counters = new int[1];
	/**
	 * m_iid, m_javaClass and m_javaClass_Impl are parallel, with entry i of each describing one
	 * creatable class, so they need equal length and matching order.
	 */
	public GUID m_iid[] = null;
	public String m_javaClass[];
	public String m_javaClass_Impl[];

	/**
	 * Set to 1 by the BuildClassFactory overloads without services and to 0 by the server
	 * constructors; in this class only toString reads it.
	 */
	int m_flag;
	/**
	 * Passed unchanged as the second argument to the implementation's creation method; null when
	 * an int-flag constructor is used.
	 */
	Object m_server;

	/**
	 * Compared with each requested GUID in CreateInstance_Impl so that these requests skip the
	 * table lookup.
	 */
	static GUID IUnkGUID = new GUID(Coroutine.s5109(decodeText("")));

	/**
	 * Filled by loadClass the first time CreateInstance_Impl needs them, then reused on later
	 * calls.
	 */
	static Class stringClass;
	static Class objectClass;
	static Class comExceptionClass;

	/**
	 * Builds a fresh GUID on each call; the BuildClassFactory methods pass it to BuildStdUnknown
	 * as the interface the factory object answers to.
	 */
	public static GUID IID() {		
	
		return new GUID(Coroutine.s5109(decodeText("")));

	}

	/**
	 * Blank instance used by VTable as the receiver for the registered callbacks; its arrays stay
	 * null.
	 */
	public COMIClassFactoryImpl() {
	
	}


	public COMIClassFactoryImpl(GUID iid, String javaClazz, String javaClazz_Impl, int flag) {
		this.m_iid = new GUID[1];
		this.m_iid[0] = iid;
		this.m_javaClass = new String[1];
		this.m_javaClass[0] = javaClazz;
		this.m_javaClass_Impl = new String[1];
		this.m_javaClass_Impl[0] = javaClazz_Impl;
		this.m_flag = flag;
		this.m_server = null;

	}

	public COMIClassFactoryImpl(GUID iid, String javaClazz, String javaClazz_Impl, Object server) {

		this.m_iid = new GUID[1];
		this.m_iid[0] = iid;
		this.m_javaClass = new String[1];
		this.m_javaClass[0] = javaClazz;
		this.m_javaClass_Impl = new String[1];
		this.m_javaClass_Impl[0] = javaClazz_Impl;
		this.m_flag = 0;
		this.m_server = server;

	}

	/**
	 * Keeps the caller's arrays by reference, so later changes to them are seen by lookups.
	 */
	public COMIClassFactoryImpl(GUID iids[], String javaClasses[], String javaClasses_Impl[], int flag) {
	
		this.m_iid = iids;
		this.m_javaClass = javaClasses;
		this.m_javaClass_Impl = javaClasses_Impl;
		this.m_flag = flag;
		this.m_server = null;

	}

	public COMIClassFactoryImpl(GUID iids[], String javaClasses[], String javaClasses_Impl[], Object server) {
	
		this.m_iid = iids;
		this.m_javaClass = javaClasses;
		this.m_javaClass_Impl = javaClasses_Impl;
		this.m_flag = 0;
		this.m_server = server;
	
	}
	

	public Object getServer() {
	
		return this.m_server;
	
	}



	/**
	 * Linear scan returning the first matching position, so with duplicate GUIDs the earlier entry
	 * wins; with m_iid {A, B}, B gives 1 and any other GUID gives -1.
	 */
	int findClassIndex(GUID iid) {
	
		for (int i = 0; i < this.m_iid.length; i++) {
		
			if (iid.isEqual(this.m_iid[i])) {
		
				return i;

			}

		}

		return -1;

	}


	/** 
	* Callback invoked by the native server when a client calls IClassFactory->CreateInstance.
	*/
	public int CreateInstance_Impl(int server_ptr, int outer_unknown, int riid_ptr, int instance_ppv) {
	
		// Callbacks arrive on the blank instance registered by VTable, so the configured factory
		// holding the class arrays is taken from getPrivateData instead of this.
		com.pelririo.COMIClassFactoryImpl I = (com.pelririo.COMIClassFactoryImpl)this.getPrivateData();
		// riid_ptr points at the requested interface ID, whose 16 bytes are copied into a GUID.
		byte iid_bytes[] = com.pelririo.Coroutine.byteArrayFromPtr(riid_ptr, 16);
		GUID iid = new GUID(iid_bytes);

		trace(Coroutine.s5109(decodeText("")) + Integer.toString(queryTraceCount(), 16) + Coroutine.s5109(decodeText("")) + I + Coroutine.s5109(decodeText("")) + iid);

		// A non-zero outer unknown means the client wants aggregation, which is refused before any
		// lookup.
		if (outer_unknown != 0) {
	
			return (int)COMHResult.E_NOAGGREGATION; // CLASS_E_NOAGGREGATION

		}

		int the_index;

		// IUnknown requests are served by the first registered class
		if (iid.isEqual(IUnkGUID)) {
	
			the_index = 0;
	
		} else {

			the_index = I.findClassIndex(iid);

		}

		// -1 from findClassIndex means no registered GUID matched.
		if (the_index != -1) {
		
			try {

				trace(Coroutine.s5109(decodeText("")) + I.m_javaClass[the_index]);
			
				Class implClass = Class.forName(I.m_javaClass_Impl[the_index]);
				
				Class pt[] = new Class[2];
				pt[0] = (stringClass == null) ? (stringClass = loadClass(decodeText(""))) : stringClass; 
				pt[1] = (objectClass == null) ? (objectClass = loadClass(decodeText(""))) : objectClass; 
				// The creation method is looked up among the implementation class's own declared
				// methods using the two cached parameter types, and is invoked with a null
				// receiver, so it must be static.
				Method m = implClass.getDeclaredMethod(Coroutine.s5109(decodeText("")), pt);
				Object services = I.getServer();
				
				// The Java class name at the same index and the server object go in, and the new
				// object's native pointer comes back as an Integer.
				int jobj = (Integer)m.invoke(null, new Object [] { I.m_javaClass[the_index], services });

				Coroutine c = new Coroutine();
				// The pointer is stored in the caller's out slot before the zero check, so a
				// failed creation still writes 0 there.
				c.intAtPut(instance_ppv, jobj);

				if (jobj == 0) {
				
					// Thrown here so that the COMException handler below turns it into the
					// E_UNAVAILABLE return value.
					throw new COMException(new COMHResult(COMHResult.E_UNAVAILABLE));
				
				} else {

					trace(Coroutine.s5109(decodeText("")) + Integer.toString(jobj, 16) + Coroutine.s5109(decodeText("")) + Integer.toString(queryTraceCount(), 16));

				}

				return 0;

			} catch (InvocationTargetException ite0) {
				 
				Throwable cause = ite0.getTargetException();
				COMServer.OutputDebugString(cause);
					
				// Only an exact class match returns the thrown HRESULT; subclasses and any other
				// cause map to E_NOINTERFACE.
				if (cause.getClass() == ((comExceptionClass == null) ? (comExceptionClass = loadClass(decodeText(""))) : comExceptionClass)) {
				
					return (int)(((com.pelririo.COMException)cause).hresult().value());
					
				} else {
				
					return (int)COMHResult.E_NOINTERFACE;

				}

			} catch (com.pelririo.COMException cx) {

				COMServer.OutputDebugString(cx);
				
				return (int)cx.hresult().value();

			} catch (Exception e) {
				
				// Reflection failures such as a missing class or method end here and are reported
				// as E_NOINTERFACE.
				e.printStackTrace();
				return (int)COMHResult.E_NOINTERFACE;

			}    

		} else {
		
			return (int)COMHResult.E_NOINTERFACE;

		}

	}


	/**
	 * Callback invoked by the native server when a client calls 
	 * IClassFactory->LockServer(BOOL value).
	 */
	public int LockServer_Impl(int server_ptr, int server_proc) {

		return 0;

	}

	public static COMVTable VTable() {

		try {

			COMIClassFactoryImpl I = new COMIClassFactoryImpl();
			COMVTable lpTable = new COMVTable();

			// The counts 4 and 2 equal the parameter counts of CreateInstance_Impl and
			// LockServer_Impl.
			lpTable.addMethod(I, Coroutine.s5109(decodeText("")), 4);

			lpTable.addMethod(I, Coroutine.s5109(decodeText("")), 2	);

			return lpTable;

		} catch (Exception e) {

			// A failure yields null, which the BuildClassFactory methods hand straight to
			// BuildStdUnknown.
			e.printStackTrace();
			return null;

		}    

	}


	public String toString() {
	
		return Coroutine.s5109(decodeText("")) + java.util.Arrays.toString(m_javaClass) + Coroutine.s5109(decodeText("")) + java.util.Arrays.toString(m_iid) + Coroutine.s5109(decodeText("")) + m_flag;

	}


////////////// METHODS FOR CLIENTS ///////// //////////////////////////////////////////////////////

	public static COMStdUnknown BuildClassFactory(GUID iid, String java_clazz, String java_clazz_impl) 

		throws Exception {

       	COMStdUnknown lp = new COMStdUnknown();
		// The flag is 1 here; the services overloads below use the constructors that store a
		// server object and set the flag to 0.
		COMIClassFactoryImpl i = new COMIClassFactoryImpl(iid, java_clazz, java_clazz_impl, 1);
	
		lp.BuildStdUnknown(IID(), VTable(), i);

		return lp;

	}

	public static COMStdUnknown BuildClassFactory(GUID iid[], String java_classes[], String java_classes_impl[]) 

		throws Exception {

		COMStdUnknown lp = new COMStdUnknown();
		COMIClassFactoryImpl i = new COMIClassFactoryImpl(iid, java_classes, java_classes_impl, 1);
	
		lp.BuildStdUnknown(IID(), VTable(), i);

		return lp;

	}

	public static COMStdUnknown BuildClassFactory(GUID iid, String java_clazz, String java_clazz_impl, Object services) 

		throws Exception {

		COMStdUnknown lp = new COMStdUnknown();
		COMIClassFactoryImpl i = new COMIClassFactoryImpl(iid, java_clazz, java_clazz_impl, services);
	
		lp.BuildStdUnknown(IID(), VTable(), i);

		return lp;

	}

	public static COMStdUnknown BuildClassFactory(GUID iid[], String java_classes[], String java_classes_impl[], Object services) 

		throws Exception {

		COMStdUnknown lp = new COMStdUnknown();
		COMIClassFactoryImpl i = new COMIClassFactoryImpl(iid, java_classes, java_classes_impl, services);
	
		lp.BuildStdUnknown(IID(), VTable(), i);

		return lp;

	}





	// Utility routines


	private void trace(String s) {

		// Each trace creates and invokes a one-shot native call carrying the message plus a fixed
		// suffix; the call's result is ignored.
		Coroutine c = new Coroutine(Coroutine.s5109(decodeText("")), Coroutine.s5109(decodeText("")));
		
		c.addArgUnicodeString(s + Coroutine.s5109(decodeText("")));
		
		c.invoke();
		
	}

	private int queryTraceCount() {
	
		Coroutine c = new Coroutine(Coroutine.s5109(decodeText("")), Coroutine.s5109(decodeText("")));
		
		// A failed native call yields 0 instead of an exception, so a failed count query does not
		// abort instance creation.
		if (c.invoke() != 0) {
	
			return 0;
	
		}
		
		return c.answerAsInteger();
		
	}




	// Loads a class by name for the cached class references

	static Class loadClass(String class_name) {
	
		try {

			return Class.forName(class_name);

		} catch (ClassNotFoundException e) {

			// Rethrown as an Error, so it passes through the catch (Exception) handler in
			// CreateInstance_Impl instead of becoming an HRESULT.
			throw new NoClassDefFoundError(e.getMessage());

		}

	}


	// XORs each character with a repeating five-value key
	private static String decodeText(String obfuscatedText) {
	
		char obfuscatedChar[] = obfuscatedText.toCharArray();

		for (int i = 0; i < obfuscatedChar.length; i++) {

			int key;

			// The key repeats every five characters, so position 7 uses the case for 7 % 5 = 2;
			// because XOR is its own inverse, a second pass restores the input.
			switch (i % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 111;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 87;
					break;
				default:
					key = 110;
					break;
			}

			obfuscatedChar[i] = (char) (obfuscatedChar[i] ^ key);

		}

		return new String(obfuscatedChar);
	
	}

}
