// Stand-in for the Salesforce Marketing Cloud SDK's rich-buttons view models (the SDK is not served).
package com.salesforce.marketingcloud.push

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationMessage

internal class RichButtonsViewModelsFactory(val context: Context, val message: NotificationMessage)
