/*
 * Event hub keyed by event name. Observers register under a name, and each name holds a given
 * observer at most once. fire calls every observer registered under the name, in registration
 * order, with the event name and arguments. Registering and removing lock the instance; fire locks
 * only long enough to copy the list, then calls observers without the lock.
 */
package com.dalmerix.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件中心：按事件名登记观察者，fire 时逐个通知
 */
public class KVO {

	public interface Observer {
		void onEvent(String event, Object... args);
	}

	private final Map<String, List<Observer>> observers = new HashMap<String, List<Observer>>();

	public synchronized void registerObserver(String event, Observer observer) {
		List<Observer> list = observers.get(event);
		if (list == null) {
			list = new ArrayList<Observer>();
			observers.put(event, list);
		}
		// Duplicates are ignored, with equality decided by equals.
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	public synchronized void removeObserver(String event, Observer observer) {
		List<Observer> list = observers.get(event);
		if (list != null) {
			// An emptied list stays in the map.
			list.remove(observer);
		}
	}

	public void fire(String event, Object... args) {
		List<Observer> copy;
		// A copy, since an observer may remove itself while it is told.
		synchronized (this) {
			List<Observer> list = observers.get(event);
			// Firing a name that was never registered does nothing.
			if (list == null) {
				return;
			}
			copy = new ArrayList<Observer>(list);
		}
		// Calls happen outside the lock, so other threads can register or remove during callbacks.
		// An observer removed after the copy is taken still gets this event.
		for (Observer observer : copy) {
			observer.onEvent(event, args);
		}
	}
}
