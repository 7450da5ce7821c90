// Stand-in for the Salesforce Marketing Cloud SDK's media loader that the carousel renderer takes
// (the SDK is not served); no images are fetched here.
package com.salesforce.marketingcloud.media

class ChartListAdapter
