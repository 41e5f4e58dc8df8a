/*
 * Evaluates a PDF function dictionary. apply() clamps the first input to Domain and runs the
 * routine for its FunctionType, using the exponential form for 2 and for any unknown type, then
 * clips outputs to Range when present. Stitching delegates to child instances built in the
 * constructor; calculator programs are tokenized once and run on a stack of doubles.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PDF function, as tint transforms and shadings use them: sampled (type 0, one input),
 * exponential (type 2), stitching (type 3) or PostScript calculator (type 4). apply() maps the
 * inputs to the outputs, each clipped to its range.
 */
public class TintTransform extends BaseState
{
	private final Attribute dict;
	private final int type;
	private final TintTransform[] parts;
	/**
	 * Braces are padded before splitting, so "{1 add}" yields "{", "1", "add", "}"; the array is
	 * empty for types other than 4.
	 */
	private final String[] program;

	private TintTransform(BaseState parent, Attribute dict)
	{
		super("Function", parent);
		this.dict = dict;
		type = dict.get("FunctionType").resolveInt(2);
		ArrayValue fs = dict.get("Functions").asArray();
		parts = new TintTransform[fs.size()];
		for (int i = 0; i < parts.length; i++)
			parts[i] = new TintTransform(this, fs.get(i).asDict());
		program = type == 4 ? new String(dict.decodedData(), java.nio.charset.StandardCharsets.ISO_8859_1).replace("{", " { ").replace("}", " } ").trim().split("\\s+") : new String[0];
	}

	public static TintTransform create(BaseState parent, Node2 node)
	{
		return new TintTransform(parent, node.asDict());
	}

	public float[] apply(float[] in)
	{
		// Only the first input feeds the non-calculator paths; the calculator gets the whole
		// unclamped array.
		float x = in.length > 0 ? in[0] : 0;
		float[] domain = dict.get("Domain").floatValues(new float[] {0, 1});
		x = Math.max(domain[0], Math.min(domain[1], x));
		float[] out;
		switch (type)
		{
			case 0:
				out = sampled(x, domain);
				break;
			case 3:
				out = stitched(x, domain);
				break;
			case 4:
				out = calculate(in);
				break;
			// Exponential: each output is C0 + x^N * (C1 - C0), with as many outputs as the
			// shorter of C0 and C1; C0=[0], C1=[1], N=2 and x=0.5 give 0.25.
			default:
				float[] c0 = dict.get("C0").floatValues(new float[] {0}), c1 = dict.get("C1").floatValues(new float[] {1});
				double e = Math.pow(x, dict.get("N").resolveFloat(1));
				out = new float[Math.min(c0.length, c1.length)];
				for (int i = 0; i < out.length; i++)
					out[i] = (float) (c0[i] + e * (c1[i] - c0[i]));
		}
		float[] range = dict.get("Range").floatValues(null);
		for (int i = 0; range != null && i < out.length && 2 * i + 1 < range.length; i++)
			out[i] = Math.max(range[2 * i], Math.min(range[2 * i + 1], out[i]));
		return out;
	}

	private float[] sampled(float x, float[] domain)
	{
		// Only the first Size entry is used, and it becomes 2 when missing or not positive.
		int size = dict.get("Size").floatAt(0, 2) > 0 ? (int) dict.get("Size").floatAt(0, 2) : 2;
		int bits = dict.get("BitsPerSample").resolveInt(8);
		float[] range = dict.get("Range").floatValues(new float[] {0, 1});
		float[] encode = dict.get("Encode").floatValues(new float[] {0, size - 1});
		float[] decode = dict.get("Decode").floatValues(range);
		int n = range.length / 2;
		byte[] data = dict.decodedData();
		double e = encode[0] + (x - domain[0]) * (encode[1] - encode[0]) / (domain[1] - domain[0] == 0 ? 1 : domain[1] - domain[0]);
		// Rounds to the nearest sample, clamped to the table, without interpolation.
		int k = (int) Math.max(0, Math.min(size - 1, Math.round(e)));
		float[] out = new float[n];
		long max = (1L << bits) - 1;
		for (int j = 0; j < n; j++)
		{
			// Sample j of entry k starts at bit (k*n + j)*bits and is read most significant bit
			// first: 8 bits, 3 outputs, k=2, j=1 starts at byte 7. Bits past the data read 0.
			long bit = (long) (k * n + j) * bits, v = 0;
			for (int b = 0; b < bits; b++, bit++)
				v = v << 1 | (bit / 8 < data.length ? (data[(int) (bit / 8)] >> (7 - bit % 8)) & 1 : 0);
			out[j] = decode[2 * j] + v * (decode[2 * j + 1] - decode[2 * j]) / max;
		}
		return out;
	}

	private float[] stitched(float x, float[] domain)
	{
		float[] bounds = dict.get("Bounds").floatValues(new float[0]);
		float[] encode = dict.get("Encode").floatValues(new float[0]);
		int i = 0;
		// i counts the Bounds not above x: with Bounds [0.5] and x=0.7, i is 1.
		while (i < bounds.length && x >= bounds[i])
			i++;
		if (i >= parts.length)
			return new float[] {x};
		// With Domain [0 1] and Encode [0 1 0 1]: lo=0.5 and hi=1, so parts[1] gets (0.7-0.5)/0.5
		// = 0.4. An empty interval passes e0.
		float lo = i == 0 ? domain[0] : bounds[i - 1], hi = i < bounds.length ? bounds[i] : domain[1];
		float e0 = 2 * i + 1 < encode.length ? encode[2 * i] : 0, e1 = 2 * i + 1 < encode.length ? encode[2 * i + 1] : 1;
		return parts[i].apply(new float[] {hi == lo ? e0 : e0 + (x - lo) * (e1 - e0) / (hi - lo)});
	}

	/** Runs a PostScript calculator program, its if and ifelse branches included. */
	private float[] calculate(float[] in)
	{
		Deque<Double> s = new ArrayDeque<>();
		for (float v : in)
			s.push((double) v);
		for (int p = 0; p < program.length; p++)
		{
			String op = program[p];
			double b, a;
			switch (op)
			{
				// A brace whose match is followed by "if" or "{" (the first branch of ifelse) pops
				// the condition. When the condition is 0, the loop moves past the closing brace,
				// so "if" falls to the skipped default case, or the else branch runs.
				case "{":
					int end = close(p);
					String next = end + 1 < program.length ? program[end + 1] : "";
					if ((next.equals("if") || next.equals("{")) && s.pop() == 0)
						p = end;
					break;
				// Ending a branch skips its if or ifelse token; ending the true branch of ifelse
				// also skips the else branch.
				case "}":
					if (p + 1 < program.length && (program[p + 1].equals("if") || program[p + 1].equals("ifelse")))
						p++;
					else if (p + 1 < program.length && program[p + 1].equals("{"))
						p = close(p + 1) + 1;
					break;
				case "true": s.push(1.0); break;
				case "false": s.push(0.0); break;
				case "gt": b = s.pop(); s.push(s.pop() > b ? 1.0 : 0.0); break;
				case "ge": b = s.pop(); s.push(s.pop() >= b ? 1.0 : 0.0); break;
				case "lt": b = s.pop(); s.push(s.pop() < b ? 1.0 : 0.0); break;
				case "le": b = s.pop(); s.push(s.pop() <= b ? 1.0 : 0.0); break;
				case "eq": b = s.pop(); s.push(s.pop() == b ? 1.0 : 0.0); break;
				case "ne": b = s.pop(); s.push(s.pop() != b ? 1.0 : 0.0); break;
				case "add": b = s.pop(); s.push(s.pop() + b); break;
				case "sub": b = s.pop(); s.push(s.pop() - b); break;
				case "mul": b = s.pop(); s.push(s.pop() * b); break;
				case "div": b = s.pop(); s.push(s.pop() / b); break;
				case "neg": s.push(-s.pop()); break;
				case "abs": s.push(Math.abs(s.pop())); break;
				case "dup": s.push(s.peek()); break;
				case "pop": s.pop(); break;
				case "exch": b = s.pop(); a = s.pop(); s.push(b); s.push(a); break;
				case "min": b = s.pop(); s.push(Math.min(s.pop(), b)); break;
				case "max": b = s.pop(); s.push(Math.max(s.pop(), b)); break;
				// toArray lists from the top, so 0 index acts like dup.
				case "index": int k = (int) (double) s.pop(); s.push((Double) s.toArray()[k]); break;
				default:
					try
					{
						s.push(Double.parseDouble(op));
					}
					catch (NumberFormatException e)
					{
						// operators outside the common arithmetic are skipped
					}
			}
		}
		// One output per Range pair, at least 1. Popping fills the last slot first, so
		// bottom-to-top stack order becomes output order, and unfilled slots stay 0.
		int n = Math.max(1, dict.get("Range").floatValues(new float[2]).length / 2);
		float[] out = new float[n];
		for (int i = n - 1; i >= 0 && !s.isEmpty(); i--)
			out[i] = (float) (double) s.pop();
		return out;
	}

	private int close(int open)
	{
		int depth = 0, i = open;
		for (; i < program.length; i++)
			if (program[i].equals("{"))
				depth++;
			else if (program[i].equals("}") && --depth == 0)
				break;
		return i;
	}
}
