/*
 * Receives the id of a selected group class.
 */
package com.quabenex.gear.service.facade;

public interface OnGroupClassesCommandListener {
	void onSelectGroupClass(int classId);
}
