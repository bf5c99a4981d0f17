// Stand-in for the Smaato ad SDK: there is no ad server here, so it shows no ads.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
}
