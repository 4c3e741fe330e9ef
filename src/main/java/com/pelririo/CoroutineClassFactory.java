/*
 * A singleton ClassLoader that defines classes from raw class-file bytes taken from an array, a
 * file or native memory, and records each by dotted name in a shared static table that findClass
 * answers from. When no name is given, getClassName walks the constant pool to the this_class
 * name. loadAndRun defines a batch of classes, then invokes a no-argument method on a new instance
 * of the first.
 */
package com.pelririo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.Hashtable;

public class CoroutineClassFactory extends ClassLoader 
{

   static CoroutineClassFactory Factory;
   static Hashtable classes = new Hashtable(); // classes defined by this loader
   
   static {
      Factory = new CoroutineClassFactory();
   }


   public static ClassLoader GetFactory() {
      return Factory;
   }


    public Class findClass(String name) throws ClassNotFoundException
    {
        // Only classes defined through createClass are found; the lookup result is printed, and a
        // miss raises ClassNotFoundException.
        Class ret = (Class)classes.get(name);
        System.out.println(decode("")+name+decode("")+ret);
        if (ret == null) throw new ClassNotFoundException(name);
        return(ret);
    }


    /**
     * Gives the payload length after an entry's tag byte: -1 for UTF8 (tag 1), whose length
     * follows as two bytes, and -2 for an unknown tag, which makes getClassName return null.
     */
    int getConstantSize(int tag) 
    {
        switch (tag) {
        case 7: return 2;
        case 9: return 4;
        case 10: /* CONSTANT_Methodref */
        case 11: /* CONSTANT_InterfaceMethodref */
                 return 4;
        case 8:
        case 16: /* CONSTANT_MethodType */
                 return 2;
        case 15: return 3; /* CONSTANT_MethodHandle */
        case 3:
        case 4:  return 4;
        case 5:
        case 6:  return 8;
        case 12:
        case 18: /* CONSTANT_InvokeDynamic */
                 return 4;
        case 1:  return -1;
        default: return -2;
        }
    }


    String getClassName(byte[] data)
    {
        try {
            DataInputStream ds = new DataInputStream(new ByteArrayInputStream(data));
            if ( ds.readInt() != 0xCAFEBABE )
                return null;
            // Skips the minor and major version fields.
            ds.skipBytes(4);
            int poolcount = ds.readUnsignedShort();
            byte[][] constpool = new byte[poolcount][];
            int i = 0;
            // The pool count is one more than the slot count, so entries 1 to poolcount-1 are
            // stored at indices 0 to poolcount-2.
            while (i < poolcount-1) {
                int tag = ds.readUnsignedByte();
                int clen = getConstantSize(tag);
                if (clen == -2)
                    return null;
                if (clen == -1)
                    clen = ds.readUnsignedShort();
                if (clen != 0) {
                    byte[] bb = new byte[clen+1];
                    ds.readFully(bb,1,clen);
                    bb[0] = (byte)tag;
                    constpool[i] = bb;
                    // Long and double constants take two pool slots, so the index skips one more
                    // to keep later indices aligned.
                    if (tag == 5 || tag == 6)
                        ++i;
                }
                ++i;
            }

            ds.readUnsignedShort(); // access flags
            // this_class is a one-based pool index, hence the -1 in the lookups below.
            i = ds.readUnsignedShort();

            byte b = constpool[i-1][0];
            if ( b != 7 )
                return null;
            // The Class entry holds a big-endian two-byte name index; signed bytes get 256 added,
            // e.g. 0x01 and 0x90 give 1*256+144 = 400.
            int namei = constpool[i-1][2];
            if ( namei < 0 )
                namei += 256;
            int hi = constpool[i-1][1];
            if ( hi < 0 )
                hi += 256;
            namei += hi*256;
            if ( constpool[namei-1][0] != 1 )
                return null;
            // The name comes out in internal slash form, e.g. com/pelririo/Foo; malformed input
            // returns null after a stack trace.
            return new String(constpool[namei-1],1,constpool[namei-1].length-1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public Class createClass(String className, byte[] data) 
    {
        System.out.println(decode("")+className);
        String outkey = className, inkey = className;
        // With no name given it is read from the bytes; if they cannot be parsed, inkey stays null
        // and the replace below throws NullPointerException.
        if ( inkey == null )
            inkey = getClassName(data);
        // defineClass expects dotted binary names, and the table uses the same key so findClass
        // lookups match.
        outkey = inkey.replace('/','.');
        Class ret = defineClass(outkey,data,0,data.length);
        // Defining the same name twice fails inside defineClass with a LinkageError before
        // reaching the table.
        classes.put(outkey, ret);
        return ret;
    }


    public Class createClass(byte[] data) {
        return createClass(null, data);
    }


    public Class createClass(String className, String path) {
        byte [] data = loadClassBytes(path);
        if ( data == null )
            return null;
        return createClass(className, data);
    }


    public Class createClass(String path) {
        return createClass(null, path);
    }


    public Class createClass(String className, int nativePointer, int count) {
        byte[] data = Coroutine.byteArrayFromPtr(nativePointer, count);
        if ( data == null )
            return null;
        return createClass(className, data);
    }


    public Class createClass(int nativePointer, int count) {
        return createClass(null, nativePointer, count);
    }


    public void loadAndRun(String[] classNames, byte[][] classDatas, String mainMethodName) throws Exception {
        Class result[] = new Class[classNames.length];
        for ( int i = 0; i < classNames.length; ++i ) {
            // All classes are defined before any runs, so the first may refer to the others; the
            // named method must be public with no arguments, and the first class needs an
            // accessible no-argument constructor.
            result[i] = createClass(classNames[i], classDatas[i]);
        }
        result[0].getMethod(mainMethodName).invoke( result[0].newInstance());
    }


    public void loadAndRun(byte[][] classDatas, String mainMethodName) throws Exception {
        Class result[] = new Class[classDatas.length];
        for ( int i = 0; i < classDatas.length; ++i ) {
            result[i] = createClass(classDatas[i]);
        }
        result[0].getMethod(mainMethodName).invoke( result[0].newInstance());
    }


    byte[] loadClassBytes(String filename) {
        try {
            FileInputStream f = new FileInputStream(filename);
            // available() serves as the file size and one read fills the buffer; an empty file or
            // any exception gives null.
            int count = f.available();
            if ( count == 0 ) {
                f.close();
                return null;
            }
            byte[] ret = new byte[count];
            f.read(ret);
            f.close();
            return ret;
        } catch (Exception e) {
            return null;
        }
    }


    // decodes a masked string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; ++i ) {
            int k;
            switch (i % 5) {
            case 0:  k = 72; break;
            case 1:  k = 85; break;
            case 2:  k = 27; break;
            case 3:  k = 55; break;
            default: k = 82; break;
            }
            chars[i] = (char)(chars[i] ^ k);
        }
        return new String(chars);
    }

}
