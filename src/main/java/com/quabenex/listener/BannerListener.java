/*
 * Declares one click callback that receives the Banner that was clicked.
 */
package com.quabenex.listener;

import com.quabenex.entity.Banner;

public interface BannerListener {
	void onClick( final Banner banner );
}
