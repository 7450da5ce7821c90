/*
 * Builds a FreeClassesContent with four fixed slots from a list of GenericContent items, merging
 * two tagged sources into the same slots. For each child label of an item, an image URL is chosen
 * from the label's first child's children, and the label's Index picks slot 1 to 4.
 * ONBOARD_HEADEROVERLAY_LIST items fill a slot's thumbnail, label, intensity, date and reference.
 * FREECLASSES_DETAIL_LIST items fill only its detail image, so the two tags may arrive in either
 * order.
 */
package com.quabenex.entity;

import android.content.Context;

import com.quabenex.infrastructure.Utilities;

import java.text.ParseException;
import java.util.List;

public class FreeClassesContent extends BaseEntity {

	/**
	 * Fixed slots addressed by Index values 1 to 4; parseGenericContent sets all four to new
	 * objects, so they are non-null after it returns.
	 */
	public FreeClassInformation classInformation1;
	public FreeClassInformation classInformation2;
	public FreeClassInformation classInformation3;
	public FreeClassInformation classInformation4;

	public FreeClassesContent() {
		super();
	}

	public static FreeClassesContent parseGenericContent(Context context, List<GenericContent> genericContentList) throws ParseException {
		// Created once and thrown from both structural checks below; it is unchecked, so a caller
		// catching only ParseException does not catch it.
		IllegalArgumentException parseException = new IllegalArgumentException("Error parsing GenericContent. It was not possible to create FreeClassesComtent from GenericContent.");
		FreeClassesContent freeClassesContent = new FreeClassesContent();
		freeClassesContent.classInformation1 = new FreeClassInformation();
		freeClassesContent.classInformation2 = new FreeClassInformation();
		freeClassesContent.classInformation3 = new FreeClassInformation();
		freeClassesContent.classInformation4 = new FreeClassInformation();

		// An empty list returns four blank slots; each item must have a non-null published, or the
		// next line throws NullPointerException.
		for (GenericContent gc : genericContentList) {
			List<GenericContent.PublishedItem> screenLabels = gc.published.children;
			if (screenLabels == null || screenLabels.isEmpty()) {
				throw parseException;
			}
			for (GenericContent.PublishedItem screenLabel : screenLabels) {
				// The image path runs from the label to its first child, then to that child's
				// children. The URL is resolved before the tag test, so items with any other tag
				// must also have this shape even though they set nothing. A label whose own
				// children are null or empty throws here, before the check below.
				List<GenericContent.PublishedItem> imageList = screenLabel.children.get(0).children;
				if (imageList == null || imageList.isEmpty()) {
					throw parseException;
				}
				String imageUrl = Utilities.UrlUtils.getAppropriateImageUrl(context, imageList);

				if ("ONBOARD_HEADEROVERLAY_LIST".equals(gc.tag)) {
					// Index must parse as an integer, or NumberFormatException escapes. Values
					// other than 1 to 4 are ignored, and a repeated index overwrites the earlier
					// label's values.
					switch (Integer.parseInt(screenLabel.index)) {
						case 1:
							freeClassesContent.classInformation1.thumbImageUrl = imageUrl;
							freeClassesContent.classInformation1.label = screenLabel.text;
							freeClassesContent.classInformation1.intensity = screenLabel.intensity;
							freeClassesContent.classInformation1.publishedDate = screenLabel.date;
							freeClassesContent.classInformation1.reference = screenLabel.reference;
							break;
						case 2:
							freeClassesContent.classInformation2.thumbImageUrl = imageUrl;
							freeClassesContent.classInformation2.label = screenLabel.text;
							freeClassesContent.classInformation2.intensity = screenLabel.intensity;
							freeClassesContent.classInformation2.publishedDate = screenLabel.date;
							freeClassesContent.classInformation2.reference = screenLabel.reference;
							break;
						case 3:
							freeClassesContent.classInformation3.thumbImageUrl = imageUrl;
							freeClassesContent.classInformation3.label = screenLabel.text;
							freeClassesContent.classInformation3.intensity = screenLabel.intensity;
							freeClassesContent.classInformation3.publishedDate = screenLabel.date;
							freeClassesContent.classInformation3.reference = screenLabel.reference;
							break;
						case 4:
							freeClassesContent.classInformation4.thumbImageUrl = imageUrl;
							freeClassesContent.classInformation4.label = screenLabel.text;
							freeClassesContent.classInformation4.intensity = screenLabel.intensity;
							freeClassesContent.classInformation4.publishedDate = screenLabel.date;
							freeClassesContent.classInformation4.reference = screenLabel.reference;
							break;
					}
				} else if ("FREECLASSES_DETAIL_LIST".equals(gc.tag)) {
					switch (Integer.parseInt(screenLabel.index)) {
						case 1:
							freeClassesContent.classInformation1.detailImageUrl = imageUrl;
							break;
						case 2:
							freeClassesContent.classInformation2.detailImageUrl = imageUrl;
							break;
						case 3:
							freeClassesContent.classInformation3.detailImageUrl = imageUrl;
							break;
						case 4:
							freeClassesContent.classInformation4.detailImageUrl = imageUrl;
							break;
					}
				}
			}

		}
		return freeClassesContent;
	}

}
