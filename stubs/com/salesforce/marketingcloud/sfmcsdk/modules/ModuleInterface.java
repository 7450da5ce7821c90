// Stand-in for the Salesforce Marketing Cloud SDK (not served).
package com.salesforce.marketingcloud.sfmcsdk.modules;

public interface ModuleInterface {
}
