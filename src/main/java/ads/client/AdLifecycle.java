/*
 * Declares a binder interface with destroy, pause, resume, start and setPaused calls.
 */
package ads.client;

import android.os.IInterface;

public interface AdLifecycle extends IInterface
{
	void destroy();

	void pause();

	void resume();

	void setPaused(boolean paused);
	
	void start();

}
