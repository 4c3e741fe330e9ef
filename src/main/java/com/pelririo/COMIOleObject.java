package com.pelririo;

//
// class COMIOleObject
//
// This class encapsulates "IOleObject" interface of OLE objects.
// 
public class COMIOleObject extends COMIUnknown
{
    // Returns the interface identifier.
    public final String IID()
{
    return com.pelririo.Coroutine.s5109(unscramble("")); 
}
    
    
// Static variables for defininig the posssible verbs. 
public static int OLEIVERB_PRIMARY         = -	0; 
public static int OLEIVERB_SHOW            =  -1;
public static int OLEIVERB_OPEN            =  -2;
public static int OLEIVERB_HIDE            =  -3; 
public static int OLEIVERB_UIACTIVATE      = -4; 
public static int OLEIVERB_INPLACEACTIVATE  =-5;
public static int OLEIVERB_DISCARDUNDOSTATE =-6;
public static int OLEIVERB_PROPERTIES       =-7;

// Miscelaneous flags.

public static int OLEMISC_INVISIBLEATRUNTIME = 0x400;
public static int OLEMISC_ALWAYSRUN =          0x800;
public static int OLEMISC_ACTSLIKEBUTTON =     0x1000;
public static int OLEMISC_ACTSLIKELABEL =      0x2000;
public static int OLEMISC_NOUIACTIVATE =       0x4000;
public static int OLEMISC_ALIGNABLE =        0x8000;
public static int OLEMISC_SIMPLEFRAME =      0x10000;
public static int OLEMISC_SETCLIENTSITEFIRST =   0x20000;
public static int OLEMISC_IMEMODE =            0x40000;

    
//
// HRESULT SetClientSite(
//              IOleClientSite * pClientSite 
//                      );
// 
public  com.pelririo.COMHResult SetClientSite(int pClientSite )
{
    // Create a Coroutine with this pointer
    // on the third method in the v-table. 
    com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3); 
  
    // Parameters list.  
    co.addArg(pClientSite); 
       

    if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
    else 
        return new com.pelririo.COMHResult(co.answerAsInteger()); 
    
}

//
// HRESULT GetClientSite(
//              IOleClientSite ** ppClientSite
//                      );
//                      
public  com.pelririo.COMHResult GetClientSite(int[] ppClientSite)
{
    // Create a Coroutine with this pointer
    // on the fourth method in the v-table. 
    com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4); 
  
    // Output parameter.
    co.addArg(new byte[4]);
    
    if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
   
   com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
   if (com.pelririo.COMHResult.b == 0) 
   {
        if (hr.success() == false)
            return hr;

        ppClientSite[0] = co.intFromParameterAt(1);
   }
   return hr;
}


//
// HRESULT SetHostNames(
//              LPCOLESTR szContainerApp,
//              LPCOLESTR szContainerObj
//                      );
//
public  com.pelririo.COMHResult SetHostNames(
                            java.lang.String szContainerApp,
                            java.lang.String szContainerObj
                                        )
{

    
      // Create a Coroutine with this pointer
      // on the fifth method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5); 

     
      co.addArgUnicodeString(szContainerApp);
      co.addArgUnicodeString(szContainerObj);
      // Output parameters - none.
    
      if (co.invoke() != 0) 
                return com.pelririo.COMHResult.CoroutineError();
      else 
                return new com.pelririo.COMHResult(co.answerAsInteger());
}
    
//
//
// HRESULT Close(
//              DWORD dwSaveOption
//                      );
//
                      
public  com.pelririo.COMHResult Close(int dwSaveOption)
{

    
      // Create a Coroutine with this pointer
      // on the sixth method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6); 

     
      // Parameters.
      co.addArg(dwSaveOption);
      
    
      if (co.invoke() != 0) 
                return com.pelririo.COMHResult.CoroutineError();
      else 
                return new com.pelririo.COMHResult(co.answerAsInteger());
}


//
// HRESULT DoVerb(
//              LONG iVerb,
//              LPMSG lpmsg,
//              IOleClientSite * pActiveSite,
//              LONG lindex,
//              HWND hwndParent,
//              LPCOLERECT lprcPosRect
//                      );
//
public  com.pelririo.COMHResult DoVerb(
                                    int iVerb,
                                    int lpmsg,
                                    int pActiveSite,
                                    int hwndParent,
                                    java.awt.Rectangle lprcPosRect
                                    
                                  )
{
   //Create a Coroutine with this pointer
    // on the eleventh method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 11); 
  
      // Parameters.
      co.addArg(iVerb);
      co.addArg(lpmsg);
      co.addArg(pActiveSite);
      // "lindex" is always 0.
      co.addArg(0);
      co.addArg(hwndParent);
      
      int[] lprcPosRect_ = new int[4];
      lprcPosRect_[0] = lprcPosRect.x;
      lprcPosRect_[1] = lprcPosRect.y;
      lprcPosRect_[2] = lprcPosRect.x + lprcPosRect.width;
      lprcPosRect_[3] = lprcPosRect.y + lprcPosRect.height;
      co.addArg(lprcPosRect_);
      
      if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
   
      com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
      if (com.pelririo.COMHResult.b == 0) 
      {
        if (hr.success() == false)
            return hr;
   }
   return hr;
}


//
//
// HRESULT EnumVerbs(
//              IEnumOLEVERB ** ppEnumVerb
//                      );
//
                      
public  com.pelririo.COMHResult EnumVerbs(com.pelririo.COMIEnumOleVerb[] ppEnumVerb)
{
    // Create a Coroutine with this pointer
    // on the twelfth method in the v-table. 
    com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 12); 
  
    // Output parameter.
    co.addArg(new byte[4]);
    
    if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
   
   com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
   if (com.pelririo.COMHResult.b == 0) 
   {
        if (hr.success() == false)
            return hr;
   
        ppEnumVerb[0] = new com.pelririo.COMIEnumOleVerb();   
        (ppEnumVerb[0]).setIfPtr(co.intFromParameterAt(1));
   }
   return hr;
}


//
//
// HRESULT Update(void);
//
public com.pelririo.COMHResult Update()
{

    
      // Create a Coroutine with this pointer
      // on the thirteen method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 13); 

     
      // Parameters - none.
      
      if (co.invoke() != 0) 
                return com.pelririo.COMHResult.CoroutineError();
      else 
                return new com.pelririo.COMHResult(co.answerAsInteger());
}


//
//
// HRESULT IsUpToDate(void);
//
public com.pelririo.COMHResult IsUpToDate()
{

    
      // Create a Coroutine with this pointer
      // on the fourteenth method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 14); 

     
      // Parameters - none.
      
      if (co.invoke() != 0) 
                return com.pelririo.COMHResult.CoroutineError();
      else 
                return new com.pelririo.COMHResult(co.answerAsInteger());
}


//
//
// HRESULT GetUserClassID(
//                  CLSID * pClsid
//                      );
//
public  com.pelririo.COMHResult GetUserClassID(com.pelririo.GUID[] pClsid)
{
    // Create a Coroutine with this pointer
    // on the fifteenth method in the v-table. 
    com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 15); 
  
    // Output parameter.
    co.addArg(new byte[16]);
    
    if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
   
   com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
   if (com.pelririo.COMHResult.b == 0) 
   {
        if (hr.success() == false)
            return hr;
        pClsid[0] = new com.pelririo.GUID(co.byteArrayFromParameterAt(1, 16)); 
   }
   return hr;
}


//
// HRESULT GetUserType(
//               DWORD    dwFormOfType,
//               LPOLESTR * pszUserType
//                      );
//
                      
public  com.pelririo.COMHResult GetUserType(int dwFormOfType, java.lang.String[] pszUserType)
{
    // Create a Coroutine with this pointer
    // on the sixteenth method in the v-table. 
    com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 16); 
  
    // Parameters.  
    co.addArg(dwFormOfType);
  
    // Output parameter.
    co.addArg(new byte[4]);
    
    if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
   
   com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
   if (com.pelririo.COMHResult.b == 0) 
   {
        if (hr.success() == false)
            return hr;

        pszUserType[0] = co.UnicodeStringFromParameterAt(2);
   }
   return hr;
}


//
//
// HRESULT SetExtent(
//              DWORD    dwDrawAspect,
//              POINTL * psizel
//                      );
//
public  com.pelririo.COMHResult SetExtent(
                          int dwDrawAspect,
                          int width,
                          int height
                                      )
{
      // Create a Coroutine with this pointer
      // on the seventeenth method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 17); 
  
      // Parameters.
      co.addArg(dwDrawAspect);
      int[] struct = new int[2];
      struct[0] = width;
      struct[1] = height;
      co.addArg(struct);
      
      if (co.invoke() != 0) 
                return com.pelririo.COMHResult.CoroutineError();
      else 
                return new com.pelririo.COMHResult(co.answerAsInteger());
}


//
//
// HRESULT GetExtent(
//              DWORD    dwDrawAspect,
//              POINTL * psizel
//                      );
//
public  com.pelririo.COMHResult GetExtent(
                                        int dwDrawAspect,
                                        int[] width,
                                        int[] height
                                     )
{                           
      // Create a Coroutine with this pointer
      // on the eighteenth method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 18); 
  
      // Parameters.
      co.addArg(dwDrawAspect);
      co.addArg(new byte[8]);
      
      
      if (co.invoke() != 0) 
                return com.pelririo.COMHResult.CoroutineError();
   
        com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
        if (com.pelririo.COMHResult.b == 0) 
        {
            if (hr.success() == false)
            return hr;
            
            int[] size = co.intArrayFromParameterAt(2, 2);
            width[0] = size[0];
            height[0] = size[1];
        }
        
        return hr;
}


//
//
// HRESULT Advise(
//              IAdviseSink * pAdvSink,
//              LPDWORD pdwConnection
//                      );
//
public  com.pelririo.COMHResult Advise(
                                        int pAdvSink,
                                        int[] pdwConnection
                                      )
{
    // Create a Coroutine with this pointer
    // on the nineteenth method in the v-table. 
    com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 19); 
  
    
    // Parameters.
    co.addArg(pAdvSink); 
    co.addArg(new byte[4]);
      
    if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
   
   com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
   if (com.pelririo.COMHResult.b == 0) 
   {
        if (hr.success() == false)
            return hr;
        pdwConnection[0] = co.intFromParameterAt(2);
   }
   return hr;
}


//
// HRESULT Unadvise(
//              DWORD dwConnection
//                      );
//
                      
public  com.pelririo.COMHResult Unadvise(int dwConnection)
{
    
      
      // Create a Coroutine with this pointer
      // on the twenties method in the v-table. 
      com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 20); 
          
    
      // Parameters.
      co.addArg(dwConnection);
      
      if (co.invoke() != 0) 
                return com.pelririo.COMHResult.CoroutineError();
      else 
                return new com.pelririo.COMHResult(co.answerAsInteger());
}


//
// HRESULT GetMiscStatus(
//              DWORD   dwAspect,
//              DWORD * pdwStatus
//                      );
//
                      
public  com.pelririo.COMHResult GetMiscStatus(int dwAspect, int[] pdwStatus)
{
    // Create a Coroutine with this pointer
    // on the twenties second method in the v-table. 
    com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 22); 
  
    
    // Parameters.
    co.addArg(dwAspect); 
    co.addArg(new byte[4]);
      
    if (co.invoke() != 0) 
        return com.pelririo.COMHResult.CoroutineError();
   
   com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
   
   if (com.pelririo.COMHResult.b == 0) 
   {
        if (hr.success() == false)
            return hr;
        pdwStatus[0] = co.intFromParameterAt(2);
   }
   return hr;
}


// XORs each character with a five-entry rotating key.
private static java.lang.String unscramble(java.lang.String str)
{
        char[] chars = str.toCharArray();
        int c = 0;
        do
        {
                int key;
                switch (c % 5)
                {
                case 0:
                        key = 123;
                        break;
                case 1:
                        key = 112;
                        break;
                case 2:
                        key = 93;
                        break;
                case 3:
                        key = 37;
                        break;
                default:
                        key = 47;
                        break;
                }
                chars[c] = (char)(chars[c] ^ key);
                c++;
        }
        while (c < chars.length);

        return new String(chars);
}
}
