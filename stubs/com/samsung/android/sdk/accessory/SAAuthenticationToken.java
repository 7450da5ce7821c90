// Stand-in for the Samsung accessory SDK's peer authentication token (the SDK is not served).
package com.samsung.android.sdk.accessory;

public class SAAuthenticationToken {
}
