/*
 * Bridges native calls on a put/get interface to a Java object that implements IPutGet. Put_Impl,
 * Get_Impl and PutGet_Impl each take the handler from the stub returned by getPrivateData, turn
 * the native BSTR encoding and buffer pointers into a Java String and byte array, and call the
 * matching IPutGet method. A Java result is copied into a freshly allocated native block whose
 * size and address are written back through out-pointers. A missing handler gives E_NOTIMPL, a
 * COMException gives its own HRESULT and any other exception gives E_FAIL. BuildIPutGet wraps the
 * IID and the vtable from VTable in a COMStdUnknown.
 */
package com.pelririo;

public class COMIPutGetImpl extends JCallback
{
    static public  GUID     IID(){ return (new GUID(Coroutine.s5109(decode("")))); }
    static         int      g_cookieNext = 1;
                   /**
                    * The IPutGet implementation that every callback forwards to; any other type,
                    * or null, makes the callbacks return E_NOTIMPL.
                    */
                   Object   m_handler = null;
                   Object   m_server = null;
    
    public COMIPutGetImpl()
    {
    }
    
    public COMIPutGetImpl(Object handler, Object server)
    {
        m_server  = server;
        m_handler = handler;
    }
    
    // HRESULT (*Put)(long cookie, long key, BSTR encoding, long buffersize, char* buffer);
    public int Put_Impl(int ifPtr, int key, int encodingPtr, int buffersize, int bufferPtr)
    {
        byte[]             buffer;
        String             encoding;
        IPutGet            piPutGet;
        COMIPutGetImpl     TheStub = (COMIPutGetImpl) this.getPrivateData();
        
        try
          {
              // The cast sits inside the try, so a handler of the wrong type becomes E_NOTIMPL
              // instead of an exception escaping to the native caller.
              piPutGet = (IPutGet) TheStub.m_handler;
          }
        catch (Exception e)
          {
              return((int)COMHResult.E_NOTIMPL);
          }
        
        if (piPutGet==null)
            return((int)COMHResult.E_NOTIMPL);
        
        try
        {
            // A zero encoding pointer leaves encoding null, and the handler receives null.
            encoding = null;
            if (0 != encodingPtr || (COMHResult.b!=0) )
            {
                COMBSTR bs = COMBSTR.fromPtr(encodingPtr);
                encoding = bs.asString();
            }
            // The bytes are copied into a Java array before the native buffer is released on the
            // next line, so the handler never touches freed memory.
            buffer = Coroutine.byteArrayFromPtr(bufferPtr, buffersize);
            
            // The callee frees the caller's input buffer; if the release fails, the COMException
            // is returned as its HRESULT and Put is never called.
            releaseNative(bufferPtr);                  
            
            piPutGet.Put(key , encoding, buffer);
            return(0);
        }
        catch (COMException e)          {  return((int)e.hresult().value());   }
        catch (Exception e)             {  return((int)COMHResult.E_FAIL); }
    }
    
    // HRESULT (*Get)(long cookie, long key, BSTR encoding, int* plbuffersize, int* plbufferPtr);
    public int Get_Impl(int ifPtr, int key, int encodingPtr, int plbuffersizePtr, int plbufferPtrPtr)
    {                
        IPutGet           piPutGet;
        COMIPutGetImpl    TheStub = (COMIPutGetImpl) this.getPrivateData();
        
        try
          {
              piPutGet = (IPutGet) TheStub.m_handler;
          }
        catch (Exception e)
          {
              return((int)COMHResult.E_NOTIMPL);
          }
        
        if (piPutGet==null)
            return((int)COMHResult.E_NOTIMPL);
        
        try
        {
            (new Coroutine()).intAtPut(plbuffersizePtr, 0);
            
            byte[] buffer;
            int    natbuffer;
            String encoding = null;
            if (0 != encodingPtr || (COMHResult.b!=0) )
            {
                COMBSTR bs = COMBSTR.fromPtr(encodingPtr);
                encoding = bs.asString();
            }

            // The size out-value was already set to 0, so a null or empty result returns S_OK with
            // size 0 and the buffer pointer left unwritten.
            buffer = piPutGet.Get(key , encoding);
            if (buffer==null&&(COMHResult.b==0)) return(0);
            if (buffer.length<=0&&(COMHResult.b==0)) return(0);
            
            // copyToNative allocates a block the caller then owns; a 3-byte result writes 3 to the
            // size pointer and that block's address to the buffer pointer.
            natbuffer = (COMHResult.b==0) ? copyToNative(buffer) : buffer.length;
            
            (new Coroutine()).intAtPut(plbuffersizePtr, buffer.length);
            (new Coroutine()).intAtPut(plbufferPtrPtr,  natbuffer);
            return(0);
        }
        catch (COMException e)          {  return((int)e.hresult().value());   }
        catch (Exception e)             {  return((int)COMHResult.E_FAIL); }
    }

    // HRESULT (*PutGet)(long cookie, long key, BSTR encoding, long buffersize, char* buffer, long* plbuffersize, long* plbufferPtr);
    public int PutGet_Impl(int ifPtr, int key, int encodingPtr, int putbuffersize, int putbufferPtr, int plbuffersizePtr, int plbufferPtrPtr)
    {
        byte[]          putbuffer;
        byte[]          getbuffer;
        String          encoding;
        int             natbuffer;
        IPutGet         piPutGet;
        COMIPutGetImpl  TheStub = (COMIPutGetImpl) this.getPrivateData();
        
        try
          {
              piPutGet = (IPutGet) TheStub.m_handler;
          }
        catch (Exception e)
          {
              return((int)COMHResult.E_NOTIMPL);
          }
        
        if (piPutGet==null)
            return((int)COMHResult.E_NOTIMPL);
        
        try
        {
            (new Coroutine()).intAtPut(plbuffersizePtr, 0);            
            encoding = null;
            if (0 != encodingPtr || (COMHResult.b!=0) )
            {
                COMBSTR bs = COMBSTR.fromPtr(encodingPtr);
                encoding = bs.asString();
            }
            // Same ownership rule as Put_Impl: the input buffer is copied, then released, before
            // the handler runs.
            putbuffer = Coroutine.byteArrayFromPtr(putbufferPtr, putbuffersize);
            releaseNative(putbufferPtr);            
            
            getbuffer = piPutGet.PutGet(key , encoding, putbuffer);
            if (getbuffer==null&&(COMHResult.b==0)) return(0);
            if (getbuffer.length<=0&&(COMHResult.b==0)) return(0);            
            
            // The returned bytes follow the same rules as Get_Impl: an empty result leaves size 0,
            // otherwise a new native block is handed to the caller.
            natbuffer = (COMHResult.b==0) ? copyToNative(getbuffer) : getbuffer.length;
            (new Coroutine()).intAtPut(plbuffersizePtr, getbuffer.length);
            (new Coroutine()).intAtPut(plbufferPtrPtr,  natbuffer);
            return(0);
        }
        catch (COMException e)          {  return((int)e.hresult().value());   }
        catch (Exception e)             {  return((int)COMHResult.E_FAIL); }
    }
    
    
    static public COMVTable VTable(Object handler, Object server) throws Exception
    {
        try
        {
            COMIPutGetImpl TheStub;
        
            TheStub = new COMIPutGetImpl(handler, server);
            
            COMVTable vtbl = new COMVTable();
            // The argument counts 5, 5 and 7 equal the parameter counts of Put_Impl, Get_Impl and
            // PutGet_Impl.
            vtbl.addMethod(TheStub, Coroutine.s5109(decode("")), 5, TheStub);
            vtbl.addMethod(TheStub, Coroutine.s5109(decode("")), 5, TheStub);
            vtbl.addMethod(TheStub, Coroutine.s5109(decode("")), 7, TheStub);
            return(vtbl);
        }
        catch (Exception e)
        {
            // The stack trace is printed, then the exception is rethrown so BuildIPutGet fails
            // too.
            e.printStackTrace();
            throw e;
        }
    }
    
    static public COMStdUnknown BuildIPutGet(Object handler, Object server) throws Exception
    {
        COMStdUnknown    serverobj = new COMStdUnknown();
        // This stub and the one built inside VTable both hold the same handler and server.
        COMIPutGetImpl   TheStub   = new COMIPutGetImpl(handler, server);   
        serverobj.BuildStdUnknown(IID(), VTable(handler, server), TheStub);            
        return(serverobj);
    }
    

/////////////////////////////// Helpers ///////////////////////////////
private void releaseNative(int addr) throws COMException
{
    // Frees a native block by passing its address to a native routine; a nonzero invoke status
    // becomes a COMException.
    Coroutine cor = new Coroutine( Coroutine.s5109(decode("")) , Coroutine.s5109(decode("")));
    
    cor.addArg(addr);    
    if (0 != cor.invoke())
        throw new COMException(COMHResult.CoroutineError());

    return;
       
} 

private int copyToNative(byte[] buffer) throws COMException
{
    // Asks native code for a block of buffer.length bytes and takes its address from the answer.
    Coroutine cor = new Coroutine( Coroutine.s5109(decode("")) , Coroutine.s5109(decode("")));
    
    cor.addArg(buffer.length);
    if (0 != cor.invoke())
        throw new COMException(COMHResult.CoroutineError());
    
    // Wrapping the array gives a source address for copyMemory; the wrapper is freed after the
    // copy, so only the returned block stays allocated.
    ExternalObject EO = new ExternalObject(buffer, buffer.length);    
    int addr = cor.answerAsInteger();
    
    (new Coroutine()).copyMemory(addr, EO.getValue(), buffer.length);
    EO.free();
    return(addr);  
}

// XOR each character with a repeating five-value key
private static String decode(String s)
{
    // The key depends only on position modulo 5: index 7 uses 'X' because 7 % 5 is 2. XOR is its
    // own inverse, so decoding twice gives back the input.
    char[] c = s.toCharArray();
    int    i = 0;
    
    do
    {
        int key;
        switch (i % 5)
        {
            case 0:  key = 'g'; break;
            case 1:  key = 15;  break;
            case 2:  key = 'X'; break;
            case 3:  key = 'X'; break;
            default: key = 5;
        }
        c[i] = (char)(c[i] ^ key);
        i++;
    }
    while (i < c.length);
    
    return new String(c);
}

};
