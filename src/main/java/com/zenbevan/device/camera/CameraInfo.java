/*
 * A plain data holder for one camera found on the network.
 */
package com.zenbevan.device.camera;

public class CameraInfo {
	public String uuid;
	public String name;
	public int port;
	public String ip;
	public String password;
}
