/*
 * Wraps a native SAFEARRAY pointer, psa, and does most work on it through Coroutine objects: each
 * names a native function, takes arguments with addArg, runs with invoke and reports a result code
 * that is wrapped in COMHResult. Arrays are created by Allocate or the static FromArray builders,
 * which lock the data with AccessData, write elements straight into memory with the first index
 * varying fastest, and release it with UnaccessData. AsArray reads arrays of up to three
 * dimensions back the same way, while GetElement and PutElement work on one indexed element.
 * Several queries come in two forms: one returns a COMHResult and fills a one-element array, the
 * other throws COMException.
 */
package com.pelririo;

import java.awt.Point;
import java.util.Date;
import java.util.Vector;

public class COMSafeArray {

	/**
	 * These masks are tested against the 16-bit features word read at psa+2; elementValue,
	 * storeElement and newArray test the type bits in a fixed order and the first match wins, so
	 * only when none matches does element size decide the Java type.
	 */
	public static int FADF_AUTO =                        0x0001;  // An array that is allocated on the stack.
	public static int FADF_STATIC =                      0x0002;  // An array that is statically allocated.
	public static int FADF_EMBEDDED =                    0x0004;  // An array that is embedded in a structure.
	public static int FADF_FIXEDSIZE =                   0x0010;  // An array that may not be resized or reallocated.      
	public static int FADF_BSTR =                        0x0100;  // An array of BSTRs.                                    
	public static int FADF_UNKNOWN =                     0x0200;  // An array of 'Unknown*'.                               
	public static int FADF_DISPATCH =                    0x0400;  // An array of 'Dispatch*'.                              
	public static int FADF_VARIANT =                     0x0800;  // AN array of VARIANTs.                                 
	public static int FADF_RESERVED =                    0xF0E8;  // Bits reserved for future use.                         
	public static int FADF_RECORD =                      0x0020;  // An array that has an IRecordInfo pointer stored in it.
	public static int FADF_HAVEVARTYPE =                 0x0080;  // An array that has a VARTYPE stored in it. Use GetVartype to extract the type.

	/**
	 * Changes the default only for objects created afterwards, because each instance copies
	 * freeOnGCByDefault into freeOnGc when it is constructed.
	 */
	public static void setFreeOnGC(boolean b) {
		freeOnGCByDefault = b;
	}
	
	/**
	 * Sets the shared logonfinalize flag, which both finalize and every Destroy call read, so it
	 * turns tracing on or off for all instances at once.
	 */
	public static void setTraceOnFinalize(boolean b) {
		logonfinalize = b;
	}
	
	/**
	 * Per-instance copy of the default taken at construction; freeOnGC() can switch it on later,
	 * and nothing in this class switches it off.
	 */
	private boolean freeOnGc = freeOnGCByDefault;
	public static boolean logonfinalize = false;
	private static boolean freeOnGCByDefault = false;
	/**
	 * varType and bounds record what Allocate was given; Destroy resets varType, and it clears
	 * bounds only in its branch guarded by COMHResult.b.
	 */
	int varType;
	int elementSize;
	Vector bounds;
	/**
	 * Raw native pointer to the array, 0 when none is held; the constructors, Allocate, Destroy
	 * and discard are the only places that set it, and most array calls pass it first.
	 */
	int	psa;
	
	/**
	 * Starts with no array; Allocate or a FromArray builder has to run before most other methods,
	 * which hand psa to native calls without a zero check.
	 */
	public COMSafeArray() {
		psa = 0;
	}
	
	/**
	 * Adopts an existing array pointer as given; it is freed only through Destroy or finalize,
	 * exactly like an array this class allocated.
	 */
	public COMSafeArray(int ptr) {
		this.psa = ptr;
	}
	
	/**
	 * Returns this so the call can be chained, as in new COMSafeArray(p).freeOnGC().
	 */
	public COMSafeArray freeOnGC() {
		freeOnGc = true;
		return this;
	}
	
	public void finalize()
	{
		// doit starts as freeOnGc. When COMHResult.b is 0 the method returns unless freeOnGc is
		// set, and doit is then reused for the tracing decision from logonfinalize; otherwise doit
		// keeps the freeOnGc value. Every path that gets past the early return ends in Destroy.
		boolean doit = freeOnGc;
if(COMHResult.b==0) {

		if (!doit)
			return;

		doit = logonfinalize;
}

		if (doit)
			trace(Coroutine.s5109(unscramble("")) + hashCode());
		Destroy();
	}

	/**
	 * Builds one bound whose element count is size and lower bound 0, so Allocate(3, 10) asks for
	 * ten elements indexed 0 to 9.
	 */
	public boolean Allocate (int vartype, int size) {
		Vector b=new Vector();
		b.addElement(new Point(size,0));
		return Allocate(vartype, b);
	}

	/**
	 * Each Point is one dimension: x is written as the element count and y as the lower bound, two
	 * DWORDs per dimension in list order. For bounds (3,0) and (4,1) the buffer is 16 bytes
	 * holding 3, 0, 4, 1. bounds and varType are set before the native call, so they change even
	 * when allocation fails.
	 */
	public boolean Allocate (int vartype, Vector b) {
		bounds = b;
		varType = vartype;
		int i;
		Point bound;
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(vartype);
		c.addArg(b.size());
		byte[] tmp=new byte[b.size()*8];
		for (i=0;i<b.size();i++) {
			bound=(Point)(b.elementAt(i));
			Coroutine.setDWORDAtOffset(tmp,bound.x,i*8);
			Coroutine.setDWORDAtOffset(tmp,bound.y,i*8+4);
		}
		c.addArg(tmp);
		// False comes back either when invoke itself fails or, below, when the call returns a null
		// pointer.
		if (0!=c.invoke()) { return false; }
		// The new pointer replaces psa outright; any earlier pointer held here is not passed to
		// Destroy first.
		psa = c.answerAsInteger();
		return psa!=0;
	}

	/* destroy a safearray and free memory */
	public void Destroy () {
// In the branch guarded by COMHResult.b being 0, an object without an array returns at once, so a
// second Destroy does nothing there, and bounds is dropped.
if(COMHResult.b==0) {

		if (psa == 0) return;

		bounds=null;
}

		varType = (0);
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		// The native free always receives the current psa; psa is zeroed afterwards so later calls
		// see no array.
		c.addArg(psa);
		c.invoke();
		psa = (0);
		if (logonfinalize)
			trace(Coroutine.s5109(unscramble(""))+hashCode());
	}
	
	public void destroy() {
		// Lower-case alias with the same effect as Destroy.
		Destroy();
	}

	/* forgets the pointer without freeing the array */
	public void discard() {
		// After this, finalize and Destroy work with a null pointer instead of the old one, so the
		// array is left to whoever else holds it.
		psa = 0;
	}

	public int asPtr()	{
		// Returns the raw pointer, 0 when nothing is allocated; the object keeps ownership.
		return asCoroutineParameter();
	}

	public int asCoroutineParameter()	{
		return psa;
	}

	/* Get number of dimensions */
	public COMHResult GetDim (int dim[]) {
		// Returns CoroutineError when the call cannot run and the failing COMHResult when the
		// native result is a failure; only on success is the count written into dim[0], so dim[0]
		// keeps its old value otherwise.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		if (0!=c.invoke())
			return COMHResult.CoroutineError();
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			return result;
		dim[0] = c.answerAsInteger();
		return result;
	}

	/* Get Bounds of a particular dimension */
	public COMHResult GetBounds (int dim, Point bound) {
		// Two native calls run in turn, each given psa, the 1-based dimension and a 4-byte out
		// buffer read back at parameter 2. The first value becomes the Point's x and the second
		// its y; if either call fails, bound is left untouched and that result is returned.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(dim);
		c.addArg(new byte[4]);
		if (0!=c.invoke())
			return COMHResult.CoroutineError();
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			return result;
		int lBound = c.intFromParameterAt(2);

		c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(dim);
		c.addArg(new byte[4]);
		if (0!=c.invoke())
			return COMHResult.CoroutineError();
		result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			return result;
		int uBound = c.intFromParameterAt(2);

		bound.move(lBound,uBound);
		return result;
	}

	/* Get ElementSize in bytes */
	public COMHResult GetElemsize (int size[]) {
		// Writes the element size into size[0] only on success, leaving the caller's value in
		// place on any failure.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		if (0!=c.invoke())
			return COMHResult.CoroutineError();
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			return result;
		size[0] =  c.answerAsInteger();
		return result;
	}

	/* Get single dimensional element at particular offset */
	public COMHResult GetElement (int offset, int element[]) {
		// The single index is packed into a 4-byte buffer rather than passed as an int.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		byte[] tmp=new byte[4];
		Coroutine.setDWORDAtOffset(tmp,offset,0);
		c.addArg(tmp);
		// 16 is the fallback: GetElemsize leaves size[0] unchanged when it fails, so the out
		// buffer is still 16 bytes.
		int size[] = {16};
		GetElemsize(size);
		c.addArg(new byte[Math.max(16, size[0])]); // a record is copied whole
		if (0!=c.invoke())
			return COMHResult.CoroutineError();
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			return result;
		// Only the int read from the out buffer at parameter 2 is handed back; GetElementData
		// returns all of the element's bytes.
		element[0] = c.intFromParameterAt(2);
		return result;
	}

	/* Multidimensional get */
	public COMHResult GetElement (int offset[], int element[]) {
		// A null index array yields null instead of a COMHResult, so the caller has to test for
		// null before calling success().
		if (offset==null)
			return null;
		// Copies the caller's indices so a separate array is handed to the native call.
		int[] off= new int[offset.length];
		for (int n=0;n<off.length;n++)
			off[n]=offset[n];
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(off);
		int size[] = {16};
		GetElemsize(size);
		c.addArg(new byte[Math.max(16, size[0])]); // a record is copied whole
		if (0!=c.invoke())
			return COMHResult.CoroutineError();
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			return result;
		element[0] = c.intFromParameterAt(2);
		return result;
	}

	/**
	 * Turns raw element bytes into a Java object, first by features bit in the order BSTR, RECORD,
	 * UNKNOWN, DISPATCH, VARIANT, then by element size and vartype. A 4-byte element gives a Float
	 * from its bits for vartype 4 and an Integer otherwise; an 8-byte element gives a Long for
	 * vartype 6, a Date through VariantTime2JavaDate for 7 and a Double otherwise. Sizes other
	 * than 1, 2, 4 and 8 return null.
	 */
	private Object elementValue(int features, byte[] tmp) throws COMException {
		if ((FADF_BSTR & features) > 0)
			return COMBSTR.fromPtr(Coroutine.getDWORDAtOffset(tmp,0)).asString();
		if ((FADF_RECORD & features) > 0) {
			// The record is copied through the array's record info with RecordCreateCopy; the info
			// is released afterwards, and the caller gets the int that RecordCreateCopy returned.
			int n = GetElemsize();
			ExternalObject e=new ExternalObject(tmp,n);
			COMIRecordInfo rec=GetRecordInfo();
			Integer it = new Integer(rec.RecordCreateCopy(e.getValue()));
			rec.Release();
			return it;
		}
		if ((FADF_UNKNOWN & features) > 0) {
			COMIUnknown iu=new COMIUnknown();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			return iu;
		}
		if ((FADF_DISPATCH & features) > 0) {
			COMIUnknown iu=new COMIDispatch();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			return iu;
		}
		if ((FADF_VARIANT & features) > 0) {
			COMVariant v = new COMVariant();
			v.setBody(tmp);
			return v;
		}
		int n = GetElemsize();
		if (n==4)
			return GetVartype()==4 ? new Float(Float.intBitsToFloat(Coroutine.getDWORDAtOffset(tmp,0))) : new Integer(Coroutine.getDWORDAtOffset(tmp,0));
		if (n==2)
			return new Short((short) Coroutine.getWORDAtOffset(tmp,0));
		if (n==1)
			return new Byte((byte) Coroutine.getBYTEAtOffset(tmp,0));
		if (n==8) {
			if (GetVartype()==6)
				return new Long(Coroutine.getINT64AtOffset(tmp,0));
			if (GetVartype()==7)
				return COMVariant.VariantTime2JavaDate(Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp,0)));
			return new Double(Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp,0)));
		}
		return null;
	}	

	/**
	 * Writes one decoded element into a[p1]; a must be the array newArray built for the same
	 * features, size and vartype, or the cast throws ClassCastException. When the element size
	 * matches none of 1, 2, 4 and 8, nothing is written.
	 */
	private void storeElement(Object a, int p1, int features, byte[] tmp) throws COMException, Exception {
		if ((FADF_BSTR & features) > 0) {
			COMBSTR s = COMBSTR.fromPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((String[])a)[p1] = s.asString();
			return;
		}

		if ((FADF_UNKNOWN & features) > 0) {
			COMIUnknown iu = new COMIUnknown();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((COMIUnknown[]) a)[p1] = iu;
			return;
		}
	
		if ((FADF_DISPATCH & features) > 0) {
			COMIDispatch iu = new COMIDispatch();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((COMIDispatch[])a)[p1] = iu;
			return;
		}

		if ((FADF_VARIANT & features) > 0) {
			COMVariant v = new COMVariant();
			v.setBody(tmp);
			((COMVariant[])a)[p1] = v;
			return;
		}

		int n = GetElemsize();
		if (n==4) {
			if (GetVartype()==4)
				((float[])a)[p1] = Float.intBitsToFloat(Coroutine.getDWORDAtOffset(tmp,0));
			else
				((int[]) a)[p1] = Coroutine.getDWORDAtOffset(tmp,0);
			return;
		}

		if (n == 2) {
			((short[])a)[p1] = (short) Coroutine.getWORDAtOffset(tmp, 0);
			return;
		}

		if (n == 1) {
			((byte[])a)[p1] = (byte) Coroutine.getBYTEAtOffset(tmp, 0);
			return;
		}

		if (n==8) {
			if (GetVartype()==6)
				((long[])a)[p1] = Coroutine.getINT64AtOffset(tmp, 0);
			else if (GetVartype()==7)
				((Date[])a)[p1] = COMVariant.VariantTime2JavaDate(Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp, 0)));
			else
				((double[])a)[p1] = Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp, 0));
			return;
		}
	}	

	/**
	 * Two-index form of the same dispatch, writing a[p1][p2]; p1 and p2 are zero-based positions
	 * in the Java array, not the native indices.
	 */
	private void storeElement(Object a, int p1, int p2, int features, byte[] tmp) throws COMException, Exception {
		if ((FADF_BSTR & features) > 0) {
			COMBSTR s = COMBSTR.fromPtr(Coroutine.getDWORDAtOffset(tmp, 0));
			((String[][])a)[p1][p2] = s.asString();
			return;
		}

		if ((FADF_UNKNOWN & features) > 0) {
			COMIUnknown iu=new COMIUnknown();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((COMIUnknown[][]) a)[p1][p2] = iu;
			return;
		}
	
		if ((FADF_DISPATCH & features) > 0) {
			COMIDispatch iu = new COMIDispatch();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((COMIDispatch[][])a)[p1][p2] = iu;
			return;
		}

		if ((FADF_VARIANT & features) > 0) {
			COMVariant v = new COMVariant();
			v.setBody(tmp);
			((COMVariant[][])a)[p1][p2] = v;
			return;
		}

		int n = GetElemsize();
		if (n==4) {
			if (GetVartype()==4)
				((float[][])a)[p1][p2] = Float.intBitsToFloat(Coroutine.getDWORDAtOffset(tmp,0));
			else
				((int[][])a)[p1][p2] = Coroutine.getDWORDAtOffset(tmp,0);
			return;
		}

		if (n==2) {
			((short[][])a)[p1][p2] = (short) Coroutine.getWORDAtOffset(tmp,0);
			return;
		}

		if (n==1) {
			((byte[][])a)[p1][p2] = (byte) Coroutine.getBYTEAtOffset(tmp,0);
			return;
		}

		if (n==8) {
			if (GetVartype()==6)
				((long[][])a)[p1][p2] =  Coroutine.getINT64AtOffset(tmp,0);
			else if(GetVartype()==7)
				((Date[][])a)[p1][p2] = COMVariant.VariantTime2JavaDate(Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp,0)));
			else
				((double[][])a)[p1][p2] = Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp,0));
			return;
		}

	}	

	/**
	 * Three-index form, writing a[p1][p2][p3] with the same type choices as the one- and two-index
	 * forms.
	 */
	private void storeElement(Object a, int p1, int p2, int p3, int features, byte[] tmp) throws COMException, Exception {
		if ((FADF_BSTR & features) > 0) {
			COMBSTR s = COMBSTR.fromPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((String[][][])a)[p1][p2][p3] = s.asString();
			return;
		}

		if ((FADF_UNKNOWN & features) > 0) {
			COMIUnknown iu=new COMIUnknown();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((COMIUnknown[][][]) a)[p1][p2][p3] = iu;
			return;
		}
	
		if ((FADF_DISPATCH & features) > 0) {
			COMIDispatch iu = new COMIDispatch();
			iu.setIfPtr(Coroutine.getDWORDAtOffset(tmp,0));
			((COMIDispatch[][][])a)[p1][p2][p3] = iu;
			return;
		}

		if ((FADF_VARIANT & features) > 0) {
			COMVariant v = new COMVariant();
			v.setBody(tmp);
			((COMVariant[][][])a)[p1][p2][p3] = v;
			return;
		}

		int n = GetElemsize();
		if (n == 4) {
			if(GetVartype()==4)
				((float[][][])a)[p1][p2][p3] = Float.intBitsToFloat(Coroutine.getDWORDAtOffset(tmp,0));
			else
				((int[][][])a)[p1][p2][p3] = Coroutine.getDWORDAtOffset(tmp,0);
			return;
		}

		if (n==2) {
			((short[][][])a)[p1][p2][p3] = (short) Coroutine.getWORDAtOffset(tmp,0);
			return;
		}

		if (n==1) {
			((byte[][][])a)[p1][p2][p3] = (byte) Coroutine.getBYTEAtOffset(tmp,0);
			return;
		}

		if (n==8) {
			if (GetVartype()==6)
				((long[][][])a)[p1][p2][p3] =  Coroutine.getINT64AtOffset(tmp,0);
			else if (GetVartype()==7)
				((Date[][][])a)[p1][p2][p3] = COMVariant.VariantTime2JavaDate(Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp,0)));
			else
				((double[][][])a)[p1][p2][p3] = Double.longBitsToDouble(Coroutine.getINT64AtOffset(tmp,0));
			return;
		}

	}	

	/**
	 * Creates the Java array that storeElement casts to: String, COMIUnknown, COMIDispatch or
	 * COMVariant by features bit, otherwise int or float for 4 bytes, short for 2, byte for 1, and
	 * long, Date or double for 8. It tests the bits and sizes in the same order as storeElement so
	 * the two agree, and returns null for any other size.
	 */
	private Object newArray(int features, int p1) throws COMException, Exception {
		if ((FADF_BSTR & features) > 0) 
			return new String[p1];

		if ((FADF_UNKNOWN & features) > 0) 
			return new COMIUnknown[p1];

		if ((FADF_DISPATCH & features) > 0) 
			return new COMIDispatch[p1];

		if ((FADF_VARIANT & features) > 0) 
			return new COMVariant[p1];

		int n = GetElemsize();
		if (n == 4)
			return GetVartype() == 4 ? (Object)(new float[p1]) : (Object)(new int[p1]);

		if (n == 2) 
			return new short[p1];

		if (n == 1) 
			return new byte[p1];

		if (n == 8) 
			return GetVartype() == 6 ? (Object)(new long[p1]) : (Object)(GetVartype() == 7 ? (Object)(new Date[p1]) : (Object)(new double[p1]));

		return null;
	}	

	/**
	 * Two-dimensional form with the same type choices; p1 and p2 are the spans of the first and
	 * second dimensions.
	 */
	private Object newArray(int features, int p1, int p2) throws COMException, Exception {
		if ((FADF_BSTR & features) > 0) 
			return new String[p1][p2];

		if ((FADF_UNKNOWN & features) > 0) 
			return new COMIUnknown[p1][p2];

		if ((FADF_DISPATCH & features) > 0) 
			return new COMIDispatch[p1][p2];

		if ((FADF_VARIANT & features) > 0) 
			return new COMVariant[p1][p2];

		int n = GetElemsize();
		if (n == 4)
			return GetVartype() == 4 ? (Object)(new float[p1][p2]) : (Object)(new int[p1][p2]);

		if (n == 2) 
			return new short[p1][p2];

		if (n == 1) 
			return new byte[p1][p2];

		if (n == 8) 
			return GetVartype() == 6 ? (Object)(new long[p1][p2]) : (Object)(GetVartype() == 7 ? (Object)(new Date[p1][p2]) : (Object)(new double[p1][p2]));

		return null;
	}	

	/**
	 * Three-dimensional form with the same type choices.
	 */
	private Object newArray(int features, int p1, int p2, int p3) throws COMException, Exception {
		if ((FADF_BSTR & features) > 0) 
			return new String[p1][p2][p3];

		if ((FADF_UNKNOWN & features) > 0) 
			return new COMIUnknown[p1][p2][p3];

		if ((FADF_DISPATCH & features) > 0) 
			return new COMIDispatch[p1][p2][p3];

		if ((FADF_VARIANT & features) > 0) 
			return new COMVariant[p1][p2][p3];

		int n = GetElemsize();
		if (n == 4)
			return GetVartype() == 4 ? (Object)(new float[p1][p2][p3]) : (Object)(new int[p1][p2][p3]);

		if (n == 2) 
			return new short[p1][p2][p3];

		if (n == 1) 
			return new byte[p1][p2][p3];

		if (n == 8) 
			return GetVartype() == 6 ? (Object)(new long[p1][p2][p3]) : (Object)(GetVartype() == 7 ? (Object)(new Date[p1][p2][p3]) : (Object)(new double[p1][p2][p3]));

		return null;
	}	

	/**
	 * Copies the whole array into a Java array: it reads the dimension count, each dimension's
	 * bounds, the features and the element size, gets the data with AccessData, copies the raw
	 * bytes once with byteArrayFromPtr and decodes each element with storeElement. UnaccessData
	 * runs on both the normal and the exception path.
	 */
	public Object AsArray() throws COMException, Exception {
		int s=psa;
		// No array held gives null rather than an exception.
		if (s==0)
			return null;
		int tmp=GetDim();
		// More than three dimensions is refused before any data is touched.
		if (tmp>3)
			throw new COMException(Coroutine.s5109(unscramble("")),new COMHResult(0L), null);
		int dim=(tmp);
		int[] lbound=new int[3];
		int[] ubound=new int[3];
		int[] tmpbounds;
		int n;
		for (n=0;n<dim;n++) {
			// Dimensions are numbered from 1 in the native calls but stored from 0 here.
			tmpbounds=GetBounds(n+1);
			lbound[n]=tmpbounds[0];
			ubound[n]=tmpbounds[1];
		}
		int features = GetFeatures();
        int size = GetElemsize();        
        Object tmpArray=null;
        int tmpPsa;
        int x,y,z;
        x=0;y=0;z=0;
        // buffer holds one element at a time and is reused for every storeElement call.
        byte[] buffer=new byte[size];
        byte[] valueBuffer;
        switch (dim) {
        	case 1:
        		int p1=0;
        		// The Java length is the bound span: with lower bound 1 and upper bound 5 it is 5,
        		// and p1 runs 0 to 4 while x walks the native indices 1 to 5.
        		tmpArray=newArray(features, ubound[0]-lbound[0]+1);
        		tmpPsa=AccessData();
        		try {
        			valueBuffer=Coroutine.byteArrayFromPtr(tmpPsa, (ubound[0]-lbound[0]+1)*size);
        			// One-byte elements skip decoding: the copied bytes themselves become the
        			// result, replacing the array newArray made.
        			if (size==1) {
        				tmpArray=valueBuffer;
        			}
        			else {
        				for (x=lbound[0];x<=ubound[0];x++) {
        					System.arraycopy(valueBuffer,(p1)*size,buffer,0,size);
        					storeElement(tmpArray,(p1),features,buffer);
        					p1++;
        				}
        			}
        		}
        		catch(Exception e) {
        			// Releases the data access before rethrowing so a failed decode does not leave
        			// it held.
        			UnaccessData();
        			throw e;
        		}
         		UnaccessData();
        		break;
        	case 2:
        		p1=0;
        		int p2=0; 
        		tmpArray=newArray(features, ubound[0]-lbound[0]+1, ubound[1]-lbound[1]+1);
        		tmpPsa=AccessData();
        		try {
        			valueBuffer=Coroutine.byteArrayFromPtr(tmpPsa, (ubound[0]-lbound[0]+1)*(ubound[1]-lbound[1]+1)*size);
        			for (x=lbound[0];x<=ubound[0];x++) {
        				p2=0;
        				for (y=lbound[1];y<=ubound[1];y++) {
        					// The first dimension varies fastest in memory. With spans 2 and 3,
        					// element [1][2] sits at (2*2+1)*size, which for 4-byte elements is
        					// byte 20.
        					System.arraycopy(valueBuffer,((ubound[0]-lbound[0]+1)*p2+p1)*size,buffer,0,size);
        					storeElement(tmpArray,(p1),(p2),features,buffer);
        					p2++;
        				}
        				p1++;
        			}
        		}
        		catch(Exception e) {
        			UnaccessData();
        			throw e;
        		}
        		UnaccessData();
        		break;
        	case 3:
        		p1=0;
        		p2=0;
        		int p3=0;
        		tmpArray=newArray(features, ubound[0]-lbound[0]+1, ubound[1]-lbound[1]+1, ubound[2]-lbound[2]+1);
        		tmpPsa=AccessData();
        		try {
        			// lP3d is the step of the second index and lPdd that of the third, both
        			// counted in elements. With spans 2, 3 and 4, lP3d is 2 and lPdd is 6, so
        			// element [1][2][3] is at 1 + 2*2 + 3*6 = 23 elements.
        			int lP3d=(ubound[0]-lbound[0]+1);
        			int lPdd=(ubound[1]-lbound[1]+1)*(ubound[0]-lbound[0]+1);
        			valueBuffer=Coroutine.byteArrayFromPtr(tmpPsa, (ubound[0]-lbound[0]+1)*(ubound[1]-lbound[1]+1)*(ubound[2]-lbound[2]+1)*size);
					int lXd=0;
					int lYd=0;
					for (x=lbound[0];x<=ubound[0];x++) {
						p2=0;
						lYd=0;
						for (y=lbound[1];y<=ubound[1];y++) {
							p3=0;
							for (z=lbound[2];z<=ubound[2];z++) {
								System.arraycopy(valueBuffer,(p1+p2*lP3d+p3*lPdd)*size,buffer,0,size);
								storeElement(tmpArray,(p1),(p2),(p3),features,buffer);
								p3++;
							}
							p2++;
							lYd+=lPdd;
						}
						p1++;
						lXd+=lP3d;
					}
				}
        		catch(Exception e) {
        			UnaccessData();
        			throw e;
        		}
        		UnaccessData();
        		break;
        	default:
       			// Reached when the dimension count is below 1, since counts above three were
       			// refused earlier.
       			throw new COMException(Coroutine.s5109(unscramble("")),new COMHResult(0L), null);
        }
        return tmpArray;
	}

	/* VarType is defined as a WORD in Windows ,VT_BYREF/VT_ARRAY have to be treated separately */
	public int GetVartype() throws COMException {
		// Reads the vartype into a 4-byte out buffer at parameter 1; a failed call or failing
		// result throws, so any value returned comes from a successful call.
		int n;
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(new byte[4]);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		n = result.success() ? c.intFromParameterAt(1) : 0;
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return n;
	}

	/**
	 * Returns the address of the element data. Each call is paired with UnaccessData in AsArray
	 * and the FromArray builders, on both their normal and catch paths, and FromArray writes go
	 * straight to this address.
	 */
	public int AccessData() throws COMException {
		int n;
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(new byte[4]);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		n = result.success() ? c.intFromParameterAt(1) : 0;
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return n;
	}

	/**
	 * Ends the access begun by AccessData; it throws when the native call or its result fails.
	 */
	public void UnaccessData() throws COMException {
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
	}

	/**
	 * Reads the 16-bit features word at psa+2 directly from memory, with no native call; returns 0
	 * when no array is held.
	 */
	public int GetFeatures() {
		int p,s=psa;
		if (s==0)
			return 0;
		p=psa;
		return (Coroutine.shortFromPtr(p+2));
	}

	/* Get number of dimensions */
	public int GetDim () throws COMException {
		// Same query as the COMHResult form, but failures become COMException and the count is
		// returned directly.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		int n = result.success() ? c.answerAsInteger() : 0;
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return n;
	}

	/* Get ElementSize in bytes */
	public int GetElemsize () throws COMException {
		// Throwing form of the element-size query; AsArray, elementValue and the storeElement and
		// newArray methods rely on it to choose Java types.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		int n = result.success() ? c.answerAsInteger() : 0;
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return n;
	}


	/* Get Bounds of a particular dimension */
	public int[] GetBounds (int dim) throws COMException {
		// Returns the values from two native calls as {first, second}, which AsArray and
		// GetBounds() use as {lower, upper}; dim is 1-based.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(dim);
		c.addArg(new byte[4]);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		// The array gets length 2 only on success; on failure it is empty and the throw that
		// follows is taken.
		int[] bound=new int[result.success() ? 2 : 0];
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		bound[0]=c.intFromParameterAt(2);

		c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(dim);
		c.addArg(new byte[4]);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		bound[1]=c.intFromParameterAt(2);
		return bound;
	}

	public int[][] GetBounds () throws COMException {
		// Returns one {lower, upper} pair per dimension in order; with zero dimensions the outer
		// array is empty.
		int n;
	    int d=GetDim();
	    int[][] bound=new int[(d)][];
	   	for (n = 0; n < d; n++) 
			bound[n]=GetBounds(n+1);
		return bound;
	}

	/* Get single or multidimensional element at particular offset */
	public Object GetElement (int offset[]) throws COMException {
		// Reads a full element into an out buffer and decodes it with elementValue, using the
		// features word read directly at psa+2. A null index array gives null, and the indices are
		// copied before the call.
		if (offset==null)
			return null;
		int[] off = new int[offset.length];
		for (int n=0;n<off.length;n++)
			off[n]=offset[n];
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(off);
		// An element size of 4 still reserves 16 bytes, while a 24-byte record reserves 24.
		int size = Math.max(16, GetElemsize()); // a record is copied whole
		c.addArg(new byte[size]);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		byte r[] = c.byteArrayFromParameterAt(2, size);
		return elementValue(Coroutine.shortFromPtr(psa+2),r);
	}

	public Object GetElement (int offset) throws COMException {
		// Wraps one index in an array, so GetElement(5) reads the same element as GetElement(new
		// int[]{5}).
		return GetElement(new int[] { offset } );
	}

	public byte[] GetElementData (int offset[]) throws COMException {
		// Same native call as GetElement(int[]) but returns the raw bytes, at least 16 of them,
		// without decoding.
		if (offset==null)
			return null;
		int[] off = new int[offset.length];
		for (int n=0;n<off.length;n++)
			off[n]=offset[n];
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(off);
		int size = Math.max(16, GetElemsize()); // a record is copied whole
		c.addArg(new byte[size]);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return c.byteArrayFromParameterAt(2, size);
	}

	public byte[] GetElementData (int offset) throws COMException {
		// Single-index shortcut for the raw-bytes read.
		return GetElementData(new int[] { offset } );
	}

	public Object GetElement (int dim1, int dim2) throws COMException {
		// Two-index shortcut; dim1 is passed first.
		return GetElement(new int[] { dim1, dim2 });
	}

	public COMHResult PutElementPtr (int offset[], int p) throws COMException {
		// Passes p as a plain int after the index array, with no packing into a buffer; on success
		// the COMHResult is returned and any failure throws.
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		c.addArg(p); 
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElementPtr (int offset, int p) throws COMException {
		// Single-index shortcut for the pointer form.
		return PutElementPtr(new int[] { offset }, p );
	}

	public COMHResult PutElement (int offset[], int p1) throws COMException {
		// The numeric PutElement forms pack the value into a byte buffer, 4 bytes for int, short,
		// byte and float and 8 for double and long, and pass it as the third argument. A failing
		// call or result throws, so a returned COMHResult is always a success.
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		byte[] dummy;
		dummy=new byte[4];
		Coroutine.setDWORDAtOffset(dummy,((int)p1),0);
		c.addArg(dummy); 
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, int p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], short p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		byte[] dummy;
		dummy=new byte[4];
		// The short fills only the first two bytes of the four-byte buffer; the other two stay
		// zero.
		Coroutine.setWORDAtOffset(dummy,((short)p1),0); 
		c.addArg(dummy);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, short p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], byte p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		byte[] dummy;
		dummy=new byte[4];
		// Only the first byte is set; the other three stay zero.
		Coroutine.setBYTEAtOffset(dummy,((byte)p1),0); 
		c.addArg(dummy);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, byte p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], double p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		byte[] dummy;
		dummy=new byte[8];
		// The double goes in as its IEEE 754 bit pattern from doubleToLongBits.
		Coroutine.setINT64AtOffset(dummy,Double.doubleToLongBits(p1),0); 
		c.addArg(dummy);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, double p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], long p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		byte[] dummy;
		dummy=new byte[8];
		// The long is written unchanged into the 8-byte buffer.
		Coroutine.setINT64AtOffset(dummy,p1,0); 
		c.addArg(dummy);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, long p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], float p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		byte[] dummy;
		dummy=new byte[4];
		// The float goes in as its raw bits from floatToIntBits.
		Coroutine.setDWORDAtOffset(dummy,Float.floatToIntBits(p1),0); 
		c.addArg(dummy);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, float p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement(int offset[], COMVariant var) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		// The variant's body bytes are wrapped in an ExternalObject, and its getValue() is passed
		// rather than the Java byte array.
		ExternalObject e=new ExternalObject(var.body(),var.body().length);
		c.addArg(e.getValue());
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, COMVariant p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], String p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		// A new COMBSTR is built from the string and its pointer passed; giveUp is called on it
		// before invoke runs.
		COMBSTR s=new COMBSTR(p1);
		c.addArg(s.asCoroutineParameter());
		s.giveUp();
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, String p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], COMIUnknown p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		// Passes the interface pointer from ifPtr(); a null p1 throws NullPointerException before
		// invoke.
		c.addArg(p1.ifPtr()); 
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, COMIUnknown p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	public COMHResult PutElement (int offset[], COMIDispatch p1) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		// Same shape as the COMIUnknown form, passing the dispatch object's ifPtr().
		c.addArg(p1.ifPtr()); 
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return result;
	}

	public COMHResult PutElement (int offset, COMIDispatch p1) throws COMException {
		return PutElement(new int[] { offset }, p1);
	}

	/* create a safearray from a 2-dimensional int array */
	public static COMSafeArray FromArray (int[][]a) throws COMException, Exception {
		// Builds a two-dimensional array with vartype 3, one bound per Java dimension and lower
		// bounds 0, then writes each int straight into the data with the first index varying
		// fastest. a[0] is read, so the outer array needs at least one row, and every row is taken
		// to have a[0].length entries.
		COMSafeArray psa;
		int x,y,z;
		// A null input gives null rather than an exception.
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		vb.addElement(new Point(a[0].length,0));

		psa=new COMSafeArray();
		// A failed allocation throws with CoroutineError whatever the native reason was.
		if (!psa.Allocate(3,vb)) {
			throw new COMException(Coroutine.s5109(unscramble("")),COMHResult.CoroutineError(), null);
		}
		int ptr=psa.AccessData();
		try {
			x=a[0].length;
			for(z=0;z<x;z++) {
				for(y=0;y<a.length;y++) {
					// For a 2 by 3 input, a[1][2] goes to 2*4*2+1*4 = 20 bytes into the data, the
					// same place AsArray reads it from.
					int offset = a.length*4*z+y*4;
					Coroutine c=new Coroutine();
					c.intAtPut(ptr+offset, a[y][z]);
				}
			}
		}
		catch(Exception e) {
			// Releases the data access before rethrowing.
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();
		
		return psa;
	}

	/* create a safearray from an int array */
	public static COMSafeArray FromArray (int[]a) throws COMException, Exception {
		// One-dimensional form with vartype 3: element y goes to byte y*4. An empty input
		// allocates zero elements and writes nothing.
		COMSafeArray psa;
		int y;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(3,vb)) {
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		}
		int ptr = psa.AccessData();
		try {
			for(y=0;y<a.length;y++) {
				int offset = y*4;
				Coroutine c = new Coroutine();
				c.intAtPut(ptr+offset,a[y]);
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a float array */
	public static COMSafeArray FromArray (float[]a) throws COMException, Exception {
		// One-dimensional form with vartype 4, storing each float's raw bits as an int at y*4.
		COMSafeArray psa;
		int y;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		
		psa=new COMSafeArray();
		if (!psa.Allocate(4,vb)) {
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		}
		int ptr=psa.AccessData();
		try {
			for(y=0;y<a.length;y++) {
				int offset = y*4;
				Coroutine c = new Coroutine();
				c.intAtPut(ptr+offset,Float.floatToIntBits(a[y]));
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a 2-dimensional float array */
	public static COMSafeArray FromArray (float[][]a) throws COMException, Exception {
		// Two-dimensional float form with vartype 4, using the same layout and row rules as the
		// int form.
		COMSafeArray psa;
		int x,y,z;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		vb.addElement(new Point(a[0].length,0));
		
		psa=new COMSafeArray();
		if (!psa.Allocate(4,vb))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr=psa.AccessData();
		try {
			x=a[0].length;
			for(z=0;z<x;z++) {
				for(y=0;y<a.length;y++) {
					int offset = a.length*4*z+y*4;
					Coroutine c=new Coroutine();
					c.intAtPut(ptr+offset, Float.floatToIntBits(a[y][z]));
				}
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a 2-dimensional double array */
	public static COMSafeArray FromArray (double[][]a) throws COMException, Exception {
		// Two-dimensional form with vartype 5 and 8 bytes per element. The low 32 bits of each bit
		// pattern are written first and the high 32 bits at offset+4.
		COMSafeArray psa;
		int x,y,z;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		vb.addElement(new Point(a[0].length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(5,vb))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		try {
			x=a[0].length;
			for(z=0;z<x;z++) {
				for(y=0;y<a.length;y++) {
					long l = Double.doubleToLongBits(a[y][z]);           		
					// For a 3 by 2 input, a[2][1] starts at 3*8*1+2*8 = 40.
					int offset=a.length*8*z+y*8;
					Coroutine c=new Coroutine();
					c.intAtPut(ptr+offset, (int)(l&0xFFFFFFFF));
					c = new Coroutine();
					c.intAtPut(ptr+offset+4, (int)(l>>32));
				}
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a double array */
	public static COMSafeArray FromArray (double[]a) throws COMException, Exception {
		// One-dimensional double form with vartype 5; element y starts at y*8, low half first.
		COMSafeArray psa;
		int y;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		
		psa=new COMSafeArray();
		if (!psa.Allocate(5,vb))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		try {
			for(y=0;y<a.length;y++) {
				long l = Double.doubleToLongBits(a[y]);           		
				int offset=y*8;
				Coroutine c=new Coroutine();
				c.intAtPut(ptr+offset, (int)(l&0xFFFFFFFF));
				c = new Coroutine();
				c.intAtPut(ptr+offset+4, (int)(l>>32));
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a 2-dimensional date array */
	public static COMSafeArray FromArray (Date[][]a) throws COMException, Exception {
		// Two-dimensional form with vartype 7: each Date is turned into a double by
		// JavaDate2VariantTime and stored like the double form.
		COMSafeArray psa;
		int x,y,z;
		double d;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		vb.addElement(new Point(a[0].length,0));
		

		psa=new COMSafeArray();
		if (!psa.Allocate(7,vb))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		try {
			x=a[0].length;
			for(z=0;z<x;z++) {
				for(y=0;y<a.length;y++) {
					d = COMVariant.JavaDate2VariantTime(a[y][z]);
					long l = Double.doubleToLongBits(d);           		
					int offset=a.length*8*z+y*8;
					Coroutine c=new Coroutine();
					c.intAtPut(ptr+offset, (int)(l&0xFFFFFFFF));
					c = new Coroutine();
					c.intAtPut(ptr+offset+4, (int)(l>>32));
				}
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a date array */
	public static COMSafeArray FromArray (Date[]a) throws COMException, Exception {
		// One-dimensional Date form with vartype 7, converting each Date the same way.
		COMSafeArray psa;
		int y;
		double d;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(7,vb))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr=psa.AccessData();
   		try {
			for(y=0;y<a.length;y++) {
				d = COMVariant.JavaDate2VariantTime(a[y]);
				long l = Double.doubleToLongBits(d);          		
				int offset=y*8;
				Coroutine c=new Coroutine();
				c.intAtPut(ptr+offset, (int)(l&0xFFFFFFFF));
				c = new Coroutine();
				c.intAtPut(ptr+offset+4, (int)(l>>32));
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a 2-dimensional String array */
	public static COMSafeArray FromArray (String[][]a) throws COMException, Exception  {
		// Two-dimensional form with vartype 8; each string becomes a new COMBSTR whose pointer
		// fills a 4-byte slot.
		COMSafeArray psa;
		int x,y,z;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		vb.addElement(new Point(a[0].length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(8,vb))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		try {
			x=a[0].length;
			for(z=0;z<x;z++) {
				for(y=0;y<a.length;y++) {
					COMBSTR bstr=new COMBSTR(a[y][z]);
					int offset=a.length*4*z+y*4;
					Coroutine c=new Coroutine();
					c.intAtPut(ptr+offset, bstr.asPtr());
				}
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a String array */
	public static COMSafeArray FromArray (String[]a) throws COMException, Exception  {
		// One-dimensional String form with vartype 8; slot y is at y*4.
		COMSafeArray psa;
		int y;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(8,vb)) 
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr=psa.AccessData();
		try {
			for(y=0;y<a.length;y++) {
				COMBSTR bstr=new COMBSTR(a[y]);
				int offset=y*4;
				Coroutine c=new Coroutine();
				c.intAtPut(ptr+offset, bstr.asPtr());
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a 2-dimensional short array */
	public static COMSafeArray FromArray (short[][]a) throws COMException, Exception {
		// Two-dimensional form with vartype 2 and 2 bytes per element; a 2 by 3 input puts a[1][2]
		// at 2*2*2+1*2 = 10.
		COMSafeArray psa;
		int x,y,z;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		vb.addElement(new Point(a[0].length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(2,vb)) 
			throw new COMException(Coroutine.s5109(unscramble("")),COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		try {
			x=a[0].length;
			for(z=0;z<x;z++) {
				for(y=0;y<a.length;y++) {
					int offset = a.length*2*z+y*2;
					Coroutine c=new Coroutine();
					c.shortAtPut(ptr+offset, a[y][z]);
				}
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();
		
		return psa;
	}

	/* create a safearray from a short array */
	public static COMSafeArray FromArray (short[]a) throws COMException, Exception {
		// One-dimensional short form with vartype 2; element y is at y*2.
		COMSafeArray psa;
		int y;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(2,vb)) 
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		try {
			for(y=0;y<a.length;y++) {
				int offset = y*2;
				Coroutine c = new Coroutine();
				c.shortAtPut(ptr+offset,(short)a[y]);
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a 2-dimensional byte array */
	public static COMSafeArray FromArray (byte[][]a) throws COMException, Exception {
		// Two-dimensional form with vartype 16 and one byte per element, placed at a.length*z+y.
		COMSafeArray psa;
		int x,y,z;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));
		vb.addElement(new Point(a[0].length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(16,vb)) 
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		try {
			x=a[0].length;
			for(z=0;z<x;z++) {
				for(y=0;y<a.length;y++) {
					int offset = a.length*z+y;
					Coroutine c=new Coroutine();
					c.byteAtPut(ptr+offset, a[y][z]);
				}
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a byte array */
	public static COMSafeArray FromArray (byte[]a) throws COMException, Exception {
		// One-dimensional byte form with vartype 16; byte y goes to offset y.
		COMSafeArray psa;
		int y;
		if (a==null) return null;
		Vector vb=new Vector();
		vb.addElement(new Point(a.length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(16,vb)) 
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr=psa.AccessData();
		try {
			for(y=0;y<a.length;y++) {
				int offset = y;
				Coroutine c = new Coroutine();
				c.byteAtPut(ptr+offset,(byte)a[y]);
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/* create a safearray from a 2-dimensional variant array */
	public static COMSafeArray FromArray (COMVariant[][]a) throws COMException, Exception {
		// Two-dimensional form with vartype 12 and 16-byte slots: each variant's body is copied as
		// four DWORDs, then the caller's entry is replaced by a new COMVariant, so the input array
		// is changed.
		COMSafeArray psa;
		int x,y,z;
		byte[] a1;
		if (a==null) return null;
		Vector v=new Vector();
		v.addElement(new Point(a.length,0));
		v.addElement(new Point(a[0].length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(12,v))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr = psa.AccessData();
		int varsize = 16;
		try {
			for(y=0,z=0;z<a[0].length;z++) {
				for(y=0;y<a.length;y++) {
					a1=a[y][z].body();
					for(x=0;x<4;x++) {
						// For a 2 by 2 input, DWORD 3 of a[1][1] goes to 2*16*1+1*16+3*4 = 60.
						int offset = a.length*varsize*z+y*varsize+x*4;
						Coroutine c = new Coroutine();
						c.intAtPut(ptr+offset,Coroutine.getDWORDAtOffset(a1,x*4));
					}
					a[y][z]=new COMVariant();
				}
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		} 
		psa.UnaccessData();

		return psa;
	}
	
	/* create a safearray from a variant array */
	public static COMSafeArray FromArray (COMVariant[]a) throws COMException, Exception {
		// One-dimensional variant form with vartype 12: slot y starts at y*16, and each a[y] is
		// replaced by a new COMVariant after its body is copied.
		COMSafeArray psa;
		int x,y;
		byte[] a1;
		if (a==null) return null;
		Vector v=new Vector();
		v.addElement(new Point(a.length,0));

		psa=new COMSafeArray();
		if (!psa.Allocate(12,v))
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		int ptr=psa.AccessData();
		int varsize=16;
		try {
			for(y=0;y<a.length;y++) {
				a1=a[y].body();
				for(x=0;x<4;x++) {
					int offset = y*varsize+x*4;
					Coroutine c = new Coroutine();
					c.intAtPut(ptr+offset,Coroutine.getDWORDAtOffset(a1,x*4));
				}
				a[y]=new COMVariant();
			}
		}
		catch(Exception e) {
			psa.UnaccessData();
			throw e;
		}
		psa.UnaccessData();

		return psa;
	}

	/**
	 * Returns null when the features word lacks FADF_RECORD; otherwise it asks the native side for
	 * the record info through a 4-byte out buffer and wraps the result in a new COMIRecordInfo.
	 * elementValue calls Release on the object once it is done with it.
	 */
	public COMIRecordInfo GetRecordInfo() throws COMException {
		int ptr=psa;
		int features=Coroutine.shortFromPtr(ptr+2);
		if ((features&FADF_RECORD)==0) return null;
		COMIRecordInfo rec;
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(new byte[4]);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")),COMHResult.CoroutineError(),null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")),result,null);
		rec=new COMIRecordInfo(c.intFromParameterAt(1));
		return rec;		
	}

	/**
	 * Passes the record info's interface pointer, cast to int, after psa; failures throw.
	 */
	public void SetRecordInfo(COMIRecordInfo rec) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg((int)rec.ifPtr());
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")),COMHResult.CoroutineError(),null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")),result,null);
	}

	/* allocates a safearray of User Defined Struct */
	public boolean Allocate (COMIRecordInfo r, Vector b) {
		// Record form of Allocate: it packs the bounds the same way as Allocate(int, Vector), but
		// passes vartype 36 and adds the record info pointer as a fourth argument. bounds is set
		// first, and false comes back when the call fails or returns a null pointer.
		int i;
		Point bound;
		bounds = b;
		varType = varType;
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArg(36 /* VARTYPE */);
		c.addArg(b.size());
		byte[] tmp = new byte[b.size()*8];
		for(i=0; i<b.size(); i++) {
			bound = (Point)(b.elementAt(i));
			Coroutine.setDWORDAtOffset(tmp, bound.x, i*8);
			Coroutine.setDWORDAtOffset(tmp, bound.y, i*8+4);
		}
		c.addArg(tmp);
		c.addArg((int)(r.ifPtr()));
		if(0!= c.invoke())
			return false;
		psa = c.answerAsInteger();
		return psa != 0;
	}

	/**
	 * Asks for one dimension of p1 records with lower bound 0.
	 */
	public boolean Allocate (COMIRecordInfo r, int p1) {
		/* allocate safearray of user defined struct */
		Vector v=new Vector();
		v.addElement(new Point(p1,0));
		return Allocate(r, v);
	}

	/**
	 * Native lock on psa; PutUDTElement does its pointer work between Lock and Unlock.
	 */
	public void Lock() throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")),COMHResult.CoroutineError(),null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")),result,null);
	}

	/**
	 * Native unlock matching Lock; failures throw.
	 */
	public void Unlock() throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")),COMHResult.CoroutineError(),null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")),result,null);
	}

	/**
	 * Returns the address of the element at the given indices, read as an int at parameter 2 from
	 * an 8-byte out buffer; throws on failure.
	 */
	public int PtrOfIndex(int offset[]) throws COMException {
		Coroutine c=new Coroutine(Coroutine.s5109(unscramble("")),Coroutine.s5109(unscramble("")));
		c.addArg(psa);
		c.addArg(offset);
		byte[] dummy=new byte[8];
		c.addArg(dummy);
		if (0!=c.invoke())
			throw new COMException(Coroutine.s5109(unscramble("")), COMHResult.CoroutineError(), null);
		COMHResult result = new COMHResult(c.answerAsInteger());
		int bound = result.success() ? c.intFromParameterAt(2) : 0;
		if (!result.success())
			throw new COMException(Coroutine.s5109(unscramble("")), result, null);
		return bound;
	}

	public int PtrOfIndex(int p1) throws COMException {
		// Single-index shortcut for the address lookup.
		return PtrOfIndex(new int[] { p1 });
	}

	/* replaces a flat structure into array */
	public void PutUDTElement(int offset[], int p) throws COMException {
		// Copies GetElemsize bytes from address p over the element at offset, all while the array
		// is locked. The finally block runs Unlock even when PtrOfIndex, GetElemsize or the copy
		// throws. p must point to at least that many readable bytes.
		Lock();
		try {
			int dest = PtrOfIndex(offset);
			int size = GetElemsize();
			Coroutine c = new Coroutine();
			c.copyMemory(dest, p, size);
		}
		finally {
			Unlock();
		}
	}

	public void PutUDTElement(int p1, int p2) throws COMException {
		// Single-index shortcut: p1 is the index and p2 the source address.
		PutUDTElement(new int[] { p1 }, p2);
	}

	private static void trace(String s)	{
		// Sends s plus a fixed suffix to a native output call; the invoke result is ignored.
		Coroutine c = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		c.addArgUnicodeString(s+Coroutine.s5109(unscramble("")));
		c.invoke();
	}

	/* XORs each character with a repeating five-value key */
	static private String unscramble(String i) { 
		int a=0;
		char[] r=i.toCharArray();
		int l=r.length;
		do { 
			r[a]^=(a%5==0) ? 13 : ((a%5==1) ? 123 : ((a%5==2) ? 54 : ((a%5==3) ? 97: 18)));
			a++; 
		} while (a<l);
		return new String(r); 
	}
}
