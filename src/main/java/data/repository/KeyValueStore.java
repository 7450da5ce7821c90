/*
 * Backs each repository subclass with its own HashMap from string keys to untyped values, created
 * on the first put or remove; reads and clears before that find nothing, returning null or doing
 * nothing.
 */
package data.repository;

import java.util.HashMap;

/**
 * A simple key-value cache
 */
abstract class KeyValueStore {
	private HashMap values;

	public void clearValues(){
		if(values == null){
			return;
		}

		values.clear();
	}

	protected Object getValue(String key) {
		if(values == null){
			return null;
		}

		return values.get(key);
	}

	protected void putValue(String key, Object value) {
		if(values == null){
			values = new HashMap();
		}

		values.put(key, value);
	}

    protected void removeValue(String key) {
        if(values == null){
            values = new HashMap();
        }

        values.remove(key);
    }

}
