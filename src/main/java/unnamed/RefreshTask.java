/*
 * Runs forever on its own thread: it sleeps one hour, then rescans today's alarms. Any exception,
 * including an interrupt during the sleep, is printed and the loop goes on.
 */
package unnamed;

class RefreshTask implements Runnable {

    final CalendarApp frame;

    RefreshTask(CalendarApp content) {
        frame = content;
    }

    @Override
    public void run() {
        while ( true ) {
            try {
                // one hour
                Thread.sleep( 3600000L );
                frame.checkUpcomingEvents();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
