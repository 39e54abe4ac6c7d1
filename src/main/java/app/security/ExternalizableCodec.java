/*
 * Serializes Externalizable objects as a registered int UID followed by the object's own encoding.
 * It reads them back by looking the UID up in the ClassRegistry. A class must be registered
 * through lookupClass before it is written or read. A stream can only be read by a codec with the
 * same UID mapping as the one that wrote it. Failures, including checked IOExceptions, escape
 * unchecked through sneakyThrow.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ExternalizableCodec {
	 public ExternalizableCodec() {
	    }

	    protected ClassRegistry registry = new ClassRegistry();

	    	    public final Externalizable read(DataInputStream dataInput) {
	    	        try {
	    	            // The UID comes first because it selects the class whose decode consumes
	    	            // the rest of the stream.
	    	            final int uid = dataInput.readInt();
	    	            Class clazz = (Class) ExternalizableCodec.this.registry.getByKey(uid);
	    	            if (clazz == null) {
	    	                throw new RuntimeException("Please register Externalizable UID: " + uid);
	    	            }

	    	            Externalizable externalizable;
	    	            try {
	    	                // The class needs an accessible no-argument constructor. A failure
	    	                // here is rethrown as an IOException carrying only the original
	    	                // message.
	    	                externalizable = (Externalizable) clazz.newInstance();
	    	            } catch (Exception exception) {
	    	                throw new IOException(exception.getMessage());
	    	            }

	    	            externalizable.decode(dataInput);
	    	            return externalizable;
	    	        } catch (Throwable thrown) {
	    	            // The unregistered-UID RuntimeException and any IOException reach the
	    	            // caller with their types unchanged.
	    	            throw sneakyThrow(thrown);
	    	        }
	    	    }

	    	    /**
	    	     * Stores defaultClass under uid in the registry and returns whatever the
	    	     * registry's put returns.
	    	     */
	    	    public final Class lookupClass(int uid, Class defaultClass) {
	    	        return (Class) ExternalizableCodec.this.registry.put(uid, defaultClass);
	    	    }

	    	    public final void write(DataOutputStream dataOutput, Externalizable externalizable) {
	    	        try {
	    	            Class clazz = externalizable.getClass();
	    	            Integer uid = (Integer) this.registry.getKey(clazz);

	    	            if (uid == null) {
	    	                throw new RuntimeException("Please register Externalizable class: " + clazz.getName());
	    	            }

	    	            // The UID is written before encode so that read can pick the class before
	    	            // decoding.
	    	            dataOutput.writeInt(uid.intValue());
	    	            externalizable.encode(dataOutput);
	    	        } catch (Throwable thrown) {
	    	            throw sneakyThrow(thrown);
	    	        }
	    	    }

	    	    // Rethrows checked exceptions without declaring them
	    	    @SuppressWarnings("unchecked")
	    	    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	    	        throw (T) thrown;
	    	    }


}
