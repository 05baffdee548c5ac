package com.calletro.util.exception;

public class APException extends Exception {

	public APException(String message) {
		super(message);
	}

	/**
	 * A failed request; carries the HTTP status or error code when there is one.
	 */
	public static class APConnectionException extends APException {

		private final String code;

		public APConnectionException(String code) {
			super("Connection error: " + code);
			this.code = code;
		}

		public APConnectionException(int code) {
			this(String.valueOf(code));
		}

		public String getCode() {
			return code;
		}
	}
}
