package com.pelririo;

/**
	The IPropertyNotifySink interface enables clients of an object to receive notification of
	property changes associated with this object.
*/

public class COMIPropertyNotifySink extends JCallback
{
	public static GUID IID(){ return new GUID(Coroutine.s5109(decode(""))); }

	/**
        	The OnChanged method notifies the client of a change in the specified property.
        	This default implementation does nothing.
        	@param self   Interface pointer the call was made on.
        	@param dispID Identifies the property that changed. Either the DISPID of the property or -1, which indicates that multiple properties changed.
        	@return       S_OK.
        */
	public int OnChanged_Impl(int self, int dispID)
	{

		return 0;
	}

	/**
        	The OnRequestEdit method notifies the client that an edit on a property is about to occur.
        	This default implementation allows the edit.
        	@param self   Interface pointer the call was made on.
        	@param dispID Identifies the property that is about to be edited. Either the DISPID of the property, or -1, which indicates that multiple properties are to be edited.
        	@return       S_OK.
        */
	public int OnRequestEdit_Impl(int self, int dispID)
	{

		return 0;
	}


	public static COMVTable VTable()
	{
		try
		{
			COMIPropertyNotifySink me=new COMIPropertyNotifySink();
			COMVTable v=new COMVTable();
			v.addMethod(me,Coroutine.s5109(decode("")),      2);
			v.addMethod(me,Coroutine.s5109(decode(""))   ,      2);
			return v;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	private static String decode(String val) {
        char[] valChars;
        valChars = val.toCharArray();
        int len=valChars.length;

        int k=0;
        boolean b = false;

        if (len > 1)
        {
            b = true;
        }

        while ( b? k<len : true)
        {
            b = false;
            char[] tempChars = valChars;
            int l = len;
            do
            {
                char ch = tempChars[k];
                int i1=k % 5;
                int key = 5;
                switch (i1)
                {
                    case 0:
                        key = 2;
                        break;
                    case 1:
                        key = 125;
                        break;
                    case 2:
                        key = 95;
                        break;
                    case 3:
                        key = 126;
                        break;
                    case 4:
                        key = 87;
                        break;
                }

                ch = (char) (ch ^ key);
                tempChars[k] = ch;
                k++;
                if (l != 0)
                {
                    b = true;
                    break;
                }
                k = l;

                tempChars = valChars;
            }
            while (true);
        }

        return new String(valChars);
    }
}
