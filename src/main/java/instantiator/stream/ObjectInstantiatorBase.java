/*
 * Base for instance factories bound to one class that share a reflective handle on
 * ObjectInputStream's private newObject(Class, Class) method. The first construction looks the
 * method up, opens access to it and creates a bare ObjectInputStream subclass, keeping both in
 * package-visible static fields.
 */
package instantiator.stream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;

import app.factory.InstanceFactory;

public abstract class ObjectInstantiatorBase implements InstanceFactory {

    protected final Class type;

    static Method newObjectMethod;
    static ObjectInputStream stream;

    public ObjectInstantiatorBase(Class type) {
        this.type = type;
        initialize();
    }

    /**
     * Any lookup, access or stream-creation failure is rethrown wrapped in ObjenesisException.
     */
    private static void initialize() {
        if (newObjectMethod == null) {
            try {
                newObjectMethod = ObjectInputStream.class.getDeclaredMethod("newObject", Class.class, Class.class);
                newObjectMethod.setAccessible(true);

                // StreamHolder goes through ObjectInputStream's protected no-argument constructor,
                // so no underlying input stream is needed.
                stream = new StreamHolder();
            } catch (RuntimeException e) {
                throw new ObjenesisException(e);
            } catch (NoSuchMethodException e) {
                throw new ObjenesisException(e);
            } catch (IOException e) {
                throw new ObjenesisException(e);
            }
        }
    }

    private static class StreamHolder extends ObjectInputStream {
        public StreamHolder() throws IOException {
        }
    }
}
