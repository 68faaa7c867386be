package com.meldevo.m11.util;

/**
 * Blocks a thread until another one wakes it. A wakeUp that comes before goToSleep is kept, so
 * the sleeper returns at once.
 */
public class Sleep {

	private boolean theWakeUpCall = false;

	public synchronized void goToSleep() throws InterruptedException {
		// The flag is never cleared, so after one wakeUp every later sleep returns at once.
		while (!theWakeUpCall) {
			wait();
		}
	}

	public synchronized void wakeUp() {
		theWakeUpCall = true;
		notifyAll();
	}
}
