/*
 * Looks up Object's public no-arg constructor, asks ReflectionHelper for a serialization
 * constructor of the given type built on it, and makes that accessible once at construction.
 * newInstance then invokes it with no arguments and wraps any failure in ObjenesisException.
 */
package app.instantiator;

import java.lang.reflect.Constructor;

import app.factory.InstanceFactory;

import org.objenesis.ObjenesisException;

/**
 * Instantiates the class through a serialization constructor built on Object's no-arg constructor.
 */
public class ConstructorInstantiator implements InstanceFactory {

	private final Constructor constructor;

	public ConstructorInstantiator(Class type) {
		Constructor<?> objectConstructor = objectConstructor();
		this.constructor = ReflectionHelper.serializationConstructor(type, objectConstructor);
		constructor.setAccessible(true);
	}

	private static Constructor<?> objectConstructor() {
		try {
			// Object always declares a public no-arg constructor, so the catch exists only because
			// the exception is checked.
			return Object.class.getConstructor();
		} catch (NoSuchMethodException e) {
			throw new ObjenesisException(e);
		}
	}

	@Override
	public Object newInstance() {
		try {
			return constructor.newInstance();
		} catch (Exception e) {
			throw new ObjenesisException(e);
		}
	}

}
