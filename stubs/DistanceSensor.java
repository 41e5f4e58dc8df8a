// Stand-in for the serial distance sensor of unnamed.SerialSensor: writes the sensor's frames
// ('T', distance high byte, low byte, CRC-8 of those three) to the device given, which
// stubs/serial-sensor.sh makes as one end of a pseudo-terminal pair whose other end is a serial
// port that jSerialComm lists. The distance (mm) swings between 300 and 3000, a reading every
// 10 ms; each value read from the standard input as "mm" is sent instead for a second.
//
//   java stubs/DistanceSensor.java DEVICE
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class DistanceSensor {
    static volatile int fixed = -1;
    static volatile long fixedUntil;

    public static void main(String[] args) throws Exception {
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    fixed = Integer.parseInt(line.trim());
                    fixedUntil = System.currentTimeMillis() + 1000;
                }
            } catch (Exception e) {
                System.out.println("input: " + e.getMessage());
            }
        });
        input.setDaemon(true);
        input.start();
        try (OutputStream out = new FileOutputStream(args[0])) {
            for (long t = 0; ; t += 10) {
                int mm = System.currentTimeMillis() < fixedUntil ? fixed : (int) (1650 + 1350 * Math.sin(t / 1000.0));
                byte[] f = {'T', (byte) (mm >> 8), (byte) mm, 0};
                f[3] = (byte) crc8(f, 3);
                out.write(f);
                out.flush();
                Thread.sleep(10);
            }
        }
    }

    /** CRC-8 with polynomial 0x07, starting at 0, unreflected. */
    static int crc8(byte[] b, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }
}
