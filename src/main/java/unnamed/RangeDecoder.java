/*
 * Adaptive binary decoder that reads bytes from a ByteSource and returns bits, bit strings and
 * signed numbers. Each model entry holds a state index above bit 0 and the expected bit in bit 0.
 * decodeBit looks up probTable by that state, narrows range and code, and rewrites the entry from
 * stateTransition, stateAltTransition and stateFlags. Callers set or reset the models, call init
 * once to load the first bytes, then decode. All decode methods share range, code, bitCount and
 * treeIndex, so calls must follow the order of the encoded stream.
 */
package unnamed;

public class RangeDecoder {

	private ByteSource input;

	/**
	 * isMatch and isRep start with two entries and are resized by setLenModel and setDistModel;
	 * the other tables keep 512 entries, the range that decodeDirectBit holds treeIndex to.
	 */
	public ProbTable isMatch;
	public ProbTable isRep;
	public ProbTable isRepG0;
	public ProbTable isRepG1;
	public ProbTable isRepG2;
	public ProbTable isRep0Long;
	public ProbTable posSlot;
	public ProbTable posSpecial;
	public ProbTable align;
	public ProbTable lenCoder;
	public ProbTable repLenCoder;
	public ProbTable literal;
	public ProbTable dist;
	public ProbTable lenCoder2;
	public ProbTable distAlign;
	public ProbTable lenBuf;

	/**
	 * Indexed by the state passed to setLenModel: 0 gives isMatch 1 << 16 = 65536 entries, 1 gives
	 * 8192, and 2 or 3 give 1024.
	 */
	int[] lenPosBits = new int[] { 0x10, 0x0d, 0x0a, 0x0a };

	/**
	 * Same for setDistModel and isRep: 0 gives 8192 entries and 1 gives 1024.
	 */
	int[] distBits = new int[] { 0x0d, 0x0a };

	/**
	 * The byte last taken into code; cacheNext holds the byte after it, read ahead so normalize
	 * can test it.
	 */
	long cache;

	long cacheNext;

	long code;

	long range;

	/**
	 * Context index used by decodeDirectBit and decodeBitsValue; it is reset to 1 at the start of
	 * each number or bit string.
	 */
	long treeIndex;

	/**
	 * Bits left before normalize must supply more; decodeBit refills when this reaches 0.
	 */
	int bitCount;

	/**
	 * The amount taken from range for the expected bit, indexed by state. This table and the three
	 * below all have 47 entries and every transition target is below 47, so states stay within 0
	 * to 46; a cleared entry starts at state 0 with expected bit 0.
	 */
	int[] probTable = new int[] {
		1442906112, 872480768, 402718720, 180420608, 86048768, 35717120, 1442906112, 1409351680, 1208025088,
		939589632, 805371904, 604045312, 469827584, 369164288, 1442906112, 1409351680, 1359020032, 1208025088,
		939589632, 872480768, 805371904, 671154176, 604045312, 570490880, 469827584, 402718720, 369164288,
		335609856, 302055424, 285278208, 180420608, 163643392, 144769024, 86048768, 71368704, 44105728, 35717120,
		21037056, 17891328, 8716288, 4784128, 2424832, 1376256, 589824, 327680, 65536, 1442906112};

	/**
	 * Next state after the expected bit is decoded on a renormalising step.
	 */
	int[] stateTransition = new int[] {
		1, 2, 3, 4, 5, 38, 7, 8, 9, 10, 11, 12, 13, 29, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
		29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 45, 46};

	/**
	 * Next state after the opposite outcome; where stateFlags is 1 the expected bit is also
	 * inverted, e.g. from state 0 the entry moves to state 1 with its bit flipped.
	 */
	int[] stateAltTransition = new int[] {
		1, 6, 9, 12, 29, 33, 6, 14, 14, 14, 17, 18, 20, 21, 14, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 23, 24,
		25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 46};

	int[] stateFlags = new int[] {
		1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


	private RangeDecoder()  {
	}


	public RangeDecoder(ByteSource source)  {
		// Every table starts cleared and no input is read here, so init must be called before
		// decoding.
		this.input = source;
		isMatch = new ProbTable(2);
		isRep = new ProbTable(2);
		isRepG0 = new ProbTable(512);
		isRepG1 = new ProbTable(512);
		isRepG2 = new ProbTable(512);
		isRep0Long = new ProbTable(512);
		posSlot = new ProbTable(512);
		posSpecial = new ProbTable(512);
		align = new ProbTable(512);
		lenCoder = new ProbTable(512);
		repLenCoder = new ProbTable(512);
		literal = new ProbTable(512);
		dist = new ProbTable(512);
		lenCoder2 = new ProbTable(512);
		distAlign = new ProbTable(512);
		lenBuf = new ProbTable(2);
	}


	public void resetModels(int depth) {
		// Clears every 512-entry table and sizes lenBuf to 1 << (depth + 1), e.g. 16 for depth 3;
		// isMatch and isRep are left to setLenModel and setDistModel.
		isRepG0.clear();
		isRepG1.clear();
		isRepG2.clear();
		isRep0Long.clear();
		posSlot.clear();
		posSpecial.clear();
		align.clear();
		lenCoder.clear();
		repLenCoder.clear();
		literal.clear();
		dist.clear();
		lenCoder2.clear();
		distAlign.clear();

		if (lenBuf.getSize() == (1<<(depth+1))) {
			lenBuf.clear();
		}
		else {
			lenBuf = new ProbTable(1<<(depth+1));
		}
	}

	public void setLenModel(int state, ProbTable model) {

		// state must be 0 to 3. A model of the required size is copied into isMatch, so decoding
		// never changes the caller's table; a null or wrong-size model leaves isMatch all zeros.
		state = lenPosBits[state];
		if (model == null || model.getSize() != (1<<state)) {
			if (isMatch.getSize() == (1<<state)) {
				isMatch.clear();
			}
			else {
				isMatch = new ProbTable(1<<state);
			}
		}
		else {
			if (isMatch.getSize() == (1<<state)) {
				isMatch.copyFrom(model);
			}
			else {
				isMatch = model.copy();
			}
		}
	}

	public void setDistModel(int state, ProbTable model) {

		// state must be 0 or 1; otherwise this works like setLenModel, but for isRep.
		state = distBits[state];
		if (model == null || model.getSize() != (1<<state)) {
			if (isRep.getSize() == (1<<state)) {
				isRep.clear();
			}
			else {
				isRep = new ProbTable(1<<state);
			}
		}
		else {
			if (isRep.getSize() == (1<<state)) {
				isRep.copyFrom(model);
			}
			else {
				isRep = model.copy();
			}
		}
	}


	public void init() {
		// Load the buffer
		cache = input.read();
		cacheNext = input.read();
		code = BitOps.shift(cache ^ 0xff, 0x10, 0);
		normalize();

		code = BitOps.shift(code, 7, 0);
		bitCount -= 7;
		range = 0x80000000L;
	} // init


	public DecodedNumber decodeNumber(ProbTable model) {
		// After the sign, a prefix of up to five bits picks the magnitude width: 0 gives 2 bits (0
		// to 3), 10 gives 4 bits plus 4 (4 to 19), 110 gives 6 bits plus 20, 1110 gives 8 bits
		// plus 84, 11110 gives 12 bits plus 340, and 11111 gives 32 bits plus 4436. For example,
		// sign 0, prefix 10 and bits 0011 give 7.
		this.treeIndex = 1;
		// First bit is the sign
		int signBit = decodeDirectBit(model);
		long magnitude;
		if (decodeDirectBit(model) != 0) {
			if (decodeDirectBit(model) != 0) {
				if (decodeDirectBit(model) != 0) {
					if (decodeDirectBit(model) != 0) {
						if (decodeDirectBit(model) != 0) {
							magnitude = 0;
							for (int i = 0; i < 32; i += 1) {
								magnitude = BitOps.shift(magnitude, 1, 0) | decodeDirectBit(model);
							}
							magnitude += 0x1154;
						}
						else {
							magnitude = 0;
							for (int i = 0; i < 12; i += 1) {
								magnitude = BitOps.shift(magnitude, 1, 0) | decodeDirectBit(model);
							}
							magnitude += 0x154;
						}
					}
					else {
						magnitude = 0;
						for (int i = 0; i < 8; i += 1) {
							magnitude = BitOps.shift(magnitude, 1, 0) | decodeDirectBit(model);
						}
						magnitude += 0x54;
					}
				}
				else {
					magnitude = 0;
					for (int i = 0; i < 6; i += 1) {
						magnitude = BitOps.shift(magnitude, 1, 0) | decodeDirectBit(model);
					}
					magnitude += 0x14;
				}
			}
			else {
				magnitude = BitOps.shift((long) decodeDirectBit(model), 1, 0) | decodeDirectBit(model);
				magnitude = BitOps.shift(magnitude, 1, 0) | decodeDirectBit(model);
				magnitude = BitOps.shift(magnitude, 1, 0) | decodeDirectBit(model);
				magnitude += 4;
			}
		}
		else {
			magnitude = BitOps.shift((long) decodeDirectBit(model), 1, 0) | decodeDirectBit(model);
		}

		int value = (int)magnitude;
		// If the sign bit was zero the value is positive
		if (signBit != 0) {
			// Negative zero marks an out-of-band value
			if (magnitude == 0) {
				return new DecodedNumber(value, false);
			}
			else {
				value = (int)-magnitude;
			}
		}
		return new DecodedNumber(value, true);
	}

	// Reads count bits, most significant first
	public long decodeBitsValue(long count, ProbTable model) {
		// The model needs at least 1 << count entries, because the index before the last bit can
		// reach (1 << count) - 1; e.g. count 3 with bits 1, 0, 1 moves treeIndex 1, 3, 6, 13 and
		// returns 13 - 8 = 5.
		treeIndex = 1;
		for (long i = 0; i < count; i += 1) {
			int bit = decodeBit(this.treeIndex, model);
			treeIndex = BitOps.shift(treeIndex, 1, 0) | bit;
		}
		return treeIndex - (1 << (int)count);
	}


	public int decodeBit(long index, ProbTable model) {
		// Code below the reduced range selects the expected bit's interval; otherwise code is
		// reduced and range becomes the amount taken. When the selected interval is smaller than
		// the other, the opposite bit is returned. The state changes only on steps that
		// renormalise, and every such step changes it.
		int currentState = BitOps.shift(model.get((int)index), 1, 1);
		int decodeBit = model.get((int)index) & 1;
		int state = probTable[currentState];
		int result;

		// Decrease codeRange
		range -= state;
		// From a fresh entry at state 0, 0x80000000 - 1442906112 leaves 704577536 with bit 31
		// clear, so this step always renormalises; if code is below that, range is smaller than
		// the amount taken, so the opposite bit is returned.
		if (code < range) {
			if ((range & ~0x7fffffffL) != 0) {
				// No renormalisation needed
				result = decodeBit;
			}
			else {
				if (range < state) {
					result = 1 - decodeBit;
					if (stateFlags[currentState] != 0) {
						model.set((int)index, (stateAltTransition[currentState] << 1) | (1 - decodeBit));
					}
					else {
						model.set((int)index, (stateAltTransition[currentState] << 1) | decodeBit);
					}
				}
				else {
					result = decodeBit;
					model.set((int)index, (stateTransition[currentState] << 1) | decodeBit);
				}
				// Shift codeRange and code to create new bits
				do {
					// Shifts range and code up one bit at a time until bit 31 of range is set
					// again, pulling in new bits through normalize whenever bitCount reaches 0.
					if (bitCount == 0) {
						normalize();
					}
					range = BitOps.shift(range, 1, 0);
					code = BitOps.shift(code, 1, 0);
					bitCount -= 1;
				}
				while ((range & ~0x7fffffffL) == 0);
			}
		}
		else {
			// Code is now measured from the start of the upper interval, whose size becomes the
			// new range below.
			code -= range;

			if (range < state) {
				result = decodeBit;
				model.set((int)index, (stateTransition[currentState] << 1) | decodeBit);
			}
			else {
				result = 1 - decodeBit;
				if (stateFlags[currentState] != 0) {
					model.set((int)index, (stateAltTransition[currentState] << 1) | (1 - decodeBit));
				}
				else {
					model.set((int)index, (stateAltTransition[currentState] << 1) | decodeBit);
				}
			}
			// Set codeRange to be state
			range = state;
			// Shift codeRange and code to create new bits
			do {
				if (bitCount == 0) {
					normalize();
				}
				range = BitOps.shift(range, 1, 0);
				code = BitOps.shift(code, 1, 0);
				bitCount -= 1;
			}
			while ((range & ~0x7fffffffL) == 0);
		}
		return result;
	} // decodeBit


	private void normalize() {
		// After a 0xff byte, a following byte above 0x8f is not taken: bitCount is set to 8
		// without reading, so the same test repeats on the next refill. A byte taken after 0xff is
		// shifted 9 places and gives 7 bits instead of 8.
		if (cache == 0xff) {
			if (cacheNext > 0x8f) {
				bitCount = 8;
			}
			else {
				cache = cacheNext;
				cacheNext = input.read();
				code = code + 0xfe00 - BitOps.shift(cache, 9, 0);
				bitCount = 7;
			}
		}
		else {
			cache = cacheNext;
			cacheNext = input.read();
			code = (code + 0xff00) - BitOps.shift(cache, 8, 0);
			bitCount = 8;
		}
	} // normalize


	private int decodeDirectBit(ProbTable model) {
		// Once treeIndex reaches 256, it becomes ((t << 1) | bit) & 0x1ff | 0x100 and so stays
		// within 256 to 511, e.g. 300 with bit 1 becomes 345.
		int bit = decodeBit(treeIndex, model);
		// Keep the context index within nine bits
		if (treeIndex < 256) {
			treeIndex = BitOps.shift(treeIndex, 1, 0) | bit;
		}
		else {
			treeIndex = (BitOps.shift(treeIndex, 1, 0) | bit) & 0x1ff | 0x100;
		}
		return bit;
	}



}
