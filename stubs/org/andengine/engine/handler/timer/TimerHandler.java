// Stand-in for AndEngine (a whole game engine, not rebuilt here): calls its callback once the engine's updates add up to its time.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

	private final float timerSeconds;
	private final ITimerCallback timerCallback;
	private float secondsElapsed;
	private boolean timerCallbackTriggered;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this.timerSeconds = pTimerSeconds;
		this.timerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.timerCallbackTriggered) {
			this.secondsElapsed += pSecondsElapsed;
			if (this.secondsElapsed >= this.timerSeconds) {
				this.timerCallbackTriggered = true;
				this.timerCallback.onTimePassed(this);
			}
		}
	}
}
