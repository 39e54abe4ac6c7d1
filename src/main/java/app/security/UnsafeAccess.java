/*
 * Obtains the JVM's sun.misc.Unsafe instance by reflection. Once, at class load, it records
 * whether the address-based and array-based method sets exist, the base offset of byte arrays and
 * the offset of the Buffer address field. The accessors getByte, putByte and getLong work on byte
 * arrays through that instance and do no checks of their own. If no instance was found, unsafe is
 * null and they throw NullPointerException.
 */
package app.security;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

final class UnsafeAccess {
    private static final Unsafe unsafe;
    private static final boolean unsafeAvailable;
    private static final boolean arrayAccessAvailable;
    /**
     * -1 when the array methods are missing.
     */
    private static final long byteArrayBaseOffset;
    /**
     * -1 when either unsafe or the Buffer address field is unavailable.
     */
    private static final long bufferAddressOffset;

    static {
        // Must run first: the checks and offsets below all read unsafe.
        unsafe = loadUnsafe();
        unsafeAvailable = hasUnsafeMethods();
        arrayAccessAvailable = hasArrayMethods();
        byteArrayBaseOffset = arrayAccessAvailable ? unsafe.arrayBaseOffset(byte[].class) : -1;
        Field addressField = findField(Buffer.class, "address");
        // Both conditions are tested because objectFieldOffset needs a non-null unsafe even when
        // the field was found.
        bufferAddressOffset = addressField == null || unsafe == null ? -1 : unsafe.objectFieldOffset(addressField);
    }

    /**
     * Probes by reflection for the address-based methods, plus objectFieldOffset and
     * getLong(Object, long). Any missing method, or any other Throwable, yields false.
     */
    private static boolean hasUnsafeMethods() {
        if (unsafe == null) {
            return false;
        }
        try {
            Class<?> clazz = unsafe.getClass();
            clazz.getMethod("objectFieldOffset", new Class[]{Field.class});
            clazz.getMethod("getByte", new Class[]{Long.TYPE});
            clazz.getMethod("getLong", new Class[]{Object.class, Long.TYPE});
            clazz.getMethod("putByte", new Class[]{Long.TYPE, Byte.TYPE});
            clazz.getMethod("getLong", new Class[]{Long.TYPE});
            clazz.getMethod("copyMemory", new Class[]{Long.TYPE, Long.TYPE, Long.TYPE});
            return true;
        } catch (Throwable th) {
            return false;
        }
    }


    /**
     * The offset is an absolute Unsafe offset, so array index i corresponds to
     * getByteArrayBaseOffset() + i.
     */
    static void putByte(byte[] target, long offset, byte value) {
        unsafe.putByte(target, offset, value);
    }

    static boolean isArrayAccessAvailable() {
        return arrayAccessAvailable;
    }

    static boolean isUnsafeAvailable() {
        return unsafeAvailable;
    }

    static long getByteArrayBaseOffset() {
        return byteArrayBaseOffset;
    }

    static long getLong(byte[] data, long offset) {
        return unsafe.getLong(data, offset);
    }

    /**
     * Returns the declared field made accessible, or null when it is absent or access is refused;
     * the static initializer turns null into an offset of -1.
     */
    private static Field findField(Class<?> clazz, String fieldName) {
        Field field;

        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (Throwable th) {
            field = null;
        }

        return field;
    }

    /**
     * Scans Unsafe's declared fields inside a privileged action and returns the first value that
     * is an Unsafe instance. It returns null when no field matches or when any step throws.
     */
    private static Unsafe loadUnsafe() {

        try {
            return (Unsafe) AccessController.doPrivileged(new PrivilegedExceptionAction<Unsafe>() {
                @Override
                public Unsafe run() throws Exception {
                    for (Field field : Unsafe.class.getDeclaredFields()) {
                        field.setAccessible(true);
                        Object obj = field.get(null);
                        if (Unsafe.class.isInstance(obj)) {
                            return (Unsafe) Unsafe.class.cast(obj);
                        }
                    }
                    return null;
                }
            });
        } catch (Throwable th) {
            return null;
        }
    }

    static byte getByte(byte[] data, long offset) {
        return unsafe.getByte(data, offset);
    }

    /**
     * Same reflective probe as hasUnsafeMethods, but for the Object-plus-offset variants that
     * operate on arrays.
     */
    private static boolean hasArrayMethods() {
        if (unsafe == null) {
            return false;
        }
        try {
            Class<?> cls = unsafe.getClass();
            cls.getMethod("arrayBaseOffset", Class.class);
            cls.getMethod("getByte", new Class[]{Object.class, Long.TYPE});
            cls.getMethod("putByte", new Class[]{Object.class, Long.TYPE, Byte.TYPE});
            cls.getMethod("getLong", new Class[]{Object.class, Long.TYPE});
            cls.getMethod("copyMemory", new Class[]{Object.class, Long.TYPE, Object.class, Long.TYPE, Long.TYPE});
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

}
