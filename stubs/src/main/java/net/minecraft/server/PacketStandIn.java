// Stand-in for what the server's packets share in every version here: each prints as its name and what it carries.
package net.minecraft.server;

import java.util.Arrays;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class PacketStandIn {
	private final Object[] contents;

	protected PacketStandIn(Object... contents) {
		this.contents = contents;
	}

	public String toString() {
		return getClass().getSimpleName() + Arrays.toString(contents);
	}

	/** The text of a chat component given as JSON, such as {"text":"Hi"}. */
	public static String text(String json) {
		return String.valueOf(((Map<?, ?>) new Yaml().load(json)).get("text"));
	}
}
