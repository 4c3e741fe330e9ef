package com.pelririo;

//
// class COMIOleWindow
//
// This class encapsulates functionality of the "IOleWindow" interface 
// of OLE objects.
//
public class COMIOleWindow extends COMIUnknown
{
    // Returns the interface identifier.
    public String IID()
{
    return com.pelririo.Coroutine.s5109(unscramble("")); 
}
    
    
// IOleWindow::GetWindow
public COMHResult GetWindow(int[] phwnd)
{
   // Create a Coroutine with this pointer
   // on the third method in the v-table. 
   com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3); 
  
   // Output parameter.
   co.addArg(new byte[4]);

   if (co.invoke() == 0) 
   {
       // Obtain the result and 
       // extract the "hwnd" field.
       com.pelririo.COMHResult hr = new com.pelririo.COMHResult(co.answerAsInteger());
       if (com.pelririo.COMHResult.b == 0 && hr.success() == true) {
           // Success.
           phwnd[0] = co.intFromParameterAt(1);
       }
       return hr;    
   }
   else 
        return com.pelririo.COMHResult.CoroutineError();
}
    
public COMHResult ContextSensitiveHelp(boolean fEnterMode)
{
   // Create a Coroutine with this pointer
   // on the fourth method in the v-table. 
   com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4); 
  
   // Input parameter.
   co.addArg(fEnterMode);
   
   if (co.invoke() == 0) 
        return new com.pelririo.COMHResult(co.answerAsInteger());
  else 
        return com.pelririo.COMHResult.CoroutineError();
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
                        key = 49;
                        break;
                case 1:
                        key = 83;
                        break;
                case 2:
                        key = 15;
                        break;
                case 3:
                        key = 28;
                        break;
                default:
                        key = 44;
                        break;
                }
                chars[c] = (char)(chars[c] ^ key);
                c++;
        }
        while (c < chars.length);

        return new String(chars);
}
}
