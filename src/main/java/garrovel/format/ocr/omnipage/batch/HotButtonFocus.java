package garrovel.format.ocr.omnipage.batch;

/**
 * This handler moves the focus to the hot button.
 *
 * @see OmniBatchFx
 */
class HotButtonFocus implements Runnable {
	final OmniBatchFx batchFx;

	HotButtonFocus(OmniBatchFx batchFx) {this.batchFx = batchFx;}

	/**
	 * Requests focus on hotBt; as a Runnable it is meant to be posted to run later.
	 */
	@Override public void run() { batchFx.hotBt.requestFocus(); }
}
