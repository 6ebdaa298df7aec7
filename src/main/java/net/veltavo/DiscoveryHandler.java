/*
 * Kryonet client discovery handler that can be disposed and stopped mid-search, and reports
 * servers found and the end of a search through its Callback.
 */
package net.veltavo;

import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.kryonet.ClientDiscoveryHandler;

public interface DiscoveryHandler extends ClientDiscoveryHandler, Disposable
{
	void stopSearch();

	void setCallback(Callback callback);

	public static interface Callback
	{
		void onServerFound(ServerInfo server);
		void onSearchEnd();
	}
}
