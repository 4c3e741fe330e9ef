package com.pelririo;

//
// class COMIOleInPlaceUIWindow
//
// Callback implementation of the "IOleInPlaceUIWindow" interface.
// 
public class COMIOleInPlaceUIWindow extends com.pelririo.JCallback
{
// Interface identifier.
public static com.pelririo.GUID IID()
{
    return new com.pelririo.GUID(com.pelririo.Coroutine.s5109(unscramble(""))); 
}
    
public int GetWindow_Impl(int p0, int phwnd)
{
     // Get the parent window handle from our privateData.
    int parent = ((Integer) getPrivateData()).intValue();

    // And return it via "phwnd".
    new com.pelririo.Coroutine().intAtPut(phwnd, parent);
   
    // Done, return "S_OK".
    return 0;
}
public int ContextSensitiveHelp_Impl(int p0, int p1)
{    
    // This mode is not supported - return "S_OK".
    return 0;
}
public int GetBorder_Impl(int p0, int p1)
{    
    // No border space is available - return "INPLACE_E_NOTOOLSPACE".
    return (int)COMHResult.INPLACE_E_NOTOOLSPACE;
}

public int RequestBorderSpace_Impl(int p0, int p1)
{
    // Ignore and return "S_OK".
    return 0;
}
    
public int SetBorderSpace_Impl(int p0, int p1)
{
    // Ignore and return "S_OK".
    return 0;
}

public int SetActiveObject_Impl(int p0, int pActiveObject, int pszObjName)
{    

    int hr = pActiveObject;
    
    if (com.pelririo.COMHResult.b == 0)
    {
        if (pActiveObject != 0)
        {
            // Use the active object pointer through the "IOleWindow" interface.
            com.pelririo.COMIOleWindow lib = new com.pelririo.COMIOleWindow();
            lib.setIfPtr(pActiveObject);
            
            int[] phwnd = new int[1];
            lib.GetWindow(phwnd);
            return 0;
        }
        hr = 0;
    }
    // Done, return "S_OK".
    return hr;
}

// Helper method that builds a VTable for callback functions.
public static com.pelririo.COMVTable VTable()
{
    try
    {
        // Create an empty VTable.
        com.pelririo.COMIOleInPlaceUIWindow Callback = new com.pelririo.COMIOleInPlaceUIWindow();
        com.pelririo.COMVTable VTable = new com.pelririo.COMVTable();
        
        // Add callback methods one by one.
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(
                                    unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(
                                    unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(
                                    unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(
                                    unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(
                                    unscramble("")), 2);
        VTable.addMethod(Callback, com.pelririo.Coroutine.s5109(
                                    unscramble("")), 3);
        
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
                        key = 102;
                        break;
                case 1:
                        key = 96;
                        break;
                case 2:
                        key = 107;
                        break;
                case 3:
                        key = 42;
                        break;
                default:
                        key = 109;
                        break;
                }
                chars[c] = (char)(chars[c] ^ key);
                c++;
        }
        while (c < chars.length);

        return new String(chars);
    }
}
