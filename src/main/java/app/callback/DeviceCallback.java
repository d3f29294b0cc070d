/*
 * Callback contract for reset, a readiness check and integer lookups by VideoSpec or name.
 */
package app.callback;

import animation.VideoSpec;

public interface DeviceCallback
{

	void reset();

	boolean isReady();

	int getLevel(VideoSpec spec);

	int getCode(String alg);
}
