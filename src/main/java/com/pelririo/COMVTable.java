/*
 * Collects JCallback objects in an ordered list and turns them into a native block of 4-byte
 * slots: a leading slot, then one slot per callback. addMethod configures a new instance of each
 * template callback's class, and merge and merge2 append entries shared from another table.
 * buildNativeVTable fills the block once and caches it in _vtable, and freeNativeVTable releases
 * the callbacks and the block. All methods must be added before the build, because a cached table
 * is returned unchanged; entry 2 outlives freeing and is released from finalize.
 */
package com.pelririo;

import java.util.Vector;

public class COMVTable 
{

  // callbacks of the table
  Vector methods = new Vector();

  // native VTable represented by the array of function pointers
  ExternalObject _vtable = null;


  // add callback
  public void addMethod(JCallback cb, String fname, int argc) 
    throws IllegalAccessException, InstantiationException
  {
    // A new instance of cb's runtime class is configured, not cb itself, so one template can be
    // added many times under different names; the class needs an accessible no-argument
    // constructor, or newInstance throws the declared exceptions.
    JCallback new_cb = (JCallback)cb.getClass().newInstance();
    new_cb.setCallback(fname, argc);
    methods.addElement(new_cb);
  }


  // add callback
  public void addMethod(JCallback cb, String fname, int argc, 
                        Object privateData) 
    throws IllegalAccessException, InstantiationException
  {
    JCallback new_cb = (JCallback)cb.getClass().newInstance();
    new_cb.setCallback(fname, argc);
    // Private data set here is kept by buildVTable, which fills in private data only for entries
    // that have none.
    new_cb.setPrivateData(privateData);
    methods.addElement(new_cb);
  }


  // merge with another V-table for inheritance
  public void merge(COMVTable vtab)
  {
    for (int i = 0; i < vtab.methods.size(); i++) {
      // Elements are shared, not copied, so both tables hold the same callback objects; merging
      // into an empty table puts the inherited entries first.
      methods.addElement(vtab.methods.elementAt(i));
    }
  }


  // merge with another V-table
  // skip first three entries
  public void merge2(COMVTable vtab)
  {
    // Starting at index 3 drops the source's first three entries, e.g. a source of 7 entries adds
    // indices 3 to 6, four in all; a source of 3 or fewer adds nothing.
    for (int i = 3; i < vtab.methods.size(); i++) {
      methods.addElement(vtab.methods.elementAt(i));
    }
  }


  public ExternalObject buildNativeVTable(Object i, Object aThis) 
                   throws NoSuchMethodError
  {
    return buildVTable(i, aThis);
  }


  private ExternalObject buildVTable(Object i, Object aThis) 
         throws NoSuchMethodError
  {
    // Once built, the block is reused, so callbacks added later and different i or aThis arguments
    // have no effect until releaseVTable clears it.
    if(_vtable != null)
      return(_vtable);

    int   iCount  = methods.size();
    // Example: 3 callbacks give iSize 4 and a 16-byte block, with slot 0 at start and callback k
    // at start+(k+1)*4.
    int   iSize   = 1 + iCount; // +1 for vtable pointer
    byte[] data   = new byte[iSize*4];
    _vtable       = new ExternalObject(data, iSize*4);

    int start = _vtable.getValue();
    // intAtPut is passed start and start+4, so slot 0 receives the address of the first callback
    // slot.
    int next  = start + 4;
    (new Coroutine()).intAtPut(start, next);

    for(int k = 0; k < iCount; k++) {
      JCallback cb = (JCallback)methods.elementAt(k);
      Object priv_data = cb.getPrivateData();
      // i is the fallback private data only for callbacks carrying none, while aThis is set on
      // every callback.
      if (priv_data == null) {
        ((JCallback)methods.elementAt(k)).setPrivateData(i);
      }
      ((JCallback)methods.elementAt(k)).setThis(aThis);
      cb = (JCallback)methods.elementAt(k);

      int cbStruct = cb.asWin32Callback();
      // A zero from asWin32Callback aborts with NoSuchMethodError; the block is already cached in
      // _vtable by then, so later calls return it as it stands.
      if(cbStruct != 0)
        (new Coroutine()).intAtPut(start + (k+1)*4, cbStruct);
      else
        throw new NoSuchMethodError();
    }
    return _vtable;
  }


  public void freeNativeVTable()
  {
    releaseVTable();
  }


  private void releaseVTable()
  {
    if(_vtable == null)
      return;

    (new Coroutine()).logout(Coroutine.s5109(decode("")) + methods.size() + Coroutine.s5109(decode("")), 0);


    if(methods != null) {
      for(int i = 0; i < methods.size(); i++) {
        // Index 2 stays in the list for finalize, whose test for a null entry 1 depends on this
        // loop having cleared the others.
        if (i == 2) continue; // released in finalize
        ((JCallback)methods.elementAt(i)).release();
        methods.setElementAt(null, i);
      }
    }

    _vtable.free();
    // Clearing the field makes asWin32VTable return 0 and lets a later build create a fresh block.
    _vtable = null;
  }


  public int asWin32VTable() 
  {
    if(_vtable == null) {
      return 0;
    }
    return(_vtable.getValue());
  }


  public int size() 
  {
    return methods.size();
  }

  
  public void finalize()
  {
    // Entry 2 is released here only after freeNativeVTable has cleared entry 1 and while entry 2
    // is still present.
    if (methods == null) return;
    // only once the table has been freed
    if (methods.elementAt(1) != null) return;
    // the third entry is kept by freeNativeVTable and released here
    if (methods.elementAt(2) == null) return;
    ((JCallback)methods.elementAt(2)).release();
  }


  // decodes a masked string constant
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    // Each character is XORed with a key picked by its position modulo 5, so running the loop
    // twice restores the input.
    for (int i = 0; i < chars.length; i++) {
      int k;
      switch (i % 5) {
        case 0:  k = 41; break;
        case 1:  k = 53; break;
        case 2:  k = 36; break;
        case 3:  k = 31; break;
        default: k = 32; break;
      }
      chars[i] = (char)(chars[i] ^ k);
    }
    return new String(chars);
  }

}
