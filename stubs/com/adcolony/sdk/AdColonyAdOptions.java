// Stand-in for the AdColony ad SDK's request options; it holds none.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
