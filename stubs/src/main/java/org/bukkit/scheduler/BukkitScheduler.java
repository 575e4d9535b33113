// Stand-in for Bukkit's scheduler: tasks run when the server's clock, moved by the console's wait, reaches them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long now;
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
		return tasks.size();
	}

	/** Moves the clock on, tick by tick, running each task that falls due. */
	public void advance(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			for (Map.Entry<Runnable, Long> task : new ArrayList<Map.Entry<Runnable, Long>>(tasks.entrySet())) {
				if (task.getValue() <= now) {
					tasks.remove(task.getKey());
					task.getKey().run();
				}
			}
		}
	}
}
