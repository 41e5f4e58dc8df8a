/*
 * Reads a sensor over a serial port, keeping status, last value and a buffer of readings. connect
 * closes any previous port, opens the last enumerated port and attaches a SerialDataListener bound
 * to this object. disconnect and reset return every field to its inactive state. checkTimeout
 * reconnects when the buffer has gone stale.
 */
package unnamed;

import java.awt.Font;

import com.fazecast.jSerialComm.SerialPort;

import garrovel.common.Log;
import garrovel.common.Utils;

public class SerialSensor {

    public static final int STATUS_INACTIVE = -1;
    public static final int STATUS_TOO_CLOSE = 0; // too close
    public static final int STATUS_TOO_DISTANT = 1; // too distant or too bright

    public static final int POLL_INTERVAL_MS = 50;
    protected SerialPort port = null;
    protected ValueListener listener = null;

    /**
     * Reading buffer sized 100; its frame count and elapsed-since-mark time back getBufferCount
     * and getBufferAge.
     */
    protected ReadingBuffer buffer = new ReadingBuffer(100);
    protected byte[] rxBytes = new byte[0];

    public int status;
    public int lastValue;
    public int timeoutCount;


    public SerialSensor(){
        reset();
    }

    public void reset(){
        status = STATUS_INACTIVE;
        lastValue = -1;
        timeoutCount = 0;
        buffer.reset();
    }

    public void disconnect(){
        if(port != null) {
            port.removeDataListener();
            port.closePort();
        }
        port = null;
        reset();
    }

    public SerialSensor setListener(ValueListener listener){
        this.listener = listener;return this;
    }

    public ReadingBuffer getBuffer(){
        return buffer;
    }

    public int getBufferCount(){
        return (int) buffer.frameCount;
    }

    public long getBufferAge(){
        return buffer.elapsedSinceMark();
    }

    public boolean isConnected() {
        return port != null && port.isOpen();
    }

    public void toggleConnection(){
        if(port != null && port.isOpen())disconnect();
        else connect();
    }

    /**
     * Reconnects when the buffer age exceeds 1000, and clears timeoutCount either way.
     */
    public void checkTimeout(){
        if(getBufferAge() > 1000) connect();
        timeoutCount = 0;
    }

    public void setConnected(boolean connected){
        if(connected)connect();else disconnect();
    }

    /**
     * Calls disconnect first, so a repeated connect never leaves two listeners attached.
     */
    public void connect() {
        Log.debug(this, ".connect");
        disconnect();
        SerialPort[] ports = SerialPort.getCommPorts();
        // the last listed port is used
        for (SerialPort port : ports) {
            this.port = port;
        }

        if (port == null || !port.openPort()) {
            // The port is captured before disconnect nulls the field, so the warning can still
            // name it.
            SerialPort failedPort = port;
            disconnect();
            Log.warn(this, ".connect - unable to open port: " + (failedPort == null ? "no port found" : failedPort));
        } else {
            // Uses 115200 baud, 8 data bits, one stop bit and parity value 0.
            port.setComPortParameters(115200, 8, 1, 0);
            port.addDataListener(new SerialDataListener(this));
        }
    }

    public void onUpdate(){}

    public String getStatusText(){
        switch (status){
            case STATUS_INACTIVE : return "Not Active";
            case STATUS_TOO_CLOSE : return "Too Close";
            case STATUS_TOO_DISTANT: return "Too Distant/Bright";
            default: return "";
        }
    }

    @Override public String toString(){
        return port.toString();
    }

    /**
     * Demo that connects, then repaints the status and buffer count on each listener callback
     * before a long sleep and a final disconnect.
     */
    public static void main(String... args){
        Painter painter = new Painter(500,500);
        painter.setFont("Helvetica", Font.PLAIN, 80);
        SerialSensor serial = new SerialSensor();
        serial.connect();
        serial.setListener(sensor -> {
            painter.clearWhite();
            painter.drawString(150,150, sensor.status + "");
            painter.drawString(150,300, serial.getBufferCount() + "");
            painter.refresh();
        });
        Utils.sleepMillis(100000000);
        serial.disconnect();
    }

}
