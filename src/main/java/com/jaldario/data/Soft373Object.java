package com.jaldario.data;

import com.jaldario.readwrite.DataStore;

/**
 * An object that saves itself to a DataStore and loads itself back from one.
 */
public interface Soft373Object {

	void save(DataStore output) throws Exception;

	void load(DataStore input) throws Exception;
}
