package garrovel.common.interfaces;

// Run when a window closes.

public interface OnClose extends Runnable
{
}
