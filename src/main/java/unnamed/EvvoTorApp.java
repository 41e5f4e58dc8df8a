/*
 * Entry point: main builds a MainWindow3 and calls start on it.
 */
package unnamed;

import garrovel.common.fx.base.FxApp;

public class EvvoTorApp extends FxApp {

	public static void main(String ... args)
	{
		new MainWindow3().start();
	}
	
}
