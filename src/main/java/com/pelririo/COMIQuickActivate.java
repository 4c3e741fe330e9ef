/*
 * Wraps a native IQuickActivate pointer and calls its methods through Coroutine objects bound to
 * vtable slots 3, 4 and 5. The main QuickActivate packs its arguments into a 56-byte container
 * structure and passes a six-int result structure; on success the result is copied into the
 * caller's array. The shorter overloads build sink objects or fill default values and forward to
 * it. SetContentExtent and GetContentExtent pass a Point as two ints.
 */
package com.pelririo;

import java.awt.Point;

public class COMIQuickActivate extends COMIUnknown
{
/**
 * Single-bit values, so several can be ORed into one flags int.
 */
static public int  QACONTAINER_SHOWHATCHING         = 0x0001;
static public int  QACONTAINER_SHOWGRABHANDLES      = 0x0002;
static public int  QACONTAINER_USERMODE             = 0x0004;
static public int  QACONTAINER_DISPLAYASDEFAULT     = 0x0008;
static public int  QACONTAINER_UIDEAD               = 0x0010;
static public int  QACONTAINER_AUTOCLIP             = 0x0020;
static public int  QACONTAINER_MESSAGEREFLECT       = 0x0040;
static public int  QACONTAINER_SUPPORTSMNEMONICS    = 0x0080;

public final String IID()                     { return(Coroutine.s5109(decode("")));     }

public COMHResult QuickActivate(int dwContextFlags, int dwExStyles, int dwFlags, int lAdvFlags,
                                int cbSize, int lLeft, int lTop, COMIUnknown connactr, COMIUnknown connexr, 
                                int lidAmbient, int lOptions, int lFlags, byte[] Palette, int[] pActivation)
{
    boolean       b1 = (COMHResult.b != 0);
    // Fourteen 4-byte fields at offsets 0 to 52; the Java array starts zeroed, so a field left
    // unset stays 0.
    byte[]        Ambient = new byte[7*8];
    Coroutine     cor;
    COMHResult    hr;
    int[]         activation = new int[6];
    

    // build the container structure; the first field holds its size
    Coroutine.setDWORDAtOffset(Ambient, 7*8, 0);
    
    Coroutine.setDWORDAtOffset(Ambient, dwContextFlags, 4);
    Coroutine.setDWORDAtOffset(Ambient, dwExStyles, 8);
    Coroutine.setDWORDAtOffset(Ambient, dwFlags, 12);
    Coroutine.setDWORDAtOffset(Ambient, lAdvFlags, 16);
    Coroutine.setDWORDAtOffset(Ambient, cbSize, 20);
    Coroutine.setDWORDAtOffset(Ambient, lLeft, 24);
    Coroutine.setDWORDAtOffset(Ambient, lTop, 28);
    
    
    if (!b1)
    {
        // Interface pointers are stored as ints at offsets 32 and 36, with 0 for a null interface.
        Coroutine.setDWORDAtOffset(Ambient, (connactr==null)?0:(int)   connactr.ifPtr(), 32);
    }
    
    if (!b1)
    {
        if (connexr==null)
           Coroutine.setDWORDAtOffset(Ambient, 0, 36);
        else
           Coroutine.setDWORDAtOffset(Ambient, (int)connexr.ifPtr(), 36);
    }
    
    Coroutine.setDWORDAtOffset(Ambient, lidAmbient, 40);
    
    Coroutine.setDWORDAtOffset(Ambient, lOptions, 44);
    
    Coroutine.setDWORDAtOffset(Ambient, lFlags, 48);
    
    Coroutine.setDWORDAtOffset(Ambient, 0, 52);
    
    
    // Slot 3 is the first method after the three IUnknown methods that every COM vtable starts
    // with.
    cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
    
    cor.addArg(Ambient);
    activation[0] = 24; // size in bytes of the six-int result structure
    cor.addArg(activation);
    
    // A failed invoke is reported as E_COROUTINEERROR, kept separate from an HRESULT returned by
    // the method.
    if (cor.invoke()!=0)
    {
        return(new COMHResult(COMHResult.E_COROUTINEERROR));
    }
    
    hr = new COMHResult(cor.answerAsInteger());
    
    if (b1)
       return(hr);
       
    if (hr.success())
    {
        // Parameter indexes count from 1 here: the activation array was the second argument added.
        activation = cor.intArrayFromParameterAt(2, 6);
        for (int i=0;i<6;i++)
        {
           // pActivation must hold at least six ints; it is only written when the call succeeds.
           pActivation[i] = activation[i];
        }
    }
    
    return(hr);    
}

public COMHResult QuickActivate(int lidAmbient, int lOptions, int lFlags, int lAdvFlags, int[] pActivation)
{
    // The four ints land in the fields at offsets 4 to 16, size and position stay 0, both
    // interfaces are null and the field at offset 44 gets COMIDispatch.defaultLocale.
    return(QuickActivate(lidAmbient, lOptions, lFlags, lAdvFlags, 0, 0, 0,
                         null, null, 0, COMIDispatch.defaultLocale, 0, null, pActivation));
}

public COMHResult QuickActivate(int lAdvFlags, int[] pActivation)
{
   // The Integer given to each BuildStdUnknown is attached to that object as its data.
   COMStdUnknown   adviseSink = new COMStdUnknown();
   COMStdUnknown   sink2 = new COMStdUnknown();
   COMStdUnknown   propertyNotifySink = new COMStdUnknown();
   int             eventSink;
   
   try
   {
      adviseSink.BuildStdUnknown(COMIAdviseSinkEx.IID(), COMIAdviseSinkEx.VTable(), new Integer(22));  
     
      eventSink = (new COMStdDispatch()).BuildStdDispatch(0,null,null, null, null);
      sink2.BuildStdUnknown(COMIAdviseSinkEx.IID(),   COMIAdviseSinkEx.VTable(), new Integer(77));  
      propertyNotifySink.BuildStdUnknown(COMIPropertyNotifySink.IID(), COMIPropertyNotifySink.VTable(), new Integer(887));  
   }
   catch (Exception e)
   {
       e.printStackTrace();    
       // If any object fails to build, this fixed code is returned and the native method is never
       // called.
       return(new COMHResult(2290649224L));
   }
   
   // lAdvFlags goes to offset 4, and the advise sink, property-notify sink and dispatch pointers
   // go to offsets 8, 12 and 16.
   return(QuickActivate(lAdvFlags, adviseSink.asNativePtr(), propertyNotifySink.asNativePtr(), eventSink, 0,0,0, null, null, 0, COMIDispatch.defaultLocale, 0, null, pActivation));
}

public COMHResult QuickActivate(int lAdvFlags, COMDispatch2VTable vtbl, Object coord, int[] pActivation)
{
   COMStdUnknown   adviseSink = new COMStdUnknown();
   COMStdUnknown   sink2 = new COMStdUnknown();
   COMStdUnknown   propertyNotifySink = new COMStdUnknown();
   int             eventSink;
   
   try
   {
      adviseSink.BuildStdUnknown(COMIAdviseSinkEx.IID(), COMIAdviseSinkEx.VTable(), new Integer(22));  
 
      eventSink = vtbl.GetStdDispatch2(coord).asNativePtr();
      sink2.BuildStdUnknown(COMIAdviseSinkEx.IID(), COMIAdviseSinkEx.VTable(), new Integer(77));  
      propertyNotifySink.BuildStdUnknown(COMIPropertyNotifySink.IID(), COMIPropertyNotifySink.VTable(), new Integer(887));  
   }
   catch (Exception e)
   {
       e.printStackTrace();    
       return(new COMHResult(2290649224L));
   }
   
   // The literals fill the fields at offset 20 with 228, 28 with 0xC0C0C0, 40 with 1 and 44 with
   // 0x409.
   return(QuickActivate(lAdvFlags, 0, propertyNotifySink.asNativePtr(), eventSink, 228,0,0xC0C0C0, null, null, 1, 0x409, 0, null, pActivation));
}


public COMHResult SetContentExtent(Point pos)
{
    COMHResult hr;
    
    Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4);
    
    int[] size = new int[2];
    // The native side receives x then y as two consecutive ints.
    size[0] = pos.x; size[1] = pos.y;
    
    cor.addArg(size);
    
    
    if (cor.invoke()==0)
    {  
       hr = new COMHResult(cor.answerAsInteger());
    }
    else hr = new COMHResult(COMHResult.E_COROUTINEERROR);
    
    return(hr);
}                            


public COMHResult GetContentExtent(Point pos) throws COMException
{
    COMHResult hr;
    int[]      size;
    
    Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5);
    size = new int[2];        
    cor.addArg(size);
    
    
    if (cor.invoke()==0)
    {  
       hr = new COMHResult(cor.answerAsInteger());
       if (COMHResult.b!=0) return(hr);
       if (hr.success())
       {
             // pos is changed in place only on success; on failure it keeps its old values.
             size = cor.intArrayFromParameterAt(1, 2);
             pos.x = size[0];
             pos.y = size[1];
       }
    }
    else hr = new COMHResult(COMHResult.E_COROUTINEERROR);
    
    return(hr);
}                            

// XOR each character with a repeating five-value key
private static String decode(String s)
{
    // As in the other decode, the key cycles by index modulo 5, so index 4 and index 9 both use
    // '`'.
    char[] c = s.toCharArray();
    int    i = 0;
    
    do
    {
        int key;
        switch (i % 5)
        {
            case 0:  key = '6'; break;
            case 1:  key = 127; break;
            case 2:  key = '('; break;
            case 3:  key = 'v'; break;
            default: key = '`';
        }
        c[i] = (char)(c[i] ^ key);
        i++;
    }
    while (i < c.length);
    
    return new String(c);
}

};
