/*
 * Decodes motion-capture messages, either from UDP packets sent by a server or from a recorded
 * byte array, into one shared CaptureFrame and hands each frame to a ShotListener. The network
 * constructor pings the server, and its socket callback feeds each packet to receivePacket. For
 * byte data, startReader runs readPlayback repeatedly, or readFrame when the stream holds no data,
 * until close sets stopped. unpackMessage dispatches ping replies, description messages (which
 * rebuild the frame's marker sets, rigid bodies, skeletons and cameras) and frame messages, whose
 * markers are named from those descriptions. Optional recorders capture raw messages, skeleton
 * poses or descriptions, and write them to file when switched again.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.InetAddress;

import garrovel.app.Preferences;
import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.IntMap;

public class Playback extends OptiTrackScanner
{
	public static Preferences log = Preferences.forClass(Playback.class);
	public static int defaultFrameRate = 50;
	public static int serverPort = 1510;
	public static int bufferSize = 10000;
	/**
	 * Static, so it counts ping replies across all instances. connect compares it before and after
	 * pinging to notice that a reply arrived.
	 */
	public static int pingCount = 0;
	public String pingResponse = "";


	private BackgroundTask2 reader;
	private UdpReceiver socket;
	private InetAddress serverAddress;
	private ShotListener listener;
	private boolean connected = false;
	/**
	 * Holds unpackMessage's return value (readHeader's result). It is put back into
	 * stream.position before each playback read, so the next read starts there rather than
	 * wherever the parser stopped.
	 */
	private int lastOffset = 0;
	/**
	 * Frame number to stream position of that frame's message. It is filled while playing forward
	 * and read back when frameRate is negative. Only the byte-array constructor creates it.
	 */
	private IntMap<Integer> markerBuffer = null;
	private QuietByteArrayOutputStream recorder = null;
	private BodyTracker frameRecorder = null;
	private CsvExporter2 descriptionRecorder = null;
	private boolean stopped = false;
	private int objectIndex = 0;
	private BinaryBuffer stream;
	/** frame buffer */
	public CaptureFrame frame;
	/**
	 * Reset whenever frame 0 is delivered, including after a playback rewind.
	 */
	public long startTime = Utils.currentTimeMillis();
	private long frameCount = 0;
	/**
	 * Only every sendInterval-th frame message is decoded and delivered, with 1 or less meaning
	 * all; e.g. 3 delivers messages 3, 6, 9 of frameCount.
	 */
	public int sendInterval = 1;
	/** What the source has done so far. */
	public final Stats stats = new Stats();
	/** Follows a marker over the frames; null while nothing follows one. */
	public Trail tracker = null;

	/** The counts of a source. */
	public static class Stats
	{
		/** Frames handed on to the listener. */
		public int frameCount;
	}


	////////////
	////////////	player
	////////////


	/**
	 * @param host
	 * @param listener
	 */
	public Playback (String host, ShotListener listener)
	{
		this.listener = listener;
		this.stream = new BinaryBuffer(bufferSize);
		this.frame = new CaptureFrame(this, 360/*hz*/);

		try
		{
			this.serverAddress = InetAddress.getByName(host);
			// On a receive timeout the callback sends command 10, the same keep-alive that
			// unpackMessage sends periodically.
			this.socket = new UdpReceiver(bufferSize, (receiver)->
			{
				if (receiver.timedOut)
				{
					sendCommand((short) 10);
				}
				else
				{
					receivePacket(receiver.getBuffer());
				}
			});
			// connect blocks for at most five pings 500 ms apart, about 2.5 s, before the
			// constructor returns.
			connect();
			logDebug(" - connecting to unicast server at "+serverAddress);
		}
		catch (Exception e)
		{
			logDebug(" - connection to unicast server failed: "+e.getMessage());
			e.printStackTrace();
			// socket may still be null here; sendCommand checks for that before sending.
			this.connected = false;
		}
	}


	/**
	 * @param data
	 * @param frameHz
	 * @param listener
	 */
	public Playback (byte[] data, int frameHz, ShotListener listener)
	{
		this.listener = listener;
		this.stream = new BinaryBuffer(data, 0);
		this.frame = new CaptureFrame(this, frameHz);
		markerBuffer = new IntMap(10000);
	}


	public boolean isStopped ()
	{
		return stopped;
	}


	public boolean isReading ()
	{
		return reader != null && reader.isRunning();
	}


	public boolean isPlayingBack ()
	{
		// Playback and streaming differ only by whether the stream holds data while the reader
		// runs.
		return isReading() && !stream.isEmpty();
	}


	public boolean isStreaming ()
	{
		return isReading() && stream.isEmpty();
	}


	/**
	 * Starts the background reader thread.
	 *
	 * @return
	 */
	public Playback startReader ()
	{
		// Stops any earlier reader, then picks the task by whether the stream has data. Each run
		// returns !stopped, which turns false once close is called.
		BackgroundTask2.stop(reader);

		if (stream.isEmpty())
		{
			reader = BackgroundTask2.start("playFPSReader", ()->
			{
				readFrame();
				return !stopped;
			});
		}
		else
		{
			reader = BackgroundTask2.start("playbackReader", ()->
			{
				readPlayback();
				return !stopped;
			});
		}
		// connected here only reflects whether a reader task was started.
		connected = reader != null;
		return this;
	}


	public Playback setRecorder (boolean enable, FileRef file)
	{
		// One call both saves the bytes recorded so far to file and, with enable, starts a fresh
		// recording.
		if (recorder != null)
		{
			FileIO.write(file, recorder.toByteArray());
		}

		recorder = null;

		if (enable)
		{
			recorder = new QuietByteArrayOutputStream(1000000);
			// Requests descriptions right away, so a description message can be captured near the
			// start of the new recording.
			sendCommand((short) 4);
		}
		return this;
	}


	public Playback setFrameRecorder (boolean enable, FileRef file)
	{
		if (frameRecorder != null)
		{
			FileIO.write(file, frameRecorder.toJson());
		}

		frameRecorder = null;

		if (enable)
		{
			frameRecorder = new BodyTracker(10000);
		}
		return this;
	}


	public CsvExporter2 setDescriptionRecorder (boolean enable, FileRef file)
	{
		if (descriptionRecorder != null)
		{
			FileIO.write(file, descriptionRecorder.toString());
		}

		descriptionRecorder = null;

		if (enable)
		{
			descriptionRecorder = new CsvExporter2();
		}
		return descriptionRecorder;
	}


	public Playback setListener (ShotListener listener)
	{
		this.listener = listener;
		return this;
	}


	/**
	 * Ticks the frame clock when no playback data is loaded.
	 *
	 * @return
	 */
	private boolean readFrame ()
	{
		try
		{
			// A frame rate of 0 pauses: nothing ticks or is delivered, and only the sleep runs.
			if (frame.frameRate != 0)
			{
				frame.tick(false);

				//
				if (listener != null && !stopped)
				{
					stats.frameCount++;
					listener.onEvent(frame);
				}

				//
				frame.frameNumber = (frame.frameRate < 0
					? (frame.frameNumber < 1
						? 0
						: frame.frameNumber - 1)
					: frame.frameNumber + 1);
				// Mirrors unpackFrame: expectedCount keeps the previous value and processedCount
				// takes the current frame number.
				frame.expectedCount = frame.processedCount;
				frame.processedCount = frame.frameNumber;
			}

			frame.sleepForFrame();
		}
		catch (Exception oops)
		{
			oops.printStackTrace();
		}
		return stopped;
	}


	private boolean readPlayback ()
	{
		try
		{
			// With rate 0 no offset is saved or restored and nothing is decoded; the loop only
			// sleeps.
			if (frame.frameRate != 0)
			{
				// inject stream offset
				stream.position = lastOffset;

				// rewind to start of stream
				if (stream.isExhausted())
				{
					// Rewinding restarts frame numbering at 0 and clears frameCount, which also
					// restarts the sendInterval phase. The 2 s pause comes first.
					frame.frameNumber = 0;
					frameCount = 0;
					Utils.sleepMillis(2000);
				}

				// random access
				if (frame.frameRate < 0)
				{
					// jump replay/reverse to offset
					stream.position = markerBuffer.get(frame.frameNumber);
				}
				else if (frame.frameRate > 0)
				{
					// save offset for later
					markerBuffer.put(frame.frameNumber, stream.position);
				}

				//
				lastOffset = unpackMessage(true);
			}

			frame.sleepForFrame();
		}
		catch (Exception oops)
		{
			oops.printStackTrace();
		}
		return stopped;
	}


	/**
	 * Synchronized on this Playback, so packets from the socket callback are decoded one at a time
	 * into the shared stream and frame.
	 */
	private synchronized void receivePacket (byte[] data)
	{
		stream.setData(data);
		unpackMessage(false);
	}


	private int unpackMessage (boolean readingStream)
	{
		// The header is read outside the try, so a header failure reaches the caller. Body
		// failures are only logged, and the header's offset is still returned.
		final int offset = stream.readHeader();

		try
		{
			// save stream
			if (recorder != null)
			{
				// Copies from 4 bytes before the current position for payloadLength+4 bytes, so
				// each recorded item is the header plus its payload, as the byte-array constructor
				// reads it back.
				recorder.writeQuietly(stream.data, stream.position-4, stream.payloadLength+4);
			}

			//
			switch (stream.messageType)
			{
				case 1:
				{
					pingCount++;
					connected = true;
					// The application name is a fixed 256-byte field. Splitting at the first NUL
					// drops the padding.
					String appName = stream.readString(256).trim().split("\0")[0];
					String appVersion = ArrayUtils.format(stream.readVersion()).trim().replace(" ", ".");
					String natNetVersion = ArrayUtils.format(stream.readVersion()).replace(" ", ".");
					pingResponse = appName+" "+appVersion+" with natnet="+natNetVersion;
					logDebug(".unpack - ping response: "+pingResponse);
					// For ping replies the listener receives this Playback rather than the frame.
					listener.onEvent(this);
					break;
				}

				case 5:
				{
					unpackFrameDescription();
					break;
				}

				case 7:
				{
					frameCount++;

					if (sendInterval <= 1 || (frameCount % sendInterval) == 0)
					{
						//
						frame.tick(!readingStream);
						// Frame 0 marks the start of a run, so startTime restarts here.
						if (frame.frameNumber == 0)
						{
							startTime = Utils.currentTimeMillis();
						}
						unpackFrame();
						// The index is rebuilt after the marker array is refilled and before the
						// listener sees the frame.
						frame.rebuildIndex();
						// isLastFrame is true only during playback, when this message emptied the
						// stream.
						frame.isLastFrame = readingStream && stream.isExhausted();
						if (listener != null && !stopped)
						{
							stats.frameCount++;
							listener.onEvent(frame);
						}

						// Only playback steps backwards for a negative rate, stopping at 0. Live
						// data always counts up; e.g. frame 5 at rate −1 becomes 4 from file but 6
						// live.
						frame.frameNumber = (readingStream && frame.frameRate < 0 ? (frame.frameNumber < 1 ? 0 : frame.frameNumber - 1) : frame.frameNumber + 1);
					}

					// periodic keep-alive and description request
					if (!readingStream && (frameCount % 100) == 0)
					{
						// Counted on every frame message before the sendInterval filter, only for
						// live packets; e.g. message 1000 sends both 10 and 4.
						sendCommand((short) 10);
						if ((frameCount % 1000) == 0)
						{
							sendCommand((short) 4);
						}
					}
					break;
				}

				default:
					logDebug(".unpack - unexpected message type: "+stream.messageType+", bytes="+stream.payloadLength);
					break;
			}
		}
		catch (Exception oops)
		{
			logError(".unpack", oops);
		}
		return offset;
	}


	private void unpackFrame ()
	{
		try
		{
			frame.expectedCount = frame.processedCount;
			frame.processedCount = stream.readInt();

			// reset
			for (Marker2 m : frame.markers)
			{
				if (m != null)
				{
					// The marker array is reused across frames and this frame may fill fewer
					// slots, so every earlier slot is reset first.
					m.reset();
				}
			}
			// objectIndex is one running slot index for all sections below, so each section's
			// markers follow the previous section's in frame.markers.
			objectIndex = 0;

			// markersets
			int numMarkerSets = stream.readInt();
			for (int i = 0; i < numMarkerSets; i++)
			{
				// get name
				int start = stream.position;
				// Scans to the terminating NUL within the buffer. The name length includes the NUL
				// when one was found; e.g. "abc" then NUL at start 10 stops at 13 and takes 4
				// bytes. The position++ steps past the NUL.
				while (stream.position < stream.data.length && stream.data[stream.position] != 0)
				{
					stream.position++;
				}
				String name = new String(stream.data, start, Math.min(stream.position-start+1, stream.data.length-start));
				stream.position++;

				//
				int markerCount = readCount();
				// Capacity grows before each section, since each count is only known once it is
				// read.
				frame.ensureCapacity(objectIndex+markerCount);
				for (int m = 0; m < markerCount; m++, objectIndex++)
				{
					// The last readMarker argument tells the sections apart: 1 here, -1 for
					// unidentified markers, 2 for rigid bodies and bones, 0 for labeled markers.
					frame.markers[objectIndex] = stream.readMarker(frame, objectIndex, 0, name, 1);
				}
			}//endFor::markersets

			// unidentified markers
			int unmatchedMarkerCount = readCount();
			frame.ensureCapacity(objectIndex+unmatchedMarkerCount);
			for (int i = 0; i < unmatchedMarkerCount; i++, objectIndex++)
			{
				frame.markers[objectIndex] = stream.readMarker(frame, objectIndex, 0, "", -1);
			}

			// rigidbodies
			int rigidBodyCount = readCount();
			frame.ensureCapacity(objectIndex+rigidBodyCount);
			for (int i = 0; i < rigidBodyCount; i++, objectIndex++)
			{
				final Marker2 marker = unpackObject();
				// Looked up by rigidBodyId from the last description message. Without one, the
				// marker keeps its empty name and no body is updated.
				final RigidBody definition = frame.rigidBodies.get(marker.markerId);
				if (definition != null)
				{
					marker.name = definition.name;
					definition.marker = marker;
					definition.timestamp = frame.now;
				}
			}//endFor::rigidBodies

			//skeleton limit
			frame.skeletonLimit = stream.readInt();

			// skeletons
			if (frame.skeletonLimit > 0)
			{
				Skeleton curSkeleton = null;
				String tagSkeleton = "";
				for (int i = 0; i < frame.skeletonLimit; i++)
				{
					// A skeleton missing from the descriptions yields null; its bones are still
					// read to keep the stream position aligned, but stay unnamed.
					curSkeleton = frame.skeletons.get(stream.readInt());
					tagSkeleton = "";

					int nextMarkerIds = readCount();
					frame.ensureCapacity(objectIndex+nextMarkerIds);
					// Set to the first bone's id for the relative lookup; e.g. first id 200 and id
					// 202 give relative id 202−200+1 = 3.
					int startingMarkerId = -1;
					for (int j = 0; j < nextMarkerIds; j++, objectIndex++)
					{
						final Marker2 marker = unpackObject();
						if (startingMarkerId < 0)
						{
							startingMarkerId = marker.markerId;
						}

						if (curSkeleton != null)
						{
							// resolve name
							marker.name = curSkeleton.name;
							// resolve rigid body
							RigidBody definition;
							// look up by absolute id
							if ((definition = curSkeleton.rigidBodies.get(marker.markerId)) == null)
							{
								// relative to the first marker id of this skeleton
								definition = curSkeleton.rigidBodies.get(marker.markerId-startingMarkerId+1);
							}
							if (definition != null)
							{
								marker.name = definition.name;
								definition.marker = marker;
								definition.timestamp = frame.now;
							}
							else
							{
								// Collects unresolved ids as "absolute (relative)"; they are
								// logged only when frame.shouldSample(10.0) allows.
								tagSkeleton += " "+marker.markerId+" ("+(marker.markerId-startingMarkerId+1)+") ";
							}
						}
					}//endFor::markers
					if (!tagSkeleton.isEmpty() && frame.shouldSample(10.0))
					{
						Log.debug(this, ".unpackFrame - ["+tagSkeleton.trim()+"] not found in "+curSkeleton.rigidBodies.keyList());
					}
				}//endFor::skeletons

				// Only the last skeleton read in this frame is passed to the recorders.
				if (curSkeleton != null)
				{
					if (frameRecorder != null)
					{
						frameRecorder.addBody(curSkeleton, frame);
					}
					if (descriptionRecorder != null)
					{
						descriptionRecorder.export(curSkeleton, frame);
						return;
					}
				}
				// skip everything else after skeletons
				return;
			}

			// labeled markers
			int labeledMarkerCount = readCount();
			frame.ensureCapacity(objectIndex+labeledMarkerCount);
			for (int i = 0; i < labeledMarkerCount; i++, objectIndex++)
			{
				int markerId = stream.readInt();
				Marker2 marker = frame.markers[objectIndex] = stream.readMarker(frame, objectIndex, markerId, "", 0);
				marker.radius = stream.readFloat();
				short flags = stream.readShort();
				boolean occluded = (flags & 0x01) != 0;
				boolean pointcloudSolved = (flags & 0x02) != 0;
				boolean modelSolved = (flags & 0x04) != 0;
				boolean occludedByModel = (flags & 0x08) != 0;
				boolean pointcloudAssist = (flags & 0x10) != 0;
				boolean specialmarker = (flags & 0x20) != 0;
				// selected is set when any of bits 0x01, 0x02 or 0x04 is set; e.g. flags 0x04
				// selects, 0x08 alone does not.
				marker.selected = occluded || pointcloudSolved || modelSolved;
				// Read and discarded to move to the next marker.
				stream.readFloat();
			}

			// mask data

			frame.maskedCount = stream.readInt();
			// maskedCount here is the number of force-plate blocks. Each block has an id and a row
			// count; each row has a column count, then int samples read up to
			// buffer.columnCount().
			for (int i = 0; i < frame.maskedCount; i++)
			{
				// buffer
				final ForcePlateData buffer = frame.forcePlate(stream.readInt());

				int length = readCount(); // number of rows
				buffer.setRowCount(length);

				for (int j = 0; j < buffer.rowCount(); j++)
				{
					buffer.setRowLength(j, readCount()); // num sample columns

					for (int k = 0; k < buffer.columnCount(); k++)
					{
						buffer.samples[j][k] = stream.readInt();
					}
				}
			}

			// device data

			frame.visibleCount = stream.readInt();
			// Same layout as above for devices, but with float samples.
			for (int i = 0; i < frame.visibleCount; i++)
			{
				final DeviceDataBuffer buffer = frame.device(stream.readInt());

				int length = readCount(); // number of rows
				buffer.setRowCount(length);

				for (int j = 0; j < buffer.rowCount(); j++)
				{
					buffer.setRowLength(j, readCount()); // num sample columns

					for (int k = 0; k < buffer.columnCount(); k++)
					{
						buffer.samples[j][k] = stream.readFloat();
					}
				}
			}

			frame.unusedCount = stream.readInt();
			frame.unlabeledCount = stream.readInt();
			frame.threshold = stream.readDouble();
			// Three 8-byte values are read and discarded to reach the hardware flags.
			stream.readLong();
			stream.readLong();
			stream.readLong();

			short hardwareParams = stream.readShort();
			// e.g. hardwareParams 0x03 sets both sampleEnabled and sampleReady, and 0x02 only
			// sampleReady.
			frame.sampleEnabled = (hardwareParams & 0x01) != 0;
			frame.sampleReady = (hardwareParams & 0x02) != 0;

			// end of data tag
			int eod = stream.readInt();
			// A nonzero end tag is only logged; the frame is still delivered.
			if (eod != 0)
			{
				logDebug(".unpackFrame - offset="+stream.position+", dataLength="+stream.payloadLength+", eod="+eod);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Reads an element count; it cannot exceed the bytes left in the stream.
	 */
	private int readCount ()
	{
		final int count = stream.readInt();
		// Bounding by the bytes left keeps a corrupt count from sizing huge arrays or loops. The
		// exception ends the current frame or description through the caller's catch.
		if (count < 0 || count > stream.data.length - stream.position)
		{
			throw new IllegalStateException("count out of range: "+count);
		}
		return count;
	}


	private Marker2 unpackObject ()
	{
		final int markerId = stream.readInt();
		// Fills the slot at the current objectIndex; the calling loops advance objectIndex.
		frame.markers[objectIndex] = stream.readMarker(frame, objectIndex, markerId, "", 2);
		final Marker2 marker = frame.markers[objectIndex];

		// rotation
		marker.rotation = stream.readDoublesInto(4, marker.rotation);
		stream.readFloat(); // residual

		// hidden parameters
		short params = stream.readShort();
		boolean tracked = (params & 0x01) != 0;

		return frame.markers[objectIndex];
	}


	/**
	 * Reads a rigid body description.
	 *
	 * @param skeleton - owning skeleton, or null
	 * @return RigidBody
	 */
	private RigidBody unpackRigidBody (Skeleton skeleton)
	{
		// buffer
		final RigidBody body = new RigidBody(stream.readStringUntil(0x00));
		// guaranteed end-of-line
		stream.readUnsignedByte(); // "\0"
		// remove curSkeleton prefix
		if (skeleton != null)
		{
			// Only descriptions nested in a skeleton strip its prefix from the body name.
			body.stripNamePrefix(skeleton);
		}

		// parameters
		body.rigidBodyId = stream.readInt();
		body.instanceIndex = stream.readInt();
		body.offsets = stream.readFloatsInto(3, body.offsets); // offset

		// marker positions

		int activeMarkerCount = readCount();
		// One count sizes all three arrays. The stream holds all positions first (3 floats each),
		// then all ids, then all names, not one record per marker.
		body.samples = new float[activeMarkerCount][];
		body.activePositions = new int[activeMarkerCount];
		body.names = new String[activeMarkerCount];

		// read/build marker position
		for (int i = 0; i < body.samples.length; i++)
		{
			body.samples[i] = stream.readFloatsInto(3, body.samples[i]);
		}

		// read/assign marker id
		for (int i = 0; i < body.activePositions.length; i++)
		{
			body.activePositions[i] = stream.readInt();
		}

		// read/assign marker name
		for (int i = 0; i < body.names.length; i++)
		{
			// read name
			body.names[i] = stream.readStringUntil(0x00);
			// guaranteed end-of-line
			stream.readUnsignedByte(); // "\0"
		}
		return body;
	}


	/**
	 * Reads a marker set description: its name and the names of its markers.
	 */
	private MarkerSet unpackMarkerSet ()
	{
		// buffer
		final MarkerSet set = new MarkerSet(stream.readStringUntil(0x00));
		// guaranteed end-of-line
		stream.readUnsignedByte(); // "\0"

		// number of markers
		set.markerNames = new String[readCount()];

		for (int j = 0; j < set.markerNames.length; j++)
		{
			set.markerNames[j] = stream.readStringUntil(0x00);
			// guaranteed end-of-line
			stream.readUnsignedByte(); // "\0"
		}
		return set;
	}


	/**
	 * Reads a skeleton description with its rigid bodies.
	 */
	private Skeleton unpackSkeleton ()
	{
		final Skeleton skeleton = new Skeleton(stream.readStringUntil(0x00));
		// guaranteed end-of-line
		stream.readUnsignedByte(); // "\0"
		skeleton.skeletonId = stream.readInt();

		// read rigid body description
		int rigidBodyCount = readCount();
		for (int i = 0; i < rigidBodyCount; i++)
		{
			skeleton.addRigidBody(unpackRigidBody(skeleton));
		}

		//
		if (frame.skeletons.containsKey(skeleton.skeletonId))
		{
			// A duplicate id within one description message is only logged; the caller's put
			// replaces the earlier skeleton.
			logDebug(".unpackSkeletonDescription - skeleton already mapped: id="+skeleton.skeletonId+", name="+skeleton.name);
		}
		return skeleton;
	}


	/**
	 * Reads a camera description: name, position and rotation.
	 * @param index
	 * @return
	 */
	private CameraData unpackCamera (int index)
	{

		final CameraData buffer = new CameraData(stream.readStringUntil(0x00), index);

		// guaranteed end-of-line
		stream.readUnsignedByte(); // "\0"
		buffer.position = stream.readFloats(3);
		buffer.rotation = stream.readFloats(4);
		return buffer;
	}


	private void unpackFrameDescription ()
	{
		try
		{
			int count = stream.readInt();

			// reset
			frame.clearCollections();

			for (int i = 0; i < count; i++)
			{
				int type = stream.readInt();

				switch (type)
				{
					// 0: markerset
					case 0:
					{
						final MarkerSet set = unpackMarkerSet();
						// Marker sets are keyed by arrival order from 1, not by an id from the
						// stream.
						frame.markerSets.put(frame.markerSets.size()+1, set);
						break;
					}

					// 1: rigidbody
					case 1:
					{
						final RigidBody body = unpackRigidBody(null);
						// Keyed by rigidBodyId, which unpackFrame matches against each rigid-body
						// marker's id.
						frame.rigidBodies.put(body.rigidBodyId, body);
						break;
					}

					// 2: skeleton
					case 2:
					{
						final Skeleton skeleton = unpackSkeleton();
						frame.skeletons.put(skeleton.skeletonId, skeleton);
						break;
					}

					case 4:
						// Type 4 and unknown types read only a 256-byte string for the log before
						// the next entry.
						logDebug(".unpackFrameDescription - type=4, device data not yet implemented: "+stream.readString(256));
						break;

					// 5: camera
					case 5:
					{
						// A camera's index is the number of cameras already stored.
						CameraData buffer = unpackCamera(frame.cameras.size());
						frame.cameras.put(buffer.cameraId, buffer);
						break;
					}

					default:
						logDebug(".unpackFrameDescription - type="+type+", not yet implemented: "+stream.readString(256));
						break;
				}
			}

			logDebug(".unpackFrameDescription - Index="+frame.frameNumber
				+" Total="+count
				+" MSets="+frame.markerSets.size()
				+" RB="+frame.rigidBodies.size()
				+" SK="+frame.skeletons.size()
				+" CAM="+frame.cameras.size());
		}
		catch (Exception e)
		{
			logError(".unpackFrameDescription", e);
		}
	}


	/**
	 * Sends a 4-byte command to the server: the command id followed by 0.
	 *
	 * @param command
	 * @return
	 */
	private boolean sendCommand (short command)
	{
		try
		{
			// formatting message
			BinaryBuffer messageData = new BinaryBuffer(2+2).writeShorts(new short[] {command, 0}); // message + payloadSize

			// creating data-buffer message, with network info
			DatagramPacket socketData = new DatagramPacket(messageData.data, messageData.data.length, serverAddress, serverPort);
			// Only the 4-byte header is sent: the command and a zero payload size.
			socketData.setLength(4);

			// send
			if (socket != null)
			{
				socket.send(socketData);
			}
			// Returns true even without a socket, so connect still runs its tries and sleeps.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Pings the server until it responds (at most 5 tries), then requests the descriptions.
	 */
	public void connect ()
	{
		try
		{
			int retryCount = 5;
			int start = pingCount;
			// Stops when pingCount changes (a reply arrived through the socket callback), after 5
			// tries, or when a send fails; with no reply that is 5 sends and 2.5 s of sleep.
			while (start == pingCount && --retryCount >= 0 && sendCommand((short) 0))
			{
				Thread.sleep(500);
			}
			// Descriptions are requested whether or not a ping reply came.
			sendCommand((short) 4);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Clean up worker thread and close network socket.
	 */
	public void close ()
	{
		// stopped is set first, so the reader task's next return is false and no more frames are
		// delivered.
		stopped = true;
		BackgroundTask2.stop(reader);
		reader = null;
		FileIO.close(socket);
	}


	public void logDebug (String message)
	{
		Log.debug(this, message);
	}


	public void logError (String message, Exception oops)
	{
		Log.warn(this, message+" - exception: "+oops.getMessage());
		oops.printStackTrace();
	}


	public static Playback open (ShotListener listener, boolean scanMulticast, String nic)
	{
		// Scans for a server address at the default rate, optionally restricted by nic, and
		// connects unicast to it.
		return openUnicast(
			scanMulticast
			? ScanIPs(defaultFrameRate)
			: ScanIPsWithPrefix(defaultFrameRate, nic), listener);
	}


	/**
	 * @param unicastAddress ip4 address or null (defaults to localhost)
	 * @param listener
	 * @return
	 */
	public static Playback openUnicast (String unicastAddress, ShotListener listener)
	{
		// Falls back to the local host address when the scan gives an empty address.
		return new Playback(FluentString.orIfEmpty(unicastAddress, "127.0.0.1"), listener);
	}


	/**
	 * used for file backup or replay
	 *
	 * @param binaryFile
	 * @param typicalFps
	 * @param listener
	 * @return
	 */
	public static Playback openFile (FileRef binaryFile, int typicalFps, ShotListener listener)
	{
		// Returns null when the file is missing, so callers must check before calling startReader.
		if (binaryFile.exists())
		{
			return new Playback(binaryFile.readBytes(), typicalFps, listener);
		}
		Log.warn(Playback.class, ".Playback - file not found: "+binaryFile);
		return null;
	}


	public static Playback openEmpty (int typicalFps, ShotListener listener)
	{
		return new Playback(new byte[0], typicalFps, listener);
	}


	/**
	 * @param args
	 */
	public static void main (String[] args)
	{
	}
}
