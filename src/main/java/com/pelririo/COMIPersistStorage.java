package com.pelririo;

/**
	Identifies an OLE object that can be initialized from and saved to a storage structure.
	Most of the methods in this interface are used to implement the persistent loading
	and saving of structured storage objects such as embedded objects, links, or other
	compound documents.
*/

public class COMIPersistStorage extends COMIUnknown
{
	public final String IID(){ return Coroutine.s5109(decode("")); }
	public COMHResult InitNew()
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),5);
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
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
                int key = 98;
                switch (i1)
                {
                    case 0:
                        key = 52;
                        break;
                    case 1:
                        key = 92;
                        break;
                    case 2:
                        key = 47;
                        break;
                    case 3:
                        key = 10;
                        break;
                    case 4:
                        key = 3;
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
