/*
 * Decodes 4-byte frames from serial data-available events into the owning sensor. Each event reads
 * the available bytes and prepends bytes left over from the previous event. It parses every
 * complete frame, then keeps the incomplete tail in pending for the next event.
 */
package unnamed;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import java.util.Arrays;

import garrovel.common.Log;

class SerialDataListener implements SerialPortDataListener {
	
	final SerialSensor owner ;
	
	private byte[] pending = new byte[0] ;
	
	SerialDataListener(SerialSensor sensor) {
		this.owner = sensor ;
	}
	
	@Override
	public int getListeningEvents() {
		return( SerialPort.LISTENING_EVENT_DATA_AVAILABLE ) ;
	}

	@Override
	public void serialEvent(SerialPortEvent event) {
		if(event.getEventType() == SerialPort.LISTENING_EVENT_DATA_AVAILABLE) {
			try {
				int n = event.getSerialPort().bytesAvailable() ;
				if(n > 0) {
					SerialPort port = event.getSerialPort() ;
					// The owner's receive buffer is reused when its size matches n; otherwise it
					// is replaced.
					byte[] temp = (owner.rxBytes.length == n)? owner.rxBytes : (owner.rxBytes = new byte[n]) ;
					port.readBytes(temp, n) ;
					if(pending.length > 0) {
						byte[] joined = new byte[pending.length + n] ;
						System.arraycopy(pending, 0, joined, 0, pending.length) ;
						System.arraycopy(temp, 0, joined, pending.length, n) ;
						owner.rxBytes = joined ;
					}
					
					// frames of 4 bytes: 'T', value high byte, value low byte, checksum
					int i = 0 ;
					// The bound keeps i + 3 in range. For example, 10 bytes give frames at 0 and
					// 4, and bytes 8 and 9 are carried over.
					for( ; i < (owner.rxBytes.length - 3) ; i += 4) {
						if((owner.rxBytes[i]&0xFF) != 'T') {
							Log.debug(this, ".connect - Strange header: " + (owner.rxBytes[i]&0xFF)) ;
							// Together with the loop's += 4, this advances by just one byte to
							// resynchronise on the next header.
							i -= 3 ;
							continue ;
						}
						
						int val = ((owner.rxBytes[i + 1]&0xFF) << 8) | (owner.rxBytes[i + 2]&0xFF) ;
						
						// The checksum byte must equal CRC8 over the header and two value bytes.
						if((owner.rxBytes[i + 3]&0xFF) == CrcCalculator.compute(CrcParams.CRC8, owner.rxBytes, i, 3)) {
							owner.status = val ;
						} else {
							Log.warn(this, ".connect - Bad checksum: value=" + val + " , crc=" + (owner.rxBytes[i + 3]&0xFF) + " ") ;
							continue ;
						}
						
						// A status of 1 still reaches the listener, but it updates neither
						// lastValue nor the buffer.
						if(owner.status != 1) {
							owner.onUpdate() ;

							owner.lastValue = owner.status ;
							owner.buffer.tick() ;
							if(owner.timeoutCount <= 0) {
								owner.timeoutCount = owner.status ;  // seed with the current value
							}
						}
						
						// notify regardless
						if(owner.listener != null) {
							owner.listener.valueReceived(owner) ;
						}
					}
					// i now points at the first byte not consumed by a frame, and is never past
					// the array end.
					pending = Arrays.copyOfRange(owner.rxBytes, i, owner.rxBytes.length) ;
				}
			}
			catch (Exception e) {
				e.printStackTrace() ;
			}
		}
	}
}
