// Stand-in for the Salesforce Marketing Cloud SDK's carousel view models (the SDK is not served).
package com.salesforce.marketingcloud.push.carousel

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationMessage

internal class CarouselViewModelsFactory(val context: Context, val message: NotificationMessage)
