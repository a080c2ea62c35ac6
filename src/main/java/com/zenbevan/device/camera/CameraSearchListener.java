/*
 * A callback that receives one CameraInfo per camera found by a search.
 */
package com.zenbevan.device.camera;

public interface CameraSearchListener {
	void onSearchResult( CameraInfo info );

}
