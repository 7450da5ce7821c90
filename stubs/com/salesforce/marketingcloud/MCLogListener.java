// Stand-in for the Marketing Cloud SDK's log listener (the SDK is not served).
package com.salesforce.marketingcloud;

public interface MCLogListener {
    void out(int level, String tag, String message, Throwable throwable);
}
