package com.jaldario.taxi.exceptions;

/**
 * A packet that cannot be built or registered, such as an unknown type code.
 */
public class PacketException extends Exception {

	public PacketException(String message) {
		super(message);
	}
}
