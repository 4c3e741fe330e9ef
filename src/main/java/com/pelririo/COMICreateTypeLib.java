/*
 * Builds a COM type library through native calls packed into Coroutine objects. CreateTypeLib
 * returns an instance holding the new library's interface pointer, and every instance method that
 * calls into the library builds its Coroutine from that ifPtr(), so the pointer must be set first.
 * Each call adds its arguments, runs invoke(), treats a nonzero invoke result as a failed call and
 * the answer as an HRESULT that COMHResult checks. Message text goes through decode and then
 * Coroutine.s5109 before use.
 */
package com.pelririo;

//
// Wrapper around the ICreateTypeLib Interface
// Class provides methods for the creation of COM Type Libraries
//

public class COMICreateTypeLib extends COMIUnknown 
{
	public final String IID()
	{
		return Coroutine.s5109(decode(""));		
	}
		
	/* STATIC METHOD */
	public static COMICreateTypeLib CreateTypeLib( String path ) throws COMException
	{ 
		// The value 1 matches SYS_WIN32 in the standard SYSKIND enumeration, which selects a
		// 32-bit library.
		int SYSKIND_WIN32 = 1;
		Coroutine cr = new Coroutine( Coroutine.s5109(decode("")), Coroutine.s5109(decode("")) );
		cr.addArg( SYSKIND_WIN32 );
		cr.addArgUnicodeString( path ); 
		// This is argument index 2, which is why the pointer is later read from parameter 2; the
		// four-byte buffer fits the int that intFromParameterAt returns.
		cr.addArg( new byte[4] ); //[out] type library pointer
		// Failure is checked twice: first whether the native call ran at all, then whether its
		// HRESULT reports success.
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );
		// A success HRESULT with a zero pointer is still rejected, so the caller never gets an
		// instance with no interface.
		if( cr.intFromParameterAt( 2 ) == 0 ) throw new COMException( Coroutine.s5109(decode("")), new COMHResult(), null );
		COMICreateTypeLib typeLib = new COMICreateTypeLib();//remember to manually setIfPtr
		typeLib.setIfPtr( cr.intFromParameterAt( 2 ) );
		return( typeLib );
	}

	/* static */
	public static GUID GuidGen() throws COMException
	{
		Coroutine cr = new Coroutine( Coroutine.s5109(decode("")), Coroutine.s5109(decode("")) );
		// The 16-byte buffer is argument 0, and the GUID is copied out of it after the call.
		cr.addArg( new byte[16] );
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );
		return( new GUID( cr.byteArrayFromParameterAt( 0, 16) ) );
	}	
	
	public void SaveAllChanges() throws COMException
	{
		// The slot numbers used here and below follow ICreateTypeLib's method order after
		// IUnknown's slots 0 to 2: 3 CreateTypeInfo, 4 SetName, 5 SetVersion, 6 SetGuid, 7
		// SetDocString, 10 SetLcid, 12 SaveAllChanges. A wrong number would call a different
		// method.
		Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), 12 );
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );		
	}	
	
	public void SetDocString( String docstring ) throws COMException
	{
		Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), 7 );
		cr.addArgUnicodeString( docstring );  
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );
	}
	
	public void SetGuid( GUID guid ) throws COMException
	{
		Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), 6 );
		cr.addArg( guid.bytes() );  
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );
	}
	
	public void SetLcid( int lcid ) throws COMException
	{
		Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), 10 );
		cr.addArg( lcid );  
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );
	}
	
	public void SetName( String name ) throws COMException
	{
		Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), 4 );
		cr.addArgUnicodeString( name );  
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );
	}
	
	public void SetVersion( int major, int minor ) throws COMException
	{
		Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), 5 );
		// The casts keep only the low 16 bits, so a major of 70000 is passed as 4464.
		cr.addArg( (short)major );
		cr.addArg( (short)minor );  
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")), result, null );
	} 
	
	public COMICreateTypeInfo CreateTypeInfo( final String szName, int tkind ) throws COMException
	{
		// Logging before the call means the requested name and kind show up in debug output even
		// when creation fails.
		OutputDebugString( Coroutine.s5109(decode("")) + szName + Coroutine.s5109("") + tkind + Coroutine.s5109("") );
		Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), 3 );
		cr.addArgUnicodeString( szName );
		cr.addArg( tkind );
		// Argument 3 receives the new interface pointer. It is read back without a zero check.
		cr.addArg( new byte[4] );
		if( 0 != cr.invoke()  )
		{
			throw new COMException( Coroutine.s5109(decode("")) + cr.lastError(), new COMHResult(), null );
		} 
		COMHResult result = new COMHResult( cr.answerAsInteger() );
		if( !result.success() ) throw new COMException( Coroutine.s5109(decode("")) + szName + Coroutine.s5109("") + tkind + Coroutine.s5109(decode("")), result, null );
		COMICreateTypeInfo cti = new COMICreateTypeInfo();
		cti.setIfPtr( cr.intFromParameterAt( 3 ) );
		return( cti );
	}	
	
	public static void OutputDebugString( String logtext )
	{
		Coroutine cr = new Coroutine( Coroutine.s5109(decode("")), Coroutine.s5109(decode("")) );
		cr.addArgUnicodeString( logtext + Coroutine.s5109(decode("")) );
		// The invoke result is ignored, so logging never raises an error from the native call.
		cr.invoke();		
	}	

	// XORs each character with a repeating five-value key
	private static String decode( String s )
	{
		// The XOR is done in place on a copy of the characters, and applying it twice restores the
		// input. For example, the character at index 7 uses key slot 7 % 5 = 2, which is 29.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int done;
		// A one-character string goes straight into the XOR loop. A longer string starts with done
		// = 1, so the outer loop checks index against length and then clears done, and each inner
		// pass XORs one character. Once index reaches length, the string is returned.
		if( length <= 1 )
		{
			done = 0;
		}
		else
		{
			done = 1;
		}
		while( true )
		{
			if( done != 0 )
			{
				if( index >= length )
				{
					return new String( chars );
				}
				done = 0;
				continue;
			}
			char[] target = chars;
			int pos = index;
			while( true )
			{
				char original = target[pos];
				int key;
				switch( index % 5 )
				{
					case 0:
						key = 36;
						break;
					case 1:
						key = 127;
						break;
					case 2:
						key = 29;
						break;
					case 3:
						key = 49;
						break;
					default:
						key = 109;
						break;
				}
				target[pos] = (char)( original ^ key );
				index++;
				if( length != 0 )
				{
					done = 1;
					break;
				}
				target = chars;
				pos = length;
			}
		}
	}
}
