// Stand-in for the Millennial Media ad SDK: there is no ad server here, so it shows no ads.
package com.millennialmedia.android;

public class MMException extends Exception {
	public MMException(String message) {
		super(message);
	}
}
