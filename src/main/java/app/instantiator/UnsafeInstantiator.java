/*
 * The first construction reads the theUnsafe field by reflection into a static that all instances
 * share, and later constructions reuse it. newInstance allocates through allocateInstance, checks
 * the object with type.cast and wraps an InstantiationException in ObjenesisException.
 */
package app.instantiator;

import java.lang.reflect.Field;

import app.factory.InstanceFactory;

import org.objenesis.ObjenesisException;

/**
 * Instantiates the class without calling any constructor, using sun.misc.Unsafe.
 */
public class UnsafeInstantiator implements InstanceFactory {
	private static sun.misc.Unsafe unsafe;

	private final Class type;

	public UnsafeInstantiator(Class type) {
		if (unsafe == null) {
			Field unsafeEntry = null;

			try {
				unsafeEntry = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			}
			catch (NoSuchFieldException e) {
				throw new ObjenesisException(e);
			}

			unsafeEntry.setAccessible(true);

			try {
				unsafe = (sun.misc.Unsafe) unsafeEntry.get(null);
			}
			catch (IllegalAccessException e) {
				throw new ObjenesisException(e);
			}

		}

		this.type = type;
	}

	@Override
	public Object newInstance() {
		try {
			// type.cast throws ClassCastException if the allocated object is not an instance of
			// type.
			return type.cast(unsafe.allocateInstance(type));
		}
		catch (InstantiationException e) {
			throw new ObjenesisException(e);
		}
	}
}
