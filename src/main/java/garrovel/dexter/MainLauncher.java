/*
 * Creates and shows a new DexterFrame when run.
 */
package garrovel.dexter;

final class MainLauncher implements Runnable
{
    @Override
    public void run()
    {
        new DexterFrame().setVisible(true);
    }
}
