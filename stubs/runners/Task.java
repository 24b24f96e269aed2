// Stand-in for an outside SDK's background runnable (merged into DifficultySaveTask here): it
// does no work and releases the waiting latch.
package runners;

import java.util.concurrent.CountDownLatch;

public class Task implements Runnable {

	public final Object owner;
	public final int kind;
	public final CountDownLatch latch;

	public Task(Object owner, int kind, CountDownLatch latch) {
		this.owner = owner;
		this.kind = kind;
		this.latch = latch;
	}

	@Override
	public void run() {
		latch.countDown();
	}
}
