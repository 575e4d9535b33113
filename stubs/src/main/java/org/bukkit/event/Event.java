// Stand-in for Bukkit's event; here any event can be cancelled, and dispatch skips ignoreCancelled handlers once it is.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
