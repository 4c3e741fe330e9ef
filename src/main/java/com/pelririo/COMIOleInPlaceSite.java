package com.pelririo;

//
// class COMIOleInPlaceSite
//
// Callback methods for the "IOleInPlaceSite" interface.
//
public class COMIOleInPlaceSite extends com.pelririo.JCallback
{
// Interface identifier.
public static com.pelririo.GUID IID()
{
    return new com.pelririo.GUID(com.pelririo.Coroutine.s5109(unscramble(""))); 
}

// Second interface identifier.
public static com.pelririo.GUID IID2()
{
    return new com.pelririo.GUID(com.pelririo.Coroutine.s5109(unscramble(""))); 
}


public static int ACTIVATE_WINDOWLESS = 0x00000001;

//
// IOleInPlaceSite::GetWindow
// 
public int GetWindow_Impl(int p0, int phwnd)
{
    // Get the parent window handle from our privateData.
    int parent = ((Integer)((java.util.Vector) getPrivateData()).elementAt(0)).intValue();
    
    // And return it via "phwnd".
    new com.pelririo.Coroutine().intAtPut(phwnd, parent);
    
    // Done, return "S_OK".
    return 0;
}
public int ContextSensitiveHelp_Impl(int p0, int p1)
{
    // This mode is not supported - return "E_NOTIMPL".
    return (int)COMHResult.E_NOTIMPL;
}
public int CanInPlaceActivate_Impl(int p0)
{
    // Returns S_OK to indicate that in-place activation can proceed. 
    return 0;
}
public int OnInPlaceActivate(int p0)
{
    return 0;
}
public int OnUIActivate(int p0)
{
    return 0;
}
public int GetWindowContext_Impl(
                                    int p0,
                                    int ppFrame, 
                                    int ppDoc, 
                                    int lprcPosRect, 
                                    int lprcClipRect,
                                    int lpFrameInfo
                                   )
{
    com.pelririo.COMStdUnknown pthis = (com.pelririo.COMStdUnknown) getThis(); 
    int ptr[] = new int[1];
    
    // Return parameters are :
    //      A pointer to an in-place frame object, 
    //      a pointer to an in-place doc object,
    //      position rectangle,
    //      clip rectangle,
    //      frame info.
    //
    
    // "ppFrame"
    pthis.QueryInterface(com.pelririo.COMIOleInPlaceFrame.IID(),ptr);
    // Set outfield value.
    new com.pelririo.Coroutine().intAtPut(ppFrame, ptr[0]);
    
    // "ppDoc"
    new com.pelririo.Coroutine().intAtPut(ppDoc, 0);
        
    // Obtain handle of the window and its bounds from the class' privateData. 
    java.util.Vector unpacked_data = (java.util.Vector) getPrivateData();
    int    hWnd = ((Integer)         unpacked_data.elementAt(0)).intValue();
    java.awt.Rectangle rect =  (java.awt.Rectangle)  unpacked_data.elementAt(1);
    
    try
    {
        Object     theparent = unpacked_data.elementAt(2);
        rect = ((com.pelririo.AXContainer)theparent)._getRealBounds();
    }
    catch(Exception e) {}

    // And return window's bounds via "lprcPosRect".
    new com.pelririo.Coroutine().intAtPut(lprcPosRect + 0,  rect.x);  // left. 
    new com.pelririo.Coroutine().intAtPut(lprcPosRect + 4,  rect.y);  // top. 
    new com.pelririo.Coroutine().intAtPut(lprcPosRect + 8,  rect.width + rect.x); // right.
    new com.pelririo.Coroutine().intAtPut(lprcPosRect + 12, rect.height + rect.y); // bottom.
   
    // "lprcClipRect" gets a fixed, large rectangle.
    new com.pelririo.Coroutine().intAtPut(lprcClipRect + 0,  0); 
    new com.pelririo.Coroutine().intAtPut(lprcClipRect + 4,  0); 
    new com.pelririo.Coroutine().intAtPut(lprcClipRect + 8,  0x7fff); 
    new com.pelririo.Coroutine().intAtPut(lprcClipRect + 12, 0x7fff);

    // Size of the OLEINPLACEFRAMEINFO structure is 20 bytes.
    int result = lpFrameInfo;
    if (com.pelririo.COMHResult.b == 0)
    {
        if (lpFrameInfo != 0)
        {
            int SIZE = 20;
            byte buffer[] = new byte[SIZE];
            // cb field is size of this structure.
            com.pelririo.Coroutine.setDWORDAtOffset(buffer, SIZE, 0);
            // fMDIApp field = FALSE.
            com.pelririo.Coroutine.setDWORDAtOffset(buffer, 0, 4);
            // hwndFrame.
            com.pelririo.Coroutine.setDWORDAtOffset(buffer, hWnd, 8);
            // haccel = 0.
            com.pelririo.Coroutine.setDWORDAtOffset(buffer, 0, 12);
            // cAccelEntries = 0.
            com.pelririo.Coroutine.setDWORDAtOffset(buffer, 0, 16);
         
            // And "copy" this structure into the external "lpFrameInfo" buffer.
            com.pelririo.ExternalObject frameinfo_ptr = new com.pelririo.ExternalObject(buffer, buffer.length);
            new com.pelririo.Coroutine().copyMemory(lpFrameInfo, frameinfo_ptr.getValue(), buffer.length);

        }
        result = 0;
    }
   
   // Done, return "S_OK".
   return result;
} 
public int Scroll_Impl(int p0, int p1, int p2)
{
    // Scrolling is ignored.
    return 0;
}
public int OnUIDeactivate_Impl(int p0, int p1)
{
   return 0;   
}

public int OnInPlaceDeactivate_Impl(int p0)
{
    return 0;
}
public int DiscardUndoState_Impl(int p0)
{
    return 0;
}
public int DeactivateAndUndo_Impl(int p0)
{
    return 0;
}
public int OnPosRecChange_Impl(int p0, int p1)
{
    return 0;
}
public int OnInPlaceActivateEx_Impl(int p0, int pfNoRedraw, int dwFlags)
{
    boolean contained_in_windowless_control = ((dwFlags & ACTIVATE_WINDOWLESS) != 0);      
    int noRedraw = 0;
    int result = dwFlags & ACTIVATE_WINDOWLESS;
    
    if (com.pelririo.COMHResult.b == 0)
    {
        noRedraw = contained_in_windowless_control ? 0 : 1;
        result = pfNoRedraw;
    }
    
    if (com.pelririo.COMHResult.b == 0)
    {
        // Report whether redrawing can be skipped, if the caller asked for it.
        if (result != 0)
            new com.pelririo.Coroutine().intAtPut(pfNoRedraw, noRedraw);
        result = 0;
    }

    return result;
}
public int OnInPlaceDeactivateEx_Impl(int p0, int p1)
{
    return 0;
}
public int RequestUIActivate_Impl(int p0)
{
    return 0;
}

// Helper method that builds a VTable for callback functions.
public static com.pelririo.COMVTable VTable()
{
    try
    {
        // Create an empty VTable.
        com.pelririo.COMIOleInPlaceSite Callback = new com.pelririo.COMIOleInPlaceSite();
        com.pelririo.COMVTable VTable = new com.pelririo.COMVTable();

        // Add callback methods one by one.
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 1);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 1);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 1);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 6);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 3);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 1);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 1);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 1);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 3);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(unscramble("")), 1);
		
        // Return the result.
        return VTable; 
    }
    catch (Exception e)
    {
        e.printStackTrace();
    
        return null;
    }
}

// XORs each character with a five-entry rotating key.
private static String unscramble(String str)
{
        char[] chars = str.toCharArray();
        int c = 0;
        do
        {
                int key;
                switch (c % 5)
                {
                case 0:
                        key = 40;
                        break;
                case 1:
                        key = 94;
                        break;
                case 2:
                        key = 32;
                        break;
                case 3:
                        key = 76;
                        break;
                default:
                        key = 30;
                        break;
                }
                chars[c] = (char)(chars[c] ^ key);
                c++;
        }
        while (c < chars.length);

        return new String(chars);
}
}
