/*
 * Implements a COM IUnknown and IDispatch object in Java on top of a native vtable built from
 * JCallback handlers, so native clients can call Java code. BuildStdDispatch must run first: it
 * builds the vtable, stores the interface pointer, the COMDispatch2VTable mapper and a
 * COMStdUnknown helper, and returns the native pointer. QueryInterface_Impl, AddRef_Impl and
 * Release_Impl keep a reference count on the object returned by getThis(), running optional
 * OnCreate and OnFinalRelease methods on the private data. Invoke maps a DISPID through dispatch2,
 * unpacks DISPPARAMS into Java arguments, calls the mapped method by reflection, forwards any
 * pending error info, and writes the result VARIANT. The many static X_FromInt, X_FromPtr and
 * X_ToPtr helpers convert between Java values and raw 32-bit native values or pointers.
 */
package com.pelririo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

/**
 * Extends JCallback, whose setThis/getThis pair decides which instance the native callbacks act
 * on, and whose private data is the object that receives the lifecycle hooks.
 */
public class COMStdDispatch extends JCallback
{
   /**
    * Static and public, so one switch governs tracing for every instance; SetTrace writes it too.
    */
   public static boolean TRACEON = false;

   /**
    * Interface pointer handed to BuildStdDispatch; it is returned as the type info by GetTypeInfo,
    * passed to the native name lookup, and released when the count reaches zero.
    */
   private int ifPtr;
   /**
    * Starts at zero; only AddRef_Impl and Release_Impl change it, always on the instance returned
    * by getThis().
    */
   private int refCount;

   /**
    * Maps a DISPID to a vtable index and, through three reflectively called methods, to the
    * parameter types, return type and Method that Invoke runs.
    */
   private COMDispatch2VTable dispatch2;
   /**
    * Helper built in BuildStdDispatch from the same GUID, standard table and target; its native
    * pointer is the first argument of each invoked method, and it is released at final release.
    */
   private COMStdUnknown stdUnknown;
   /**
    * The one extra IID that QueryInterface_Impl accepts besides IDispatch and IUnknown; when null,
    * only those two succeed.
    */
   private com.pelririo.GUID guid=null;

   /**
    * QueryInterface_Impl compares each requested IID against these two, and a match with either
    * succeeds without checking the object's own guid.
    */
   static com.pelririo.GUID IDspGUID = new com.pelririo.GUID(com.pelririo.Coroutine.s5109(xorChars("")));
   static com.pelririo.GUID IUnkGUID = new com.pelririo.GUID(com.pelririo.Coroutine.s5109(xorChars("")));


   // Invoke flags
   public static int INVOKE_FUNC=1;
   /**
    * Each flag is a distinct single bit, so a caller's invoke flags may be an OR of several of
    * them.
    */
   public static int INVOKE_PROPERTYGET=2;
   public static int INVOKE_PROPERTYPUT=4;
   public static int INVOKE_PROPERTYPUTREF=8;


   // Names of the optional event methods looked up on the private data object:
   // OnFinalRelease is called when we have zero references to object,
   // OnCreate when the first reference is taken
   public static String OnFinalRelease = com.pelririo.Coroutine.s5109(xorChars(""));
   public static String OnCreate = com.pelririo.Coroutine.s5109(xorChars(""));

    public int refCount()
    {
        return refCount;
    }
    public COMVTable vtable()
    {
        return vtable;
    }

   /**
    * Non-null only between a successful BuildStdDispatch and the final Release; isValidCOMObject
    * and DisconnectObject rely on this.
    */
   private COMVTable vtable;

   /**
    * Sends text to OutputDebugString only while TRACEON is set, so trace strings are still built
    * but never emitted otherwise.
    */
   public static void Trace(String text)
    {
        if (TRACEON) OutputDebugString(text);
    }
    public static void SetTrace(boolean bTrace)
    {
        TRACEON = bTrace;
    }

   // Construction/Destruction
   public COMStdDispatch()
   {
      // A new object holds no references; the first QueryInterface_Impl or AddRef_Impl takes the
      // count to 1 and triggers OnCreate.
      refCount=0;
      // When first created object has zero references - our client must call
      // QueryInterface
      vtable=null;
      ifPtr=0;
      // Registers this instance as the target of the callbacks; the handlers fetch it back with
      // getThis() rather than using this.
      super.setThis(this);
   }

   /**
    * Use this form when the object must also answer QueryInterface for a specific interface id
    * besides IDispatch and IUnknown.
    */
   public COMStdDispatch(com.pelririo.GUID guid)
   {
      this();
      // Repeats the registration done by this(), so the target is this instance after the guid is
      // set as well.
      super.setThis(this);

      this.guid = guid;
   }

   // IUnknown override
   public int QueryInterface_Impl(int cookie, int riidAddress, int ppObjAddress)
   {
      // IUnknown::QueryInterface
      // if finds support for interface referred to by iid, adds refcount
      // prior to returning interface ptr in ppvObject.
      COMStdDispatch dispatch = (COMStdDispatch)getThis();
      // An IID is always 16 bytes, so exactly that many bytes are copied from the caller's pointer
      // before the comparison.
      byte[] riid = com.pelririo.Coroutine.byteArrayFromPtr(riidAddress, 16);
      com.pelririo.GUID guid = new com.pelririo.GUID(riid);

      Trace(com.pelririo.Coroutine.s5109(xorChars("")) + cookie + com.pelririo.Coroutine.s5109(xorChars("")) + guid );

      // IDispatch is tested first, then IUnknown; only when neither matches is the object's own
      // guid consulted.
      boolean bDispatch = guid.isEqual(IDspGUID);

      if(!bDispatch)
      {
         boolean bIUnk = guid.isEqual(IUnkGUID);
         if(!bIUnk)
         {
            // If we are not returning IDispatch or IUnknown, then somebody is trying
            // to ask for a specific interface - hence check the guid provided is the
            // correct one for this object
            if (dispatch == null ||
                dispatch.guid == null ||
                dispatch.guid.isEqual(guid) == false)
            {
                Trace(com.pelririo.Coroutine.s5109(xorChars("")) + cookie +
                        com.pelririo.Coroutine.s5109(xorChars("")) + guid);

               (new com.pelririo.Coroutine()).intAtPut(ppObjAddress,0); // tell them we havent got one
               // The out pointer has already been set to 0 here, so the caller never sees a stale
               // interface on failure.
               return (int)COMHResult.E_NOINTERFACE;
            }
         }
      }


      (new com.pelririo.Coroutine()).intAtPut(ppObjAddress,cookie);

      // The cookie, which is the interface pointer the call arrived on, is written out before the
      // count rises; this AddRef is the reference the caller now owns.
      AddRef_Impl(cookie);
      return 0; // return with no error
   }

   /**
    * Java-side AddRef and Release pass cookie 0; the _Impl methods ignore the cookie and only
    * count on the getThis() object.
    */
   public int AddRef()
    {
        return AddRef_Impl(0);
    }
    public int Release()
    {
        return Release_Impl(0);
    }

	// IUnknown override
	public int AddRef_Impl(int cookie)
	{
	   // Counting happens on getThis() rather than this, so a handler instance created for the
	   // vtable still updates the registered object.
	   COMStdDispatch dispatch = (COMStdDispatch)getThis();
      Object obj = this.getPrivateData();

      // No upper bound is kept; each successful QueryInterface_Impl and each AddRef adds one.
      dispatch.refCount++;

      Trace(com.pelririo.Coroutine.s5109(xorChars("")) +   dispatch.refCount);

      // Only the transition from 0 to 1 runs OnCreate; a later drop to 0 and a new AddRef would
      // run it again.
      if(dispatch.refCount==1)
      {
         try
         {
            Class[] noparms = {};
            // getDeclaredMethod finds only a no-argument method declared on the private data's own
            // class, not one that is inherited.
            Method met = obj.getClass().getDeclaredMethod(OnCreate,noparms);
            Object args[] = {};
            met.invoke(obj,args);

         }
         catch(Exception e)
         {
            // Ignore
         }
      }
      return dispatch.refCount;
	}

	// IUnknown override
	public int Release_Impl(int cookie)
	{
      // IUnknown::Release
	   COMStdDispatch dispatch = (COMStdDispatch)getThis();
      Object obj = this.getPrivateData();

      // Each call lowers the count by one; the code does not guard against calls below zero.
      dispatch.refCount--;

      Trace(com.pelririo.Coroutine.s5109(xorChars("")) +   dispatch.refCount);

	   // At zero the teardown order matters: the native interface is released, then the helper
	   // unknown, then the native vtable is freed and the callback target cleared, and only then
	   // is OnFinalRelease called.
	   if(dispatch.refCount == 0)
	   {
          // Object no longer used by any of our clients

          // Release  references
          releaseNative(dispatch.ifPtr);

          // release the standard unknown
          int rc;
          // Its return value is only traced; teardown continues whatever count the helper reports.
          rc = dispatch.stdUnknown.Release_Impl(0);
          Trace(com.pelririo.Coroutine.s5109(xorChars("")) + rc);

          // Once freed, the vtable field is set to null so that isValidCOMObject reports false and
          // DisconnectObject does nothing.
          dispatch.vtable.freeNativeVTable();

          dispatch.vtable = null;
          // Clears the callback target, so a later callback no longer reaches this instance
          // through getThis().
          super.setThis(null);

          try
          {
              Class[] noparms = {};
              // The private data was read before teardown, so the hook still runs after the object
              // is cleared; any exception, including a missing method, is ignored.
              Method met = obj.getClass().getDeclaredMethod(OnFinalRelease,noparms);
              Object args[] = {};
              met.invoke(obj,args);
          }
          catch(Exception e)
          {
              // Ignore
          }

          // Returning 0 tells the caller the object is gone; otherwise the remaining count is
          // returned.
          return 0;
	   }
      return dispatch.refCount;
	}



   // IDispatch override
	public int GetTypeInfoCount(int cookie,int pctinfo)
	{
	   // The count written to pctinfo is always 1, matching GetTypeInfo, which accepts only index
	   // 0.
	   COMStdDispatch dispatch = (COMStdDispatch)getThis();


	   (new com.pelririo.Coroutine()).intAtPut(pctinfo,1); // only one typeinfo
      return 0;
	}

   // IDispatch override
	public int GetTypeInfo(int cookie, int iTInfo, int lcid, int ppTInfo)
	{
	      COMStdDispatch dispatch = (COMStdDispatch)getThis();
      // Any index other than 0 is rejected with DISP_E_BADINDEX before the out pointer is touched.
      if(iTInfo != 0)
      	 return (int)COMHResult.DISP_E_BADINDEX;

      // The stored interface pointer itself is handed out as the type info, so it is AddRef'd
      // first; the caller owns that reference and must Release it.
      addRefNative(dispatch.ifPtr);
      (new com.pelririo.Coroutine()).intAtPut(ppTInfo,dispatch.ifPtr);

      return 0;
	}



   // IDispatch override
   public int GetIDsOfNames(int cookie, int riidAddress, int rgszNames, int cNames, int lcid, int rgDispId)
	{
      // The riid argument must equal this fixed IID; anything else fails with
      // DISP_E_UNKNOWNINTERFACE before any lookup.
      com.pelririo.GUID expectedIid = new com.pelririo.GUID(com.pelririo.Coroutine.s5109(xorChars("")));
      byte[] riid = com.pelririo.Coroutine.byteArrayFromPtr(riidAddress, 16);
      com.pelririo.GUID guid = new com.pelririo.GUID(riid);

      if(!guid.isEqual(expectedIid))
          return (int)COMHResult.DISP_E_UNKNOWNINTERFACE;

      COMStdDispatch dispatch = (COMStdDispatch)getThis();

      // Name lookup is delegated to a native function with the stored interface pointer, the names
      // array, their count and the output DISPID array, in that order; the lcid is not passed on.
      com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine(com.pelririo.Coroutine.s5109(xorChars("")),
                                            com.pelririo.Coroutine.s5109(xorChars("")));
      coroutine.addArg(dispatch.ifPtr);
      coroutine.addArg(rgszNames);
      coroutine.addArg(cNames);
      coroutine.addArg(rgDispId);

      // A non-zero result from invoke() means the native call could not be made at all, which is
      // reported as E_COROUTINEERROR rather than a COM status.
      if(0!=coroutine.invoke())
          return (int)COMHResult.E_COROUTINEERROR;

      // The native function's own return value is passed back unchanged as the HRESULT.
      return coroutine.answerAsInteger();
	}


    /**
     * Pushes the DISPPARAMS arguments onto a native call in declared order and returns 0 on
     * success or E_FAIL if reading memory throws. It uses the same type rules as collectParams but
     * adds each value straight to the coroutine.
     */
    private int marshalParams(com.pelririo.Coroutine coroutine, int dispParams,
                                int[] paramtypes, int callFlags)
    {

        try
        {
                // Unpack DISPPARAMS structure
                int rgvarg = coroutine.intAt(dispParams); // rgvarg     [in, size_is(cArgs)]VARIANTARG*
                // DISPPARAMS is read as a 32-bit layout: rgvarg at offset 0, the named-DISPID
                // array at 4, cArgs at 8 and cNamedArgs at 12.
                int cArgs = coroutine.intAt(dispParams + 8); // cArgs      [in]UINT
                int cNamedArgs = coroutine.intAt(dispParams + 12); // cNamedArgs [in]UINT

                // arguments are stored in reverse order
                for(int param=0 ; param <cArgs ; param++)
                {
                    // rgvarg holds the arguments last-first, so with cArgs 3 the loop reads slots
                    // 2, 1, 0, and param 0 is the first declared argument.
                    int pv = (rgvarg + (cArgs - param - 1)* 16); // each VARIANT takes 16 bytes

                    // Only the low 16 bits of the first DWORD hold the VARTYPE; the reserved words
                    // that follow are masked off.
                    int vt = coroutine.intAt(pv) & 0xFFFF;

                    // The VARIANT-copy rules apply only when the declared types list has exactly
                    // cArgs entries and this parameter is declared as VT_VARIANT.
                    if ((paramtypes != null) && (paramtypes.length == cArgs) && (paramtypes[param] == 12)) // VT_VARIANT
                    {
                        if ((vt & 0x4000)> 0) // VT_BYREF
                        {
                            // Clears the by-reference bit to find the referenced type: 0x400C
                            // becomes 0x000C, which is VT_VARIANT.
                            vt = vt & ~0x4000;
                            if (vt == 12) // VT_VARIANT
                            {
                                // For a variant passed by reference, we pass a copy of the
                                // referenced variant
                                int ptr = coroutine.intAt(pv + 8); // pointer to variant
                                com.pelririo.COMVariant varByRef = com.pelririo.COMVariant.newFromPtr(ptr);
                                coroutine.addArgByValue(varByRef.body(),16);
                            }
                            else // any other by-reference value goes as the variant itself
                                coroutine.addArgByValue(com.pelririo.Coroutine.byteArrayFromPtr(pv,16), 16);
                        }
                        else
                        {
                            // For a variant passed by value, we pass a copy of the variant
                            coroutine.addArgByValue(com.pelririo.Coroutine.byteArrayFromPtr(pv,16), 16);
                        }
                    }
                    else
                    {
                        switch(vt)
                        {
                          case 0: // VT_EMPTY
                              coroutine.addArg(0);
                              break;

                          case 2: // VT_I2
                              // The 16-bit value is masked and not sign-extended, so a VT_I2 of -1
                              // arrives as 65535.
                              coroutine.addArg(coroutine.intAt(pv+8) & 0xFFFF);
                              break;

                          case 3: // VT_I4
                          case 4: // VT_R4
                          case 8: // VT_BSTR
                          case 9: // VT_DISPATCH
                          case 13: // VT_UNKNOWN
                              // These types all carry one 32-bit payload at offset 8: an integer,
                              // raw float bits or an interface or BSTR pointer.
                              coroutine.addArg(coroutine.intAt(pv+8));
                              break;

                          case 11: // VT_BOOL
                              // Any non-zero VARIANT_BOOL, including -1 for true, becomes 1 and
                              // false stays 0.
                              coroutine.addArg(coroutine.intAt(pv+8) == 0 ? 0 : 1);
                              break;

                          case 26: // VT_PTR
                              coroutine.addArg(coroutine.intAt(pv+8));
                              break;

                          default:
                              // Arrays and by-reference values pass the pointer at offset 8; any
                              // other type reaching this branch is passed as 0.
                              if ((vt & 0x2000) > 0) // VT_ARRAY
                                  coroutine.addArg(coroutine.intAt(pv + 8));
                              else if ((vt & 0x4000) > 0) // VT_BYREF
                                  coroutine.addArg(coroutine.intAt(pv + 8));
                              else
                                  coroutine.addArg(0);
                              break;
                        }
                    }

                }

                // a single named argument DISPID_PROPERTYPUT gets an extra marker argument
                if (cArgs == 1 && cNamedArgs == 1 &&
                    coroutine.intAt(coroutine.intAt(dispParams + 4)) == -3)
                {
                    // A single argument carried as the named DISPID_PROPERTYPUT (-3) gets this
                    // fixed extra argument appended after it.
                    coroutine.addArg(2074865394);
                }
        }
        catch(java.lang.NullPointerException e)
        {
            // Both catch blocks turn any failure into E_FAIL, and Invoke returns it before the
            // native call is made.
            return (int)COMHResult.E_FAIL;
        }
        catch(Exception e)
        {
           return (int)COMHResult.E_FAIL;
        }
        return 0;
    }

    /**
     * Splits a byte block into 32-bit Integers appended to values, padding with zeros up to a
     * multiple of 4. For size 6, paramSize is 8 and two Integers are added; a 16-byte VARIANT
     * gives four.
     */
    public void addByValue(Vector values, byte array[], int size)
    {
        int paramSize;

        // Rounds up to the next multiple of 4: size 6 gives 6 + (4 - 2) = 8.
        if (size % 4 == 0)
            paramSize = size;
        else
            paramSize = size + (4 - size % 4);

        byte[] data = new byte[paramSize]; // padded to a multiple of 4 bytes

        for (int i=0 ; i<data.length ; i++)
        {
            if (i < size)
                data[i] = array[i];
            else
                data[i] = 0;
        }

        // Each DWORD becomes one Integer, which matches the four-int form
        // com_pelririo_COMVariant_FromInt(a, b, c, d) for a VARIANT.
        for(int q=0 ; q < paramSize/4 ; q++)
        {
            // one Integer per DWORD
            values.addElement(new Integer (com.pelririo.Coroutine.getDWORDAtOffset(data, q * 4)));
        }
    }

    /**
     * Builds the reflective argument array for Invoke from DISPPARAMS, with slot 0 left empty for
     * the caller, or returns null if reading memory throws. A VT_VARIANT parameter expands into
     * four Integers, so the array can be longer than cArgs + 1.
     */
    private Object[] collectParams(int dispParams,  int[] paramtypes, int callFlags)
    {
        Vector vparams = new Vector();
        int cNamedArgs = 0;

        try
        {
            com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
                // Unpack DISPPARAMS structure
            int rgvarg = coroutine.intAt(dispParams); // rgvarg     [in, size_is(cArgs)]VARIANTARG*
            int cArgs = coroutine.intAt(dispParams + 8); // cArgs      [in]UINT
            cNamedArgs = coroutine.intAt(dispParams + 12); // cNamedArgs [in]UINT


            // arguments are stored in reverse order
            for(int param=0 ; param <cArgs ; param++)
            {
                int pv = (rgvarg + (cArgs - param - 1)* 16); // each VARIANT takes 16 bytes

                int vt = coroutine.intAt(pv) & 0xFFFF;

                // Same rule as in marshalParams: the VARIANT copy is used only when the declared
                // types list has exactly cArgs entries.
                if ((paramtypes != null) && (paramtypes.length == cArgs) && (paramtypes[param] == 12)) // VT_VARIANT
                {
                    if ((vt & 0x4000)> 0) // VT_BYREF
                    {
                        vt = vt & ~0x4000;
                        if (vt == 12) // VT_VARIANT
                        {
                            // For a variant passed by reference, we pass a copy of the
                            // referenced variant
                            int ptr = coroutine.intAt(pv + 8); // pointer to variant
                            com.pelririo.COMVariant varByRef = com.pelririo.COMVariant.newFromPtr(ptr);
                            addByValue(vparams, varByRef.body(),16);
                        }
                        else // any other by-reference value goes as the variant itself
                            addByValue(vparams, com.pelririo.Coroutine.byteArrayFromPtr(pv,16), 16);
                    }
                    else
                    {
                        // For a variant passed by value, we pass a copy of the variant
                        addByValue(vparams, com.pelririo.Coroutine.byteArrayFromPtr(pv,16), 16);
                    }
                }
                else
                {
                    switch(vt)
                    {
                      case 0: // VT_EMPTY
                          vparams.addElement(new Integer (0));
                          break;

                      case 2: // VT_I2
                          vparams.addElement(new Integer (coroutine.intAt(pv+8) & 0xFFFF));
                          break;

                      case 3: // VT_I4
                      case 4: // VT_R4
                      case 8: // VT_BSTR
                      case 9: // VT_DISPATCH
                      case 13: // VT_UNKNOWN
                          vparams.addElement(new Integer(coroutine.intAt(pv+8)));
                          break;

                      case 11: // VT_BOOL
                          vparams.addElement(new Integer(coroutine.intAt(pv+8) == 0 ? 0 : 1));
                          break;

                      case 26: // VT_PTR
                          vparams.addElement(new Integer(coroutine.intAt(pv+8)));
                          break;

                      default:
                          if ((vt & 0x2000) > 0) // VT_ARRAY
                              vparams.addElement(new Integer (coroutine.intAt(pv + 8)));
                          else if ((vt & 0x4000) > 0) // VT_BYREF
                              vparams.addElement(new Integer (coroutine.intAt(pv + 8)));
                          else
                              vparams.addElement(new Integer (0));
                          break;
                    }
                }

            }
        }
        catch(java.lang.NullPointerException e)
        {
            return null;
        }
        catch(Exception e)
        {
           return null;
        }

        // The size is vparams plus one; Invoke puts the helper unknown pointer in slot 0 before
        // the call.
        Object[] params = new Object[vparams.size()  + 1]; // slot 0 is left for the caller
        // With named arguments present, the collected order is reversed again: for three values
        // v0, v1, v2, params becomes [slot0, v2, v1, v0].
        if (cNamedArgs > 0)
        {
            for(int i=1 ; i <= vparams.size() ; i++)
               params[vparams.size() + 1 - i] = (Object) vparams.elementAt(i-1);
        }
        else
        {
            for(int i=1 ; i <= vparams.size() ; i++)
               params[i] = (Object) vparams.elementAt(i-1);
        }

        return params;
    }

    // IDispatch override
	public int Invoke(int cookie, int dispId, int riidAddress, int lcid, int callFlags,
	                   int dispParams, int varResult, int excepInfo, int argErr)
	{
		// Handles IDispatch::Invoke. The DISPID is resolved through dispatch2, the Java method is
		// called with the helper pointer plus the unpacked arguments, pending error info is turned
		// into DISP_E_EXCEPTION, and the result is written into varResult by return type.
		COMStdDispatch dispatch = (COMStdDispatch)getThis();

        int ifPtr = dispatch.ifPtr;
        COMIUnknown errInfo = null;
        int errorCode = 0;
        int retValue = 0;
        // A zero interface pointer means BuildStdDispatch has not run on this object, so every
        // call fails as member-not-found.
        if(ifPtr==0)
        {
            Trace(com.pelririo.Coroutine.s5109(xorChars("")));
            return (int)COMHResult.DISP_E_MEMBERNOTFOUND;
        }

        // The dispid is mapped to the index of the method in the implementation vtable
        int which = dispatch.dispatch2.DISPID2VTABLE(dispId);
        Trace(com.pelririo.Coroutine.s5109(xorChars("")) + Integer.toString(cookie, 16) + xorChars("") + dispId +
        xorChars("") + which + xorChars("") + ifPtr + com.pelririo.Coroutine.s5109(xorChars("")) + callFlags + xorChars("") + varResult );

        // -1 from DISPID2VTABLE means the DISPID is unknown; this is checked before any
        // reflection.
        if (which == -1)
            return (int)COMHResult.DISP_E_MEMBERNOTFOUND;


        int[] paramTypes;
        int retType;
        boolean invokedDirectly = false;

        try
        {
            // The implementation is looked up on dispatch2 using reflection
            Class[] parmsEx = new Class[1];

            parmsEx[0] = Integer.TYPE;

            Object[] argsEx = new Object[1];
            argsEx[0] = new Integer(dispId);

            // All three lookups call a method declared on dispatch2's own class that takes the
            // DISPID as an int; a missing method or a wrong cast lands in the catch below and
            // gives E_FAIL.
            paramTypes = (int[])dispatch.dispatch2.getClass()
                    .getDeclaredMethod(com.pelririo.Coroutine.s5109(xorChars("")),parmsEx)
                    .invoke(dispatch.dispatch2,argsEx);
            retType = (Integer)dispatch.dispatch2.getClass()
                    .getDeclaredMethod(com.pelririo.Coroutine.s5109(xorChars("")),parmsEx)
                    .invoke(dispatch.dispatch2,argsEx);
            Method methodToInvoke = (Method)dispatch.dispatch2.getClass()
                    .getDeclaredMethod(com.pelririo.Coroutine.s5109(xorChars("")),parmsEx)
                    .invoke(dispatch.dispatch2,argsEx);

            // clear any pending error info
            try
            {
                // Any pending error info is fetched and released before the call, so an error
                // found afterwards can only come from this call; the private data is then copied
                // onto dispatch2 for the method to use.
                errInfo = COMIErrorInfo.GetErrorInfo();
                if(errInfo != null)
                    errInfo.Release();
            }
            catch(Exception e)
            {
            }

            ((JCallback)dispatch.dispatch2).setPrivateData(this.getPrivateData());


            // Log the types of the passed parameters
            String paramTypeList = com.pelririo.Coroutine.s5109("");
            // Stays -1 if reading DISPPARAMS for the log throws, and the count check below then
            // runs against that value.
            int paramc = -1;
            try
            {
                com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
                int rgvarg = coroutine.intAt(dispParams);

                paramc = coroutine.intAt(dispParams + 8);
                int paramf = coroutine.intAt(dispParams + 12);
                for(int param=0 ; param <paramc ; param++)
                {
                    int pv = rgvarg + (paramc - param - 1) * 16;
                    int vt = coroutine.intAt(pv);
                    int vti = vt & 0xFFFF;

                    paramTypeList += com.pelririo.Coroutine.s5109("") + Integer.toString(vti,16) + com.pelririo.Coroutine.s5109("");
                }

                OutputDebugString(com.pelririo.Coroutine.s5109(xorChars("")) + dispId +
                                com.pelririo.Coroutine.s5109("") + methodToInvoke + com.pelririo.Coroutine.s5109(xorChars("")) + paramf + com.pelririo.Coroutine.s5109(xorChars("")) + paramTypeList + com.pelririo.Coroutine.s5109(""));
            }
            catch(Exception e)
            {
                ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(baos2));
                String ex2 = baos2.toString();
                OutputDebugString(ex2);
            }

            // Validate whether the param count is right
            if(paramc != paramTypes.length && (paramc + 1) != paramTypes.length)
            {
                // Reached when the caller's argument count is neither the declared count n nor n -
                // 1; the exception carries a readable list of expected types and becomes E_FAIL in
                // the catch.
                String expectedArgs = com.pelririo.Coroutine.s5109(xorChars(""));
                for (int j = 0;  j < paramTypes.length ; j++)
                {
                    expectedArgs += com.pelririo.Coroutine.s5109(xorChars("")) + Integer.toString(paramTypes[j],16) + com.pelririo.Coroutine.s5109("") ;
                }
                expectedArgs += com.pelririo.Coroutine.s5109("");
                throw new RuntimeException(com.pelririo.Coroutine.s5109(xorChars("")) + methodToInvoke + com.pelririo.Coroutine.s5109(xorChars("")) + com.pelririo.Coroutine.s5109(xorChars("")) +
                    paramc + com.pelririo.Coroutine.s5109(xorChars("")) + expectedArgs + com.pelririo.Coroutine.s5109("") +
                    paramTypes.length);
            }

            // A null result means DISPPARAMS could not be read; the empty Exception thrown below
            // ends in the same E_FAIL path.
            Object[] args = collectParams(dispParams, paramTypes, callFlags);

            if(null==args)
                throw new Exception();

            // Every invoked Java method receives the helper unknown's native pointer as its first
            // argument.
            args[0] = new Integer(dispatch.stdUnknown.asNativePtr());

            // Declared count n and supplied count n - 1 means the last parameter is the result
            // pointer: for three declared types and two arguments the call gets (ptr, a, b,
            // varResult).
            if ((paramc + 1) == paramTypes.length)
            {
                // the extra trailing parameter receives the result VARIANT pointer
                Object[] jargs = new Object[args.length+1];
                for (int k=0 ; k<args.length ; k++)
                {
                    jargs[k] = args[k];
                }
                jargs[args.length] = new Integer(varResult);
                args = jargs;
            }
            // The method's return value is cast to Integer, so the mapped methods must return an
            // int-compatible value.
            retValue = (Integer)methodToInvoke.invoke(dispatch.dispatch2,args);
            invokedDirectly = true;
        }
        catch(Exception e)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            String ex = baos.toString();
            OutputDebugString(com.pelririo.Coroutine.s5109(xorChars("")) + dispId +
                                com.pelririo.Coroutine.s5109(xorChars("")) + ex);
            // Every exception from lookup, validation or the call itself is logged with a stack
            // trace and reported as E_FAIL.
            return (int)COMHResult.E_FAIL;
        }

        // A fallback route through the helper unknown's native vtable; which + 3 skips the three
        // IUnknown slots, so index 0 calls slot 3.
        if (!invokedDirectly)
        {
            // Call the implementation through the native vtable
            com.pelririo.Coroutine coroutine = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(dispatch.stdUnknown.asNativePtr(),which+3); // 3 methods at start

            // With no declared types, the parameter types are read from the stored type info by
            // DISPID; if that fails, null is used and marshalParams falls back to the plain
            // per-type rules.
            if(ifPtr != 0 && paramTypes == null)
            {
                com.pelririo.COMITypeInfo typeInfo = new com.pelririo.COMITypeInfo();
                typeInfo.setIfPtr(ifPtr);
                try
                {
                    paramTypes = typeInfo.GetParameterTypes(dispId);
                }
                catch(Exception e)
                {
                    Trace(com.pelririo.Coroutine.s5109(xorChars("")) + e);
                    paramTypes = null;
                }
            }

            // Marshalling errors return before the native call, so no partly built call is ever
            // made.
            errorCode = marshalParams(coroutine, dispParams, paramTypes, callFlags);
            if(errorCode!=0)
                return errorCode; // return BEFORE we attempt the call!

            try
            {
                errInfo = COMIErrorInfo.GetErrorInfo();
                if(errInfo != null)
                    errInfo.Release();
            }
            catch(Exception e)
            {
            }

            if (0 != coroutine.invoke())
            {
                Trace(com.pelririo.Coroutine.s5109(xorChars("")) + coroutine.lastError());
                return (int)COMHResult.E_COROUTINEERROR;
            }

            retValue = coroutine.answerAsInteger();
        }

        // Pass any error raised by the implementation on to the caller
        try
        {
            // Error info found after the call came from the implementation, because any earlier
            // error was cleared before the call.
            COMIErrorInfo errorInfo = COMIErrorInfo.GetErrorInfo();
            if(null!=errorInfo)
            {
                String calledDesc = errorInfo.GetDescription();
                String calledSource = errorInfo.GetSource();
                String calledHelp = errorInfo.GetHelpFile();

                int nHelpContext = 0;
                try
                {
                    // The help file string is parsed as a number to fill the help context; null
                    // leaves it 0.
                    if (calledHelp != null)
                        nHelpContext = Integer.valueOf(calledHelp);
                }
                catch (Exception ex)
                {
                    // A help file string that is not a number, for example a file name, gives the
                    // fixed context 32767 instead of failing the call.
                    nHelpContext = 32767;
                }


                // EXCEPINFO is filled only when the caller passed a pointer for it.
                if (excepInfo != 0)
                {
                    COMExcepInfo excepinfo = new COMExcepInfo(calledDesc, calledSource,
                                                                nHelpContext, 0);
                    excepinfo.setExcepInfoViaPtr(excepInfo);
                }

                // New error info is built from the source and description and set for the caller,
                // after which the fetched one is released and DISP_E_EXCEPTION is returned.
                COMIErrorInfo callerErrorInfo = new COMIErrorInfo(calledSource, calledDesc, com.pelririo.Coroutine.s5109(""));
                callerErrorInfo.SetErrorInfo();

                errorInfo.Release();
                return (int)COMHResult.DISP_E_EXCEPTION;
            }
        }
        catch(Exception e)
        {
            return (int)COMHResult.E_UNEXPECTED;
        }

        int returnType = retType;
        // A return type of 0 from dispatch2 means none was declared, so it is looked up by DISPID
        // in the type info; a COMException passes its own HRESULT back.
        if(returnType==0)
        {
            com.pelririo.COMITypeInfo typeInfo2 = new com.pelririo.COMITypeInfo();
            typeInfo2.setIfPtr(ifPtr);
            try
            {
                returnType = typeInfo2.GetReturnType(dispId);
            }
            catch(COMException e)
            {
                return (int)e.hresult().value();
            }
            catch(Exception e)
            {
                return (int)COMHResult.E_UNEXPECTED;
            }
        }

        com.pelririo.COMHResult res;
        // With no result pointer the value is discarded and S_OK returned.
        if(varResult!=0)
            res = writeVariant(varResult, retValue, returnType);
        else
            res = com.pelririo.COMHResult.Ok();

        return (int)res.value();
	}


    // Writes the returned value into the result VARIANT
    private com.pelririo.COMHResult writeVariant(int varResult, int retValue, int returnType)
    {
           // Writes the VARTYPE as a short at offset 0 and the value at offset 8 of the 16-byte
           // VARIANT; a type not listed leaves the VARIANT untouched and still returns S_OK.
           switch(returnType)
           {
             // A VT_I2 keeps only the low 16 bits of retValue: 70000 is stored as 4464.
             case 2: // VT_I2
                 (new com.pelririo.Coroutine()).shortAtPut(varResult, 2);
                 (new com.pelririo.Coroutine()).shortAtPut(varResult+8, (short)retValue);
                 break;

             case 3: // VT_I4
                 (new com.pelririo.Coroutine()).shortAtPut(varResult, 3);
                 (new com.pelririo.Coroutine()).intAtPut(varResult+8, retValue);
                 break;

             // Strings go up as BSTRs
             case 8: // VT_BSTR
                 // A zero pointer yields a VT_BSTR VARIANT holding a null BSTR instead of reading
                 // a string.
                 if (retValue == 0)
                 {
                     (new com.pelririo.Coroutine()).shortAtPut(varResult, 8);
                     (new com.pelririo.Coroutine()).intAtPut(varResult+8, 0);
                     break;
                 }
                 String result1 = com.pelririo.Coroutine.StringFromPtr(retValue);
                 com.pelririo.COMBSTR nativeStr = new com.pelririo.COMBSTR(result1);
                 // detach hands the new BSTR to the VARIANT, so the caller now owns it and must
                 // free it.
                 int nativeStrPtr = nativeStr.detach(); // don't _destroy_ the data we just created
                 (new com.pelririo.Coroutine()).shortAtPut(varResult, 8);
                 (new com.pelririo.Coroutine()).intAtPut(varResult+8, nativeStrPtr);
                 break;

             case 9: // VT_DISPATCH
                 (new com.pelririo.Coroutine()).shortAtPut(varResult, 9);
                 (new com.pelririo.Coroutine()).intAtPut(varResult+8, retValue);
                 break;

             // Any non-zero return is stored as -1, the value COM uses for VARIANT_TRUE; zero
             // stays 0.
             case 11: // VT_BOOL
                 (new com.pelririo.Coroutine()).shortAtPut(varResult, 11);
                 (new com.pelririo.Coroutine()).shortAtPut(varResult+8, (short)(retValue == 0 ? 0 : -1));
                 break;

             case 22: // VT_INT
                 (new com.pelririo.Coroutine()).shortAtPut(varResult, 22);
                 (new com.pelririo.Coroutine()).intAtPut(varResult+8, retValue);
                 break;

             case 24: // VT_VOID
                 (new com.pelririo.Coroutine()).shortAtPut(varResult, 24);
                 (new com.pelririo.Coroutine()).intAtPut(varResult+8, 0);
                 break;

             // Types such as VT_R8 or VT_UNKNOWN fall here and write nothing, yet the call still
             // reports success.
             default:
                 break;
           };
           // Always returns S_OK; none of the cases above can report failure through this value.
           return com.pelririo.COMHResult.Ok();
    }

    /**
     * Returns a fixed string here; subclasses override it to report their own interface id.
     */
    public String GetInterfaceId()
    {
        // Overriden in derived classes
        return com.pelririo.Coroutine.s5109(xorChars(""));
    }


    // Calls vtable slot 2 (Release) of the given interface
    private static void releaseNative(int cookie)
    {
        // Slot 2 of any COM vtable is Release, so this drops one reference on the given interface
        // pointer.
        com.pelririo.Coroutine coroutine = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(cookie, 2);
        coroutine.invoke();
    }
    // Calls vtable slot 1 (AddRef) of the given interface
    private static void addRefNative(int cookie)
    {
        // Slot 1 is AddRef; used when handing the stored interface out and on the pointer
        // BuildStdDispatch returns.
        com.pelririo.Coroutine coroutine = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(cookie, 1);
        coroutine.invoke();
    }


    /**
     * Two native steps: the first takes the GUID bytes, two version numbers, a locale and a 4-byte
     * out buffer, and yields an interface at parameter 4; slot 6 of that interface is then called
     * with the IID bytes and an out buffer. Both failures throw COMException; a zero first
     * interface returns 0.
     */
    public static int LoadTypeInfo(com.pelririo.GUID guidDispProvided, com.pelririo.GUID iid, int ver1, int ver2, int lcid)
        throws com.pelririo.COMException
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine(com.pelririo.Coroutine.s5109(xorChars("")),
                                              com.pelririo.Coroutine.s5109(xorChars("")));
        coroutine.addArg(guidDispProvided.bytes());
        coroutine.addArg(ver1);
        coroutine.addArg(ver2);
        coroutine.addArg(lcid);
        coroutine.addArg((new byte[4]));

        if(0!=coroutine.invoke())
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(xorChars(""))+coroutine.lastError(), com.pelririo.COMHResult.CoroutineError(), null);

        com.pelririo.COMHResult result = new com.pelririo.COMHResult(coroutine.answerAsInteger());
        if(!result.success())
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(xorChars(""))+guidDispProvided+com.pelririo.Coroutine.s5109(xorChars(""))+iid+
                com.pelririo.Coroutine.s5109(xorChars(""))+ver1+com.pelririo.Coroutine.s5109("")+ver2, result, null);

        // A zero pointer with a success status is treated as nothing found and gives 0 rather than
        // an exception.
        int cookie = coroutine.intFromParameterAt(4);

        if(cookie==0)
           return 0;


        // The interface from step one is released on every path after this call, whether or not
        // slot 6 succeeds.
        coroutine = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(cookie, 6);
        coroutine.addArg(iid.bytes());
        coroutine.addArg((new byte[4]));

        if(0!=coroutine.invoke())
        {
            releaseNative(cookie);
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(xorChars(""))+coroutine.lastError(), com.pelririo.COMHResult.CoroutineError(), null);
        }


        com.pelririo.COMHResult resultB = new com.pelririo.COMHResult(coroutine.answerAsInteger());
        // The release happens before the status check, so a failing HRESULT still leaves no
        // reference held.
        releaseNative(cookie);
        if(!resultB.success())
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(""), resultB, null);


        return coroutine.intFromParameterAt(2);
    }

    /**
     * Same two-step pattern as the GUID overload, but the first native call takes a Unicode type
     * name and returns its interface in parameter 1.
     */
    public static int LoadTypeInfo(String classFullTypeName, com.pelririo.GUID guid)
      throws com.pelririo.COMException
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine(com.pelririo.Coroutine.s5109(xorChars("")),
                                              com.pelririo.Coroutine.s5109(xorChars("")));
        coroutine.addArgUnicodeString(classFullTypeName);
        coroutine.addArg((new byte[4]));

        if(0!=coroutine.invoke())
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(xorChars(""))+coroutine.lastError(), com.pelririo.COMHResult.CoroutineError(), null);

        com.pelririo.COMHResult result = new com.pelririo.COMHResult(coroutine.answerAsInteger());
        if(!result.success())
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(""), result, null);

        // The interface written to the out buffer at index 1 is used next, or 0 is returned if it
        // is zero.
        int cookie = coroutine.intFromParameterAt(1);

        if(cookie==0)
           return 0;

        coroutine = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(cookie, 6);

        coroutine.addArg(guid.bytes());
        coroutine.addArg((new byte[4]));

        if(0!=coroutine.invoke())
        {
            releaseNative(cookie);
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(xorChars(""))+coroutine.lastError(), com.pelririo.COMHResult.CoroutineError(), null);
        }

        com.pelririo.COMHResult resultB = new com.pelririo.COMHResult(coroutine.answerAsInteger());
        releaseNative(cookie);
        if(!resultB.success())
            throw new com.pelririo.COMException(com.pelririo.Coroutine.s5109(xorChars(""))+guid, resultB, null);


        return coroutine.intFromParameterAt(2);
    }

	/**
	 * Valid only after BuildStdDispatch and before the final Release, since vtable is null outside
	 * that window.
	 */
	public int asNativePtr()
	{
      	return vtable.asWin32VTable();
	}

    /**
     * Builds the native vtable for this object and returns its pointer with one native AddRef
     * taken. Calling it again frees the previous native vtable first; on failure the new table is
     * freed and the exception rethrown.
     */
    public int BuildStdDispatch(int ifPtr, COMDispatch2VTable dispatch2, COMVTable vtableStandard,
                                com.pelririo.GUID guid, Object target)
                                    throws Exception
    {
        // Rebuilding frees the old native vtable so it is not leaked when this object is set up
        // again.
        if (vtable != null)
        {
            vtable.freeNativeVTable();
            vtable = null;
        }
        COMVTable table = new COMVTable();


        try
        {
        COMStdDispatch stdDispatch = new COMStdDispatch();

        // These seven entries are added before the merge so they take the leading slots; their
        // counts 3, 1, 1, 2, 4, 6, 9 equal the Java parameter counts of the IUnknown and IDispatch
        // handlers in this class, in declared order.
        table.addMethod(stdDispatch, com.pelririo.Coroutine.s5109(xorChars("")), 3);
        table.addMethod(stdDispatch, com.pelririo.Coroutine.s5109(xorChars("")), 1);
        table.addMethod(stdDispatch, com.pelririo.Coroutine.s5109(xorChars("")), 1);

        table.addMethod(stdDispatch, com.pelririo.Coroutine.s5109(xorChars("")), 2);
        table.addMethod(stdDispatch, com.pelririo.Coroutine.s5109(xorChars("")), 4);
        table.addMethod(stdDispatch, com.pelririo.Coroutine.s5109(xorChars("")), 6);
        table.addMethod(stdDispatch, com.pelririo.Coroutine.s5109(xorChars("")), 9);

        // Add the methods from the standard table
        table.merge(vtableStandard);

        // The native thunks are built for target with this instance passed alongside, and the
        // fields are set only after this step succeeds.
        table.buildNativeVTable(target, this);

        // The fields are assigned only after buildNativeVTable succeeds, so a failure leaves the
        // old dispatch2, guid and ifPtr in place.
        this.ifPtr = ifPtr;
        this.vtable = table;
        this.dispatch2 = dispatch2;
        this.guid = guid;

        super.setThis(this);

        // Set up helper interface
	    this.stdUnknown =  new COMStdUnknown();

        // The helper is built from the same GUID, standard table and target, and Invoke's fallback
        // calls its vtable directly.
        stdUnknown.BuildStdUnknown(guid, vtableStandard, target);

        int pointer = vtable.asWin32VTable();

        // The native AddRef on the returned pointer goes through this object's own AddRef handler,
        // so the count is 1 when the caller receives the pointer.
        addRefNative(pointer);

        return pointer;


        }
        catch(Exception e)
        {
            // The partly built table is freed and vtable set to null, so a failed build leaves
            // isValidCOMObject false.
            table.freeNativeVTable();
            vtable = null;
            throw e;
        }
    }




    /**
     * Converts a Java string into a new BSTR and returns its pointer; null becomes a zero pointer.
     */
    public static int java_lang_String_ToInt(String str)
    {
        if(str==null)
            return 0;
        return (new com.pelririo.COMBSTR(str)).asPtr();
    }
    public static int String_ToInt(String str)
    {
        if(str==null)
            return 0;
        return (new com.pelririo.COMBSTR(str)).asPtr();
    }
    public static int int_ToInt(int a)
    {
        return a;
    }

    /**
     * Reads a BSTR from a raw pointer value; 0 gives null and the BSTR is not freed here.
     */
    public static String java_lang_String_FromInt(int value)
    {
        if(value==0)
            return null;
        return com.pelririo.Coroutine.BSTRFromPtr(value);
    }
    public static String String_FromInt(int value)
    {
        if(value==0)
            return null;
        return com.pelririo.Coroutine.BSTRFromPtr(value);
    }

    public static int int_FromInt(int a)
    {
        return a;
    }

    // FromInt methods
    public static float float_FromInt(int a)
    {
        return Float.intBitsToFloat(a);
    }
    /**
     * Rebuilds a double from two 32-bit halves, a at byte offset 0 and b at offset 4, the same
     * order double_ToPtr writes.
     */
    public static double double_FromInt(int a, int b)
    {
        byte[] data = new byte[8];
        com.pelririo.Coroutine.setDWORDAtOffset(data, a, 0);
        com.pelririo.Coroutine.setDWORDAtOffset(data, b, 4);
        return  Double.longBitsToDouble(com.pelririo.Coroutine.getINT64AtOffset(data,0));
    }

    // Variants
    public static com.pelririo.COMVariant com_pelririo_COMVariant_FromInt(int a, int b, int c, int d)
    {
         // Builds a VARIANT from the four DWORDs that collectParams produces for a VT_VARIANT
         // parameter.
         return new com.pelririo.COMVariant(a,b,c,d);
    }


    public static com.pelririo.COMVariant com_pelririo_COMVariant_FromPtr(int a)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        // Copies the 16 bytes at the pointer into a new COMVariant, so later changes to native
        // memory do not reach the result.
        byte[] data = com.pelririo.Coroutine.byteArrayFromPtr(a, 16);
        com.pelririo.COMVariant result = new com.pelririo.COMVariant();

        result.setBody(data);

        return result;
    }
    /**
     * Any exception from newFromPtr leaves result null, so callers must check for null rather than
     * catch.
     */
    public static com.pelririo.COMVariant com_pelririo_COMVariant_FromInt(int a)
    {
        // errors are swallowed and null returned
        com.pelririo.COMVariant result = null;
        try
        {
             result = com.pelririo.COMVariant.newFromPtr(a);
        }
        catch(Exception e)
        {
        }
        return result;
    }

    public static void com_pelririo_COMVariant_ToPtr(com.pelririo.COMVariant value, int destPtr)
    {
        // Writes every byte of the variant body to destPtr one at a time; the destination must
        // hold at least body().length bytes.
        byte[] array = value.body();
        com.pelririo.Coroutine.getWORDAtOffset(array,0);

        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();

        for(int i=0 ; i<array.length ; i++)
        {
            coroutine.byteAtPut(destPtr + i, array[i]);
        }
    }


    /**
     * A zero destination is skipped, so an optional out parameter the caller left as null is
     * simply not written.
     */
    public static void int_ToPtr(int value, int destPtr)
    {
        if(destPtr!=0)
            (new com.pelririo.Coroutine()).intAtPut(destPtr, value);
    }

    // ToPtr methods
    public static void java_lang_String_ToPtr(String value, int destPtr)
    {
        // Null writes a zero pointer; otherwise a new BSTR is detached and its ownership passes to
        // whoever reads destPtr.
        if(value==null)
        {
            (new com.pelririo.Coroutine()).intAtPut(destPtr, 0);
            return;
        }
        (new com.pelririo.Coroutine()).intAtPut(destPtr, (new com.pelririo.COMBSTR(value)).detach());
    }
    /**
     * Same behaviour as java_lang_String_ToPtr, under the short type name.
     */
    public static void String_ToPtr(String value, int destPtr)
    {
        if(value==null)
        {
            (new com.pelririo.Coroutine()).intAtPut(destPtr, 0);
            return;
        }
        (new com.pelririo.Coroutine()).intAtPut(destPtr, (new com.pelririo.COMBSTR(value)).detach());
    }

    public static int int_FromPtr(int a)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        return com.pelririo.Coroutine.intFromPtr(a);
    }

    // FromPtr methods
    public static String java_lang_String_FromPtr(int a)
    {
        // Two levels of null check: the out-pointer itself and the BSTR pointer it holds both map
        // 0 to null.
        if(a == 0)
            return null;
        a = com.pelririo.Coroutine.intFromPtr(a);
        if(a == 0)
            return null;

        com.pelririo.COMBSTR nativeStr = com.pelririo.COMBSTR.fromPtr(a);
        String result = nativeStr.asString();
        // The BSTR is freed after copying, so this conversion takes ownership of the caller's
        // string.
        nativeStr.free();
        return result;
    }

    public static String String_FromPtr(int a)
    {
        if(a == 0)
            return null;
        a = com.pelririo.Coroutine.intFromPtr(a);
        if(a == 0)
            return null;

        com.pelririo.COMBSTR nativeStr = com.pelririo.COMBSTR.fromPtr(a);
        String result = nativeStr.asString();
        nativeStr.free();
        return result;
    }


    public static com.pelririo.COMSafeArray com_pelririo_COMSafeArray_FromInt(int value)
    {
        return new com.pelririo.COMSafeArray(value);
    }

    public static com.pelririo.COMSafeArray com_pelririo_COMSafeArray_FromPtr(int value)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        // One dereference: value is the address of a SAFEARRAY pointer, not the pointer itself.
        value = com.pelririo.Coroutine.intFromPtr(value);
        return new com.pelririo.COMSafeArray(value);
    }
    public static void com_pelririo_COMSafeArray_ToPtr(com.pelririo.COMSafeArray array, int value)
    {
        (new com.pelririo.Coroutine()).intAtPut(value, array.asPtr());
    }


    /**
     * Any non-zero DWORD is first set to -1, whose low bit is 1, so both 1 and -1 read as true and
     * only 0 reads as false.
     */
    public static boolean boolean_FromPtr(int value)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        value = com.pelririo.Coroutine.intFromPtr(value);
        if(!(0==value))
            value = -1;
        return ((value & 0x01)!=0);
    }

    /**
     * True is written as -1 across a full 32-bit slot and false as 0; a zero destination is
     * skipped.
     */
    public static void boolean_ToPtr(boolean result, int value)
    {
        if(value == 0)
            return;

        int out = 0;
        if(result)
            out = -1;

        (new com.pelririo.Coroutine()).intAtPut(value,out);
    }

    /**
     * Same rule without the dereference: any non-zero value gives true.
     */
    public static boolean boolean_FromInt(int value)
    {
        if(!(0==value))
            value = -1;
        return ((value & 0x01)!=0);
    }

    /**
     * The cast keeps the low 16 bits, so 65535 becomes -1.
     */
    public static short short_FromInt(int a)
    {
        return (short)a;
    }
    public static short short_FromPtr(int result)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        return com.pelririo.Coroutine.shortFromPtr(result);
    }
    public static void short_ToPtr(short result, int ptr)
    {
        if(ptr != 0)
            (new com.pelririo.Coroutine()).shortAtPut(ptr, result);
    }

    public static byte byte_FromInt(int a)
    {
        return (byte)a;
    }
    public static byte byte_FromPtr(int result)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        return com.pelririo.Coroutine.byteFromPtr(result);
    }
    public static void byte_ToPtr(byte result, int ptr)
    {
        if(ptr != 0)
            (new com.pelririo.Coroutine()).byteAtPut(ptr, result);
    }


    public static double double_FromPtr(int result)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        return com.pelririo.Coroutine.doubleFromPtr(result);
    }
    /**
     * Writes the double as two 32-bit halves, low word first at retValue and high word at retValue
     * + 4.
     */
    public static void double_ToPtr(double result, int retValue)
    {
        if(retValue == 0)
            return;

        // The high half comes from an arithmetic shift by 32, and the low half from the int cast
        // of the same bits.
        long bits = Double.doubleToLongBits(result);
        int lobits = (int)(bits & 0xFFFFFFFF);
        int hibits = (int)(bits >> 32);
        (new com.pelririo.Coroutine()).intAtPut(retValue, lobits);
        (new com.pelririo.Coroutine()).intAtPut(retValue+4, hibits);
    }

    /**
     * A VARIANT date is read as a double at the pointer and converted by COMVariant.
     */
    public static java.util.Date Date_FromPtr(int result)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        double vardate =  com.pelririo.Coroutine.doubleFromPtr(result);
        return com.pelririo.COMVariant.VariantTime2JavaDate(vardate);
    }

    /**
     * The reverse of Date_FromPtr: converted to the VARIANT double form, then written by
     * double_ToPtr, which skips a zero pointer.
     */
    public static void Date_ToPtr(java.util.Date result, int retValue)
    {
        double vardate;
        vardate = com.pelririo.COMVariant.JavaDate2VariantTime(result);
        double_ToPtr(vardate, retValue);
    }

    /**
     * Reads 4 bytes at the pointer as a float, the counterpart of float_ToPtr.
     */
    public static float float_FromPtr(int result)
    {
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        return com.pelririo.Coroutine.floatFromPtr(result);
    }
    public static void float_ToPtr(float result, int intPtr)
    {
        if(intPtr == 0)
            return;

        // The raw IEEE bits are stored, so reading them back with float_FromInt or float_FromPtr
        // gives the same float.
        int bits = Float.floatToIntBits(result);
        (new com.pelririo.Coroutine()).intAtPut(intPtr, bits);
    }


    public static com.pelririo.COMIUnknown com_pelririo_COMIUnknown_FromInt(int result)
    {
        return new com.pelririo.COMIUnknown(result);
    }
    public static com.pelririo.COMIUnknown com_pelririo_COMIUnknown_FromPtr(int result)
    {
        // A zero address gives an empty wrapper rather than null, so callers always receive an
        // object.
        if( result == 0 )
            return new com.pelririo.COMIUnknown();

        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        result = com.pelririo.Coroutine.intFromPtr(result);
        return new com.pelririo.COMIUnknown(result);
    }


    public static com.pelririo.COMIUnknown COMIUnknown_FromPtr(int ifPtr)
    {
        if(ifPtr==0)
        return new COMIUnknown();

    com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        // The argument is the address of an interface pointer; this one read yields the interface
        // itself.
        ifPtr = com.pelririo.Coroutine.intFromPtr(ifPtr); // first indirection

    COMIUnknown result = new COMIUnknown(ifPtr);

        return result;
    }

    /**
     * Writes the wrapped interface pointer, or 0 for a null wrapper; a zero destination is
     * skipped.
     */
    public static void com_pelririo_COMIUnknown_ToPtr(com.pelririo.COMIUnknown result, int intPtr)
    {
        if(intPtr != 0)
        {
            if(result == null)
            {
                (new com.pelririo.Coroutine()).intAtPut(intPtr, 0);
                return;
            }
            (new com.pelririo.Coroutine()).intAtPut(intPtr, (int)result.ifPtr());
        }
    }

    /**
     * Wraps a raw interface pointer without dereferencing it; compare
     * com_pelririo_COMIDispatch_FromPtr.
     */
    public static com.pelririo.COMIDispatch com_pelririo_COMIDispatch_FromInt(int result)
    {
        com.pelririo.COMIDispatch comDisp = new com.pelririo.COMIDispatch();
        comDisp.setIfPtr(result);
        return comDisp;
    }

    /**
     * Zero gives an empty COMIDispatch; otherwise the pointer stored at the address is wrapped.
     */
    public static com.pelririo.COMIDispatch com_pelririo_COMIDispatch_FromPtr(int result)
    {
        if( result == 0 )
            return new com.pelririo.COMIDispatch();

        com.pelririo.COMIDispatch comDisp = new com.pelririo.COMIDispatch();
        com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine();
        result = com.pelririo.Coroutine.intFromPtr(result);
        comDisp.setIfPtr(result);
        return comDisp;
    }


    public static void com_pelririo_COMIDispatch_ToPtr(com.pelririo.COMIDispatch result, int intPtr)
    {
        if(intPtr != 0)
        {
            if(result == null)
            {
                (new com.pelririo.Coroutine()).intAtPut(intPtr, 0);
                return;
            }
            (new com.pelririo.Coroutine()).intAtPut(intPtr, (int)result.ifPtr());
        }
    }


	/**
	 * Passes this object's native pointer and 0 to a native function; it throws COMException if
	 * the call cannot be made or returns a failing status.
	 */
	public void DisconnectObject() throws com.pelririo.COMException
	{
		// An object that was never built, or has had its final Release, has no native pointer, so
		// the call returns quietly.
		if(!isValidCOMObject())
			return;

		com.pelririo.Coroutine coroutine = new com.pelririo.Coroutine(com.pelririo.Coroutine.s5109(xorChars("")),
		                                      com.pelririo.Coroutine.s5109(xorChars("")));
		coroutine.addArg(asNativePtr());
        coroutine.addArg(0);

		int rc=0;
		// A non-zero invoke() result is a coroutine failure, kept apart from the native function's
		// own return code checked next.
		if(0!=(rc = coroutine.invoke()))
			throw new com.pelririo.COMException(com.pelririo.COMHResult.CoroutineError());
		rc = coroutine.answerAsInteger();

		// Any non-zero return, including positive success codes, is treated as failure here.
		if(rc!=0)
			throw new com.pelririo.COMException(new com.pelririo.COMHResult(rc));
	}


    public int getReferenceCount()
    {
        return refCount;
    }

    /**
     * True only while the native vtable exists, that is, between BuildStdDispatch and the final
     * Release.
     */
    public boolean isValidCOMObject()
    {
        return vtable!=null;
    }


    /**
     * Always emits, unlike Trace, and is also used for the parameter logs and exception traces in
     * Invoke.
     */
    public static void OutputDebugString(String msg)
    {
        com.pelririo.Coroutine coroutine = new  com.pelririo.Coroutine(com.pelririo.Coroutine.s5109(xorChars("")), com.pelririo.Coroutine.s5109(xorChars("")));
        // The message is sent as a Unicode string with a fixed suffix appended.
        coroutine.addArgUnicodeString(msg + com.pelririo.Coroutine.s5109(xorChars("")));
        coroutine.invoke();
    }

    // Xor decoder
    private static String xorChars(String input)
    {
        // XORs each character with a key chosen by its index modulo 5, so the key cycles every
        // five characters and a second pass restores the input.
        char[] c_array = input.toCharArray();
        int iLen = c_array.length;
        int i = 0;
        do
        {
            int key;
            // The key depends only on the position, so characters 0, 5, 10 and so on all use the
            // same key.
            switch (i % 5)
            {
                case 0: key = 59; break;
                case 1: key = 117; break;
                case 2: key = 32; break;
                case 3: key = 74; break;
                default: key = 114; break;
            }
            c_array[i] = (char) (c_array[i] ^ key);
            i++;
        }
        while (i < iLen);
       return new String(c_array);
    }
}
